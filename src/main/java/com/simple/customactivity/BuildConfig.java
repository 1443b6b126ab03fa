package com.simple.customactivity;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
