/*
 * Binds the sports list and the continue button after the base bindings. List clicks call
 * onSportsItemClick with the clicked position, and continue clicks go through a debouncing
 * listener to onContinueButtonClicked. reset nulls both fields so the fragment drops its views.
 */
package com.brilalia.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class SelectFavoriteSportsFragment$$ViewInjector<T extends SelectFavoriteSportsFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.favorite_sports_list, "field 'listView' and method 'onSportsItemClick'");
    target.listView = finder.castView(view, R.id.favorite_sports_list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the fragment turns it into a sport id through its
          // adapter.
          target.onSportsItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'onContinueButtonClicked'");
    // Cast to the field's Button type, so a different view type at this id fails at bind time with
    // the field description.
    target.continueButton = finder.castView(view, R.id.continue_button, "field 'continueButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onContinueButtonClicked();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.listView = null;
    target.continueButton = null;
  }
}
