// A stand-in for the lib.chatinput library, written from this project's callers.
package lib.chatinput;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

/**
 * Hold to record a voice message, release to finish it: the listener gets the length in seconds
 * and the recorded file. Sliding up off the button and releasing cancels; a press shorter than
 * MIN_SECONDS is dropped.
 */
public class AudioRecordButton extends Button {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private static final float MIN_SECONDS = 0.6f;

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private boolean wantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    wantCancel = event.getY() < -getHeight() || event.getX() < 0 || event.getX() > getWidth();
                    setText(wantCancel ? "松开手指，取消发送" : "松开 结束");
                }
                return true;
            case MotionEvent.ACTION_UP:
                finish(!wantCancel);
                return true;
            case MotionEvent.ACTION_CANCEL:
                finish(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        wantCancel = false;
        File dir = getContext().getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "voice");
        }
        dir.mkdirs();
        file = new File(dir, UUID.randomUUID().toString() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            setText("松开 结束");
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            file.delete();
        }
    }

    private void finish(boolean keep) {
        setText("按住 说话");
        if (recorder == null) {
            return;
        }
        float seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            stopped = false;
        }
        recorder.release();
        recorder = null;
        if (keep && stopped && seconds >= MIN_SECONDS) {
            if (listener != null) {
                listener.onFinish(seconds, file.getAbsolutePath());
            }
        } else {
            file.delete();
        }
    }
}
