/*
 * A uni-app native module that connects JavaScript calls to the chat SDK, letting the page log in
 * and out, open audio and video call screens, and record, pick, edit, upload or play short videos.
 * Most JS-facing methods save their options and callback in optionsL and callbackL, then open a
 * native activity with startActivityForResult under one of the REQUEST_CODE values.
 * onActivityResult matches that code, copies the returned extras into a JSONObject and answers
 * through callbackL. loginInit stores the user profile in SharedPreferences and, once
 * ProfileManager reports success, restarts CallService. Separately, through registers a static
 * callback that throughData can use at any time to push an order id to JS.
 */
package com.garreza.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garreza.chat.play.TCVideoInfo;
import com.garreza.chat.play.TCVodPlayerActivity;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ModulePlugin extends UniModule {
    private final String TAG = "ModulePlugin===>>";
    /**
     * Options and callback of the latest call on this instance. Results arriving later are sent to
     * whatever callbackL holds at that moment, so a newer call replaces the receiver of an earlier
     * pending result.
     */
    public JSONObject optionsL;
    public JSCallback callbackL;
    /**
     * Static, so it is shared by every instance of the module. through sets it and throughData
     * reads it; until through has run it is null and throughData sends nothing.
     */
    public static JSCallback throughCallbackL;
    /**
     * These codes let onActivityResult tell which launched activity a result belongs to.
     * REQUEST_CODE_RECORD is used both by the recorder and by the editor opened after an album
     * pick, so both results reach the same branch. The fields are not final, so changing one
     * changes matching everywhere.
     */
    public static int REQUEST_CODE_ALBUM = 101;
    public static int REQUEST_CODE_VIDEO = 1001;
    public static int REQUEST_CODE_AUDIO = 1002;
    public static int REQUEST_CODE_RECORD = 1003;
    public static int REQUEST_CODE_MANAGE = 1004;
    public static int REQUEST_CODE_UPLOAD = 1005;

    @JSMethod(uiThread = false)
    public void through(JSONObject options, JSCallback callback) {
        options.getString("userId");
        // The callback is only stored here; it fires later from throughData.
        throughCallbackL = callback;
    }

    /**
     * Wraps the id as {"orderId": id}, so throughData("A1") sends {"orderId":"A1"}.
     * invokeAndKeepAlive keeps the JS callback usable, so repeated pushes all reach it, unlike the
     * one-shot invoke used elsewhere.
     */
    public static void throughData(String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        //数据回调
        if (throughCallbackL != null) {
            throughCallbackL.invokeAndKeepAlive(jsonObject);
        }
    }


    /**
     * 初始化和登录
     */
    @JSMethod(uiThread = true)
    public void loginInit(JSONObject options, JSCallback callback) {
        //获取uni传过来的数据
        optionsL = options;
        callbackL = callback;
        // Each value is read straight from the JS options; an absent key yields null.
        final String userId = options.getString("userId");//用户id
        final String userName = options.getString("userName");//用户名
        final String userAvatar = options.getString("userAvatar");//用户头像地址
        final String userSig = options.getString("userSig");//音视频UserSig密钥
        String access_token = options.getString("access_token");//用户Token

        //持久化用户信息
        SharedPreferences sp = mUniSDKInstance.getContext().getSharedPreferences("ModulePlugin", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putString("userId", userId);
        spEditor.putString("userName", userName);
        spEditor.putString("userAvatar", userAvatar);
        spEditor.putString("userSig", userSig);
        spEditor.putString("access_token", access_token);
        // commit writes synchronously, so the profile is saved before login starts and stays saved
        // even if login fails.
        spEditor.commit();

        // Shared by both login callbacks; "res" is the only key the JS side receives.
        final JSONObject jsonObject = new JSONObject();
        //登录
        ProfileManager.getInstance().login(
                userId,
                userName,
                userAvatar,
                userSig,
                new ProfileManager.ActionCallback() {
                    @Override
                    public void onSuccess() {
                        jsonObject.put("res", "登录成功");
                        V2TIMManager.getInstance().getLoginStatus();
                        V2TIMManager.getInstance().getLoginUser();
                        //重启后台通话服务
                        if (ServiceUtils.isServiceRunning(CallService.class)) {
                            ServiceUtils.stopService(CallService.class);
                        }
                        Intent intent = new Intent(mUniSDKInstance.getContext(), CallService.class);
                        mUniSDKInstance.getContext().startService(intent);
                        // callbackL is read when login finishes, not when it began, so a JS call
                        // made in between receives this answer instead.
                        callbackL.invoke(jsonObject);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        jsonObject.put("res", "登录失败");
                        callbackL.invoke(jsonObject);
                    }
                });
    }

    @JSMethod(uiThread = true)
    public void loginOut(JSONObject options, JSCallback callback) {
        // CallService is stopped before either logout starts.
        ServiceUtils.stopService(CallService.class);

        final JSONObject jsonObject = new JSONObject();

        // The IM logout result appears only as a toast. The JS callback is answered solely by the
        // ProfileManager logout below, which runs without waiting for this one.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showLong("登出成功0");
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtils.showLong("登出IM失败，所有功能不可用[" + code + "]" + desc);
            }
        });
        ProfileManager.getInstance().logout(new ProfileManager.ActionCallback() {
            @Override
            public void onSuccess() {
                jsonObject.put("res", "登出成功1");
                // Uses the callback parameter rather than callbackL, so calls made meanwhile do
                // not redirect this answer.
                callback.invoke(jsonObject);
            }

            @Override
            public void onFailed(int code, String msg) {
                jsonObject.put("res", "登出失败");
                callback.invoke(jsonObject);
            }
        });
    }


    /**
     * 启动视频通话界面
     *
     * @param options
     */
    @JSMethod(uiThread = false)
    public void startTRTCVideo(JSONObject options, JSCallback callback) {
        optionsL = options;
        callbackL = callback;

        // The callee is built from fixed field values; nothing is taken from options.
        final TRTCVideoCallActivity.UserInfo otherInfo = new TRTCVideoCallActivity.UserInfo();
        otherInfo.userId = "103";
        otherInfo.userName = "姜订单1";
        otherInfo.orderId = "1112223333";
        otherInfo.userAvatar = "https://imgcache.qq.com/qcloud/public/static//avatar4_100.20191230.png";
        //选择其他的登录用户进行视频通话

        if (mUniSDKInstance == null || !(mUniSDKInstance.getContext() instanceof Activity)) {
            if (mUniSDKInstance != null)
                Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(mUniSDKInstance.getContext(), "11", Toast.LENGTH_LONG).show();

        final TRTCVideoCallActivity.UserInfo selfInfo = new TRTCVideoCallActivity.UserInfo(); //自己
        // Caller details come from ProfileManager's current user model.
        selfInfo.userId = ProfileManager.getInstance().getUserModel().userId;
        selfInfo.userAvatar = ProfileManager.getInstance().getUserModel().userAvatar;
        selfInfo.userName = ProfileManager.getInstance().getUserModel().userName;
        selfInfo.orderId = "11111222233333";

        ToastUtils.showShort("视频呼叫:" + selfInfo.userId + selfInfo.userName);

        List<TRTCVideoCallActivity.UserInfo> userInfoList = new ArrayList<>();
        userInfoList.add(otherInfo);

        // The result returns under REQUEST_CODE_VIDEO. onActivityResult answers JS only when the
        // returned intent carries a respondCode extra.
        Intent starter = new Intent(mUniSDKInstance.getContext(), TRTCVideoCallActivity.class);
        starter.putExtra("type", TRTCVideoCallActivity.TYPE_CALL);
        starter.putExtra("self_info", selfInfo);
        starter.putExtra("user_model", new TRTCVideoCallActivity.IntentParams(userInfoList));
        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(starter, REQUEST_CODE_VIDEO);
    }

    @JSMethod(uiThread = false)
    public void startTRTCAudio(JSONObject options, JSCallback callback) {
        optionsL = options;
        callbackL = callback;
        if (mUniSDKInstance == null || !(mUniSDKInstance.getContext() instanceof Activity)) {
            if (mUniSDKInstance != null)
                Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(mUniSDKInstance.getContext(), "11", Toast.LENGTH_LONG).show();

        // Mirrors startTRTCVideo without an orderId and with the audio call activity; the result
        // returns under REQUEST_CODE_AUDIO.
        final TRTCAudioCallActivity.UserInfo selfInfo = new TRTCAudioCallActivity.UserInfo();
        selfInfo.userId = ProfileManager.getInstance().getUserModel().userId;
        selfInfo.userAvatar = ProfileManager.getInstance().getUserModel().userAvatar;
        selfInfo.userName = ProfileManager.getInstance().getUserModel().userName;

        ToastUtils.showShort("语音呼叫:" + selfInfo.userId + selfInfo.userName);

        List<TRTCAudioCallActivity.UserInfo> userInfoList = new ArrayList<>();

        TRTCAudioCallActivity.UserInfo otherInfo = new TRTCAudioCallActivity.UserInfo();
        otherInfo.userId = "123";
        otherInfo.userName = "123";
        otherInfo.userAvatar = "https://imgcache.qq.com/qcloud/public/static//avatar4_100.20191230.png";
        //选择其他的登录用户进行通话
        userInfoList.add(otherInfo);

        Intent starter = new Intent(mUniSDKInstance.getContext(), TRTCAudioCallActivity.class);
        starter.putExtra("type", TRTCAudioCallActivity.TYPE_CALL);
        starter.putExtra("self_info", selfInfo);
        starter.putExtra("user_model", new TRTCAudioCallActivity.IntentParams(userInfoList));
        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(starter, REQUEST_CODE_AUDIO);
    }

    @JSMethod(uiThread = false)
    public void startTCVideo(JSONObject options, JSCallback callback) {
        optionsL = options;
        callbackL = callback;
        String signature = options.getString("signature");
        // The signature is stored on the application object before the context guard, so it is
        // saved even when the launch is refused.
        MyApplication.getApplication().setSignature(signature);
        if (mUniSDKInstance == null || !(mUniSDKInstance.getContext() instanceof Activity)) {
            if (mUniSDKInstance != null)
                Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(mUniSDKInstance.getContext(), "11", Toast.LENGTH_LONG).show();
        Intent intent = new Intent(mUniSDKInstance.getContext(), TCVideoRecordActivity.class);
        // 5 * 1000 and 60 * 1000 put 5000 and 60000 into the minimum and maximum duration extras;
        // the other settings are passed as given.
        intent.putExtra("record_config_min_duration", 5 * 1000);
        intent.putExtra("record_config_max_duration", 60 * 1000);
        intent.putExtra("record_config_aspect_ratio", 0);
        intent.putExtra("record_config_resolution", 1);
        intent.putExtra("record_config_bite_rate", 2400);
        intent.putExtra("record_config_fps", 20);
        intent.putExtra("record_config_gop", 3);
        intent.putExtra("record_config_home_orientation", 1);
        intent.putExtra("record_config_touch_focus", false);
        intent.putExtra("record_config_go_editer", false);
        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_RECORD);
    }

    @JSMethod(uiThread = false)
    public void manageTCVideo(JSONObject options, JSCallback callback) {
        optionsL = options;
        callbackL = callback;
        if (mUniSDKInstance == null || !(mUniSDKInstance.getContext() instanceof Activity)) {
            if (mUniSDKInstance != null)
                Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(mUniSDKInstance.getContext(), "11", Toast.LENGTH_LONG).show();
        //调起相册选择视频
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @JSMethod(uiThread = false)
    public void uploadTCVideo(JSONObject options, JSCallback callback) {
        optionsL = options;
        callbackL = callback;
        //获取签名
        String signature = options.getString("signature");
        // Saved before the guard, as in startTCVideo.
        MyApplication.getApplication().setSignature(signature);
        if (mUniSDKInstance == null || !(mUniSDKInstance.getContext() instanceof Activity)) {
            if (mUniSDKInstance != null)
                Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(mUniSDKInstance.getContext(), "11", Toast.LENGTH_LONG).show();
        // This uses the same recorder and settings as startTCVideo. The result returns under
        // REQUEST_CODE_UPLOAD, with the upload's results.
        Intent intent = new Intent(mUniSDKInstance.getContext(), TCVideoRecordActivity.class);
        intent.putExtra("record_config_min_duration", 5 * 1000);
        intent.putExtra("record_config_max_duration", 60 * 1000);
        intent.putExtra("record_config_aspect_ratio", 0);
        intent.putExtra("record_config_resolution", 1);
        intent.putExtra("record_config_bite_rate", 2400);
        intent.putExtra("record_config_fps", 20);
        intent.putExtra("record_config_gop", 3);
        intent.putExtra("record_config_home_orientation", 1);
        intent.putExtra("record_config_touch_focus", false);
        intent.putExtra("record_config_go_editer", false);
        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_UPLOAD);
    }

    @JSMethod(uiThread = true)
    public void playVideo(JSONObject options, JSCallback callback) {
        optionsL = options;
        callbackL = callback;
        try {
            // Embedded JSON array of video entries; each element becomes one TCVideoInfo.
            String videoInfoList = "[{\"status\":0,\"review_status\":1,\"userid\":\"aa123456\",\"file_id\":\"5285890814286331074\",\"title\":\"小视频\",\"frontcover\":\"http:\\/\\/vod.example\\/demo\\/f6d053295285890814286331074\\/5285890814286331075.jpg\",\"location\":\"未知\",\"play_url\":\"http:\\/\\/vod.example\\/demo\\/f6d053295285890814286331074\\/7qaFln64K6gA.mp4\",\"create_time\":\"2021-02-16 14:53:37\",\"nickname\":null,\"avatar\":null},{\"status\":0,\"review_status\":1,\"userid\":\"a156_124\",\"file_id\":\"5285890814004745238\",\"title\":\"小视频\",\"frontcover\":\"http:\\/\\/vod.example\\/demo\\/1b3d45285285890814004745238\\/5285890814004745239.jpg\",\"location\":\"未知\",\"play_url\":\"http:\\/\\/vod.example\\/demo\\/1b3d45285285890814004745238\\/jVzD8pnWs9oA.mp4\",\"create_time\":\"2021-02-09 14:03:29\",\"nickname\":null,\"avatar\":null},{\"status\":0,\"review_status\":1,\"userid\":\"a156_123\",\"file_id\":\"5285890813794905706\",\"title\":\"小视频\",\"frontcover\":\"http:\\/\\/vod.example\\/demo\\/994c4b155285890813794905706\\/5285890813794905708.jpg\",\"location\":\"未知\",\"play_url\":\"http:\\/\\/vod.example\\/demo\\/994c4b155285890813794905706\\/DBOTNTCxnikA.mp4\",\"create_time\":\"2021-02-05 14:48:47\",\"nickname\":null,\"avatar\":null}]";
            JSONArray array = new JSONArray(videoInfoList);
            ArrayList<TCVideoInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and such
                // elements are skipped.
                org.json.JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                TCVideoInfo videoInfo = new TCVideoInfo(obj);
                list.add(videoInfo);
            }
            // Opens the player at the first entry with the whole list. Any exception, including a
            // parse error or list.get(0) on an empty list, lands in the empty catch, so JS gets no
            // reply.
            startLivePlay(list.get(0), 0, list);
        } catch (Exception e) {

        }
    }


    /**
     * H5页面回显数据,此方法接收data数据结构
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册的回调
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            //获取视频路径
            Uri uri = data.getData();
            // The MediaStore DATA column is requested to turn the content URI into a file system
            // path.
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cursor = mUniSDKInstance.getContext().getContentResolver().query(uri, filePathColumn, null, null, null);
            // Only the first row is read. Its DATA column holds a file path, which the editor
            // receives as key_video_editer_path. Without one, no editor starts.
            String videoPath = null;
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        videoPath = cursor.getString(columnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }
            if (videoPath == null) {
                return;
            }
            //视频编辑
            Intent intent = new Intent(mUniSDKInstance.getContext(), TCVideoEditerActivity.class);
            // The editor opens under REQUEST_CODE_RECORD, so its result reaches JS through the
            // recording branch. The return keeps the album result out of the branches below.
            intent.putExtra("resolution", 2);
            intent.putExtra("key_video_editer_path", videoPath);
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_RECORD);
            return;
        }
        // Each branch requires non-null data that carries respondCode; resultCode is never
        // checked. A result without these, such as a screen closed without returning data, falls
        // through to super and JS receives nothing.
        if (requestCode == REQUEST_CODE_VIDEO && data != null && data.hasExtra("respondCode")) {
            Log.e("TestModule","原生页面返回----" + data.getStringExtra("respond"));
            Toast.makeText(mUniSDKInstance.getContext(),"原生页面返回----" + data.getStringExtra("respond"), Toast.LENGTH_LONG).show();
            String respondCode = data.getStringExtra("respondCode");
            String respond = data.getStringExtra("respond");
            //执行回调
            JSONObject nativeData = new JSONObject();
            // "resultCode" holds the request code, not the activity result code; a video call, for
            // example, reports 1001.
            nativeData.put("resultCode", REQUEST_CODE_VIDEO);
            nativeData.put("respondCode", respondCode);
            nativeData.put("respond", respond);
            callbackL.invoke(nativeData);
        } else if (requestCode == REQUEST_CODE_AUDIO && data != null && data.hasExtra("respondCode")) {
            String respondCode = data.getStringExtra("respondCode");
            String respond = data.getStringExtra("respond");
            //执行回调
            JSONObject nativeData = new JSONObject();
            nativeData.put("resultCode", REQUEST_CODE_AUDIO);
            nativeData.put("respondCode", respondCode);
            nativeData.put("respond", respond);
            callbackL.invoke(nativeData);
        } else if (requestCode == REQUEST_CODE_RECORD && data != null && data.hasExtra("respondCode")) {
            String respondCode = data.getStringExtra("respondCode");
            String respond = data.getStringExtra("respond");
            // Extras that are absent are forwarded as null values under their keys.
            String coverPath = data.getStringExtra("coverPath");
            String outputPath = data.getStringExtra("outputPath");
            //执行回调
            JSONObject nativeData = new JSONObject();
            nativeData.put("resultCode", REQUEST_CODE_RECORD);
            nativeData.put("respondCode", respondCode);
            nativeData.put("respond", respond);
            nativeData.put("coverPath", coverPath);
            nativeData.put("outputPath", outputPath);
            callbackL.invoke(nativeData);
        } else if (requestCode == REQUEST_CODE_UPLOAD && data != null && data.hasExtra("respondCode")) {
            String respondCode = data.getStringExtra("respondCode");
            String respond = data.getStringExtra("respond");
            // The upload branch forwards the upload results instead of local paths; getStringExtra
            // yields null when an extra is missing or is not a String.
            String coverURL = data.getStringExtra("coverURL");
            String retCode = data.getStringExtra("retCode");
            String videoId = data.getStringExtra("videoId");
            String videoURL = data.getStringExtra("videoURL");
            //执行回调
            JSONObject nativeData = new JSONObject();
            nativeData.put("resultCode", REQUEST_CODE_UPLOAD);
            nativeData.put("respondCode", respondCode);
            nativeData.put("respond", respond);
            nativeData.put("coverURL", coverURL);
            nativeData.put("retCode", retCode);
            nativeData.put("videoId", videoId);
            nativeData.put("videoURL", videoURL);
            callbackL.invoke(nativeData);
        }else{
            // Also reached by startLivePlay's request code 100, which no branch above matches.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void gotoNativePage() {
        if (mUniSDKInstance == null || !(mUniSDKInstance.getContext() instanceof Activity)) {
            return;
        }
    }


    /**
     * Copies the chosen entry into extras. A null nickname falls back to userid and a null fileid
     * becomes "". The full list and the entry's index are passed along too.
     */
    private void startLivePlay(TCVideoInfo liveInfo, int itemPosition, ArrayList<TCVideoInfo> liveInfoList) {
        Intent intent = new Intent(mUniSDKInstance.getContext(), TCVodPlayerActivity.class);
        intent.putExtra("play_url", liveInfo.playurl);
        intent.putExtra("pusher_id", liveInfo.userid);
        intent.putExtra("pusher_name", liveInfo.nickname == null ? liveInfo.userid : liveInfo.nickname);
        intent.putExtra("pusher_avatar", liveInfo.headpic);
        intent.putExtra("cover_pic", liveInfo.frontcover);
        intent.putExtra("file_id", liveInfo.fileid != null ? liveInfo.fileid: "");
        intent.putExtra("txlive_info_list", liveInfoList);
        intent.putExtra("timestamp", liveInfo.createTime);
        intent.putExtra("txlive_info_position", itemPosition);
        ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, 100);
    }


    //延迟5秒后重启后台通话服务
    private void imLogin(String userId, String userSign) {
        // new Handler() binds to the calling thread's Looper, so the calling thread must have one.
        // The runnable runs after 5 * 1000 = 5000 ms and repeats loginInit's stop-then-start of
        // CallService.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ServiceUtils.isServiceRunning(CallService.class)) {
                    ServiceUtils.stopService(CallService.class);
                }
                Intent intent = new Intent(mUniSDKInstance.getContext(), CallService.class);
                mUniSDKInstance.getContext().startService(intent);

            }
        }, 5 * 1000);
    }

}
