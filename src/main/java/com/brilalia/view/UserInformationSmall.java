/*
 * Compact user row showing an avatar image and the user's first and last names. The two child
 * views are bound by ButterKnife in onFinishInflate, so setUser works only on an instance inflated
 * from a layout that contains the avatar and name ids.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brilalia.R;
import com.brilalia.api.entity.User;
import com.brilalia.util.ConfiguredImageLoader;

public class UserInformationSmall extends RelativeLayout {

    @InjectView(R.id.avatar) ImageView avatar;
    @InjectView(R.id.name) TextView name;

    public UserInformationSmall(Context context) {
        super(context);
    }

    public UserInformationSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInformationSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserInformationSmall(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void setUser(User user) {
        // user must be non-null; the name text comes from the user's utility helper, and the
        // avatar URL and target ImageView are passed to the shared avatar image loader.
        name.setText(user.getUserUtils().getFirstAndLastNames());
        ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user.avatarUrl, avatar);
    }
}
