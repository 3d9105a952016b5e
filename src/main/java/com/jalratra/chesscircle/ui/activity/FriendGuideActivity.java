/*
 * Friend invitation step shown with no back button and swipe-back turned off. Adding friends opens
 * PhoneContactActivity with 1 and finishes; skipping, or pressing Back, starts MainActivity and
 * leaves this screen. The base class's transition hooks are overridden to return false and the
 * RIGHT mode.
 */
package com.jalratra.chesscircle.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.contact.activity.PhoneContactActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.netease.nim.uikit.base.BaseAppCompatActivity;

/**
 * @Description: 好友邀请界面
 */
public class FriendGuideActivity extends BaseActivity implements View.OnClickListener {

    Button addFriendButton;
    Button skipButton;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_guide);
        // With swipe-back off and the back button hidden, leaving goes through the two buttons or
        // the Back key.
        setSwipeBackEnable(false);

        initTitle();
        initViews();
    }

    private void initViews(){
        addFriendButton = (Button) findViewById(R.id.btn_friend_add);
        skipButton = (Button) findViewById(R.id.btn_friend_not);


        addFriendButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    private void initTitle(){
        hideBackButton();
        setHeadTitle(R.string.friend_guide_head);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_friend_add:  // 添加朋友（从通讯录）
                PhoneContactActivity.start(this, 1);
                finish();
                break;
            case R.id.btn_friend_not: // 跳过
                MainActivity.start(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before super.onBackPressed finishes this one, so Back does what
        // Skip does.
        MainActivity.start(this);
        super.onBackPressed();
    }


    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.RIGHT;
    }
}
