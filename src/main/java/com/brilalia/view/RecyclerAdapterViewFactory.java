/*
 * Abstract pair of hooks that creates a view holder under a parent and binds a view model of type
 * T to it.
 */
package com.brilalia.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RecyclerAdapterViewFactory<T> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, T viewModel);

}
