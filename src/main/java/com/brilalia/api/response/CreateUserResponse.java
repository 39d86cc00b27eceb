/*
 * Carries a user that, unlike UserResponse's, is not added to the cache.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.User;

public class CreateUserResponse extends BaseResponse {

	public User user;

}
