/*
 * Carries the one receiver id of a board invite.
 */
package com.brilalia.api.request.body;

public class BoardInviteBody {
	long receiverId;
	public BoardInviteBody(long receiverId) {
		this.receiverId = receiverId;
	}
}
