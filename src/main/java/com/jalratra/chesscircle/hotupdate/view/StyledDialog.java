/*
 * Dialog that always applies the app's default dialog style resource, so callers supply only a
 * Context.
 */
package com.jalratra.chesscircle.hotupdate.view;

import android.app.Dialog;
import android.content.Context;

import com.jalratra.chesscircle.R;

/**
 * 使用默认弹窗样式的对话框
 */
public class StyledDialog extends Dialog{
    public StyledDialog(Context context) {
        super(context, R.style.dialog_default_style);
    }
}
