/*
 * Lists message kinds: plain text, or an action on a game.
 */
package com.brilalia.api.entity.message;

public enum MessageType {
    text, set_challenge, set_placetime, accept_placetime, set_result, accept_result, delete_result,
    abort, reopen, mark_conflict, unmark_conflict
}
