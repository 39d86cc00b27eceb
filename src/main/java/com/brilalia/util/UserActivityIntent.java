/*
 * Intent that opens UserActivity for a given user id and tab index, passed as extras.
 */
package com.brilalia.util;

import android.content.Context;
import android.content.Intent;

import com.brilalia.UserActivity;

public class UserActivityIntent extends Intent {
    public UserActivityIntent(Context context, long userId, int nTab) {
        super(context, UserActivity.class);
        putExtra("KEY_USER_ID", userId);
        putExtra("KEY_TAB_ID", nTab);
    }
}
