package com.google.android.play.core.client;

/**
 * 自动生成的资源码。不要修改。
 */
public final class R {
  private R() {}

  public static final class style {
    public static final int Theme_PlayCore_Transparent=0x7f110201;

    private style() {}
  }
}
