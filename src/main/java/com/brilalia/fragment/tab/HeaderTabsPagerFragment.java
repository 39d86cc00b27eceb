/*
 * Adds a header above the tab strip and pager. onCreateView inflates the header layout through
 * TabsPagerFragment and places the view from the abstract onCreateHeaderView into the header
 * frame. onViewCreated then hands the header, strip and pager to HeaderedViewPagerContainer after
 * super has run setPagerAdapter.
 */
package com.brilalia.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.brilalia.R;
import com.brilalia.view.HeaderedViewPagerContainer;

public abstract class HeaderTabsPagerFragment extends TabsPagerFragment {

    @InjectView(R.id.header_tabs_container)
    protected HeaderedViewPagerContainer headerTabsContainer;

    @InjectView(R.id.header_frame)
    protected FrameLayout headerFrame;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super, so setPagerAdapter has already run; all three fields must be non-null
        // here.
        headerTabsContainer.setHeader(headerFrame);
        headerTabsContainer.setTabStrip(tabStrip);
        headerTabsContainer.setPager(pager);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Views are injected later, so the header frame is looked up directly here
        headerFrame = (FrameLayout) view.findViewById(R.id.header_frame);
        // The fragment root, not the header frame, is passed as container, and the returned header
        // view is then added to the frame.
        headerFrame.addView(onCreateHeaderView(inflater, view, savedInstanceState));
        return view;
    }

    protected abstract View onCreateHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_header_tabs_pager;
    }
}
