/*
 * Binds GameHeaderView's child views from its inflated layout and connects four click handlers,
 * following ButterKnife's injector contract. inject looks up each id under source and assigns the
 * view to the matching package-private field. Fields typed as TextView or ImageView are cast
 * first. reset later clears every field so the target no longer holds the views. The quoted
 * descriptions appear only in the error raised when an id is missing or has the wrong type, so
 * they should match the field and method names.
 */
package com.brilalia.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class GameHeaderView$$ViewInjector<T extends GameHeaderView> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous click listeners capture it. Each required lookup fails
   * at once if the layout lacks the id, so adding a field here also means adding that view to the
   * layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.placetime_row, "field 'placetimeRow'");
    target.placetimeRow = view;
    view = finder.findRequiredView(source, R.id.placetimeLeftContainer, "field 'placetimeLeftContainer' and method 'onPlacetimeLeftContainerClick'");
    target.placetimeLeftContainer = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not open
    // two dialogs or post a message twice. Each listener passes the clicked view on to the
    // target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlacetimeLeftContainerClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.placetimeFieldsContainer, "field 'placetimeFieldsContainer'");
    target.placetimeFieldsContainer = view;
    view = finder.findRequiredView(source, R.id.editPlacetimeEditIcon, "field 'editPlacetimeEditIcon'");
    target.editPlacetimeEditIcon = view;
    view = finder.findRequiredView(source, R.id.placeView, "field 'placeView'");
    // castView checks the found view against the declared field type; plain View fields are
    // assigned without a cast.
    target.placeView = finder.castView(view, R.id.placeView, "field 'placeView'");
    view = finder.findRequiredView(source, R.id.timeView, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.timeView, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.placetimeButton, "field 'placetimeButton' and method 'onPlacetimeButtonClick'");
    target.placetimeButton = finder.castView(view, R.id.placetimeButton, "field 'placetimeButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlacetimeButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.result_row, "field 'resultRow'");
    target.resultRow = view;
    view = finder.findRequiredView(source, R.id.resultLeftContainer, "field 'resultLeftContainer' and method 'onResultLeftContainerClick'");
    target.resultLeftContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResultLeftContainerClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resultView, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.resultView, "field 'resultView'");
    view = finder.findRequiredView(source, R.id.resultIcon, "field 'resultIcon'");
    target.resultIcon = finder.castView(view, R.id.resultIcon, "field 'resultIcon'");
    view = finder.findRequiredView(source, R.id.resultEditIcon, "field 'resultEditIcon'");
    target.resultEditIcon = view;
    view = finder.findRequiredView(source, R.id.resultButton, "field 'resultButton' and method 'onResultButtonClick'");
    target.resultButton = finder.castView(view, R.id.resultButton, "field 'resultButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResultButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.enterFirstResultButton, "field 'enterFirstResultButton' and method 'onEnterFirstResultButtonClick'");
    target.enterFirstResultButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // This handler takes no arguments, so the clicked view is not passed on.
        target.onEnterFirstResultButtonClick();
      }
    });
  }

  /**
   * Nulls each field that inject set, so nothing keeps pointing at the old views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.placetimeRow = null;
    target.placetimeLeftContainer = null;
    target.placetimeFieldsContainer = null;
    target.editPlacetimeEditIcon = null;
    target.placeView = null;
    target.timeView = null;
    target.placetimeButton = null;
    target.resultRow = null;
    target.resultLeftContainer = null;
    target.resultView = null;
    target.resultIcon = null;
    target.resultEditIcon = null;
    target.resultButton = null;
    target.enterFirstResultButton = null;
  }
}
