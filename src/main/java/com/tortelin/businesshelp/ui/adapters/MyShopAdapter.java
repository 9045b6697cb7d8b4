/*
 * Renders template entries in a list, each drawn with one of seven layouts chosen by its string
 * type, "1" to "7". getView inflates a layout on first use, stores the needed child views in a
 * ViewHolder as the row's tag, and fills them from the entry on every call. Each row's edit icon
 * calls the TemplateEditListener: editPhoto for type 1, editTemplate for types 2 to 4 and
 * editActivity for types 5 to 7. Types 5 to 7 also get a button that opens
 * ActivitiesDetailActivity with the entry's url. The edit icon is hidden unless the stored audit
 * flag is "1".
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortelin.businesshelp.R;
import com.tortelin.businesshelp.models.entity.Template;
import com.tortelin.businesshelp.models.sp.SPUserInfo;
import com.tortelin.businesshelp.ui.activites.ActivitiesDetailActivity;
import com.tortelin.businesshelp.ui.common.TemplateEditListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MyShopAdapter extends BaseAdapter {

    /**
     * These are view-type indexes 0 to 6, one less than the string type they stand for.
     */
    private static final int ONE = 0;
    private static final int TWO = 1;
    private static final int THREE = 2;
    private static final int FOUR = 3;
    private static final int FIVE = 4;
    private static final int SIX = 5;
    private static final int SEVEN = 6;

    private Context mContext;
    private List<Template.Data> mList;
    private LayoutInflater mInflater;
    /**
     * setTemplateEdit must be called before any edit icon is tapped, because the click handlers
     * call this listener with no null check.
     */
    private TemplateEditListener mEditListener;

    public MyShopAdapter(Context context, List<Template.Data> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setTemplateEdit(TemplateEditListener listener) {
        mEditListener = listener;
    }

    @Override
    public int getCount() {
        // Returns the list size, which is 0 for an empty list.
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Template.Data getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Maps "1" to ONE (0) up to "7" to SEVEN (6). A null entry or any other type string leaves
        // -1.
        int type = -1;
        Template.Data data = getItem(position);
        if (data != null) {
            if (data.getType().equals("1")) {
                type = ONE;
            } else if (data.getType().equals("2")) {
                type = TWO;
            } else if (data.getType().equals("3")) {
                type = THREE;
            } else if (data.getType().equals("4")) {
                type = FOUR;
            } else if (data.getType().equals("5")) {
                type = FIVE;
            } else if (data.getType().equals("6")) {
                type = SIX;
            } else if (data.getType().equals("7")) {
                type = SEVEN;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Values from getItemViewType are compared against this count; the ones produced here are
        // 0 to 6.
        return 14;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes the numeric type 1 to 7, not the view-type index. Any other value falls back to the
     * first layout.
     */
    private View getViewByType(int type) {
        View view;
        switch (type) {
            case 1:
                view = mInflater.inflate(R.layout.item_template_one, null);
                break;
            case 2:
                view = mInflater.inflate(R.layout.item_template_two, null);
                break;
            case 3:
                view = mInflater.inflate(R.layout.item_template_three, null);
                break;
            case 4:
                view = mInflater.inflate(R.layout.item_template_four, null);
                break;
            case 5:
                view = mInflater.inflate(R.layout.item_template_five, null);
                break;
            case 6:
                view = mInflater.inflate(R.layout.item_template_six, null);
                break;
            case 7:
                view = mInflater.inflate(R.layout.item_template_seven, null);
                break;
            default:
                view = mInflater.inflate(R.layout.item_template_one, null);
                break;
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // ListView hands back only a row of the same view type, so a recycled holder already has
        // the fields this entry's type needs.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The type string is parsed as an int, and a non-numeric type throws
            // NumberFormatException.
            convertView = getViewByType(Integer.parseInt(mList.get(position).getType()));
            bindViewByType(viewHolder, convertView, position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, because a recycled row now shows a
        // different entry.
        bindDataByType(Integer.parseInt(mList.get(position).getType()), viewHolder, mList.get(position));
        viewHolder.edit.bringToFront();// 不被遮挡
        return convertView;
    }

    /**
     * Runs only when a row is first inflated, so the edit icon's visibility is decided once and
     * stays as set when the row is recycled.
     */
    private void bindViewByType(ViewHolder viewHolder, View view, int position) {
        viewHolder.edit = (ImageView) view.findViewById(R.id.edit);
        // A null or any non-"1" audit value hides the edit icon.
        if (!"1".equals(SPUserInfo.getInstance(mContext).getAudit())) {
            viewHolder.edit.setVisibility(View.GONE);
        }

        Template.Data data = getItem(position);
        if (data.getType().equals("1")) {
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
        } else if (data.getType().equals("2")) {
            bindDetailView(viewHolder, view);
        } else if (data.getType().equals("3")) {
            bindDetailView(viewHolder, view);
        } else if (data.getType().equals("4")) {
            bindDetailView(viewHolder, view);
        } else if (data.getType().equals("5")) {
            viewHolder.titleOne = (TextView) view.findViewById(R.id.titleOne);
            viewHolder.titleTwo = (TextView) view.findViewById(R.id.titleTwo);
            viewHolder.titleThree = (TextView) view.findViewById(R.id.titleThree);
            viewHolder.button = (Button) view.findViewById(R.id.button);
        } else if (data.getType().equals("6")) {
            viewHolder.titleOne = (TextView) view.findViewById(R.id.titleOne);
            viewHolder.titleTwo = (TextView) view.findViewById(R.id.titleTwo);
            viewHolder.button = (Button) view.findViewById(R.id.button);
        } else if (data.getType().equals("7")) {
            viewHolder.titleOne = (TextView) view.findViewById(R.id.titleOne);
            viewHolder.button = (Button) view.findViewById(R.id.button);
        }
    }

    /**
     * Used by types 2, 3 and 4, whose layouts share these ids.
     */
    private void bindDetailView(ViewHolder viewHolder, View view) {
        viewHolder.image = (ImageView) view.findViewById(R.id.image);
        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.contact = (TextView) view.findViewById(R.id.contact);
        viewHolder.phone = (TextView) view.findViewById(R.id.tel);
        viewHolder.content = (TextView) view.findViewById(R.id.content);
    }

    /**
     * Listeners are set again on every bind, so each click acts on the entry now shown. A type
     * outside 1 to 7 binds nothing.
     */
    private void bindDataByType(int type, ViewHolder viewHolder, final Template.Data data) {
        switch (type) {
            case 1:
                // DiskCacheStrategy.SOURCE keeps the originally downloaded image data in Glide's
                // disk cache.
                Glide.with(mContext).load(data.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.image);
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editPhoto(data);
                    }
                });
                break;
            case 2:
                Glide.with(mContext).load(data.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.image);
                viewHolder.title.setText(data.getTitle());
                viewHolder.contact.setText(String.format("联系人: %s", data.getName()));
                viewHolder.phone.setText(String.format("联系电话: %s", data.getTel()));
                viewHolder.content.setText(data.getContent());
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editTemplate(data);
                    }
                });
                break;
            case 3:
                Glide.with(mContext).load(data.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.image);
                viewHolder.title.setText(data.getTitle());
                viewHolder.contact.setText(String.format("联系人: %s", data.getName()));
                viewHolder.phone.setText(String.format("联系电话: %s", data.getTel()));
                viewHolder.content.setText(data.getContent());
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editTemplate(data);
                    }
                });
                break;
            case 4:
                Glide.with(mContext).load(data.getPhoto())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.image);
                viewHolder.title.setText(data.getTitle());
                // Type 4 shows the name and phone as they are, without the label prefixes that
                // types 2 and 3 add.
                viewHolder.contact.setText(data.getName());
                viewHolder.phone.setText(data.getTel());
                viewHolder.content.setText(data.getContent());
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editTemplate(data);
                    }
                });
                break;
            case 5:
                viewHolder.titleOne.setText(data.getTitle1());
                viewHolder.titleTwo.setText(data.getTitle2());
                viewHolder.titleThree.setText(data.getTitle3());
                // The button's label comes from title4, while titleThree shows title3.
                viewHolder.button.setText(data.getTitle4());
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the entry's url under the extra key "url".
                        mContext.startActivity(new Intent(mContext, ActivitiesDetailActivity.class)
                                .putExtra("url", data.getUrl()));
                    }
                });
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editActivity(data);
                    }
                });
                break;
            case 6:
                viewHolder.titleOne.setText(data.getTitle1());
                viewHolder.titleTwo.setText(data.getTitle2());
                viewHolder.button.setText(data.getTitle4());
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ActivitiesDetailActivity.class)
                                .putExtra("url", data.getUrl()));
                    }
                });
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editActivity(data);
                    }
                });
                break;
            case 7:
                viewHolder.titleOne.setText(data.getTitle1());
                viewHolder.button.setText(data.getTitle4());
                viewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, ActivitiesDetailActivity.class)
                                .putExtra("url", data.getUrl()));
                    }
                });
                viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEditListener.editActivity(data);
                    }
                });
                break;
        }
    }

    /**
     * Only the fields for a row's own type are assigned; the rest stay null for that row.
     */
    static class ViewHolder {
        // edit image
        ImageView edit;

        // type == 1/2/3/4
        ImageView image;

        // type == 2/3/4
        TextView contact, phone, content;
        TextView title;

        // type == 5/6/7
        TextView titleOne, titleTwo, titleThree;
        Button button;
    }

}
