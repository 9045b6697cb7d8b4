/*
 * List adapter that shows one drawable per row from a list of resource ids. Row views are reused
 * through a ViewHolder kept in the view's tag.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortelin.businesshelp.R;

import java.util.List;

/**
 * Entry list of the activities tab: one image resource per row. The item id is the position, so
 * ActivitiesFragment can tell the entries apart by id below its banner header.
 */
public class ActivitiesAdapter extends BaseAdapter {
    /**
     * The list is held, not copied, so the caller's changes show after notifyDataSetChanged.
     */
    private Context mContext;
    private List<Integer> mList;
    private LayoutInflater mInflater;

    public ActivitiesAdapter(Context context, List<Integer> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Integer getItem(int position) {
        // Returns the drawable resource id at that position; the position must lie within the
        // list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its ImageView looked up once. Recycled rows take the holder
        // from the tag, so each bind only sets the image.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_activities, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.image.setImageResource(mList.get(position));
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
