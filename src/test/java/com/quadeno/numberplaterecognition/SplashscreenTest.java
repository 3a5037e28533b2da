/*
 * Checks that the splash screen shows its image, then opens MenuActivity and finishes.
 */
package com.quadeno.numberplaterecognition;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.quadeno.numberplaterecognition.MainMenu.MenuActivity;
import com.quadeno.numberplaterecognition.SplashScreen.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void showsArtThenOpensMenuAndCloses() throws Exception {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.comsatssplashimg)).getDrawable());

        // Sleeps 1.7 s of real time and then drains the main looper. Any delayed start the splash
        // posted for within that time has then run before the intent is read.
        Thread.sleep(1700);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
