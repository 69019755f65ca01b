/*
 * Reads self, the other party and the order id from extras, listens under self's id on
 * CallSwitchboard, then either dials or waits to be answered. The buttons and status text follow
 * the call state. Local buttons and events from the other party lead to end, which sets the
 * Activity result, pushes the outcome twice through CallingModulePlugin and finishes the screen.
 * Subclasses switch to audio by overriding isVideo, which picks the layout and decides whether the
 * camera and the remote view start.
 */
package com.tencent.liteav.trtccalling.ui.videocall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garreza.chat.R;
import com.tencent.liteav.trtccalling.CallingModulePlugin;
import com.tencent.trtc.CallSwitchboard;

import java.io.Serializable;
import java.util.List;

/**
 * The call screen: type 2 dials the first user of user_model, type 1 answers that user's call. Every way a call ends
 * finishes the screen with respondCode / respond, and pushes them to JS through CallingModulePlugin.
 */
public class TRTCVideoCallActivity extends Activity implements CallSwitchboard.Listener {
    /**
     * Values of the type extra; a missing type counts as TYPE_CALL, so the screen dials.
     */
    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL = 2;

    private UserInfo self;
    private UserInfo other;
    private String orderID;
    private TextView status;

    /**
     * Serializable so it can travel as an Intent extra; orderId is read only when no orderID extra
     * is given.
     */
    public static class UserInfo implements Serializable {
        public String userId;
        public String userName;
        public String userAvatar;
        public String orderId;
    }

    /**
     * Only the first entry is read, and it becomes the other party.
     */
    public static class IntentParams implements Serializable {
        public List<UserInfo> mUserInfos;

        public IntentParams(List<UserInfo> userInfos) {
            mUserInfos = userInfos;
        }
    }

    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(isVideo() ? R.layout.activity_video_call : R.layout.activity_audio_call);
        Intent intent = getIntent();
        self = (UserInfo) intent.getSerializableExtra("self_info");
        other = ((IntentParams) intent.getSerializableExtra("user_model")).mUserInfos.get(0);
        orderID = intent.getStringExtra("orderID");
        // The orderID extra wins; self_info's orderId is the fallback.
        if (orderID == null) orderID = self.orderId;
        ((TextView) findViewById(R.id.tv_name)).setText(other.userName);
        ((TextView) findViewById(R.id.tv_service)).setText(intent.getStringExtra("servicename"));
        ((TextView) findViewById(R.id.tv_time)).setText(intent.getStringExtra("timecount"));
        status = findViewById(R.id.tv_status);
        if (isVideo()) CallSwitchboard.openCamera(findViewById(R.id.local_video));
        // Listening starts before dialing, so replies to this call reach onCallEvent.
        CallSwitchboard.listen(self.userId, this);
        if (intent.getIntExtra("type", TYPE_CALL) == TYPE_CALL) {
            // While ringing out, the caller sees only hangup; the called side sees accept and
            // reject instead.
            showButtons(true);
            status.setText("等待对方接听");
            CallSwitchboard.call(self.userId, other.userId, self, isVideo(), orderID);
        } else {
            showButtons(false);
            status.setText("邀请你通话");
        }
    }

    private void showButtons(boolean inCall) {
        findViewById(R.id.btn_hangup).setVisibility(inCall ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_accept).setVisibility(inCall ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_reject).setVisibility(inCall ? View.GONE : View.VISIBLE);
    }

    private void connected() {
        showButtons(true);
        status.setText("通话中");
        // Only video calls attach the other party's stream.
        if (isVideo()) CallSwitchboard.startRemoteView(other.userId, findViewById(R.id.remote_video));
    }

    public void onHangup(View view) {
        CallSwitchboard.hangup(self.userId, other.userId);
        // Codes: 1 for a local hangup, 5 for a local reject, 2 when the other side rejects, 3 on
        // timeout, 4 when the other side hangs up.
        end("1", "已挂断");
    }

    public void onAccept(View view) {
        CallSwitchboard.accept(self.userId, other.userId);
        // Accepting does not end the screen; a later hangup or remote event does.
        connected();
    }

    public void onReject(View view) {
        CallSwitchboard.reject(self.userId, other.userId);
        end("5", "已拒绝");
    }

    @Override
    public void onCallEvent(String event, String from, CallSwitchboard.Invite invite) {
        // Events from anyone else, and any that arrive once the screen is finishing, are dropped,
        // so this path ends a call at most once; INVITE matches no branch.
        if (!other.userId.equals(from) || isFinishing()) return;
        if (CallSwitchboard.ACCEPT.equals(event)) connected();
        else if (CallSwitchboard.REJECT.equals(event)) end("2", "对方已拒绝");
        else if (CallSwitchboard.TIMEOUT.equals(event)) end("3", "无人接听");
        else if (CallSwitchboard.HANGUP.equals(event)) end("4", "对方已挂断");
    }

    private void end(String respondCode, String respond) {
        // The result is set before finish so that it is delivered to the screen's starter.
        setResult(RESULT_OK, new Intent().putExtra("respondCode", respondCode).putExtra("respond", respond));
        // Both pushes go out: one with code and message, the other also with the order id.
        CallingModulePlugin.throughDataVideo(respondCode, respond);
        CallingModulePlugin.throughData(respondCode, respond, orderID);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops listening under the same id that onCreate registered.
        CallSwitchboard.stopListening(self.userId, this);
        super.onDestroy();
    }
}
