/*
 * Base for a screen of swipeable pages with a tab strip. onCreate reads an optional starting tab
 * index from the arguments, onCreateView inflates the layout chosen by getLayoutResId, and
 * onViewCreated gets an adapter from the subclass through createAdapter and wires it to the pager
 * and strip. Subclasses supply the adapter and may override the layout and the offscreen limit.
 */
package com.brilalia.fragment.tab;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.brilalia.R;
import com.brilalia.fragment.ProgressFragment;
import com.brilalia.view.PagerSlidingTabStrip;

public abstract class TabsPagerFragment extends ProgressFragment {

    @InjectView(R.id.tabs)
    protected PagerSlidingTabStrip tabStrip;
    @InjectView(R.id.pager)
    protected ViewPager pager;
    protected FragmentPagerAdapter adapter;
    private int initialTab;
    protected LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key or missing arguments both leave initialTab at 0, the first tab.
            initialTab = arguments.getInt("KEY_INITIAL_TAB", 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setPagerAdapter();
    }

    protected void setPagerAdapter() {
        adapter = createAdapter();
        // A null adapter or an unbound pager leaves both the pager and the strip unconfigured.
        if (adapter != null && pager != null) {
            pager.setAdapter(adapter);
            pager.setOffscreenPageLimit(getOffScreenPageLimit());

            tabStrip.setViewPager(pager);
            tabStrip.setDividerColorResource(R.color.tab_divider);
            tabStrip.setIndicatorColorResource(R.color.tab_indicator);
            tabStrip.setUnderlineColorResource(R.color.tab_underline);
            tabStrip.setTextColorResource(R.color.text_primary);
            // getDimensionPixelOffset truncates the dimension to whole pixels, so 2.6px becomes 2.
            tabStrip.setIndicatorHeight(tabStrip.getContext().getResources().getDimensionPixelOffset(R.dimen.tab_indicator_height));
        }
    }

    /**
     * This controls how many pages away from the current one will be kept in memory.
     * The default value is 2.
     */
    protected int getOffScreenPageLimit(){
        // ViewPager keeps this many pages on each side of the current one, so on page 5 of ten,
        // pages 3 to 7 stay alive.
        return 2;
    }

    protected int getInitialTab() {
        return initialTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false, so the layout root is returned for the framework to add to
        // container.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    protected abstract FragmentPagerAdapter createAdapter();

    protected int getLayoutResId() {
        return R.layout.fragment_tabs_pager;
    }

    public void setCurrentTab(int index) {
        // ViewPager clamps an out-of-range index, so 9 on a five-page adapter selects the last
        // page.
        pager.setCurrentItem(index);
    }
}
