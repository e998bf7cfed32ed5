/*
 * Checks that the notification activity opens a LINK extra as an ACTION_VIEW intent for that
 * address and, without the extra, starts the splash screen.
 */
package com.dorrevik.Islampro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void aLinkOpensTheLinkAndNoLinkOpensTheApp() {
        // Only create() runs, so the redirect must be started from onCreate.
        PushNotification withLink = Robolectric.buildActivity(PushNotification.class,
                new Intent().putExtra("LINK", "https://example.org/news")).create().get();
        Intent opened = shadowOf(withLink).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/news", opened.getDataString());

        // A fresh intent with no extras must take the path into the app.
        PushNotification plain = Robolectric.buildActivity(PushNotification.class, new Intent()).create().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }
}
