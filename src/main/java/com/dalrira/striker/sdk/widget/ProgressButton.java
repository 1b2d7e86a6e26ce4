/*
 * A text view that paints its own background and text instead of calling super.onDraw, acting as a
 * download button whose look depends on an integer state from 0 to 4. States 0, 2 and 4 fill a
 * rounded rectangle with one colour, 1 splits it at the progress point with a thin divider, and 3
 * draws an outline or fill. setState and pressed-state changes recompute the colour slots in
 * gradientColors, which drawing then reads. Sizes and rectangles come from onSizeChanged, and
 * drawBackground must run before drawText because it computes progressFraction.
 */
package com.dalrira.striker.sdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.striker.common.utils.ColorUtils;
import com.dalrira.parent.lock.parent.util.DisplayUtils;

/**
 * 可设置进度值的 <b>水平</b> 进度条
 */
public class ProgressButton extends AppCompatTextView {

   private Paint fillPaint;
   private Paint textPaint;
   private Paint linePaint;
   /**
    * Read from a dimension resource and raised to at least 1 px; it is used for the state 3
    * outline and the inset of strokeRect.
    */
   private float strokeWidth;
   private float lineWidth;
   /**
    * Interpreted against maxProgress as a fraction of the width; no setter or the animator clamps
    * it.
    */
   private float progress = 0f;
   private int maxProgress = 100;
   private float buttonRadius;
   private RectF backgroundRect;
   private RectF gradientRect;
   private RectF strokeRect;
   private int viewWidth;
   private int viewHeight;

   private int normalColor; // 普通状态背景色
   private int unDownloadColor; // 未下载部分背景色
   private int downloadedColor; // 已下载部分背景色
   private int retryColor; // 重试背景
   private int textColor; // 字体颜色
   private int textCoverColor; // 被覆盖字体颜色

   /**
    * Slots 0 and 1 hold the colours actually painted. Slots 2 and 3 hold the base colours they are
    * derived from. refreshGradientColors rewrites slot 2 for the current state and slot 3 from the
    * current unDownloadColor.
    */
   private int[] gradientColors; // 渐变数组

   private int state = 0;

   private ValueAnimator progressAnimator;
   /**
    * Value that progress converges on while progressAnimator runs.
    */
   private float animTarget;
   /**
    * Written only by drawBackground in state 1 and read by drawText in the same onDraw pass.
    */
   private float progressFraction;
   /**
    * In state 3, 0 means a filled shape and any other value a stroked outline; the default is 1.
    */
   private int completeBackgroundStyle;
   /**
    * Derived once from downloadedColor at load time, so a later setDownloadedColor does not change
    * the divider colour.
    */
   private int lineColor;

