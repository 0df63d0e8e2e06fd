package com.wellebex.onlinetreatment.a1.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.bridge.activity.a1.WellebexFragmentHostActivity;
import com.wellebex.bridge.contants.OnlinetreatActionContants;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnlineChatRoomFragmentTest {
    private StubServer server;
    private ActivityController<WellebexFragmentHostActivity> host;
    /** The doctor: a second IM client logged in as the doctor's account, and what it received. */
    private MultimediaIMForNimController doctor;
    private final List<BaseCustomMessageEntity> doctorGot = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login(server, "10001");
        UserInfoEntity user = new UserInfoEntity();
        user.setUsId("10001");
        user.setPhoneNo("13800000001");
        WellebexUserManager.setUserInfo(user);
        MultimediaIMManager.getInstance().loginIMServer("pat_10001", "imtok_pat_10001", null);
        doctor = new MultimediaIMForNimController(new Recorder(), null, null);
        doctor.loginIMServer("doc_5101", "imtok_doc_5101", null);
        TestSupport.waitUntil(() -> !MultimediaIMManager.isNeedIMLogin() && !doctor.isNeedLogin());
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.destroy();
        }
        doctor.logoutIMServer();
        server.stop();
    }

    private ListView open(String regId, String classType) {
        host = Robolectric.buildActivity(WellebexFragmentHostActivity.class,
                new Intent(OnlinetreatActionContants.ACTION_MUTIMEDIA_DOCTORCHAT_A1.val()).putExtra("regId", regId).putExtra("classType", classType)).setup();
        TestSupport.waitUntil(() -> host.get().findViewById(R.id.mulpbloadPb) != null
                && host.get().findViewById(R.id.mulpbloadPb).getVisibility() == View.GONE);
        return (ListView) host.get().findViewById(R.id.multimediaMessageList);
    }

    @SuppressWarnings("unchecked")
    private static List<MultimediaChatMsgEntity<Object>> rows(ListView list) {
        List<MultimediaChatMsgEntity<Object>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((MultimediaChatMsgEntity<Object>) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private IMUserInfoEntity toPatient(String orderId) {
        return new IMUserInfoEntity("NML", orderId, MultimediaChatTypeEnum.SINGLE, "pat_10001", "张三", 2001, "王医生", null, null);
    }

    @Test
    public void liveChatShowsHistoryThenTheDoctorsLiveMessagesAndSendsText() {
        doctor.sendTextMessage("您好，请描述一下症状", toPatient("7001"));
        ListView list = open("7001", "NML");
        List<MultimediaChatMsgEntity<Object>> rows = rows(list);
        assertEquals(MessageDetailType.TIME, rows.get(0).getMessageDetailType());
        assertEquals("您好，请描述一下症状", ((BaseCustomMessageEntity) rows.get(1).getMessageInfo()).getContent());
        assertEquals(MessageSourceType.LEFT, rows.get(1).getMessageSourceType());

        doctor.sendTextMessage("另一个订单的消息", toPatient("7006"));
        doctor.sendTextMessage("还在吗？", toPatient("7001"));
        TestSupport.waitUntil(() -> rows(list).size() == 3);
        assertEquals("还在吗？", ((BaseCustomMessageEntity) rows(list).get(2).getMessageInfo()).getContent());

        ((EditText) host.get().findViewById(R.id.chatInputEdit)).setText("咳嗽三天了");
        host.get().findViewById(R.id.chatSendBtn).performClick();
        TestSupport.waitUntil(() -> !doctorGot.isEmpty());
        assertEquals("咳嗽三天了", doctorGot.get(0).getContent());
        assertEquals("7001", doctorGot.get(0).getOrderId());
        assertEquals(MessageSourceType.RIGHT, rows(list).get(3).getMessageSourceType());
    }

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

        @Override
        public void onGetCustomMessage(BaseCustomMessageEntity message) {
            doctorGot.add(message);
        }
    }
}
