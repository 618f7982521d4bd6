package com.example.socket.app.ui.base;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.socket.R;
import com.example.socket.app.ui.ImagesSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Base of the chat screens: the hooks a screen implements (send the typed text, send a picked
 * image, send a recorded voice clip, load the message history) and, for a layout with the chat
 * input bar, the wiring of that bar to them: send button, image button (ImagesSelectorActivity)
 * and a hold-to-talk voice button.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int REQUEST_IMAGE = 101;

    protected EditText mInput;
    private MediaRecorder mRecorder;
    private String mVoicePath;
    private long mVoiceStart;

    protected abstract void sendMessage();

    protected abstract void sendImage(String imagePath);

    protected abstract void sendVoice(float seconds, String filePath);

    protected abstract void loadRecords();

    /** Wires the input bar; called by a screen after setContentView with a layout that has it. */
    protected void initInputBar() {
        mInput = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        findViewById(R.id.chat_image_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, ImagesSelectorActivity.class);
                intent.putExtra("selector_max_image_number", 1);
                intent.putExtra("selector_show_camera", true);
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });
        findViewById(R.id.chat_voice_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startVoice();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopVoice();
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("selector_results");
            for (String path : paths) {
                sendImage(path);
            }
        }
    }

    private void startVoice() {
        mVoicePath = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getPath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoicePath);
            mRecorder.prepare();
            mRecorder.start();
            mVoiceStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(this, "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    /** Stops the recording; a clip of at least one second is sent. */
    private void stopVoice() {
        if (mRecorder == null) {
            return;
        }
        float seconds = (SystemClock.elapsedRealtime() - mVoiceStart) / 1000f;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            seconds = 0; // stop() throws when nothing was recorded
        }
        mRecorder.release();
        mRecorder = null;
        if (seconds >= 1) {
            sendVoice(seconds, mVoicePath);
        }
    }
}
