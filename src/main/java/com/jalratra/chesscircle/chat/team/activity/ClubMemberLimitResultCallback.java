/*
 * Handles the reply to a member-limit purchase. onError carries every server reply: code 0 is
 * success and refreshes the team and limit info, 3001 opens the shop dialog, and any other code or
 * a transport failure shows a failed result.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class ClubMemberLimitResultCallback implements RequestCallback2 {
    final ClubMemberLimitActivity activity;

    ClubMemberLimitResultCallback(ClubMemberLimitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(int code, String response, Throwable exception) {
        if(code == 0) {
            this.activity.showPurchaseResult(true);
            // This callback only ever sets purchased to true, never back to false.
            if(!this.activity.purchased) {
                this.activity.purchased = true;
            }

            this.activity.refreshTeamInfo();
            this.activity.refreshLimitInfo();
        }
        else if(code == 3001) {
            this.activity.showShopDialog();
        }
        else {
            this.activity.showPurchaseResult(false);
        }
    }

    @Override
    public void onFailure() {
        this.activity.showPurchaseResult(false);
    }
}

/**
 * 回调监听
 *
 */
