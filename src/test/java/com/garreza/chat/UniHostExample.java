/*
 * Runs one scripted session through a single UniHost: login, a video call to bob that is hung up
 * from its call screen, two recordings whose results go back to the module, the player screen,
 * then logout. Each screen must be opened right after the module call that started it, since open
 * takes the next started activity.
 */
package com.garreza.chat;

import static com.garreza.chat.UniHost.options;

import com.garreza.chat.play.TCVodPlayerActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: mvn -q test -Dtest=UniHostExample. It calls the modules as a uni-app page would and prints each callback
 * answer; where a screen opens, it plays the user there.
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {
    @Test
    public void run() {
        UniHost host = new UniHost();
        // One Answers list gathers the callbacks of every call, in order.
        UniHost.Answers answers = new UniHost.Answers();
        host.module.loginInit(options("userId", "alice", "userName", "Alice", "userSig", "sig-alice", "access_token", "t"), answers);

        host.calling.through(options("userId", "alice"), answers);
        host.calling.startTRTCVideo(options("userId", "bob", "userName", "Bob", "orderId", "A-1", "serviceName", "Plumbing", "timeCount", "30"), answers);
        TRTCVideoCallActivity call = host.open(TRTCVideoCallActivity.class);
        System.out.println("call screen: " + UniHost.text(call, R.id.tv_name) + ", " + UniHost.text(call, R.id.tv_service) + ", " + UniHost.text(call, R.id.tv_status));
        call.findViewById(R.id.btn_hangup).performClick();

        host.module.startTCVideo(options("signature", "my-signature"), answers);
        // record advances the main looper 8000 ms between two clicks on the record button; forward
        // then passes the recorder's result along with the request code that open saved.
        host.forward(host.module, host.record(8000));
        host.module.uploadTCVideo(options("signature", "my-signature"), answers);
        host.forward(host.module, host.record(8000));

        host.module.playVideo(options(), answers);
        TCVodPlayerActivity player = host.open(TCVodPlayerActivity.class);
        System.out.println("player: " + UniHost.text(player, R.id.tv_pusher) + ", " + player.getIntent().getStringExtra("play_url"));

        host.module.loginOut(options(), answers);
    }
}
