/*
 * Shows navigation drawer entries, each one a title string resource plus an icon resource, in rows
 * inflated from listitem_navigation_drawer. View binding goes through BaseViewHolder.
 */
package com.brilalia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brilalia.R;

public class NavigationDrawerAdapter extends ArrayAdapter<NavigationDrawerAdapter.NavigationDrawerItem> {

    public NavigationDrawerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates a new row only when no recycled view is passed in.
            convertView = View.inflate(getContext(), R.layout.listitem_navigation_drawer, null);
        }

        NavigationDrawerItem item = getItem(position);

        ViewHolder viewHolder = BaseViewHolder.getViewHolder(convertView, ViewHolder.class);

        // getTitle returns an int, so this setText overload treats it as a string resource id.
        viewHolder.entry.setText(item.getTitle());
        viewHolder.icon.setImageResource(item.getIconResId());

        return convertView;
    }

    public static class NavigationDrawerItem {
        private final int iconResId;
        /**
         * String resource id of the entry's label.
         */
        private int title;

        public NavigationDrawerItem(int title, int iconResId) {
            this.title = title;
            this.iconResId = iconResId;
        }

        public int getTitle() {
            return title;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.menu_item_container) View container;
        @InjectView(R.id.menu_entry_title) TextView entry;
        @InjectView(R.id.menu_entry_icon) ImageView icon;
    }
}
