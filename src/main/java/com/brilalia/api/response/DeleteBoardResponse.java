/*
 * Board deletion response with only the shared base fields and no payload.
 */
package com.brilalia.api.response;

public class DeleteBoardResponse extends BaseResponse {
}
