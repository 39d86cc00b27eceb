/*
 * Refreshes the user session once per process; after that the static flag stays set and later
 * calls do nothing.
 */
package com.brilalia.session;

public class UserSessionSingleRefresh {

	private static boolean refreshed = false;

	public static void refreshUserSession() {
		if (!refreshed) {
			refreshed = true;
			UserSession.getUserSession().refreshUser();
		}
	}

}
