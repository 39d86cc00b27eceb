/*
 * Response carrying one user; that user is not added to the cache.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.User;

public class InviteUserResponse extends BaseResponse {

	public User user;

}
