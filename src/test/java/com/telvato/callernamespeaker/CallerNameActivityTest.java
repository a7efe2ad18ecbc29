/*
 * Robolectric tests of CallerNameActivity: its title and buttons, what its static tts speaks when
 * the shadow telephony service reports a ringing call, and how adjustSpeechVolume sets the music
 * stream from the ring stream. Every test starts against the TestContacts provider with call
 * announcing on and silent-mode announcing off. Those are static flags, so they could otherwise
 * keep values left by other tests.
 */
package com.telvato.callernamespeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallerNameActivityTest {
    private CallerNameActivity activity;

    @Before
    public void startApp() {
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        CallerNameActivity.callAnnouncer = true;
        CallerNameActivity.silentCallAnnouncer = false;
        // setup drives the activity through create, start and resume. This is what sets the
        // statics such as tts and audioManager that the tests read.
        activity = Robolectric.buildActivity(CallerNameActivity.class).setup().get();
    }

    /**
     * Returns what tts spoke last after the shadow TelephonyManager enters the ringing state, or
     * null if nothing was spoken. The tests therefore expect the announcement to happen during
     * setCallState itself.
     */
    private String ring(String number) {
        shadowOf(activity.getSystemService(TelephonyManager.class))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        return shadowOf(CallerNameActivity.tts).getLastSpokenText();
    }

    @Test
    public void startsWithTitleAndEachButtonOpensItsScreen() {
        assertEquals("Caller Name Speaker", activity.getSupportActionBar().getTitle());
        // buttons and screens are parallel arrays: clicking the button at each index must start
        // the screen class at the same index, read from the next started intent.
        int[] buttons = {R.id.call_settings, R.id.sms_settings, R.id.speech_test};
        Class<?>[] screens = {CallSettingsActivity.class, SmsSettingsActivity.class, SpeechTestActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ringingCallFromContactSpeaksTheName() {
        assertEquals("Alice Smith is calling, Please answer the call", ring("5551234"));
    }

    @Test
    public void ringingCallFromUnknownNumberSpeaksTheDigits() {
        // 5550000 gets no row from TestContacts, so the digits are expected spaced one by one
        // instead of a name.
        assertEquals("5 5 5 0 0 0 0 is calling, Please answer the call", ring("5550000"));
    }

    @Test
    public void appStartedAgainAnnouncesEachCallOnce() {
        // A second activity is started on top of the one from startApp. A single ring must still
        // give one spoken text, not one per instance.
        Robolectric.buildActivity(CallerNameActivity.class).setup();
        ring("5551234");
        assertEquals(1, shadowOf(CallerNameActivity.tts).getSpokenTextList().size());
    }

    @Test
    public void silentModeWithItsFlagOffSpeaksNothing() {
        CallerNameActivity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The ringer is silent and silentCallAnnouncer was set false in startApp, so nothing may
        // be spoken and the last spoken text stays null.
        assertNull(ring("5551234"));
    }

    @Test
    public void musicVolumeFollowsTheRingVolume() {
        AudioManager audio = CallerNameActivity.audioManager;
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // With the ring stream at 0, a music volume of 3 is expected to stay as it was.
        CallerNameActivity.adjustSpeechVolume();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        CallerNameActivity.adjustSpeechVolume();
        // Ring 5 over music 0 is expected to put music at its maximum less 4.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 4,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // Same ring 5 but music starting at 2 now gives exactly 5, so the result depends on the
        // music level before the call as well as on the ring level.
        CallerNameActivity.adjustSpeechVolume();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
