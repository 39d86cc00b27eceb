/*
 * Shows a user's avatar image, a badge text and a colored status dot, all inflated from one layout
 * into this FrameLayout. setUser loads the image through the shared avatar loader and colors the
 * dot by the user's status. The dot's visibility is kept apart, in onlineStatusVisible, so hiding
 * the dot does not lose its color.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.User;
import com.brilalia.util.ConfiguredImageLoader;

/**
 * A user's round avatar with an optional badge text (for example a rank) and an online status dot.
 */
public class UserAvatarView extends FrameLayout {

    private ImageView image;
    private TextView badge;
    private View onlineStatus;
    /**
     * Starts true, so the dot shows until setOnlineStatusVisibility(false) is called; setUser
     * re-applies this flag and never changes it.
     */
    private boolean onlineStatusVisible = true;
    private boolean online;

    public UserAvatarView(Context context) {
        super(context);
        init();
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor calls this after super, filling the three child fields that the setters
     * use.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_avatar, this);
        image = (ImageView) findViewById(R.id.user_avatar_image);
        badge = (TextView) findViewById(R.id.user_avatar_badge);
        onlineStatus = findViewById(R.id.user_avatar_online_status);
    }

    /**
     * A null user clears the image and shows the user as offline.
     */
    public void setUser(User user) {
        // The old drawable is cleared before the loader is asked for the new one; a null user
        // sends a null URL.
        image.setImageDrawable(null);
        ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user != null ? user.avatarUrl : null, image);
        // Offline unless the user exists and has status online; the dot's color resource is picked
        // from this flag.
        online = user != null && user.status == User.UserStatus.online;
        onlineStatus.setBackgroundColor(getResources().getColor(
                online ? R.color.user_avatar_online : R.color.user_avatar_offline));
        refreshOnlineStatus();
    }

    /**
     * Null or empty text hides the badge.
     */
    public void setAvatarBadgeText(String text) {
        badge.setText(text);
        badge.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnlineStatusVisibility(boolean visible) {
        onlineStatusVisible = visible;
        refreshOnlineStatus();
    }

    private void refreshOnlineStatus() {
        onlineStatus.setVisibility(onlineStatusVisible ? VISIBLE : GONE);
    }
}
