/*
 * Invite data naming a person by identity provider, name and email, tied to one tournament id; the
 * constructor sets all five fields.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.Identity;

public class UserInviteBody {

	public Identity.Provider identityProvider;
	public String firstName;
	public String lastName;

	public String email;

	public long tournamentId;

	public UserInviteBody(Identity.Provider identityProvider, String firstName, String lastName, String email, long tournamentId) {
		this.identityProvider = identityProvider;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.tournamentId = tournamentId;
	}
}
