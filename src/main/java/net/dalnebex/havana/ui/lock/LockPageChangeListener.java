/*
 * Maps pager movement on the lock screen to actions. While the user scrolls toward page 0 behind
 * the keyguard, it steps the left fragment's frame animation. When a page settles, it unlocks on
 * page 0 or runs the landing action on page 2. It reads the activity's keyguardLocked and
 * leftFragment fields directly.
 */
package net.dalnebex.havana.ui.lock;

import android.support.v4.view.ViewPager;

class LockPageChangeListener implements ViewPager.OnPageChangeListener {

    final LockActivity activity;
    /**
     * The frame shown last, starting at -1, so setImageIndex is called only when the frame
     * actually changes.
     */
    int lastFrameIndex;

    LockPageChangeListener(LockActivity activity) {
        this.activity = activity;
        this.lastFrameIndex = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (!activity.keyguardLocked && null != activity.leftFragment) {
            ((LockLeftFragment) activity.leftFragment).setAnimVisible(false);
        }

        if (position == 0 && activity.keyguardLocked && null != activity.leftFragment) {
            int lastIndex = ((LockLeftFragment) activity.leftFragment).getFrameCount() - 1;
            if (positionOffset < 0.8f && positionOffset > 0.65f) {
                // For offsets between 0.65 and 0.8, the truncated step (offset - 0.65) * 100 runs
                // from 0 to 14. With 20 frames, the index therefore moves from 19 down to 5, and
                // below 0.65 the last frame is held.
                int animationIndex = lastIndex - (int) ((positionOffset - 0.65f) * 100);

                if (lastFrameIndex != animationIndex) {
                    lastFrameIndex = animationIndex;
                    ((LockLeftFragment) activity.leftFragment).setImageIndex(animationIndex);
                }
            } else if (positionOffset < 0.65f) {

                if (lastFrameIndex != lastIndex) {
                    lastFrameIndex = lastIndex;
                    ((LockLeftFragment) activity.leftFragment).setImageIndex(lastFrameIndex);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {

        switch (position) {
            case 0:
                activity.unlock();
                activity.finish();
                break;
            case 2:

                // Page 0 always finishes after unlock, page 2 finishes only when
                // unlockWithLandingUrl allows it, and page 1 does nothing.
                boolean status = activity.unlockWithLandingUrl();
                if (status) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
