package com.gallevio.miaocloud;

public final class BuildConfig {
}
