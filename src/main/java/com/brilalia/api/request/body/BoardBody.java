/*
 * Board settings sent to the server, built on BaseDbEntity; each public field holds one value of
 * the board.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.BaseDbEntity;
import com.brilalia.api.entity.PyramidExtraSettings;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.ChallengeMode;
import com.brilalia.api.entity.board.ResultMode;
import com.brilalia.api.entity.board.ResultUpdateMode;

public class BoardBody extends BaseDbEntity {

	public long sportId;
	public String title;
	public AccessMode accessMode;
	
	public ResultUpdateMode resultUpdateMode;
	public ResultMode resultMode;
	public ChallengeMode challengeMode;

	public String topic;
	public String place;
	
	public PyramidExtraSettings extraSettings;

	public String password;
	public String code;
	
	/**
	 * These flags default to false, so a body left unset turns none of them on.
	 */
	public boolean noDraws;
	public boolean noJoins;
	public boolean noNewGames;
	public boolean noGameActions;
}
