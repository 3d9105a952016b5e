/*
 * Shows one level of regions from the local region database and hands the final pick back to the
 * screen that started the chain. Without a parent it lists regions whose type equals level; with a
 * parent it lists that region's children. RegionItemClickListener handles taps and calls
 * onRegionSelected, which sends the region to registration, the user profile edit or the club
 * profile edit, depending on source.
 */
package com.jalratra.chesscircle.chat.region.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.chat.region.Region;
import com.jalratra.chesscircle.chat.region.RegionConstants;
import com.jalratra.chesscircle.chat.region.adapter.RegionAdapter;
import com.jalratra.chesscircle.chat.region.db.RegionDBTools;
import com.jalratra.chesscircle.ui.action.EditClubInfoAction;
import com.jalratra.chesscircle.ui.action.EditUserInfoAction;
import com.jalratra.chesscircle.ui.activity.RegisterActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 地区选择：level 0 国家，1 省份，2 城市；source 为发起选择的界面（0 注册，1 编辑我的资料，2 编辑俱乐部资料）
 */
public class RegionActivity extends BaseActivity {

    /** 发起选择的界面：编辑我的资料（target 为我的账号） */
    public static final int SOURCE_USER_EDIT = 1;
    /** 发起选择的界面：编辑俱乐部资料（target 为俱乐部id） */
    public static final int SOURCE_CLUB_EDIT = 2;

    int level;
    String target;
    Region parent;
    String regionPath;
    int clubType;
    int source;

    /**
     * Overload for callers with no club type; it passes 0.
     */
    public static void start(Activity activity, int level, String target, Region parent, String path, int source) {
        start(activity, level, target, parent, path, 0, source);
    }

    public static void start(Activity activity, int level, String target, Region parent, String path, int clubType, int source) {
        Intent intent = new Intent(activity, RegionActivity.class);
        intent.putExtra("level", level);
        intent.putExtra("target", target);
        intent.putExtra("parent", parent);
        intent.putExtra("path", path);
        intent.putExtra("club_type", clubType);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        // Missing extras default to level 0 and source 0, which is the registration flow.
        level = getIntent().getIntExtra("level", 0);
        target = getIntent().getStringExtra("target");
        parent = (Region) getIntent().getSerializableExtra("parent");
        regionPath = getIntent().getStringExtra("path");
        clubType = getIntent().getIntExtra("club_type", 0);
        source = getIntent().getIntExtra("source", 0);
        setHeadTitle(R.string.region_head);

        ArrayList<Region> regions;
        // Top-level lists filter by the type column and child lists by parent id; both bind the
        // value as a selection argument.
        if (parent == null) {
            regions = RegionDBTools.queryRegions(RegionConstants.COLUMN_TYPE + "= ?",
                    new String[]{String.valueOf(level)});
        } else {
            regions = RegionDBTools.queryRegions(RegionConstants.COLUMN_PID + "= ?",
                    new String[]{String.valueOf(parent.getId())});
        }
        ListView listView = (ListView) findViewById(R.id.lv_region);
        listView.setAdapter(new RegionAdapter(this, regions));
        listView.setOnItemClickListener(new RegionItemClickListener(this));
    }

    /**
     * 选定最后一级地区：交回发起选择的界面
     */
    void onRegionSelected(Region region) {
        if (source == 0) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // CLEAR_TOP finishes the region screens stacked above an existing RegisterActivity, so
            // that screen comes back with these extras.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The display text appends this name to the accumulated path; for example, path "A B"
            // and region "C" give "A B C".
            intent.putExtra("region_show", regionPath + " " + region.getName());
            intent.putExtra("region_data", region);
            startActivity(intent);
        } else if (source == SOURCE_USER_EDIT) {
            // Only the region id is sent, as a string; the other profile fields are passed as
            // null, and the callback receives the region.
            new EditUserInfoAction(this, null).resetUserInfo(target, null, null, null, null, String.valueOf(region.getId()), new EditUserInfoCallback(this, region));
        } else if (source == SOURCE_CLUB_EDIT) {
            // Works the same way for a club: target is the club id and only the region field is
            // filled.
            new EditClubInfoAction(this, null).editClubInfo(target, null, null, String.valueOf(region.getId()), null, new ClubEditCallback(this, region));
        }
    }
}
