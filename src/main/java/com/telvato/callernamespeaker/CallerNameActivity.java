/*
 * Main screen of a caller-name announcer: it sets up ads, links to three settings screens, one
 * shared text-to-speech engine and a phone-state listener. Static fields hold the engine, the
 * audio manager, the last ringer mode, the voice pitch and rate, and the on/off flags that the
 * settings screens write and the announcers read. When a call rings, the listener looks the number
 * up in the contacts and speaks the name if the flags allow it for the current ringer mode;
 * announceSmsSender does the same for an SMS, using the static sender and body. Both paths reset
 * pitch, rate and music volume before speaking, and they need onCreate to have run first to supply
 * the engine and the audio manager.
 */
package com.telvato.callernamespeaker;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Locale;

public class CallerNameActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate. The other activities reach the interstitial through it, and show none
     * while it is null.
     */
    public static CallerNameActivity instance;

    public static TextToSpeech tts;
    public static AudioManager audioManager;
    public static final int SILENT_MODE = AudioManager.RINGER_MODE_SILENT;
    public static final int VIBRATE_MODE = AudioManager.RINGER_MODE_VIBRATE;
    public static final int RING_MODE = AudioManager.RINGER_MODE_NORMAL;
    /**
     * Ringer mode as last read. It is refreshed in onCreate and on every call-state change;
     * announceSmsSender reads it without refreshing it.
     */
    public static int mode;


    /**
     * Applied to the engine once it initialises and again before each announcement.
     * SpeechTestActivity shows these values times ten on its sliders, so a rate of 0.5 appears
     * there as 5.
     */
    public static float pitch = 0.9f;
    public static float speechRate = 0.5f;
    public static boolean callAnnouncer = true;
    public static boolean silentCallAnnouncer = false;
    public static boolean vibrateCallAnnouncer = false;
    public static boolean smsAnnouncer = true;
    public static boolean smsBodyAnnouncer = false;
    public static boolean silentSmsAnnouncer = false;
    public static boolean vibrateSmsAnnouncer = false;
    /**
     * True while a call is ringing and cleared when the line goes idle. The listener stops speech
     * only while this is false.
     */
    boolean wasRinging;
    /**
     * Must be set before announceSmsSender is called, which toasts and speaks them exactly as they
     * are.
     */
    public static String smsSender;
    public static String smsBody;
    /** The call listener that is registered, replaced when this activity is created again. */
    static TeleListener teleListener;

    InterstitialAd mInterstitialAd;
    public StartAppAd startAppAd = new StartAppAd(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_caller_name);

        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.showSplash(this, savedInstanceState);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        requestNewInterstitial();

        // Each time the interstitial is closed, a new one is loaded so that the next show call has
        // an ad ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }
        });


        ImageView callSettings = (ImageView) findViewById(R.id.call_settings);
        callSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CallSettingsActivity.class));


            }
        });


        ImageView smsSettings = (ImageView) findViewById(R.id.sms_settings);
        smsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SmsSettingsActivity.class));


            }
        });


        ImageView speechTest = (ImageView) findViewById(R.id.speech_test);
        speechTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SpeechTestActivity.class));


            }
        });


        // A new onCreate replaces the engine, so the previous one is shut down first.
        if (tts != null) {
            tts.shutdown();
        }
        // Language, pitch and rate are applied only if initialisation succeeds. On ERROR the
        // engine is kept, but left unconfigured.
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.UK);
                    tts.setPitch(pitch);
                    tts.setSpeechRate(speechRate);
                }
            }
        });

        // Stored statically because the static announcer and volume methods read it, so it must be
        // set before either of them runs.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener of an earlier instance is removed, so each call is announced once.
        if (teleListener != null) {
            telephonyManager.listen(teleListener, PhoneStateListener.LISTEN_NONE);
        }
        teleListener = new TeleListener();
        telephonyManager.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Initial ringer mode, in case an SMS is announced before any call-state change has
        // refreshed it.
        mode = audioManager.getRingerMode();


        adjustSpeechVolume();


    }


    public void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }


    class TeleListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            // Read first, so that announceCallerName decides with the current mode. Example:
            // ringing sets wasRinging, so the check at the end leaves speech alone. If the call is
            // then answered, OFFHOOK keeps wasRinging true and the announcement carries on. When
            // the line goes idle the flag is cleared and any speech still running is stopped.
            mode = audioManager.getRingerMode();

            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    wasRinging = false;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // A call is dialing, active or on hold
                    Toast.makeText(getApplicationContext(), "CALL_STATE_OFFHOOK", Toast.LENGTH_LONG).show();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // An incoming call is ringing
                    String callerName = getContactName(getApplicationContext(), incomingNumber);
                    wasRinging = true;

                    announceCallerName(callerName);


                    break;
            }
            if (!wasRinging) {
                if (tts.isSpeaking()) {
                    stopAnnounce();

                }
            }
        }

        /**
         * Speaks only if the flags allow it for the mode read at the top of onCallStateChanged.
         * Ring mode needs callAnnouncer alone, while vibrate and silent mode also need their own
         * flag. QUEUE_FLUSH drops anything still being spoken, and any other mode value speaks
         * nothing.
         */
        private void announceCallerName(String name) {

            tts.setPitch(pitch);
            tts.setSpeechRate(speechRate);
            // Brings the music stream, which the engine speaks on by default, into line with the
            // ringer before speaking.
            adjustSpeechVolume();


            if (mode == RING_MODE) {

                if (callAnnouncer) {


                    tts.speak(name + " is calling, Please answer the call", TextToSpeech.QUEUE_FLUSH, null);


                }


            } else if (mode == VIBRATE_MODE) {
                if (callAnnouncer && vibrateCallAnnouncer) {


                    tts.speak(name + " is calling, Please answer the call", TextToSpeech.QUEUE_FLUSH, null);


                }


            } else if (mode == SILENT_MODE) {

                if (callAnnouncer && silentCallAnnouncer) {


                    tts.speak(name + " is calling, Please answer the call", TextToSpeech.QUEUE_FLUSH, null);


                }


            }
        }

    }

    /**
     * The contact's name for a number, else the number spaced out digit by digit. Used for calls and
     * by SmsReceiver.
     */
    static String getContactName(Context context, String incomingNumber) {

        // The number is URL-encoded before it is appended to the phone-lookup filter URI. Only the
        // display name of the first matching row is read.
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID
        };

        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingNumber));
        Cursor cursor =
                context.getContentResolver().query(contactUri, projection, null, null, null);

        String contactName = null;
        // A null cursor or a query with no rows leaves contactName null, and that selects the
        // spaced-out number below.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
        }
        if (contactName == null) {
            // Unknown caller: space out the characters so the number is spoken digit by digit
            // Inserts a space after every character except the last, so "12345" becomes "1 2 3
            // 4 5". An empty number stays empty.
            contactName = incomingNumber.replaceAll(".(?=.)", "$0 ");
        }
        return contactName;
    }

    /**
     * Always shows the sender and body as a long toast, then speaks according to the stored mode
     * and the SMS flags. Ring mode needs smsAnnouncer alone, while vibrate and silent mode also
     * need their own flag. smsBodyAnnouncer picks one of the two texts, so at most one speak call
     * runs. For example, ring mode with both the SMS and body flags on speaks "SMS from", the
     * sender, "And message is" and then the body.
     */
    public static void announceSmsSender(Context context) {

        Toast.makeText(context, smsSender +
                "\n" + smsBody, Toast.LENGTH_LONG).show();
        // Before CallerNameActivity is created in this process there is no engine to speak with.
        if (tts == null) {
            return;
        }
        tts.setPitch(pitch);
        tts.setSpeechRate(speechRate);
        adjustSpeechVolume();

        if (mode == RING_MODE) {

            if (smsAnnouncer && !smsBodyAnnouncer) {


                tts.speak("SMS  from " + smsSender, TextToSpeech.QUEUE_FLUSH, null);


            }
            if (smsAnnouncer && smsBodyAnnouncer) {

                tts.speak("SMS  from " + smsSender + " And message is " + smsBody, TextToSpeech.QUEUE_FLUSH, null);
            }


        } else if (mode == VIBRATE_MODE) {
            if (smsAnnouncer && vibrateSmsAnnouncer && !smsBodyAnnouncer) {


                tts.speak("SMS  from " + smsSender, TextToSpeech.QUEUE_FLUSH, null);


            }
            if (smsAnnouncer && vibrateSmsAnnouncer && smsBodyAnnouncer) {


                tts.speak("SMS  from " + smsSender + " And message is " + smsBody, TextToSpeech.QUEUE_FLUSH, null);


            }


        } else if (mode == SILENT_MODE) {
            if (smsAnnouncer && silentSmsAnnouncer) {
                if (!smsBodyAnnouncer) {

                    tts.speak("SMS  from " + smsSender, TextToSpeech.QUEUE_FLUSH, null);
                }
                if (smsBodyAnnouncer) {


                    tts.speak("SMS  from " + smsSender + " And message is " + smsBody, TextToSpeech.QUEUE_FLUSH, null);
                }


            }


        }
    }

    public void stopAnnounce() {
        // Ends the current speech at once and discards anything queued.
        tts.stop();


    }

    // Adjusts the speech (music) stream volume according to the ringer volume
    public static void adjustSpeechVolume() {
        // Three cases, checked in order. If the ring volume is 0, the music volume keeps its
        // value. Otherwise, music at 0 is set four steps below its maximum, for example 11 when
        // the maximum is 15. Otherwise music takes the ring volume's number, so ring 5 gives music
        // 5, even though the two streams may have different maximum values. Flags 0 means no
        // volume UI and no sound.
        int maxvalue = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentvalue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int ringvalue = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        if (ringvalue == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentvalue, 0);


        } else if (currentvalue == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxvalue - 4, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, ringvalue, 0);
        }
    }

    /**
     * Loads a StartApp ad and shows it as soon as it arrives; a failed load is ignored.
     */
    void displayInterstitial() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                System.out.println("Ad received");
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pause, resume and back events are passed on to the StartApp ad object.
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
