/*
 * Response with a list of game messages, cached together under one game id.
 */
package com.brilalia.api.response;

import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.message.Message;

import java.util.List;

public class GameMessagesResponse extends BaseResponse {

	public List<Message> messages;

	public GameMessagesResponse() {
	}

	public GameMessagesResponse(List<Message> messages) {
		this.messages = messages;
	}

	@Override
	public void cacheResponseData(EntitiesCache entitiesCache) {
		super.cacheResponseData(entitiesCache);
		// Only the first message's gameId is used, so every message is filed under that game; a
		// null or empty list caches nothing.
		if (messages != null && messages.size() > 0) {
			long gameId = messages.get(0).gameId;
			entitiesCache.addGameMessages(gameId, messages);
		}
	}

}
