/*
 * Response carrying an access token alongside the shared base fields.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.AccessToken;

public class AccessTokenResponse extends BaseResponse {

	public AccessToken accessToken;

}
