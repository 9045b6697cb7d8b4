/*
 * Fills a list with rush-buy rows, each showing a photo, a title, a submit button and a live
 * countdown. getView reuses row views through ViewHolder, cancels the holder's old timer, rebinds
 * the row and calls countDownTimer last. countDownTimer either marks the activity ended or starts
 * a CountDownTimer that chains from a countdown to the start into one to the end. Holders are kept
 * in mHolders for cancelTimers, and a submit press reports the row's hid to the OnClick set by
 * setClick.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Activities;
import com.tortelin.businesshelp.utils.TimeUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RushBuyAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied; getView, the click handler and countDownTimer all read it by
     * position.
     */
    private List<Activities.Data> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * May be null, and then getView attaches no submit listener.
     */
    private OnClick mClick;
    /** Every row's holder, so that the screen can cancel their countdowns when it goes. */
    private List<ViewHolder> mHolders = new ArrayList<>();

    public RushBuyAdapter(Context context, List<Activities.Data> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setClick(OnClick click) {
        this.mClick = click;
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Activities.Data getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rush_buy, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Only new inflations are recorded, so mHolders has one entry per row view.
            mHolders.add(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A reused view still runs the countdown of the row it showed before: this row gets its own.
        if (viewHolder.timer != null) viewHolder.timer.cancel();
        viewHolder.title.setText(mList.get(position).getTitle());

        // Enabled only when getChou is the string "false". The later countDownTimer call may
        // disable it for an ended activity, so that call must come after this line.
        viewHolder.submit.setEnabled(mList.get(position).getChou().equals("false"));

        if (mClick != null) {
            viewHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClick.click(mList.get(position).getHid());
                    // Blocks repeat presses until the next bind resets enabled from getChou.
                    v.setEnabled(false);
                }
            });
        }

        Glide.with(mContext).load(mList.get(position).getPhoto()).into(viewHolder.image);

        countDownTimer(position, viewHolder);

        return convertView;
    }

    /**
     * Cancels the countdowns of all rows.
     */
    public void cancelTimers() {
        for (ViewHolder holder : mHolders) {
            if (holder.timer != null) holder.timer.cancel();
        }
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.submit)
        Button submit;
        CountDownTimer timer;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * Shows the row's activity as ended, or starts its countdown to the start or the end.
     */
    private void countDownTimer(final int position, final ViewHolder viewHolder) {
        String prefix = "";
        long begin = 0; //开始时间
        long end = 0;   //结束时间
        long total = 0; //倒计时总时间
        // All three values are in seconds: the clock in milliseconds is divided by 1000, and start
        // and end are parsed as whole numbers, so a non-numeric string throws
        // NumberFormatException.
        long now = System.currentTimeMillis() / 1000;
        final long s = Long.valueOf(mList.get(position).getStartime());
        final long e = Long.valueOf(mList.get(position).getEndtime());

        // The activity counts as ended only when now is strictly past e. At now == e the started
        // branch runs with total 0, that timer finishes at once, and onFinish writes the ended
        // text.
        if (now > e) {
            viewHolder.submit.setEnabled(false);
            viewHolder.time.setText("活动结束");
        } else {
            // Example: s = 1000, e = 2000 and now = 1500 take this branch with total 500, which
            // gives a 500000 ms timer; now = 800 takes the else branch and counts 200 seconds to
            // the start.
            if (s <= now) { //活动已开始，倒计时结束时间
                prefix = "距离结束";
                begin = now;
                end = e;
                total = end - begin;
            } else { //活动未开始，倒计时开始时间
                prefix = "距离开始";
                begin = now;
                end = s;
                total = end - begin;
            }

            final String finalPrefix = prefix;
            // Ticks every second; onTick hands the whole seconds left to TimeUtils.getTickInfo.
            viewHolder.timer = new CountDownTimer(total * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    viewHolder.time.setText(String.format("%s %s", finalPrefix, TimeUtils.getTickInfo(millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    // At the start the countdown to the end follows.
                    if (finalPrefix.equals("距离开始")) countDownTimer(position, viewHolder);
                    else viewHolder.time.setText("活动结束");
                }
            };
            // Stored in the holder before it starts, so getView and cancelTimers can stop it; a
            // chained call from onFinish replaces it the same way.
            viewHolder.timer.start();
        }
    }

    public interface OnClick {
        void click(String hid);
    }

}
