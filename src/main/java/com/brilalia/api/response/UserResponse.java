/*
 * Single-user response; through the cacheResponseData hook, its user is added to the cache after
 * the shared side-loaded lists.
 */
package com.brilalia.api.response;

import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.User;

public class UserResponse extends BaseResponse {

	public User user;

	public UserResponse() {
	}

	public UserResponse(User user) {
		this.user = user;
	}

	@Override
	public void cacheResponseData(EntitiesCache entitiesCache) {
		super.cacheResponseData(entitiesCache);
		entitiesCache.addUser(user);
	}

}
