/*
 * Robolectric tests that drive the call screens, CallService and the two plugin modules through
 * CallSwitchboard, with the remote parties played by listeners. Each remote listener records the
 * event, the sender and any order id into remote, so the asserts on its text show which messages
 * the local side sent. Module answers are compared as parsed JSON objects, so key order does not
 * matter.
 */
package com.garreza.chat;

import static com.garreza.chat.UniHost.options;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.tencent.trtc.CallSwitchboard;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private final UniHost host = new UniHost();
    /**
     * Entries read as event and sender, followed by the order id when the event carries an invite.
     */
    private final List<String> remote = new ArrayList<>();

    /** Logs "me" in and plays the other parties, userIds, on the switchboard. */
    private void loginAndListenAs(String... userIds) {
        host.module.loginInit(options("userId", "me", "userName", "Me", "userSig", "sig"), new UniHost.Answers());
        for (String userId : userIds) {
            CallSwitchboard.listen(userId, (event, from, invite) -> remote.add(event + " " + from + (invite == null ? "" : " " + invite.orderId)));
        }
    }

    @Test
    public void moduleVideoAndAudioCallsAnswerWhenHungUp() {
        // 103 and 123 are the parties the module dials for video and for audio; the audio hangup
        // below ends the screen only because that screen's other party is 123.
        loginAndListenAs("103", "123");
        UniHost.Answers answers = new UniHost.Answers();
        host.module.startTRTCVideo(options(), answers);
        TRTCVideoCallActivity video = host.open(TRTCVideoCallActivity.class);
        // The accept reaches the screen because it comes from 103; it switches the screen to the
        // in-call buttons, so hangup can be clicked.
        CallSwitchboard.accept("103", "me");
        video.findViewById(R.id.btn_hangup).performClick();
        host.forward(host.module, video);
        // Both the invite and the hangup were sent by me; the invite carries the order id the
        // module uses when none is given.
        assertEquals("[invite me 11111222233333, hangup me]", remote.toString());
        // Video answers carry resultCode 1001 here, with the screen's code 1 for a local hangup.
        assertEquals(JSON.parseObject("{\"resultCode\":1001,\"respondCode\":\"1\",\"respond\":\"已挂断\"}"), answers.last());

        host.module.startTRTCAudio(options(), answers);
        TRTCAudioCallActivity audio = host.open(TRTCAudioCallActivity.class);
        // A hangup from the other side ends the audio screen with code 4, and its answer carries
        // resultCode 1002.
        CallSwitchboard.hangup("123", "me");
        host.forward(host.module, audio);
        assertEquals(JSON.parseObject("{\"resultCode\":1002,\"respondCode\":\"4\",\"respond\":\"对方已挂断\"}"), answers.last());
    }

    @Test
    public void callingVideoShowsServiceAndPushesRejection() {
        loginAndListenAs("agent");
        UniHost.Answers started = new UniHost.Answers();
        UniHost.Answers through = new UniHost.Answers();
        host.calling.through(options("userId", "me"), through);
        // serviceName and timeCount reach the screen's service and time labels.
        host.calling.startTRTCVideo(options("userId", "agent", "userName", "Agent", "orderId", "o7", "serviceName", "Repair", "timeCount", "30"), started);
        TRTCVideoCallActivity screen = host.open(TRTCVideoCallActivity.class);
        assertEquals("Agent Repair 30", UniHost.text(screen, R.id.tv_name) + " " + UniHost.text(screen, R.id.tv_service) + " " + UniHost.text(screen, R.id.tv_time));
        // The remote reject ends the screen with code 2 without any local click.
        CallSwitchboard.reject("agent", "me");
        assertEquals("[invite me o7]", remote.toString());
        // No forward happens here, so the started answer comes from the push in end and not from
        // the Activity result.
        assertEquals(JSON.parseObject("{\"respondCode\":\"2\",\"respond\":\"对方已拒绝\"}"), started.last());
        // The through callback gets the same outcome plus the order id.
        assertEquals(JSON.parseObject("{\"respondCode\":\"2\",\"respond\":\"对方已拒绝\",\"orderID\":\"o7\"}"), through.last());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("respondCode"));
    }

    @Test
    public void callingAudioEndsWithoutAnswerAfterRingTimeout() {
        loginAndListenAs("agent");
        UniHost.Answers started = new UniHost.Answers();
        host.calling.startTRTCAudio(options("userId", "agent", "orderId", "o8"), started);
        TRTCAudioCallActivity screen = host.open(TRTCAudioCallActivity.class);
        // After half the ring time nothing has been answered; only the full ring time triggers the
        // timeout.
        ShadowLooper.idleMainLooper(CallSwitchboard.RING_TIMEOUT_MS / 2, TimeUnit.MILLISECONDS);
        assertEquals(0, started.list.size());
        ShadowLooper.idleMainLooper(CallSwitchboard.RING_TIMEOUT_MS / 2, TimeUnit.MILLISECONDS);
        assertEquals(JSON.parseObject("{\"respondCode\":\"3\",\"respond\":\"无人接听\"}"), started.last());
        // The timeout also reaches the remote side, which records it.
        assertEquals("[invite me o8, timeout me]", remote.toString());
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void callServiceOpensCalledScreenThatAcceptsOrRejects() {
        loginAndListenAs("caller");
        UniHost.Answers through = new UniHost.Answers();
        host.module.through(options("userId", "me"), through);
        // Login started CallService; creating it registers me as the party to be called.
        Robolectric.buildService(CallService.class, shadowOf(host.activity).getNextStartedService()).create();
        TRTCVideoCallActivity.UserInfo caller = new TRTCVideoCallActivity.UserInfo();
        caller.userId = "caller";
        caller.userName = "Caller";

        // The video invite first pushes o9 to the module's through callback, then opens the called
        // screen.
        CallSwitchboard.call("caller", "me", caller, true, "o9");
        assertEquals(JSON.parseObject("{\"orderId\":\"o9\"}"), through.last());
        TRTCVideoCallActivity called = calledScreen(TRTCVideoCallActivity.class);
        assertEquals("Caller", UniHost.text(called, R.id.tv_name));
        // Accepting sends accept to caller, and the screen stays open.
        called.findViewById(R.id.btn_accept).performClick();
        CallSwitchboard.call("caller", "me", caller, false, "o10");
        // The audio invite opens the audio screen, and rejecting there sends reject.
        calledScreen(TRTCAudioCallActivity.class).findViewById(R.id.btn_reject).performClick();
        // The invites went out from caller to me, so only my replies appear in remote.
        assertEquals("[accept me, reject me]", remote.toString());
    }

    /**
     * Takes the activity that CallService started, checks that it is in the called role and builds
     * it so that its listener registers.
     */
    private <T extends TRTCVideoCallActivity> T calledScreen(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TRTCVideoCallActivity.TYPE_BEING_CALLED, intent.getIntExtra("type", 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
