/*
 * Hosts a three-page ViewPager whose pages are built by an anonymous FragmentPagerAdapter. A
 * TabsToolbar is wired to the pager in both directions, as its page-change listener and through
 * setPager. The starting page and an explore search query are read from the arguments in onCreate
 * and applied when the view is created. ChangeTabEvents from the bus switch pages on the UI thread
 * and can also ask the explore page to focus its search field.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.event.ChangeTabEvent;
import com.brilalia.event.FocusExploreSearchField;
import com.brilalia.view.TabsToolbar;
import com.squareup.otto.Subscribe;

/**
 * Three-page host: explore, brilalia and my profile, in that order.
 */
public class TabNavigationFragment extends BaseFragment {

    @InjectView(R.id.tabs_toolbar)
    TabsToolbar toolbar;

    @InjectView(R.id.tab_navigation_pager)
    ViewPager pager;

    private FragmentPagerAdapter adapter;
    private int tab;
    private String query;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without KEY_TAB the pager opens on page 1, the middle page. A missing KEY_QUERY becomes
        // an empty string.
        tab = getArguments().getInt("KEY_TAB", 1);
        query = getArguments().getString("KEY_QUERY", "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must be set before setCurrentItem, or there would be no pages to select.
        adapter = createAdapter();
        pager.setAdapter(adapter);
        // A limit of 2 keeps every page of this three-page pager attached while any one is shown.
        pager.setOffscreenPageLimit(2);

        // The toolbar is wired as listener and given the pager before the starting page is
        // selected.
        pager.setOnPageChangeListener(toolbar);
        toolbar.setPager(pager);
        pager.setCurrentItem(tab);
    }

    protected FragmentPagerAdapter createAdapter() {
        // FragmentPagerAdapter calls getItem only when no fragment for that position exists yet.
        // The query therefore reaches the explore page only when that page is first created.
        return new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = ExploreTabFragment.newInstance(query);
                        break;
                    case 1:
                        fragment = new BrilaliaTabFragment();
                        break;
                    case 2:
                        fragment = new MyProfileDashboardTabFragment();
                        break;
                    default:
                        // Positions outside 0 to 2 throw. getCount keeps the pager within that
                        // range.
                        throw new IllegalArgumentException();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = getString(R.string.label_explore);
                        break;
                    case 1:
                        title = getString(R.string.label_brilalia);
                        break;
                    case 2:
                        title = getString(R.string.label_myprofile);
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
                return title;
            }
        };
    }

    @Override
    protected String getFragmentTitle() {
        // Needs both adapter and pager, so this works only after onViewCreated has run. The title
        // follows whichever page is current.
        return adapter.getPageTitle(pager.getCurrentItem()).toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_navigation, container, false);
    }

    @Subscribe
    public void onChangeTabEvent(final ChangeTabEvent event) {
        // getActivity is null once the fragment is detached, and in that case the event is
        // dropped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Bus events may be posted off the main thread, so the pager is switched through
            // runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The second argument makes the switch animate.
                    pager.setCurrentItem(event.getTab(), true);

                    if (event.focusSearchField) {
                        // The focus request is posted after the page switch is requested, so the
                        // explore page can react to it.
                        MainApp.bus.post(new FocusExploreSearchField());
                    }
                }
            });
        }
    }
}
