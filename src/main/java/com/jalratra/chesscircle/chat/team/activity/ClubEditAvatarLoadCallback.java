/*
 * Callback passed to editClubInfo after an avatar upload. When onError receives code 0 it redraws
 * the club avatar from the uploaded URL at the default thumb size; any other code, and onFailure,
 * do nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

class ClubEditAvatarLoadCallback implements RequestCallback2 {
    final ClubEditAvatarUploadCallback parent;
    final String url;

    ClubEditAvatarLoadCallback(ClubEditAvatarUploadCallback editAvatarUploadCallback, String s) {
        parent = editAvatarUploadCallback;
        url = s;
    }

    public void onFailure() {
    }

    public void onError(int i, String s, Throwable throwable) {
        // The team id comes from the upload callback's activity, reached through parent.
        if (i == 0)
            parent.activity.avatarImage.loadClubAvatarByUrl(parent.activity.team.getId(), url, HeadImageView.DEFAULT_AVATAR_THUMB_SIZE);
    }
}
