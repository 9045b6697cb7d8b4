/*
 * Supplies a ListView with one row per Message.Data from the held list. It inflates item_message
 * only when no row is recycled, and caches the red dot and three TextViews in a ViewHolder kept as
 * the row's tag. Every bind sets all four views, including the dot's visibility, so nothing from a
 * row's previous message remains. Item ids are the positions.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Message;

import java.util.List;

/**
 * Message list: title, first line of the content and time. The row's red dot (id red) shows
 * while the message is unread (read "0"); MessageActivity hides it on tap.
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;
    private List<Message.Data> mList;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context, List<Message.Data> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Equals the list size; an empty list gives no rows.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Message.Data getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.item_message, parent, false);
            viewHolder = new ViewHolder();
            // The dot is kept as a plain View, since only its visibility is ever changed.
            viewHolder.red = convertView.findViewById(R.id.red);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the exact string "0" shows the dot; null, "1" or any other value hides it, and
        // "0".equals never throws on a null read value.
        Message.Data data = mList.get(position);
        // Set on every bind, so a recycled row follows its current message.
        viewHolder.red.setVisibility("0".equals(data.getRead()) ? View.VISIBLE : View.GONE);
        viewHolder.title.setText(data.getTitle());
        viewHolder.content.setText(data.getContent());
        viewHolder.time.setText(data.getTime());
        return convertView;
    }

    static class ViewHolder {
        View red;
        TextView title;
        TextView content;
        TextView time;
    }
}
