/*
 * Robolectric tests for the doctor-list filter fragment. Each test runs against a stub server that
 * setUp starts and tearDown stops. open hosts the fragment in WellebexFragmentHostActivity, built
 * from an intent whose extras pick the filter mode, and attaches a listener that appends one
 * string per callback to calls. Tests drive the hospital, project, screen and department selectors
 * by clicks or SpinnerShowEvent posts on the default EventBus, advancing the paused main looper
 * where popups are delayed. They then compare the displayed texts and the recorded call sequence.
 */
package com.wellebex.onlinetreatment.a1.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.netbus.a1.response.hospital.HosListRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineSectRes;
import com.wellebex.netbus.a1.response.onlinetreat.OnlineYunsectListRes;
import com.wellebex.onlinetreatment.a1.event.SpinnerShowEvent;
import com.wellebex.onlinetreatment.a1.listener.IDocListSpinnerListener;
import com.wellebex.onlinetreatment.a1.view.OnlinetreatDoctorSelectSpinner;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlinetreatDocSpinnerFragmentTest {
    /**
     * A fresh instance is started for every test in setUp and stopped in tearDown, so no state
     * carries over between tests.
     */
    private StubServer server;
    /**
     * Assigned only by open; it stays null until a test calls it.
     */
    private OnlinetreatDocSpinnerFragment fragment;
    /** 监听收到的调用，如 "hos 1 惠民第一医院" */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() drives the activity through its lifecycle before the fragment is looked up in the
     * container. The listener is attached only after that, so callbacks fired during setup are not
     * recorded. Null section or screen arguments are written as the text "null".
     */
    private void open(Intent intent) {
        WellebexFragmentHostActivity host = Robolectric.buildActivity(WellebexFragmentHostActivity.class, intent).setup().get();
        fragment = (OnlinetreatDocSpinnerFragment) host.getSupportFragmentManager().findFragmentById(R.id.wellebexFragmentContainer);
        fragment.setSpinnerListener(new IDocListSpinnerListener() {
            public void onHospitalSpinner(int position, HosListRes hos) {
                calls.add("hos " + position + " " + hos.getName());
            }

            public void onSectSpinner(OnlineYunsectListRes sect, boolean isNeedLoadData) {
                calls.add("sect " + (sect == null ? null : sect.getYunSectName()) + " " + isNeedLoadData);
            }

            public void onScreenSpinner(OnlineYunsectListRes screen) {
                calls.add("screen " + (screen == null ? null : screen.getYunSectId()));
            }

            public void onConsOfficeSpinner(OnlineSectRes parentSect, OnlineSectRes sect) {
                // parentSect is dereferenced unguarded, so a null parent would throw. A choice of
                // 骨科 under 外科 records "office 外科 骨科 pid 20".
                calls.add("office " + parentSect.getFname() + " " + (sect == null ? null : sect.getName() + " pid " + sect.getPid()));
            }

            public void onSpinnerClick() {
                calls.add("click");
            }
        });
    }

    /**
     * putExtra returns the same intent, which lets tests chain extras onto this one.
     */
    private static Intent intent() {
        return new Intent(OnlinetreatActionContants.ACTION_ONLINETREAT_DOCTORLIST_A1.val());
    }

    /** 点一行，等 50ms 后弹出，再点列表第 position 项 */
    private void pick(View row, ListView list, int position) {
        row.performClick();
        // Advancing 600 ms leaves a wide margin over the popup delay, so the popup is showing
        // before the assertion runs.
        idle(600);
        assertTrue(popup().isShowing());
        // The row view comes from the adapter's own getView, and the position doubles as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This second idle lets the dismissal and the listener callbacks posted after the item
        // click run.
        idle(600);
    }

    /**
     * Returns the most recently created popup, so each call sees whichever spinner opened last.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idle(long ms) {
        // idleFor moves the paused looper clock forward and runs every task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void hospitalFilter() {
        open(intent());
        // Three entries: 全部医院 at position 0 and 惠民第一医院 at position 1.
        TestSupport.waitUntil(() -> fragment.docSpnhos.getListView().getCount() == 3 && fragment.hosLlSel.isEnabled());
        fragment.hosLlSel.performClick();
        idle(600);
        // The up arrow marks the list as open. After a choice it becomes the selected down arrow.
        assertEquals(R.drawable.wellebex_arrow_up, shadowOf(fragment.docSpnHosRight.getDrawable()).getCreatedFromResId());
        ListView list = fragment.docSpnhos.getListView();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle(600);
        assertEquals("惠民第一医院", fragment.docSpnhos.getText().toString());
        assertEquals(View.VISIBLE, fragment.onlineDoclistHosheadImg.getVisibility());
        assertEquals(R.drawable.wellebex_arrow_down_sel, shadowOf(fragment.docSpnHosRight.getDrawable()).getCreatedFromResId());
        // Opening through the event adds no "click" entry: the expected list below holds only the
        // one from hosLlSel. The item click here runs without idling, so its callback is
        // synchronous.
        EventBus.getDefault().post(new SpinnerShowEvent(1));
        fragment.docSpnhos.getListView().performItemClick(null, 0, 0);
        assertEquals("全部医院", fragment.docSpnhos.getText().toString());
        assertEquals(View.GONE, fragment.onlineDoclistHosheadImg.getVisibility());
        assertEquals("[click, hos 1 惠民第一医院, hos 0 全部医院]", calls.toString());

        // a spinner built in code gets its list as an inflated one does
        OnlinetreatDoctorSelectSpinner built = new OnlinetreatDoctorSelectSpinner(fragment.getActivity());
        // The inflated spinner's adapter is reused, so the same three entries are expected.
        built.setAdapter((BaseAdapter) list.getAdapter());
        assertEquals(3, built.getListView().getCount());
    }

    @Test
    public void projectFilterPreselectsSectionAndFiltersHospitals() {
        // sectionId 2 preselects 术后复诊 and narrows the hospital list to two entries.
        open(intent().putExtra("sectionId", 2L));
        TestSupport.waitUntil(() -> fragment.docSpnsect.getListView().getCount() == 4 && fragment.docSpnhos.getListView().getCount() == 2);
        assertEquals("术后复诊", fragment.docSpnsect.getText().toString());
        calls.clear(); // 预选可能在设监听之前
        pick(fragment.secLlSel, fragment.docSpnsect.getListView(), 0);
        assertEquals("全部项目", fragment.docSpnsect.getText().toString());
        // Choosing position 0, "all projects", reports a null section with isNeedLoadData true.
        assertEquals("[click, sect null true]", calls.toString());
    }

    @Test
    public void secondLevelFilter() {
        open(intent());
        TestSupport.waitUntil(() -> fragment.screenLlSel.isEnabled() && fragment.docSpnsect.getListView().getCount() == 4);
        // Position 1 reports yunSectId 2. Returning to position 0 reports null.
        pick(fragment.screenLlSel, fragment.docSpnScreen.getListView(), 1);
        assertEquals("今日坐诊", fragment.docSpnScreen.getText().toString());
        pick(fragment.screenLlSel, fragment.docSpnScreen.getListView(), 0);
        assertEquals("全部医生", fragment.docSpnScreen.getText().toString());
        assertEquals("[click, screen 2, click, screen null]", calls.toString());
    }

    @Test
    public void departmentPickerFillsParentIdInConsultMode() {
        open(intent().putExtra("consType", ChatMessageConsType.INTERPRET_REPORT.getName())
                .putExtra(BridgeContants.ReportType.class.getName(), BridgeContants.ReportType.JYReport));
        // The field holds the enum constant's name.
        assertEquals("JYReport", fragment.reportType);
        // In consult mode the department selector replaces the project and screen selectors.
        assertEquals(View.VISIBLE, fragment.consOfficeSpinner.getVisibility());
        assertEquals(View.GONE, fragment.secLlSel.getVisibility());
        assertEquals(View.GONE, fragment.screenLlSel.getVisibility());
        TestSupport.waitUntil(() -> fragment.docSpnhos.getListView().getCount() == 2 && fragment.consOfficeSpinner.isEnabled());
        // Event code 2 opens the two-level department popup, whose lists are parentLV and childLV.
        EventBus.getDefault().post(new SpinnerShowEvent(2));
        View popup = popup().getContentView();
        ListView parentLV = (ListView) popup.findViewById(R.id.parentLV);
        ListView childLV = (ListView) popup.findViewById(R.id.childLV);
        TestSupport.waitUntil(() -> parentLV.getCount() == 3);
        assertTrue(popup().isShowing());
        // Parent 1 is 外科. Child 1 is 骨科, and child 0 is 不限, which leaves the spinner showing the
        // parent name. Both report pid 20.
        parentLV.performItemClick(null, 1, 1);
        childLV.performItemClick(null, 1, 1);
        assertEquals("骨科", fragment.consOfficeSpinner.getText().toString());
        childLV.performItemClick(null, 0, 0);
        assertEquals("外科", fragment.consOfficeSpinner.getText().toString());
        assertEquals("[office 外科 骨科 pid 20, office 外科 不限 pid 20]", calls.toString());
    }

    @Test
    public void aSecondDepartmentListReplacesTheFirst() {
        open(intent().putExtra("consType", ChatMessageConsType.PHOTO_TEXT.getName()));
        EventBus.getDefault().post(new SpinnerShowEvent(2));
        ListView parentLV = (ListView) popup().getContentView().findViewById(R.id.parentLV);
        TestSupport.waitUntil(() -> parentLV.getCount() == 3);
        OnlineSectRes eye = new OnlineSectRes(), glaucoma = new OnlineSectRes();
        eye.setFconSectId(40L);
        eye.setFname("眼科");
        glaucoma.setName("青光眼科");
        eye.setSections(Arrays.asList(glaucoma));
        // Replacing the list while the popup is open shrinks parentLV from 3 to 1. glaucoma has no
        // pid set, yet the callback reports 40, taken from eye's fconSectId.
        fragment.setConsSects(Arrays.asList(eye));
        ((ListView) popup().getContentView().findViewById(R.id.childLV)).performItemClick(null, 0, 0);
        assertEquals(1, parentLV.getCount());
        assertEquals("[office 眼科 青光眼科 pid 40]", calls.toString());
    }

    @Test
    public void preselectedDepartmentIsShown() {
        OnlineSectRes sect = new OnlineSectRes();
        sect.setPid(20L);
        sect.setConSectId(201L);
        sect.setName("骨科");
        // The preselected department is passed as an extra keyed by its class name.
        open(intent().putExtra("consType", ChatMessageConsType.PHOTO_TEXT.getName()).putExtra(OnlineSectRes.class.getName(), sect));
        TestSupport.waitUntil(() -> fragment.consOfficeSpinner.isEnabled());
        EventBus.getDefault().post(new SpinnerShowEvent(2));
        ListView childLV = (ListView) popup().getContentView().findViewById(R.id.childLV);
        TestSupport.waitUntil(() -> childLV.getCount() == 2); // 外科的二级科室：不限、骨科
        // The preselected child sits at position 1 and is marked by the green text colour.
        TextView chosen = (TextView) childLV.getAdapter().getView(1, null, childLV);
        assertEquals("骨科", chosen.getText().toString());
        assertEquals(fragment.getResources().getColor(R.color.wellebex_color_text_green_common), chosen.getCurrentTextColor());
        assertEquals("骨科", fragment.consOfficeSpinner.getText().toString());
    }
}
