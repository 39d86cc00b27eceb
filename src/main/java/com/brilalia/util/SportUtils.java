/*
 * Reads and saves the signed-in user's favorite sports, which live in the user's metadata. Saving
 * updates the local session first and then sends the whole metadata to the server, so the local
 * copy changes even if the request fails.
 */
package com.brilalia.util;

import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Metadata;
import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.User;
import com.brilalia.api.request.body.UpdateUserBody;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import timber.log.Timber;

public class SportUtils {
    /**
     * Requires a signed-in user; the session user is dereferenced without a null check.
     */
    public static void saveSelectedFavoriteSports(List<Sport> sports) {
        User user = UserSession.getUserSession().getUser();
        Metadata metadata = user.getMetadata();
        metadata.putFavoriteSports(sports);

        UserSession.getUserSession().setUser(user);

        UpdateUserBody updateUser = new UpdateUserBody();
        updateUser.setMetadata(metadata);
        MainApp.apiServices.updateUser(user.id, updateUser, new Callback2<UserResponse>(true) {
            @Override
            public void success2(UserResponse userResponse, Response response) {
            }
        });
    }


    public static List<Sport> getSelectedFavoriteSports() {
        List<Sport> sports;

        // Any failure along the chain, such as having no signed-in user, is logged and turns into
        // an empty list, so callers never get null.
        try {
            sports = UserSession.getUserSession().getUser().getMetadata().getFavoriteSports();

            if(sports == null) {
                sports = new ArrayList<Sport>();
            }
        } catch (Exception e) {
            Timber.e(e, "Could not read saved sports list");
            sports = new ArrayList<Sport>();

        }

        return sports;
    }
}
