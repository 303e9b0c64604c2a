package com.belrilix.app.services.shadows;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/** The host's microphone: Robolectric's recorder writes nothing, so stop() leaves a small clip at the output path. */
@Implements(MediaRecorder.class)
public class ShadowVoiceRecorder extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("voice-clip".getBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
