package com.fenvofen.coleman.tamilenglishtranslator;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
