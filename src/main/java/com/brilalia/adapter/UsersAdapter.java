/*
 * Shows users as rows of avatar, full name and status, read from a list the adapter owns. setUsers
 * replaces that list's contents and redraws, and getView fills a fresh or recycled row from the
 * user at its position.
 */
package com.brilalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.User;
import com.brilalia.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of users, one row each with avatar, name and status. Item ids are user ids.
 */
public class UsersAdapter extends BaseAdapter {

    private final List<User> users = new ArrayList<>();

    /**
     * Copies the users into the adapter's own list.
     */
    public void setUsers(List<User> users) {
        // Clearing first means each call replaces rather than appends; an empty list leaves no
        // rows.
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the list has no row to recycle; false lets the list attach it
            // itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_user, parent, false);
        }
        // Every field is rewritten, so a recycled row keeps nothing of its former user.
        User user = getItem(position);
        ((UserAvatarView) convertView.findViewById(R.id.user_row_avatar)).setUser(user);
        ((TextView) convertView.findViewById(R.id.user_row_name)).setText(user.getUserUtils().getFirstAndLastNames());
        ((TextView) convertView.findViewById(R.id.user_row_status)).setText(user.getUserUtils().getStatusString());
        return convertView;
    }
}
