/*
 * Callback contract for reporting a trace config against an Android Context, with or without an
 * accompanying block of text.
 */
package com.telrodor.sdk.wrapper;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface SDLAEvent {

  void onEvent(Context context, SDLAConfig config);

  void onEvent(Context context, SDLAConfig config, String txt);
}
