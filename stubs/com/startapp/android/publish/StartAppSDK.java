// Stand-in for the StartApp ad service: there is no account to sign in to.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /**
     * All arguments are ignored here.
     */
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
