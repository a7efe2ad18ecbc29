/*
 * Robolectric tests of the three settings screens, which share state with the main activity only
 * through CallerNameActivity's static fields. A switch click flips its flag and shows a toast, and
 * the speech test turns its seek bars into rate and pitch. Every screen must also open when those
 * statics were never set. startApp builds the main activity first so that statics such as tts
 * exist for the other tests.
 */
package com.telvato.callernamespeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void startApp() {
        Robolectric.buildActivity(CallerNameActivity.class).setup();
    }

    /**
     * Runs the given screen through its lifecycle to the resumed state and returns the live
     * activity.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void callSettingsSwitchSetsItsFlag() {
        // The flag is forced off first so the single click has one known outcome: turning it on.
        CallerNameActivity.vibrateCallAnnouncer = false;
        open(CallSettingsActivity.class).findViewById(R.id.vibrate_call_announcer).performClick();
        assertTrue(CallerNameActivity.vibrateCallAnnouncer);
        assertEquals("Caller name will be announced in Vibrate mode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsSettingsSwitchSetsItsFlag() {
        // Forced on first so the click must turn it off. The expected toast text, with its double
        // space and trailing space, is matched exactly.
        CallerNameActivity.smsAnnouncer = true;
        open(SmsSettingsActivity.class).findViewById(R.id.sms_announcer).performClick();
        assertFalse(CallerNameActivity.smsAnnouncer);
        assertEquals("Name will not be announced on incoming SMS  ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechTestSpeaksTheTextAtTheBarsRateAndPitch() {
        SpeechTestActivity screen = open(SpeechTestActivity.class);
        ((SeekBar) screen.findViewById(R.id.speech_rate)).setProgress(7);
        ((SeekBar) screen.findViewById(R.id.pitch)).setProgress(12);
        ((EditText) screen.findViewById(R.id.exText)).setText("Hello there");
        screen.findViewById(R.id.speak).performClick();
        // Progress 7 gives 0.7 and progress 12 gives 1.2, that is progress divided by ten, read at
        // the time of the click.
        assertEquals(0.7f, CallerNameActivity.speechRate, 0.0001f);
        assertEquals(1.2f, CallerNameActivity.pitch, 0.0001f);
        assertEquals("Hello there", shadowOf(CallerNameActivity.tts).getLastSpokenText());
    }

    @Test
    public void screensRestoredBeforeTheAppHasRunOpenAndSpeakWithoutCrashing() {
        // Clearing both statics leaves the screens with nothing from the main activity. The test
        // passes only if opening each screen and clicking speak throws nothing.
        CallerNameActivity.instance = null;
        CallerNameActivity.tts = null;
        open(CallSettingsActivity.class);
        open(SmsSettingsActivity.class);
        open(SpeechTestActivity.class).findViewById(R.id.speak).performClick();
    }
}
