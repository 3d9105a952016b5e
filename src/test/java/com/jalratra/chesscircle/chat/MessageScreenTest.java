/*
 * Drives the UI kit's team chat screen under Robolectric, with ImStandIn supplying accounts, teams
 * and messages. setUp logs account "100" in, creates a team owned by "200" with "100" as a member,
 * and drains the main looper. open then builds TeamChatActivity with that team id and an optional
 * SessionCustomization in its intent, and gives the fragment the cached team. Each test acts on
 * the screen or on the IM side and calls idle to deliver queued callbacks. It then reads what the
 * message list shows through shown and collect, which lay the ListView out and gather visible
 * texts by view id.
 */
package com.jalratra.chesscircle.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.session.fragment.TeamMessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageScreenTest {

    /** A team chat screen built as GameMessageActivity builds its fragment (extras, "type", container). */
    public static class TeamChatActivity extends BaseMessageActivity {
        /**
         * Assigned in fragment(), which runs while the activity is created, so this stays null
         * until open's setup() returns; open reads it to give the fragment its team.
         */
        TeamMessageFragment teamFragment;

        @Override
        protected MessageFragment fragment() {
            // Reuses the intent's extras, so the "account" and "customization" values put by open
            // reach the fragment. open always sets extras, so this bundle is not null here.
            Bundle arguments = getIntent().getExtras();
            arguments.putSerializable("type", SessionTypeEnum.Team);
            teamFragment = new TeamMessageFragment();
            teamFragment.setArguments(arguments);
            // The fragment goes into the window's root content frame, not into a container of the
            // layout returned below.
            teamFragment.setContainerId(android.R.id.content);
            return teamFragment;
        }

        @Override
        protected int getContentViewId() {
            // The fragment goes into the window's content frame beside this placeholder row.
            return android.R.layout.simple_list_item_1;
        }
    }

    /** An input action as the app's actions are written: it sends a message of its own. */
    static class TipAction extends BaseAction {
        TipAction() {
            super(R.drawable.nim_avatar_group, R.string.nim_recent_custom);
        }

        @Override
        public void onClick() {
            // getAccount() is the session id, here the team id, which is why the test expects
            // "提示:" followed by teamId.
            IMMessage tip = MessageBuilder.createTipMessage(getAccount(), getSessionType());
            tip.setContent("提示:" + getAccount());
            // Hands the message to the action's container, so it goes out through the open session
            // as typed text would.
            sendMessage(tip);
        }
    }

    private String teamId;

    /**
     * Runs every task queued on the main looper; callbacks from the IM side and list refreshes
     * reach the UI only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        ImStandIn.reset();
        ImStandIn.registerAccount("100", "t100", "张三", null);
        ImStandIn.registerAccount("200", "t200", "李四", null);
        NIMClient.getService(AuthService.class).login(new LoginInfo("100", "t100"));
        // Delivers the login result before the UI kit is told which account is current.
        idle();
        NimUIKit.init(RuntimeEnvironment.getApplication());
        NimUIKit.setAccount("100");
        // The team is created by "200" with "100" added, so the logged-in account is a member and
        // may send.
        teamId = ImStandIn.createTeam("200", "牌友群", TeamTypeEnum.Normal, Arrays.asList("100"));
        DataPreparer.prepare();
        idle();
    }

    private TeamChatActivity open(SessionCustomization customization) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamChatActivity.class);
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        ActivityController<TeamChatActivity> controller = Robolectric.buildActivity(TeamChatActivity.class, intent);
        // The theme is set on the instance before setup() runs onCreate, so the views inflate with
        // the app theme.
        controller.get().setTheme(R.style.AppTheme);
        TeamChatActivity activity = controller.setup().get();
        // setTeam comes after setup() because the fragment exists only once onCreate has run.
        activity.teamFragment.setTeam(TeamDataCache.getInstance().getTeamById(teamId));
        idle();
        return activity;
    }

    private static List<String> shownTexts(ListView list) {
        return shown(list, R.id.nim_message_item_text_body, R.id.message_item_notification_label);
    }

    /**
     * Measuring at 720 by 4000 pixels and laying out makes the ListView create its child rows;
     * before layout it has no children to read. ids must hold at least one id, and only the first
     * two are compared.
     */
    private static List<String> shown(ListView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), ids, texts);
        }
        return texts;
    }

    /**
     * Walks depth first. A visible TextView with a matching id is taken and not searched further.
     * Any other ViewGroup is searched child by child, so texts come out in on-screen order.
     */
    private static void collect(View view, int[] ids, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && (view.getId() == ids[0] || (ids.length > 1 && view.getId() == ids[1]))) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), ids, texts);
            }
        }
    }

    @Test
    public void typedMessageIsSentListedAndReachesTheTeam() {
        // Received before the screen opens, so this message must come from the stored history when
        // the list first loads.
        ImStandIn.receiveText("200", teamId, SessionTypeEnum.Team, "来一局？");
        TeamChatActivity activity = open(null);
        ListView list = (ListView) activity.findViewById(R.id.messageListView);
        assertEquals(Arrays.asList("来一局？"), shownTexts(list));
        // The sender (no friend, not yet in the user info cache) is named in the team chat.
        assertEquals(Arrays.asList("李四"), shown(list, R.id.message_item_nickname));

        EditText input = (EditText) activity.findViewById(R.id.editTextMessage);
        input.setText("好，八点开");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        idle();

        // An empty field shows the send was accepted; in the last test a refused send keeps the
        // text.
        assertEquals("", input.getText().toString());
        assertEquals(Arrays.asList("来一局？", "好，八点开"), shownTexts(list));
        // The message is in the account's history and heads the team's recent contact.
        List<IMMessage> history = new ArrayList<>();
        // Both queries answer through callbacks, so the two lists are filled only by the idle()
        // below.
        NIMClient.getService(MsgService.class).querySessionMessages(teamId, SessionTypeEnum.Team)
                .setCallback(new Collect<>(history));
        List<RecentContact> recents = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new Collect<>(recents));
        idle();
        // The newest message is last in the history, while this session comes first among the
        // recent contacts.
        assertEquals("好，八点开", history.get(history.size() - 1).getContent());
        assertEquals("好，八点开", recents.get(0).getContent());

        // A reply while the screen is open is listed too.
        ImStandIn.receiveText("200", teamId, SessionTypeEnum.Team, "收到");
        idle();
        assertEquals(Arrays.asList("来一局？", "好，八点开", "收到"), shownTexts(list));
    }

    @Test
    public void inputActionIsOfferedAndSendsIntoTheSession() {
        SessionCustomization customization = new SessionCustomization();
        // A fresh list holding only TipAction, so the actions bar is expected to show exactly one
        // button.
        customization.actions = new ArrayList<>();
        customization.actions.add(new TipAction());
        TeamChatActivity activity = open(customization);

        LinearLayout actions = (LinearLayout) activity.findViewById(R.id.actionsLayout);
        assertEquals(1, actions.getChildCount());
        actions.getChildAt(0).performClick();
        idle();

        assertEquals(Arrays.asList("提示:" + teamId), shownTexts((ListView) activity.findViewById(R.id.messageListView)));
    }

    @Test
    public void afterLeavingTheTeamNothingIsSent() {
        TeamChatActivity activity = open(null);
        // "200" removes "100" from the team while the chat is open.
        ImStandIn.removeTeamMember("200", teamId, "100");
        idle();

        EditText input = (EditText) activity.findViewById(R.id.editTextMessage);
        input.setText("还在吗");
        activity.findViewById(R.id.buttonSendMessage).performClick();
        idle();

        // Nothing was sent, so the typed text stays in the field and no row appears; the cache no
        // longer counts the team as the account's own.
        assertEquals("还在吗", input.getText().toString());
        assertTrue(shownTexts((ListView) activity.findViewById(R.id.messageListView)).isEmpty());
        assertFalse(TeamDataCache.getInstance().isMyTeam(teamId));
    }

    /**
     * Appends a successful query's result to the given list. Failures and exceptions add nothing,
     * so a failed query leaves the list empty and the test's get calls then throw.
     */
    static class Collect<T> implements com.netease.nimlib.sdk.RequestCallback<List<T>> {
        final List<T> into;

        Collect(List<T> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(List<T> param) {
            into.addAll(param);
        }

        @Override
        public void onFailed(int code) {
        }

        @Override
        public void onException(Throwable exception) {
        }
    }
}
