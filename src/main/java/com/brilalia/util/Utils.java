/*
 * Assorted static helpers for device identity, resource lookup by name, email composition through
 * a chooser, device-account lookup, installed-app checks, soft-keyboard control and clamping. Many
 * of them reach MainApp.context or MainApp.resources directly, so the application must be set up
 * before they are called.
 */
package com.brilalia.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;

import timber.log.Timber;

public class Utils {
    public static String getTag(Object object) {
        return object.getClass().getSimpleName();
    }


    public static String getHardwareUniqueId() {
        // Returns the platform's ANDROID_ID secure setting for this device.
        return Settings.Secure.getString(MainApp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    public static String getDeviceName() {
        // The format is manufacturer/brand/model, three build fields joined with slashes.
        return Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL;
    }

    public static int getDrawableResId(Context context, String resName) {
        int drawableId = 0;
        try {
            // getIdentifier returns 0 when no drawable has that name, and 0 is also returned if
            // the lookup throws.
            drawableId = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        } catch (Exception e) {
            Timber.e(e, "");
        }
        return drawableId;
    }


    public static void sendFeedbackEmail() {
        String addressText = MainApp.resources.getString(R.string.report_bugs_email);
        // The feedback subject template receives the app name as its format argument.
        String subjectText = String.format(MainApp.resources.getString(R.string.feedback_message), MainApp.resources.getString(R.string.app_name));
        String messageText = MainApp.resources.getString(R.string.feedback_text);
        String choserTitle = MainApp.resources.getString(R.string.send_feedback);

        String[] addresses = { addressText };

        sendEmail(addresses, null, subjectText, messageText, choserTitle);
    }


    public static void sendEmail(String[] addresses, String[] cc, String subject, String message, String choserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        // CC is optional and added only when given.
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);

        intent.setType("text/html");
        // Starts the chooser from BaseActivity's static activity, which must be non-null when this
        // runs.
        Activity activity = BaseActivity.activity;
        activity.startActivity(Intent.createChooser(intent, choserTitle));
    }


    public static String getDeviceAccountEmail(Context context) {
        String email = null;
        // Returns "" when the device has no account of that type and null when the lookup throws,
        // so callers must handle both.
        try {
            AccountManager accountManager = AccountManager.get(context);
            Account account = getDeviceAccount(accountManager);
            if (account == null) {
                email = "";
            } else {
                email = account.name;
            }
        } catch (Exception e) {
            Timber.e(e, "");
        }
        return email;
    }


    public static Account getDeviceAccount(AccountManager accountManager) {
        Account account = null;
        // Takes the first account of type "com.google", in the order AccountManager returns them.
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            account = accounts[0];
        }
        return account;
    }

    public static boolean isEmailValid(String email) {
        // email must be non-null; matches() requires the whole string to fit the platform's email
        // pattern.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean hasAppInstalled(String packageName) {
        PackageManager pm = MainApp.context.getPackageManager();
        boolean appInstalled = false;
        try {
            // A missing package raises NameNotFoundException, which maps to false.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }


    public static Intent getIntentForPackageName(String packageName) {
        PackageManager pm = MainApp.context.getPackageManager();
        // Null when the package is absent or has no launcher activity.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        return launchIntent;
    }


    public static boolean osBuildSdkVersionAtLeast(int expectedAndroidVersion) {
        return Build.VERSION.SDK_INT >= expectedAndroidVersion;
    }


    public static void openKeyboardFor(View view) {
        // A null view is ignored; SHOW_IMPLICIT marks the request as implicit, so the system may
        // not show the keyboard.
        if(view != null){
            InputMethodManager imm = (InputMethodManager) MainApp.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    public static void closeKeyboardFor(View view) {
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) MainApp.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard attached to the view's window; flags 0 applies no extra
            // conditions.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static float clamp(float value) {
        // Limits the value to [0, 1]: 1.4 gives 1.0, -0.2 gives 0.0, and 0.5 stays.
        return Math.max(Math.min(value, 1.0f), 0.0f);
    }
}
