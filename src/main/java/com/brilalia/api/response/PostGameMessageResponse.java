/*
 * Extends GameResponse, so getGame still works, and adds the posted message and a motivator.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.Motivator;
import com.brilalia.api.entity.message.Message;

public class PostGameMessageResponse extends GameResponse {

	public Message message;

	public Motivator motivator;

}
