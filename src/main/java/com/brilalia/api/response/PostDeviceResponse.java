/*
 * Response carrying a device object along with the shared base fields.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.Device;

public class PostDeviceResponse extends BaseResponse {

	public Device device;

}
