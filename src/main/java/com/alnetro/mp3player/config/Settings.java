package com.alnetro.mp3player.config;

public class Settings {
    public static final String EXTENSION_FILE = ".mp3";

    // Finished downloads since the last interstitial; one shows after INTERVAL + 1 of them.
    public static int counter = 0;
    public static final int INTERVAL = 3;

    // The ad network that shows the interstitial, its backup network and their unit ids.
    public static final String SELECT_ADS = "ADMOB";
    public static final String SELECT_BACKUP_ADS = "APPLOVIN-M";
    public static final String MAIN_ADS_INTER = "main-interstitial-id";
    public static final String BACKUP_ADS_INTER = "backup-interstitial-id";
    public static final String HIGH_PAYING_KEYWORD1 = "music";
    public static final String HIGH_PAYING_KEYWORD2 = "mp3";
    public static final String HIGH_PAYING_KEYWORD3 = "song";
    public static final String HIGH_PAYING_KEYWORD4 = "audio";
    public static final String HIGH_PAYING_KEYWORD5 = "download";

    // Most tags the grid shows.
    public static final int TAG_NUMBER = 20;
}
