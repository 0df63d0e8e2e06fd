/*
 * Robolectric tests that open the online chat room fragment inside a host activity and drive it
 * against a local server and a second IM client logged in as the doctor. setUp starts the server,
 * logs the patient in over HTTP and IM, logs the doctor in, and waits until both IM sides are
 * online. Each test copies a template order into a fresh order id, opens the chat with an intent,
 * and works its views, dialogs and activity results. It then checks the list rows, what the
 * doctor's client received through Recorder into doctorGot, started intents, toasts and the
 * server's tables. tearDown destroys any host, logs the doctor out and stops the server, in that
 * order.
 */
package com.wellebex.onlinetreatment.a1.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.ArticleActionContants;
import com.wellebex.bridge.contants.BundleDataContants;
import com.wellebex.bridge.contants.PrescriptionActionContants;
import com.wellebex.multimedia.entity.im.ChatHistoryMessageEntity;
import com.wellebex.multimedia.entity.im.DocumentMessageEntity;
import com.wellebex.multimedia.entity.im.GoodsOrderMessageEntity;
import com.wellebex.multimedia.entity.im.InspectionMessageEntity;
import com.wellebex.multimedia.entity.im.PatEducationArticleEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitRemindMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.netbus.a1.response.menu.MenuShareRes;
import com.wellebex.netbus.a1.response.prescription.PrescriptionPicRes;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.bridge.contants.DoctorActionContants;
import com.wellebex.bridge.contants.OnlinePurchaseActionContants;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
import com.wellebex.bridge.contants.PatientActionContants;
import com.wellebex.bridge.contants.ReportActionContants;
import com.wellebex.bridge.contants.RevisitActionContants;
import com.wellebex.bridge.contants.SelfPayActionContants;
import com.wellebex.bridge.enums.DocBizType;
import com.wellebex.comment.a1.activity.CommentSubmitActivity;
import com.wellebex.comment.a1.dialog.CommentTypeDialog;
import com.wellebex.comment.a1.emuns.CommentLevelType;
import com.wellebex.comment.a1.emuns.CommentType;
import com.wellebex.comment.a1.entity.CommentEntity;
import com.wellebex.imageselect.activity.ImageSelectActivity;
import com.wellebex.multimedia.entity.im.CheckMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.ConsummatePatMessageEntity;
import com.wellebex.multimedia.entity.im.ConsummatePatSuccessMessageEntity;
import com.wellebex.multimedia.entity.im.DrugOrderMessageEntity;
import com.wellebex.multimedia.entity.im.OrderAcceptedMessageEntity;
import com.wellebex.multimedia.entity.im.PatientDeleteMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionOldMessageEntity;
import com.wellebex.multimedia.entity.im.QueueStatusMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitCardMessageEntity;
import com.wellebex.multimedia.entity.im.SessionSwitchMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoCancelMessageEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoReceiveResolutionEntity;
import com.wellebex.multimedia.entity.im.VideoResponseResolutionEntity;
import com.wellebex.multimedia.video.MultimediaVideoStandIn;
import com.wellebex.netbus.a1.response.doctor.DocDetailRes;
import com.wellebex.netbus.a1.response.patient.PatientCardRes;
import com.wellebex.netbus.a1.response.report.ReportSheetRes;
import com.wellebex.onlinetreatment.a1.entity.LocationInfo;
import com.wellebex.onlinetreatment.a1.manager.OnlinetreatmentIMMessageManager;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.user.a1.OrderCenterScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run one at a time on the Robolectric main looper, so each wait below means polling until
 * asynchronous IM or HTTP work has changed the UI or the server data.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineChatRoomFragmentTest {
    /**
     * Started fresh in each setUp; tests read and change its tables (consultOrders, orders,
     * chatRecords, prescriptionPics) directly, both to set up orders and to check what the chat
     * wrote back.
     */
    private StubServer server;
    /**
     * Null until a test opens a chat; tearDown destroys it only when set, and tests that open a
     * second chat destroy the first and clear or replace this reference.
     */
    private ActivityController<WellebexFragmentHostActivity> host;
    /** The doctor: a second IM client logged in as the doctor's account, and what it received. */
    private MultimediaIMForNimController doctor;
    /**
     * Filled by every Recorder, including those of extra doctor accounts made in a test, so got()
     * must filter it by order id; JUnit builds a new test instance per method, so it starts empty
     * each test.
     */
    private final List<BaseCustomMessageEntity> doctorGot = new ArrayList<>();

    /** Order ids of this run; IM messages of the stand-in outlive a test, so each test chats on its own orders. */
    private static int nextOrder = 8000;

    @Before
    public void setUp() throws Exception {
        // The server must run before any login, since both the HTTP login and the IM logins talk
        // to it.
        server = TestSupport.startServer();
        TestSupport.login(server, "10001");
        UserInfoEntity user = new UserInfoEntity();
        user.setUsId("10001");
        user.setPhoneNo("13800000001");
        // The fragment reads the current user from WellebexUserManager, so the id set here matches
        // the HTTP login and the pat_ IM account.
        WellebexUserManager.setUserInfo(user);
        // The IM token is "imtok_" plus the account, the same scheme doctor() uses;
        // theChatLogsInToIMItselfWithARetryDialogOnFailure breaks this pairing on purpose to make
        // the chat's own login fail.
        MultimediaIMManager.getInstance().loginIMServer("pat_10001", "imtok_pat_10001", null);
        doctor = doctor("doc_5101");
        // Without this wait a test could open the chat or send as the doctor while either IM side
        // still needs to log in, and early messages would be lost.
        TestSupport.waitUntil(() -> !MultimediaIMManager.isNeedIMLogin() && !doctor.isNeedLogin());
    }

    @After
    public void tearDown() {
        // Only tests that opened or built a chat set host; destroying it first detaches the
        // fragment before the IM session and server go away.
        if (host != null) {
            host.destroy();
        }
        doctor.logoutIMServer();
        server.stop();
    }

    /**
     * Builds a separate IM client whose callback is a Recorder, then logs it in with token
     * "imtok_" plus the account; callers other than setUp log their extra doctors out themselves
     * at the end of the test.
     */
    private MultimediaIMForNimController doctor(String account) {
        MultimediaIMForNimController doc = new MultimediaIMForNimController(new Recorder(), null, null);
        doc.loginIMServer(account, "imtok_" + account, null);
        return doc;
    }

    /** A new order of the user like the template order, with content values changed. */
    private String order(String template, Object... content) {
        JSONObject row = JSON.parseObject(server.data().find("consultOrders", "bizId", template).toJSONString());
        JSONObject state = row.getJSONObject("content");
        for (int i = 0; i < content.length; i += 2) {
            state.put((String) content[i], content[i + 1]);
        }
        row.put("content", state);
        // Post-increment: the row takes the current counter and the next call gets one more.
        row.put("bizId", nextOrder++);
        // Adding to the live table makes the server answer for the new id right away, with no
        // restart.
        server.data().table("consultOrders").add(row);
        return row.getString("bizId");
    }

    private ListView open(String regId, String classType) {
        // The chat screen reads regId as the order id and classType as the kind of consultation,
        // both as strings.
        return open(new Intent(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val()).putExtra("regId", regId).putExtra("classType", classType));
    }

    private ListView open(Intent intent) {
        // setup() runs the activity through create, start and resume; the fragment then loads the
        // order and its messages asynchronously.
        host = Robolectric.buildActivity(WellebexFragmentHostActivity.class, intent).setup();
        // The progress bar is checked for null first because the view may not exist until the
        // fragment has inflated; it turning GONE marks the end of the first load, so callers see
        // the initial rows.
        TestSupport.waitUntil(() -> view(R.id.mulpbloadPb) != null && view(R.id.mulpbloadPb).getVisibility() == View.GONE);
        return (ListView) view(R.id.multimediaMessageList);
    }

    private View view(int id) {
        return host.get().findViewById(id);
    }

    private OnlineChatRoomFragment fragment() {
        // Returns null when the container holds no fragment; the last test checks for that while
        // the chat swaps itself after acceptance.
        return (OnlineChatRoomFragment) host.get().getSupportFragmentManager().findFragmentById(R.id.wellebexFragmentContainer);
    }

    /**
     * Reads every adapter item in list order, time dividers included, so indexes here match list
     * positions used by bubble().
     */
    @SuppressWarnings("unchecked")
    private static List<MultimediaChatMsgEntity<Object>> rows(ListView list) {
        List<MultimediaChatMsgEntity<Object>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((MultimediaChatMsgEntity<Object>) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static MultimediaChatMsgEntity<Object> last(ListView list) {
        List<MultimediaChatMsgEntity<Object>> rows = rows(list);
        // On an empty list returns a NONE row with null info instead of throwing, so wait
        // conditions on the last type can run before any row exists; callers that read
        // getMessageInfo must ensure the list is not empty.
        return rows.isEmpty() ? new MultimediaChatMsgEntity<Object>(null, MessageDetailType.NONE, null) : rows.get(rows.size() - 1);
    }

    /** The row's bubble as drawn by the list. */
    private static View bubble(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.chatMsgBubble);
    }

    /**
     * Builds the IM target for a message from the doctor to this patient: class NML, the given
     * order id, single chat, account pat_10001 and patient id patId; the chat drops messages whose
     * order does not match the one it shows.
     */
    private IMUserInfoEntity toPatient(String orderId, long patId) {
        return new IMUserInfoEntity("NML", orderId, MultimediaChatTypeEnum.SINGLE, "pat_10001", "张三", patId, "王医生", null, null);
    }

    private IMUserInfoEntity toPatient(String orderId) {
        // Patient id 2001 is the default; only the acceptance test passes 2002.
        return toPatient(orderId, 2001);
    }

    /** What the doctor got for this order. */
    private List<BaseCustomMessageEntity> got(String orderId) {
        List<BaseCustomMessageEntity> out = new ArrayList<>();
        for (BaseCustomMessageEntity m : doctorGot) {
            if (orderId.equals(m.getOrderId())) {
                out.add(m);
            }
        }
        return out;
    }

    private BaseCustomMessageEntity lastGot(String orderId) {
        // Throws when nothing has arrived for the order, so callers first wait on got() reaching
        // the expected size.
        List<BaseCustomMessageEntity> got = got(orderId);
        return got.get(got.size() - 1);
    }

    private static String toast() {
        // Null when no toast has been shown in this test; otherwise the text of the latest toast's
        // view, read as a TextView.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private void menu(String name) {
        // The function panel opens on this click; its children are the menu entries as TextViews.
        view(R.id.chatMoreBtn).performClick();
        ViewGroup panel = (ViewGroup) view(R.id.chatFunctionPanel);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Matches by prefix because an entry can carry a trailing "•" new-feature mark, as
            // inputPanelMenusCommonPhrasesAndNewFlags shows, so the exact label would not match
            // then.
            if (((TextView) panel.getChildAt(i)).getText().toString().startsWith(name)) {
                panel.getChildAt(i).performClick();
                return;
            }
        }
        // A missing entry fails the test at once instead of leaving a later wait to time out.
        throw new AssertionError("no menu " + name);
    }

    private ShadowActivity.IntentForResult started() {
        // Pops the next activity started for a result, or null when none is pending; each request
        // can be taken only once.
        return shadowOf(host.get()).getNextStartedActivityForResult();
    }

    private void answer(ShadowActivity.IntentForResult request, Intent data) {
        // Delivers RESULT_OK with data back to the host for the intent the chat started, which
        // calls the fragment's result handler.
        shadowOf(host.get()).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static File image(String name) throws Exception {
        // Writes a 40 by 30 PNG into the app cache under the given name, replacing a file of the
        // same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the images in the album picker the chat opened and hands them back to the chat. */
    private void pick(ShadowActivity.IntentForResult request, File... images) {
        // Each image gets a MediaStore row first, then the file is moved to the path the store
        // reports for that row, so the picker's media query finds both the row and a real file.
        for (File image : images) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Cursor stored = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // The row was just inserted, so the cursor holds exactly that one entry.
            stored.moveToNext();
            File file = new File(stored.getString(0));
            stored.close();
            // The store's path can point into a folder that does not exist yet; without mkdirs the
            // rename would fail.
            file.getParentFile().mkdirs();
            // The rename result is asserted because a failed move would leave the picker with a
            // row but no file behind it.
            assertTrue(image.renameTo(file));
        }
        // Granting before the picker starts lets it skip its own permission request, which the
        // null check below confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertEquals(ImageSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, request.intent).setup().get();
        assertNull(shadowOf(picker).getLastRequestedPermission());
        GridView grid = (GridView) picker.findViewById(R.id.imageSelectGrid);
        // Every file in the store was inserted by this call, so the grid shows exactly the images
        // passed in; two images give two cells.
        assertEquals(images.length, grid.getAdapter().getCount());
        for (int i = 0; i < images.length; i++) {
            // Clicking each cell in order selects every image; the done button then sets the
            // picker's result intent.
            grid.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.imageSelectDoneBtn).performClick();
        // Forwards the picker's own result to the chat, as if the picker had returned to it.
        answer(request, shadowOf(picker).getResultIntent());
    }

    @Test
    public void theOrderCenterOpensTheLiveChatWithHistoryTheDoctorsLiveMessagesAndSendsText() {
        String id = order("7001");
        // The order center lists the orders table, so the new consult order is copied there as
        // well.
        server.data().table("orders").add(server.data().find("consultOrders", "bizId", id));
        // Sent before the chat opens, so this message reaches the chat as history rather than
        // live.
        doctor.sendTextMessage("您好，请描述一下症状", toPatient(id));
        OrderCenterScreen center = new OrderCenterScreen(server, "10001");
        // performItemClick counts header rows, so the row's list position is the header count plus
        // its data index.
        center.listView().performItemClick(center.row(Long.valueOf(id)), center.listView().getHeaderViewsCount() + center.indexOf(Long.valueOf(id)), 0);
        Intent chat = shadowOf(center.activity).getNextStartedActivity();
        // The order center's activity is destroyed before the chat host is built from its intent,
        // so only one screen stays alive.
        center.controller.destroy();
        assertEquals("NML", chat.getStringExtra("classType"));
        ListView list = open(chat);
        List<MultimediaChatMsgEntity<Object>> rows = rows(list);
        // Row 0 is the time divider ahead of the first history message, and row 1 is the doctor's
        // text shown on the left.
        assertEquals(MessageDetailType.TIME, rows.get(0).getMessageDetailType());
        assertEquals("您好，请描述一下症状", ((BaseCustomMessageEntity) rows.get(1).getMessageInfo()).getContent());
        assertEquals(MessageSourceType.LEFT, rows.get(1).getMessageSourceType());

        // This text goes to a different order and must not show; the wait below still ends at
        // three rows, which proves it was dropped and that no new divider came before the matching
        // one.
        doctor.sendTextMessage("另一个订单的消息", toPatient(order("7001")));
        doctor.sendTextMessage("还在吗？", toPatient(id));
        TestSupport.waitUntil(() -> rows(list).size() == 3);
        assertEquals("还在吗？", ((BaseCustomMessageEntity) last(list).getMessageInfo()).getContent());
        // A live message shown in the list is also recorded by the message manager under its id.
        assertTrue(OnlinetreatmentIMMessageManager.isMessageExsit(((BaseCustomMessageEntity) last(list).getMessageInfo()).getMsgId()));

        ((EditText) view(R.id.chatInputEdit)).setText("咳嗽三天了");
        view(R.id.chatSendBtn).performClick();
        // The text typed into the input reaches the doctor's client, and the local row is on the
        // right as the patient's own.
        TestSupport.waitUntil(() -> !got(id).isEmpty());
        assertEquals("咳嗽三天了", lastGot(id).getContent());
        assertEquals(MessageSourceType.RIGHT, last(list).getMessageSourceType());
    }

    @Test
    public void liveMessagesAreFilteredDeduplicatedAndGetTimeDividers() {
        String id = order("7001");
        ListView list = open(id, "NML");
        int before = rows(list).size();
        // One hour ahead of now, so the first live message is far enough from the history to get
        // its own time divider.
        long t = System.currentTimeMillis() + 60 * 60 * 1000;
        // Calls the fragment's IM callback directly, skipping the network, so each step below
        // takes effect before the next line.
        fragment().onGetTextMessage(text("a", id, "doc_5101", t));
        assertEquals(Arrays.asList(MessageDetailType.TIME, MessageDetailType.TEXT), types(list).subList(before, before + 2));
        // Duplicate id "a" is dropped, "b" names another order and "c" another doctor session, so
        // neither adds a row.
        fragment().onGetTextMessage(text("a", id, "doc_5101", t));
        fragment().onGetTextMessage(text("b", "9999", "doc_5101", t));
        fragment().onGetTextMessage(text("c", id, "doc_5102", t));
        // "d" comes 9 minutes after "a" and gets no divider, while "e" comes 20 minutes after "a"
        // and 11 after "d" and does; the expected tail is TIME a, a, d, TIME, e.
        fragment().onGetTextMessage(text("d", id, "doc_5101", t + 9 * 60 * 1000));
        fragment().onGetTextMessage(text("e", id, "doc_5101", t + 20 * 60 * 1000));
        assertEquals(Arrays.asList(MessageDetailType.TIME, MessageDetailType.TEXT, MessageDetailType.TEXT, MessageDetailType.TIME,
                MessageDetailType.TEXT), types(list).subList(before, rows(list).size()));
    }

    /**
     * The message id is also its content, so a row's text tells which call produced it; every
     * message here is from the left side, class NML and patient 2001.
     */
    private static MultimediaChatTextEntity text(String msgId, String orderId, String session, long time) {
        MultimediaChatTextEntity e = new MultimediaChatTextEntity();
        e.setMsgId(msgId);
        e.setOrderId(orderId);
        e.setSessionId(session);
        e.setClassType("NML");
        e.setPatId(2001);
        e.setTime(time);
        e.setContent(msgId);
        e.setMessageSourceType(MessageSourceType.LEFT);
        return e;
    }

    private static List<MessageDetailType> types(ListView list) {
        List<MessageDetailType> types = new ArrayList<>();
        for (MultimediaChatMsgEntity<Object> row : rows(list)) {
            types.add(row.getMessageDetailType());
        }
        return types;
    }

    @Test
    public void sendsVoicePhotosFromThePickerAndTheCamera() throws Exception {
        String id = order("7001");
        ListView list = open(id, "NML");
        // Voice recording checks this permission; without the grant the press would not record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input from the keyboard to the hold-to-talk button.
        view(R.id.chatAudioOrKeyboardBtn).performClick();
        View talk = view(R.id.chatVoiceBtn);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the clock between down and up makes the release 3000 ms after the press, which
        // becomes the recorded duration.
        ShadowSystemClock.advanceBy(3, TimeUnit.SECONDS);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(MessageDetailType.AUDIO, last(list).getMessageDetailType());
        TestSupport.waitUntil(() -> got(id).size() == 1);
        assertTrue(lastGot(id) instanceof MultimediaChatAudioEntity);
        assertEquals(3000, ((MultimediaChatAudioEntity) lastGot(id)).getDuration());

        menu("相册");
        pick(started(), image("a.png"), image("b.png"));
        // Two images picked give two picture messages, so with the one voice message the doctor
        // has three.
        TestSupport.waitUntil(() -> got(id).size() == 3);
        assertTrue(lastGot(id) instanceof MultimediaChatPicEntity);
        assertEquals(MessageDetailType.PIC, last(list).getMessageDetailType());

        menu("拍照");
        ShadowActivity.IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The chat passes the file it expects the photo in through EXTRA_OUTPUT; the test writes a
        // PNG there before answering.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        image("shot.png").renameTo(shot);
        // The camera returns an empty intent, so the chat has to read the photo from the file it
        // gave as output.
        answer(camera, new Intent());
        TestSupport.waitUntil(() -> got(id).size() == 4);
        assertEquals(shot.getPath(), ((MultimediaChatPicEntity) lastGot(id)).getLocalPath());
    }

    @Test
    public void sendsAReportPickedFromReportHistory() {
        String id = order("7001");
        ListView list = open(id, "NML");
        // Sending a report first asks which patient card to use, so the card list is opened for a
        // result.
        menu("发送报告");
        ShadowActivity.IntentForResult cards = started();
        assertEquals(PatientActionContants.ACTION_PATIENT_CARD_LIST_FOR_SEL_A1.val(), cards.intent.getAction());
        PatientCardRes card = new PatientCardRes();
        card.setPcId(3001L);
        card.setHosName("惠民第一医院");
        answer(cards, new Intent().putExtra("patientCard", card));
        // Choosing card 3001 leads the chat straight to that card's report history, carrying pcId.
        ShadowActivity.IntentForResult history = started();
        assertNotNull(history);
        assertEquals(ReportActionContants.ACTION_REPORT_HIS_A1.val(), history.intent.getAction());
        assertEquals(3001L, history.intent.getLongExtra("pcId", -1));
        ReportSheetRes sheet = new ReportSheetRes();
        sheet.setReportType(BridgeContants.ReportType.JCReport);
        sheet.setSheetName("胸部CT");
        sheet.setSheetId("S1");
        // The history screen returns a list of sheets; one JC sheet here gives one check message.
        answer(history, new Intent().putParcelableArrayListExtra(ReportSheetRes.class.getName(), new ArrayList<>(Arrays.asList(sheet))));
        // The report shows locally as a SYSTEM row while the doctor receives a CheckMessageEntity
        // named after the sheet.
        assertEquals(MessageDetailType.SYSTEM, last(list).getMessageDetailType());
        TestSupport.waitUntil(() -> !got(id).isEmpty());
        assertEquals("胸部CT", ((CheckMessageEntity) lastGot(id)).getSheetName());
    }

    @Test
    public void uploadsAPrescriptionPhotoAndRevokeTakesItOffTheOrder() throws Exception {
        String id = order("7001");
        ListView list = open(id, "NML");
        menu("上传处方");
        ListView photoTypes = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the photo source dialog opens the image picker; item 0 opens the camera and
        // item 2 the prescription album, as
        // prescriptionPhotosFromTheCameraAndThePrescriptionAlbumAreSentAndAttached shows.
        photoTypes.performItemClick(null, 1, 1);
        pick(started(), image("rx.png"));
        TestSupport.waitUntil(() -> !got(id).isEmpty());
        String url = ((PrescriptionOldMessageEntity) lastGot(id)).getUrl();
        // The photo is uploaded first, so the message carries a server file URL and not a local
        // path.
        assertTrue(url.startsWith(server.getBaseUrl() + "files/"));
        // Sending also attaches the picture to the order as a prescriptionPics row holding the
        // same URL.
        TestSupport.waitUntil(() -> server.data().find("prescriptionPics", "picUrl", url) != null);

        // For a picture message the long-press menu's first item revokes, while for text the first
        // copies and the second revokes, as the next two tests show.
        bubble(list, rows(list).size() - 1).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        // A revoked message is replaced in the list by a TIP row, and its prescriptionPics row is
        // then removed from the server.
        TestSupport.waitUntil(() -> last(list).getMessageDetailType() == MessageDetailType.TIP);
        TestSupport.waitUntil(() -> server.data().find("prescriptionPics", "picUrl", url) == null);
    }

    @Test
    public void copiesOwnText() {
        String id = order("7001");
        ListView list = open(id, "NML");
        ((EditText) view(R.id.chatInputEdit)).setText("请问需要复诊吗");
        view(R.id.chatSendBtn).performClick();
        // Long-pressing the patient's own text bubble opens a popup whose first item copies the
        // text.
        bubble(list, rows(list).size() - 1).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("请问需要复诊吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void revokeIsRefusedAsOverTimeAfterTwoMinutes() {
        ListView list = open(order("7001"), "NML");
        ((EditText) view(R.id.chatInputEdit)).setText("发错了");
        view(R.id.chatSendBtn).performClick();
        // Three minutes of clock pass between sending and trying to revoke, past the revoke limit.
        ShadowSystemClock.advanceBy(3, TimeUnit.MINUTES);
        bubble(list, rows(list).size() - 1).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        TestSupport.waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.wellebex_onlinechat_revoke_over_time).equals(toast()));
        // The refused revoke leaves the message in place as a TEXT row, with no TIP added.
        assertEquals(MessageDetailType.TEXT, last(list).getMessageDetailType());
    }

    @Test
    public void theChatLogsInToIMItselfWithARetryDialogOnFailure() {
        String id = order("7001");
        // Sent while the patient is still logged in, so it waits on the server as history for the
        // chat to load later.
        doctor.sendTextMessage("您好", toPatient(id));
        // Logs out of IM but keeps the user, so the chat must log in to IM by itself when it
        // opens.
        MultimediaIMManager.getInstance().logoutIMServerWithOutClearUser();
        // Registers a different token for the patient's account, so the chat's login with the
        // usual token is refused.
        MultimediaIMForNimController.registerAccount("pat_10001", "imtok_refreshed");
        // Built without open() because open() waits on the progress bar, while here the failure
        // dialog is awaited instead.
        host = Robolectric.buildActivity(WellebexFragmentHostActivity.class,
                new Intent(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val()).putExtra("regId", id).putExtra("classType", "NML")).setup();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wellebex_multimedia_chat_err_login_toast), String.valueOf(shadowOf(retry).getMessage()));
        // Putting the usual token back first lets the retry below log in.
        MultimediaIMForNimController.registerAccount("pat_10001", "imtok_pat_10001");
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = (ListView) view(R.id.multimediaMessageList);
        // After the retry the chat logs in and loads history, ending with the doctor's earlier
        // message.
        TestSupport.waitUntil(() -> !MultimediaIMManager.isNeedIMLogin() && list.getAdapter().getCount() > 0);
        assertEquals("您好", ((BaseCustomMessageEntity) last(list).getMessageInfo()).getContent());
    }

    @Test
    public void onlineTreatmentShowsTheQueueAndSendsLocation() {
        // Order 7003 is an OLT consultation handled by this second doctor account, which sends the
        // queue messages.
        MultimediaIMForNimController zhou = doctor("doc_5103");
        ListView list = open("7003", "OLT");
        boolean notice = false;
        // Every shown dialog is checked, not just the latest, since other dialogs may open after
        // the first-entry notice.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            notice |= d instanceof AlertDialog && RuntimeEnvironment.getApplication().getString(R.string.wellebex_multimedia_chat_first_enterchat_toast)
                    .equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())) && d.isShowing();
        }
        assertTrue(notice);
        TextView tip = (TextView) view(R.id.multimediaQueueTip);
        // The queue tip first shows a count containing 2, loaded for the order when the chat
        // opens.
        TestSupport.waitUntil(() -> tip.getText().toString().contains("2"));
        // The target must carry class OLT and order 7003 or the chat would ignore the queue
        // messages.
        IMUserInfoEntity olt = new IMUserInfoEntity("OLT", "7003", MultimediaChatTypeEnum.SINGLE, "pat_10001", "张三", 2001, "周医生", null, null);
        QueueStatusMessageEntity queue = new QueueStatusMessageEntity();
        queue.setRangeCount(1);
        zhou.sendCustomMessage(queue, olt);
        TestSupport.waitUntil(() -> tip.getText().toString().contains("1"));
        // A range count of -1 with a text adds a SYSTEM row and hides the queue tip.
        queue.setRangeCount(-1);
        queue.setMsg("轮到您了");
        zhou.sendCustomMessage(queue, olt);
        TestSupport.waitUntil(() -> last(list).getMessageDetailType() == MessageDetailType.SYSTEM);
        TestSupport.waitUntil(() -> tip.getVisibility() == View.GONE);

        menu("位置");
        ShadowActivity.IntentForResult map = started();
        assertEquals(OnlinetreatActionContants.ACTION_ONLINETREAT_MAP_A1.val(), map.intent.getAction());
        // The map screen returns a LocationInfo by class name; the chat adds a LOCATION row at
        // once.
        answer(map, new Intent().putExtra(LocationInfo.class.getName(), new LocationInfo(23.1, 113.3, "惠民第一医院")));
        assertEquals(MessageDetailType.LOCATION, last(list).getMessageDetailType());
        zhou.logoutIMServer();
    }

    @Test
    public void endingYesFinishesTheOrder() {
        String id = order("7001");
        open(id, "NML");
        TreatmentEndingMessageEntity ending = new TreatmentEndingMessageEntity();
        ending.setRegId(Long.valueOf(id));
        ending.setMsg("医生请求结束咨询");
        doctor.sendCustomMessage(ending, toPatient(id));
        AlertDialog dialog = endDialog();
        // Order 7001 as copied has a linked prescription, so the ending question includes the
        // treatment tips; with pscriptIds null they are left out.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(RuntimeEnvironment.getApplication().getString(R.string.wellebex_treatment_tips)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Agreeing ends the order on the server, where its content's consStatus becomes FINISH.
        TestSupport.waitUntil(() -> "FINISH".equals(server.data().find("consultOrders", "bizId", id).getJSONObject("content").getString("consStatus")));
        ConsulationEndingMessageEntity ended = new ConsulationEndingMessageEntity();
        ended.setExcMsg("本次咨询已结束");
        // With cmtFlag 0 and the ending message, the chat closes the input, shows the server's
        // text and keeps the praise button enabled.
        ended.setCmtFlag(0);
        doctor.sendCustomMessage(ended, toPatient(id));
        TestSupport.waitUntil(() -> view(R.id.multimediaInputLayout).getVisibility() == View.GONE);
        assertEquals("本次咨询已结束", ((TextView) view(R.id.multimediaChatFinishTxt)).getText().toString());
        assertTrue(view(R.id.onlineClickPraiseText).isEnabled());
    }

    /** Waits for the end-of-consultation question, not the progress dialog shown while its link is asked for. */
    private static AlertDialog endDialog() {
        String question = RuntimeEnvironment.getApplication().getString(R.string.wellebex_multimedia_chat_finish_treatment_toast);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith(question));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void endingNoRepliesNotEndedAndAskAboutTheLinkedPrescriptionOnlyWhenThereIsOne() {
        // pscriptIds is set to null, so the order has no linked prescription.
        String id = order("7001", "pscriptIds", null);
        ListView list = open(id, "NML");
        TreatmentEndingMessageEntity ending = new TreatmentEndingMessageEntity();
        ending.setRegId(Long.valueOf(id));
        doctor.sendCustomMessage(ending, toPatient(id));
        AlertDialog dialog = endDialog();
        assertFalse(shadowOf(dialog).getMessage().toString().contains(RuntimeEnvironment.getApplication().getString(R.string.wellebex_treatment_tips)));
        // Declining sends the doctor a response with result false and adds a SYSTEM row; the order
        // stays ING on the server.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> got(id).size() == 1);
        assertFalse(((TreatmentEndingResponseEntity) lastGot(id)).isResult());
        assertEquals(MessageDetailType.SYSTEM, last(list).getMessageDetailType());
        assertEquals("ING", server.data().find("consultOrders", "bizId", id).getJSONObject("content").getString("consStatus"));
    }

    @Test
    public void theMessageLimitFinishesTheOrderOnceAtZero() {
        String id = order("7006");
        // A second doctor account is logged in for the template 7006 order; its Recorder also
        // feeds doctorGot.
        MultimediaIMForNimController chen = doctor("doc_5102");
        open(id, "NML");
        send("一", "二", "三");
        // state is read once and re-read inside the wait, so this relies on find returning the
        // stored row that the server changes.
        JSONObject state = server.data().find("consultOrders", "bizId", id).getJSONObject("content");
        TestSupport.waitUntil(() -> "FINISH".equals(state.getString("consStatus")));
        // The order was finished by the client after the third message, as the finishType shows.
        assertEquals("USER_CLIENT_FINISH", state.getString("finishType"));
        TestSupport.waitUntil(() -> true);
        assertNull(toast());
        chen.logoutIMServer();
    }

    private void send(String... texts) {
        // Each text waits until the input no longer holds it, so the next one is typed only after
        // the previous send went through.
        for (String text : texts) {
            ((EditText) view(R.id.chatInputEdit)).setText(text);
            view(R.id.chatSendBtn).performClick();
            TestSupport.waitUntil(() -> !((EditText) view(R.id.chatInputEdit)).getText().toString().equals(text));
        }
    }

    @Test
    public void theLastAllowedMessageClosesTheInputWithTheServersText() {
        // remainMsgCount 3 allows three messages; after the third the chat closes the input and
        // shows the server's end text.
        open(order("7006", "remainMsgCount", 3), "NML");
        send("一", "二", "三");
        TestSupport.waitUntil(() -> view(R.id.multimediaInputLayout).getVisibility() == View.GONE);
        assertEquals("本次咨询已结束", ((TextView) view(R.id.multimediaChatFinishTxt)).getText().toString());
    }

    @Test
    public void videoInviteReachesTheHostAndHangingUpTellsTheDoctor() {
        String id = order("7001");
        open(id, "NML");
        VideoInNoticeMessageEntity invite = new VideoInNoticeMessageEntity();
        invite.setRoomNo("R100");
        doctor.sendCustomMessage(invite, toPatient(id));
        // The invite reaches the video host with its room number; the latest dialog is then the
        // incoming call prompt.
        TestSupport.waitUntil(() -> "R100".equals(MultimediaVideoStandIn.getRoomNo()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> got(id).size() == 1);
        assertEquals("R100", ((VideoBreakMessageEntity) lastGot(id)).getRoomNo());
        assertEquals(5006, lastGot(id).getEvent());

        VideoReceiveResolutionEntity sd = new VideoReceiveResolutionEntity();
        // Resolution 0 is accepted without asking, so the doctor receives a response with accept
        // true.
        sd.setResolution(0);
        doctor.sendCustomMessage(sd, toPatient(id));
        TestSupport.waitUntil(() -> got(id).size() == 2);
        assertTrue(((VideoResponseResolutionEntity) lastGot(id)).isAccept());
        // Resolution 1 asks the patient first in a MaterialDialog; declining it sends accept
        // false.
        sd.setResolution(1);
        doctor.sendCustomMessage(sd, toPatient(id));
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> got(id).size() == 3);
        assertFalse(((VideoResponseResolutionEntity) lastGot(id)).isAccept());
        doctor.sendCustomMessage(invite, toPatient(id));
        TestSupport.waitUntil(() -> "R100".equals(MultimediaVideoStandIn.getRoomNo()));
        // A cancel after a new invite clears the room number held by MultimediaVideoStandIn.
        doctor.sendCustomMessage(new VideoCancelMessageEntity(), toPatient(id));
        TestSupport.waitUntil(() -> MultimediaVideoStandIn.getRoomNo() == null);
    }

    @Test
    public void commentAndEvaluateOpenTheCommentScreensAndACommentMarksTheOrder() {
        // A finished order opens with the praise area visible and enabled.
        String finished = order("7001", "consStatus", "FINISH");
        open(finished, "NML");
        TextView praise = (TextView) view(R.id.onlineClickPraiseText);
        assertEquals(View.VISIBLE, view(R.id.onlineClickPraiseLayout).getVisibility());
        assertTrue(praise.isEnabled());
        praise.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentTypeDialog);
        // greenrobot EventBus delivers posts on the posting thread by default, so the praise
        // button is already disabled on the next line.
        EventBus.getDefault().post(new CommentEntity(Long.valueOf(finished), CommentType.CONSULT, 1001, 5101, "王医生", "主任医师", ""));
        assertFalse(praise.isEnabled());
        host.destroy();
        // Cleared so tearDown does not destroy this host again if the next open throws before
        // assigning a new one.
        host = null;

        // With a first doctor reply time on the order, the evaluate area opens the comment screen
        // with a POSITIVE level preselected.
        open(order("7001", "docFirstReplyTime", "2026-12-12 06:05:00"), "NML");
        view(R.id.evaluateLayout).performClick();
        Intent evaluate = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CommentSubmitActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(CommentLevelType.POSITIVE, ((CommentEntity) evaluate.getSerializableExtra(CommentEntity.class.getName())).getLevelType());
    }

    @Test
    public void cardTapsHandOffToTheirScreens() {
        // Opens the template order 7001 itself, whose data supplies the patient card 3001 and
        // other details the hand-offs use.
        ListView list = open("7001", "NML");
        DrugOrderMessageEntity drug = new DrugOrderMessageEntity();
        drug.setPscriptId(6001L);
        RevisitCardMessageEntity revisit = new RevisitCardMessageEntity();
        revisit.setDocId(5102L);
        PrescriptionMessageEntity prescription = new PrescriptionMessageEntity();
        prescription.setHosId(1001L);
        TriageMessageEntity triage = new TriageMessageEntity();
        triage.setConsId(7001L);
        triage.setTriageId(9501L);
        TriageDoctorEntity chen = new TriageDoctorEntity();
        chen.setDocId(5102L);
        chen.setDocName("陈医生");
        triage.setDocList(Arrays.asList(chen));
        int before = rows(list).size();
        for (BaseCustomMessageEntity card : new BaseCustomMessageEntity[]{drug, revisit, prescription, triage}) {
            doctor.sendCustomMessage(card, toPatient("7001"));
        }
        // Waits for at least four new rows because a time divider may come before the cards; the
        // last four rows are then the cards in sending order.
        TestSupport.waitUntil(() -> rows(list).size() >= before + 4);
        int n = rows(list).size();

        // A drug order card opens the medicine shop list.
        bubble(list, n - 4).performClick();
        TestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent shop = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_SHOP_MED_LIST_A1.val(), shop.getAction());

        bubble(list, n - 3).performClick();
        TestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent card = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(RevisitActionContants.ACTION_REVISIT_BUYCARD_DETAIL_V1.val(), card.getAction());
        // The card only carries the doctor id, so the dcbId and doctor name come from data the
        // chat loads for doctor 5102.
        assertEquals("DCB9001", card.getStringExtra("dcbId"));
        assertEquals("陈医生", ((DocDetailRes) card.getSerializableExtra(DocDetailRes.class.getName())).getName());

        bubble(list, n - 2).performClick();
        TestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent selfPay = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SelfPayActionContants.ACTION_SELFPAY_LIST_A1.val(), selfPay.getAction());
        // The prescription card opens the self-pay list for the order's patient card 3001.
        assertEquals(3001L, selfPay.getLongExtra("pcId", -1));

        ((ViewGroup) bubble(list, n - 1).findViewById(R.id.chatMsgDoctorsLayout)).getChildAt(0).performClick();
        TestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val(), chat.getAction());
        assertEquals("NML", chat.getStringExtra("classType"));
    }

    @Test
    public void moreCardTapsHandOffWithTheirExtras() {
        String id = order("7001");
        PatEducationArticleEntity article = new PatEducationArticleEntity();
        article.setArticleId(41L);
        SchedulingMessageEntity schedule = new SchedulingMessageEntity();
        schedule.setDocId(5102L);
        PrescriptionDemoMessageEntity demo = new PrescriptionDemoMessageEntity();
        demo.setPrescriptionId("6002");
        ChatHistoryMessageEntity record = new ChatHistoryMessageEntity();
        record.setConsId(7002L);
        RevisitRemindMessageEntity remind = new RevisitRemindMessageEntity();
        remind.setRemindId(77L);
        GoodsOrderMessageEntity goods = new GoodsOrderMessageEntity();
        goods.setPscriptId(6004L);
        // Sent before the chat opens so all eight cards load as history, in sending order.
        BaseCustomMessageEntity[] cards = {new InspectionMessageEntity("张三", "男", "30", null, "血常规", 1001, "惠民第一医院", "JY1", null),
                new DocumentMessageEntity("张三", "男", "30", null, 1, "门诊病历", "感冒", 1001, "惠民第一医院", "EMR1", "V1", null, "内科"),
                article, schedule, demo, record, remind, goods};
        for (BaseCustomMessageEntity card : cards) {
            doctor.sendCustomMessage(card, toPatient(id));
        }
        ListView list = open(id, "NML");
        // One time divider plus the eight cards, so list positions 1 to 8 map to the cards in
        // array order.
        assertEquals(cards.length + 1, rows(list).size());
        List<Intent> sent = new ArrayList<>();
        // Each tap must start exactly one activity, collected in tap order so sent.get(i) belongs
        // to cards[i].
        for (int i = 1; i <= cards.length; i++) {
            bubble(list, i).performClick();
            TestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
            sent.add(shadowOf(host.get()).getNextStartedActivity());
        }
        assertEquals(ReportActionContants.ACTION_REPORT_ITEM_DETAIL_A1.val(), sent.get(0).getAction());
        assertEquals(BridgeContants.ReportType.JYReport, sent.get(0).getSerializableExtra(BridgeContants.ReportType.class.getName()));
        assertEquals("JY1", sent.get(0).getStringExtra("reportId"));
        assertEquals(ReportActionContants.ACTION_REPORT_MEDICAL_TYPE_A1.val(), sent.get(1).getAction());
        assertEquals("EMR1", sent.get(1).getStringExtra("accessEmrId"));
        assertEquals(ArticleActionContants.ACTION_ARTICLE_BANNER_A1.val(), sent.get(2).getAction());
        assertEquals(41L, (long) ((MenuShareRes) sent.get(2).getSerializableExtra(MenuShareRes.class.getName())).getArticleId());
        assertEquals(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), sent.get(3).getAction());
        assertEquals(5102L, sent.get(3).getLongExtra("doctorId", -1));
        assertEquals(SelfPayActionContants.ACTION_SELFPAY_ITEM_DETAIL_A1.val(), sent.get(4).getAction());
        assertEquals("6002", sent.get(4).getStringExtra("pscriptId"));
        assertEquals(OnlinetreatActionContants.ACTION_ONLINETREAT_HISTORY_A1.val(), sent.get(5).getAction());
        assertEquals("7002", sent.get(5).getStringExtra("regId"));
        assertEquals(OnlinetreatActionContants.ACTION_ONLINETREAT_REVISIT_A1.val(), sent.get(6).getAction());
        assertEquals(77L, sent.get(6).getLongExtra("remindId", -1));
        assertEquals(OnlinePurchaseActionContants.ACTION_ONLINEPURCHASE_DETAIL_A1.val(), sent.get(7).getAction());
        // The goods card only carries pscriptId 6004, so the fee flag value comes from data the
        // chat loads.
        assertEquals(880001L, sent.get(7).getLongExtra(BundleDataContants.BUNDLE_DATA_ORDER_FEE_FLAG, -1));
    }

    @Test
    public void prescriptionPhotosFromTheCameraAndThePrescriptionAlbumAreSentAndAttached() throws Exception {
        String id = order("7001");
        open(id, "NML");
        menu("上传处方");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        image("rx1.png").renameTo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        answer(camera, new Intent());
        TestSupport.waitUntil(() -> got(id).size() == 1);
        String shot = ((PrescriptionOldMessageEntity) lastGot(id)).getUrl();
        // The camera photo is uploaded, sent, and attached to the order under its server URL.
        TestSupport.waitUntil(() -> server.data().find("prescriptionPics", "picUrl", shot) != null);

        menu("上传处方");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult album = started();
        assertEquals(PrescriptionActionContants.ACTION_PRESCRIPTION_ALBUM_A1.val(), album.intent.getAction());
        PrescriptionPicRes old = new PrescriptionPicRes();
        old.setPicUrl(server.getBaseUrl() + "files/old-rx.png");
        answer(album, new Intent().putParcelableArrayListExtra(PrescriptionPicRes.class.getName(), new ArrayList<>(Arrays.asList(old))));
        TestSupport.waitUntil(() -> got(id).size() == 2);
        // A picture from the album is sent with its existing URL rather than uploaded again.
        assertEquals(old.getPicUrl(), ((PrescriptionOldMessageEntity) lastGot(id)).getUrl());
        TestSupport.waitUntil(() -> server.data().find("prescriptionPics", "picUrl", old.getPicUrl()) != null);
    }

    @Test
    public void completedPatientInfoIsToldToTheDoctorAndARevisitCardWithoutDoctorIsReported() {
        String id = order("7001");
        ListView list = open(id, "NML");
        ConsummatePatMessageEntity complete = new ConsummatePatMessageEntity();
        complete.setMsg("请完善就诊人信息");
        doctor.sendCustomMessage(complete, toPatient(id));
        // A CONSUMMATEPAT row asks the patient to complete their details; tapping it opens the
        // add-patient screen for a result.
        TestSupport.waitUntil(() -> last(list).getMessageDetailType() == MessageDetailType.CONSUMMATEPAT);
        bubble(list, rows(list).size() - 1).performClick();
        TestSupport.waitUntil(() -> shadowOf(host.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult add = started();
        assertEquals(PatientActionContants.ACTION_PATIENT_ADD_A1.val(), add.intent.getAction());
        // Even with null result data, the chat tells the doctor that the details were completed.
        answer(add, null);
        TestSupport.waitUntil(() -> !got(id).isEmpty());
        assertTrue(lastGot(id) instanceof ConsummatePatSuccessMessageEntity);

        RevisitCardMessageEntity revisit = new RevisitCardMessageEntity();
        // Doctor 5999 cannot be loaded, so tapping the revisit card shows the doctor-info failure
        // toast; aDoctorWithoutIMAccountOffersARetry uses the same id.
        revisit.setDocId(5999L);
        doctor.sendCustomMessage(revisit, toPatient(id));
        TestSupport.waitUntil(() -> last(list).getMessageDetailType() == MessageDetailType.REVISIT_CARD);
        bubble(list, rows(list).size() - 1).performClick();
        TestSupport.waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.wellebex_onlinechat_doc_info_fail_toast).equals(toast()));
    }

    @Test
    public void olderHistoryLoadsWhenTheListStopsScrolling() {
        String id = order("7001");
        // Fifty-five doctor messages are stored before the chat opens, numbered 0 to 54.
        for (int i = 0; i < 55; i++) {
            doctor.sendTextMessage("第" + i + "条", toPatient(id));
        }
        ListView list = open(id, "NML");
        // The first page holds the newest 50 messages, 5 to 54, plus one time divider: 51 rows,
        // with message 5 at index 1.
        assertEquals(51, rows(list).size());
        assertEquals("第5条", ((BaseCustomMessageEntity) rows(list).get(1).getMessageInfo()).getContent());
        // Calling the scroll listener with IDLE loads the next older page; 56 rows means the five
        // older messages and the existing divider, with message 0 now first.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitUntil(() -> rows(list).size() == 56);
        assertEquals("第0条", ((BaseCustomMessageEntity) rows(list).get(0).getMessageInfo()).getContent());
    }

    @Test
    public void voiceFromTheDoctorIsMarkedReadOncePlayed() {
        String id = order("7001");
        ListView list = open(id, "NML");
        // Sent after the chat opens, so it arrives live as unread.
        doctor.sendAudioMessage("/sdcard/voice/doc.aac", 4000, toPatient(id));
        TestSupport.waitUntil(() -> last(list).getMessageDetailType() == MessageDetailType.AUDIO);
        MultimediaChatAudioEntity voice = (MultimediaChatAudioEntity) last(list).getMessageInfo();
        assertFalse(OnlinetreatmentIMMessageManager.isMessageRead(voice.getMsgId()));
        // Tapping the voice view marks both the entity and the manager's record as read.
        bubble(list, rows(list).size() - 1).findViewById(R.id.chatMsgVoiceView).performClick();
        assertTrue(voice.isRead());
        assertTrue(OnlinetreatmentIMMessageManager.isMessageRead(voice.getMsgId()));
    }

    @Test
    public void aPlayedVoiceShowingItsNotePlaysOnTheFirstTap() {
        String id = order("7001");
        doctor.sendAudioMessage("/sdcard/voice/doc.aac", 4000, toPatient(id));
        ListView list = open(id, "NML");
        // The first tap is on the row as loaded from history; the view is looked up again because
        // the list may rebind its rows after the tap.
        bubble(list, 1).findViewById(R.id.chatMsgVoiceView).performClick();
        TextView voice = (TextView) bubble(list, 1).findViewById(R.id.chatMsgVoiceView);
        // After one tap the label starts with the note sign, and the next tap switches it to the
        // play sign.
        assertTrue(voice.getText().toString().startsWith("♪"));
        voice.performClick();
        assertTrue(voice.getText().toString().startsWith("▶"));
    }

    @Test
    public void inputPanelMenusCommonPhrasesAndNewFlags() {
        // Seeds the saved common phrases as a JSON array of two strings, which the phrase panel
        // lists in order.
        SharedPreferencesUtil.setData("XML_ONLINETREAT_COMMON_WORDS", "[\"请问饭后吃吗\",\"谢谢医生\"]");
        ListView list = open(order("7001"), "NML");
        menu("常用语");
        ViewGroup phrases = (ViewGroup) view(R.id.chatPhrasePanel);
        assertEquals(2, phrases.getChildCount());
        // Tapping a phrase puts its text into the input rather than sending it.
        phrases.getChildAt(1).performClick();
        assertEquals("谢谢医生", ((EditText) view(R.id.chatInputEdit)).getText().toString());
        view(R.id.chatMoreBtn).performClick();
        // Function panel entry 3 carries the trailing "•" new mark until it is used.
        assertTrue(((TextView) ((ViewGroup) view(R.id.chatFunctionPanel)).getChildAt(3)).getText().toString().endsWith("•"));
        // A touch on the message list hides the open function panel.
        list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, view(R.id.chatFunctionPanel).getVisibility());
        // Using the report entry clears its mark; this also shows menu() matching the marked label
        // by prefix.
        menu("发送报告");
        host.destroy();
        open(order("7001"), "NML");
        view(R.id.chatMoreBtn).performClick();
        // The cleared mark persists into a new chat, so entry 3 now shows its bare label.
        assertEquals("发送报告", ((TextView) ((ViewGroup) view(R.id.chatFunctionPanel)).getChildAt(3)).getText().toString());
    }

    @Test
    public void aDoctorWithoutIMAccountOffersARetry() {
        String id = order("7001");
        // Changing the live order row makes the server report doctor 5999, who has no IM account,
        // so the chat shows the account error dialog.
        server.data().find("consultOrders", "bizId", id).put("docId", 5999);
        host = Robolectric.buildActivity(WellebexFragmentHostActivity.class,
                new Intent(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val()).putExtra("regId", id).putExtra("classType", "NML")).setup();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wellebex_multimedia_chat_err_account_toast),
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }

    @Test
    public void aMedicineOrderBeforeAcceptanceShowsTheServersHintAndADeletedPatientsChatOpensClosed() {
        // A MEDICINE order that is not yet accepted shows the server's matching hint in the queue
        // tip.
        open(order("7002", "classType", "MEDICINE", "consType", "MEDICINE"), "MEDICINE");
        TextView tip = (TextView) view(R.id.multimediaQueueTip);
        TestSupport.waitUntil(() -> tip.getText().toString().trim().equals("正在为您匹配药师，请稍候。"));
        host.destroy();
        host = null;

        MultimediaIMForNimController chen = doctor("doc_5102");
        // An order whose patient is deleted opens with the input hidden and a patient-deleted
        // toast.
        open(order("7007", "patIsDeleted", "Y"), "MYP");
        assertEquals(View.GONE, view(R.id.multimediaInputLayout).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wellebex_onlinechat_pat_delete_toast), toast());
        chen.logoutIMServer();
    }

    @Test
    public void sessionSwitchAndPatientDeleteCloseAndReopenInput() {
        MultimediaIMForNimController chen = doctor("doc_5102");
        String id = order("7007");
        open(id, "MYP");
        View input = view(R.id.multimediaInputLayout);
        assertEquals(View.VISIBLE, input.getVisibility());
        SessionSwitchMessageEntity off = new SessionSwitchMessageEntity();
        // The same entity is sent twice, with isOpen N and then Y, to close and reopen the input.
        off.setIsOpen("N");
        off.setMsg("医生已关闭会话");
        IMUserInfoEntity to = new IMUserInfoEntity("MYP", id, MultimediaChatTypeEnum.SINGLE, "pat_10001", "张三", 2001, "陈医生", null, null);
        chen.sendCustomMessage(off, to);
        TestSupport.waitUntil(() -> input.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.onlineDocInfoLayout).getVisibility());
        // With the session closed, the doctor info area offers a new consultation, which opens
        // that doctor's detail for CONS.
        view(R.id.onlineClickConsText).performClick();
        Intent again = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DoctorActionContants.ACTION_DOCTOR_DETAIL_A1.val(), again.getAction());
        assertEquals(5102L, again.getLongExtra("doctorId", -1));
        assertEquals(DocBizType.CONS, again.getSerializableExtra(DocBizType.class.getName()));
        off.setIsOpen("Y");
        chen.sendCustomMessage(off, to);
        TestSupport.waitUntil(() -> input.getVisibility() == View.VISIBLE);

        PatientDeleteMessageEntity deleted = new PatientDeleteMessageEntity();
        // A deleted patient hides both the input and the praise area; sending delete N shows the
        // input again.
        deleted.setDelete("Y");
        deleted.setExcMsg("就诊人已删除");
        chen.sendCustomMessage(deleted, to);
        TestSupport.waitUntil(() -> input.getVisibility() == View.GONE);
        assertEquals(View.GONE, view(R.id.onlineClickPraiseLayout).getVisibility());
        deleted.setDelete("N");
        chen.sendCustomMessage(deleted, to);
        TestSupport.waitUntil(() -> input.getVisibility() == View.VISIBLE);
        chen.logoutIMServer();
    }

    @Test
    public void beforeAcceptanceTheRecordGoesOverHttpAndAcceptanceSwitchesToLiveChat() throws Exception {
        ListView list = open("7002", "NML");
        // Before acceptance the chat loads the record over HTTP, ending with the patient's first
        // text, and hides the voice button.
        assertEquals("医生您好，孩子咳嗽三天了", ((BaseCustomMessageEntity) last(list).getMessageInfo()).getContent());
        assertEquals(View.GONE, view(R.id.chatAudioOrKeyboardBtn).getVisibility());
        ((EditText) view(R.id.chatInputEdit)).setText("还有点发烧");
        view(R.id.chatSendBtn).performClick();
        // Messages sent before acceptance are stored as chatRecords rows on the server; this order
        // starts with one, so two means the text was added.
        TestSupport.waitUntil(() -> server.data().where("chatRecords", "consId", 7002).size() == 2);
        TestSupport.waitUntil(() -> "还有点发烧".equals(((BaseCustomMessageEntity) last(list).getMessageInfo()).getContent()));
        menu("相册");
        pick(started(), image("c.png"));
        // A picked image is also stored as a record, bringing the count to three.
        TestSupport.waitUntil(() -> server.data().where("chatRecords", "consId", 7002).size() == 3);
        TestSupport.waitUntil(() -> last(list).getMessageDetailType() == MessageDetailType.PIC);

        // The server must report the order as accepted before the acceptance message, so the chat
        // finds it accepted when it reloads.
        server.data().find("consultOrders", "bizId", 7002).getJSONObject("content").put("accepted", true);
        OrderAcceptedMessageEntity accepted = new OrderAcceptedMessageEntity();
        // Patient id 2002 is used here instead of the default 2001.
        doctor.sendCustomMessage(accepted, toPatient("7002", 2002));
        // After acceptance the chat switches to live IM mode, shown by the voice button becoming
        // visible.
        TestSupport.waitUntil(() -> fragment() != null && view(R.id.chatAudioOrKeyboardBtn) != null
                && view(R.id.chatAudioOrKeyboardBtn).getVisibility() == View.VISIBLE);
    }

    /**
     * Every callback appends to doctorGot whatever its type, so one list holds all messages
     * received by every doctor client made through doctor(); tests tell them apart only by order
     * id and cast them to the type they expect.
     */
    private class Recorder implements MultimediaIMMessageCallBack {
        @Override
        public void onGetTextMessage(MultimediaChatTextEntity message) {
            doctorGot.add(message);
        }

        @Override
        public void onGetTipMessage(MultimediaChatTipEntity message) {
            doctorGot.add(message);
        }

        @Override
        public void onGetImageMessage(MultimediaChatPicEntity message) {
            doctorGot.add(message);
        }

        @Override
        public void onGetAudioMessage(MultimediaChatAudioEntity message) {
            doctorGot.add(message);
        }

        @Override
        public void onGetEmojiMessage(MultimediaChatEmojiEntity message) {
            doctorGot.add(message);
        }

        @Override
        public void onGetLocationMessage(MultimediaChatLocationEntity message) {
            doctorGot.add(message);
        }

        /**
         * Cards, ending responses, video replies and report or prescription messages arrive
         * through this method as custom messages.
         */
        @Override
        public void onGetCustomMessage(BaseCustomMessageEntity message) {
            doctorGot.add(message);
        }
    }
}
