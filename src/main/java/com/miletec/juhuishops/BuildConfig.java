package com.miletec.juhuishops;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
