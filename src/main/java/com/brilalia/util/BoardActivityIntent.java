/*
 * Intent that opens the board screen, carrying as extras the board serialized as JSON and the tab
 * tag to select.
 */
package com.brilalia.util;

import android.content.Context;
import android.content.Intent;

import com.brilalia.BoardActivity;
import com.brilalia.api.entity.board.Board;

public class BoardActivityIntent extends Intent {
	public BoardActivityIntent(Context context, Board board, int tabTag) {
		super(context, BoardActivity.class);
		putExtra("KEY_TOURNAMENT_JSON", board.toJson());
		putExtra("KEY_TOURNAMENT_TAB", tabTag);
	}
}
