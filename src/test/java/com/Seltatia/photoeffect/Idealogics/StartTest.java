/*
 * Polls for up to 100 rounds of 100 ms, about ten seconds, for the intent that Splash starts after
 * its delay. The loop stops at the first intent found. It then builds the main screen from that
 * same intent and checks that its four entry views exist.
 */
package com.Seltatia.photoeffect.Idealogics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.Seltatia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as a device would: Splash, then, after its delay, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreen() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            // Real time passes between polls, and idle then runs whatever the splash has posted to
            // the main thread by then.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If no intent arrived within the 100 rounds, next is still null and getComponent throws,
        // failing the test.
        assertEquals(MainActivityMIdealogics.class.getName(), next.getComponent().getClassName());

        MainActivityMIdealogics main = Robolectric.buildActivity(MainActivityMIdealogics.class, next).setup().get();
        for (int id : new int[] {R.id.fresh, R.id.menuitem1, R.id.menuitem2, R.id.menuitem3}) {
            assertNotNull(main.findViewById(id));
        }
        System.out.println("Splash opened the main screen: " + main.getClass().getName());
    }
}
