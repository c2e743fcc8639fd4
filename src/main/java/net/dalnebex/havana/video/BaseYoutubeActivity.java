/*
 * Shared YouTube player setup for activities: subclasses supply the player provider, and an
 * initialization failure shows either the library's recovery dialog with request code 1 or a long
 * toast with the result. When that dialog returns, onActivityResult starts initialization again
 * with the same string-resource key and this activity as the listener, whatever the result code.
 */
package net.dalnebex.havana.video;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import net.dalnebex.tinhvan.mola.R;

public abstract class BaseYoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    protected abstract YouTubePlayer.Provider getPlayerProvider();

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Retry initialization after the recovery dialog
        if (requestCode == 1) {
            getPlayerProvider().initialize(getString(R.string.google_url_shorten_api_key), this);
        }
    }

    @Override
    public void onInitializationFailure(final YouTubePlayer.Provider provider, final YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            // Request code 1 ties this dialog to the retry in onActivityResult.
            result.getErrorDialog(this, 1).show();
        }
        else {
            Toast.makeText(this, String.format(getString(R.string.error_youtube_player), result.toString()), Toast.LENGTH_LONG).show();
        }
    }
}
