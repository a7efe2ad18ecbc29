// Stand-in for the StartApp ad service: a blank ad.
package com.startapp.android.publish;

public class Ad {
}
