/*
 * Keeps the list of sports in memory. It is loaded from JSON saved in shared preferences or, when
 * none is saved, from the API. A successful API load fills the list, saves its JSON for later
 * launches, posts a GetSportsEvent on the app bus and prefetches each sport's two images into the
 * image loader cache. Callers share one instance through getInstance.
 */
package com.brilalia.util;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Sport;
import com.brilalia.api.response.SportsResponse;
import com.brilalia.event.GetSportsEvent;
import com.brilalia.util.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class SportsCache {
    private static SportsCache instance;
    private List<Sport> sports = new ArrayList<Sport>();


    public SportsCache() {
        initSports();
    }


    private void initSports() {
        // Runs only while the list is empty, so each call made during a pending or failed server
        // load starts another request.
        if (sports.size() == 0) {
            SportsResponse sportsResponse = null;
            String jsonSports = MainApp.sharedPreferences.getString(MainSharedPreferences.PropertyKey.SPORTS);
            if (!TextUtils.isEmpty(jsonSports)) {
                // Saved JSON that parses to null falls through to the server request.
                sportsResponse = GsonUtils.gson.fromJson(jsonSports, SportsResponse.class);
            }

            if (sportsResponse != null) {
                // first try to set the cached sports
                setSports(sportsResponse);
            } else {
                // if it fails, retrieve the sports from server
                retrieveSports();
            }
        }
    }


    private void setSports(SportsResponse sportsResponse) {
        sports.clear();
        sports.addAll(sportsResponse.sports);
    }


    private void retrieveSports() {
        MainApp.apiServices.getSports(new Callback2<SportsResponse>(false) {
            @Override
            public void success2(SportsResponse sportsResponse, Response response) {
                setSports(sportsResponse);
                List<Sport> sports = sportsResponse.sports;
                MainApp.sharedPreferences.putString(MainSharedPreferences.PropertyKey.SPORTS, sportsResponse.toJson());
                MainApp.bus.post(new GetSportsEvent(sportsResponse));

                for (Sport sport : sports) {
                    ImageLoader.getInstance().loadImage(sport.imageUrl, new SimpleImageLoadingListener());
                    ImageLoader.getInstance().loadImage(sport.darkImageUrl, new SimpleImageLoadingListener());
                }
            }
        });
    }


    public static SportsCache getInstance() {
        if (instance == null) {
            instance = new SportsCache();
        }

        return instance;
    }


    public List<Sport> getSportsCopy() {
        // Retries loading when empty, then returns a new list so callers can change it without
        // touching the cache.
        initSports();
        return Lists.newArrayList(sports);
    }


    /**
     * Does not trigger loading: returns null until sports are present, or when no sport has this
     * id.
     */
    public Sport getSport(long sportId) {
        Sport sport = null;
        for (Sport s : sports) {
            if(s.id == sportId) {
                sport = s;
                break;
            }
        }
        return sport;
    }
}
