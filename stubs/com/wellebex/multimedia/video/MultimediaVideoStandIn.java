/*
 * Stand-in for the video call screen: a video call is a device (camera, microphone, media server), so
 * the chat host shows this plain "call in progress" dialog for a doctor's invite. Hanging up ends the
 * call and the host tells the chat, which sends the "video ended" message (event 5006) to the doctor.
 */
package com.wellebex.multimedia.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class MultimediaVideoStandIn {
    private static AlertDialog dialog;
    private static String roomNo;

    private MultimediaVideoStandIn() {
    }

    /** Shows the call for room roomNo; onHangUp runs when the user hangs up. */
    public static void show(Activity activity, final String room, final Runnable onHangUp) {
        close();
        roomNo = room;
        dialog = new AlertDialog.Builder(activity)
                .setTitle("视频通话")
                .setMessage("正在与医生视频通话（房间 " + room + "）")
                .setCancelable(false)
                .setNegativeButton("挂断", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dialog = null;
                        roomNo = null;
                        onHangUp.run();
                    }
                })
                .show();
    }

    /** Ends the call shown, if any (the doctor hung up or cancelled). */
    public static void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        roomNo = null;
    }

    /** The room of the call shown, or null. */
    public static String getRoomNo() {
        return roomNo;
    }
}
