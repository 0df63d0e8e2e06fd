/*
 * Drives UserOrderUnReceiverActivity under Robolectric against a StubServer, opening it with a
 * "regAroCommon" key and then checking the URL its web view loaded, the toolbar title and any
 * toast. Each test assigns the server field itself rather than relying on a @Before, so tearDown
 * stops whichever server the test started last. The failure test stops one server and starts a
 * second before retrying, so tearDown stops the second. find walks the view tree to reach a view
 * that has no id of its own.
 */
package com.wellebex.user.a1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserOrderUnReceiverActivityTest {
    /**
     * Set inside each test; tearDown dereferences it, so a test that never assigns it would make
     * tearDown throw NullPointerException.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so the key extra has already
     * been read when this returns.
     */
    private UserOrderUnReceiverActivity open(String key) {
        return Robolectric.buildActivity(UserOrderUnReceiverActivity.class,
                new Intent().putExtra("regAroCommon", key)).setup().get();
    }

    /**
     * Null until the activity's CustomWebView has loaded a URL, which is why tests poll it instead
     * of reading it once.
     */
    private static String loaded(UserOrderUnReceiverActivity a) {
        return shadowOf(((CustomWebView) a.findViewById(R.id.webView)).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void showsTheServersPageForEachKey() throws Exception {
        server = TestSupport.startServer();
        // Each pair is a key and a text that the page behind the loaded URL must contain; both
        // keys expect the same toolbar title.
        for (String[] c : new String[][]{{"unReceiverNotify", "未收到通知说明"}, {"regAroIntro", "经纪人入驻说明"}}) {
            final UserOrderUnReceiverActivity a = open(c[0]);
            TestSupport.waitUntil(() -> loaded(a) != null);
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // response body as one token.
            assertTrue(new Scanner(new URL(loaded(a)).openStream(), "UTF-8").useDelimiter("\\A").next().contains(c[1]));
            assertEquals(a.getString(R.string.wellebex_order_center_header_title_fun_intro),
                    ((Toolbar) a.findViewById(R.id.wellebexToolBar)).getTitle());
        }
    }

    @Test
    public void unknownKeyShowsTheTitleOnly() throws Exception {
        server = TestSupport.startServer();
        // A key that matches neither known page leaves the title set but shows no dialog and loads
        // no URL.
        UserOrderUnReceiverActivity a = open("other");
        assertEquals(a.getString(R.string.wellebex_order_center_header_title_fun_intro),
                ((Toolbar) a.findViewById(R.id.wellebexToolBar)).getTitle());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(loaded(a));
    }

    @Test
    public void unreachableServerShowsTheFailViewThatAsksAgain() throws Exception {
        server = TestSupport.startServer();
        // Stopping the server straight after starting it makes the activity's request fail, which
        // should produce the network-error toast.
        server.stop();
        final UserOrderUnReceiverActivity a = open("unReceiverNotify");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.wellebex_net_error), ShadowToast.getTextOfLatestToast());
        // The fail hint has no id, so it is found by its text; its parent is the container whose
        // visibility toggles and which takes the click.
        View fail = (View) find(a.findViewById(R.id.wellebexWholeView), a.getString(R.string.wellebex_whole_fail_hint)).getParent();
        assertEquals(View.VISIBLE, fail.getVisibility());
        // A fresh server must be up before the click so the retry can succeed; tearDown then stops
        // this instance.
        server = TestSupport.startServer();
        fail.performClick();
        TestSupport.waitUntil(() -> loaded(a) != null);
        assertEquals(View.GONE, fail.getVisibility());
    }

    /**
     * Depth-first, pre-order search returning the first TextView whose text equals the given text,
     * or null; for a non-group view the loop condition fails at once.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
