/*
 * Umeng share callback: on success or error it shows a short toast using the owning
 * SharePopupWindow's context and then dismisses that window. A cancelled share neither toasts nor
 * dismisses.
 */
package com.jalratra.chesscircle.view;

import android.widget.Toast;

import com.jalratra.chesscircle.widget.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

//友盟分享结果回调
class ShareResultListener implements UMShareListener {
	final SharePopupWindow shareDialog;
	
	ShareResultListener(SharePopupWindow shareDialog) {
		this.shareDialog = shareDialog;
	}
	
	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable throwable) {
		ToastUtils.show(shareDialog.context, "分享失败", Toast.LENGTH_SHORT).show();
		shareDialog.dismiss();
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		ToastUtils.show(shareDialog.context, "分享成功", Toast.LENGTH_SHORT).show();
		shareDialog.dismiss();
	}
}
