/*
 * Checks that account fields written through AccountManager outlast a rebuilt singleton and feed
 * the request parameters. reopen clears the static instance field by reflection, so the next
 * getInstance makes a new manager from the context. The test writes the fields, reopens, reads
 * them back, checks uid and token in the built params, and then checks that a non-zero reply code
 * leaves the saved collect count alone.
 */
package com.jalratra.chesscircle.hands;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.user.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    /** A new process: the store is read again from the preferences file. */
    private static AccountManager reopen(Context context) throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A static field is set with a null target; once it is null, getInstance has no cached
        // object to hand back.
        instance.set(null, null);
        return AccountManager.getInstance(context);
    }

    @Test
    public void accountSavedAtLoginSurvivesARestartAndSignsLaterRequests() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountManager saved = reopen(context);
        saved.setUid("10086");
        saved.setToken("tk");
        saved.savePhone("13800000000");
        saved.savePassword("e14fcd72fc01736928c70c08a0328de5");
        saved.setCoins(1200);
        saved.setDiamond(35);
        // With code 0 the reply's count of 7 becomes the saved collect count, as the assertion
        // after the reopen expects.
        new HandCollectSuccessListener(null, context).handleResponse("{\"code\":0,\"data\":{\"count\":7}}");

        AccountManager read = reopen(context);
        assertEquals("13800000000", read.getPhone());
        assertEquals("e14fcd72fc01736928c70c08a0328de5", read.getPassword());
        assertEquals(1200, read.getCoins());
        assertEquals(35, read.getDiamond());
        assertEquals(7, read.getCollectCount());
        // buildParams takes uid and token from the saved account, so they must survive the reopen
        // too.
        HashMap<String, String> params = ApiParams.buildParams(context);
        assertEquals("10086", params.get("uid"));
        assertEquals("tk", params.get("token"));

        // another code leaves the count as it was
        new HandCollectSuccessListener(null, context).handleResponse("{\"code\":9103,\"data\":{\"count\":0}}");
        assertEquals(7, reopen(context).getCollectCount());
    }
}
