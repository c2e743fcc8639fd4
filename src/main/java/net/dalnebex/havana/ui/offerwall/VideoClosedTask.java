/*
 * Sends the video-completed broadcast for selectedAd once per reward. It then clears
 * rewardPlacement, so a later close without a reward sends nothing.
 */
package net.dalnebex.havana.ui.offerwall;

class VideoClosedTask implements Runnable {
    final OfferwallView owner;

    VideoClosedTask(OfferwallView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.rewardPlacement != null) {
            owner.sendCompletedIntent(owner.selectedAd);
            owner.rewardPlacement = null;
        }
    }
}
