/*
 * Supplies a ListView with one row per Customer.Data in the given list. The adapter holds that
 * list by reference rather than copying it, so changes to it show after notifyDataSetChanged.
 * getView inflates item_customer only when no recycled row is offered, keeps the row's three
 * TextViews in a ViewHolder stored as its tag, and rebinds every field on each call.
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
import com.tortelin.businesshelp.models.entity.Customer;

import java.util.List;

/**
 * Customer list: name, phone number and the time the customer was added. A customer without a
 * name shows its number as the name.
 */
public class CustomerAdapter extends BaseAdapter {
    private Context mContext;
    private List<Customer.Data> mList;
    private LayoutInflater mInflater;

    public CustomerAdapter(Context context, List<Customer.Data> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Equals mList.size(), since a size is never negative; an empty list gives 0 rows.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Customer.Data getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id moves to another customer when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_customer, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the ViewHolder set when it was inflated, because every
            // row is created in the branch above.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Customer.Data data = mList.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the number.
        viewHolder.name.setText(TextUtils.isEmpty(data.getUsername()) ? data.getTel() : data.getUsername());
        viewHolder.tel.setText(data.getTel());
        viewHolder.time.setText(data.getTime());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView tel;
        TextView time;
    }
}
