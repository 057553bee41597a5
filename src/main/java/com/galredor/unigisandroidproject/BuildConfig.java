package com.galredor.unigisandroidproject;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
