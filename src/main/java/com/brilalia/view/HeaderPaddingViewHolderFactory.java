/*
 * Provides plain empty View rows whose Integer item sets their minimum height, reserving blank
 * space in a RecyclerView.
 */
package com.brilalia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HeaderPaddingViewHolderFactory extends RecyclerAdapterViewFactory<Integer> {
    public static final HeaderPaddingViewHolderFactory INSTANCE = new HeaderPaddingViewHolderFactory();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = new View(parent.getContext());
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Integer item) {
        doBind((ViewHolder)holder, item);
    }

    public void doBind(ViewHolder holder, Integer headerHeight) {
        // The height is in pixels: an item of 300 gives a blank row at least 300 px tall. A null
        // item fails when it is unboxed.
        holder.itemView.setMinimumHeight(headerHeight);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }

    }
}
