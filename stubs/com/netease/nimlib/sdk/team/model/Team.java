// In-process stand-in for the NetEase IM SDK (com.netease.nimlib), written from this app's calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

/** A team as the logged-in account sees it. */
public interface Team {
    String getId();

    String getName();

    TeamTypeEnum getType();

    String getCreator();

    int getMemberCount();

    String getIntroduce();

    VerifyTypeEnum getVerifyType();

    String getExtension();

    String getExtServer();

    boolean isMyTeam();

    /** Message notifications of this team are off for the logged-in account. */
    boolean mute();
}
