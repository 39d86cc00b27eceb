package com.brilalia.util;

import android.content.res.Resources;

import com.facebook.login.widget.LoginButton;
import com.brilalia.R;

/**
 * The Facebook login button does not take its paddings from the layout, so they are set here to
 * match the other sign-in buttons.
 */
public class FacebookLoginButtonFix {

    public static void fixPaddings(LoginButton loginButton) {
        Resources resources = loginButton.getResources();
        // Pixel sizes, converted from the dimensions for the current screen density.
        int horizontal = resources.getDimensionPixelSize(R.dimen.facebook_login_button_padding_horizontal);
        int vertical = resources.getDimensionPixelSize(R.dimen.facebook_login_button_padding_vertical);
        // Left equals right and top equals bottom; whatever paddings the button had before are
        // replaced.
        loginButton.setPadding(horizontal, vertical, horizontal, vertical);
    }
}
