/*
 * Drives MultimediaIMManager as the patient account against a second IM client logged in as a
 * doctor, both working against the server that TestSupport starts. Each test begins with a fresh
 * manager and an app login. Most tests then log the manager into IM through loginIM, send or
 * receive messages, and check what reaches the Recorder observers, the message history, the online
 * status and the IM values kept in shared preferences. Delivery is asynchronous, so each check on
 * received data comes after TestSupport.waitUntil.
 */
package com.wellebex.multimedia.manager;

import com.wellebex.TestSupport;
import com.wellebex.core.util.Handler_SharedPreferences;
import com.wellebex.multimedia.IMTestSupport;
import com.wellebex.multimedia.IMTestSupport.Recorder;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.IMUserInfoEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;
import com.wellebex.multimedia.enums.MultimediaChatTypeEnum;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MultimediaIMManagerTest {
    /**
     * These account names serve both as login accounts and as the session ids the receiving side
     * sees.
     */
    private static final String ME = "pat_10001";
    private static final String DOCTOR = "doc_5101";
    private StubServer server;
    private MultimediaIMManager im;
    /**
     * mine records the manager's callbacks and doctor records doctorClient's; JUnit 4 creates a
     * new test instance per method, so both start empty in each test.
     */
    private final Recorder mine = new Recorder();
    private final Recorder doctor = new Recorder();
    private MultimediaIMForNimController doctorClient;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The manager is reset after the server starts and before the app login, so the instance
        // fetched next is obtained only after both.
        IMTestSupport.freshIM();
        IMTestSupport.appLogin(server, "10001");
        im = MultimediaIMManager.getInstance();
        doctorClient = doctor.client(DOCTOR, "imtok_doc_5101");
    }

    @After
    public void tearDown() throws Exception {
        // The doctor client logs out first, then the manager is reset while the server is still
        // up, and the server stops last.
        doctorClient.logoutIMServer();
        IMTestSupport.freshIM();
        server.stop();
    }

    private void loginIM() {
        // Boolean rather than boolean, so null means no answer yet and a false answer still ends
        // the wait and then fails the assertion.
        Boolean[] result = new Boolean[1];
        im.loginIMServer(ME, "imtok_pat_10001", (ok, msg) -> result[0] = ok);
        TestSupport.waitUntil(() -> result[0] != null);
        assertTrue(result[0]);
    }

    private static IMUserInfoEntity to(String account) {
        // Only the account varies; the "501" comes back as the order id on messages the doctor
        // receives, as the first test checks.
        return new IMUserInfoEntity("OLT", "501", MultimediaChatTypeEnum.SINGLE, account, "张三", 2001, "张三", "13800000001", null);
    }

    @Test
    public void messagesGoBothWaysAndHistoryComesBackInOrder() {
        // Taken before anything is sent, so the history window from start to Long.MAX_VALUE covers
        // both messages of this test.
        long start = System.currentTimeMillis();
        loginIM();
        im.registerMessageObserver(mine);
        im.sendTextMessage("医生您好", to(DOCTOR));
        // sendTextMessage returns before delivery, so the test waits on the doctor's recorder.
        TestSupport.waitUntil(() -> doctor.messages.size() == 1);
        assertEquals("医生您好", doctor.messages.get(0).getContent());
        // The receiver sees the sender's account as the session id.
        assertEquals(ME, doctor.messages.get(0).getSessionId());
        assertEquals("501", doctor.messages.get(0).getOrderId());
        doctorClient.sendTextMessage("请说", to(ME));
        TestSupport.waitUntil(() -> mine.messages.size() == 1);
        assertEquals(DOCTOR, mine.messages.get(0).getSessionId());

        List<MultimediaChatMsgEntity<Object>> page = new ArrayList<>();
        boolean[] more = {true};
        // Asks for at most 10 messages of the DOCTOR session; the callback fills page and keeps
        // hasMore.
        im.pullMessageHistoryWithBack(start, Long.MAX_VALUE, 10, DOCTOR, false, MultimediaChatTypeEnum.SINGLE, (list, hasMore, lmt) -> {
            page.addAll(list);
            more[0] = hasMore;
        });
        TestSupport.waitUntil(() -> !page.isEmpty());
        // Two messages fit within the limit of 10, so hasMore is false; the older one, the
        // patient's own (RIGHT), comes before the doctor's reply (LEFT).
        assertEquals(2, page.size());
        assertFalse(more[0]);
        assertEquals("医生您好", ((BaseCustomMessageEntity) page.get(0).getMessageInfo()).getContent());
        assertEquals(MessageSourceType.RIGHT, page.get(0).getMessageSourceType());
        assertEquals(MessageSourceType.LEFT, page.get(1).getMessageSourceType());
    }

    @Test
    public void revokeAndBeingLoggedOutElsewhereReachTheObservers() {
        loginIM();
        im.registerMessageObserver(mine);
        im.registerOnlineStatusObserver(mine);
        // sendTextMessage returns the message uuid, which becomes the revoke target.
        String uuid = doctorClient.sendTextMessage("发错了", to(ME));
        TestSupport.waitUntil(() -> mine.messages.size() == 1);
        boolean[] revoked = new boolean[1];
        doctorClient.revokeMessage(uuid, new com.wellebex.multimedia.callback.MultimediaRevokeMessageCallBack() {
            public void onSuccess() {
                revoked[0] = true;
            }

            public void onFail(int code) {
            }

            public void onException(Throwable throwable) {
            }
        });
        // The revoke reaches the message observer as a second entry: a tip entity whose revokeId
        // is the revoked uuid.
        TestSupport.waitUntil(() -> mine.messages.size() == 2);
        assertTrue(revoked[0]);
        assertTrue(mine.messages.get(1) instanceof MultimediaChatTipEntity);
        assertEquals(uuid, mine.messages.get(1).getRevokeId());

        // Logging the same account in from another client makes the manager's online-status
        // observer record a logout.
        MultimediaIMForNimController elsewhere = new Recorder().client(ME, "imtok_pat_10001");
        TestSupport.waitUntil(() -> mine.status.contains("logout"));
        elsewhere.logoutIMServer();
        // After being logged out elsewhere, the manager asks for a new IM login and the saved IM
        // account is gone.
        assertTrue(MultimediaIMManager.isNeedIMLogin());
        assertNull(Handler_SharedPreferences.readObject("wellebexDocIMXml", "wellebexDocIMAccount"));
    }

    @Test
    public void messagesBeforeTheFirstObserverAreCachedThenHandedOver() {
        loginIM();
        doctorClient.sendTextMessage("先到的消息", to(ME));
        // Waits until the main looper has nothing queued, so the incoming message is handled
        // before any observer exists.
        TestSupport.waitUntil(() -> false == hasPending());
        // Registering the first observer hands it the cached message at once, with no wait.
        im.registerMessageObserver(mine);
        assertEquals(1, mine.messages.size());
        assertEquals("先到的消息", mine.messages.get(0).getContent());
        Recorder second = new Recorder();
        im.registerMessageObserver(second);
        // The cache is handed over once: a later observer gets none of it.
        assertTrue(second.messages.isEmpty());
    }

    private static boolean hasPending() {
        // A main looper that is not idle still has queued tasks.
        return !org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle();
    }

    @Test
    public void appLogoutLogsIMOutEveryTimeAndALaterLoginStillReceives() {
        // Two rounds show that the IM logout on app logout happens each time and that a later
        // login still receives.
        for (int round = 0; round < 2; round++) {
            loginIM();
            // A successful IM login saves the account under this shared-preferences file and key.
            assertEquals(ME, Handler_SharedPreferences.readObject("wellebexDocIMXml", "wellebexDocIMAccount"));
            im.registerMessageObserver(mine);
            doctorClient.sendTextMessage("第" + round + "条", to(ME));
            // mine keeps its messages across rounds, so round 0 expects 1 message and round 1
            // expects 2; copying the count into expected gives the lambda an effectively final
            // value.
            int expected = round + 1;
            TestSupport.waitUntil(() -> mine.messages.size() == expected);
            // The app logout alone must log IM out, flag that a new IM login is needed and clear
            // the saved token.
            WellebexUserManager.getInstance().logout();
            assertTrue(MultimediaIMManager.isNeedIMLogin());
            assertNull(Handler_SharedPreferences.readObject("wellebexDocIMXml", "wellebexDocIMToken"));
            // Restores the app login so the next round's loginIM has a user.
            IMTestSupport.appLogin(server, "10001");
        }
    }

    @Test
    public void aSecondLoginWhileOneRunsIsStillAnswered() {
        Boolean[] first = new Boolean[1];
        Boolean[] second = new Boolean[1];
        im.loginIMServer(ME, "imtok_pat_10001", (ok, msg) -> first[0] = ok);
        // The second call is made before the first has answered.
        im.loginIMServer(ME, "imtok_pat_10001", (ok, msg) -> second[0] = ok);
        TestSupport.waitUntil(() -> first[0] != null && second[0] != null);
        // Only the first result must be true; the second only has to arrive.
        assertTrue(first[0]);
    }
}
