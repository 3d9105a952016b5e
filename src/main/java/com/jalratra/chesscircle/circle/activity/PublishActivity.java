/*
 * Screen for sharing a game record (type 1, ChessRecord) or a hand record (type 2, HandRecord) to
 * the circle with a text note. start and startWithRecord pack type, data and origin into the
 * intent. onCreate unpacks them, builds the CircleAction publisher, sets a toolbar whose send
 * button goes to PublishSendClickListener, and shows a preview for the record kind. publish hands
 * the text and the record's id to the publisher, and onPublished uses the from origin to decide
 * where the user goes next.
 */
package com.jalratra.chesscircle.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.circle.model.CirclePost;
import com.jalratra.chesscircle.circle.view.CirclePaijuView;
import com.jalratra.chesscircle.circle.view.CirclePaipuView;
import com.jalratra.chesscircle.model.ChessRecord;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.ui.action.CircleAction;
import com.jalratra.chesscircle.ui.activity.RecordDetailsActivity;
import com.jalratra.chesscircle.ui.base.BaseActivity;

import java.io.Serializable;

public class PublishActivity extends BaseActivity {

    private static final String TAG = "PublishActivity";

    EditText editText;
    CirclePaipuView paipuView;
    CirclePaijuView paijuView;

    ViewStub stub;
    CircleAction publisher;

    /**
     * Defaults to 1 and is overwritten from the intent in onCreate, again falling back to 1 when
     * the extra is missing.
     */
    int type = 1;
    ChessRecord record;
    HandRecord manual;

    /**
     * Origin screen code; onPublished reads it to pick between closing this screen and jumping to
     * the circle feed.
     */
    public int from = RecordDetailsActivity.FROM_CREATE;

    public static void start(Activity activity, int type, Object data) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("type", type);
        // The cast throws ClassCastException when data is not Serializable; a null data passes
        // through as a null extra.
        intent.putExtra("data", (Serializable) data);
        activity.startActivity(intent);
    }

    /**
     * Unlike start, this variant sets the from extra; without it onCreate falls back to
     * FROM_CREATE.
     */
    public static void startWithRecord(Activity activity, int type, ChessRecord record, int from) {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", record);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircle_publish);
        type = getIntent().getIntExtra("type", 1);
        from = getIntent().getIntExtra("from", RecordDetailsActivity.FROM_CREATE);
        Serializable data = getIntent().getSerializableExtra("data");

        // Data whose class does not match the type leaves both record and manual null, and a type
        // other than 1 or 2 sets neither field.
        if (type == 1 && data instanceof ChessRecord) {
            record = (ChessRecord) data;
        } else if (type == 2 && data instanceof HandRecord) {
            manual = (HandRecord) data;
        }

        publisher = new CircleAction(this, null);
        setupToolbar();
        bindViews();
    }

    private void setupToolbar() {
        setHeadTitle(R.string.main_tab_discovery);
        setHeadRightButton(R.string.send, new PublishSendClickListener(this));
    }

    /**
     * Shares with the screen's type: a record (type 1) by its game id, a hand (type 2) by its hid.
     */
    public void publish(String txt) {
        // Requires the field for the current type to be filled by onCreate. Any type other than 1
        // takes the hand branch and reads manual's hid.
        publisher.share(txt, type,
                type == 1 ? record.getGameInfo().getGid() : manual.getHid(), new PublishShareCallback(this));
    }

    public void onPublished(CirclePost post) {
        // From FROM_OTHER the new post is sent to CircleActivity in its data extra. CLEAR_TOP
        // drops any screens stacked above an existing CircleActivity, and this screen then
        // finishes.
        if (from == RecordDetailsActivity.FROM_OTHER) {
            Intent intent = new Intent(this, CircleActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("data", post);
            startActivity(intent);
            finish();
        } else if (from == RecordDetailsActivity.FROM_LIST || from == RecordDetailsActivity.FROM_CREATE) {
            finish();
        }
    }

    private void bindViews() {
        stub = (ViewStub) findViewById(R.id.mViewStub);
        editText = (EditText) findViewById(R.id.edt_publish);
        paijuView = (CirclePaijuView) findViewById(R.id.mCirclePaijuView);
        paipuView = (CirclePaipuView) findViewById(R.id.mCirclePaipuView);

        // Only the preview matching the type is made visible. A type other than 1 or 2 shows
        // neither preview.
        if (type == 1) {
            // For type 1 the stub is inflated with the game item layout and hidden at once, while
            // the visible preview is paijuView filled with the record.
            stub.setLayoutResource(R.layout.layout_circle_paiju_item);
            stub.inflate();
            stub.setVisibility(View.GONE);
            paijuView.setData(record);
            paijuView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            paipuView.setData(manual);
            paipuView.setVisibility(View.VISIBLE);
        }
    }
}
