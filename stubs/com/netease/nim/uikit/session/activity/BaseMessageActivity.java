// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit): only the members this app calls.
package com.netease.nim.uikit.session.activity;

import android.content.Context;
import android.os.Bundle;

import com.netease.nim.uikit.base.BaseAppCompatActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;

/**
 * A session screen: the subclass's layout with its message fragment. Extras: "account" (the session
 * id) and "customization".
 */
public abstract class BaseMessageActivity extends BaseAppCompatActivity {

    public Context mContext;
    public String sessionId;
    protected SessionCustomization customization;
    public MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getContentViewId());
        sessionId = getIntent().getStringExtra("account");
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        MessageFragment fragment = fragment();
        messageFragment = (MessageFragment) switchContent(fragment, fragment.getContainerId());
    }
}
