/*
 * Board-list response using the inherited boards list, which the constructor fills directly.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.board.Board;

import java.util.List;

public class BoardsResponse extends BaseResponse {

	public BoardsResponse() {
	}

	public BoardsResponse(List<Board> userBoards) {
		boards = userBoards;
	}

}
