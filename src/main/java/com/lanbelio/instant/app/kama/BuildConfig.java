package com.lanbelio.instant.app.kama;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
