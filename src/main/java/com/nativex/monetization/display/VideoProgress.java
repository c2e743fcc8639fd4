/*
 * Names video playback milestones at 0, 25, 50, 75 and 100 percent. toString returns the float
 * text, such as "25.0".
 */
package com.nativex.monetization.display;

public enum VideoProgress
{
    VIDEO_PROGRESS_STARTED(0.0f),
    VIDEO_PROGRESS_25_PERCENT(25.0f),
    VIDEO_PROGRESS_50_PERCENT(50.0f),
    VIDEO_PROGRESS_75_PERCENT(75.0f),
    VIDEO_PROGRESS_COMPLETED(100.0f);

    private final float percent;

    private VideoProgress(float percent) {
        this.percent = percent;
    }

    @Override
    public String toString() {
        return Float.toString(percent);
    }
    
}
