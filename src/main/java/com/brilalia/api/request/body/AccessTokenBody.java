/*
 * Holds an access token type with either an email or a password, built through the two factories.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.AccessToken;

public class AccessTokenBody {

	AccessToken.Type type;
	String email;
	private String password;

	public AccessTokenBody(AccessToken.Type type) {
		this.type = type;
	}

	public static AccessTokenBody requestReset(String email) {
		// Both factories use the change_password type; requestReset sets only the email and
		// changePassword only the password, leaving the other null.
		AccessTokenBody result = new AccessTokenBody(AccessToken.Type.change_password);
		result.setEmail(email);
		return result;
	}

	public static AccessTokenBody changePassword(String password) {
		AccessTokenBody result = new AccessTokenBody(AccessToken.Type.change_password);
		result.setPassword(password);
		return result;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
