/*
 * Starts by playing the URL, name and time passed as extras, then lets next and previous switch to
 * neighbouring entries of the passed list. position is the only navigation state. show moves it
 * only to an index inside the list, and play updates the caption and the VideoView together.
 */
package com.garreza.chat.play;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.garreza.chat.R;

import java.util.ArrayList;

/**
 * Plays play_url; next and previous move within txlive_info_list from txlive_info_position.
 */
public class TCVodPlayerActivity extends Activity {
    private ArrayList<TCVideoInfo> videos;
    private int position;
    private VideoView video;
    private TextView pusher;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_player);
        video = findViewById(R.id.video_view);
        pusher = findViewById(R.id.tv_pusher);
        videos = (ArrayList<TCVideoInfo>) getIntent().getSerializableExtra("txlive_info_list");
        position = getIntent().getIntExtra("txlive_info_position", 0);
        // The first video comes from separate extras, not from the list, so those extras should
        // describe the entry at txlive_info_position.
        play(getIntent().getStringExtra("play_url"), getIntent().getStringExtra("pusher_name"), getIntent().getStringExtra("timestamp"));
    }

    public void onNext(View view) {
        show(position + 1);
    }

    public void onPrevious(View view) {
        show(position - 1);
    }

    private void show(int index) {
        // A move out of range is ignored and position stays: at index 0, previous does nothing.
        if (index < 0 || index >= videos.size()) return;
        position = index;
        TCVideoInfo info = videos.get(index);
        // When the nickname is missing, the caption falls back to the user id.
        play(info.playurl, info.nickname == null ? info.userid : info.nickname, info.createTime);
    }

    private void play(String url, String name, String time) {
        pusher.setText(name + "  " + time);
        video.setVideoPath(url);
        video.start();
    }
}
