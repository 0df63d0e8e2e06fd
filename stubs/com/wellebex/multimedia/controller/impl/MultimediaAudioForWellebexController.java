/*
 * Stand-in for the voice recorder and player: recording is a device, so this stand-in writes a small
 * placeholder voice file for the time between start and stop, and "plays" a voice message by marking
 * its view as playing and telling the chat that the message was heard (OnlineMessageEvent).
 */
package com.wellebex.multimedia.controller.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.wellebex.multimedia.controller.IMultimediaAudioController;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.view.VoiceView;
import com.wellebex.onlinetreatment.a1.event.OnlineMessageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;

public class MultimediaAudioForWellebexController implements IMultimediaAudioController {
    private final Context context;
    private File recording;
    private long recordStart;

    public MultimediaAudioForWellebexController(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasRecordPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String recordStartAudio() {
        File dir = new File(context.getCacheDir(), "voice");
        dir.mkdirs();
        recording = new File(dir, "VOICE_" + System.currentTimeMillis() + ".aac");
        recordStart = SystemClock.uptimeMillis();
        return recording.getAbsolutePath();
    }

    @Override
    public void recordCancelAudio() {
        if (recording != null) {
            recording.delete();
            recording = null;
        }
    }

    @Override
    public void recordStopAudio() {
        if (recording != null) {
            try (FileOutputStream out = new FileOutputStream(recording)) {
                // The file holds a short text line, not AAC audio, so anything that decodes it as
                // audio finds no sound.
                out.write(("stand-in voice " + (SystemClock.uptimeMillis() - recordStart) + " ms").getBytes("UTF-8"));
            } catch (IOException e) {
                recording.delete();
            }
            recording = null;
        }
    }

    @Override
    public void startPlayVoiceInfo(String uri, VoiceView voiceView) {
        voiceView.setPlaying(true);
        EventBus.getDefault().post(new OnlineMessageEvent(new MultimediaChatAudioEntity(uri, 0, true)));
    }

    @Override
    public void stopPlayVoiceInfo(VoiceView voiceView) {
        voiceView.setPlaying(false);
    }
}
