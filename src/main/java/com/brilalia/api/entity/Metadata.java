/*
 * Key-value store kept in a map called android, whose keys are the names of Key constants; the map
 * is created only on the first put.
 */
package com.brilalia.api.entity;

import com.brilalia.api.response.SportsResponse;
import com.brilalia.util.gson.GsonUtils;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class Metadata {

    public enum Key {
        favorite_sports,
        location,
    }

    public HashMap<String, String> android;

    /**
     * Returns null when nothing has been stored yet.
     */
    public String get(Key key) {
        return android == null ? null : android.get(key.name());
    }

    public void put(Key key, String value) {
        if (android == null) android = new HashMap<>();
        android.put(key.name(), value);
    }

    /**
     * Favorite sports are kept as a JSON string of a SportsResponse wrapper.
     */
    public void putFavoriteSports(List<Sport> sports) {
        SportsResponse sportsResponse = new SportsResponse(sports);
        String json = GsonUtils.gson.toJson(sportsResponse);
        put(Key.favorite_sports, json);
    }

    /**
     * With no stored entry the JSON is null, Gson yields null, and so does this method.
     */
    public List<Sport> getFavoriteSports() {
        String json = get(Key.favorite_sports);
        SportsResponse sportsResponse = GsonUtils.gson.fromJson(json, SportsResponse.class);
        return sportsResponse != null ? sportsResponse.sports : null;
    }

}
