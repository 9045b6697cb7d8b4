/*
 * Banner page holder that creates a cropping ImageView and loads the page's image into it with
 * Glide.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tortelin.businesshelp.models.entity.Banner;

/**
 * One banner page: the page's image, cropped to fill the banner. ConvenientBanner makes one
 * holder per page and fills it through UpdateUI.
 */
public class BannerAdapter implements Holder<Banner.Data> {
    /**
     * Set by createView and drawn into by UpdateUI, so createView must run first for this holder.
     */
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Banner.Data data) {
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so pages shown again
        // load without a new download.
        Glide.with(context).load(data.getImg())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mImageView);
    }
}
