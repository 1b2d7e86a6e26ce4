package com.dalrira.parent.lock.parent.usage.data.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalrira.parent.lock.parent.util.BitmapCodec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable holder for one web entry: its label, URL, last URL, category and type, a total time and
 * an icon. The icon is kept as a Drawable. Companion.getDrawable builds one from an encoded string
 * through BitmapCodec. Unlike AppBean, the class is not Parcelable, so it cannot be passed through
 * intents or bundles as it stands. Every field but totalTime starts null.
 */
public final class WebBean {
  public static final Companion Companion = new Companion(null);
  /**
   * Holds the decoded drawable, not the encoded string, so a caller decodes through
   * Companion.getDrawable before calling setIcon.
   */
  private Drawable icon;
  private String label;
  private String lastUrl;
  /**
   * Starts at a boxed 0, while the other fields start null. setTotalTime accepts null.
   */
  private Long totalTime = 0L;
  private String url;
  /**
   * urlCategory and urlType are boxed Integers, so null means not yet set and is distinct from 0.
   */
  private Integer urlCategory;
  private String urlCategoryName;
  private Integer urlType;

  public final Drawable getIcon() {
    return icon;
  }

  public final String getLabel() {
    return label;
  }

  public final String getLastUrl() {
    return lastUrl;
  }

  public final Long getTotalTime() {
    return totalTime;
  }

  public final String getUrl() {
    return url;
  }

  public final Integer getUrlCategory() {
    return urlCategory;
  }

  public final String getUrlCategoryName() {
    return urlCategoryName;
  }

  public final Integer getUrlType() {
    return urlType;
  }

  public final void setIcon(Drawable drawable) {
    icon = drawable;
  }

  public final void setLabel(String str) {
    label = str;
  }

  public final void setLastUrl(String str) {
    lastUrl = str;
  }

  public final void setTotalTime(Long totalTime) {
    this.totalTime = totalTime;
  }

  public final void setUrl(String str) {
    url = str;
  }

  public final void setUrlCategory(Integer urlCategory) {
    this.urlCategory = urlCategory;
  }

  public final void setUrlCategoryName(String str) {
    urlCategoryName = str;
  }

  public final void setUrlType(Integer urlType) {
    this.urlType = urlType;
  }

  /**
   * Reached through the static Companion field. The private constructor and the marker overload
   * allow only that single instance to be created here.
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * Decodes the content string through BitmapCodec into a BitmapDrawable, as
     * AppBean.CREATOR.getDrawable does. The argument must be non-null.
     */
    public final Drawable getDrawable(String data) {
      Intrinsics.checkNotNullParameter(data, "content");
      BitmapCodec companion = BitmapCodec.INSTANCE;
      Bitmap bitmap = companion.decodeBitmap(data);
      return new BitmapDrawable(bitmap);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
