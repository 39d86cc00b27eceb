/*
 * Abstract RecyclerView adapter base that declares no members of its own.
 */
package com.brilalia.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

}
