/*
 * Binds one chat message entity to a reusable row view. createView inflates the row once and
 * caches its child views in fields. showData then takes one of two paths. Time, system, tip or
 * centre-sourced messages fill the centred text line and stop there. Every other message gets a
 * bubble, on the left with the doctor's photo or on the right without it, shows the picture, voice
 * or doctor-list part that matches its detail type, and wires its clicks. Every click leaves
 * through the OnlineChatMsgClickListener given to the constructor, and bubble taps go through
 * onCardClick, which picks the listener call by the entity's runtime class.
 */
package com.wellebex.onlinetreatment.a1.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.bridge.contants.BridgeContants;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_Image;
import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.ChatHistoryMessageEntity;
import com.wellebex.multimedia.entity.im.CheckMessageEntity;
import com.wellebex.multimedia.entity.im.ConsPrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.ConsummatePatMessageEntity;
import com.wellebex.multimedia.entity.im.DocumentMessageEntity;
import com.wellebex.multimedia.entity.im.DrugOrderMessageEntity;
import com.wellebex.multimedia.entity.im.GoodsOrderMessageEntity;
import com.wellebex.multimedia.entity.im.InspectionMessageEntity;
import com.wellebex.multimedia.entity.im.PatEducationArticleEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionOldMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitCardMessageEntity;
import com.wellebex.multimedia.entity.im.RevisitRemindMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatLocationEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;
import com.wellebex.multimedia.observer.impl.MultimediaSendMessageObsever;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.onlinetreatment.a1.listener.OnlineChatMsgClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天消息列表的一行：时间、系统提示居中；医生的消息在左（带头像），自己的在右；卡片点击交给 OnlineChatMsgClickListener
 */
public class OnlineChatRoomMsgListViewHolder extends ViewHolderBase<MultimediaChatMsgEntity<Object>> {
    /**
     * Used for colours, strings and building the triage doctor rows.
     */
    private final Context context;
    /**
     * Passed to the listener on head photo taps and on patient info card taps.
     */
    private final long docId;
    /**
     * URL loaded into the head view of every left-side row.
     */
    private final String docPic;
    private final String docName;
    private final String docTitle;
    /**
     * When true, taps on the doctor head photo do nothing.
     */
    private final boolean isGeneralDoc;
    /**
     * Send failures are looked up only when this is a MultimediaSendMessageObsever; any other
     * implementation never shows the failure mark.
     */
    private final IMultimediaSendMessageObserver sendObserver;
    private final OnlineChatMsgClickListener listener;
    /**
     * Child views found in createView; every later showData call for this holder reuses them.
     */
    private TextView chatMsgCenterTv;
    private LinearLayout chatMsgRow;
    private ImageView chatMsgHeadIv;
    private LinearLayout chatMsgBubble;
    private TextView chatMsgTextTv;
    private ImageView chatMsgPicIv;
    private VoiceView chatMsgVoiceView;
    private LinearLayout chatMsgDoctorsLayout;
    /**
     * Voice toggle for this row. It is reset to false on each AUDIO bind, so a recycled row starts
     * stopped, and each tap flips it to choose play or stop.
     */
    private boolean playing;

