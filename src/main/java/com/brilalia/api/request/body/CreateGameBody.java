/*
 * Game creation data: two player ids and the opening messages, with location metadata set at
 * construction.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.BaseDbEntity;

import java.util.List;

public class CreateGameBody extends BaseDbEntity {
	public final Long attackerId;
	public final Long defenderId;
	public final List<MessageBody> messages;
	
	public CreateGameBody(Long defenderId, List<MessageBody> messages) {
		// The short form leaves attackerId null.
		this(null, defenderId, messages);
	}
	
	public CreateGameBody(Long attackerId, Long defenderId, List<MessageBody> messages) {
		super();
		this.attackerId = attackerId;
		this.defenderId = defenderId;
		this.messages = messages;
		
		setLocationMetadata();
	}
}
