/*
 * Shows the chosen video playing in a VideoView and, on generate, writes an encoded copy and a
 * cover image into the app's files directory through VideoCodec. Its result reuses
 * TCVideoRecordActivity.result, so callers read the same respondCode, respond, coverPath and
 * outputPath extras as they get from the recorder.
 */
package com.garreza.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.tencent.ugc.VideoCodec;

import java.io.File;
import java.io.IOException;

/**
 * Previews the video at key_video_editer_path; generate encodes it at the given resolution, with a cover.
 */
public class TCVideoEditerActivity extends Activity {
    private File source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editer);
        source = new File(getIntent().getStringExtra("key_video_editer_path"));
        VideoView preview = findViewById(R.id.video_view);
        preview.setVideoPath(source.getPath());
        preview.start();
    }

    public void onGenerate(View view) {
        // One timestamp names both files, so the output and its cover share a base name, such as
        // edit_N.mp4 and edit_N.jpg.
        long now = System.currentTimeMillis();
        File output = new File(getFilesDir(), "edit_" + now + ".mp4");
        File cover = new File(getFilesDir(), "edit_" + now + ".jpg");
        try {
            // Resolution defaults to 2 when the extra is missing; the aspect ratio is fixed at 0
            // and the tag is always edited.
            VideoCodec.write(source, output, cover, getIntent().getIntExtra("resolution", 2), 0, "edited");
            setResult(RESULT_OK, TCVideoRecordActivity.result("0", "生成成功", cover, output));
        } catch (IOException e) {
            // A failure still returns RESULT_OK, and only respondCode 1 with null paths tells it
            // apart, so callers must check respondCode.
            setResult(RESULT_OK, TCVideoRecordActivity.result("1", "生成失败:" + e, null, null));
        }
        finish();
    }
}
