/*
 * Gson target for failed-request bodies holding only the error; RequestErrorsListener reads it.
 */
package com.brilalia.api.response;

public class ErrorResponse {

	public com.brilalia.api.entity.Error error;

}
