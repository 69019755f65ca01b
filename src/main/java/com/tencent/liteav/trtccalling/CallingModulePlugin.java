/*
 * Exposes call controls to the uni-app JavaScript side and forwards call outcomes back to it. A
 * start method reads the peer's id, name and avatar plus order, service and time values from the
 * JS options. It also reads the local user from the ProfileManager singleton, then launches the
 * video or audio call activity for a result. The JS callbacks are stored in static fields, so
 * static throughData and throughDataVideo can later push JSON results from anywhere in the
 * process. A start or through call must happen first, or those pushes are silently dropped.
 */
package com.tencent.liteav.trtccalling;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;

public class CallingModulePlugin extends UniModule {
    private final String TAG = "calling===>>";
    String orderID = "";
    public JSONObject optionsL;
    public static int REQUEST_CODE = 1000;

    /**
     * Request codes passed to startActivityForResult, so the returning result can be matched to
     * the video or audio screen.
     */
    public static int REQUEST_CODE_VIDEO = 1001;
    public static int REQUEST_CODE_AUDIO = 1002;
    /**
     * Static, so only the most recently registered callback is reachable; a later start call
     * replaces the one before it.
     */
    public static JSCallback videoCallbackL;
    public static JSCallback throughCallbackL;

    @JSMethod(uiThread = false)
    public void through(JSONObject options, JSCallback callback) {
        options.getString("userId");
        // Kept for throughData; invokeAndKeepAlive lets the same callback fire for many pushes
        // instead of once.
        throughCallbackL = callback;
    }

    /**
     * Builds a JSON object with respondCode, respond and orderID and sends it to the callback
     * registered by through; with no callback registered, nothing is sent.
     */
    @JSMethod(uiThread = false)
    public static void throughData(String respondCode, String respond, String orderID) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("respondCode", respondCode);
        jsonObject.put("respond", respond);
        jsonObject.put("orderID", orderID);
        if (throughCallbackL != null)
            throughCallbackL.invokeAndKeepAlive(jsonObject);
    }

    /**
     * Same pattern as throughData but without an order id, and it reports through the callback
     * last set by startTRTCVideo or startTRTCAudio.
     */
    @JSMethod(uiThread = false)
    public static void throughDataVideo(String respondCode, String respond) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("respondCode", respondCode);
        jsonObject.put("respond", respond);
        if (videoCallbackL != null)
            videoCallbackL.invokeAndKeepAlive(jsonObject);
    }

    @JSMethod(uiThread = true)
    public void startTRTCVideo(JSONObject options, JSCallback callback) {
        optionsL = options;
        // Shared with startTRTCAudio, so video and audio calls report through whichever of the two
        // was started last.
        videoCallbackL = callback;

        String userId = options.getString("userId");
        String userAvatar = options.getString("userAvatar");
        String userName = options.getString("userName");
        String orderId = options.getString("orderId");
        String serviceName = options.getString("serviceName");
        String timeCount = options.getString("timeCount");

        // The remote peer, built from the JS options; it becomes the single entry of the callee
        // list below.
        TRTCVideoCallActivity.UserInfo agent = new TRTCVideoCallActivity.UserInfo();
        agent.userId = userId;
        agent.userName = userName;
        agent.userAvatar = userAvatar;


        // Launching for a result needs an Activity context; another kind of context only gets a
        // toast, and a null instance does nothing.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {

            TRTCVideoCallActivity.UserInfo selfInfo = new TRTCVideoCallActivity.UserInfo();
            // The caller's identity comes from the logged-in profile rather than from the options;
            // the order id is attached so the call screen can report it.
            selfInfo.userId = ProfileManager.getInstance().getUserModel().userId;
            selfInfo.userAvatar = ProfileManager.getInstance().getUserModel().userAvatar;
            selfInfo.userName = ProfileManager.getInstance().getUserModel().userName;
            selfInfo.orderId = orderId;

            List<TRTCVideoCallActivity.UserInfo> userInfos = new ArrayList<>();
            userInfos.add(agent);

            Intent intent = new Intent(mUniSDKInstance.getContext(), TRTCVideoCallActivity.class);
            // The call screen reads these extras by key, so the key strings here must match the
            // ones that screen reads.
            intent.putExtra("type", TRTCVideoCallActivity.TYPE_CALL);
            intent.putExtra("self_info", selfInfo);
            intent.putExtra("orderID", orderId);
            intent.putExtra("servicename", serviceName);
            intent.putExtra("timecount", timeCount);
            // Wraps the one-element peer list; for example, calling user "42" yields a list
            // holding only that user.
            intent.putExtra("user_model", new TRTCVideoCallActivity.IntentParams(userInfos));
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_VIDEO);
        } else if (mUniSDKInstance != null) {
            Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Mirrors startTRTCVideo step for step, but builds TRTCAudioCallActivity types and uses
     * REQUEST_CODE_AUDIO.
     */
    @JSMethod(uiThread = false)
    public void startTRTCAudio(JSONObject options, JSCallback callback) {
        optionsL = options;
        videoCallbackL = callback;

        String userId = options.getString("userId");
        String userAvatar = options.getString("userAvatar");
        String userName = options.getString("userName");
        String orderId = options.getString("orderId");
        String serviceName = options.getString("serviceName");
        String timeCount = options.getString("timeCount");

        TRTCAudioCallActivity.UserInfo agent = new TRTCAudioCallActivity.UserInfo();
        agent.userId = userId;
        agent.userName = userName;
        agent.userAvatar = userAvatar;


        // The same context check as the video path decides between launching the screen and
        // showing a toast.
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {

            TRTCAudioCallActivity.UserInfo selfInfo = new TRTCAudioCallActivity.UserInfo();
            selfInfo.userId = ProfileManager.getInstance().getUserModel().userId;
            selfInfo.userAvatar = ProfileManager.getInstance().getUserModel().userAvatar;
            selfInfo.userName = ProfileManager.getInstance().getUserModel().userName;
            selfInfo.orderId = orderId;

            List<TRTCAudioCallActivity.UserInfo> userInfos = new ArrayList<>();
            userInfos.add(agent);
            Intent intent = new Intent(mUniSDKInstance.getContext(), TRTCAudioCallActivity.class);
            intent.putExtra("type", TRTCAudioCallActivity.TYPE_CALL);
            intent.putExtra("self_info", selfInfo);
            intent.putExtra("orderID", orderId);
            intent.putExtra("servicename", serviceName);
            intent.putExtra("timecount", timeCount);
            intent.putExtra("user_model", new TRTCAudioCallActivity.IntentParams(userInfos));
            ((Activity) mUniSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_AUDIO);
        } else if (mUniSDKInstance != null) {
            Toast.makeText(mUniSDKInstance.getContext(), "无法启动", Toast.LENGTH_LONG).show();
        }

    }
}
