/*
 * Runs as a started service that, once created, listens on CallSwitchboard under the logged-in
 * user's id and reacts to each INVITE sent to that id. For an invite it first pushes the order id
 * to JS through ModulePlugin, then opens the video or audio call screen in the called role,
 * passing self, caller and order id as extras. The id read in onCreate is the same one
 * unregistered in onDestroy. The profile must already hold a user model when the service is
 * created.
 */
package com.garreza.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.liteav.login.model.ProfileManager;
import com.tencent.liteav.login.model.UserModel;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.tencent.trtc.CallSwitchboard;

import java.util.Collections;

/**
 * Listens for calls to the logged-in user: each incoming call pushes its order id to JS and opens the call screen as
 * the called side.
 */
public class CallService extends Service implements CallSwitchboard.Listener {
    private String userId;

    @Override
    public void onCreate() {
        super.onCreate();
        userId = ProfileManager.getInstance().getUserModel().userId;
        CallSwitchboard.listen(userId, this);
    }

    @Override
    public void onCallEvent(String event, String from, CallSwitchboard.Invite invite) {
        // Accept, reject, timeout and hangup events are left to the open call screen, which
        // listens on the same user id.
        if (!CallSwitchboard.INVITE.equals(event)) return;
        UserModel model = ProfileManager.getInstance().getUserModel();
        TRTCVideoCallActivity.UserInfo self = new TRTCVideoCallActivity.UserInfo();
        self.userId = model.userId;
        self.userName = model.userName;
        self.userAvatar = model.userAvatar;
        ModulePlugin.throughData(invite.orderId);
        Intent intent = new Intent(this, invite.video ? TRTCVideoCallActivity.class : TRTCAudioCallActivity.class);
        // A Service is not an Activity context, so Android requires a new task to start an
        // activity from here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", TRTCVideoCallActivity.TYPE_BEING_CALLED);
        intent.putExtra("self_info", self);
        intent.putExtra("orderID", invite.orderId);
        // The screen takes the first list entry as the other party; the cast expects the invite's
        // caller to be a call-screen UserInfo.
        intent.putExtra("user_model", new TRTCVideoCallActivity.IntentParams(
                Collections.singletonList((TRTCVideoCallActivity.UserInfo) invite.caller)));
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only as a started service.
        return null;
    }

    @Override
    public void onDestroy() {
        CallSwitchboard.stopListening(userId, this);
        super.onDestroy();
    }
}
