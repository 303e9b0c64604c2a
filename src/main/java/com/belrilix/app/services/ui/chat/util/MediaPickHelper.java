package com.belrilix.app.services.ui.chat.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the picture picker; the picked images come back to onActivityResult under requestCode.
 */
public class MediaPickHelper {

    public static void pickPhoto(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .forResult(requestCode);
    }
}
