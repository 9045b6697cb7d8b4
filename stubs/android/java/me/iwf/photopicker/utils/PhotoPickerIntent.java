// Stand-in for the photo picker library (me.iwf.photopicker), written from the app's calls: the
// Intent that opens the picker screen with its options.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Opens PhotoPickerActivity. Start it for a result: the chosen path comes back as the string
 * list extra PhotoPickerActivity.KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS").
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * Every caller asks for one photo, the only count the picker offers.
     */
    public void setPhotoCount(int photoCount) {
    }

    /**
     * The camera is not offered.
     */
    public void setShowCamera(boolean showCamera) {
    }

    /**
     * Whether .gif files are listed too.
     */
    public void setShowGif(boolean showGif) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
    }
}
