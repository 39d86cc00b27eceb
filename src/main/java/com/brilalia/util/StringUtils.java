/*
 * Derives capitalized name guesses from an email's local part, splitting at the first "@" and then
 * at the first ".".
 */
package com.brilalia.util;

import android.text.TextUtils;

public class StringUtils {
    public static String getFirstNameFromEmail(String emailInput) {
        String name = emailInput;

        name = getPrefix(name, "@");
        name = getPrefix(name, ".");

        name = upCase(name);
        return name;
    }

    public static String getPrefix(String text, String searchable) {
        if (text.contains(searchable)) {
            text = text.substring(0, text.indexOf(searchable));
        }
        return text;
    }

    public static String upCase(String text) {
        if (text == null) {
            return null;
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            text = text.substring(0, 1).toUpperCase() + text.substring(1);
        }
        return text;
    }


    public static String getLastNameFromEmail(String emailInput) {
        String name = emailInput;

        name = getPrefix(name, "@");
        name = getSuffix(name, ".");

        name = upCase(name);
        return name;
    }

    public static String getSuffix(String text, String searchable) {
        if (text.contains(searchable)) {
            // Keeps everything after the first match: "a.b.c" gives "b.c".
            text = text.substring(text.indexOf(searchable) + 1, text.length());
        } else {
            text = null;
        }
        return text;
    }
}
