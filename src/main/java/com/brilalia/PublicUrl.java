/*
 * Wraps an Android Uri and classifies it by matching its path segments against the segment
 * patterns of each AppLocation.UrlType, then reads typed values out of it. getUrlType runs the
 * static getType once and caches the result. getId and getCode use that cached type to find which
 * index holds the ID or CODE segment, then read that index from the Uri. Query parameters are
 * looked up by the lowercased name of the UrlParam constant.
 */
package com.brilalia;

import android.net.Uri;

import com.google.common.base.Strings;
import com.brilalia.util.gson.GsonUtils;

import java.util.List;

import timber.log.Timber;

public class PublicUrl implements AppLocation {

    private final Uri url;
    private AppLocation.UrlType type;

    public PublicUrl(Uri uri){
        url = uri;
    }

    /**
     * Returns UNKNOWN for a null Uri or when no type fits. Types are tried in enum declaration
     * order and the first full match wins, so two equal-length patterns that both fit resolve to
     * the earlier one.
     */
    public static AppLocation.UrlType getType(Uri url) {
        AppLocation.UrlType urlType = AppLocation.UrlType.UNKNOWN;
        if(url != null){
            AppLocation.UrlType[] typeValues = AppLocation.UrlType.values();
            for (AppLocation.UrlType type : typeValues) {

                List<AppLocation.PathSegment> typePathSegments = type.pathSegments;
                List<String> urlPathSegments = url.getPathSegments();

                int typePathSegmentCount = typePathSegments.size();
                // Only types with exactly as many segments as the path are compared, so a
                // two-segment path is never tested against a one- or three-segment pattern.
                if (urlPathSegments.size() == typePathSegmentCount) {

                    // An empty path returns HOME as soon as a zero-segment type is reached.
                    if (typePathSegmentCount == 0 && urlPathSegments.size() == typePathSegmentCount) {
                        //For the Home type this will be 0
                        return AppLocation.UrlType.HOME;
                    }

                    for (int j = 0; j < typePathSegmentCount; j++) {
                        AppLocation.PathSegment typePathSegment = typePathSegments.get(j);
                        String urlPathSegment = urlPathSegments.get(j);
                        boolean matches = typePathSegment.matches(urlPathSegment);

                        // A variable segment accepts any text. The first failing segment breaks to
                        // the next type, and a type is returned only once its last index passes.
                        if (matches || typePathSegment.isVariable() ) {
                            if (j == typePathSegmentCount - 1) { //Last one
                                return type;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }

        return urlType;
    }

    public String toString(){
        return GsonUtils.gson.toJson(this);
    }

    public Uri getUrl() {
        return url;
    }

    @Override
    public UrlType getUrlType() {
        //Cache it
        if(type == null) {
            type = getType(url);
            Timber.d(String.format("%s is type of url '%s'.", type, url));
        }
        return type;
    }

    @Override
    public Long getId() {
        try {
            // If the type has no ID segment the location is null, and Long.valueOf(null) throws
            // NumberFormatException; like a non-numeric segment, this ends in the catch with a
            // null result.
            return Long.valueOf(getPathSegment(getPathSegmentLocation(AppLocation.PathSegment.ID)));
        }catch(Exception e){
            Timber.e(e, "");
        }
        return null;
    }

    private String getPathSegment(Integer location) {
        return location == null ? null : getUrl().getPathSegments().get(location);
    }

    private Integer getPathSegmentLocation(AppLocation.PathSegment pathSegment) {
        Integer location = null;
        //Loop through path segments and save our location if able to.
        for (int i = 0; i < getUrlType().pathSegments.size(); i++) {
            // Compared by identity, so the first index holding that enum constant is used;
            // getUrlType is cached after its first call, so calling it on each pass does not
            // re-match the Uri.
            if (pathSegment == getUrlType().pathSegments.get(i)) {
                location = i;
                break;
            }
        }

        return location;
    }

    @Override
    public String getCode() {
        try {
            return getPathSegment(getPathSegmentLocation(AppLocation.PathSegment.CODE));
        } catch (Exception e) {
            Timber.e(e, "");
        }
        return null;
    }

    @Override
    public boolean hasUrlParam(UrlParam param) {
        // False both when the parameter is absent and when it is present with an empty value.
        return !Strings.isNullOrEmpty(getUrlParam(param));
    }

    @Override
    public String getUrlParam(UrlParam param) {
        return getUrl().getQueryParameter(param.name().toLowerCase());
    }
}
