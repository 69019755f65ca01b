/*
 * Robolectric tests of the short-video flows: recording through the module with and without a
 * signature, the recorder's minimum and maximum duration, and picking a video from the album for
 * the editor. Each flow ends by passing the finished screen to host.forward and reading the
 * module's latest answer. Paths named in the answers are checked as files on disk.
 */
package com.garreza.chat;

import static com.garreza.chat.UniHost.options;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    private final UniHost host = new UniHost();
    private final UniHost.Answers answers = new UniHost.Answers();

    @Test
    public void startTCVideoAnswersRecordedFiles() {
        // A signature makes the recorder upload, yet the answer still carries outputPath and
        // coverPath from result.
        host.module.startTCVideo(options("signature", "sig"), answers);
        host.forward(host.module, host.record(6000));
        JSONObject answer = answers.last();
        // startTCVideo answers carry resultCode 1003, and respondCode 0 means recording succeeded.
        assertEquals("1003 0", answer.get("resultCode") + " " + answer.get("respondCode"));
        assertTrue(new File(answer.getString("outputPath")).isFile());
        assertTrue(new File(answer.getString("coverPath")).isFile());
    }

    @Test
    public void uploadTCVideoAnswersUrlsOfStoredFiles() {
        host.module.uploadTCVideo(options("signature", "sig"), answers);
        host.forward(host.module, host.record(6000));
        JSONObject answer = answers.last();
        // uploadTCVideo answers carry resultCode 1005 and the uploader's retCode as text.
        assertEquals("1005 0 0", answer.get("resultCode") + " " + answer.get("respondCode") + " " + answer.get("retCode"));
        File video = new File(Uri.parse(answer.getString("videoURL")).getPath());
        // The stored video sits in a directory named after its videoId.
        assertEquals(answer.getString("videoId"), video.getParentFile().getName());
        assertTrue(video.isFile());
        assertTrue(new File(Uri.parse(answer.getString("coverURL")).getPath()).isFile());
    }

    @Test
    public void uploadWithEmptySignatureIsRefused() {
        host.module.uploadTCVideo(options("signature", ""), answers);
        host.forward(host.module, host.record(6000));
        // With an empty signature the uploader returns a nonzero retCode, so respondCode becomes 2
        // and no video URL is set.
        assertEquals("2 1002 null", answers.last().get("respondCode") + " " + answers.last().get("retCode") + " " + answers.last().get("videoURL"));
    }

    @Test
    public void recorderRefusesEarlyStopAndStopsAtMaximum() {
        host.module.startTCVideo(options(), answers);
        // 4000 ms is below the default minimum of 5000 ms, so stop is refused with a toast and
        // recording continues.
        TCVideoRecordActivity recorder = host.record(4000);
        assertEquals("至少录制5秒", ShadowToast.getTextOfLatestToast());
        assertFalse(recorder.isFinishing());
        // 4000 + 56000 = 60000 ms, the default maximum, so the tick stops recording and finishes
        // the recorder by itself.
        ShadowLooper.idleMainLooper(56000, MILLISECONDS);
        assertTrue(recorder.isFinishing());
        host.forward(host.module, recorder);
        // No signature is set here, so the result is the plain success code.
        assertEquals("0", answers.last().get("respondCode"));
    }

    @Test
    public void manageTCVideoEditsThePickedVideo() throws Exception {
        final File picked = new File(host.activity.getFilesDir(), "picked.mp4");
        Files.write(picked.toPath(), "frames".getBytes());
        // Registers a provider under the media authority that answers every query with one row
        // holding the picked file's path.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{picked.getPath()});
                return cursor;
            }

            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        host.module.manageTCVideo(options(), answers);
        // manageTCVideo opens the album with ACTION_PICK and waits for a result.
        ShadowActivity.IntentForResult album = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Returning a video URI makes the module look up its path and open the editor on that
        // file.
        host.module.onActivityResult(album.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1")));
        TCVideoEditerActivity editor = host.open(TCVideoEditerActivity.class);
        editor.onGenerate(null);
        host.forward(host.module, editor);
        JSONObject answer = answers.last();
        assertEquals("1003 0", answer.get("resultCode") + " " + answer.get("respondCode"));
        // The output begins with a size and the editor's edited tag, followed by the picked file's
        // contents.
        assertEquals("405x720 edited\nframes", new String(Files.readAllBytes(new File(answer.getString("outputPath")).toPath())));
        assertTrue(new File(answer.getString("coverPath")).isFile());
    }

    @Test
    public void albumPickThatFindsNoVideoStartsNoEditor() {
        host.module.manageTCVideo(options(), answers);
        // Clearing the album intent leaves only what the result handling starts.
        shadowOf(host.activity).clearNextStartedActivities();
        // No provider is registered for this URI's authority, and the test expects no editor to
        // start.
        host.module.onActivityResult(ModulePlugin.REQUEST_CODE_ALBUM, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gone/video/1")));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void editorAnswersErrorForMissingFile() {
        Intent intent = new Intent().putExtra("key_video_editer_path", "/missing.mp4");
        // No file exists at that path, so generate fails and answers code 1 with RESULT_OK.
        TCVideoEditerActivity editor = Robolectric.buildActivity(TCVideoEditerActivity.class, intent).setup().get();
        editor.onGenerate(null);
        assertEquals("1", shadowOf(editor).getResultIntent().getStringExtra("respondCode"));
    }
}
