/*
 * Click handler that flips the ad player's sound: a sound button tag of "on" turns sound off, and
 * any other tag turns it on. A missing tag leaves the sound unchanged, and the tag must be a
 * String or the cast throws.
 */
package net.dalnebex.havana;

import android.view.View;

class VolumeToggleClickListener implements View.OnClickListener{
    final AdVideoPlayActivity activity;
    VolumeToggleClickListener(AdVideoPlayActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) activity.soundButton.getTag();
        if(tag != null){
            if(tag.contentEquals("on")){
                activity.updateSound(false);

            }else{
                activity.updateSound(true);
            }
        }
    }
}
