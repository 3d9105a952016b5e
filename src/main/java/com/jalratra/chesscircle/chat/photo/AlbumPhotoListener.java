/*
 * Dialog action that opens PickImageActivity to choose from the album, passing 1 as its third
 * argument along with the options captured when the dialog was built.
 */
package com.jalratra.chesscircle.chat.photo;

import android.app.Activity;
import android.content.Context;

import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

/**
 * 描述：选择相册 listener
 */
final class AlbumPhotoListener implements ActionDialog.ActionDialogClickListener {

    PhotoPicker.PickOptions options;
    Context context;
    int requestCode;

    AlbumPhotoListener(PhotoPicker.PickOptions option, Context context, int requestCode) {
        this.options = option;
        this.context = context;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick() {
        // Without cropping, multi-select and maxCount come from the options; with cropping,
        // selection is forced to a single image and the crop size is passed.
        if (!options.cropEnabled) {
            // The context must be an Activity, since it is cast to start the picker.
            PickImageActivity.start((Activity)context, requestCode, 1, options.outputPath, options.multiSelect, options.maxCount, false, false, 0, 0);
        } else {
            PickImageActivity.start((Activity)context, requestCode, 1, options.outputPath, false, 1, false, true, options.cropWidth, options.cropHeight);
        }
    }
}
