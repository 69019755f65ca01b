/*
 * Drives a start/stop recording cycle. onRecord posts a tick on the main-thread Handler that shows
 * elapsed seconds and forces a stop at the maximum. stop enforces the minimum and writes the video
 * and cover through VideoCodec. It then takes one of three exits: a failure result, a hand-off to
 * the editor with the result forwarded, or a success result that VideoUploader may add to. result
 * builds the Intent shape that TCVideoEditerActivity also uses.
 */
package com.garreza.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.ugc.VideoCodec;
import com.tencent.ugc.VideoUploader;

import java.io.File;
import java.io.IOException;

/**
 * Records a short video between the record_config_* minimum and maximum durations (milliseconds). On finish it
 * uploads the recording when MyApplication holds a signature, or opens the editor when record_config_go_editer is set.
 */
public class TCVideoRecordActivity extends Activity {
    private final Handler handler = new Handler();
    private int minDuration;
    private int maxDuration;
    private int resolution;
    private int aspectRatio;
    /**
     * All encoder extras folded into one text tag; with no extras it reads 2400kbps 20fps gop 3
     * orientation 1.
     */
    private String settings;
    /**
     * elapsedRealtime at the start of recording; it also names the output files, so those names
     * use a boot-relative time and not a wall-clock one.
     */
    private long startTime;
    private boolean recording;
    private TextView time;
    private Button record;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            time.setText(elapsed / 1000 + "s");
            // The next tick waits at most one second but never past the maximum: with max 60000
            // and 59500 ms elapsed it fires after 500 ms and stops on time.
            if (elapsed >= maxDuration) stop();
            else handler.postDelayed(this, Math.min(1000, maxDuration - elapsed));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        time = findViewById(R.id.tv_time);
        record = findViewById(R.id.btn_record);
        Intent intent = getIntent();
        // Durations are in milliseconds; without extras a recording may last from 5 to 60 seconds.
        minDuration = intent.getIntExtra("record_config_min_duration", 5 * 1000);
        maxDuration = intent.getIntExtra("record_config_max_duration", 60 * 1000);
        resolution = intent.getIntExtra("record_config_resolution", 1);
        aspectRatio = intent.getIntExtra("record_config_aspect_ratio", 0);
        settings = intent.getIntExtra("record_config_bite_rate", 2400) + "kbps "
                + intent.getIntExtra("record_config_fps", 20) + "fps gop "
                + intent.getIntExtra("record_config_gop", 3) + " orientation "
                + intent.getIntExtra("record_config_home_orientation", 1);
        VideoCodec.startCameraPreview(findViewById(R.id.preview), intent.getBooleanExtra("record_config_touch_focus", false));
    }

    public void onRecord(View view) {
        // A second press asks to stop; stop may refuse, which leaves recording on.
        if (recording) {
            stop();
            return;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        record.setText("停止");
        // post runs the first tick at once, so the label shows 0s immediately.
        handler.post(tick);
    }

    private void stop() {
        long duration = SystemClock.elapsedRealtime() - startTime;
        // A stop that comes too early leaves recording true and the tick scheduled, so the user
        // can press again later or the maximum ends it.
        if (duration < minDuration) {
            // Integer division shows whole seconds: a 7500 ms minimum reads as 7.
            Toast.makeText(this, "至少录制" + minDuration / 1000 + "秒", Toast.LENGTH_SHORT).show();
            return;
        }
        recording = false;
        // Removing the tick prevents any further automatic call to stop once this one goes ahead.
        handler.removeCallbacks(tick);
        File video = new File(getFilesDir(), "record_" + startTime + ".mp4");
        File cover = new File(getFilesDir(), "record_" + startTime + ".jpg");
        try {
            // The tag adds the real length to the settings, such as 2400kbps 20fps gop 3
            // orientation 1 6000ms.
            VideoCodec.write(null, video, cover, resolution, aspectRatio, settings + " " + duration + "ms");
        } catch (IOException e) {
            setResult(RESULT_OK, result("1", "录制失败:" + e, null, null));
            finish();
            return;
        }
        // The editor branch comes before the upload, so nothing is uploaded here even when a
        // signature is set.
        if (getIntent().getBooleanExtra("record_config_go_editer", false)) {
            Intent editer = new Intent(this, TCVideoEditerActivity.class);
            editer.putExtra("key_video_editer_path", video.getPath());
            editer.putExtra("resolution", resolution);
            // The editor answers whoever started this recorder.
            editer.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(editer);
            // The recorder finishes without a result of its own; the editor's result goes to
            // whoever started the recorder.
            finish();
            return;
        }
        Intent data = result("0", "录制成功", cover, video);
        String signature = MyApplication.getApplication().getSignature();
        // Null means no upload, so the result keeps respondCode 0 and only local paths. An empty
        // signature is not null and still goes to the uploader.
        if (signature != null) {
            VideoUploader.Result upload = VideoUploader.publish(new File(getFilesDir(), "vod"), signature, video, cover);
            // The upload overrides respondCode with 0 when retCode is 0 and with 2 otherwise;
            // coverPath and outputPath stay as result set them.
            data.putExtra("respondCode", upload.retCode == 0 ? "0" : "2");
            data.putExtra("respond", upload.descMsg);
            data.putExtra("retCode", String.valueOf(upload.retCode));
            data.putExtra("videoId", upload.videoId);
            data.putExtra("videoURL", upload.videoURL);
            data.putExtra("coverURL", upload.coverURL);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Null files give null path extras, which is what the failure paths send.
     */
    static Intent result(String respondCode, String respond, File cover, File output) {
        return new Intent().putExtra("respondCode", respondCode).putExtra("respond", respond)
                .putExtra("coverPath", cover == null ? null : cover.getPath())
                .putExtra("outputPath", output == null ? null : output.getPath());
    }
}
