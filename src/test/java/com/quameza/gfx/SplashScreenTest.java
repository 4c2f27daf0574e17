/*
 * Checks SplashScreen. Start is refused with a privacy toast until the consent box is ticked; then
 * it opens MainActivity, finishes the splash and stores the privacy pref. A later splash hides the
 * consent row, shows the qrCode view and moves on by itself. The terms and privacy links open
 * fixed web pages by ACTION_VIEW.
 */
package com.quameza.gfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quameza.gfxpro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SplashScreenTest extends AppTest {

    @Test
    public void startNeedsConsentWhichIsRemembered() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        click(splash, "Start");
        assertEquals(app.getString(R.string.warning_privacy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ticking the box is what lets Start through, and what sets the flag that later splashes
        // read.
        splash.findViewById(R.id.checkBox).performClick();
        click(splash, "Start");
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        assertTrue(prefs.getBoolean("privacy", false));

        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.privacy_ll).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.qrCode).getVisibility());
        // The remembered splash moves on by itself after a delay, so the test waits until it
        // finishes.
        assertTrue(waitFor(again::isFinishing));
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void linksOpenTheTermsAndThePrivacyPages() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.tv_termofuse).performClick();
        Intent terms = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://developer.example/terms-conditions-vip/", terms.getDataString());
        splash.findViewById(R.id.tv_privacy).performClick();
        assertEquals("https://policy.example/privacy-policy-game-booster-pro/", shadowOf(splash).getNextStartedActivity().getDataString());
    }
}
