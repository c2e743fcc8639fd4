// Stand-in for the YouTube Android Player API's YouTubeBaseActivity: releases its players when it is destroyed.
package com.google.android.youtube.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class YouTubeBaseActivity extends Activity {

    private final List<Player> players = new ArrayList<Player>();

    void addPlayer(Player player) {
        players.add(player);
    }

    @Override
    protected void onDestroy() {
        for (Player player : players) {
            player.release();
        }
        players.clear();
        super.onDestroy();
    }
}
