/*
 * Shared base for the app's chat screens, built on the uikit message activity. onCreate wires the
 * header back button and builds four helper objects, and thin wrappers expose their search,
 * record-playing and update-check calls; onDestroy tears each helper down. When a result with
 * request code 10 comes back, it sends the returned ChessRecord into the current session as a
 * BillAttachment. It also sets the header title, right button and unread-count back label, and
 * reports resume and pause to analytics.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.session.attachment.BillAttachment;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.hotupdate.HotUpdateAction;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.ui.action.HandCollectAction;
import com.jalratra.chesscircle.ui.action.RecordAction;
import com.jalratra.chesscircle.umeng.UmengAnalyticsUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public abstract class BaseMessageActivity extends com.netease.nim.uikit.session.activity.BaseMessageActivity {
	public TextView titleView;
	RecordAction inputHelper;
	HandCollectAction menuHelper;
	HotUpdateAction hotUpdateHelper;
	public GameAction gameHelper;
	int newMessageNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the value is already set while the parent's onCreate runs;
		// it defaults to 0 when the extra is absent.
		newMessageNum = getIntent().getIntExtra("new_message_num", 0);
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		findViewById(R.id.btn_head_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack(v);
			}
		});

		// Helpers are built last, after the parent has set up the views; bindData, search and
		// startUpdate assume they exist.
		initHelpers();
	}

	public void initHelpers() {
		inputHelper = new RecordAction(this, null);
		menuHelper = new HandCollectAction(this, null);
		hotUpdateHelper = new HotUpdateAction(this, null);
		gameHelper = new GameAction(this, null);
	}

	public void bindData(HandRecord record) {
		menuHelper.playRecord(record);
	}

	public void search(String keyword) {
		inputHelper.loadGame(keyword, new SearchCallback(BaseMessageActivity.this));
	}

	public void startUpdate(StartListener callback) {
		hotUpdateHelper.checkUpdate(true, callback);
	}

	/**
	 * ShareBillAction 选中的战绩（请求码 10）发到本会话
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results only reach the parent. The result intent must
		// carry a ChessRecord under "bill", and its getData() payload becomes the BillAttachment.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			ChessRecord bill = (ChessRecord) data.getSerializableExtra("bill");
			messageFragment.sendMessage(MessageBuilder.createCustomMessage(sessionId, messageFragment.getSessionType(),
					getString(R.string.msg_custom_type_paiju_info_desc), new BillAttachment(bill.getData())));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengAnalyticsUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengAnalyticsUtil.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each helper is torn down and cleared after the parent's teardown; the null checks keep
		// this from failing if initHelpers never ran.
		if (inputHelper != null) {
			inputHelper.cancelRequests();
			inputHelper = null;
		}
		if (menuHelper != null) {
			menuHelper.release();
			menuHelper = null;
		}
		if (hotUpdateHelper != null) {
			hotUpdateHelper.release();
			hotUpdateHelper = null;
		}

		if (gameHelper != null) {
			gameHelper.release();
			gameHelper = null;
		}
	}

	public void setHeadTitleRes(int titleRes) {
		TextView titleTV = (TextView) findViewById(R.id.tv_head_title);
		titleTV.setText(titleRes);
	}

	public void setHeadTitle(String title) {
		TextView titleTV = (TextView) findViewById(R.id.tv_head_title);
		titleTV.setText(title);
	}

	public void setHeadRightButton(int resId, View.OnClickListener listener) {
		TextView rightBtn = (TextView) findViewById(R.id.tv_head_right);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(resId);
		rightBtn.setOnClickListener(listener);
	}

	public void hideHeadRight() {
		TextView rightBtn = (TextView) findViewById(R.id.tv_head_right);
		rightBtn.setVisibility(View.GONE);
	}

	public void showHeadRight() {
		TextView rightBtn = (TextView) findViewById(R.id.tv_head_right);
		rightBtn.setVisibility(View.VISIBLE);
	}

	public void onBack(View view) {
		onBackPressed();
	}

	public void setUnreadText(TextView view, int unreadNum) {
		// Example: 5 shows the back_unread text with "5", 150 shows it with "99+", and 0 or any
		// negative count shows the plain back label.
		if (unreadNum > 0) {
			if (unreadNum > 99) {
				view.setText(String.format(getString(R.string.back_unread), "99+"));
			}
			else {
				view.setText(String.format(getString(R.string.back_unread), String.valueOf(unreadNum)));
			}
		}
		else {
			view.setText(R.string.back);
		}
	}
}
