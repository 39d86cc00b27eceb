/*
 * User-list response relying wholly on the inherited users list and its side-loaded caching.
 */
package com.brilalia.api.response;

public class UsersResponse extends BaseResponse {
}
