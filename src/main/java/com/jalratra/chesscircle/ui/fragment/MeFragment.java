/*
 * Shows the signed-in user's profile page. On creation it reads the account from ChatCache; after
 * the view is built, each resume or unhide reloads the user info, asks MainActivity to refresh its
 * tabs and refreshes the user info view. User info comes from NimUserInfoCache, and when the cache
 * has none a remote request is made whose callback stores the result in userInfo and shows it. A
 * badge image follows badgeCount, which may be set before or after the view exists. Each menu row
 * opens its screen, or asks MainActivity to share.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.ChatCache;
import com.jalratra.chesscircle.chat.entry.ChatLauncher;
import com.jalratra.chesscircle.chat.contact.activity.FriendsListActivity;
import com.jalratra.chesscircle.chat.team.activity.ClubListActivity;
import com.jalratra.chesscircle.chat.team.activity.GroupListActivity;
import com.jalratra.chesscircle.circle.activity.CircleActivity;
import com.jalratra.chesscircle.hands.activity.PaipuCollectActivity;
import com.jalratra.chesscircle.shop.activity.ShopActivity;
import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.jalratra.chesscircle.ui.activity.SettingsActivity;
import com.jalratra.chesscircle.ui.base.BaseFragment;
import com.jalratra.chesscircle.view.UserInfoView;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 个人界面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MeFragment";
    View rootView;
    String account;
    NimUserInfo userInfo;
    UserInfoView userInfoView;
    ImageView newBadge;
    /**
     * The count is kept here so a value set before onCreateView is still applied when the badge
     * view is created. Any positive value shows the badge.
     */
    public int badgeCount = 0;

    private LinearLayout paipuLayout;
    private LinearLayout shareLayout;
    private LinearLayout circleLayout;
    private LinearLayout settingsLayout;
    /**
     * Package-private so UserFunctionClickListener can click it for the shop shortcut.
     */
    LinearLayout shopLayout;
    private LinearLayout dealerLayout;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    /**
     * onHiddenChanged fires on show and hide transactions, where onResume does not run, so coming
     * back into view refreshes here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = ChatCache.getAccount();
        setPageName(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's activity field rather than the given inflater. With
        // attachToRoot false, the fragment manager adds the view to the container.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_me, container, false);
        // Clears the backgrounds of the head bar and the back button.
        rootView.findViewById(R.id.rl_head).setBackgroundResource(android.R.color.transparent);
        rootView.findViewById(R.id.btn_head_back).setBackgroundResource(android.R.color.transparent);
        setTitleBar(rootView, R.string.main_tab_me);
        initViews();
        if (badgeCount > 0) {
            newBadge.setVisibility(View.VISIBLE);
        } else {
            newBadge.setVisibility(View.GONE);
        }
        return rootView;
    }

    public void setBadgeCount(int count) {
        badgeCount = count;
        // Before onCreateView the badge view is still null, so only the count is stored;
        // onCreateView applies it later.
        if (newBadge != null) {
            if (badgeCount > 0) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        refresh();

    }

    /**
     * User info is loaded first, then the host's tabs are refreshed, then the user info view.
     */
    public void refresh() {
        loadUserInfo(false);
        refreshMainActivity();
        refreshUserInfoView();
    }

    public void refreshMainActivity() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refreshTabs();
        }
    }

    public void refreshUserInfoView() {
        if (userInfoView != null) {
            userInfoView.refresh();
        }
    }

    /**
     * 加载我的用户信息
     */
    public void loadUserInfo(boolean forceRemote) {
        // 用户信息
        userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        // A cache miss, or forceRemote set to true, starts a remote fetch, and
        // UserInfoRequestCallback later sets userInfo and calls showUserInfo. Otherwise the cached
        // value is shown at once. refresh passes false, so from there only a cache miss goes
        // remote.
        if (userInfo == null || forceRemote) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new UserInfoRequestCallback(this));
        } else {
            showUserInfo();
        }
    }

    /**
     * Package-private so the remote callback can call it too. It needs userInfoView, which
     * initViews sets.
     */
    final void showUserInfo() {
        userInfoView.setUserInfo(userInfo);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Must run after rootView is inflated, because each lookup searches the fragment_me
        // layout.
        userInfoView = (UserInfoView) rootView.findViewById(R.id.mUserInfoView);
        // The view's edit and shop actions go to UserFunctionClickListener.
        userInfoView.setOnUserFuntionClick(new UserFunctionClickListener(this));
        paipuLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_paipu);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_share);
        circleLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_circle);
        settingsLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_settings);
        shopLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_shop);
        dealerLayout = (LinearLayout) rootView.findViewById(R.id.ll_me_dealer);
        newBadge = (ImageView) rootView.findViewById(R.id.iv_dealer_new);

        // Each of the six rows sends its clicks to onClick, which dispatches on the view id.
        paipuLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        circleLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        dealerLayout.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_me_friend:
                startActivity(new Intent(getActivity(), FriendsListActivity.class));
                break;
            case R.id.ll_me_group:
                startActivity(new Intent(getActivity(), GroupListActivity.class));
                break;
            case R.id.ll_me_club:
                startActivity(new Intent(getActivity(), ClubListActivity.class));
                break;
            case R.id.ll_me_paipu:
                startActivity(new Intent(getActivity(), PaipuCollectActivity.class));
                break;
            case R.id.ll_me_share:
                // Share is handed to the host activity and does nothing when the host is not
                // MainActivity.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openShare();
                }
                break;
            case R.id.ll_me_circle:
                startActivity(new Intent(getActivity(), CircleActivity.class));
                break;
            case R.id.ll_me_shop:
                ShopActivity.start(getActivity(), 0);
                break;
            case R.id.ll_me_dealer:
                ChatLauncher.openSession(getActivity());
                break;
            case R.id.ll_me_settings:
                // Settings is started for a result with request code 1.
                startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 1);
                break;
            default:
                break;
        }
    }
}
