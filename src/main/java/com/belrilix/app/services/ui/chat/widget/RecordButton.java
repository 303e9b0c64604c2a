/*
 * Records a voice clip into the app cache while the button is held. Touch down creates and starts
 * a MediaRecorder. Lifting or cancelling the touch stops and releases it, then either hands the
 * file path and whole seconds to the listener or deletes the file. mRecorder and mFile carry the
 * recording between the two touch events.
 */
package com.belrilix.app.services.ui.chat.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;

/**
 * Records a voice clip while held down; on release the file and its length in seconds go to the
 * listener. A clip under one second, or a cancelled touch, is thrown away.
 */
public class RecordButton extends AppCompatButton {
    private static final String TAG = "RecordButton";
    private OnFinishedRecordListener mListener;
    private MediaRecorder mRecorder;
    private String mFile;

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                // Held time is truncated to whole seconds: 1,999 ms gives 1 and the clip is kept,
                // while 999 ms gives 0 and the clip is discarded in finishRecording.
                finishRecording(true, (int) ((event.getEventTime() - event.getDownTime()) / 1000));
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecording(false, 0);
                break;
        }
        // Consuming the down event is what makes the view receive the matching up or cancel.
        return true;
    }

    private void startRecording() {
        mFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile);
            mRecorder.prepare();
            mRecorder.start();
            setText("松开 结束");
        } catch (Exception e) {
            Log.e(TAG, "startRecording: " + e.getMessage());
            // After a failed start mRecorder is null, so the later finishRecording returns at once
            // and touches no file.
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void finishRecording(boolean send, int seconds) {
        if (mRecorder == null) {
            return;
        }
        setText("按住说话");
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stopRecording: " + e.getMessage());
            // A failed stop leaves no usable clip, so the file is deleted instead of sent.
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        if (send && seconds < 1) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (!send) {
            // Discarded clips are removed from the cache; with no listener set, a kept clip stays
            // there unreported.
            new File(mFile).delete();
        } else if (mListener != null) {
            mListener.onFinishedRecord(mFile, seconds);
        }
    }
}
