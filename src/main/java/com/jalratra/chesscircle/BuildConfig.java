package com.jalratra.chesscircle;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
