/*
 * Lets the user edit one text property of a club, its name (key 1) or its introduction (key 2),
 * and hands the edited text back as an activity result. onCreate reads the session id, initial
 * text and edit key from the Intent, sets the length limit and binds the views, then fills them in
 * refreshView. refreshView switches between a centered single-line field and a three-line top-left
 * field. The finish button and key events go to separate listener classes, and finishWithResult
 * returns the key and the current text with RESULT_OK. An EditClubInfoAction is created for
 * requests and cancelled in onDestroy.
 */
package com.jalratra.chesscircle.chat.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.util.StringUtils;
import com.jalratra.chesscircle.ui.action.EditClubInfoAction;
import com.jalratra.chesscircle.ui.base.BaseActivity;
import com.jalratra.chesscircle.ui.filter.EmojiFilter;
import com.jalratra.chesscircle.ui.filter.MaxLengthFilter;
import com.jalratra.chesscircle.widget.ClearableEditTextWithIcon;

/**
 * 编辑圈属性(name or introduce)
 */
public class EditClubItemActivity extends BaseActivity {

    ClearableEditTextWithIcon editText;
    private Button finishButton;
    TextView promptView;

    String sessionId;               // session id
    int editKey;                     // 编辑属性(name or others)
    String data;                    // 初始数据

    /**
     * Default cap of 20 characters, kept for any edit key other than 2.
     */
    private int maxLength = 20;

    EditClubInfoAction editor;

    public static void start(Activity context, String sessionId, int editKey, String data) {
        Intent intent = new Intent();
        intent.setClass(context, EditClubItemActivity.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("edit_key", editKey);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, String sessionId, int editKey, String data, int requestCode) {
        Intent intent = new Intent(context, EditClubItemActivity.class);
        intent.putExtra("session_id", sessionId);
        intent.putExtra("edit_key", editKey);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_item);

        sessionId = getIntent().getStringExtra("session_id");
        data = getIntent().getStringExtra("data");
        // The initial text is passed through StringUtils.sanitize before it is shown.
        data = StringUtils.sanitize(data);
        // Without the extra the key is 10, which matches no case: the cap stays 20 and refreshView
        // shows the name title with an empty field.
        editKey = getIntent().getIntExtra("edit_key", 10);

        // Must run before bindViews, which builds the length filter from maxLength.
        configureLength();
        bindViews();

        editor = new EditClubInfoAction(this, null);
        // Runs after bindViews because it writes into editText and promptView.
        refreshView();
    }

    private void configureLength() {
        switch (editKey) {
            case 1: // name
                maxLength = 20;
                break;
            case 2: // introduce
                maxLength = 60;
                break;
        }
    }

    public void refreshView(){
        int title = R.string.club_create_name;
        int prompt = R.string.club_eedit_name_desc;
        // Local copy that shadows the field; it stays empty unless the key is 1 or 2.
        String data = "";
        switch (editKey) {
            case 1: // name
                data = this.data;
                editText.setSingleLine(true);
                editText.setShowDeleteBtn(true);
                editText.setGravity(Gravity.CENTER);
                break;
            case 2: // introduce
                title = R.string.club_edit_introduce;
                prompt = R.string.club_eedit_introduce_desc;
                data = this.data;
                editText.setSingleLine(false);
                editText.setShowDeleteBtn(false);
                editText.setLines(3);
                editText.setGravity(Gravity.LEFT|Gravity.TOP);
                break;
        }
        setHeadTitle(title);
        promptView.setText(prompt);
        editText.setText(data);
    }

    private void bindViews() {
        editText = (ClearableEditTextWithIcon) findViewById(R.id.edt_group_name);
        finishButton = (Button) findViewById(R.id.btn_finish);
        promptView = (TextView) findViewById(R.id.tv_edit_prompt);
        finishButton.setOnClickListener(new ClubItemEditSaveListener(this));
        // Only keys other than the introduction get the length cap and the emoji filter; key 2
        // text is entered without these filters.
        if(editKey != 2)
            editText.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength), new EmojiFilter()});
        editText.setOnKeyListener(new ClubItemEditKeyListener(this));
    }

    RequestCallback2 listener = new EditClubItemCallback(this);

    /**
     * 保存并返回结果
     */
    final void finishWithResult() {
        showProgress(false);

        // The result Intent is only delivered to the caller's onActivityResult, so the named class
        // is never started; the caller reads edit_key and data.
        Intent intent = new Intent(this, ClubEditActivity.class);
        intent.putExtra("edit_key", editKey);
        intent.putExtra("data",editText.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(editor != null){
            editor.cancelRequests();
            editor = null;
        }
    }
}
