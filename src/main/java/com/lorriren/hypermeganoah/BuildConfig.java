package com.lorriren.hypermeganoah;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
