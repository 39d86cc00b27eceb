/*
 * Explicit VIEW intent aimed at MainActivity that also serves as the AppLocation it describes, so
 * MainActivity can route it without parsing a URL. Its data URI is built from the url type's path
 * segments, with id and code filled in where the type asks for them. Only type, code and id are
 * carried, so URL params are always absent.
 */
package com.brilalia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

public class MainActivityIntent extends Intent implements AppLocation
{
    private UrlType urlType;
    private String code;
    private Long id;

    public MainActivityIntent(
        final Context context,
        final UrlType urlType,
        final String code,
        final Long id)
    {
        // The URI is built before the fields are set, because the super call must come first.
        super(Intent.ACTION_VIEW, getUrl(urlType, code, id), context, MainActivity.class);

        this.urlType = urlType;
        this.code = code;
        this.id = id;
    }

    public static Uri getUrl(final UrlType urlType, final String code, final Long id)
    {
        String url = "https://" + MainApp.resources.getString(R.string.GAME_OF_TACTICS_HOSTNAME) + "/";
        for (final PathSegment pathSegment : urlType.pathSegments) {
            switch(pathSegment) {
                case ID:
                    url += id + "/";
                    break;
                case CODE:
                    url += code + "/";
                    break;
                default:
                    url += pathSegment.getPath() + "/";
                    break;
            }
        }
        return Uri.parse(url);
    }

    public static MainActivityIntent getGameIntent(final FragmentActivity context, final long gameId)
    {
        // Game links carry only the id; openUrl's GAME case reads getId().
        return new MainActivityIntent(context, UrlType.GAME, null, gameId);
    }

    @Override
    public UrlType getUrlType()
    {
        return urlType;
    }

    @Override
    public Long getId()
    {
        return id;
    }

    @Override
    public String getCode()
    {
        return code;
    }

    @Override
    public boolean hasUrlParam(UrlParam urlParam)
    {
        // This intent never carries query params, so every param lookup reports absent.
        return false;
    }

    @Override
    public String getUrlParam(UrlParam urlParam)
    {
        return null;
    }
}
