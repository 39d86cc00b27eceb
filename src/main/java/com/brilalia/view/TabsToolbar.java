/*
 * Toolbar of three tab buttons and a sliding indicator driven by a ViewPager. A tab click moves
 * the pager to that tab's page, and the pager's scroll callbacks move the indicator and set each
 * button's vividness. The buttons are bound by ButterKnife once inflation finishes.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.R;

public class TabsToolbar extends  RelativeLayout implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.discover) TabButtonImageView discover;
    @InjectView(R.id.brilalia) TabButtonImageView brilalia;
    @InjectView(R.id.profile) TabButtonImageView profile;
    @InjectView(R.id.indicator) TabsIndicatorView indicator;

    /**
     * Must be set through setPager before any tab is clicked, since each click handler calls into
     * it.
     */
    private ViewPager pager;

    public TabsToolbar(Context context) {
        super(context);
    }

    public TabsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabsToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the child views by id; the tab fields and the indicator stay null until this has
        // run.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.discover)
    public void onDiscoverTabClicked(View tabButton) {
        pager.setCurrentItem(0);
    }

    @OnClick(R.id.brilalia)
    public void onBrilaliaTabClicked(View tabButton) {
        pager.setCurrentItem(1);
    }

    @OnClick(R.id.profile)
    public void onProfileTabClicked(View tabButton) {
        pager.setCurrentItem(2);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page index maps to a button as 0 discover, 1 brilalia and anything else profile, so on
        // the last page position + 1 also resolves to profile.
        TabButtonImageView leftButton = getTabButton(position);
        TabButtonImageView rightButton = getTabButton(position + 1);
        indicator.onPageSwiped(leftButton, 1 - positionOffset, rightButton, positionOffset);

        // The left button is set last, so when both sides are profile the value 1 - offset wins;
        // at offset 0.4 between pages 0 and 1, brilalia gets 0.4 and discover 0.6.
        rightButton.setVividness(positionOffset);
        leftButton.setVividness(1 - positionOffset);
    }

    @Override
    public void onPageSelected(int newPosition) {
        // Alphas 1 and 0.3 match what setVividness gives for vividness 1 and 0.
        discover.setAlpha(newPosition == 0 ? 1f : 0.3f);
        brilalia.setAlpha(newPosition == 1 ? 1f : 0.3f);
        profile.setAlpha(newPosition == 2 ? 1f : 0.3f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private TabButtonImageView getTabButton(int position) {
        switch (position) {
            case 0:
                return discover;
            case 1:
                return brilalia;
            default:
                return profile;
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }
}
