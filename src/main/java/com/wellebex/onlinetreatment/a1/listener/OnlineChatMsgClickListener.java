/*
 * Callbacks that chat message views raise when a user taps a message, a card or a sender photo, or
 * long-presses a message. Each method receives the fields that kind of message carries, such as
 * ids, urls or the message entity itself.
 */
package com.wellebex.onlinetreatment.a1.listener;

import android.view.View;

import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.ConsPrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.ConsummatePatMessageEntity;
import com.wellebex.multimedia.entity.im.DrugOrderMessageEntity;
import com.wellebex.multimedia.entity.im.GoodsOrderMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitCardMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitRemindMessageEntity;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.view.VoiceView;

/**
 * 聊天消息（卡片）的点击
 */
public interface OnlineChatMsgClickListener {

    void onConsPresriptionClick(ConsPrescriptionMessageEntity entity);

    void onClickPatEducation(Long articleId, String url, String title, String picUrl);

    void ConsummatePatClick(ConsummatePatMessageEntity chatMessage);

    void onClickDocHeadPhoto(Long docId);

    /**
     * Gives the pressed view together with the message text, entity, detail type and source side.
     */
    void onItemMsgLongClick(View view, String content, BaseCustomMessageEntity entity, MessageDetailType messageDetailType, MessageSourceType messageSourceType);

    void onClickPic(String picUrl);

    /**
     * Carries the audio uri and the VoiceView showing that message.
     */
    void onVoicePlayClick(String uri, VoiceView voiceView);

    void onVoiceStopClick(VoiceView voiceView);

    /**
     * Gives the patient, order and doctor ids along with the doctor's name.
     */
    void onClickPatInfo(Long patId, Long orderId, Long docId, String docName);

    void onClickSchedule(Long docId);

    void onClickPrescription(Long hosId, Long patId, String patName);

    void onClickPrescriptionDemo(String prescriptionId);

    void onclickMedicalReport(String accessEmrId, String accessVisitId, Long hosId, Long patId);

    void onClickReport(BridgeContants.ReportType reportType, String sheetId, Long hosId, Long patId, Integer emrType);

    /**
     * Gives the chosen triage doctor with the consultation and triage ids.
     */
    void onTriageDocOnClic(TriageDoctorEntity doc, Long consId, Long triageId);

    /**
     * Takes longitude before latitude, the reverse of the LocationInfo constructor, so mind the
     * argument order when passing values between the two.
     */
    void onClickLocation(Double longitude, Double latitude, String address);

    void onClickChatRecord(Long consId, String title);

    void onClickDrugOrder(DrugOrderMessageEntity entity);

    void onClickGoodsOrder(GoodsOrderMessageEntity entity);

    void onClickRevisitCard(RevisitCardMessageEntity entity);

    void onClickRevisitRemind(RevisitRemindMessageEntity entity);
}
