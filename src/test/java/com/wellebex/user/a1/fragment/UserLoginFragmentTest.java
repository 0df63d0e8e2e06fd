/*
 * Exercises the login fragment hosted in WellebexFragmentHostActivity against a StubServer, with
 * IM state reset by IMTestSupport.freshIM before and after every test. Tests go through open,
 * which waits for the fragment's button, then type and clickLogin; typeLogin chains them with the
 * image code fixed at "1234". Results are read from the next started intent, WellebexUserManager,
 * IM flags, shared preferences or the latest toast. TestSupport.reroute replaces a server route so
 * a test can capture what the fragment sends or force a failure.
 */
package com.wellebex.user.a1.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.UserCenterActionContants;
import com.wellebex.core.util.Handler_SharedPreferences;
import com.wellebex.multimedia.IMTestSupport;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubError;
import com.wellebex.stub.server.StubServer;
import com.wellebex.user.a1.activity.UserOrderCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        IMTestSupport.freshIM();
    }

    @After
    public void tearDown() throws Exception {
        IMTestSupport.freshIM();
        server.stop();
    }

    private WellebexFragmentHostActivity open(Intent intent) {
        WellebexFragmentHostActivity a = Robolectric.buildActivity(WellebexFragmentHostActivity.class, intent).setup().get();
        // The fragment's views are not there straight after setup, so every caller waits here
        // before touching any field.
        TestSupport.waitUntil(() -> a.findViewById(R.id.userBtnLogin) != null);
        return a;
    }

    private static void type(WellebexFragmentHostActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void clickLogin(WellebexFragmentHostActivity a) {
        // Advances the main looper's clock by a second and runs whatever became due, so work the
        // fragment scheduled with a delay has run before the click.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.userBtnLogin).performClick();
    }

    private WellebexFragmentHostActivity typeLogin(Intent intent, String phone, String password) {
        WellebexFragmentHostActivity a = open(intent);
        type(a, R.id.userCeAccount, phone);
        type(a, R.id.userCePassword, password);
        // Every login through this helper sends image code "1234"; loginSendsTheTypedImageCode
        // checks that value arrives at the server.
        type(a, R.id.userEtValiCode, "1234");
        clickLogin(a);
        return a;
    }

    @Test
    public void seededUserAtTheStartLandsOnOrderCenterLoggedInToIM() {
        // Credentials of a user present in the server's data; the server answers with user id
        // "10001" and IM account "pat_10001".
        WellebexFragmentHostActivity a = typeLogin(new Intent(Intent.ACTION_MAIN), "13800000001", "wellebex123");
        // A successful login finishes the host; because it was opened with ACTION_MAIN it also
        // starts the home screen.
        TestSupport.waitUntil(a::isFinishing);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActionContants.ACTION_MAIN_MAIN_A1.val(), home.getAction());
        // Resolving the started intent through the package manager confirms the action maps to
        // UserOrderCenterActivity.
        assertEquals(UserOrderCenterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0).activityInfo.name);
        assertTrue(WellebexUserManager.isUserRealLogined());
        assertEquals("10001", WellebexUserManager.getInstance().getUsId());
        assertFalse(MultimediaIMManager.isNeedIMLogin());
        assertEquals("pat_10001", Handler_SharedPreferences.readObject("wellebexDocIMXml", "wellebexDocIMAccount"));
        // next time the phone is prefilled
        WellebexFragmentHostActivity again = open(new Intent(Intent.ACTION_MAIN));
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.userCeAccount)).getText().toString());
    }

    @Test
    public void loginOpenedFromAScreenReturnsThereAndIntentNameWinsOverRememberedPhone() {
        // A remembered phone is stored first so the assertion below shows the intent's
        // "userLoginName" taking precedence.
        SharedPreferencesUtil.setData("wellebexUserPhone", "13800000009");
        Intent intent = new Intent(UserCenterActionContants.ACTION_USER_LOGIN_A1.val())
                .putExtra("userLoginName", "13800000002").putExtra("userLoginPsw", "wellebex456");
        WellebexFragmentHostActivity a = open(intent);
        assertEquals("13800000002", ((TextView) a.findViewById(R.id.userCeAccount)).getText().toString());
        type(a, R.id.userEtValiCode, "1234");
        clickLogin(a);
        TestSupport.waitUntil(a::isFinishing);
        // Opened with the login action rather than ACTION_MAIN, the host only finishes and returns
        // to its caller; no activity is started.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("10002", WellebexUserManager.getInstance().getUsId());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        WellebexFragmentHostActivity a = typeLogin(new Intent(Intent.ACTION_MAIN), "13800000001", "wrongpass1");
        TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(WellebexUserManager.isUserRealLogined());
        // After the refusal the image code field is emptied, so the user must type a new code.
        assertEquals("", ((TextView) a.findViewById(R.id.userEtValiCode)).getText().toString());
    }

    @Test
    public void loginSendsTheTypedImageCode() throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        // The replacement handler records the "imageCode" parameter and then throws StubError, so
        // the login fails with that message and the test can wait for the toast.
        TestSupport.reroute(server, "user/getPasswordAccessTokenRes", call -> {
            sent.set(call.params.get("imageCode"));
            throw new StubError("LOGIN_FAIL", "验证码错误");
        });
        typeLogin(new Intent(Intent.ACTION_MAIN), "13800000001", "wellebex123");
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1234", sent.get());
    }

    @Test
    public void eachInvalidFieldShowsItsHintAndNothingIsSent() {
        Context app = RuntimeEnvironment.getApplication();
        // Each row is phone, password, image code and expected toast: empty phone, a
        // three-character password (which gets the same hint as an empty one), a blank image code,
        // then valid fields with no network; the no-network row is last so the earlier rows run
        // with a network.
        String[][] cases = {
                {"", "wellebex123", "1234", app.getString(R.string.wellebex_user_phone_error_hint)},
                {"13800000001", "abc", "1234", app.getString(R.string.wellebex_user_password_empty_hint)},
                {"13800000001", "wellebex123", " ", app.getString(R.string.wellebex_user_image_code_empty_hint)},
                {"13800000001", "wellebex123", "1234", app.getString(R.string.wellebex_user_no_net_hint)}};
        WellebexFragmentHostActivity a = open(new Intent(Intent.ACTION_MAIN));
        for (String[] c : cases) {
            if (c[3].equals(app.getString(R.string.wellebex_user_no_net_hint))) {
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            type(a, R.id.userCeAccount, c[0]);
            type(a, R.id.userCePassword, c[1]);
            type(a, R.id.userEtValiCode, c[2]);
            clickLogin(a);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No dialog and no access token show that none of the four attempts reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(WellebexUserManager.getInstance().getAccessToken());
    }

    @Test
    public void registerAndForgetPasswordSendTheirActions() {
        WellebexFragmentHostActivity a = open(new Intent(Intent.ACTION_MAIN));
        // Register and forget-password each start an activity carrying their own action;
        // getNextStartedActivity consumes the first intent, so the second call sees the second.
        a.findViewById(R.id.userTvRegister).performClick();
        assertEquals(UserCenterActionContants.ACTION_USER_REGISTER_A1.val(), shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.userTvForget).performClick();
        assertEquals(UserCenterActionContants.ACTION_USER_FORGET_A1.val(), shadowOf(a).getNextStartedActivity().getAction());
    }
}
