/*
 * Response whose notifications list has element type Object, so its entries are untyped.
 */
package com.brilalia.api.response;

import java.util.List;

public class NotificationsResponse extends BaseResponse {

	public List<Object> notifications;

}
