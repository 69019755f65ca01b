// Stand-in for the real-time call cloud (call signalling, rooms, camera and video rendering: a server and a device):
// an in-memory switchboard keyed by user id. Each step of a call reaches the other side's listeners; a ring that
// nobody answers ends after RING_TIMEOUT_MS as TIMEOUT on both sides. Camera and remote video are no-ops.
package com.tencent.trtc;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallSwitchboard {
    public static final String INVITE = "invite", ACCEPT = "accept", REJECT = "reject", HANGUP = "hangup", TIMEOUT = "timeout";
    public static final long RING_TIMEOUT_MS = 30 * 1000;

    public interface Listener {
        /** invite is set for INVITE only. */
        void onCallEvent(String event, String from, Invite invite);
    }

    public static class Invite {
        public final Serializable caller;
        public final boolean video;
        public final String orderId;

        Invite(Serializable caller, boolean video, String orderId) {
            this.caller = caller;
            this.video = video;
            this.orderId = orderId;
        }
    }

    private static final Map<String, List<Listener>> lines = new HashMap<>();
    private static final Map<String, Runnable> rings = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void listen(String userId, Listener listener) {
        if (!lines.containsKey(userId)) lines.put(userId, new ArrayList<Listener>());
        lines.get(userId).add(listener);
    }

    public static void stopListening(String userId, Listener listener) {
        if (lines.containsKey(userId)) lines.get(userId).remove(listener);
    }

    public static void call(final String from, final String to, Serializable caller, boolean video, String orderId) {
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                rings.remove(from + ">" + to);
                send(TIMEOUT, to, from, null);
                send(TIMEOUT, from, to, null);
            }
        };
        rings.put(from + ">" + to, timeout);
        handler.postDelayed(timeout, RING_TIMEOUT_MS);
        send(INVITE, from, to, new Invite(caller, video, orderId));
    }

    public static void accept(String self, String caller) {
        end(ACCEPT, self, caller);
    }

    public static void reject(String self, String caller) {
        end(REJECT, self, caller);
    }

    public static void hangup(String self, String peer) {
        end(HANGUP, self, peer);
    }

    public static void openCamera(View view) {
    }

    public static void startRemoteView(String userId, View view) {
    }

    private static void end(String event, String from, String to) {
        handler.removeCallbacks(rings.remove(from + ">" + to));
        handler.removeCallbacks(rings.remove(to + ">" + from));
        send(event, from, to, null);
    }

    private static void send(String event, String from, String to, Invite invite) {
        if (!lines.containsKey(to)) return;
        for (Listener listener : new ArrayList<>(lines.get(to))) listener.onCallEvent(event, from, invite);
    }
}
