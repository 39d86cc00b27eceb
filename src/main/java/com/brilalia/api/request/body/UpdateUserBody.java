/*
 * User profile fields to update; none are set by default.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.BaseDbEntity;

public class UpdateUserBody extends BaseDbEntity {
	public String firstName;
	public String lastName;
	public String email;
	public String password;
}
