/*
 * Caches an injected view holder in a row view's tag so recycled rows skip view lookup; the first
 * call for a view creates the holder through its no-argument constructor, injects its fields and
 * stores it in the tag.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import timber.log.Timber;

public abstract class BaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends BaseViewHolder> T getViewHolder(View view, Class<T> holderClass) {
        T holder;

        if (view.getTag() != null && view.getTag() instanceof BaseViewHolder) {
            holder = (T) view.getTag();
        } else {
            try {
                holder = holderClass.newInstance();
                ButterKnife.inject(holder, view);
                view.setTag(holder);
            } catch (Exception e) {
                Timber.e(e, "");
                throw new RuntimeException(e);
            }
        }

        return holder;
    }
}
