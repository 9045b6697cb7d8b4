/*
 * Binds a rush-buy row: bind finds the image, title, time and submit views by id in source and
 * stores each, cast to its field's type, in the RushBuyAdapter.ViewHolder, and unbind clears the
 * same four fields. It runs when the holder's constructor calls ButterKnife.bind.
 */
package com.tortelin.businesshelp.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortelin.businesshelp.R;

public class RushBuyAdapter$ViewHolder$$ViewBinder<T extends RushBuyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind, naming the field in the given text, when the layout
        // lacks that id.
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
        target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    }

    @Override public void unbind(T target) {
        target.image = null;
        target.title = null;
        target.time = null;
        target.submit = null;
    }
}
