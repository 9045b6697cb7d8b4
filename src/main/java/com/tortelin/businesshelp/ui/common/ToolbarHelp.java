/*
 * Static helper that finds the toolbar by id, installs it as the support action bar and wires its
 * navigation button.
 */
package com.tortelin.businesshelp.ui.common;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tortelin.businesshelp.R;

/**
 * Makes the layout's toolbar the activity's support action bar. The activity's theme must have no
 * action bar of its own, and setContentView must have run.
 */
public class ToolbarHelp {

    private ToolbarHelp() {
    }

    /**
     * Title, navigation icon and navigation click for the view R.id.toolbar. The click listener is
     * set after setSupportActionBar, which would otherwise replace it.
     */
    public static void setup(AppCompatActivity activity, String title, int navIcon, View.OnClickListener listener) {
        // Without a Toolbar under this id in the layout, the cast or the setTitle call below
        // throws.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            // Set again through the action bar, since setSupportActionBar can take the title from
            // the activity instead of the toolbar.
            activity.getSupportActionBar().setTitle(title);
        }
        toolbar.setNavigationIcon(navIcon);
        toolbar.setNavigationOnClickListener(listener);
    }
}
