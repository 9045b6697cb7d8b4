/*
 * List adapter for News.Data rows. Each row's views are looked up once and kept in a ViewHolder on
 * the recycled view. They are then filled with the item's text fields, two counters and an
 * optional image loaded by Glide.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.News;

import java.util.List;

/**
 * News list of the 商友天地 tab: image, title, summary, author, time, read and comment counts.
 * Rows without an image hide the image view.
 */
public class BusinessFriendAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held, not copied, so the adapter draws whatever the list's owner has put in it.
     */
    private List<News.Data> mList;
    private LayoutInflater mInflater;

    public BusinessFriendAdapter(Context context, List<News.Data> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public News.Data getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Lookups happen only when a row is inflated; a recycled row reuses the holder from its
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_business_friend, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.author = (TextView) convertView.findViewById(R.id.author);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.readNumber = (TextView) convertView.findViewById(R.id.readNumber);
            viewHolder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        News.Data data = mList.get(position);
        viewHolder.title.setText(data.getTitle());
        viewHolder.content.setText(data.getContent());
        viewHolder.author.setText(data.getAuthor());
        viewHolder.time.setText(data.getTime());
        // Empty or null counts are shown as 0, so a missing read count reads "阅读 0" rather than
        // "阅读 null".
        viewHolder.readNumber.setText(String.format("阅读 %s", count(data.getReadnumber())));
        viewHolder.comment.setText(String.format("评论 %s", count(data.getComment())));
        // A recycled row may still hold a previous item's image or a pending load. Glide.clear
        // cancels it before the view is hidden, so a late result cannot show in the wrong row.
        if (TextUtils.isEmpty(data.getImg())) {
            Glide.clear(viewHolder.image);
            viewHolder.image.setVisibility(View.GONE);
        } else {
            // Visibility is reset because a recycled row may have been hidden for an earlier item
            // without an image.
            viewHolder.image.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.getImg()).centerCrop().into(viewHolder.image);
        }
        return convertView;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike: count(null) and count("") both give "0", while
     * count("12") gives "12".
     */
    private static String count(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView content;
        TextView author;
        TextView time;
        TextView readNumber;
        TextView comment;
    }
}
