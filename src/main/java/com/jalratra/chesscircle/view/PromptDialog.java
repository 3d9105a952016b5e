/*
 * Shows a styled prompt dialog with a user's avatar, display name and a close button. The
 * constructor applies dialog_custom_prompt, inflates dialog_prompt_view, binds its views and wires
 * the close button to a PromptCloseListener. Callers then pass an account to setUserInfo to fill
 * the header.
 */
package com.jalratra.chesscircle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 提示dialog
 *
 */
public class PromptDialog extends Dialog {
	Context context;
	View rootView;
	private HeadImageView userHead;
	private TextView nicknameText;
	private TextView promptText;
	Button closeButton;
	
	public PromptDialog(Context context) {
		super(context,R.style.dialog_custom_prompt);
		initView(context);
	}
	
	public void initView(Context context) {
		this.context = context;
		setCancelable(true);
		// The back key can cancel the dialog, but a tap outside it does not.
		setCanceledOnTouchOutside(false);
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_view, null);
		// bindViews looks views up in rootView, so it has to run after the inflate above and
		// before the layout becomes the content view.
		bindViews();
		setContentView(rootView);
	}
	
	private void bindViews() {
		userHead = (HeadImageView)rootView.findViewById(R.id.iv_userhead);
		nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
		promptText = (TextView) rootView.findViewById(R.id.tv_prompt);
		closeButton = (Button) rootView.findViewById(R.id.btn_close);
		closeButton.setOnClickListener(new PromptCloseListener(this));
	}

	public void setUserInfo(String account) {
		userHead.loadBuddyAvatar(account);
		// The shown name is the display name NimUserInfoCache gives for the account, and the
		// avatar is loaded for the same account.
		nicknameText.setText(NimUserInfoCache.getInstance().getUserDisplayName(account));
	}
	
	
}
