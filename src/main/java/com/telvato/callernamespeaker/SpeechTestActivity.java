/*
 * Lets the user tune the shared voice and try it out. Two sliders write pitch and speech rate into
 * CallerNameActivity's static fields, and a button speaks the typed text through its engine using
 * those values. The sliders work in tenths, so a slider at 7 stores 0.7. The values stay in place
 * for the announcers, which read the same fields before each announcement.
 */
package com.telvato.callernamespeaker;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

public class SpeechTestActivity extends AppCompatActivity {
    EditText exText;
    Button speak;
    SeekBar pitch;
    SeekBar speechRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_test);
        // Scaled by ten and cut to an int for the sliders, so the default rate of 0.5 starts at 5.
        float currentSpeechRate = CallerNameActivity.speechRate * 10;
        float currentPitch = CallerNameActivity.pitch * 10;
        exText = (EditText) findViewById(R.id.exText);
        speak = (Button) findViewById(R.id.speak);

        speechRate = (SeekBar) findViewById(R.id.speech_rate);
        speechRate.setProgress((int) currentSpeechRate);

        pitch = (SeekBar) findViewById(R.id.pitch);
        pitch.setProgress((int) currentPitch);

        speechRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

                // Dividing by 10.0f keeps the fraction, so a slider at 12 stores 1.2 rather than
                // 1.
                CallerNameActivity.speechRate = progressValue / 10.0f;
                speechRate.setProgress(progressValue);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        pitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

                // Same scaling as the rate slider: a slider at 9 stores a pitch of 0.9.
                CallerNameActivity.pitch = progressValue / 10.0f;
                pitch.setProgress(progressValue);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toSpeak = exText.getText().toString();
                // Restored on its own, the screen has no engine until CallerNameActivity is created.
                if (CallerNameActivity.tts == null) {
                    return;
                }
                // Pitch and rate are applied again here because the sliders change only the static
                // fields, not the engine itself.
                CallerNameActivity.tts.setPitch(CallerNameActivity.pitch);
                CallerNameActivity.tts.setSpeechRate(CallerNameActivity.speechRate);
                // QUEUE_FLUSH cuts off any speech still running, including a call or SMS
                // announcement.
                CallerNameActivity.tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);


            }
        });


        // The instance is null when the system restores this screen before CallerNameActivity has run.
        if (CallerNameActivity.instance != null) {
            CallerNameActivity.instance.mInterstitialAd.show();
        }
    }

}
