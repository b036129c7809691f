package com.calretor.plus.citydelivery.client;

public final class BuildConfig {
    public static final String S3 = "product";
}
