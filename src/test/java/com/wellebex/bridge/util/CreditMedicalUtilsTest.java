/*
 * Drives the credit-medical dialogs end to end against a StubServer. Each test opens a dialog on a
 * PlainHostActivity, presses its positive button and pumps the main looper until results arrive.
 * It then checks the dialog text, toasts, the server's records and the started Intents. Request
 * callbacks and PatientRefreshEvents from the EventBus all land in one list, so its size counts
 * results and its order shows which came first. setUp logs user 10001 in before the activity is
 * created and registers for events; tearDown unregisters and stops the server.
 */
package com.wellebex.bridge.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.wellebex.TestSupport;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.enums.PatientEnums;
import com.wellebex.bridge.event.PatientRefreshEvent;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.a1.response.creditmedical.CreditUserAuthHosRes;
import com.wellebex.netbus.a1.response.patient.PatientRes;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.selfpay.a1.view.PlainHostActivity;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditMedicalUtilsTest {
    private StubServer server;
    private PlainHostActivity activity;
    /**
     * Holds success data, failure kinds and refresh events in arrival order; the tests wait on its
     * size.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * onSuccess records the data and onFail records the failure kind, so one list tells the
     * outcomes apart by value, for example "true" against "NO_PATIENT".
     */
    private final IHttpRequestListener<String> callback = new IHttpRequestListener<String>() {
        @Override
        public void onSuccess(String data, List<String> dataList, String msg) {
            answers.add(data);
        }

        @Override
        public void onFail(String kind, String msg) {
            answers.add(kind);
        }
    };

    /**
     * EventBus finds this by its onEventMainThread name after register(this) and runs it on the
     * main thread. That is why waitUntil must pump the main looper before the event shows up.
     */
    public void onEventMainThread(PatientRefreshEvent event) {
        answers.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server, "10001");
        activity = Robolectric.setupActivity(PlainHostActivity.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Returns the latest AlertDialog Robolectric recorded, which may be a ProgressDialog while a
     * request is still loading.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static void positive() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void authorizeAndRevokeAfterConfirming() {
        // With both flags true the dialog asks to authorize. With both false, as below, it asks to
        // revoke.
        CreditMedicalUtils.showCreditMedicalAuthDialog(activity, 2001L, true, true, callback);
        assertEquals("授权后，该就诊人可先就医后付费，确定授权吗？", message());
        assertEquals("授权", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        positive();
        // Two answers are expected, checked in order next: the callback's "true", then a
        // PatientRefreshEvent.
        TestSupport.waitUntil(() -> answers.size() == 2);
        assertEquals("true", answers.get(0));
        assertTrue(answers.get(1) instanceof PatientRefreshEvent);
        // Reads the patient record held by the server, so the change is checked where it was
        // stored rather than only on the client.
        assertTrue(server.data().find("patients", "patId", 2001).getBooleanValue("creditAuth"));
        assertEquals("信用就医授权成功", ShadowToast.getTextOfLatestToast());

        CreditMedicalUtils.showCreditMedicalAuthDialog(activity, 2001L, false, false, callback);
        assertEquals("取消授权后，该就诊人将不能使用信用就医，确定取消吗？", message());
        positive();
        // The count continues from 2, so this waits for the revoke's callback answer at index 2.
        TestSupport.waitUntil(() -> answers.size() == 3);
        assertEquals("false", answers.get(2));
        assertEquals(false, server.data().find("patients", "patId", 2001).getBooleanValue("creditAuth"));
        assertEquals("已取消信用就医授权", ShadowToast.getTextOfLatestToast());

        // another user's patient is refused
        CreditMedicalUtils.showCreditMedicalAuthDialog(activity, 2003L, true, true, callback);
        positive();
        // The refusal reaches onFail, so the failure kind NO_PATIENT is recorded. The toast
        // carries the server's message, and patient 2003 stays unauthorized on the server.
        TestSupport.waitUntil(() -> answers.size() == 4);
        assertEquals("NO_PATIENT", answers.get(3));
        assertEquals("就诊人不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(false, server.data().find("patients", "patId", 2003).getBooleanValue("creditAuth"));
    }

    @Test
    public void introComesFromServerAndIsKept() {
        CreditMedicalUtils.showCreditMedicalHintDialog(activity);
        // Waits until the loading ProgressDialog is replaced by the intro dialog, since both are
        // AlertDialogs.
        TestSupport.waitUntil(() -> dialog() != null && !(dialog() instanceof ProgressDialog) && dialog().isShowing());
        assertEquals("什么是信用就医", shadowOf(dialog()).getTitle().toString());
        assertTrue(message().startsWith("信用就医："));
        // The intro is kept in shared preferences under CDT_SERVICE_INTRO as the raw server text
        // with HTML tags. The dialog's message starts with plain text.
        assertTrue(SharedPreferencesUtil.getXmlStringData("CDT_SERVICE_INTRO").contains("<p>"));
        positive();

        // later dialogs need no server
        WellebexServerManager.setServerUrl("http://localhost:1/");
        // The server URL set just above is port 1 on localhost, so a request would fail and the
        // intro shown below must come from what was kept. An empty CreditUserAuthHosRes is enough
        // for this prompt.
        CreditUserAuthHosRes hos = new CreditUserAuthHosRes();
        CreditMedicalUtils.showFirstOpenCreditThenPayDialog(activity, 1001, hos);
        assertTrue(message().startsWith("信用就医："));
        positive();
        // The positive button opens the auth scheme as an ACTION_VIEW Intent. It sets
        // autoAuthPatient, and the int hospital id 1001 arrives as a long extra.
        Intent scheme = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, scheme.getAction());
        assertEquals(StringUtil.getAuthCreditScheme(), scheme.getDataString());
        assertTrue(scheme.getBooleanExtra("autoAuthPatient", false));
        assertEquals(1001L, scheme.getLongExtra("hosId", -1));
    }

    @Test
    public void anIntroTheServerDoesNotHoldShowsOnlyTheTitle() throws Exception {
        // creditIntro is a static field and may hold a value left by an earlier test in this JVM.
        // Clearing it forces a new server request.
        java.lang.reflect.Field cached = CreditMedicalUtils.class.getDeclaredField("creditIntro");
        cached.setAccessible(true);
        cached.set(null, null);
        // Without paramValue the server answers with no intro text.
        server.data().find("personalizedParams", "paramCode", "CDT_SERVICE_INTRO").remove("paramValue");
        CreditMedicalUtils.showCreditMedicalHintDialog(activity);
        TestSupport.waitUntil(() -> dialog() != null && !(dialog() instanceof ProgressDialog) && dialog().isShowing());
        assertEquals("什么是信用就医", shadowOf(dialog()).getTitle().toString());
        // The message is an empty string rather than null, since message() calls toString on it.
        assertEquals("", message());
    }

    @Test
    public void completeInfoPromptOpensAddPatient() {
        // Only patId is set; the patient must reach the add screen as a Parcelable keyed by
        // PatientRes's class name.
        PatientRes patient = new PatientRes();
        patient.setPatId(2002L);
        CreditMedicalUtils.showToPerfectDialog(activity, patient, 1001L, "惠民第一医院", "");
        assertEquals("就诊人信息不完整，请先完善就诊人信息", message());
        positive();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientActionContants.ACTION_PATIENT_ADD_A1.val(), add.getAction());
        assertEquals(1001L, add.getLongExtra("hosId", -1));
        assertEquals("惠民第一医院", add.getStringExtra("hosName"));
        // The mode enum is keyed by its class name, in the same way as the enum extra in the
        // openNewActivity test.
        assertEquals(PatientEnums.PatientAddMode.PERFECT, add.getSerializableExtra(PatientEnums.PatientAddMode.class.getName()));
        assertEquals(Long.valueOf(2002), ((PatientRes) add.getParcelableExtra(PatientRes.class.getName())).getPatId());
    }
}
