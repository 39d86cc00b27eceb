/*
 * Entry screen that decides what to show from the session state: with no app token it hosts
 * GetAppTokenFragment, with a token but no logged-in user MainLoginFragment, and otherwise the
 * tabbed navigation fragment for the tab and query passed in the intent. When the token is set or
 * the user logs in, the bus events rebuild the activity on tab 1 through
 * restartTabNavigationActivity, which re-runs this choice with the new session state.
 */
package com.brilalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.brilalia.event.LoginEvent;
import com.brilalia.event.SetAppTokenEvent;
import com.brilalia.fragment.BaseFragment;
import com.brilalia.fragment.GetAppTokenFragment;
import com.brilalia.fragment.MainLoginFragment;
import com.brilalia.fragment.TabNavigationFragment;
import com.brilalia.session.AppSession;
import com.brilalia.session.UserSession;
import com.squareup.otto.Subscribe;

public class TabNavigationActivity extends BaseActivity {

    private int tab;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_navigation);

        ButterKnife.inject(this);

        // The tab defaults to 1 when the extra is missing; the query may be null.
        tab = getIntent().getIntExtra("KEY_TAB", 1);
        query = getIntent().getStringExtra("KEY_QUERY");

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on a first start.
        if (savedInstanceState == null) {
            BaseFragment fragment = getFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        }
    }

    private BaseFragment getFragment() {

        BaseFragment fragment;
        if(!AppSession.getAppSession().hasAppToken()) {
            fragment = new GetAppTokenFragment();
        } else if(!UserSession.getUserSession().isLoggedIn()) {
            fragment = new MainLoginFragment();
        } else {

            // A stored login intent takes priority: it is launched once, cleared so it cannot fire
            // again, and this activity finishes, though a tab fragment is still returned and
            // committed.
            if(MainApp.loginPendingIntent != null){
                startActivity(MainApp.loginPendingIntent);
                MainApp.loginPendingIntent = null;
                finish();
            }

            fragment = getTabNavigationFragment(tab);
        }
        return fragment;
    }

    private BaseFragment getTabNavigationFragment(int tab) {
        TabNavigationFragment f = new TabNavigationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TAB", tab);
        bundle.putString("KEY_QUERY", query);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onSetAppTokenEvent(SetAppTokenEvent event) {
        restartTabNavigationActivity(this, 1);
    }

    public static void restartTabNavigationActivity(Context activity, int tab) {
        // Passes an empty query rather than null.
        restartTabNavigationActivity(activity, tab, "");
    }

    public static void restartTabNavigationActivity(Context activity, int tab, String query){

        Intent intent = new Intent(activity, TabNavigationActivity.class);
        // CLEAR_TASK takes effect only with NEW_TASK: the new screen replaces the app's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("KEY_TAB", tab);
        intent.putExtra("KEY_QUERY", query);
        activity.startActivity(intent);
        // Only an Activity context can be finished; other contexts just start the new task.
        if(activity instanceof Activity) {
            ((Activity) activity).finish();
        }
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        restartTabNavigationActivity(this, 1);
    }
}
