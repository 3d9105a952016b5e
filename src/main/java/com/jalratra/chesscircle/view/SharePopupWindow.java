/*
 * A bottom popup with WeChat, Moments, Weibo and cancel buttons that shares content through the
 * Umeng social SDK. When a bitmap has been set, that image is shared; otherwise a default title,
 * text, icon and link are shared. Any bitmap set is first downscaled until its JPEG size is
 * roughly 120 KB. Show and dismiss are reported to an optional listener. The host activity
 * forwards its results through handleActivityResult, and release drops the SDK reference.
 */
package com.jalratra.chesscircle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	private static final String TAG = "ShareView";

	/**
	 * Null after release, and the click and result paths use it directly, so nothing should be
	 * shared after release.
	 */
	UMShareAPI umShareApi = null;

	/**
	 * 分享回调接口
	 */
	private UMShareListener shareListener = new ShareResultListener(this);
    /**
     * 上下文对象
     */
    Context context;

	/**
	 * Used for share actions, the install checks and the root view for showing. The application
	 * context is used for inflating and for strings.
	 */
	private Activity activity;

	Bitmap shareBitmap;

	ShareDismissListener listener;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

	/**
	 * An empty BitmapDrawable background is set so the popup has a background, which outside-touch
	 * dismissal relies on together with setOutsideTouchable.
	 */
	public SharePopupWindow(Activity activity){
		super(activity.getApplicationContext());
		this.activity = activity;
        this.context = activity.getApplicationContext();
		initView(context);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		BitmapDrawable dw = new BitmapDrawable();
		this.setBackgroundDrawable(dw);
		umShareApi = UMShareAPI.get(this.activity);
	}

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_view, null);
        contentView.findViewById(R.id.btn_share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.btn_share_moments).setOnClickListener(this);
        contentView.findViewById(R.id.btn_share_sinaweibo).setOnClickListener(this);
        contentView.findViewById(R.id.btn_share_cancel).setOnClickListener(this);
        this.setContentView(contentView);
    }

    /**
     * 显示窗口
     */
    public void show2() {

        // Shows the popup only if it is not already showing and the activity is not finishing. The
        // listener hears true only when the popup actually appears.
        if (!isShowing()){
            if (activity != null && !activity.isFinishing()) {
                showAtLocation(activity.findViewById(android.R.id.content).getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // callback
                if(listener != null) {
                    listener.onShowChanged(true);
                }
            }
        }
    }

    /**
     * Every dismiss, including the cancel button, reports false to the listener, even if the popup
     * was not showing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // callback
        if(listener != null) {
            listener.onShowChanged(false);
        }
    }

	/**
	 * With a bitmap, only the image is sent, plus a text carrying the link for Weibo. Without one,
	 * the title, message, default icon and click-through link are sent.
	 */
	public void shareToPlatform(SHARE_MEDIA platform) {
		ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(shareListener);
		UMImage image = new UMImage(activity, "http://share.example/public/res/Icon3.png");

		if (shareBitmap != null){
			action.withMedia(new UMImage(activity, shareBitmap));
			if (platform == SHARE_MEDIA.SINA) {
                String text = context.getString(R.string.share_message_sina) + " http://share.example/public/qr.html";
				action.withText(text);
			}
		} else {
            String title = context.getString(R.string.share_title);
            String text = context.getString(R.string.share_message);
			action.withTitle(title);
			action.withText(text);
			action.withMedia(image);
			// 设置点击跳转的链接
			action.withTargetUrl("http://share.example/public/qr.html");
		}
		action.share();
	}

	public void setShareBitmap(Bitmap bitmap){
		shareBitmap = bitmap;
		compressShareBitmap();
	}

	/**
	 * The JPEG encode at quality 100 is used only to measure size in whole KB; the bytes are
	 * discarded. Above 120 KB, each side is divided by the square root of the ratio, so the pixel
	 * area shrinks by that ratio. For example, 480 KB gives a ratio of 4 and a factor of 2, so
	 * 1080x1920 becomes 540x960. Requires a non-null bitmap.
	 */
	private void compressShareBitmap() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩
		int datasize = baos.toByteArray().length/1024;
		if (datasize > 120){
			double scaling = datasize/120.0;
			double ws = shareBitmap.getWidth()/Math.sqrt(scaling);
			double hs = shareBitmap.getHeight()/Math.sqrt(scaling);
			shareBitmap = scaleBitmap(shareBitmap, ws, hs);
		}
	}

	/**
	 * Builds a filtered copy through a scale matrix whose factors are the target width and height
	 * over the source size. The result is about ws by hs pixels.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, double ws, double hs) {
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) ws / w, (float) hs / h);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, (int) w, (int) h,
				matrix, true);
		return result;
	}

	/**
	 * Both WeChat targets check for the WeChat app and show a toast if it is missing. Weibo is
	 * shared without a check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_share_wechat:
				if (umShareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)){
					shareToPlatform(SHARE_MEDIA.WEIXIN);
				} else {
                    ToastUtils.show(context, R.string.werixin_not_install, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_share_moments:
				if (umShareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)){
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
				} else {
                    ToastUtils.show(context, R.string.werixin_not_install, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btn_share_sinaweibo:
				shareToPlatform(SHARE_MEDIA.SINA);
				break;
			case R.id.btn_share_cancel:
				dismiss();
				break;
			default:
				break;
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		umShareApi.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 释放分享接口
	 */
	public void release() {
		if(umShareApi != null) {
			umShareApi = null;
		}
	}

    public void setListener(ShareDismissListener listener) {
        this.listener = listener;
    }

	/**
	 * Receives true after show2 displays the popup and false on every dismiss.
	 */
	public interface ShareDismissListener {
        public void onShowChanged(boolean isShow);
    }
}
