/*
 * Stacks a UserAvatarView above a name TextView in a vertical, horizontally centered LinearLayout
 * inflated from one layout. The setters hand the user and the badge text down to the avatar and
 * write the short name themselves.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.User;

/**
 * A user's avatar with the short name below it.
 */
public class UserNameAvatarView extends LinearLayout {

    private UserAvatarView avatar;
    private TextView name;

    public UserNameAvatarView(Context context) {
        super(context);
        init();
    }

    public UserNameAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserNameAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserNameAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor calls this; orientation and gravity are set in code before the children are
     * inflated into this view.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_name_avatar, this);
        avatar = (UserAvatarView) findViewById(R.id.user_name_avatar_avatar);
        name = (TextView) findViewById(R.id.user_name_avatar_name);
    }

    /**
     * A null user clears the avatar and the name.
     */
    public void setUser(User user) {
        avatar.setUser(user);
        // A null user gives an empty name, while the avatar shows the offline state, as
        // UserAvatarView.setUser does for null.
        name.setText(user != null ? user.getUserUtils().getShortName() : "");
    }

    /**
     * Null or empty text hides the badge, as the avatar handles it.
     */
    public void setAvatarBadgeText(String text) {
        avatar.setAvatarBadgeText(text);
    }
}
