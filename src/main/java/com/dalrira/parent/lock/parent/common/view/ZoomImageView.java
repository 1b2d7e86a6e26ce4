/*
 * Displays a drawable through a single Matrix that pinch, double-tap and drag gestures edit, with
 * the scale kept between bounds fixed on first layout. Attaching to a window registers a global
 * layout listener; the first layout pass that finds a drawable fits and centers it, sets minScale,
 * midScale and maxScale and marks the view initialized. Every touch goes through onTouch: the
 * GestureDetector turns double taps into a ZoomAnimation toward midScale or back to minScale, the
 * ScaleGestureDetector drives onScale for pinches, and the rest pans the image by the pointers'
 * average position. After each matrix change, centerContent or clampTranslation pulls the image
 * against the view edges before setImageMatrix applies it.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    /**
     * True while a ZoomAnimation is running; double taps are ignored until its last frame clears
     * it.
     */
    public boolean animating;
    /**
     * Set once a move step exceeds touchSlop; cleared whenever the pointer count changes.
     */
    public boolean dragging;
    public GestureDetector gestureDetector;
    /**
     * Both scroll flags are written by onTouch before each drag step and read by clampTranslation;
     * false on an axis where the image is smaller than the view, so that axis is not clamped.
     */
    public boolean horizontallyScrollable;
    /**
     * Becomes true after onGlobalLayout has fitted a drawable; blocks double taps until then and
     * makes later layout passes return at once.
     */
    public boolean initialized;
    /**
     * Average pointer position at the previous touch event, the origin for the next drag step.
     */
    public float lastFocusX;
    public float lastFocusY;
    public int lastPointerCount;
    /**
     * Only ever changed by uniform postScale and postTranslate, so it holds no rotation or skew.
     */
    public Matrix matrix = new Matrix();
    /**
     * All three scale bounds stay at zero until onGlobalLayout sets them from the fitted scale.
     */
    public float maxScale;
    public float midScale;
    public float minScale;
    public ScaleGestureDetector scaleDetector;
    public int touchSlop;
    public boolean verticallyScrollable;

    // Steps the scale towards the target around a focus point, one frame at a time
    public class ZoomAnimation implements Runnable {
        public float focusX;
        public float focusY;
        public float scaleStep;
        public float targetScale;

        /**
         * Each frame multiplies the scale by 1.07 when growing toward the target and by 0.93 when
         * shrinking.
         */
        public ZoomAnimation(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            if (ZoomImageView.this.getScale() < targetScale) {
                this.scaleStep = 1.07f;
            }
            if (ZoomImageView.this.getScale() > targetScale) {
                this.scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            // Scaling about the tap point keeps that point still; centerContent then closes any
            // gap this opens at the edges.
            ZoomImageView.this.matrix.postScale(this.scaleStep, this.scaleStep, this.focusX, this.focusY);
            ZoomImageView.this.centerContent();
            ZoomImageView zoomImageView = ZoomImageView.this;
            zoomImageView.setImageMatrix(zoomImageView.matrix);
            float scale = ZoomImageView.this.getScale();
            // Keeps stepping while growing and still below the target, or shrinking and still
            // above it. Example: from 1 to 3 at 1.07 per frame, 16 frames reach about 2.95, the
            // 17th about 3.16, and the snap then multiplies by about 0.95.
            if ((scale >= this.targetScale || this.scaleStep <= 1.0f) && (scale <= this.targetScale || this.scaleStep >= 1.0f)) {
                // Target reached or passed: snap exactly to it
                ZoomImageView.this.matrix.postScale(this.targetScale / scale, this.targetScale / scale, this.focusX, this.focusY);
                ZoomImageView.this.centerContent();
                ZoomImageView finishedView = ZoomImageView.this;
                finishedView.setImageMatrix(finishedView.matrix);
                ZoomImageView.this.animating = false;
                return;
            }
            // The next frame runs 15 ms later on the view's message queue; the first frame was
            // posted with a 16 ms delay.
            ZoomImageView.this.postDelayed(this, 15L);
        }
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZoomImageView(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // MATRIX makes the view draw with whatever matrix setImageMatrix last gave it, which every
        // gesture relies on.
        setScaleType(ImageView.ScaleType.MATRIX);
        // The view listens to its own touches, so onTouch sees every event.
        setOnTouchListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.verticallyScrollable = true;
        this.horizontallyScrollable = true;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Taps during an animation or before the first fit are consumed without effect.
                if (ZoomImageView.this.animating || !ZoomImageView.this.initialized) {
                    return true;
                }
                // Below midScale, zoom in to it around the tap; at or above it, including after a
                // pinch past it, zoom back out to minScale.
                if (ZoomImageView.this.getScale() < ZoomImageView.this.midScale) {
                    ZoomImageView zoomImageView = ZoomImageView.this;
                    zoomImageView.postDelayed(new ZoomAnimation(zoomImageView.midScale, motionEvent.getX(), motionEvent.getY()), 16L);
                    ZoomImageView.this.animating = true;
                } else {
                    ZoomImageView zoomImageView = ZoomImageView.this;
                    zoomImageView.postDelayed(new ZoomAnimation(zoomImageView.minScale, motionEvent.getX(), motionEvent.getY()), 16L);
                    ZoomImageView.this.animating = true;
                }
                return true;
            }
        });
    }

    // Keeps the image against the view edges and centers it along any axis it does not fill
    public final void centerContent() {
        RectF matrixRectf = getMatrixRectf();
        int width = getWidth();
        int height = getHeight();
        float rectWidth = matrixRectf.width();
        float dy = 0.0f;
        float dx = 0.0f;
        float viewWidth = width;
        // On an axis the image fills, a gap on the leading side is closed by moving back and one
        // on the trailing side by moving forward; the trailing check runs last and wins.
        if (rectWidth >= viewWidth) {
            float left = matrixRectf.left;
            if (left > 0.0f) {
                dx = -left;
            }
            float right = matrixRectf.right;
            if (right < viewWidth) {
                dx = viewWidth - right;
            }
        }
        float rectHeight = matrixRectf.height();
        float viewHeight = height;
        if (rectHeight >= viewHeight) {
            float top = matrixRectf.top;
            if (top > 0.0f) {
                dy = -top;
            }
            float bottom = matrixRectf.bottom;
            if (bottom < viewHeight) {
                dy = viewHeight - bottom;
            }
        }
        // On an axis where the image is smaller, these lines together give view centre minus image
        // centre. Example: view width 1000, image from 100 to 500: dx = 500 - 500 + 200 = 200,
        // moving it to 300..700.
        if (matrixRectf.width() < viewWidth) {
            dx = (viewWidth / 2.0f) - matrixRectf.right;
        }
        if (matrixRectf.height() < viewHeight) {
            dy = (viewHeight / 2.0f) - matrixRectf.bottom;
        }
        if (matrixRectf.width() < viewWidth) {
            dx += matrixRectf.width() / 2.0f;
        }
        if (matrixRectf.height() < viewHeight) {
            dy += matrixRectf.height() / 2.0f;
        }
        this.matrix.postTranslate(dx, dy);
    }

    /**
     * Closes edge gaps like the first part of centerContent, but only on axes flagged scrollable
     * and without centering. Example: an image 2000 wide with left at -100 dragged 300 right has
     * left 200, so dx becomes -200 and it stops flush at 0.
     */
    public final void clampTranslation() {
        RectF matrixRectf = getMatrixRectf();
        int width = getWidth();
        int height = getHeight();
        float left = matrixRectf.left;
        float dy = 0.0f;
        float dx = (left <= 0.0f || !this.horizontallyScrollable) ? 0.0f : -left;
        float right = matrixRectf.right;
        float viewWidth = width;
        if (right < viewWidth && this.horizontallyScrollable) {
            dx = viewWidth - right;
        }
        float top = matrixRectf.top;
        if (top > 0.0f && this.verticallyScrollable) {
            dy = -top;
        }
        float bottom = matrixRectf.bottom;
        float viewHeight = height;
        if (bottom < viewHeight && this.verticallyScrollable) {
            dy = viewHeight - bottom;
        }
        this.matrix.postTranslate(dx, dy);
    }

    /**
     * Compares straight-line distance with the slop. Example: with slop 8, a move of 6 by 6 is
     * about 8.49 and counts.
     */
    public final boolean exceedsTouchSlop(float dx, float dy) {
        return Math.sqrt((double) ((dx * dx) + (dy * dy))) > ((double) this.touchSlop);
    }

    /**
     * Maps the drawable's intrinsic bounds through the current matrix to get where it is drawn;
     * with no drawable the rect stays empty at the origin, so width and height are 0.
     */
    private RectF getMatrixRectf() {
        Matrix matrix = this.matrix;
        Drawable drawable = getDrawable();
        RectF rectF = new RectF();
        if (drawable != null) {
            rectF.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * values[0] is the x scale entry; since the matrix only gets uniform scaling and translation,
     * it equals the current zoom.
     */
    public float getScale() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return values[0];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal on detach, so the listener is registered only while the view is
        // in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // When no drawable is set yet, the method returns without setting initialized, so a later
        // layout pass tries again.
        if (this.initialized) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        float scale = 1.0f;
        // Example: a 2000x500 image in a 1000x1000 view takes this branch, giving 0.5, so mid is
        // 1.5 and max is 2.5. A dimension exactly equal to the view's counts as fitting on that
        // axis, and when no branch matches the scale stays at 1.
        if (intrinsicWidth > width && intrinsicHeight <= height) {
            scale = ((width * 1.0f) / intrinsicWidth) * 1.0f;
        }
        if (intrinsicWidth <= width && intrinsicHeight > height) {
            scale = ((height * 1.0f) / intrinsicHeight) * 1.0f;
        }
        if ((intrinsicWidth > width && intrinsicHeight > height) || (intrinsicWidth < width && intrinsicHeight < height)) {
            scale = Math.min((width * 1.0f) / intrinsicWidth, (height * 1.0f) / intrinsicHeight);
        }
        this.minScale = scale;
        this.midScale = scale * 3.0f;
        this.maxScale = 5.0f * scale;
        // Moves the drawable's centre onto the view's centre using integer halves, then scales
        // about that centre so it stays there.
        int centerX = width / 2;
        int centerY = height / 2;
        this.matrix.postTranslate(centerX - intrinsicWidth / 2, centerY - intrinsicHeight / 2);
        this.matrix.postScale(scale, scale, centerX, centerY);
        setImageMatrix(this.matrix);
        this.initialized = true;
    }

    /**
     * Only applies a pinch that moves toward a bound not yet reached, cutting the factor so the
     * scale lands exactly on it. Example: at 4.8 with maxScale 5, a factor of 1.1 would give 5.28,
     * so the factor becomes 5 / 4.8 and the scale ends at 5. Returning true marks the event
     * handled, so the next factor is measured from here.
     */
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scale = getScale();
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        float max = this.maxScale;
        if ((scale < max && scaleFactor > 1.0f) || (scale > this.minScale && scaleFactor < 1.0f)) {
            float cappedFactor = max / scale;
            if (scale * scaleFactor > max) {
                scaleFactor = cappedFactor;
            }
            float min = this.minScale;
            if (scale * scaleFactor < min) {
                scaleFactor = min / scale;
            }
            this.matrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            centerContent();
            setImageMatrix(this.matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true lets the detector go on to report the pinch to onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // An event the double-tap handler consumes goes no further, so a double tap neither
        // pinches nor drags.
        if (this.gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }
        // Fed every remaining event to track pinches; the drag code below still runs, using the
        // average of all pointers.
        this.scaleDetector.onTouchEvent(motionEvent);
        int pointerCount = motionEvent.getPointerCount();
        float sumX = 0.0f;
        float sumY = 0.0f;
        for (int i = 0; i < pointerCount; i++) {
            sumX += motionEvent.getX(i);
            sumY += motionEvent.getY(i);
        }
        float count = pointerCount;
        float focusX = sumX / count;
        float focusY = sumY / count;
        // A change in pointer count restarts the drag from the new focus point
        if (this.lastPointerCount != pointerCount) {
            this.dragging = false;
            this.lastFocusX = focusX;
            this.lastFocusY = focusY;
        }
        this.lastPointerCount = pointerCount;
        RectF matrixRectf = getMatrixRectf();
        // getAction codes: 0 is down, 1 up, 2 move, 3 cancel; any other value, including secondary
        // pointer events, reaches a plain return true.
        int action = motionEvent.getAction();
        if (action == 0) {
            // When the image is wider than the view, the parent is asked not to take over the
            // gesture, so horizontal swipes pan the image; only width is checked.
            if (matrixRectf.width() > getWidth()) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            if (action != 1) {
                if (action == 2) {
                    if (matrixRectf.width() > getWidth()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    float dx = focusX - this.lastFocusX;
                    float dy = focusY - this.lastFocusY;
                    if (!this.dragging) {
                        this.dragging = exceedsTouchSlop(dx, dy);
                    }
                    // On an axis where the image is smaller than the view, movement is dropped and
                    // the flag tells clampTranslation to leave that axis alone.
                    if (getDrawable() != null && this.dragging) {
                        if (matrixRectf.width() < getWidth()) {
                            this.horizontallyScrollable = false;
                            dx = 0.0f;
                        } else {
                            this.horizontallyScrollable = true;
                        }
                        if (matrixRectf.height() < getHeight()) {
                            this.verticallyScrollable = false;
                            dy = 0.0f;
                        } else {
                            this.verticallyScrollable = true;
                        }
                        this.matrix.postTranslate(dx, dy);
                        clampTranslation();
                        setImageMatrix(this.matrix);
                    }
                    // The origin moves with every move event, so each step translates only by the
                    // change since the last event.
                    this.lastFocusX = focusX;
                    this.lastFocusY = focusY;
                    return true;
                } else if (action != 3) {
                    return true;
                }
            }
            // On up or cancel the count is cleared so the next touch starts a fresh drag, and the
            // parent may intercept again.
            this.lastPointerCount = 0;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }
}
