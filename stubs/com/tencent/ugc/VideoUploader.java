// Stand-in for the cloud video upload service (a server): it stores the video and its cover in a local folder under a
// new id and answers URLs that point at them; a publish without a signature is refused.
package com.tencent.ugc;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public final class VideoUploader {
    public static final int ERR_SIGNATURE = 1002;

    public static class Result {
        public int retCode;
        public String descMsg, videoId, videoURL, coverURL;
    }

    public static Result publish(File folder, String signature, File video, File cover) {
        Result result = new Result();
        if (TextUtils.isEmpty(signature)) {
            result.retCode = ERR_SIGNATURE;
            result.descMsg = "signature is empty";
            return result;
        }
        try {
            result.videoId = UUID.randomUUID().toString();
            File dir = new File(folder, result.videoId);
            dir.mkdirs();
            result.videoURL = store(video, dir);
            result.coverURL = store(cover, dir);
            result.descMsg = "upload success";
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = e.toString();
        }
        return result;
    }

    private static String store(File file, File dir) throws IOException {
        File stored = new File(dir, file.getName());
        Files.copy(file.toPath(), stored.toPath());
        return Uri.fromFile(stored).toString();
    }
}
