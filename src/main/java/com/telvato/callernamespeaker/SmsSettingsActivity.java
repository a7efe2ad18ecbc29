/*
 * Settings screen for SMS announcements with four switches, each bound to a static flag on
 * CallerNameActivity that announceSmsSender reads. Every switch is set from its flag before its
 * listener is attached, so no toast appears when the screen opens, and each later toggle writes
 * the flag and shows a short confirmation. The body switch changes what is spoken, not whether
 * anything is spoken. The silent and vibrate switches only add those ringer modes, and they take
 * effect only while the first switch is on. If CallerNameActivity exists, its interstitial is
 * shown when this screen opens.
 */
package com.telvato.callernamespeaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class SmsSettingsActivity extends AppCompatActivity {

    Switch smsAnnouncer;
    Switch smsBodyAnnouncer;
    Switch silentSmsAnnouncer;
    Switch vibrateSmsAnnouncer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_settings);

        smsAnnouncer = (Switch) findViewById(R.id.sms_announcer);
        smsAnnouncer.setChecked(CallerNameActivity.smsAnnouncer);
        // Master switch for SMS: when it is off, announceSmsSender still shows its toast but
        // speaks nothing in any mode.
        smsAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.smsAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "Name will be announced on every incoming SMS", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.smsAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "Name will not be announced on incoming SMS  ", Toast.LENGTH_SHORT).show();

                }
            }
        });

        smsBodyAnnouncer = (Switch) findViewById(R.id.sms_body_announcer);
        smsBodyAnnouncer.setChecked(CallerNameActivity.smsBodyAnnouncer);
        // When on, the spoken text adds the message body after the sender; when off, only the
        // sender is spoken. This holds in every ringer mode.
        smsBodyAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.smsBodyAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "SMS Body will be announced", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.smsBodyAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "SMS Body will not be announced  ", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Writes the switch state back into the flag. The switch was just set from that flag, so
        // the value stays the same.
        if (smsBodyAnnouncer.isChecked()) {
            CallerNameActivity.smsBodyAnnouncer = true;

        } else {
            CallerNameActivity.smsBodyAnnouncer = false;

        }


        silentSmsAnnouncer = (Switch) findViewById(R.id.silent_sms_announcer);


        silentSmsAnnouncer.setChecked(CallerNameActivity.silentSmsAnnouncer);
        // Adds silent mode only. In that mode the body switch still decides which text is spoken.
        silentSmsAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.silentSmsAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "SMS will be announced in Silent mode", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.silentSmsAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "SMS will not be announced in Silent mode  ", Toast.LENGTH_SHORT).show();

                }
            }
        });
        if (silentSmsAnnouncer.isChecked()) {
            CallerNameActivity.silentSmsAnnouncer = true;

        } else {
            CallerNameActivity.silentSmsAnnouncer = false;

        }

        vibrateSmsAnnouncer = (Switch) findViewById(R.id.vibrate_sms_announcer);


        vibrateSmsAnnouncer.setChecked(CallerNameActivity.vibrateSmsAnnouncer);
        // Adds vibrate mode. It still depends on the master switch, and the body switch still
        // picks the text.
        vibrateSmsAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.vibrateSmsAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "SMS will be announced in Vibrate mode", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.vibrateSmsAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "SMS will not be announced in Vibrate mode  ", Toast.LENGTH_SHORT).show();

                }
            }
        });
        if (vibrateSmsAnnouncer.isChecked()) {
            CallerNameActivity.vibrateSmsAnnouncer = true;

        } else {
            CallerNameActivity.vibrateSmsAnnouncer = false;

        }



        // The instance is null when the system restores this screen before CallerNameActivity has run.
        if (CallerNameActivity.instance != null) {
            CallerNameActivity.instance.mInterstitialAd.show();
        }
    }
}
