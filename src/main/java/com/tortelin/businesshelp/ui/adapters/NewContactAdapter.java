/*
 * Lists NewContact entries from the held list in item_new_contact rows, caching the photo, three
 * texts and the add button in a ViewHolder kept as the row's tag. Photos load through Glide from
 * the contact's image URL with the default user icon as placeholder; rows without an image get the
 * icon directly. One listener from setAddListener serves every row, while each bind attaches a
 * fresh click handler that captures that row's contact.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.NewContact;

import java.util.List;

/**
 * Phone contacts that can be added as friends: photo, name, number, origin and an add button
 * that reports the row's name and number through OnAddClickListener.
 */
public class NewContactAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewContact> mList;
    private LayoutInflater mInflater;
    private OnAddClickListener mAddListener;

    public NewContactAdapter(Context context, List<NewContact> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Must be set before any add button is tapped, because the click handler calls it directly.
     */
    public void setAddListener(OnAddClickListener listener) {
        mAddListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public NewContact getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_new_contact, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.origin = (TextView) convertView.findViewById(R.id.origin);
            viewHolder.add = (Button) convertView.findViewById(R.id.add);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // final so the anonymous click handler below can capture this row's contact.
        final NewContact data = mList.get(position);
        viewHolder.name.setText(data.getName());
        viewHolder.phone.setText(data.getPhone());
        viewHolder.origin.setText(data.getOrigin());
        // null and "" both count as having no image.
        if (TextUtils.isEmpty(data.getImage())) {
            // Cancels any Glide load still running for this recycled ImageView, so a previous
            // contact's photo cannot arrive after the default icon is set.
            Glide.clear(viewHolder.image);
            viewHolder.image.setImageResource(R.mipmap.user_icon_default);
        } else {
            // Glide ties the request to mContext's lifecycle and replaces any earlier request on
            // the same ImageView.
            Glide.with(mContext).load(data.getImage())
                    .placeholder(R.mipmap.user_icon_default).into(viewHolder.image);
        }
        // Rebound on every call, so a recycled row reports its current contact.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and number are read when the button is tapped, and only those two
                // strings are passed on.
                mAddListener.add(data.getName(), data.getPhone());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView phone;
        TextView origin;
        Button add;
    }

    public interface OnAddClickListener {
        void add(String name, String phone);
    }
}
