/*
 * Builds one static Gson that maps camelCase Java fields to lower_case_with_underscores JSON names
 * and handles Date values through MyDateTypeAdapter.
 */
package com.brilalia.util.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonUtils {
    public static Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new MyDateTypeAdapter()).create();
}
