/*
 * Checks that the game name box's two filters together drop blanks and symbols when text arrives
 * one piece at a time. It also checks that the app's resources resolve in a themed AppCompat
 * activity.
 */
package com.jalratra.chesscircle.ui.filter;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.widget.EditText;

import com.jalratra.chesscircle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    /** A game name box filtered as GameCreateActivity does, in an AppCompat activity themed by aapt's R. */
    @Test
    public void gameNameBoxDropsBlanksAndSymbolsTypedOneByOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        EditText name = new EditText(activity);
        activity.setContentView(name);
        name.setFilters(new InputFilter[] { new BlankInputFilter(), new SpecialCharFilter() });

        // Each append passes through both filters on its own. The space, "#" and newline are
        // removed, while the other pieces stay.
        for (String typed : new String[] { "德", " ", "州", "#", "\n", "A1" }) {
            name.append(typed);
        }

        assertEquals("德州A1", name.getText().toString());
        assertEquals("德州俱乐部", activity.getString(R.string.app_name));
    }
}