   public ProgressButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs);
   }

   private void init(Context context, AttributeSet attrs) {
      loadAttributes(context, attrs);
      initPaints();
   }

   private void loadAttributes(Context context, AttributeSet attrs) {
      TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
      // The attribute is taken as a dp value and converted to pixels; zero stays zero, meaning
      // square corners.
      buttonRadius = attr.getFloat(R.styleable.ProgressButton_pbRadius, 0);
      if (buttonRadius != 0) {
         buttonRadius = DisplayUtils.dp2px(context, buttonRadius);
      }
      strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.shape_stroke_width);
      if (strokeWidth < 1) {
         strokeWidth = 1;
      }
      normalColor = attr.getColor(R.styleable.ProgressButton_normalColor, ContextCompat.getColor(context, R.color.striker_progress_un_download));
      unDownloadColor = attr.getColor(R.styleable.ProgressButton_unDownloadColor, ContextCompat.getColor(context, R.color.striker_progress_un_download));
      downloadedColor = attr.getColor(R.styleable.ProgressButton_downloadedColor, ContextCompat.getColor(context, R.color.progress_downloaded));
      retryColor = attr.getColor(R.styleable.ProgressButton_retryColor, ContextCompat.getColor(context, R.color.progress_text_retry));
      attr.getColor(R.styleable.ProgressButton_completeColor, ContextCompat.getColor(context, R.color.progress_downloaded));
      lineColor = ColorUtils.adjustColor(downloadedColor, 0.2f);
      textColor = attr.getColor(R.styleable.ProgressButton_textColor, ContextCompat.getColor(context, R.color.progress_text_blue));
      textCoverColor = attr.getColor(R.styleable.ProgressButton_textCoverColor, ContextCompat.getColor(context, R.color.progress_text_white));
      completeBackgroundStyle = attr.getInt(R.styleable.ProgressButton_completeBackgroundStyle, 1);
      attr.recycle();
      // Slots 0 and 2 start as the downloaded colour and slots 1 and 3 as the undownloaded colour,
      // so drawing works before any state change.
      gradientColors = new int[]{
            downloadedColor, unDownloadColor, downloadedColor, unDownloadColor
      };
   }

   private void initPaints() {
      fillPaint = new Paint();
      fillPaint.setAntiAlias(true);
      textPaint = new Paint();
      textPaint.setAntiAlias(true);
      textPaint.setTextSize(getTextSize());
   }

   private void initLinePaint() {
      linePaint = new Paint();
      linePaint.setAntiAlias(true);
      // Proportional to the width at the first progress draw, e.g. 240 px wide gives a 2 px line;
      // it is not recomputed on resize.
      lineWidth = viewWidth / 120f;
      linePaint.setStrokeWidth(lineWidth);
      linePaint.setStyle(Paint.Style.FILL);
      linePaint.setColor(lineColor);
   }

   /**
    * <p>进度状态下, 背景由 progress 所占比例的已下载颜色和其余宽度的未下载颜色组成, 两段之间加上一条细的分界线</p>
    */
   private void drawBackground(Canvas canvas) {
      // Slot 0 supplies the colour for every state; in state 1 the shader below overrides it.
      fillPaint.setColor(gradientColors[0]);
      switch (state) {
         case 0:
         case 2:
         case 4:
            fillPaint.setShader(null);
            fillPaint.setStyle(Paint.Style.FILL);
            if (backgroundRect == null)
               backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
            canvas.drawRoundRect(backgroundRect, buttonRadius, buttonRadius, fillPaint);
            break;
         case 1:
            progressFraction = progress / maxProgress;
            // Two stops 0.001 apart make a hard edge rather than a blend. With progress 30 of 100
            // the fraction is 0.3, so CLAMP paints the left 30% in slot 0 and the rest in slot 1.
            LinearGradient gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{gradientColors[0], gradientColors[1]}, new float[]{progressFraction, progressFraction + 0.001f}, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
            fillPaint.setStyle(Paint.Style.FILL);
            if (gradientRect == null) {
               gradientRect = new RectF(0, 0, viewWidth, viewHeight);
            }
            canvas.drawRoundRect(gradientRect, buttonRadius, buttonRadius, fillPaint);

            if (linePaint == null) {
               initLinePaint();
            }
            // Centres the divider on the boundary. With width 200 and radius 10 the line width is
            // about 1.67; at 3% the boundary is 6 and left is about 5.17, which is under 10, so no
            // line is drawn.
            float left = (progressFraction * viewWidth - lineWidth / 2f);
            if (left <= viewWidth - buttonRadius && left >= buttonRadius) { // 切割线不进入圆角区域
               // Inset 2 px from the top and bottom edges.
               canvas.drawLine(left, 2, left, viewHeight - 2, linePaint);
            }
            break;
         case 3:
            fillPaint.setShader(null);
            if (completeBackgroundStyle == 0) {
               fillPaint.setStyle(Paint.Style.FILL);
            } else {
               fillPaint.setStyle(Paint.Style.STROKE);
               fillPaint.setStrokeWidth(strokeWidth);
            }
            if (strokeRect == null) {
               // Inset by half the stroke so the outline stays inside the view bounds.
               strokeRect = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
            }

            canvas.drawRoundRect(strokeRect, buttonRadius, buttonRadius, fillPaint);
            break;
         default:
            break;
      }
   }

   private void drawText(Canvas canvas) {
      String text = getText().toString();
      float textWidth = textPaint.measureText(text);
      // Ascent is negative and descent positive, so subtracting their average from the vertical
      // centre places the baseline so the glyphs are centred.
      float y = canvas.getHeight() / 2f - (textPaint.descent() / 2 + textPaint.ascent() / 2);
      switch (state) {
         case 1:
            // x is the progress boundary and f is how far it reaches into the text. With width 200
            // and text width 60, the text spans 70 to 130; at 50% x is 100 and f is 0.5, so the
            // left half of the text gets textCoverColor.
            float x = progressFraction * viewWidth;
            float startX = (viewWidth - textWidth) / 2;
            float stopX = startX + textWidth;
            float itemWidth = x - startX;
            float f = itemWidth / textWidth;
            if (x <= startX) {// 进度小于文字起点，文字显示textColor
               textPaint.setShader(null);
               textPaint.setColor(textColor);
            } else if (x > startX && x <= stopX) { // 进度处于文字起点与终点之间，文字颜色有过渡
               LinearGradient textGradient = new LinearGradient(startX, 0, stopX, 0, new int[]{textCoverColor, textColor}, new float[]{f, f + 0.001f}, Shader.TileMode.CLAMP);
               textPaint.setShader(textGradient);
               textPaint.setColor(textColor);
            } else { // 进度大于文字终点，文字显示textCoverColor
               textPaint.setShader(null);
               textPaint.setColor(textCoverColor);
            }
            canvas.drawText(text, (viewWidth - textWidth) / 2, y, textPaint);
            break;
         default:
            textPaint.setShader(null);
            textPaint.setColor(textColor);
            canvas.drawText(text, (viewWidth - textWidth) / 2, y, textPaint);
            break;
      }

   }

   private void createProgressAnimator() {
      // Runs 0 to 1 over 500 ms; each frame moves progress a fraction of the remaining gap toward
      // animTarget.
      progressAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
      progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // Because progress itself is overwritten, steps compound: from 0 toward 100, value 0.1
            // gives 10, then 0.3 gives 10 + 0.3 × 90 = 37. The final value of 1 lands exactly on
            // animTarget.
            progress = progress + value * (animTarget - progress);
            invalidate();
         }
      });
   }

   private void updateColorState() {
      if (isPressed()) {
         // Pressed colours are adjusted from slots 2 and 3 as last set, without refreshing them
         // for the current state.
         gradientColors[0] = ColorUtils.adjustColor(gradientColors[2], 0.1f);
         gradientColors[1] = ColorUtils.adjustColor(gradientColors[3], 0.1f);
      } else {
         // Refreshes the base slots first so the current state and colour setters take effect.
         refreshGradientColors();
         gradientColors[0] = gradientColors[2];
         gradientColors[1] = gradientColors[3];
      }
   }

   /**
    * Slot 3 always follows unDownloadColor; slot 2 picks the colour for the state, and values
    * outside 0 to 4 keep the previous one.
    */
   private void refreshGradientColors() {
      gradientColors[3] = unDownloadColor;
      switch (getState()) {
         case 0:
            gradientColors[2] = normalColor;
            break;
         case 1:
         case 2:
         case 4:
            gradientColors[2] = downloadedColor;
            break;
         case 3:
            gradientColors[2] = retryColor;
            break;
         default:
            break;
      }

   }

   private void releaseAnimator() {
      if (progressAnimator != null) {
         // Listeners are removed and the field nulled so setProgressAnim creates a fresh animator
         // next time.
         progressAnimator.cancel();
         progressAnimator.removeAllUpdateListeners();
         progressAnimator = null;
      }
   }

   @Override
   public void drawableStateChanged() {
      super.drawableStateChanged();
      // Press and release reach this method, so the colours switch between pressed and unpressed.
      updateColorState();
      invalidate();
   }

   public float getButtonRadius() {
      return buttonRadius;
   }

   public int getMaxProgress() {
      return maxProgress;
   }

   public float getProgress() {
      return progress;
   }

   public int getState() {
      return state;
   }

   public int getTextColor() {
      return textColor;
   }

   public int getTextCoverColor() {
      return textCoverColor;
   }

   @Override
   public float getTextSize() {
      return super.getTextSize();
   }

   @Override
   public void onDetachedFromWindow() {
      releaseAnimator();
      super.onDetachedFromWindow();
   }

   @Override
   public void onDraw(Canvas canvas) {
      // Order matters: drawBackground sets progressFraction, which drawText reads.
      drawBackground(canvas);
      drawText(canvas);
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      // Rebuilding every rectangle here keeps them matched to the size; the null checks in
      // drawBackground only matter before this first runs.
      viewWidth = w;
      viewHeight = h;
      backgroundRect = new RectF(0, 0, viewWidth, viewHeight);
      gradientRect = new RectF(0, 0, viewWidth, viewHeight);
      strokeRect = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
   }

   @Override
   public void setBackgroundColor(int backgroundColor) {
      // Only stores the undownloaded colour without calling super or invalidating; it shows after
      // the next updateColorState.
      unDownloadColor = backgroundColor;
   }

   public void setButtonRadius(float buttonRadius) {
      // Expects pixels, unlike the attribute, and takes effect on the next draw.
      this.buttonRadius = buttonRadius;
   }

   public void setCurrentText(CharSequence text) {
      // Equal text, including both null, returns early so setText is not called.
      if (TextUtils.equals(text, getText()))
         return;
      setText(text);
   }

   public void setDownloadedColor(int downloadedColor) {
      // Read only through refreshGradientColors, so it appears after the next state or pressed
      // change.
      this.downloadedColor = downloadedColor;
   }

   public void setMaxProgress(int maxProgress) {
      // Zero would make the state 1 fraction non-finite.
      this.maxProgress = maxProgress;
   }

   public void setProgress(float progress) {
      // Sets the value immediately without animation or invalidate; the next draw shows it.
      this.progress = progress;
   }

   /**
    * 重设 progress 伴随动画
    *
    * @param target 目标 progress
    */
   public void setProgressAnim(float target) {
      // Each call restarts the animator from the current progress, so an interrupted run continues
      // from wherever progress stopped.
      this.animTarget = target;
      if (progressAnimator == null) {
         createProgressAnimator();
      }
      if (progressAnimator.isRunning())
         progressAnimator.cancel();
      progressAnimator.start();
   }

   /**
    * 设置按钮状态, 状态改变时刷新颜色并重绘
    *
    * @param state 状态值
    */
   public void setState(int state) {
      // Same state returns early, skipping the colour recomputation and redraw.
      if (this.state == state)
         return;
      this.state = state;
      updateColorState();
      invalidate();
   }

   @Override
   public void setTextColor(int color) {
      // Stored only for drawText; the inherited text colour is not updated.
      textColor = color;
   }

   public void setTextCoverColor(int textCoverColor) {
      this.textCoverColor = textCoverColor;
   }

   @Override
   public void setTextSize(float textSize) {
      // Changes only the paint used for drawing; getTextSize still returns the view's own size.
      textPaint.setTextSize(textSize);
   }

   public void setUnDownloadColor(int unDownloadColor) {
      // Like setDownloadedColor, this applies after the next colour recomputation.
      this.unDownloadColor = unDownloadColor;
   }
}
