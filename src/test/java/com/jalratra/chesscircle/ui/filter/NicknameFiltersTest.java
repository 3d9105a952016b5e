/*
 * Tests the nickname box's filter pair, a 10-character cap and an emoji filter. The box is a fresh
 * EditText in a bare AppCompat activity, rebuilt before each test.
 */
package com.jalratra.chesscircle.ui.filter;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NicknameFiltersTest {

    EditText nickname;

    /** The nickname box as SetPasswordActivity filters it: at most 10 characters, no emoji. */
    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        nickname = new EditText(activity);
        activity.setContentView(nickname);
        nickname.setFilters(new InputFilter[] { new MaxLengthFilter(10), new EmojiFilter() });
    }

    @Test
    public void emojiAreDroppedAndTextKept() {
        nickname.append("德州");
        // One emoji is a surrogate pair of two chars, and it is dropped whole.
        nickname.append("\uD83D\uDE00");
        // The symbol plus variation selector must both go, while the text around them stays.
        nickname.append("扑克\u2764\uFE0FAce");

        assertEquals("德州扑克Ace", nickname.getText().toString());
    }

    @Test
    public void inputStopsAtTheMaximumLength() {
        nickname.append("123456789");
        nickname.append("ABC");
        nickname.append("D");

        // After 9 characters, one is left: "ABC" is cut to "A", and "D" then finds the box full
        // and is dropped.
        assertEquals("123456789A", nickname.getText().toString());

        // an edit inside a full box still replaces what it selects
        nickname.getText().replace(0, 3, "xyz");
        // Three characters replaced by three keep the length at 10, so the cap lets the edit
        // through.
        assertEquals("xyz456789A", nickname.getText().toString());
    }
}
