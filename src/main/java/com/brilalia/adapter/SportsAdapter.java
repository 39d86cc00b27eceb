/*
 * Backs a list of sports whose check boxes mirror a set of selected sport ids kept beside the
 * list. invertSelection flips one id and redraws. getView checks each row's box from that set, and
 * getSelectedSports walks the list to turn the set back into sports.
 */
package com.brilalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.Sport;
import com.brilalia.util.ConfiguredImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List of sports with a check mark each; the checked ones are the selection. Item ids are sport
 * ids. Nothing is selected at first.
 */
public class SportsAdapter extends BaseAdapter {

    /**
     * The caller's list itself, not a copy; positions and item ids come from it.
     */
    private final List<Sport> sports;
    private final Set<Long> selectedSportIds = new HashSet<>();

    public SportsAdapter(List<Sport> sports) {
        this.sports = sports;
    }

    public void invertSelection(long sportId) {
        // remove returns false when the id was absent, so one call toggles: an unselected id 7
        // becomes selected, and a second call clears it.
        if (!selectedSportIds.remove(sportId)) {
            selectedSportIds.add(sportId);
        }
        // Without this the visible check boxes would keep their old state.
        notifyDataSetChanged();
    }

    /**
     * The selected sports in list order.
     */
    public List<Sport> getSelectedSports() {
        List<Sport> selected = new ArrayList<>();
        for (Sport sport : sports) {
            // Selected ids with no matching sport in the list are left out.
            if (selectedSportIds.contains(sport.id)) {
                selected.add(sport);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return sports.size();
    }

    @Override
    public Sport getItem(int position) {
        return sports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_favorite_sport, parent, false);
        }
        Sport sport = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.sport_icon_image);
        // Icon, title and check state are set on every call, since a recycled row still shows the
        // previous sport.
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(sport.imageUrl, icon);
        ((TextView) convertView.findViewById(R.id.sport_title)).setText(sport.title);
        ((CheckBox) convertView.findViewById(R.id.sport_selected)).setChecked(selectedSportIds.contains(sport.id));
        return convertView;
    }
}
