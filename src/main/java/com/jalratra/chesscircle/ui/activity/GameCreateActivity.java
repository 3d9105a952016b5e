/*
 * Lets the user name and set up a new game (normal or SNG mode), then sends the creation request
 * and opens the chat session of the resulting team. The static entry points pass a launcher to
 * runWhenReady, which either starts it at once or hands it to the calling screen's update flow.
 * onCreate reads the launch extras, wires the name field and mode radio group, and shows the
 * normal-mode fragment; mode changes swap fragments through switchFragment. The fragments call
 * createGame, and the result callback routes back to onTeamCreated, searchTeam4 or the retry,
 * top-up and purchase-error dialogs, all sharing gameType, teamId, gameCoins and payType.
 */
package com.jalratra.chesscircle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.message.GameMessageBuilder;
import com.jalratra.chesscircle.chat.session.SessionHelper;
import com.jalratra.chesscircle.chat.session.activity.BaseMessageActivity;
import com.jalratra.chesscircle.chat.team.base.BaseTeamActivity;
import com.jalratra.chesscircle.user.AccountManager;
import com.jalratra.chesscircle.user.GameConfigPrefs;
import com.jalratra.chesscircle.hotupdate.HotUpdateState;
import com.jalratra.chesscircle.hotupdate.callback.StartListener;
import com.jalratra.chesscircle.ui.action.GameAction;
import com.jalratra.chesscircle.ui.filter.BlankInputFilter;
import com.jalratra.chesscircle.ui.filter.EmojiFilter;
import com.jalratra.chesscircle.ui.filter.MaxLengthFilter;
import com.jalratra.chesscircle.ui.fragment.GameCreateNormalFragment;
import com.jalratra.chesscircle.ui.fragment.GameCreateSngFragment;
import com.jalratra.chesscircle.vip.CollectLimitProvider;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.vip.VipLevel;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * Description :创建对局页面
 */
public class GameCreateActivity extends BaseTeamActivity{

	private static final String TAG = "GameCreateActivity";

	/**
	 * Text to send into the new team session; left empty, onTeamCreated opens the session without
	 * a message.
	 */
	String pendingMessage = "";
	String extraText = "";

	GameCreateNormalFragment normalFragment;
	GameCreateSngFragment sngFragment;
	static final String NORMAL_FRAGMENT_TAG = "GameCreateNormalFragment";
	static final String SNG_FRAGMENT_TAG = "GameCreateSNGFragment";
	private Fragment currentFragment;

	// 创建游戏视图
	EditText nameEdit;
	RadioGroup modeGroup;
	RadioButton normalModeButton;
	RadioButton sngModeButton;

	ConfirmDialog topUpDialog;
	ConfirmDialog retryDialog;

	// 创建游戏实体
	GameAction gameCreator;

	// 游戏信息
	int gameCoins = 0;
	int userLevel = 1;
	/**
	 * Read from the "game_type" extra with default 1; only the value 0 makes onCreate read teamId.
	 */
	int gameType = 1;
	/**
	 * Stays null unless gameType is 0, and is passed as is to GameAction.createGame.
	 */
	public String teamId;

	// 当前用户VIP等级
	int payType = VipLevel.DEFAULT;

	public static void startForMode(Activity activity, int mode) {
		runWhenReady(activity, new GameCreateLauncher(activity, mode));
	}

	public static void startForTeam(Activity activity, int requestCode, String teamId, int mode) {
		runWhenReady(activity, new GameCreateForResultLauncher(activity, teamId, mode, requestCode));
	}

	/**
	 * If an update is running, nothing happens. If one is due, the listener goes to MainActivity,
	 * BaseMessageActivity or TeamGameListActivity, whichever the caller is. For any other activity
	 * type the listener is not invoked here. Only when no update is due does onStart run
	 * immediately.
	 */
	public static void runWhenReady(final Activity activity, final StartListener listener) {
		if (HotUpdateState.isUpdating()) {
			return;
		}
		if (HotUpdateState.isUpdateDue()) {
			if (activity instanceof com.jalratra.chesscircle.ui.activity.MainActivity) {
				((com.jalratra.chesscircle.ui.activity.MainActivity) activity).startHotUpdate(listener);
			} else if (activity instanceof BaseMessageActivity) {
				((BaseMessageActivity) activity).startUpdate(listener);
			} else if (activity instanceof TeamGameListActivity) {
				((TeamGameListActivity) activity).checkHotUpdate(listener);
			}
		} else {
			listener.onStart();
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_create);

		Intent intent = getIntent();
		// Extras are read before bindViews and the fragment so that gameType and teamId are
		// already set when the user can act.
		this.gameType = intent.getIntExtra("game_type", 1);
		if (this.gameType == 0) {
			this.teamId = intent.getStringExtra("team_id");
		}

        setHeadTitle(R.string.game_create_head);

		bindViews();

		setupNameInput();

		showNormalFragment();

		// userLevel holds the count from getOwnGameCount and is formatted into the default name
		// together with the user's display name.
		GameConfigPrefs gameConfig = GameConfigPrefs.getInstance(getApplicationContext());
		userLevel = gameConfig.getOwnGameCount();
		String defaultName = getString(R.string.game_create_name_default, NimUserInfoCache.getInstance().getUserDisplayName(ChatCache.getAccount()), userLevel);
		nameEdit.setText(defaultName);

		gameCreator = new GameAction(this, null);
	}

	/**
	 * 显示普通模式设置fragment
	 */
	private void showNormalFragment() {
		// Looking the fragment up by tag first reuses the instance the fragment manager restored
		// after recreation instead of adding a second one.
		normalFragment = (GameCreateNormalFragment) getSupportFragmentManager().findFragmentByTag(NORMAL_FRAGMENT_TAG);
		if (normalFragment == null ) {
			normalFragment = GameCreateNormalFragment.newInstance();
		}
		switchFragment(normalFragment, "GameCreateNormalFragment");
	}

