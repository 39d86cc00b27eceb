/*
 * Wraps a board password in a single field named value.
 */
package com.brilalia.api.request.body;

public class BoardPassword {
	public BoardPassword(String password) {
		value = password;
	}
	
	public String value;
}
