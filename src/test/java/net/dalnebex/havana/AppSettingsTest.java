package net.dalnebex.havana;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import net.dalnebex.havana.receiver.AlarmReceiver;
import net.dalnebex.havana.receiver.InstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A setting written under one name is read under the other names the app uses for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void lockScreenOffTimerTurnsTheLockScreenBackOn() {
        AppSettings.setLockScreen(context, false);
        assertFalse(AppSettings.isLockscreenEnabled(context));
        assertFalse(AppSettings.getFirstScreenAppExecution(context));

        new AlarmReceiver().onReceive(context, new Intent().putExtra("LOCKSCREEN_OFF_TIMER", "LOCKSCREEN_OFF_TIMER"));
        assertTrue(AppSettings.isLockscreenEnabled(context));
        assertTrue(AppSettings.getFirstScreenAppExecution(context));
    }

    @Test
    public void earnNoticeAndPlayingVideoShareTheirKeys() {
        AppSettings.setEarnNotification(context, false);
        assertFalse(AppSettings.isNotificationEnabled(context));

        AppSettings.setVideoActivityActive(context, true);
        assertTrue(AppSettings.isLockSuppressed(context));
        AppSettings.setVideoPlaying(context, false);
        assertFalse(AppSettings.isLockSuppressed(context));
    }

    @Test
    public void installReferrerReachesSignUp() {
        assertEquals("", AppSettings.getReferrerPath(context));
        new InstallReceiver().onReceive(context, new Intent().putExtra("referrer", "30031234"));
        assertEquals("3003", AppSettings.getReferrerPath(context));
        assertEquals("1234", AppSettings.getRecommenderCd(context));
    }
}
