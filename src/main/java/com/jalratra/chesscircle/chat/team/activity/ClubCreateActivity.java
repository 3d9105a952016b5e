/*
 * Creates a club from a trimmed name and a province taken from the local region database.
 * ClubAction sends the request. The response's data.tid is then looked up with
 * TeamService.queryTeam, and the lookup result goes to ClubCreateCallback. handleCreateSuccess
 * caches the team, shows a toast and closes the screen. Pending ClubAction requests are cancelled
 * in onDestroy.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.ui.action.ClubAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.widget.ToastUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 创建俱乐部：名称和所在地区交给服务器，服务器建好俱乐部的群后取回群资料
 */
public class ClubCreateActivity extends BaseActivity implements View.OnClickListener {

    EditText nameEdit;
    Spinner areaSpinner;
    Button createButton;
    ArrayList<Region> provinces;
    ClubAction clubAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_create);
        setHeadTitle(R.string.club_create_head);
        nameEdit = (EditText) findViewById(R.id.edt_club_create_name);
        areaSpinner = (Spinner) findViewById(R.id.sp_club_create_area);
        createButton = (Button) findViewById(R.id.btn_club_create_submit);
        createButton.setOnClickListener(this);

        // provinces and the spinner names are built in the same order, so a spinner position
        // indexes straight into provinces.
        provinces = RegionDBTools.queryProvinces();
        ArrayList<String> names = new ArrayList<>();
        for (Region region : provinces) {
            names.add(region.getName());
        }
        areaSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        // With no provinces in the database the spinner is hidden, and the request later carries
        // area 0.
        areaSpinner.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        clubAction = new ClubAction(this, null);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a name made only of spaces counts as empty and shows the empty-name tip.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showTip(R.string.club_name_empty);
            return;
        }
        int position = areaSpinner.getSelectedItemPosition();
        // An out-of-range position, such as -1 when nothing is selected, falls back to area 0. For
        // example, position 2 with five provinces sends the id of the third province.
        int areaId = position >= 0 && position < provinces.size() ? provinces.get(position).getId() : 0;
        clubAction.createClub(name, areaId, null, new RequestCallback() {
            @Override
            public void onSuccess(int code, String response, Throwable error) {
                try {
                    // A missing field or bad JSON in the response lands in the catch and shows the
                    // failure toast instead of querying the team.
                    String tid = new JSONObject(response).getJSONObject("data").getString("tid");
                    NIMClient.getService(TeamService.class).queryTeam(tid).setCallback(new ClubCreateCallback(ClubCreateActivity.this));
                } catch (Exception e) {
                    showTip(R.string.club_create_failed);
                }
            }

            @Override
            public void onError(int code, String response, Throwable error) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void handleCreateSuccess(Team team) {
        // Puts the new team in the cache at once, so screens that read TeamDataCache can find it
        // before any later sync.
        TeamDataCache.getInstance().addOrUpdateTeam(team);
        ToastUtils.show(getApplicationContext(), R.string.create_team_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void showTip(int resId) {
        ToastUtils.show(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showUpdateResult(int resId) {
        showTip(resId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still in flight when the screen goes away.
        clubAction.cancelRequests();
    }
}
