package com.brilalia.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

/**
 * Binds the drawer's header views and list, and routes list clicks by position to
 * onDrawerItemClick.
 */
public class MainNavigationDrawerFragment$$ViewInjector<T extends MainNavigationDrawerFragment>
    extends BaseFragment$$ViewInjector<T>
    {
        @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
            super.inject(finder, target, source);

            View view;
            view = finder.findRequiredView(source, R.id.userInfoContainer, "field 'userInfoContainer'");
            target.userInfoContainer = view;
            view = finder.findRequiredView(source, R.id.userAvatar, "field 'userAvatar'");
            target.userAvatar = finder.castView(view, R.id.userAvatar, "field 'userAvatar'");
            view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
            target.userName = finder.castView(view, R.id.userName, "field 'userName'");
            view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onDrawerItemClick'");
            target.listView = finder.castView(view, R.id.listView, "field 'listView'");
            ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Passes the clicked position, which indexes into the adapter's current item list.
                @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                    target.onDrawerItemClick(p2);
                }
            });

            // The header click target is not kept in a field.
            view = finder.findRequiredView(source, R.id.userInfoContainer, "method 'onUserInfoContainerClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onUserInfoContainerClicked();
                }
            });
        }

        /**
         * Drops view references on view destruction, which makes refresh skip until views are
         * bound again.
         */
        @Override public void reset(T target) {
            super.reset(target);

            target.userInfoContainer = null;
            target.userAvatar = null;
            target.userName = null;
            target.listView = null;
        }
    }
