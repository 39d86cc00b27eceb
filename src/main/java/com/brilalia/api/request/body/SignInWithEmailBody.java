/*
 * Email and password for signing in, set once in the constructor.
 */
package com.brilalia.api.request.body;

public class SignInWithEmailBody {

	public SignInWithEmailBody(String email, String password) {
		this.email = email;
		this.password = password;
	}

	String email;
	String password;
}
