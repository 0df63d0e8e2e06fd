/*
 * Robolectric tests of the report detail screen for lab reports, exam reports and medical records,
 * each run against a fresh stub server with user 10001 logged in. sheet builds the opening intent,
 * open checks that the app declares an activity for its action, and html reads the markup the
 * screen hands to its web view. The tests check the title for each report type and the interpret
 * button's handoff to the doctor list. They also cover the image-report link, hiding the interpret
 * bar for hospital 1002, and how the error text differs between hospital 1003 and a report the
 * server lacks.
 */
package com.wellebex.report.a1.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.CommentActionContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.contants.ReportActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportItemDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logging in before each activity is built means the screen loads its report without a
        // login detour.
        TestSupport.login(server, "10001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Setting the package limits resolveActivity to this app, so the assertion fails if the
     * manifest does not map the intent's action to an activity before the activity is built
     * directly.
     */
    private ReportItemDetailActivity open(Intent intent) {
        intent.setPackage("com.wellebex");
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(ReportItemDetailActivity.class, intent).setup().get();
    }

    /**
     * The report type goes in as a serializable extra keyed by the enum's class name. reportId may
     * be null, as it is for medical records, and the patient id and name are the same in every
     * test.
     */
    private Intent sheet(BridgeContants.ReportType type, String reportId, long hosId) {
        Intent intent = new Intent(ReportActionContants.ACTION_REPORT_ITEM_DETAIL_A1.val());
        intent.putExtra(BridgeContants.ReportType.class.getName(), type);
        intent.putExtra("reportId", reportId);
        intent.putExtra("hosId", hosId);
        intent.putExtra("patId", 2001L);
        intent.putExtra("patName", "张三");
        return intent;
    }

    /**
     * Returns the data of the last loadDataWithBaseURL call, or null until the report content has
     * arrived.
     */
    private static String html(ReportItemDetailActivity activity) {
        WebView webView = ((CustomWebView) activity.findViewById(R.id.reportTvContent)).getWebView();
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(webView).getLastLoadDataWithBaseURL();
        return load == null ? null : load.data;
    }

    /**
     * Depth-first search of the view tree that returns true at the first visible ProgressBar. For
     * example, a group holding a hidden bar and a nested visible bar yields true.
     */
    private static boolean progressShown(View view) {
        if (view instanceof ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (progressShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void labReportShowsHtmlAndHandsOffToInterpretation() {
        final ReportItemDetailActivity activity = open(sheet(BridgeContants.ReportType.JYReport, "JY1001", 1001));
        final TextView answerBtn = (TextView) activity.findViewById(R.id.answerBtn);
        // The html and the answer button can become ready at different times, so the test waits
        // for both before asserting.
        TestSupport.waitUntil(() -> html(activity) != null && answerBtn.getVisibility() == View.VISIBLE);
        assertTrue(html(activity).contains("血常规"));
        assertEquals("检验报告详情", activity.getTitle().toString());
        // Once loaded, no progress bar anywhere under the whole view is still visible.
        assertFalse(progressShown(activity.findViewById(R.id.wellebexWholeView)));

        answerBtn.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlinetreatActionContants.ACTION_ONLINETREAT_DOCTORLIST_A1.val(), next.getAction());
        // The interpret handoff carries the consultation type, the hospital as hosDistId, the
        // sheet id and the report type.
        assertEquals(ChatMessageConsType.INTERPRET_REPORT.getName(), next.getStringExtra("consType"));
        assertEquals(1001L, next.getLongExtra("hosDistId", -1));
        assertEquals("JY1001", next.getStringExtra("sheetId"));
        assertEquals(BridgeContants.ReportType.JYReport, next.getSerializableExtra(BridgeContants.ReportType.class.getName()));

        // Logging out while the screen is open makes it finish.
        WellebexUserManager.getInstance().logout();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examReportOpensItsImageReport() {
        final ReportItemDetailActivity activity = open(sheet(BridgeContants.ReportType.JCReport, "JC1002", 1001));
        TestSupport.waitUntil(() -> html(activity) != null);
        assertTrue(html(activity).contains("胸部CT"));
        assertEquals("检查报告详情", activity.getTitle().toString());

        activity.findViewById(R.id.checkEimgBtn).performClick();
        // The image link arrives asynchronously after the tap, so the test waits for a started
        // activity instead of reading it at once.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActionContants.ACTION_WEB_A1.val(), web.getAction());
        // The image page URL is the stub server's address followed by eimg/ and the sheet id.
        assertEquals("http://localhost:8089/eimg/JC1002", web.getStringExtra("articlelUrl"));
    }

    @Test
    public void medicalRecordShowsHtmlUnderItsTypeName() {
        // A medical record has no reportId. It is identified by accessEmrId and accessVisitId
        // together with the visit-type and medical-type enums.
        Intent intent = sheet(BridgeContants.ReportType.MHReport, null, 1001);
        intent.putExtra(BridgeContants.ReportVisitType.class.getName(), BridgeContants.ReportVisitType.Outpatient);
        intent.putExtra(BridgeContants.HosMedicalType.class.getName(), BridgeContants.HosMedicalType.OutpatientRecord);
        intent.putExtra("accessEmrId", "EMR5001");
        intent.putExtra("accessVisitId", "V5001");
        final ReportItemDetailActivity activity = open(intent);
        TestSupport.waitUntil(() -> html(activity) != null);
        assertTrue(html(activity).contains("急性支气管炎"));
        // For medical records the title is the medical type's name, not a fixed report title.
        assertEquals("门诊病历", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.answerBtn).getVisibility());

        // the chat opens its reports without the interpret button
        intent.putExtra("isShowInterpretReportButton", false);
        // The same intent reopened with isShowInterpretReportButton false hides only the interpret
        // button; the image button stays visible.
        final ReportItemDetailActivity fromChat = open(intent);
        TestSupport.waitUntil(() -> html(fromChat) != null);
        assertEquals(View.GONE, fromChat.findViewById(R.id.answerBtn).getVisibility());
        assertEquals(View.VISIBLE, fromChat.findViewById(R.id.checkEimgBtn).getVisibility());
    }

    @Test
    public void interpretBarHiddenWhereTheHospitalHasItOff() {
        final ReportItemDetailActivity activity = open(sheet(BridgeContants.ReportType.JYReport, "JY2001", 1002));
        // For hospital 1002 the whole bottom bar is hidden once loading ends, so the test waits on
        // that as well as the html.
        TestSupport.waitUntil(() -> html(activity) != null
                && activity.findViewById(R.id.bottomLayout).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.answerBtn).getVisibility());
    }

    @Test
    public void failTextTellsFunctionBuildingFromOtherFailures() throws Exception {
        // errorTextView is private to the base activity, so the test reads it through reflection.
        java.lang.reflect.Field field = WellebexBaseActivity.class.getDeclaredField("errorTextView");
        field.setAccessible(true);

        final ReportItemDetailActivity building = open(sheet(BridgeContants.ReportType.JYReport, "JY1001", 1003));
        final TextView buildingText = (TextView) field.get(building);
        TestSupport.waitUntil(() -> "该功能正在建设中，敬请期待".equals(buildingText.getText().toString()));
        // For hospital 1003 the error container is disabled, so it cannot be tapped to retry.
        assertFalse(((View) buildingText.getParent()).isEnabled());

        // A sheet the server does not have gives the generic failure hint instead. The container
        // stays enabled and no html is ever loaded.
        final ReportItemDetailActivity missing = open(sheet(BridgeContants.ReportType.JYReport, "JY3001", 1001));
        final TextView missingText = (TextView) field.get(missing);
        TestSupport.waitUntil(() -> missing.getString(R.string.wellebex_common_request_fail_hint).equals(missingText.getText().toString()));
        assertTrue(((View) missingText.getParent()).isEnabled());
        assertNull(html(missing));
    }
}
