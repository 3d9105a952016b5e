/*
 * Shows another user's profile and the actions available on it. The static start overloads refuse
 * the signed-in account and an empty account before launching; onCreate reads the account, the
 * source in from, an optional team id and, for apply sources, the system message, then builds the
 * views, registers a friend data observer and requests the user's clubs. Each onResume reloads the
 * profile from cache or server and recomputes the buttons from from, handled and the friend
 * relation. Listener and callback classes in this package call back into its package-private
 * fields and methods.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.main.activity.AddVerifyActivity;
import com.jalratra.chesscircle.chat.msg.model.SystemMessage2;
import com.jalratra.chesscircle.chat.team.adapter.ClubGridAdapter;
import com.jalratra.chesscircle.util.TeamUtils;
import com.jalratra.chesscircle.util.NetworkUtils;
import com.jalratra.chesscircle.ui.action.FriendRelationAction;
import com.jalratra.chesscircle.ui.action.UserAction;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.StatisticsActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.view.UserInfoView;
import com.jalratra.chesscircle.view.dialog.ConfirmDialog;
import com.jalratra.chesscircle.view.dialog.DialogFactory;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.CustomGridView;
import com.jalratra.chesscircle.widget.ObservableScrollView;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.chesscircle.ClubConstant;
import com.netease.nim.uikit.chesscircle.DealerConstant;
import com.netease.nim.uikit.chesscircle.entity.TeamEntity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示人员资料的界面
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener	{
	private static final String TAG = "UserProfileActivity";

	/**
	 * Source of the visit, passed as the "from" extra; updateButtons uses it to pick the head
	 * button and the bottom buttons.
	 */
	public static final int FROM_NONE = 0;
	public static final int FROM_SEARCH = 1;
	public static final int FROM_TEAM = 2; // 从群组中而来
	public static final int FROM_FRIEND_APPLY = 3; // 从好友申请消息而来
	public static final int FROM_CLUB_APPLY = 4; // 从俱乐部申请消息而来
	
	/**
	 * Defaults to FROM_SEARCH, the same default onCreate uses when the extra is missing.
	 */
	int from = FROM_SEARCH;
	String account;
	/**
	 * Overwritten in onCreate by the "team_id" extra, which is null unless the team overload of
	 * start was used; removeMember2 removes from this team.
	 */
	String teamId = "";

	UserInfoView userInfoView;
	Button addFriendButton;
	Button beginChatButton;
	Button agreeButton;
	RelativeLayout dataLayout;
	RelativeLayout aliasLayout;
	LinearLayout bottomLayout;
	
	TextView clubCountView;
	CustomGridView clubGridView;

	/**
	 * While false, a friend or club apply visit shows only the agree button; once true,
	 * updateButtons falls back to the friend or add-friend layout.
	 */
	boolean handled = false;

	RelativeLayout headLayout;
	ObservableScrollView scrollView;
	
	/**
	 * Read only for FROM_FRIEND_APPLY and FROM_CLUB_APPLY and null otherwise, in which case both
	 * agree methods do nothing.
	 */
	SystemMessage2 messageData;

	FriendRelationAction friendRequestHelper;
	ClubGridAdapter clubAdapter;
	UserAction clubLoader;

	/**
	 * Built on the first load failure and reused after that; cleared in onDestroy.
	 */
	ConfirmDialog failureDialog = null;
	
	/**
	 * Null until filterClubs runs; refreshClubGrid treats null like an empty list.
	 */
	ArrayList<TeamEntity> commonClubs;

	public static void start(Activity context, String account) {
		// Returns without launching for the signed-in account, a dealer account or an empty one;
		// the own-account check runs first.
		if(ChatCache.getAccount().equals(account) || DealerConstant.isDealer(account) || TextUtils.isEmpty(account)) {
			return;
		}
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("account", account);
		// SINGLE_TOP reuses a profile screen already at the top of the task instead of stacking
		// another.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Same checks as above, and also passes the source; the shorter overload leaves from at its
	 * FROM_SEARCH default.
	 */
	public static void start(Activity context, String account, int from) {
		if(ChatCache.getAccount().equals(account) || DealerConstant.isDealer(account) || TextUtils.isEmpty(account)) {
			return;
		}
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("from", from);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	public static void start(Activity context, String account, int from, String team_id) {
		// Unlike the two shorter overloads, this one and the next do not filter dealer accounts.
		if(ChatCache.getAccount().equals(account) || TextUtils.isEmpty(account)) {
			return;
		}
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("from", from);
		intent.putExtra("team_id", team_id);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	public static void start(Activity context, String account, int from, SystemMessage2 messageData) {
		if(ChatCache.getAccount().equals(account) || TextUtils.isEmpty(account)) {
			return;
		}
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("account", account);
		intent.putExtra("from", from);
		// The message travels as a Serializable extra and is read back in onCreate only for the
		// two apply sources.
		intent.putExtra("message_data", messageData);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		findViewById(R.id.rl_head).setBackgroundResource(android.R.color.transparent);
		setHeadTitle(R.string.head_user_profile);

		account = getIntent().getStringExtra("account");
		from = getIntent().getIntExtra("from", FROM_SEARCH);
		teamId = getIntent().getStringExtra("team_id");
		if(from == FROM_FRIEND_APPLY || from == FROM_CLUB_APPLY) {
			messageData = (SystemMessage2) getIntent().getSerializableExtra("message_data");
		}
		
		friendRequestHelper = new FriendRelationAction(this, null);
		clubLoader = new UserAction(this, null);
		
		initViews();

		// clubCountView exists only after initViews, so this placeholder count of 0 must follow
		// it; it stays until refreshClubGrid sets the real count.
		clubCountView.setText(String.format(getString(R.string.club_another_count), "0"));
		// friendDataObserver is already set, since field initializers run at construction;
		// onDestroy unregisters the same instance.
		registerFriendObserver(true);
		// 获取该用户加入的俱乐部
		loadJoinedClubs(account);
	}

	/**
	 * Uses the cached profile when there is one; offline, the failure dialog is shown and no
	 * request is sent; otherwise a loading dialog covers a remote fetch whose callback dismisses
	 * it and shows the profile or the failure dialog. Runs on every onResume.
	 */
	final void loadUserInfo() {
		boolean hasUser = NimUserInfoCache.getInstance().hasUser(account);
		if (hasUser) {
			showUserInfo();
		} else {
			if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				//如果没开启wifi且没有流量网络，不显示获取信息的dialog，而是显示获取信息失败的dialog
				showLoadFailedDialog();
				return;
			}

			// Touching outside the loading dialog does not dismiss it.
			LoadingDialog.show(this, getString(R.string.get_ing), false).setCanceledOnTouchOutside(false);
			// 从网络加载用户资料
			NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new UserInfoRequestCallback(this));
		}
	}

	/**
	 * 获取用户资料失败的dialog
	 */
	public void showLoadFailedDialog() {
		if (failureDialog == null) {
			// The dialog's listener is given this activity so its retry and cancel buttons can act
			// on it.
			failureDialog = DialogFactory.createConfirmDialog(this,
					getString(R.string.prompt),
					getString(R.string.get_userinfo_failure),
					getString(R.string.retry),
					getString(R.string.cancel),
					false, new UserProfileDialogListener(this));
		}
		failureDialog.show();
	}

	final void showUserInfo() {
		Log.d(TAG, "帐号：" + account);
		NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
		// A cache miss leaves the view as it was.
		if (userInfo != null) {
			userInfoView.setUserInfo(userInfo);
		}
	}
	
	/**
	 * Binds every view and click listener; updateButtons, refreshClubGrid and the count set in
	 * onCreate all use these fields, so this must run first.
	 */
	private void initViews() {
		headLayout = (RelativeLayout) findViewById(R.id.rl_head);
		scrollView = (ObservableScrollView) findViewById(R.id.mObservableScrollView);
		bindScrollHead(scrollView, headLayout);
		
		clubGridView = (CustomGridView) findViewById(R.id.grid_club_joined);
		
		userInfoView = (UserInfoView) findViewById(R.id.mUserInfoView);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		aliasLayout = (RelativeLayout) findViewById(R.id.rl_column_alias);
		addFriendButton = (Button) findViewById(R.id.btn_add_friend);
		beginChatButton = (Button) findViewById(R.id.btn_begin_chat);
		agreeButton = (Button) findViewById(R.id.btn_message_agree);
		dataLayout = (RelativeLayout) findViewById(R.id.rl_column_data);
		
		clubCountView = (TextView) findViewById(R.id.tv_club_count);
		
		addFriendButton.setOnClickListener(this);
		beginChatButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		dataLayout.setOnClickListener(this);
		aliasLayout.setOnClickListener(this);
		
		clubGridView.setOnItemClickListener(new UserProfileTeamClickListener(this));
	}

	/**
	 * 删除好友
	 */
	public void removeFriend() {
		// 网络不可用
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.show(getApplicationContext(), R.string.network_is_not_available,
					Toast.LENGTH_LONG).show();
			return;
		}
		LoadingDialog.show(this, getString(R.string.remove_friend_ing), false);
		// 删除好友
		friendRequestHelper.removeFriend(account, new UserProfileDeleteCallback(this));
	}

	/**
	 * 删除好友dialog
	 */
	final void showRemoveFriendDialog() {
		Log.i(TAG, "onRemoveFriend");
		String name = NimUserInfoCache.getInstance().getUserDisplayName(account);
		String tip = String.format(getString(R.string.remove_friend_tip), name); 
		ConfirmDialog dialog = 	DialogFactory.createConfirmDialog(this, 
														getString(R.string.remove_friend), 
														tip, 
														true,
														new UserProfileDialogCancelListener(this));
		// The dialog is built either way but shown only while the activity is alive, since Android
		// cannot show a dialog on a finishing or destroyed activity.
		if (!isFinishing() && !isActivityDestroyed()) {
			dialog.show();
		}
	}
	
	/**
	 * 删除成员dialog
	 */
	final void showRemoveMemberDialog() {
		String name = NimUserInfoCache.getInstance().getUserDisplayName(account);
		// The member's display name is filled into the club removal tip; the dialog has no title.
		String tip = getString(R.string.club_remove_members_tip, name); 
		ConfirmDialog dialog = 	DialogFactory.createConfirmDialog(this, 
														null,
														tip, 
														true,
														new UserProfileRemoveDialogListener(this));
		if (!isFinishing() && !isActivityDestroyed()) {
			dialog.show();
		}
	}
	
	/**
	 * 把成员移出俱乐部
	 */
	public void removeMember2(final String account) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(getApplicationContext(), R.string.network_is_not_available,
					Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingDialog.show(this, getString(R.string.empty), true);
		NIMClient.getService(TeamService.class).removeMember(
				teamId, account).setCallback(new UserProfileRemoveMemberCallback(this));
	}

	/**
	 * 打开聊天界面
	 */
	private void openChat() {
		MainActivity.start(this, account, 0);
	}

	/**
	 * 更新添加好友按钮、聊天按钮状态
	 */
	final void updateButtons() {
		if(from == FROM_NONE
			|| from == FROM_SEARCH
			|| from == FROM_FRIEND_APPLY
			|| from == FROM_CLUB_APPLY) {
			if(NIMClient.getService(FriendService.class).isMyFriend(account)) {
				setHeadRightButton(R.string.remove, new UserProfileClickListener(this));
			} else {
				hideRightButton();
			}
		} else if(from == FROM_TEAM) {
			setHeadRightButton(R.string.club_remove, new UserProfileNameClickListener(this));
		} else {
			hideRightButton();
		}
		
		// Both apply branches leave the alias row as it was.
		if(from == FROM_FRIEND_APPLY && !handled) {
			beginChatButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.VISIBLE);
			agreeButton.setText(R.string.agree_friend);
		} else if(from == FROM_CLUB_APPLY && !handled) {
			beginChatButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.VISIBLE);
			agreeButton.setText(R.string.agree_club_apply);
		} else if(NIMClient.getService(FriendService.class).isMyFriend(account)) {
			beginChatButton.setVisibility(View.VISIBLE);
			addFriendButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.GONE);
			// 显示设置昵称
			setAliasVisible(true);
		} else {
			addFriendButton.setVisibility(View.VISIBLE);
			agreeButton.setVisibility(View.GONE);
			beginChatButton.setVisibility(View.GONE);
			// 隐藏设置昵称
			setAliasVisible(false);
		}
	}
	
	/**
	 * 显示隐藏设置备注按钮
	 */
	private void setAliasVisible(boolean visible) {
		// Showing the alias row also asks FriendDataCache for this account's friend record.
		if(visible) {
			aliasLayout.setVisibility(View.VISIBLE);
			FriendDataCache.getInstance().getFriendByAccount(account);
		} else {
			aliasLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 注册好友资料变更监听
	 */
	private void registerFriendObserver(boolean register) {
		// The same observer instance is used for both calls, so unregistering removes exactly what
		// was added.
		FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataObserver, register);
	}

	/**
	 * Created at construction, before onCreate registers it.
	 */
	FriendDataCache.FriendDataChangedObserver friendDataObserver = new UserProfileFriendObserver(this);

	/**
	 * 请求获取该用户加入的俱乐部列表
	 */
	public void loadJoinedClubs(String account) {
		// Only starts the request; the reply goes to UserProfileLoadCallback.
		clubLoader.fetchFriend(account, new UserProfileLoadCallback(this));
	}

	/**
	 * 过滤掉不需要显示的俱乐部
	 */
	public void filterClubs(List<TeamEntity> teamList) {
		// Each call starts a new list, dropping earlier results; the kept clubs stay in input
		// order.
		commonClubs = new ArrayList<TeamEntity>();
		for (TeamEntity team : teamList) {
			if(!TeamUtils.shouldHideClub(team)) {
				commonClubs.add(team);
			}
		}
	}
	
	/**
	 * 刷新俱乐部列表
	 */
	public void refreshClubGrid() {
		// Example: three visible clubs show the grid with a new adapter and the count "3"; none
		// hides the grid and shows "0".
		if(commonClubs == null || commonClubs.size() == 0) {
			clubGridView.setVisibility(View.GONE);
			clubCountView.setText(String.format(getString(R.string.club_another_count), "0"));
		} else {
			clubGridView.setVisibility(View.VISIBLE);
			clubAdapter = new ClubGridAdapter(this, commonClubs);
			clubGridView.setAdapter(clubAdapter);
			clubCountView.setText(String.format(getString(R.string.club_another_count), String.valueOf(commonClubs.size())));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the profile and buttons are read again after another screen has
		// been on top.
		loadUserInfo();
		// 更新添加好友按钮、聊天按钮状态
		updateButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer, then cancels pending friend and club requests before dropping
		// the helpers.
		registerFriendObserver(false);
		if (friendRequestHelper != null) {
			friendRequestHelper.cancelRequests();
			friendRequestHelper = null;
		}
		if (clubLoader != null) {
			clubLoader.cancelRequests();
			clubLoader = null;
		}
		failureDialog = null;
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed fall through to default and are
		// ignored.
		switch (v.getId()) {
		case R.id.btn_add_friend: // 添加好友
			AddVerifyActivity.start(this, account, 1);
			break;
		case R.id.btn_begin_chat: // 发起聊天
			openChat();
			break;
		case R.id.btn_message_agree: // 同意加好友，入俱乐部请求
			if(from == FROM_FRIEND_APPLY) {
				agreeFriendApply(true);
			} else if(from == FROM_CLUB_APPLY) {
				// 判断俱乐部人数是否满了
				boolean isFull = ClubConstant.isClubMemberIsFull(messageData.getReceiver());
				if(!isFull) {
					agreeClubApply(true);
				} else {
					ToastUtils.show(getApplicationContext(), R.string.club_invite_member_count_limit,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.rl_column_alias: // 用户备注
			// 通过EditUserItemActivity设置备注信息
			EditUserItemActivity.start(this, account, 10, "");
			break;
		case R.id.rl_column_data: // 对弈统计
			// The statistics screen is opened with no extras.
			Intent intent2 = new Intent(this, StatisticsActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 同意通过好友申请
	 */
	public void agreeFriendApply(boolean isMessage){
		// Adds the message sender as a friend through UserProfileAgreeCallback; with no message
		// nothing happens, and no loading dialog is shown here.
		if(messageData != null) {
			friendRequestHelper.addFriend(messageData.getSender(), new UserProfileAgreeCallback(this));
		}
	}
	
	/**
	 * 同意通过俱乐部申请
	 */
	public void agreeClubApply(boolean isMessage){
		// Acts only on a team join application with isMessage true; the receiver is passed as the
		// club and the sender as the applicant, under a loading dialog.
		if(messageData != null && messageData.getType() == SystemMessageType.ApplyJoinTeam && isMessage) {
			LoadingDialog.show(this, getString(R.string.empty), false);
			// 同意入群请求
			NIMClient.getService(TeamService.class).passApply(messageData.getReceiver(), messageData.getSender()).setCallback(new UserProfileAgreeRequestCallback(this));
		}
	}
}
