/*
 * Robolectric tests that drive SmsReceiver with real SMS broadcasts. pdu builds one message from
 * the TestContacts number, send wraps one PDU per part in an SMS_RECEIVED intent and runs the main
 * looper, and receive then returns what tts spoke last. setUp turns SMS announcing on and
 * vibrate-mode announcing off, so each test only sets the flags it changes.
 */
package com.telvato.callernamespeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
        CallerNameActivity.smsAnnouncer = true;
        CallerNameActivity.vibrateSmsAnnouncer = false;
    }

    /** An SMS-DELIVER PDU from 5551234 with the text in UCS-2. */
    private static byte[] pdu(String text) {
        byte[] header = {0x00, 0x04, 0x07, (byte) 0x81, 0x55, 0x15, 0x32, (byte) 0xF4, 0x00, 0x08,
                0x62, 0x21, 0x51, 0x01, 0x00, 0x00, 0x00};
        // UTF-16BE gives two bytes per character, which is how UCS-2 text is stored, so "Running
        // late" becomes 24 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        // The text's byte count goes in as one byte just ahead of the text; "Running late" writes
        // 24.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static void send(String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = pdu(parts[i]);
        }
        // The "pdus" array and the "format" extra are what
        // Telephony.Sms.Intents.getMessagesFromIntent reads to rebuild the parts in order.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        // Broadcasts are delivered on the main looper, so idling it makes onReceive finish before
        // the caller checks tts or the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String receive(String... parts) {
        send(parts);
        return shadowOf(CallerNameActivity.tts).getLastSpokenText();
    }

    @Test
    public void smsFromContactIsAnnouncedByNameWithTheTextWhenChosen() {
        // The activity is built so that tts exists. With body announcing off, only the sender is
        // spoken, while the toast still shows the name and the text on separate lines.
        Robolectric.buildActivity(CallerNameActivity.class).setup();
        CallerNameActivity.smsBodyAnnouncer = false;
        assertEquals("SMS  from Alice Smith", receive("Running late"));
        assertEquals("Alice Smith\nRunning late", ShadowToast.getTextOfLatestToast());

        CallerNameActivity.smsBodyAnnouncer = true;
        // The two parts are joined by the receiver before the text is spoken after "And message
        // is".
        assertEquals("SMS  from Alice Smith And message is Running late", receive("Running ", "late"));
    }

    @Test
    public void vibrateModeWithItsFlagOffSpeaksNothing() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate mode is set before the activity starts, and setUp left vibrateSmsAnnouncer
        // false. So nothing may be spoken, yet the toast must still appear.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Robolectric.buildActivity(CallerNameActivity.class).setup();
        assertNull(receive("Running late"));
        assertEquals("Alice Smith\nRunning late", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsBeforeTheAppHasRunShowsOnlyItsToast() {
        // With tts cleared, the receiver must not throw. Only the toast can be checked, since
        // there is no engine to ask.
        CallerNameActivity.tts = null;
        send("Running late");
        assertEquals("Alice Smith\nRunning late", ShadowToast.getTextOfLatestToast());
    }
}
