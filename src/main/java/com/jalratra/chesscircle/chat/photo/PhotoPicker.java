/*
 * Shows an action dialog offering to take a photo or pick from the album, and each action starts
 * PickImageActivity with the settings in a PickOptions. Both listeners hold the same options
 * object, so its fields are read when an action is clicked, not when the dialog is built.
 */
package com.jalratra.chesscircle.chat.photo;

import android.content.Context;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.ActionDialog;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class PhotoPicker {

    public static class PickOptions {

        public int titleRes = R.string.choose;
        // 是否多选(默认支持多选)
        public boolean multiSelect = true;
        // 当多选时，最多支持几张(默认最多9张)
        public int maxCount = 9;
        // 拍照或者单选时，是否支持剪切(默认不支持)
        public boolean cropEnabled = false;
        // 当cropEnabled = true时，剪切框大小
        public int cropWidth = 720;
        public int cropHeight = 720;
        // 拍照或者单选时的图片保存路径(一般无需赋值，默认放在Temp目录)
        public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    public static void showPicker(Context context, int requestCode, PickOptions option) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }

        ActionDialog dialog = new ActionDialog(context);
        dialog.setTitle(option.titleRes);
        // The camera action is added first and the album action second.
        dialog.addAction(context.getString(R.string.input_panel_take), new TakePhotoListener(option, context, requestCode));
        dialog.addAction(context.getString(R.string.choose_from_photo_album), new AlbumPhotoListener(option, context, requestCode));
        dialog.show();
    }
}
