/*
 * Robolectric tests of the withholding-registration intro screen, run against a stub server that
 * is started before each test and stopped after it. Each test opens the activity with the same
 * hospital, doctor and department extras. It then waits until the embedded web view has loaded a
 * URL, and checks the next button, the guidance overlay and the intent the screen starts. Login
 * can happen before or after opening: when it happens after, the screen is expected to reload once
 * login succeeds.
 */
package com.wellebex.register;

import android.content.Intent;
import android.view.View;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.register.a1.activity.RegWithholdIntroActivity;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegWithholdIntroActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() drives the activity through create, start and resume, so the screen has already
     * asked for login or started loading when this returns.
     */
    private static RegWithholdIntroActivity open() {
        return Robolectric.buildActivity(RegWithholdIntroActivity.class, new Intent().putExtra("hosId", 1001L)
                .putExtra("docId", 801L).putExtra("depId", 71L).putExtra("hosName", "惠民第一医院")
                .putExtra("branchHosTitle", "总院").putExtra("regType", 0)).setup().get();
    }

    /**
     * Reads the last URL given to the WebView inside the CustomWebView; it stays null until the
     * page loads, which is why tests poll on it.
     */
    private static String loaded(RegWithholdIntroActivity a) {
        return shadowOf(((CustomWebView) a.findViewById(R.id.webView)).getWebView()).getLastLoadedUrl();
    }

    @Test
    public void loggedOutOpensLoginThenReloadsAndHandsOnToSiteChoice() {
        final RegWithholdIntroActivity a = open();
        // With nobody logged in, the first thing the screen launches is the login action.
        assertEquals(UserCenterActionContants.ACTION_USER_LOGIN_A1.val(), shadowOf(a).getNextStartedActivity().getAction());

        // Logging in only after the screen is open checks that the screen reacts to the login by
        // loading its page.
        RegTestSupport.login(server, "10001");
        TestSupport.waitUntil(() -> loaded(a) != null);
        assertTrue(loaded(a).endsWith("page/intro/yun_agent_reg_declaration"));
        View next = a.findViewById(R.id.nextBtn);
        assertTrue(next.isEnabled());
        View guide = a.findViewById(R.id.guidanceView);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the guidance overlay hides it.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        // The next button passes hosId, depId and regType from the opening intent on to the
        // site-choice action unchanged.
        next.performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterActionContants.ACTION_REG_WITHARO_CHOOSE_A1.val(), choose.getAction());
        assertEquals(1001L, choose.getLongExtra("hosId", 0));
        assertEquals(71L, choose.getLongExtra("depId", 0));
        assertEquals(0, choose.getIntExtra("regType", -1));

        // A second instance keeps the overlay hidden, so the dismissal outlives the first
        // activity.
        final RegWithholdIntroActivity again = open();
        TestSupport.waitUntil(() -> loaded(again) != null);
        assertEquals(View.GONE, again.findViewById(R.id.guidanceView).getVisibility());
    }

    @Test
    public void nothingLeftToBookDisablesNext() {
        // User 10002 logs in before the screen opens. For this user the stub data leaves the next
        // button disabled while the guidance still shows.
        RegTestSupport.login(server, "10002");
        final RegWithholdIntroActivity a = open();
        TestSupport.waitUntil(() -> loaded(a) != null);
        assertFalse(a.findViewById(R.id.nextBtn).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.guidanceView).getVisibility());
    }
}
