package com.jalratra.chesscircle.ui.adapter;

import android.view.View;

import com.jalratra.chesscircle.model.UserInfo;

/**
 * A member's avatar in the record: hands the member's account to the adapter's avatar listener.
 */
class MemberClickListener implements View.OnClickListener {

    final RecordMemberListAdapter adapter;
    final UserInfo user;

    MemberClickListener(RecordMemberListAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mOnAvaterClickListener != null) {
            adapter.mOnAvaterClickListener.onStringReceived(user.getAccount());
        }
    }
}
