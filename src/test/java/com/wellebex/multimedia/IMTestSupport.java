/*
 * Gives IM tests a clean start and a way to watch a second IM client. freshIM reaches into
 * MultimediaIMManager's static imManager field, logs the current instance out, unregisters it from
 * WellebexUserManager and nulls the field. appLogin puts the app user in place through TestSupport
 * and WellebexUserManager. Recorder both builds a logged-in MultimediaIMForNimController and
 * collects each callback that controller makes into public lists that tests read after waiting.
 * Calling freshIM before and after a test keeps one test's manager from reaching the next.
 */
package com.wellebex.multimedia;

import com.wellebex.TestSupport;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.callback.MultimediaIMOnlineStatusCallBack;
import com.wellebex.multimedia.callback.MultimediaIMRevokeCallBack;
import com.wellebex.multimedia.controller.impl.MultimediaIMForNimController;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTipEntity;
import com.wellebex.multimedia.manager.MultimediaIMManager;
import com.wellebex.netbus.v1.entity.UserInfoEntity;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.stub.server.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** IM test helpers: a fresh IM manager per test, app login, and a recording IM client. */
public final class IMTestSupport {
    /**
     * Private constructor: only the static helpers and the nested Recorder are meant to be used.
     */
    private IMTestSupport() {
    }

    /** Logs the process-wide IM manager out and drops it, so the next getInstance() starts as in a new process. */
    public static void freshIM() throws Exception {
        // The static field is looked up by name, so renaming imManager breaks this at run time
        // with NoSuchFieldException rather than at compile time.
        Field instance = MultimediaIMManager.class.getDeclaredField("imManager");
        instance.setAccessible(true);
        // The instance is fetched before the field is cleared so the one being dropped can still
        // be logged out and unregistered.
        MultimediaIMManager old = MultimediaIMManager.getInstance();
        old.logoutIMServerWithOutClearUser();
        // Unregistering keeps later user-manager events, such as an app logout, from reaching the
        // dropped instance alongside the next one.
        WellebexUserManager.getInstance().unRegister(old);
        // For a static field the first argument, the receiver, is ignored; the second clears the
        // field.
        instance.set(null, null);
    }

    /** The app user usId logged in (token and user info), as the login screen leaves it. */
    public static void appLogin(StubServer server, String usId) {
        // TestSupport.login handles the server-side login; the user info is set separately, with
        // only usId filled in.
        TestSupport.login(server, usId);
        UserInfoEntity user = new UserInfoEntity();
        user.setUsId(usId);
        WellebexUserManager.setUserInfo(user);
    }

    /** Records what an IM client is handed: messages, revokes, online-status changes. */
    public static class Recorder implements MultimediaIMMessageCallBack, MultimediaIMOnlineStatusCallBack,
            MultimediaIMRevokeCallBack {
        /**
         * All seven message callbacks append here, so the list holds every kind in arrival order
         * and tests tell kinds apart with instanceof.
         */
        public final List<BaseCustomMessageEntity> messages = new ArrayList<>();
        public final List<BaseCustomMessageEntity> revokes = new ArrayList<>();
        /**
         * Gets "login" or "logout" in the order the online-status callbacks fire.
         */
        public final List<String> status = new ArrayList<>();

        /** A second IM client logged in as account, recording into this. */
        public MultimediaIMForNimController client(String account, String token) {
            // This Recorder is passed as the message, online-status and revoke callback at once.
            MultimediaIMForNimController c = new MultimediaIMForNimController(this, this, this);
            // A one-element array lets the login lambda write a result that the waiting lambda can
            // read.
            boolean[] done = new boolean[1];
            c.loginIMServer(account, token, (ok, msg) -> done[0] = ok);
            // Waits for a successful login: a failed login leaves done[0] false, so the wait does
            // not end on it.
            TestSupport.waitUntil(() -> done[0]);
            // The online-status and revoke observers are registered only after the login has
            // answered.
            c.registerOnlineStatusObserver();
            c.registerRevokeMessageObserver();
            return c;
        }

        public void onGetTextMessage(MultimediaChatTextEntity m) {
            messages.add(m);
        }

        public void onGetTipMessage(MultimediaChatTipEntity m) {
            messages.add(m);
        }

        public void onGetImageMessage(MultimediaChatPicEntity m) {
            messages.add(m);
        }

        public void onGetAudioMessage(MultimediaChatAudioEntity m) {
            messages.add(m);
        }

        public void onGetEmojiMessage(MultimediaChatEmojiEntity m) {
            messages.add(m);
        }

        public void onGetLocationMessage(MultimediaChatLocationEntity m) {
            messages.add(m);
        }

        public void onGetCustomMessage(BaseCustomMessageEntity m) {
            messages.add(m);
        }

        public void onIMLogout() {
            status.add("logout");
        }

        public void onIMLogin() {
            status.add("login");
        }

        public void onRevoke(BaseCustomMessageEntity e) {
            revokes.add(e);
        }
    }
}
