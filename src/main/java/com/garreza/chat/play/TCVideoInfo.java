/*
 * Maps one play-list JSON object to public string fields for the player, renaming keys such as
 * avatar to headpic and play_url to playurl. Being Serializable, a list of these can travel as an
 * Intent extra.
 */
package com.garreza.chat.play;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One video of the play list; a JSON null stays null.
 */
public class TCVideoInfo implements Serializable {
    public String playurl;
    public String userid;
    public String nickname;
    public String headpic;
    public String frontcover;
    public String fileid;
    public String createTime;

    public TCVideoInfo(JSONObject json) {
        playurl = get(json, "play_url");
        userid = get(json, "userid");
        nickname = get(json, "nickname");
        headpic = get(json, "avatar");
        frontcover = get(json, "frontcover");
        fileid = get(json, "file_id");
        createTime = get(json, "create_time");
    }

    private static String get(JSONObject json, String key) {
        // isNull is true both for an absent key and for JSON null, so either one gives null;
        // optString alone would return text instead.
        return json.isNull(key) ? null : json.optString(key);
    }
}
