package com.brilalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.Sport;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.SportsCache;

import java.util.List;

/**
 * Spinner adapter over all sports in SportsCache, taken once at construction. Item ids are sport
 * ids, so the spinner's selected item id is the chosen sport.
 */
public class SportSelectAdapter extends BaseAdapter {

    private final List<Sport> sports = SportsCache.getInstance().getSportsCopy();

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
        // The sport id is the spinner's item id, so getSelectedItemId() returns the chosen sport.
        return getItem(position).id;
    }

    /**
     * Returns 0, the first sport, when no sport has the id.
     */
    public int getPosition(long sportId) {
        for (int i = 0; i < sports.size(); i++) {
            if (sports.get(i).id == sportId) {
                return i;
            }
        }
        // An unknown id silently selects the first sport; with no sports at all, 0 is no valid
        // position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sport, parent, false);
        }
        Sport sport = getItem(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.sport_icon_image);
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(sport.imageUrl, icon);
        ((TextView) convertView.findViewById(R.id.sport_title)).setText(sport.title);
        return convertView;
    }
}