    public OnlineChatRoomMsgListViewHolder(Context context, long docId, String docPic, String docName, String docTitle, boolean isGeneralDoc,
                                           IMultimediaSendMessageObserver sendObserver, OnlineChatMsgClickListener listener) {
        this.context = context;
        this.docId = docId;
        this.docPic = docPic;
        this.docName = docName;
        this.docTitle = docTitle;
        this.isGeneralDoc = isGeneralDoc;
        this.sendObserver = sendObserver;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_onlinetreat_chat_msg_a1, null);
        chatMsgCenterTv = (TextView) view.findViewById(R.id.chatMsgCenterTv);
        chatMsgRow = (LinearLayout) view.findViewById(R.id.chatMsgRow);
        chatMsgHeadIv = (ImageView) view.findViewById(R.id.chatMsgHeadIv);
        chatMsgBubble = (LinearLayout) view.findViewById(R.id.chatMsgBubble);
        chatMsgTextTv = (TextView) view.findViewById(R.id.chatMsgTextTv);
        chatMsgPicIv = (ImageView) view.findViewById(R.id.chatMsgPicIv);
        chatMsgVoiceView = (VoiceView) view.findViewById(R.id.chatMsgVoiceView);
        chatMsgDoctorsLayout = (LinearLayout) view.findViewById(R.id.chatMsgDoctorsLayout);
        return view;
    }

    @Override
    public void showData(int position, MultimediaChatMsgEntity<Object> itemData, View convertView) {
        MessageDetailType type = itemData.getMessageDetailType();
        Object info = itemData.getMessageInfo();
        // A row is centred when its source is CENTER, or when its detail type is TIME, SYSTEM or
        // TIP whatever its source.
        boolean center = itemData.getMessageSourceType() == MessageSourceType.CENTER || type == MessageDetailType.TIME
                || type == MessageDetailType.SYSTEM || type == MessageDetailType.TIP;
        // Both visibilities are set on every bind because rows are recycled: a row last used for a
        // bubble must hide it, and the reverse.
        chatMsgCenterTv.setVisibility(center ? View.VISIBLE : View.GONE);
        chatMsgRow.setVisibility(center ? View.GONE : View.VISIBLE);
        if (center) {
            if (type == MessageDetailType.TIME) {
                // Date reads getTime as epoch milliseconds. For TIME rows the info must be a
                // BaseCustomMessageEntity, or the cast throws.
                chatMsgCenterTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(((BaseCustomMessageEntity) info).getTime())));
            } else {
                // Info that is not an entity is shown through String.valueOf, so a null info shows
                // the text null.
                chatMsgCenterTv.setText(info instanceof BaseCustomMessageEntity ? ((BaseCustomMessageEntity) info).getContent() : String.valueOf(info));
            }
            // The bubble views are left untouched here; they stay hidden inside the gone row.
            return;
        }
        // A non-centred message must carry a BaseCustomMessageEntity. The type switch and
        // onCardClick narrow it further.
        final BaseCustomMessageEntity entity = (BaseCustomMessageEntity) info;
        // Any source other than LEFT lays out on the right as the user's own message.
        final boolean left = itemData.getMessageSourceType() == MessageSourceType.LEFT;
        chatMsgRow.setGravity(left ? Gravity.LEFT : Gravity.RIGHT);
        chatMsgHeadIv.setVisibility(left ? View.VISIBLE : View.GONE);
        chatMsgBubble.setBackgroundColor(context.getResources().getColor(left ? R.color.wellebex_chat_color_left_bubble : R.color.wellebex_chat_color_right_bubble));
        if (left) {
            // Only left rows load the doctor photo and set the head listener, because right rows
            // hide the head view.
            ImageLoader.getInstance().displayImage(docPic, chatMsgHeadIv, Handler_Image.getImageOptions(R.drawable.wellebex_onlinetreat_doc_default));
            chatMsgHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears about head taps only when isGeneralDoc is false.
                    if (!isGeneralDoc) {
                        listener.onClickDocHeadPhoto(docId);
                    }
                }
            });
        }
        // Each part's visibility is recomputed on every bind. Pictures show for PIC and
        // PRESCRIPTION_PIC, the voice view for AUDIO, and text for everything except PIC and
        // AUDIO, so PRESCRIPTION_PIC shows both picture and text.
        chatMsgPicIv.setVisibility(type == MessageDetailType.PIC || type == MessageDetailType.PRESCRIPTION_PIC ? View.VISIBLE : View.GONE);
        chatMsgVoiceView.setVisibility(type == MessageDetailType.AUDIO ? View.VISIBLE : View.GONE);
        // Doctor rows left from an earlier TRIAGE bind are cleared before any new ones are added.
        chatMsgDoctorsLayout.removeAllViews();
        chatMsgTextTv.setVisibility(type == MessageDetailType.PIC || type == MessageDetailType.AUDIO ? View.GONE : View.VISIBLE);
        // Starts from the entity content; some cases below prefix it or replace it.
        String text = entity.getContent();
        // A message whose send failed gets the warning mark and a space in front of its text, for
        // example content ok becomes the mark, a space, then ok.
        String failed = sendObserver instanceof MultimediaSendMessageObsever
                && ((MultimediaSendMessageObsever) sendObserver).isSendFailed(entity.getMsgId()) ? "❗ " : "";
        switch (type) {
            case PIC:
                final MultimediaChatPicEntity pic = (MultimediaChatPicEntity) entity;
                // The remote URL wins; when getUrl is null, the local path is shown instead.
                showPic(pic.getUrl() != null ? pic.getUrl() : pic.getLocalPath());
                break;
            case PRESCRIPTION_PIC:
                // A PRESCRIPTION_PIC entity must be a PrescriptionOldMessageEntity. Only its URL
                // is used, with no local path fallback.
                showPic(((PrescriptionOldMessageEntity) entity).getUrl());
                break;
            case AUDIO:
                final MultimediaChatAudioEntity audio = (MultimediaChatAudioEntity) entity;
                chatMsgVoiceView.setDuration(audio.getDuration());
                // Clearing the flag makes the first tap after any rebind a play.
                playing = false;
                // Unread audio on the left gets a dot appended to the voice view. Read audio and
                // right-side audio get an empty string.
                chatMsgVoiceView.append(left && !audio.isRead() ? " •" : "");
                chatMsgVoiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Odd taps send the audio URI and view to onVoicePlayClick, and even taps
                        // send the view to onVoiceStopClick.
                        playing = !playing;
                        if (playing) {
                            listener.onVoicePlayClick(audio.getUri(), chatMsgVoiceView);
                        } else {
                            listener.onVoiceStopClick(chatMsgVoiceView);
                        }
                    }
                });
                break;
            case LOCATION:
                // The location label followed by the address replaces the content entirely.
                text = context.getString(R.string.wellebex_message_content_type_location) + ((MultimediaChatLocationEntity) entity).getAddress();
                break;
            case CHECK:
                // Check, inspection and document cards keep their content, prefixed by a label
                // string; their taps open through onCardClick.
                text = context.getString(R.string.wellebex_message_summary_report_check) + text;
                break;
            case INSPECTION:
                text = context.getString(R.string.wellebex_message_summary_report_inspection) + text;
                break;
            case DOCUMENT:
                text = context.getString(R.string.wellebex_message_summary_report_document) + text;
                break;
            case TRIAGE:
                // One tappable TextView per triage doctor shows the name, a space and the title. A
                // null title leaves the name followed by a trailing space.
                for (final TriageDoctorEntity doc : ((TriageMessageEntity) entity).getDocList()) {
                    TextView docView = new TextView(context);
                    docView.setText(doc.getDocName() + " " + (doc.getDocTitle() == null ? "" : doc.getDocTitle()));
                    // These padding values are raw pixels.
                    docView.setPadding(0, 12, 0, 12);
                    docView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each row sends its own doctor along with the consultation id and
                            // triage id of the enclosing triage message.
                            listener.onTriageDocOnClic(doc, ((TriageMessageEntity) entity).getConsId(), ((TriageMessageEntity) entity).getTriageId());
                        }
                    });
                    chatMsgDoctorsLayout.addView(docView);
                }
                break;
            default:
                break;
        }
        // The text is set on every bind, even while hidden. A null text becomes empty, so a failed
        // message with null content shows only the mark.
        chatMsgTextTv.setText(failed + (text == null ? "" : text));
        chatMsgBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClick(entity);
            }
        });
        // Copied into finals so the anonymous listener can read them. content is the text built
        // above without the failure mark, for example the location label plus address.
        final MessageDetailType detailType = type;
        final String content = text;
        chatMsgBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The side is passed as LEFT or RIGHT only. Returning true consumes the long
                // press, so no click follows it.
                listener.onItemMsgLongClick(v, content, entity, detailType, left ? MessageSourceType.LEFT : MessageSourceType.RIGHT);
                return true;
            }
        });
    }

    private void showPic(final String url) {
        ImageLoader.getInstance().displayImage(url != null && url.contains("://") ? url : "file://" + url, chatMsgPicIv);
        chatMsgPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickPic(url);
            }
        });
    }

    /**
     * 卡片点击：按卡片类型交给对应的处理
     */
    private void onCardClick(BaseCustomMessageEntity entity) {
        // Read once and passed to the report, prescription and patient info calls.
        Long patId = entity.getPatId();
        // The classes are tested top down and the first match wins. An entity that matches none of
        // them makes the tap do nothing.
        if (entity instanceof CheckMessageEntity) {
            CheckMessageEntity e = (CheckMessageEntity) entity;
            // Check and inspection cards differ only in the report type, JCReport or JYReport; the
            // last argument is always null.
            listener.onClickReport(BridgeContants.ReportType.JCReport, e.getSheetId(), e.getHosId(), patId, null);
        } else if (entity instanceof InspectionMessageEntity) {
            InspectionMessageEntity e = (InspectionMessageEntity) entity;
            listener.onClickReport(BridgeContants.ReportType.JYReport, e.getSheetId(), e.getHosId(), patId, null);
        } else if (entity instanceof DocumentMessageEntity) {
            DocumentMessageEntity e = (DocumentMessageEntity) entity;
            // Document cards go to onclickMedicalReport with the record and visit ids rather than
            // to onClickReport.
            listener.onclickMedicalReport(e.getAccessEmrId(), e.getAccessVisitId(), e.getHosId(), patId);
        } else if (entity instanceof PrescriptionMessageEntity) {
            listener.onClickPrescription(((PrescriptionMessageEntity) entity).getHosId(), patId, entity.getPatName());
        } else if (entity instanceof PrescriptionDemoMessageEntity) {
            listener.onClickPrescriptionDemo(((PrescriptionDemoMessageEntity) entity).getPrescriptionId());
        } else if (entity instanceof ConsPrescriptionMessageEntity) {
            listener.onConsPresriptionClick((ConsPrescriptionMessageEntity) entity);
        } else if (entity instanceof SchedulingMessageEntity) {
            listener.onClickSchedule(((SchedulingMessageEntity) entity).getDocId());
        } else if (entity instanceof ConsummatePatMessageEntity) {
            listener.ConsummatePatClick((ConsummatePatMessageEntity) entity);
        } else if (entity instanceof com.wellebex.multimedia.entity.im.ConsummatePatSuccessMessageEntity) {
            // A null order id stays null instead of being converted.
            Long orderId = entity.getOrderId() == null ? null : Long.valueOf(entity.getOrderId());
            // Passes the holder's own docId and docName, not values taken from the message.
            listener.onClickPatInfo(patId, orderId, docId, docName);
        } else if (entity instanceof PatEducationArticleEntity) {
            PatEducationArticleEntity e = (PatEducationArticleEntity) entity;
            listener.onClickPatEducation(e.getArticleId(), e.getUrl(), e.getTitle(), e.getPicUrl());
        } else if (entity instanceof ChatHistoryMessageEntity) {
            listener.onClickChatRecord(((ChatHistoryMessageEntity) entity).getConsId(), ((ChatHistoryMessageEntity) entity).getTitle());
        } else if (entity instanceof DrugOrderMessageEntity) {
            listener.onClickDrugOrder((DrugOrderMessageEntity) entity);
        } else if (entity instanceof GoodsOrderMessageEntity) {
            listener.onClickGoodsOrder((GoodsOrderMessageEntity) entity);
        } else if (entity instanceof RevisitCardMessageEntity) {
            listener.onClickRevisitCard((RevisitCardMessageEntity) entity);
        } else if (entity instanceof RevisitRemindMessageEntity) {
            listener.onClickRevisitRemind((RevisitRemindMessageEntity) entity);
        } else if (entity instanceof MultimediaChatLocationEntity) {
            MultimediaChatLocationEntity e = (MultimediaChatLocationEntity) entity;
            // Longitude comes before latitude in this call.
            listener.onClickLocation(e.getLongitude(), e.getLatitude(), e.getAddress());
        }
    }
}
