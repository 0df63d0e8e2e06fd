/*
 * Exercises MessageUtils.getOfflineMessage against a StubServer. Fetched messages are saved in the
 * message SQLite database with topic-specific JSON content and posted on the EventBus as
 * MessageRes. They are also shown as notifications whose tap action depends on the topic and on
 * whether the app is in the foreground, and some topics start alert screens directly. login sets
 * the server token, the user record, the push preference and the faked process importance. fetch
 * then waits for the next MessageRefreshEvent, which marks the end of one fetch.
 */
package com.wellebex.message.a1.util;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.TestSupport;
import com.wellebex.bridge.contants.CreditMedicalActionContants;
import com.wellebex.bridge.contants.MainActionContants;
import com.wellebex.bridge.contants.MessageActionContants;
import com.wellebex.bridge.contants.QueueActionContants;
import com.wellebex.bridge.event.MainTabEvent;
import com.wellebex.bridge.event.MessageRefreshEvent;
import com.wellebex.bridge.util.MessageDataBaseUtil;
import com.wellebex.bridge.util.MessageNotificationUtil;
import com.wellebex.netbus.a1.response.message.MessageRes;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageUtilsTest {
    private StubServer server;
    private Application app;
    /**
     * Every event received, in arrival order; count filters it by type.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus dispatches by parameter type, so MessageRes and MessageRefreshEvent reach the same
     * list through separate methods.
     */
    public void onEventMainThread(MessageRes event) {
        events.add(event);
    }

    public void onEventMainThread(MessageRefreshEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private void login(String usId, boolean push, boolean foreground) {
        TestSupport.login(server, usId);
        UserInfoEntity user = new UserInfoEntity();
        user.setUsId(usId);
        WellebexUserManager.setUserInfo(user);
        // commit writes the preference before returning, so the fetch that follows sees the push
        // setting.
        app.getSharedPreferences("wellebexUserXml", Context.MODE_PRIVATE).edit().putBoolean("wellebexUsePush", push).commit();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // Foreground and background are faked through ActivityManager's running-process list: this
        // package at IMPORTANCE_FOREGROUND is foreground, at IMPORTANCE_CACHED it is background.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private int fetch() {
        // The target is one refresh more than already seen, so each fetch in a test waits for its
        // own completion.
        final int refreshes = count(MessageRefreshEvent.class) + 1;
        MessageUtils.getOfflineMessage(app);
        TestSupport.waitUntil(() -> count(MessageRefreshEvent.class) == refreshes);
        // Returns the number of all events, not only MessageRes.
        return events.size();
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Object e : events) {
            n += type.isInstance(e) ? 1 : 0;
        }
        return n;
    }

    /** Stored message content by uuid. */
    private Map<String, JSONObject> stored() {
        Map<String, JSONObject> out = new HashMap<>();
        // Opens the same database file by MessageDataBaseUtil.DB_NAME and parses each row's JSON
        // content keyed by uuid; a repeated uuid would keep the last row.
        SQLiteDatabase db = app.openOrCreateDatabase(MessageDataBaseUtil.DB_NAME, Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("SELECT uuid, content FROM message", null);
        while (c.moveToNext()) {
            out.put(c.getString(0), JSON.parseObject(c.getString(1)));
        }
        c.close();
        db.close();
        return out;
    }

    /** Posted notifications by their text. */
    private Map<String, Notification> notifications() {
        Map<String, Notification> out = new HashMap<>();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Keyed by content text, so two notifications with the same text would collapse into
            // one entry.
            out.put(shadowOf(n).getContentText().toString(), n);
        }
        return out;
    }

    private static ShadowPendingIntent tap(Notification n) {
        // contentIntent is the PendingIntent fired on tap. Its shadow exposes the saved Intent and
        // whether it is a broadcast or an activity intent.
        return shadowOf(n.contentIntent);
    }

    @Test
    public void messagesAreStoredWithTheirTopicContentAndFetchedOnce() {
        login("10001", true, true);
        fetch();
        Map<String, JSONObject> stored = stored();
        // MSG0008 ends up marked fetched on the server yet absent from storage, while 8 MessageRes
        // events are posted against 7 stored rows.
        assertEquals(7, stored.size());
        assertFalse(stored.containsKey("MSG0008"));

        JSONObject olt = stored.get("MSG0001");
        assertEquals("oltreate", olt.getString("cd"));
        assertEquals(7001L, olt.getLongValue("bizid"));
        assertEquals(2001L, olt.getLongValue("pid"));
        assertEquals(4001L, olt.getLongValue("did"));
        assertEquals("主任医师", olt.getString("doctitle"));
        assertEquals("中医科", olt.getString("deptname"));
        assertTrue(olt.getLongValue("ts") > 0);
        // Key t is absent for this message, while MSG0002 below carries it.
        assertNull(olt.get("t"));
        JSONObject pay = stored.get("MSG0003");
        // cardtype stays a JSON number and compares equal to Integer 1.
        assertEquals(1, pay.get("cardtype"));
        assertEquals("PAY8001", pay.getString("bizKey"));
        assertEquals(3001L, pay.getLongValue("pcid"));
        // bizid is a string for this message, unlike the long bizid of MSG0001.
        assertEquals("JY1001", stored.get("MSG0004").get("bizid"));
        assertEquals("血常规", stored.get("MSG0004").getString("rpt"));
        assertEquals(301L, stored.get("MSG0005").getLongValue("deptId"));
        assertEquals(9001L, stored.get("MSG0006").getLongValue("pprId"));
        assertEquals("440101199001010011", stored.get("MSG0007").getString("patidnum"));
        assertEquals("系统通知", stored.get("MSG0002").getString("t"));

        SQLiteDatabase db = app.openOrCreateDatabase(MessageDataBaseUtil.DB_NAME, Context.MODE_PRIVATE, null);
        // Joins each message to its identity row to read the stored sender name. Ordering by uuid
        // puts MSG0001 before MSG0003.
        Cursor c = db.rawQuery("SELECT i.cn FROM message m JOIN message_identity i ON m.identity_id = i._id WHERE m.uuid IN ('MSG0001', 'MSG0003')"
                + " ORDER BY m.uuid", null);
        c.moveToNext();
        assertEquals("王医生", c.getString(0));
        c.moveToNext();
        assertEquals("系统消息", c.getString(0));
        c.close();
        db.close();

        assertEquals(8, count(MessageRes.class));
        for (Object e : events) {
            if (e instanceof MessageRes) {
                // Only pay-topic events carry a bizKey (PAY8001); every other MessageRes has null.
                assertEquals("pay".equals(((MessageRes) e).getTopic()) ? "PAY8001" : null, ((MessageRes) e).getBizKey());
            }
        }
        assertTrue(server.data().find("messages", "uuid", "MSG0008").getBooleanValue("fetched"));
        assertFalse(server.data().find("messages", "uuid", "MSG0009").getBooleanValue("fetched"));

        // A second fetch adds no events and no rows, so a fetched message is not handed over
        // again.
        fetch();
        assertEquals(8, count(MessageRes.class));
        assertEquals(7, stored().size());
    }

    @Test
    public void foregroundNotificationsAndAlertsPerTopic() {
        login("10001", true, true);
        fetch();
        Map<String, Notification> shown = notifications();
        // Seven notifications are shown, and none with the report text checked next.
        assertEquals(7, shown.size());
        assertFalse(shown.containsKey("您的血常规报告已出"));

        ShadowPendingIntent sch = tap(shown.get("王医生明天出诊"));
        // The schedule notification fires a broadcast to the bring-to-front receiver, limited to
        // this package. It carries type sch and the doctor and section ids as long extras.
        assertTrue(sch.isBroadcastIntent());
        assertEquals(MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val(), sch.getSavedIntent().getAction());
        assertEquals("sch", sch.getSavedIntent().getStringExtra("type"));
        assertEquals(4001L, sch.getSavedIntent().getLongExtra("doctorId", -1));
        assertEquals(301L, sch.getSavedIntent().getLongExtra("sectionId", -1));
        assertEquals(app.getPackageName(), sch.getSavedIntent().getPackage());
        Intent credit = tap(shown.get("您有一笔信用就医费用待支付")).getSavedIntent();
        assertEquals("credit", credit.getStringExtra("type"));
        assertEquals(9001L, credit.getLongExtra("pprId", -1));
        Intent opm = tap(shown.get("医生为您开具了处方")).getSavedIntent();
        assertEquals("opm", opm.getStringExtra("type"));
        assertEquals("OPM6001", opm.getStringExtra("bizKey"));
        assertEquals(6001L, opm.getLongExtra("bizId", -1));

        // In the foreground the consultation reply opens the main screen on the Message tab.
        // CLEAR_TOP with SINGLE_TOP reuses a running main activity instead of stacking a new one.
        ShadowPendingIntent olt = tap(shown.get("王医生回复了您的咨询"));
        assertTrue(olt.isActivityIntent());
        assertEquals(MainActionContants.ACTION_MAIN_MAIN_A1.val(), olt.getSavedIntent().getAction());
        assertEquals(MainTabEvent.MainTab.Message, olt.getSavedIntent().getSerializableExtra(MainTabEvent.MainTab.class.getName()));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, olt.getSavedIntent().getFlags());
        assertEquals("惠民就医", shadowOf(shown.get("王医生回复了您的咨询")).getContentTitle().toString());

        // During the fetch some topics start activities from the application context: first the
        // queue alert with its ring type and text, then the credit agree-pay screen. The final
        // assertion confirms nothing else started.
        Intent queue = shadowOf(app).getNextStartedActivity();
        assertEquals(QueueActionContants.ACTION_QUEUE_ALERT_A1.val(), queue.getAction());
        assertEquals("1", queue.getStringExtra("queRingType"));
        assertEquals("请到3号诊室就诊", queue.getStringExtra("queContent"));
        Intent agree = shadowOf(app).getNextStartedActivity();
        assertEquals(CreditMedicalActionContants.ACTION_CREDITMEDICAL_AGREE_PAY_A1.val(), agree.getAction());
        assertEquals(9001L, agree.getLongExtra("pprId", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backgroundNotificationsBringTheAppToFrontUnlessPushIsOff() {
        // User 10002 with push off and the app in the background: one message is stored but no
        // notification is posted.
        login("10002", false, false);
        fetch();
        assertEquals(1, stored().size());
        assertTrue(notifications().isEmpty());

        // User 10001 with push on in the background gets seven notifications again. The reply now
        // broadcasts to the bring-to-front receiver with no type extra instead of opening the main
        // screen, and no alert activities start.
        login("10001", true, false);
        fetch();
        Map<String, Notification> shown = notifications();
        assertEquals(7, shown.size());
        ShadowPendingIntent olt = tap(shown.get("王医生回复了您的咨询"));
        assertTrue(olt.isBroadcastIntent());
        assertEquals(MessageActionContants.ACTION_MESSAGE_BRINGTOFRONT_RECEIVER_A1.val(), olt.getSavedIntent().getAction());
        assertNull(olt.getSavedIntent().getStringExtra("type"));
        assertEquals(app.getPackageName(), olt.getSavedIntent().getPackage());
        assertEquals("sch", tap(shown.get("王医生明天出诊")).getSavedIntent().getStringExtra("type"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMessageSoundIsPostedWithAnIcon() {
        // Android rejects a notification without a small icon. The sound notification is looked up
        // by id 0.
        MessageNotificationUtil.showMessageSound(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(0).getSmallIcon());
    }
}
