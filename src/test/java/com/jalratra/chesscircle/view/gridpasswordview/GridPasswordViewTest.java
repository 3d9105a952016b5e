package com.jalratra.chesscircle.view.gridpasswordview;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    /** The game code box: each digit typed moves into a cell; the sixth reports the full code, a seventh is ignored. */
    @Test
    public void reportsEachChangeAndTheSixDigitsOnceFull() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GridPasswordView codeView = new GridPasswordView(activity);
        activity.setContentView(codeView);
        final List<String> changes = new ArrayList<>();
        final List<String> finished = new ArrayList<>();
        codeView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                changes.add(psw);
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        EditText input = (EditText) codeView.getChildAt(0);

        for (String typed : new String[] { "1", "2", "3", "4", "5" }) {
            input.append(typed);
        }
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.append("58");
        input.append("9");

        assertEquals("[1, 12, 123, 1234, 12345, 1234, 123458]", changes.toString());
        assertEquals("[123458]", finished.toString());
        assertEquals("", input.getText().toString());
        assertEquals("●", ((TextView) codeView.getChildAt(6)).getText().toString());
        codeView.setPasswordVisibility(true);
        assertEquals("8", ((TextView) codeView.getChildAt(6)).getText().toString());
    }
}
