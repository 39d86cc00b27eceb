/*
 * Response carrying an app token string plus the shared base fields.
 */
package com.brilalia.api.response;

public class GetAppTokenResponse extends BaseResponse {

	public String appToken;

}
