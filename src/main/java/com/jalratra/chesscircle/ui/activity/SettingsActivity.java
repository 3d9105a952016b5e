package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.BuildConfig;
import com.jalratra.chesscircle.ChessApp;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.model.AppVersionInfo;
import com.jalratra.chesscircle.hotupdate.HotUpdateAction;
import com.jalratra.chesscircle.util.DensityUtil;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.RepairGameAction;
import com.jalratra.chesscircle.ui.action.UpdateChecker;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.DownloadVersionStore;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.jalratra.chesscircle.widget.switchbutton.SwitchButton;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Settings screen. The switch states are kept in DownloadVersionStore, and update checks start as
 * soon as the screen opens.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	RelativeLayout logoutItem;
	RelativeLayout feedbackItem;
	RelativeLayout aboutItem;
	RelativeLayout helpItem;
	RelativeLayout repairItem;
	RelativeLayout versionItem;
	SwitchButton gameSoundSwitch;
	SwitchButton gameNoticeSwitch;
	SwitchButton messageSoundSwitch;
	SwitchButton messageShakeSwitch;
	LinearLayout messageSoundLayout;
	LinearLayout messageShakeLayout;
	TextView versionText;

	DownloadVersionStore preferences;
	UpdateChecker updateChecker;
	HotUpdateAction hotUpdater;
	AppVersionInfo updateInfo;
	ConfirmDialog repairDialog;
	ConfirmDialog logoutDialog;
	ChessApp app;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_settings);
		preferences = DownloadVersionStore.getInstance(getApplicationContext());
		app = (ChessApp) getApplication();
		setHeadTitle(R.string.me_column_settings);		
		
		initViews();
		// The switches start from the saved preferences.
		gameSoundSwitch.setCheckedImmediately(preferences.isGameSoundEnabled());
		gameNoticeSwitch.setCheckedImmediately(preferences.isGameNoticeEnabled());
		messageSoundSwitch.setCheckedImmediately(preferences.isMessageSoundEnabled());
		messageShakeSwitch.setCheckedImmediately(preferences.isMessageShakeEnabled());
		// The message sound and vibration rows are visible only while game notices are on.
		refreshMessageOptions();
		initUpdate();
	}

	private void initUpdate() {
		updateChecker = new UpdateChecker(this,null);
		updateChecker.setCallback(new SettingsUpdateCallback(this));
		updateChecker.checkUpdate(false,false,false);
		hotUpdater = new HotUpdateAction(this,null);
		hotUpdater.checkHotUpdate();
	}
	
	public void refreshMessageOptions() {
		if (preferences.isGameNoticeEnabled()) {
			messageSoundLayout.setVisibility(View.VISIBLE);
			messageShakeLayout.setVisibility(View.VISIBLE);
		}else {
			messageSoundLayout.setVisibility(View.GONE);
			messageShakeLayout.setVisibility(View.GONE);
		}
	}
	
	private void initViews() {
		logoutItem = (RelativeLayout) findViewById(R.id.rl_settings_logout);
		feedbackItem = (RelativeLayout) findViewById(R.id.rl_settings_feedback);
		aboutItem = (RelativeLayout) findViewById(R.id.rl_settings_aboutus);
		helpItem = (RelativeLayout) findViewById(R.id.rl_settings_help);
		repairItem = (RelativeLayout) findViewById(R.id.rl_settings_repair_game);
		versionItem = (RelativeLayout) findViewById(R.id.rl_settings_version_check);
		gameSoundSwitch = (SwitchButton) findViewById(R.id.switch_game_sound);
		gameNoticeSwitch = (SwitchButton) findViewById(R.id.switch_game_notice);
		messageSoundSwitch = (SwitchButton) findViewById(R.id.switch_message_sound);
		messageShakeSwitch = (SwitchButton) findViewById(R.id.switch_message_shake);
		messageSoundLayout = (LinearLayout) findViewById(R.id.ll_message_sound);
		messageShakeLayout = (LinearLayout) findViewById(R.id.ll_message_shake);
		versionText = (TextView) findViewById(R.id.tv_version_current);
		
		logoutItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		versionItem.setOnClickListener(this);
		repairItem.setOnClickListener(this);
		gameSoundSwitch.setOnCheckedChangeListener(this);
		gameNoticeSwitch.setOnCheckedChangeListener(this);
		messageSoundSwitch.setOnCheckedChangeListener(this);
		messageShakeSwitch.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_settings_version_check: {
			String versionCurrent = DensityUtil.getVersionName(getApplicationContext());
			// Until an update result is stored in updateInfo, tapping the row starts a fresh check
			// with different flags.
			if (updateInfo == null) {
				updateChecker.checkUpdate(false, true, true);
			}else {
				// A dialog appears only when the known version differs from the current one. If
				// they are equal, the tap does nothing.
				if (!versionCurrent.equals(updateInfo.getVersionName())) {
					updateChecker.showUpdateDialog(updateInfo);
				}
			}
		}break;
		case R.id.rl_settings_repair_game:{
			confirmRepair();
		}break;
		case R.id.rl_settings_help:{
			WebViewActivity.start(this, 2, "http://api.example/public/help.html");
		}break;
		case R.id.rl_settings_aboutus:{
			startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
		}break;
		case R.id.rl_settings_logout:{
			confirmLogout();
		}break;
		
		default:
			break;
		}
	}

	/**
	 * 注销登录
	 */
	public void logout2() {
		// The stored account is cleared before the IM logout call.
		clearAccount();
		NIMClient.getService(AuthService.class).logout();
	}

	private void clearAccount() {
		// The account is overwritten with an empty string. Phone and password stay saved.
		AccountManager.getInstance(getApplicationContext()).saveAccount("");
	}

	public void clearMessages() {
		NIMClient.getService(MsgService.class).clearMsgDatabase(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every switch saves its state. Only the message sound, notice and shake switches also
		// reapply the app notification config.
		if (buttonView == gameSoundSwitch) {
			preferences.setGameSoundEnabled(isChecked);
		}else if (buttonView == messageSoundSwitch) {
			preferences.setMessageSoundEnabled(isChecked);
			app.applyNotificationConfig();
		}else if (buttonView == gameNoticeSwitch) {
			preferences.setGameNoticeEnabled(isChecked);
			// Turning notices off only hides the sound and shake rows. Their saved values stay
			// unchanged.
			refreshMessageOptions();
			app.applyNotificationConfig();
		}else if (buttonView == messageShakeSwitch) {
			preferences.setMessageShakeEnabled(isChecked);
			app.applyNotificationConfig();
		}
	}
	

	public void confirmRepair() {
		repairDialog = DialogFactory.createConfirmDialog(this, null, getString(R.string.repair_game_confim),
				true, new DialogFactory.ConfirmDialogListener() {
					@Override
					public void onConfirm() {
						if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
							ToastUtils.show(getApplicationContext(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
						}else {
							// The progress dialog is dismissed in the callback whatever the result
							// code is.
							LoadingDialog.show(SettingsActivity.this, null, false);
							RepairGameAction.repairSelfGameData(SettingsActivity.this, new RequestCallbackWrapper() {
								@Override
								public void onResult(int code, Object result, Throwable exception) {
									LoadingDialog.dismiss();
									if (BuildConfig.DEBUG) Log.d("SettingsActivity","repairGameData:code"+code);
									if (code == ResponseCode.RES_SUCCESS) {
										ToastUtils.show(getApplicationContext(), R.string.repair_game_success, Toast.LENGTH_SHORT).show();
									}else {
										ToastUtils.show(getApplicationContext(), R.string.repair_game_failed, Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}

					@Override
					public void onCancel() {

					}
				});

		// Showing a dialog for an activity that is finishing or destroyed fails on Android, so it
		// is skipped.
		if (!isFinishing() && !isActivityDestroyed()) {
			repairDialog.show();
		}
	}

	public void confirmLogout() {
		logoutDialog = DialogFactory.createConfirmDialog(this, null, getString(R.string.logout_tip),
				true, new DialogFactory.ConfirmDialogListener() {
					@Override
					public void onConfirm() {
						// Order matters: sign out, clear the local message database, run the
						// app-level logout, then close this screen.
						logout2();
						clearMessages();
						app.onLogout();
						finish();
					}

					@Override
					public void onCancel() {

					}
				});

		if (!isFinishing() && !isActivityDestroyed()) {
			logoutDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both update checkers are cancelled and dropped when the screen is destroyed.
		if (hotUpdater != null) {
			hotUpdater.cancelAllRequests();
			hotUpdater = null;
		}
		if (updateChecker != null) {
			updateChecker.cancelRequests();
			updateChecker = null;
		}
	}
}