	/**
	 * Does nothing when the target is already current. Otherwise it hides the current fragment and
	 * shows the target if it is already added, or adds it under tag into frame_content. Fragments
	 * are hidden rather than replaced, so their state survives switching.
	 */
	public void switchFragment(Fragment targetFragment, String tag) {
		if (targetFragment != currentFragment) {
			android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			currentFragment = targetFragment;
			if (targetFragment.isAdded()) {
				transaction.show(targetFragment);
			} else {
				transaction.add(R.id.frame_content, currentFragment, tag);
			}
			transaction.commit();
		}
	}

	private void setupNameInput() {
		// Filters run in array order, each one seeing the text the previous filter produced; the
		// limit 20 is handed to MaxLengthFilter.
		InputFilter[] filters = new InputFilter[] {
			new BlankInputFilter(),
			new MaxLengthFilter(20),
			new EmojiFilter()
		};
		nameEdit.setFilters(filters);

		nameEdit.setOnKeyListener(new GameCreateKeyListener(this));
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Coins and VIP level are re-read on every resume, not once in onCreate, so they are
		// current whenever the screen returns to the foreground.
		gameCoins = AccountManager.getInstance(getApplicationContext()).getCoins();
		payType = CollectLimitProvider.getVipLevel();
	}

	private void bindViews() {
		nameEdit = (EditText) findViewById(R.id.edt_game_name);

		modeGroup = (RadioGroup) findViewById(R.id.rgroup_game_mode);
		normalModeButton = (RadioButton) findViewById(R.id.rb_game_mode_normal);
		sngModeButton = (RadioButton) findViewById(R.id.rb_game_mode_sng);

		// 默认选中普通模式
		modeGroup.check(R.id.rb_game_mode_normal);

		// 设置模式选择监听器
		modeGroup.setOnCheckedChangeListener(new GameModeChangeListener(this));
	}

	/**
	 * 显示充值游戏币提示
	 */
	public void showTopUpDialog() {
		// The dialog is built on first use and reused afterwards.
		if (topUpDialog == null) {
			String message = getString(R.string.game_create_topup_dialog_tip);
			topUpDialog = DialogFactory.createConfirmDialog(GameCreateActivity.this, "", message,
					getString(R.string.buy), getString(R.string.cancel), true,
					new GameCreateShopDialogListener(this));
		}

		// Android fails to show a dialog for an activity whose window is finishing or gone, so the
		// show is skipped in that case.
		if (!isFinishing() && !isActivityDestroyed()) {
			topUpDialog.show();
		}
	}

	/**
	 * 显示购买错误提示
	 */
	public void showPurchaseError() {
		// The title depends only on payType, the message on both gameType and payType; a new
		// dialog is built on each call.
		String title = getString(CollectLimitProvider.getLevelTitleRes(payType));
		String message = getString(TeamUtils.getLevelLimitRes(gameType, payType));
		String left = getString(R.string.ok);
		DialogFactory.createTipDialog(GameCreateActivity.this, title, message, left, false, new GameCreateClickListener(this)).show();
	}

	/**
	 * 创建游戏
	 */
	public void createGame(int modeType, int betCoin, int blindTime, int chip, boolean dpai) {
		String name = nameEdit.getText().toString();
		// An empty name stops here with a toast, and GameAction is not called.
		if (TextUtils.isEmpty(name)) {
			ToastUtils.show(getApplicationContext(), R.string.game_create_name_notnull, Toast.LENGTH_SHORT).show();
		} else {
			// The callback keeps modeType and betCoin so the result handler knows which request it
			// belongs to.
			gameCreator.createGame(gameType, teamId, name, modeType, betCoin, blindTime, chip, dpai, new GameCreateResultCallback(this, modeType, betCoin));
		}
	}

	/**
	 * 对局创建成功
	 */
	void onTeamCreated(final Team t) {
		// A null team is ignored, and the screen stays open.
		if (t != null) {
			Log.i(TAG, "create and update team success");

			GameMessageBuilder.sendGameCreateTip(t.getId());

			// The team is cached before the session starts, so the session screen can find it.
			TeamDataCache.getInstance().addOrUpdateTeam(t);
			finish();
			if (TextUtils.isEmpty(pendingMessage)) {
				SessionHelper.startTeamSession(GameCreateActivity.this, t.getId());
			} else {
				SessionHelper.startTeamSessionWithMessage(GameCreateActivity.this, t.getId(), pendingMessage);
			}
		}
	}

	public void searchTeam4(String id) {
		LoadingDialog.show(this, "", false);
		// Searching by id shows a loading dialog first; the result is handled by
		// GameCreateTeamCallback.
		NIMClient.getService(TeamService.class).searchTeam(id).setCallback(new GameCreateTeamCallback(this));
	}

	/**
	 * 显示重试提示
	 */
	public void showRetryDialog() {
		// The message is read on every call but only used when the dialog is first built.
		String message = getString(R.string.game_enter_fauiler);
		if (retryDialog  == null) {
			retryDialog = DialogFactory.createConfirmDialog(GameCreateActivity.this, "", message,
					getString(R.string.retry), getString(R.string.cancel), false, new GameCreateDialogListener(this));
		}
		if(!isFinishing() && !isActivityDestroyed()) {
			retryDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released once and then cleared, so the released object is not used again from this
		// activity.
		if (gameCreator != null) {
			gameCreator.release();
			gameCreator = null;
		}
	}

}
