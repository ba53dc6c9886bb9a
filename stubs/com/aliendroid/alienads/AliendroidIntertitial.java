/*
 * The activity, the backup network, the backup id, the interval and the keywords are all ignored
 * here, so the log shows only the network label and the main unit id.
 */
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad library's interstitials, which no registry serves: each call logs which
 * network's interstitial it stands for and with which unit id, and shows nothing.
 */
public class AliendroidIntertitial {
    private static final String TAG = "AliendroidIntertitial";

    private static void show(String network, String idIntertitial) {
        Log.i(TAG, network + " interstitial " + idIntertitial);
    }

    public static void ShowIntertitialFAN(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        show("FACEBOOK", idIntertitial);
    }

    public static void ShowIntertitialApplovinDis(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        show("APPLOVIN-D", idIntertitial);
    }

    public static void ShowIntertitialApplovinMax(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        show("APPLOVIN-M", idIntertitial);
    }

    public static void ShowIntertitialAdmob(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval,
                                            String keyword1, String keyword2, String keyword3, String keyword4, String keyword5) {
        show("ADMOB", idIntertitial);
    }

    public static void ShowIntertitialMopub(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        show("MOPUB", idIntertitial);
    }

    public static void ShowIntertitialSartApp(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        show("STARTAPP", idIntertitial);
    }

    public static void ShowIntertitialIron(Activity activity, String selectBackupAds, String idIntertitial, String idBackupIntertitial, int interval) {
        show("IRON", idIntertitial);
    }
}
