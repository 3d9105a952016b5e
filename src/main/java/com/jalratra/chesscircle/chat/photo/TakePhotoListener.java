/*
 * Dialog action that opens PickImageActivity to take a photo, passing 2 as its third argument
 * where the album action passes 1.
 */
package com.jalratra.chesscircle.chat.photo;

import android.app.Activity;
import android.content.Context;

import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

/**
 * 描述：拍照 listener
 */
final class TakePhotoListener implements ActionDialog.ActionDialogClickListener {

    PhotoPicker.PickOptions options;
    Context context;
    int requestCode;

    TakePhotoListener(PhotoPicker.PickOptions option, Context context, int requestCode) {
        this.options = option;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick() {
        // Without cropping the count is fixed at 1, while multiSelect still comes from the
        // options; with cropping, selection is forced to a single image and the crop size is
        // passed.
        if (!options.cropEnabled) {
            // The context must be an Activity because of this cast.
            PickImageActivity.start((Activity)context, requestCode, 2, options.outputPath, options.multiSelect, 1, false, false, 0, 0);
        } else {
            PickImageActivity.start((Activity)context, requestCode, 2, options.outputPath, false, 1, false, true, options.cropWidth, options.cropHeight);
        }
    }
}
