/*
 * Robolectric test of playVideo with no options: the module opens TCVodPlayerActivity on its own
 * list, and the test walks that list with next and previous, reading the VideoView path through
 * its shadow.
 */
package com.garreza.chat;

import static com.garreza.chat.UniHost.options;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.garreza.chat.play.TCVodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    /**
     * Path of the first list entry, played on open and again after returning to it.
     */
    private static final String FIRST = "http://vod.example/demo/f6d053295285890814286331074/7qaFln64K6gA.mp4";

    @Test
    public void playerOpensFirstVideoAndMovesWithinList() {
        UniHost host = new UniHost();
        host.module.playVideo(options(), new UniHost.Answers());
        TCVodPlayerActivity player = host.open(TCVodPlayerActivity.class);
        assertEquals("aa123456", player.getIntent().getStringExtra("pusher_name"));
        // The caption is the pusher name, two spaces, then the entry's time.
        assertEquals("aa123456  2021-02-16 14:53:37", UniHost.text(player, R.id.tv_pusher));
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(FIRST, shadowOf(video).getVideoPath());
        player.onNext(null);
        assertEquals("http://vod.example/demo/1b3d45285285890814004745238/jVzD8pnWs9oA.mp4", shadowOf(video).getVideoPath());
        // The first previous returns to index 0; the second would go to -1 and is ignored, so the
        // path stays on the first entry.
        player.onPrevious(null);
        player.onPrevious(null);
        assertEquals(FIRST, shadowOf(video).getVideoPath());
    }
}
