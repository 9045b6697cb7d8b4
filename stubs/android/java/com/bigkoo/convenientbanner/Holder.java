// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written from the app's
// calls: the page holder a CBViewHolderCreator makes, one per banner page.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills one banner page. ConvenientBanner calls createView once for the page, then
 * UpdateUI with that page's position and data.
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
