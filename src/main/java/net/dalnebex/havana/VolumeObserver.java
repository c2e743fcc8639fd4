/*
 * Content observer that keeps the ad player's sound state in step with the device media volume. On
 * each change notification it reads the STREAM_MUSIC level from AudioManager. It then calls
 * updateSound with true when that level is above zero, and with false when it is zero.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

public class VolumeObserver extends ContentObserver {
    Context context;
    final AdVideoPlayActivity activity;
    public VolumeObserver(AdVideoPlayActivity activity, Context context, Handler handler) {
        super(handler);
        this.activity = activity;
        this.context = context;
    }
    @Override
    public boolean deliverSelfNotifications(){
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(currentVolume > 0){
            activity.updateSound(true);

        }else{
            activity.updateSound(false);
        }
    }
}
