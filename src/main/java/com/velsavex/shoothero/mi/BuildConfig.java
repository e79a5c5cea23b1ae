package com.velsavex.shoothero.mi;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
