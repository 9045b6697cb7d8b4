/*
 * Binds each Contact of the held list to an item_sort_contact row showing a name and a number. It
 * inflates only when no row is recycled, and keeps the two TextViews in a ViewHolder stored as the
 * row's tag. getCount and getView read the list at every call, so an in-place refill shows once
 * notifyDataSetChanged runs.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Contact;

import java.util.List;

/**
 * Local contacts: name and number of each, in the list's own order. The list is held, not
 * copied, so DialFragment can refill it in place and call notifyDataSetChanged. A contact
 * without a name shows its number as the name.
 */
public class SortContactAdapter extends BaseAdapter {
    private Context mContext;
    private List<Contact> mList;
    private LayoutInflater mInflater;

    public SortContactAdapter(Context context, List<Contact> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Reads the size at this moment, so it follows any in-place refill.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Contact getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sort_contact, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Contact data = mList.get(position);
        // A null or "" name falls back to the number.
        viewHolder.name.setText(TextUtils.isEmpty(data.getUsername()) ? data.getTel() : data.getUsername());
        viewHolder.tel.setText(data.getTel());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView tel;
    }
}
