/*
 * Shows RecentContact rows in item_recent, newest first, from a list that the constructor sorts
 * once in place; later changes to the list are not re-sorted. millis turns each stored time into a
 * long, both for the sort and for display. Rows reuse a ViewHolder kept as the row's tag.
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
import com.tortelin.businesshelp.models.entity.RecentContact;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Recent calls, newest first: name (the number when the contact has no name), number and time of
 * the last call. The list given is sorted in place by its time, as ContactDBHelper.getRecent
 * returns it unordered.
 */
public class RecentAdapter extends BaseAdapter {
    private Context mContext;
    private List<RecentContact> mList;
    private LayoutInflater mInflater;

    public RecentAdapter(Context context, List<RecentContact> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        // This reorders the caller's own list, because mList is that list.
        Collections.sort(mList, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                // b minus a puts larger times first. Both values lie between 0 and 10^18 − 1, so
                // the difference cannot overflow a long. Example: a = 2000 and b = 5000 give a
                // diff of 3000 and a result of 1, so 5000 sorts ahead.
                long diff = millis(b.getTime()) - millis(a.getTime());
                // Reduced to -1, 0 or 1 rather than cast, because casting a long difference to int
                // could flip its sign.
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public RecentContact getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_recent, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecentContact data = mList.get(position);
        viewHolder.name.setText(TextUtils.isEmpty(data.getName()) ? data.getTel() : data.getName());
        viewHolder.tel.setText(data.getTel());
        long millis = millis(data.getTime());
        // A time of 0, from a missing or unreadable value, shows as an empty string instead of the
        // epoch start. The date is formatted in the device's default time zone.
        viewHolder.time.setText(millis > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis))
                : "");
        return convertView;
    }

    /**
     * The stored time is epoch milliseconds as text; anything else counts as 0.
     */
    private static long millis(String time) {
        // At most 18 digits always fits a long, so parseLong below cannot overflow; a sign, a
        // space or a 19-digit value gives 0.
        if (time == null || !time.matches("\\d{1,18}")) {
            return 0;
        }
        return Long.parseLong(time);
    }

    static class ViewHolder {
        TextView name;
        TextView tel;
        TextView time;
    }
}
