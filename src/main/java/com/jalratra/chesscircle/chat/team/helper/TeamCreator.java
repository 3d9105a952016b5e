/*
 * Static helpers that create teams through TeamService with different field sets. createNormalTeam
 * shows a loading dialog and passes the result to CreateTeamCallback, which closes the dialog,
 * navigates and notifies the caller. The other methods send the request straight away and pass the
 * raw Team result to the caller's callback, with no dialog, toast or navigation.
 */
package com.jalratra.chesscircle.chat.team.helper;

import android.content.Context;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 创建群的辅助类
 */
public class TeamCreator {
    /**
     * Also used by CreateTeamCallback as its log tag.
     */
    static final String TAG = TeamCreator.class.getSimpleName();
    private static boolean creating;

    /**
     * 创建群方法
     *
     * @param context           上下文
     * @param accounts          选中的联系人
     * @param openMainActivity  创建的时候，是否打开主页面
     * @param userCallback      外部回调，可为null，意味关于创建群不需要联系外部
     */
    public static void createNormalTeam(Context context, final List<String> accounts, final boolean openMainActivity, final RequestCallback<Void> userCallback) {
        // The dialog stays up until CreateTeamCallback dismisses it on success, failure or
        // exception.
        LoadingDialog.show(context, context.getString(R.string.empty), true);
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "");

        // The team is created as Normal, so no intro or verify type is set; accounts become its
        // initial members.
        NIMClient.getService(TeamService.class)
                .createTeam(fields, TeamTypeEnum.Normal, "", accounts)
                .setCallback(new CreateTeamCallback(openMainActivity, context, userCallback));
    }

    /**
     * Same normal-team request as createNormalTeam but with a caller-given name and no dialog,
     * toast or navigation; the created Team goes straight to userCallback.
     */
    public static void createNamedTeam(String name, List<String> accounts, RequestCallback<Team> userCallback) {
        TeamTypeEnum teamType = TeamTypeEnum.Normal;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);

        NIMClient.getService(TeamService.class)
                .createTeam(fields, teamType, "", accounts)
                .setCallback(userCallback);
    }

    /**
     * All three fields are always put in the map, so a null intro or verifyType is sent as a null
     * value rather than left out.
     */
    public static void createAdvancedTeam(String name, String intro, VerifyTypeEnum verifyType, List<String> accounts, RequestCallback<Team> userCallback) {
        TeamTypeEnum teamType = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        fields.put(TeamFieldEnum.Introduce, intro);
        fields.put(TeamFieldEnum.VerifyType, verifyType);
        // 创建群
        NIMClient.getService(TeamService.class)
                .createTeam(fields, teamType, "", accounts)
                .setCallback(userCallback);
    }

    /**
     * Same as createAdvancedTeam, with the Extension field added to the creation map.
     */
    public static void createAdvancedTeamWithExtension(String name, String intro, String extension, VerifyTypeEnum verifyType, List<String> accounts, RequestCallback<Team> userCallback) {
        TeamTypeEnum teamType = TeamTypeEnum.Advanced;
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        fields.put(TeamFieldEnum.Introduce, intro);
        fields.put(TeamFieldEnum.Extension, extension);
        fields.put(TeamFieldEnum.VerifyType, verifyType);

        NIMClient.getService(TeamService.class)
                .createTeam(fields, teamType, "", accounts)
                .setCallback(userCallback);
    }
}
