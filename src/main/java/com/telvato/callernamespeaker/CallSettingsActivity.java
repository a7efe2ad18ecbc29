/*
 * Shows three switches for incoming-call announcements and ties each one to a static flag on
 * CallerNameActivity, which the call listener there reads when a call rings. Each switch is first
 * set from its flag and only then given its listener, so opening the screen shows no toast. After
 * that, every toggle writes the flag and confirms the change with a short toast. If
 * CallerNameActivity has been created, its interstitial ad is shown as this screen opens.
 */
package com.telvato.callernamespeaker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

public class CallSettingsActivity extends AppCompatActivity {
    Switch callAnnouncer;
    Switch silentCallAnnouncer;
    Switch vibrateCallAnnouncer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_settings);

        callAnnouncer = (Switch) findViewById(R.id.call_announcer);
        callAnnouncer.setChecked(CallerNameActivity.callAnnouncer);
        // Master flag for calls: when it is false, no call is announced in any ringer mode,
        // whatever the two switches below say.
        callAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.callAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "Caller name will be announced On every Incoming call", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.callAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "Caller name will not be announced", Toast.LENGTH_SHORT).show();

                }
            }
        });

        silentCallAnnouncer = (Switch) findViewById(R.id.silent_call_announcer);

        silentCallAnnouncer.setChecked(CallerNameActivity.silentCallAnnouncer);
        // This flag matters only while the ringer is silent. Even then, the master switch above
        // must also be on.
        silentCallAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.silentCallAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "Caller name will be announced in Silent mode", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.silentCallAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "Caller name will not be announced in Silent mode", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Writes the switch state back into the flag. The switch was just set from that flag, so
        // the flag keeps the value it already had.
        if (silentCallAnnouncer.isChecked()) {
            CallerNameActivity.silentCallAnnouncer = true;

        } else {
            CallerNameActivity.silentCallAnnouncer = false;

        }


        vibrateCallAnnouncer = (Switch) findViewById(R.id.vibrate_call_announcer);


        vibrateCallAnnouncer.setChecked(CallerNameActivity.vibrateCallAnnouncer);
        // This flag matters only while the ringer is in vibrate mode, and only together with the
        // master switch.
        vibrateCallAnnouncer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    CallerNameActivity.vibrateCallAnnouncer = true;
                    Toast.makeText(getApplicationContext(), "Caller name will be announced in Vibrate mode", Toast.LENGTH_SHORT).show();
                } else {
                    CallerNameActivity.vibrateCallAnnouncer = false;
                    Toast.makeText(getApplicationContext(), "Caller name will not be announced in Vibrate mode", Toast.LENGTH_SHORT).show();

                }
            }
        });
        if (vibrateCallAnnouncer.isChecked()) {
            CallerNameActivity.vibrateCallAnnouncer = true;

        } else {
            CallerNameActivity.vibrateCallAnnouncer = false;

        }


        // The instance is null when the system restores this screen before CallerNameActivity has run.
        if (CallerNameActivity.instance != null) {
            CallerNameActivity.instance.mInterstitialAd.show();
        }
    }

}
