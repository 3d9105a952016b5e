/*
 * Handles the two actions of MeFragment's user info view. Edit starts EditUserInfoActivity for a
 * result with request code 3 through the host activity, so the result goes to that activity. Shop
 * clicks the fragment's shop row, so both paths into the shop behave the same.
 */
package com.jalratra.chesscircle.ui.fragment;

import android.content.Intent;

import com.jalratra.chesscircle.chat.contact.activity.EditUserInfoActivity;
import com.jalratra.chesscircle.view.UserInfoView;

class UserFunctionClickListener implements UserInfoView.OnUserFunctionClickListener {
    final MeFragment fragment;

    UserFunctionClickListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onEditUserInfo() {
        fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), EditUserInfoActivity.class), 3);
    }

    @Override
    public void onShopClick() {
        fragment.shopLayout.performClick();
    }
}
