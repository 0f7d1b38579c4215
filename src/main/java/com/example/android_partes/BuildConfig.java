package com.example.android_partes;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
