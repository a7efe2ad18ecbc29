/*
 * Joins the text of every part of an incoming SMS and looks up a contact name for the first part's
 * address. Both results go into CallerNameActivity's static fields, and only then is
 * announceSmsSender called, so the two assignments have to stay ahead of that call.
 */
package com.telvato.callernamespeaker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Receives each incoming SMS, sets CallerNameActivity's smsSender and smsBody from it and has
 * announceSmsSender speak it.
 */
public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A long message arrives as several parts, in order, all from the same sender.
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // Part bodies are appended with no separator, so parts "Running " and "late" become
        // "Running late".
        StringBuilder body = new StringBuilder();
        for (SmsMessage part : parts) {
            body.append(part.getMessageBody());
        }
        CallerNameActivity.smsSender = CallerNameActivity.getContactName(context, parts[0].getOriginatingAddress());
        CallerNameActivity.smsBody = body.toString();
        CallerNameActivity.announceSmsSender(context);
    }
}
