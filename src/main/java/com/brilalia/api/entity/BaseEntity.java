/*
 * Base for API entities whose toString gives Gson JSON; serialization failures are logged and give
 * an empty string.
 */
package com.brilalia.api.entity;

import com.brilalia.util.gson.GsonUtils;

import timber.log.Timber;

public abstract class BaseEntity {

    public String toJson() {
        String result;
        try {
            result = GsonUtils.gson.toJson(this);
        } catch (Exception e) {
            result = "";
            Timber.e(e, "");
        }

        return result;
    }

    @Override
    public String toString() {
        return toJson();
    }

}
