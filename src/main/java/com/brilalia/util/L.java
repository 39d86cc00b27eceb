/*
 * Thin logging layer over Timber and Crashlytics that prefixes messages with the calling class and
 * method, read from the current thread's stack trace. Most entry points pass the built text to
 * Timber. The throwable-plus-message form sends nothing to Timber. It records the text and the
 * signed-in user's id as Crashlytics keys and reports the exception there.
 */
package com.brilalia.util;

import com.crashlytics.android.Crashlytics;
import com.brilalia.MainApp;
import com.brilalia.api.entity.User;
import com.brilalia.session.UserSession;

import timber.log.Timber;

public class L {
    private static final String TAG = MainApp.context.getPackageName();


    private static String getClassName() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // Depth 4 assumes this helper is called straight from a public L method, which was itself
        // called by the code being logged; an extra wrapper in between would name the wrong frame.
        StackTraceElement element = traces[4];
        String className = "UnknownClass";
        try {
            // Falls back to "UnknownClass" when the frame's class cannot be loaded by name.
            className = Class.forName(element.getClassName()).getSimpleName();
        } catch (ClassNotFoundException ignore) {
        }
        return className;
    }

    private static String getMethodName() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        StackTraceElement element = traces[4];
        String methodName = element.getMethodName();
        return methodName;
    }

    public static void v(Object caller) {
        String msg = String.format("%s#%s", caller.getClass().getSimpleName(), getMethodName());
        Timber.v(msg);
    }


    public static void d() {
        String msg = String.format("%s#%s", getClassName(), getMethodName());
        Timber.d(msg);
    }


    public static void d(Object caller) {
        // Prints the caller object's runtime class in the form "class pkg.Name" next to the simple
        // name of the class found on the stack; the two differ when the caller object is a
        // subclass or another class.
        String msg = String.format("%s#%s#%s", caller.getClass().toString(), getClassName(), getMethodName());
        Timber.d(msg);
    }


    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(Throwable throwable, String message) {
        String msg = String.format("%s#%s: %s (%s)", getClassName(), getMethodName(), throwable.getMessage(), message);
        Crashlytics.setString("KEY_CRASHLYTICS_ERROR_CAUSE", msg);
        // Attaches the user id, or "not signed in" when the session has no user, so the report
        // shows who hit the error.
        User currentUser = UserSession.getUserSession().getUser();
        String currentUserId;
        if (currentUser == null) {
            currentUserId = "not signed in";
        } else {
            currentUserId = String.valueOf(currentUser.id);
        }
        Crashlytics.setString("KEY_CRASHLYTICS_USER_ID", currentUserId);
        Crashlytics.logException(throwable);
    }


    public static void e(String errorMessage, Throwable throwable, String extraInfo) {
        String msg = String.format("%s#%s: %s", getClassName(), getMethodName(), errorMessage);
        Timber.e(throwable, msg);
    }


    public static void w(String message) {
        String msg = String.format("%s#%s: %s", getClassName(), getMethodName(), message);
        Timber.w(msg);
    }
}
