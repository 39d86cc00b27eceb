/*
 * Device registration data; time zone and language are taken from the device defaults when the
 * object is made.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.BaseDbEntity;

import java.util.Locale;
import java.util.TimeZone;

public class PostDevicesBody extends BaseDbEntity {
	public String registrationCode;
	/**
	 * Short standard-time name in the default locale, such as "PST" or a GMT offset like
	 * "GMT+03:00", as the platform reports it.
	 */
	public String timeZoneCode = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.getDefault());
	public String langCode = Locale.getDefault().getLanguage();
	public String title;
	public String hardwareCode;
	public final String advertisingCode;
	
	public PostDevicesBody(String registrationCode, String hardwareCode, String advertisingId, String title) {
		this.registrationCode = registrationCode;
		this.hardwareCode = hardwareCode;
		this.advertisingCode = advertisingId;
		this.title = title;
		
		setLocationMetadata();
	}
}
