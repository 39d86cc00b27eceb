/*
 * Typed wrapper over one private SharedPreferences file whose keys are limited to the PropertyKey
 * enum. Each put commits through apply(), so reads see the new value at once while the disk write
 * happens in the background.
 */
package com.brilalia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MainSharedPreferences {
    /**
     * Stored keys are the constants' enum names, so renaming a constant leaves its earlier saved
     * value unreachable.
     */
    public enum PropertyKey {
        USER, APP_TOKEN, SPORTS, ALLOW_GPS, GCM_REG_ID, DEVICE_ID, APP_VERSION
    }

    private final SharedPreferences sharedPreferences;


    public MainSharedPreferences(Context context) {
        String preferencesFileName = context.getPackageName() + ".main.shared.preferences.xml";
        sharedPreferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
    }


    public void putString(PropertyKey propertyKey, String value) {
        sharedPreferences.edit().putString(propertyKey.toString(), value).apply();
    }


    public String getString(PropertyKey prefKey) {
        return getString(prefKey, null);
    }
    public String getString(PropertyKey prefKey, String defaultValue) {
        return sharedPreferences.getString(prefKey.toString(), defaultValue);
    }


    public void putLong(PropertyKey propertyKey, Long value) {
        // The Long is unboxed here, so passing null throws.
        sharedPreferences.edit().putLong(propertyKey.toString(), value).apply();
    }


    /**
     * The caller's default comes back unchanged, null included, when the key is absent; when the
     * key exists the stored long is returned instead.
     */
    public Long getLong(PropertyKey prefKey, Long value) {
        String key = prefKey.toString();
        if(sharedPreferences.contains(key)) {
            value = sharedPreferences.getLong(key, value == null ? 0: value);
        }
        return value;
    }

    public boolean getBoolean(PropertyKey prefKey, boolean defaultValue) {
        return sharedPreferences.getBoolean(prefKey.toString(), defaultValue);
    }


    public void putBoolean(PropertyKey propertyKey, boolean value) {
        sharedPreferences.edit().putBoolean(propertyKey.toString(), value).apply();
    }


    public void putInt(PropertyKey propertyKey, int value) {
        sharedPreferences.edit().putInt(propertyKey.toString(), value).apply();
    }


    public int getInt(PropertyKey key, int defaultValue) {
        return sharedPreferences.getInt(key.toString(), defaultValue);
    }


    public void remove(PropertyKey key) {
        sharedPreferences.edit().remove(key.toString()).apply();
    }
}
