/*
 * Draws a horizontal slider whose thumb sits at a 0..1 position along a track rectangle laid out
 * in onSizeChanged, and maps that position linearly onto the integer range minValue..maxValue.
 * Touch input either drags the thumb by relative movement or, for a tap within the touch slop,
 * jumps it to the tapped point. Both paths go through updatePosition, which either hands the
 * position to PositionAnimator or sets it directly, starts or snaps the radius and fill, then
 * notifies the position listener. Three inner animators share the outer fields position,
 * fillFraction, currentRadius and progress, and each frame calls invalidate. draw then paints the
 * two track segments, then either a filled thumb with a morphing tail or a white thumb whose
 * shadow grows with the radius.
 */
package com.dalrira.parent.lock.parent.alarm.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.dalrira.android.widget.drawble.QkMath;
import com.dalrira.android.widget.drawble.QkPoint;
import com.dalrira.android.widget.drawble.ThemeUtil;

import com.dalrira.parent.lock.parent.R;

public class AlarmSlider extends View {
    private int activeColor;
    private int anim_duration;
    private int focus_radius;
    private Interpolator interpolator;
    /**
     * When true, a tap on the track moves the thumb through PositionAnimator; when false it jumps
     * there, since this flag is passed as the animate argument of setPositionAnimated.
     */
    private boolean isTranvelAimEnable = true;
    private int mTouchSlop;
    /**
     * Down point of the current gesture; during a drag its x is moved to each MOVE event's x, so
     * every MOVE adds only the distance since the previous one.
     */
    private PointF mTouchStart;
    private PositionChangeListener mlisen;
    private DragListener mlisen1;
    private int maxValue = 100;
    private int minValue = 0;
    private int move_duration;
    private Paint pointPaint;
    private int radius;
    private int stepSize = 1;
    /**
     * When set, taps snap to stepSize in snapToStep, PositionAnimator runs longer, the thumb
     * radius goes to 0 while dragging and the minimum size is computed differently.
     */
    private boolean stepable = false;
    private float touchScale = 0.3f;
    /**
     * 1 selects fillEffect (filled thumb with a tail) in draw; any other value selects
     * shadowEffect.
     */
    private int type = 0;

    private int drawCount;//the draw  method  been invoke  count
    /**
     * Moves between 0 and 1: it targets 1 whenever the position is non-zero and 0 at position 0.
     */
    private float fillFraction;
    /**
     * Value last passed to setValue, after clamping to minValue..maxValue.
     */
    private float last;
    private int shadow_spread;
    private int shadowradius;
    //主逻辑的变量
    private float progress;

    private float lastScale;

    /**
     * Only its vertical bits are read, in onSizeChanged; applyAttributes sets it to 16, which
     * takes the centered branch.
     */
    private int gravity = 17;

    private float currentRadius;// the current radius

    //the radius that the disc change to rectangle
    private float cirDiscToRect;
    private float discch;    //the offset distance that the radius and stroke of rectangle increase
    private float mWDis;
    private int distance;// the distance between the Contours and the disc
    // vertical inset of the track when it is centered
    private int trackInset;

    /**
     * True from a DOWN that hit the thumb until the following UP or CANCEL.
     */
    private boolean dragging;

    private Path mTailPath;

    /**
     * Left and right ends of the track rectangle, set in onSizeChanged; draw keeps the thumb
     * centre at least currentRadius inside them.
     */
    private float maxx;
    private float minx;
    /**
     * Set while a drag or a PositionAnimator run is in progress; fillEffect uses it to choose
     * between end-dependent bridge points and the settled ones.
     */
    private boolean animing = false;
    /**
     * Tells fillEffect whether the settled-state radius animation has already been started since
     * the last PositionAnimator run ended.
     */
    private boolean introPlayed = false;
    //the bridge  point of the mTailPath
    private float mLeftX;
    private float mRightX;
    private float mLeftY = 0;
    /**
     * Shift applied to the tail's curve control points in drawTail.
     */
    private float mLeftRadius = 1;
    private float mRightY;

    private Paint mShadowPaint;
    private QkPoint mPathPoint;
    private PositionAnimator positionAnimator;
    private RadiusAnimator radiusAnimator;
    /**
     * Thumb position along the track from 0 to 1, measured from the left edge, or from the right
     * edge in RTL layouts.
     */
    private float position;
    private RectF rectF;
    private OffsetAnimator offsetAnimator;
    private int startColor;
    private Paint tracPaint;
    private Paint.Cap mLineCap = Paint.Cap.BUTT;

    /**
     * Called from updatePosition with the position and rounded value before and after a change;
     * while an animation runs, the new ones are its target.
     */
    public interface PositionChangeListener {
        void onPositionChanged(AlarmSlider aSlider, float oldp, float newp, int oldv, int newv);
    }

    /**
     * Receives the rounded value when a thumb drag or a tap begins and when it ends.
     */
    public interface DragListener {
        void onEndDrag(int value);

        void onStartDrag(int value);
    }

    /**
     * Carries only the slider position across instance state save and restore, written after the
     * superclass state and read back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        float position;

        public String toString() {
            return "Slider.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " pos=" + this.position + "}";
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(this.position);
        }

        private SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readFloat();
        }
    }

    public AlarmSlider(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public AlarmSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public AlarmSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    /**
     * Creates the paints, animators and default tail geometry, then applies the styled attributes.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The attribute indices read here and in applyAttributes (0 to 6) are positions within the
        // AlarmSlider styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlarmSlider, defStyleAttr, defStyleRes);
        this.trackInset = ThemeUtil.dpToPx(context, 1.0f);
        this.shadowradius = ThemeUtil.dpToPx(context, 2.0f);
        this.shadow_spread = ThemeUtil.dpToPx(context, 3.0f);
        // Layer type 1 is the software layer; shadowEffect draws a circle with a paint shadow
        // layer, which hardware acceleration does not render for shapes on older platform levels.
        setLayerType(1, null);
        this.tracPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.tracPaint.setStyle(Paint.Style.FILL);
        this.tracPaint.setStrokeWidth(typedArray.getDimension(3, (float) ThemeUtil.dpToPx(context, 4.0f)));
        // Any value other than the ROUND or SQUARE ordinal leaves the butt cap in place.
        int lineCapIndex = typedArray.getInt(2, Paint.Cap.BUTT.ordinal());
        if (lineCapIndex == Paint.Cap.ROUND.ordinal()) {
            this.mLineCap = Paint.Cap.ROUND;
        } else if (lineCapIndex == Paint.Cap.SQUARE.ordinal()) {
            this.mLineCap = Paint.Cap.SQUARE;
        }
        this.tracPaint.setStrokeCap(this.mLineCap);
        this.mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pointPaint = new Paint();
        this.pointPaint.setAntiAlias(true);
        this.pointPaint.setStyle(Paint.Style.STROKE);
        this.pointPaint.setStrokeWidth(1);
        this.pointPaint.setColor(Color.rgb(227, 227, 227));
        this.mTailPath = new Path();
        //RrectF for drawing line
        this.rectF = new RectF();
        //dynamic effect class
        this.radiusAnimator = new RadiusAnimator();
        this.offsetAnimator = new OffsetAnimator();
        //the animation class that control the block  move animation
        this.positionAnimator = new PositionAnimator();
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mTouchStart = new PointF();

        // Tail constants: cirDiscToRect is a fraction of the radius, discch the furthest the tail
        // tip reaches past the thumb edge and the width of the end zones in fillEffect, mWDis the
        // largest control-point shift.
        this.cirDiscToRect = 0.2f;
        this.discch = ThemeUtil.dpToPx(context, 13.0f);
        this.mWDis = ThemeUtil.dpToPx(context, 4.0f);

        this.touchScale = 0.4f;
        this.mPathPoint = new QkPoint();
        // Starting tail geometry, both bridge points at 0.2 of the radius, used until the second
        // draw lets fillEffect set them.
        this.mLeftX = cirDiscToRect;
        this.mLeftY = 0;
        this.mLeftRadius = 1;
        this.mRightX = this.mLeftX;
        this.mRightY = 0;
        typedArray.recycle();

        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlarmSlider, defStyleAttr, defStyleRes);

        // distance is the growth from the rest to the focus radius; with the defaults 10 dp and 14
        // dp it is 4 dp, and getRadiusRadio divides by it.
        this.border_width = (int) a.getDimension(4, (float) ThemeUtil.dpToPx(context, 2.0f));
        this.radius = (int) a.getDimension(6, (float) ThemeUtil.dpToPx(context, 10.0f));
        this.focus_radius = (int) a.getDimension(5, (float) ThemeUtil.dpToPx(context, 14.0f));
        this.distance = this.focus_radius - this.radius;
        this.move_duration = 400;
        this.anim_duration = 200;
        this.interpolator = new DecelerateInterpolator();
        // 16 is the vertically centered gravity, so onSizeChanged takes its default branch.
        this.gravity = 16;
        this.minValue = 0;
        this.maxValue = 100;
        this.stepSize = 1;
        // Runs before the colors are read and before any listener is set, so it only puts the
        // position at 0, the radius at rest and the fill at 0.
        setValue(0, false);
        //the start part selected icon color
        this.startColor = a.getColor(1, -12203634);
        this.activeColor = startColor;
        //the color of the end part  of slider   default
        this.endColor = a.getColor(0, -1447188);
        setEnabled(true);
        this.tracPaint.setTextAlign(Paint.Align.CENTER);
        a.recycle();
    }

    private int border_width;
    private int endColor;

    /**
     * Moves fillFraction from its current value to 0 or 1 over anim_duration (200 ms) with the
     * decelerate interpolator, posting itself every 16 ms on the view's Handler.
     */
    private class OffsetAnimator implements Runnable {
        private float startFill;
        private long startTime;
        private int targetFill;
        boolean running = false;

        public void start() {
            this.startTime = SystemClock.uptimeMillis();
            this.startFill = AlarmSlider.this.fillFraction;
        }

        public boolean animateTo(int to) {
            // Returns false without scheduling when the fill already matches; with no Handler,
            // i.e. the view not attached, it snaps the fill and also returns false.
            if (AlarmSlider.this.fillFraction == ((float) to)) {
                return false;
            }
            this.targetFill = to;
            if (AlarmSlider.this.getHandler() != null) {
                start();
                this.running = true;
                AlarmSlider.this.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
                AlarmSlider.this.invalidate();
                return true;
            }
            AlarmSlider.this.fillFraction = this.targetFill;
            AlarmSlider.this.invalidate();
            return false;
        }

        /**
         * Ends at the target and removes any pending frame; run calls it on the last frame and
         * when the Handler has gone.
         */
        public void cancel() {
            this.running = false;
            AlarmSlider.this.fillFraction = this.targetFill;
            if (AlarmSlider.this.getHandler() != null) {
                AlarmSlider.this.getHandler().removeCallbacks(this);
            }
            AlarmSlider.this.invalidate();
        }

        public void run() {
            // Elapsed share of the duration, capped at 1; e.g. 100 ms into 200 ms is 0.5, which
            // the interpolator turns into the eased share of the distance.
            float elapsed = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - this.startTime)) / AlarmSlider.this.anim_duration);
            AlarmSlider.this.fillFraction = ((this.targetFill - this.startFill) * AlarmSlider.this.interpolator.getInterpolation(elapsed)) + this.startFill;
            // On the last frame cancel clears running, so no further frame is posted.
            if (Float.compare(elapsed, 1.0f) == 0) {
                cancel();
            }
            if (this.running) {
                if (AlarmSlider.this.getHandler() != null) {
                    AlarmSlider.this.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
                } else {
                    cancel();
                }
            }
            AlarmSlider.this.invalidate();
        }
    }

    /**
     * Moves position and fillFraction together toward a target while pulsing currentRadius: the
     * radius grows by border_width over the first fifth of the run and shrinks back over the last
     * fifth.
     */
    private class PositionAnimator implements Runnable {
        private int animationDuration;
        private float startFill;
        private float startPosition;
        private long startTime;
        private float targetFill;
        private float targetPosition;
        private boolean running = false;

        public float getTarget() {
            return this.targetPosition;
        }

        public boolean isRunning() {
            return this.running;
        }

        /**
         * Captures the start values; the fill target is 1 for any non-zero position target.
         * Duration is 2 × anim_duration + move_duration (800 ms by default) for a stepable slider
         * not being dragged, otherwise move_duration (400 ms).
         */
        public void start() {
            this.startTime = SystemClock.uptimeMillis();
            this.startPosition = AlarmSlider.this.position;
            this.startFill = AlarmSlider.this.fillFraction;
            float f = this.targetPosition;
            float f2 = 0.0f;
            if (f != 0.0f) {
                f2 = 1.0f;
            }
            this.targetFill = f2;
            if (AlarmSlider.this.stepable && !AlarmSlider.this.dragging) {
                this.animationDuration = AlarmSlider.this.anim_duration * 2 + AlarmSlider.this.move_duration;
            } else {
                this.animationDuration = AlarmSlider.this.move_duration;
            }
        }

        public boolean animateTo(float to) {
            // Marks the slider as animating even when nothing moves; updatePosition clears animing
            // again when this returns false and no drag is active.
            AlarmSlider.this.introPlayed = true;
            AlarmSlider.this.animing = true;
            if (AlarmSlider.this.position == to) {
                AlarmSlider.this.invalidate();
                return false;
            }
            this.targetPosition = to;
            if (AlarmSlider.this.getHandler() != null) {
                start();
                this.running = true;
                AlarmSlider.this.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
                AlarmSlider.this.invalidate();
                return true;
            }
            // Without a Handler the position jumps, and returning false makes updatePosition run
            // its own non-animated branch.
            AlarmSlider.this.position = to;
            AlarmSlider.this.invalidate();
            return false;
        }

        public void cancel() {
            this.running = false;
            // Ends exactly at the target: radius back to rest (0 for a stepable slider mid-drag),
            // fill and position to their targets; the final frame also comes through here.
            AlarmSlider.this.currentRadius = (AlarmSlider.this.stepable && AlarmSlider.this.dragging) ? 0.0f : AlarmSlider.this.radius;
            AlarmSlider.this.fillFraction = this.targetFill;
            AlarmSlider.this.position = this.targetPosition;
            if (AlarmSlider.this.getHandler() != null) {
                AlarmSlider.this.getHandler().removeCallbacks(this);
            }
            AlarmSlider.this.invalidate();
        }

        public void run() {
            float elapsed = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - this.startTime)) / ((float) this.animationDuration));
            float factor = AlarmSlider.this.interpolator.getInterpolation(elapsed);
            // progress is pinned at 1 while moving, so the bridge-point formulas in fillEffect use
            // their full extent, e.g. resetFirQuad puts the tail tip discch beyond the thumb edge.
            AlarmSlider.this.progress = 1.0f;
            AlarmSlider.this.position = ((this.targetPosition - this.startPosition) * factor) + this.startPosition;
            AlarmSlider.this.fillFraction = ((this.targetFill - this.startFill) * factor) + this.startFill;
            // Radius pulse: with radius 10 and border 2, elapsed 0.1 gives 11 and 0.2 gives 12
            // (the max keeps a larger current radius); the middle 60% leaves it alone, and elapsed
            // 0.9 gives 10 + 2 × 0.5 = 11.
            if (((double) elapsed) < 0.2d) {
                AlarmSlider.this.currentRadius = Math.max(AlarmSlider.this.radius + (AlarmSlider.this.border_width * elapsed * 5.0f), AlarmSlider.this.currentRadius);
            } else if (((double) elapsed) >= 0.8d) {
                AlarmSlider.this.currentRadius = AlarmSlider.this.radius + (AlarmSlider.this.border_width * (5.0f - (elapsed * 5.0f)));
            }
            if (Float.compare(elapsed, 1.0f) == 0) {
                // Cleared before cancel so the next fillEffect call takes its settled branch and
                // restarts the radius animation.
                AlarmSlider.this.animing = false;
                AlarmSlider.this.introPlayed = false;
                cancel();
            }
            if (this.running) {
                if (AlarmSlider.this.getHandler() != null) {
                    AlarmSlider.this.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
                } else {
                    cancel();
                }
            }
            AlarmSlider.this.invalidate();
        }
    }

    //used to  control the animation of the change of  the radius of  thumb
    private class RadiusAnimator implements Runnable {
        boolean running = false;
        private int targetValue;
        private long startTime;
        private float startValue;
        /**
         * Used only by the frame-posting path; the ValueAnimator path runs for anim_duration.
         */
        private final int duration = 2000;
        //whether to animate by posting frames instead of using the system ValueAnimator
        private boolean mUseFrames = false;

        public void start() {
            this.startTime = SystemClock.uptimeMillis();
            this.startValue = AlarmSlider.this.currentRadius;
        }

        /**
         * start captures currentRadius before either path runs, so each call animates from
         * wherever the radius currently is.
         */
        public boolean animateTo(int to) {
            start();
            if (mUseFrames) {
                return animateWithFrames(to);
            } else {
                return animateWithValueAnimator(to);
            }
        }

        /**
         * Same scheduling rules as OffsetAnimator: false when already at the target, and a snap
         * with false when the view has no Handler.
         */
        private boolean animateWithFrames(int to) {
            if (AlarmSlider.this.currentRadius == ((float) to)) {
                return false;
            }
            this.targetValue = to;
            if (AlarmSlider.this.getHandler() != null) {
                start();
                this.running = true;
                AlarmSlider.this.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
                AlarmSlider.this.invalidate();
                return true;
            }
            AlarmSlider.this.currentRadius = (float) this.targetValue;
            AlarmSlider.this.invalidate();
            return false;
        }

        //using  system tool
        private boolean animateWithValueAnimator(int to) {
            // Animates 0..100 only to get a timed fraction; the radius itself goes from startValue
            // to targetValue. A new ValueAnimator is made on every call, and true is returned even
            // when the radius is already at the target.
            this.targetValue = to;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
            valueAnimator.setDuration(AlarmSlider.this.anim_duration);
            valueAnimator.setInterpolator(AlarmSlider.this.interpolator);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // getAnimatedFraction includes the interpolator; it is stored in the shared
                    // progress field that fillEffect reads, so the tail reshapes in step with the
                    // radius. E.g. start 12, target 10, fraction 0.5 gives 11.
                    AlarmSlider.this.progress = animation.getAnimatedFraction();
                    AlarmSlider alarmSlider = getOuterSlider();
                    float space = (RadiusAnimator.this.targetValue - RadiusAnimator.this.startValue);
                    float newCurrentRadius = space * alarmSlider.progress + RadiusAnimator.this.startValue;
                    alarmSlider.currentRadius = newCurrentRadius;
                    AlarmSlider.this.invalidate();
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // occur stays true only if the assignments throw, in which case the radius is
                    // set straight to the target.
                    boolean occur = true;
                    try {
                        AlarmSlider.this.progress = 0;
                        RadiusAnimator.this.running = true;
                        occur = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                    if (occur) {
                        try {
                            AlarmSlider.this.progress = 1;
                            RadiusAnimator.this.running = false;
                            AlarmSlider alarmSlider = getOuterSlider();
                            alarmSlider.currentRadius = RadiusAnimator.this.targetValue;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Guarantees the final radius equals the target and leaves progress at 1 for
                    // the tail formulas.
                    AlarmSlider.this.progress = 1.0f;
                    RadiusAnimator.this.running = false;
                    AlarmSlider alarmSlider = getOuterSlider();
                    alarmSlider.currentRadius = RadiusAnimator.this.targetValue;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
            return true;
        }

        AlarmSlider getOuterSlider() {
            return AlarmSlider.this;
        }

        public void cancel() {
            this.running = false;
            AlarmSlider.this.currentRadius = (float) this.targetValue;
            if (AlarmSlider.this.getHandler() != null) {
                AlarmSlider.this.getHandler().removeCallbacks(this);
            }
            AlarmSlider.this.invalidate();
        }

        public void run() {
            // Frame path: the radius eases over 2000 ms, and progress is written too so fillEffect
            // follows the same fraction.
            float elapsed = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - this.startTime)) / (float) this.duration);
            AlarmSlider.this.progress = elapsed;
            float currentRadius = this.startValue + ((this.targetValue - this.startValue) * AlarmSlider.this.interpolator.getInterpolation(AlarmSlider.this.progress));
            AlarmSlider.this.currentRadius = currentRadius;
            if (Float.compare(AlarmSlider.this.progress, 1.0f) == 0) {
                cancel();
            }
            if (this.running) {
                if (AlarmSlider.this.getHandler() != null) {
                    AlarmSlider.this.getHandler().postAtTime(this, SystemClock.uptimeMillis() + 16);
                } else {
                    cancel();
                }
            }
            AlarmSlider.this.invalidate();
        }
    }

    public void setOnPositionChangeListener(PositionChangeListener positionChangeListener) {
        this.mlisen = positionChangeListener;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.tracPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * mLineCap is kept as well because draw switches the paint between it and BUTT on every frame.
     */
    public void setStrokeCape(Paint.Cap cap) {
        this.mLineCap = cap;
        this.tracPaint.setStrokeCap(cap);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        this.activeColor = startColor;
    }

    public void setThumbBorderSize(int borderWidth) {
        this.border_width = borderWidth;
    }

    /**
     * Keeps distance in step for getRadiusRadio; the track rectangle only picks up a new radius at
     * the next onSizeChanged.
     */
    public void setThumbFocusRadius(int focus_radius) {
        this.focus_radius = focus_radius;
        this.distance = this.focus_radius - this.radius;
    }

    public void setThumbRadius(int radius) {
        this.radius = radius;
        this.distance = this.focus_radius - this.radius;
    }

    /**
     * The position is left unchanged, so getValue reinterprets the same fraction against the new
     * range.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Clamps, then maps linearly to a position: with min 0 and max 100, 150 clamps to 100
     * (position 1) and 25 gives 0.25. anim true sends the change through PositionAnimator.
     */
    public void setValue(float value, boolean anim) {
        this.last = Math.min(this.maxValue, Math.max(value, (float) this.minValue));
        setPositionAnimated((this.last - this.minValue) / (this.maxValue - this.minValue), anim);
    }

    /**
     * While PositionAnimator runs this returns its target, so listener values, saved state and
     * getValue use where the thumb is heading rather than the frame being drawn.
     */
    private float getPosition() {
        return this.positionAnimator.isRunning() ? this.positionAnimator.getTarget() : this.position;
    }

    public void setOnSliderDragListener(DragListener l) {
        this.mlisen1 = l;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Restores without animation; the cast expects the state produced by onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setPositionAnimated(ss.position, false);
        requestLayout();
    }

    /**
     * Saves the target position when an animation is in flight, so a restore lands where the thumb
     * was heading.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = getPosition();
        return ss;
    }

    /**
     * E.g. min 0, max 100 and position 0.375 give 37.5, which getValue rounds to 38.
     */
    public float getExactValue() {
        return (((float) (this.maxValue - this.minValue)) * getPosition()) + ((float) this.minValue);
    }

    public int getValue() {
        return Math.round(getExactValue());
    }

    /**
     * The same flag is passed as both fromUser and animate, so an animated call goes through
     * PositionAnimator and a plain call sets position, radius and fill at once.
     */
    private void setPositionAnimated(float position, boolean animate) {
        updatePosition(position, animate, animate);
    }

    /**
     * The track spans the width inside the padding, inset by the rest radius on each side, and
     * minx/maxx equal its left and right edges. Its height is 2 × focus_radius: gravity 48 (top)
     * pins it to the top padding, 80 (bottom) to the bottom padding, anything else centers it.
     * E.g. height 100 with focus 42 gives top = trackInset + 8, and bottom 84 below that top, less
     * trackInset.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.rectF.left = (float) (getPaddingLeft() + this.radius);
        this.rectF.right = (float) ((w - getPaddingRight()) - this.radius);
        this.minx = this.rectF.centerX() - (this.rectF.width() / 2.0f);
        this.maxx = this.rectF.centerX() + (this.rectF.width() / 2.0f);
        int vgravity = this.gravity & 112;
        int mcircel = this.focus_radius * 2;
        switch (vgravity) {
            case 48:
                this.rectF.top = (float) getPaddingTop();
                this.rectF.bottom = this.rectF.top + ((float) mcircel);
                return;
            case 80:
                this.rectF.bottom = (float) (h - getPaddingBottom());
                this.rectF.top = this.rectF.bottom - ((float) mcircel);
                return;
            default:
                this.rectF.top = this.trackInset + (((float) (h - mcircel)) / 2.0f);
                this.rectF.bottom = (this.rectF.top + ((float) mcircel)) - this.trackInset;
                return;
        }
    }

    public float getRadiusRadio() {
        // 0 at the rest radius, 1 at the focus radius. With radius 10, focus 14 and current 12 it
        // is 0.5. distance is kept in step by applyAttributes and by the radius setters.
        return (this.currentRadius - ((float) this.radius)) / this.distance;
    }

    /**
     * Mode Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED: AT_MOST takes the smaller of the
     * offered size and the suggested minimum, UNSPECIFIED takes the minimum, EXACTLY takes the
     * offered size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;
        int measuredWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (measuredWidthMode) {
            case Integer.MIN_VALUE:
                measuredWidth = Math.min(measuredWidthSize, getSuggestedMinimumWidth());
                break;
            case 0:
                measuredWidth = getSuggestedMinimumWidth();
                break;
            default:
                measuredWidth = measuredWidthSize;
                break;
        }
        switch (measuredHeightMode) {
            case Integer.MIN_VALUE:
                measuredHeight = Math.min(measuredHeightSize, getSuggestedMinimumHeight());
                break;
            case 0:
                measuredHeight = getSuggestedMinimumHeight();
                break;
            default:
                measuredHeight = measuredHeightSize;
                break;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Called on every MOVE so a scrolling parent cannot take over the gesture.
     */
    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * When not stepable this is the focus circle's diameter plus vertical padding, e.g. 84 for
     * focus 42 and no padding.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return (this.stepable ? (int) (((double) this.radius) * (Math.sqrt(2.0d) + 4.0d)) : this.focus_radius * 2)
                + getPaddingTop() + getPaddingBottom();
    }

    /**
     * When not stepable this is four focus radii plus horizontal padding, e.g. 168 for focus 42.
     */
    @Override
    public int getSuggestedMinimumWidth() {
        return (this.stepable ? (int) (((double) this.radius) * Math.sqrt(2.0d)) : this.focus_radius) * 4 + getPaddingLeft() + getPaddingRight();
    }

    /**
     * Action 0 is DOWN, 1 UP, 2 MOVE and 3 CANCEL. DOWN always returns true so the rest of the
     * gesture arrives here; a drag starts only when DOWN hits the thumb while PositionAnimator is
     * idle.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float dx;
        float x = event.getX();
        float distance;
        float target;
        switch (event.getAction()) {
            case 0:
                // The hit area is a square of half-size radius × 4 around the thumb centre, e.g.
                // ±40 px for radius 10.
                this.dragging = isThumbHit(x, event.getY(), this.radius * 4) && !this.positionAnimator.isRunning();
                this.mTouchStart.set(x, event.getY());
                if (this.dragging) {
                    this.animing = true;
                    if (this.mlisen1 != null) {
                        fireStartDrag();
                        return true;
                    }
                    return true;
                }
                return true;
            case 1:
                // Ending a drag re-sends the current position; PositionAnimator finds nothing to
                // move and returns false, so updatePosition returns the radius to rest and
                // animates the fill.
                if (this.dragging) {
                    this.dragging = false;
                    setPositionAnimated(getPosition(), true);
                    fireEndDrag();
                    return true;
                } else if (distanceBetween(this.mTouchStart.x, this.mTouchStart.y, x, event.getY()) <= ((double) this.mTouchSlop)) {
                    if (isLayoutRtl()) {
                        dx = this.rectF.right - x;
                    } else {
                        dx = x - this.rectF.left;
                    }
                    // E.g. track left 20, width 200 and an LTR tap at 120 give 0.5; taps beyond
                    // either end clamp to 0 or 1.
                    target = Math.min(1.0f, Math.max(0.0f, dx / this.rectF.width()));
                    target = snapToStep(target);
                    // fireStartDrag reports the old value; fireEndDrag runs after the move has
                    // begun, when getPosition already returns the target, so it reports the new
                    // value.
                    fireStartDrag();
                    setPositionAnimated(target, this.isTranvelAimEnable);
                    fireEndDrag();
                    return true;
                } else {
                    return true;
                }
            case 2:
                disallowParentIntercept();
                if (!this.dragging) {
                    return true;
                }
                // Relative move: the x change since the previous event over the track width, e.g.
                // 20 px on a 200 px track adds 0.1 (subtracts in RTL); the sum is clamped to 0..1
                // and set without PositionAnimator.
                distance = (x - this.mTouchStart.x) / this.rectF.width();
                if (isLayoutRtl()) {
                    target = -distance;
                } else {
                    target = distance;
                }
                updatePosition(Math.min(1.0f, Math.max(0.0f, this.position + target)), false, true);
                this.mTouchStart.x = x;
                invalidate();
                return true;
            // CANCEL settles an active drag the same way as UP, with no tap handling.
            case 3:
                if (this.dragging) {
                    this.dragging = false;
                    setPositionAnimated(getPosition(), true);
                    fireEndDrag();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void fireStartDrag() {
        if (this.mlisen1 != null) {
            this.mlisen1.onStartDrag(getValue());
        }
    }

    private void fireEndDrag() {
        if (this.mlisen1 != null) {
            this.mlisen1.onEndDrag(getValue());
        }
    }

    /**
     * Without stepable the target passes through. Otherwise it is scaled to 0..range, rounded and
     * moved to the nearer stepSize multiple, ties going up: range 100, step 5, target 0.43 gives
     * 43; 3 is not less than 2, so 45 and 0.45.
     */
    private float snapToStep(float target) {
        if (!this.stepable) {
            return target;
        }
        float range = (float) (this.maxValue - this.minValue);
        int scaled = Math.round(target * range);
        float lastStepValue = (float) ((scaled / this.stepSize) * this.stepSize);
        float nextStepValue = (float) Math.min(this.maxValue, ((scaled / this.stepSize) + 1) * this.stepSize);
        if (((float) scaled) - lastStepValue < nextStepValue - ((float) scaled)) {
            target = lastStepValue;
        } else {
            target = nextStepValue;
        }
        return target / range;
    }

    public void setTranvelAimEnable(boolean travelAimEnabled) {
        this.isTranvelAimEnable = travelAimEnabled;
    }

    /**
     * 1 is View.LAYOUT_DIRECTION_RTL.
     */
    public boolean isLayoutRtl() {
        return getLayoutDirection() == 1;
    }

    private boolean isThumbHit(float x, float y, float r) {
        // Uses the raw position, without the edge clamping draw applies to the drawn thumb.
        float position = this.position;
        float thumbX = this.rectF.left + (position * this.rectF.width());
        if (isLayoutRtl()) {
            thumbX = this.rectF.right - (this.position * this.rectF.width());
        }
        float thumbY = this.rectF.centerY();
        return x >= thumbX - r && x <= thumbX + r && y >= thumbY - r && y < thumbY + r;
    }

    /**
     * changed, the old value and the old position are taken before anything moves and via
     * getPosition, so an animation in flight counts as at its target. With fromUser,
     * PositionAnimator is tried first; only if it declines is the position set here, and animate
     * then chooses between starting the radius and fill animations and snapping them. The radius
     * animation is skipped mid-drag. The listener fires only on a real change.
     */
    private void updatePosition(float position, boolean fromUser, boolean animate) {
        boolean changed = getPosition() != position;
        int previousValue = getValue();
        float old = getPosition();
        if (!fromUser || !this.positionAnimator.animateTo(position)) {
            this.position = position;
            if (animate) {
                if (!this.dragging) {
                    this.animing = false;
                    this.radiusAnimator.animateTo(this.radius);
                }
                this.offsetAnimator.animateTo(position != 0.0f ? 1 : 0);
            } else {
                this.currentRadius = (float) this.radius;
                this.fillFraction = position != 0.0f ? 1.0f : 0.0f;
                invalidate();
            }
        }
        int newValue = getValue();
        float newposition = getPosition();
        if (changed && this.mlisen != null) {
            this.mlisen.onPositionChanged(this, old, newposition, previousValue, newValue);
        }
    }

    private double distanceBetween(float x1, float y1, float x2, float y2) {
        // Euclidean distance between the DOWN and UP points, compared with the touch slop.
        return Math.sqrt(Math.pow((double) (x1 - x2), 2.0d) + Math.pow((double) (y1 - y2), 2.0d));
    }

    public void setType(int type) {
        this.type = type;
    }

    //the thumb is near the end of the track: the left bridge point follows the progress, the right one closes
    private void setLeftQuadMiss(float progress) {
        // The left bridge point follows the progress field while the right one follows the
        // argument: as the argument goes from 0 to 1 the right point moves from 0.2 to 1 of the
        // radius and its tip offset shrinks from discch to 0.
        mLeftX = 1 - cirDiscToRect * this.progress;
        mLeftY = discch * this.progress;
        mLeftRadius = mWDis * this.progress;
        mRightX = cirDiscToRect + (1 - cirDiscToRect) * progress;
        mRightY = discch - progress * discch;
    }

    //the thumb is near the start of the track: the right bridge point follows the progress, the left one closes
    private void setRightQuadMiss(float progress) {
        // Mirror of setLeftQuadMiss: the right point follows the progress field, and the left
        // point closes toward the circle edge as the argument goes from 0 to 1.
        mRightX = 1 - cirDiscToRect * this.progress;
        mRightY = this.progress * discch;
        mLeftX = cirDiscToRect + (1 - cirDiscToRect) * progress;
        mLeftY = discch - discch * progress;
        mLeftRadius = mWDis - progress * mWDis;
    }

    private void resetFirQuad() {
        // Both points share one shape: at progress 0 they sit on the circle's edge with no tip
        // offset, at 1 they move to 0.8 of the radius with the tip discch beyond the edge and the
        // control points shifted by mWDis.
        mLeftX = 1 - cirDiscToRect * progress;
        mLeftY = discch * progress;
        mLeftRadius = mWDis * progress;
        mRightX = mLeftX;
        mRightY = mLeftY;
    }

    private void setFirQuadRadius() {
        // Reverse of resetFirQuad: as progress goes from 0 to 1 the tail collapses from 0.2 of the
        // radius with the tip discch out back onto the circle's edge.
        mLeftX = cirDiscToRect + (1 - cirDiscToRect) * progress;
        mLeftY = discch - discch * progress;
        mLeftRadius = mWDis - progress * mWDis;
        mRightX = mLeftX;
        mRightY = mLeftY;
    }

    private void drawTail(Canvas canvas, float cx, float cy) {
        // mLeftX is a fraction of the radius giving the base's horizontal offset from the centre,
        // and the half-chord follows from r² = x² + y²: radius 10 and mLeftX 0.8 put the base 8
        // left of centre and 6 above and below it. mLeftX must stay within 0..1 for the root to be
        // real.
        float oer = currentRadius;
        //get in the  effect of the inner and outer edge
        float leftPointYSub = mLeftX * oer;
        float leftPointXSub = (float) Math.sqrt((oer * oer) - (leftPointYSub * leftPointYSub));

        //the point of intersection between left semicircle and left side of view
        float leftPointX = cx - leftPointYSub;
        float leftPointY = cy - leftPointXSub;
        float leftPointY2 = cy + leftPointXSub;

        // Tail tip on the horizontal centre line, mLeftY past the thumb's left edge.
        float centerlineX = cx - currentRadius - mLeftY;
        float centerlineY = cy;

        //Here is the bridge point
        mPathPoint = QkMath.getLinePoint(centerlineX, centerlineY, leftPointX, leftPointY, touchScale, true);
        // Each control point comes from QkMath.getLinePoint on the tip and a base point with
        // touchScale, then is shifted right by mLeftRadius, and down for the upper curve or up for
        // the lower one.
        float linepoint_x1 = mPathPoint.x + mLeftRadius;
        float linepoint_y1 = mPathPoint.y + mLeftRadius;
        mPathPoint = QkMath.getLinePoint(centerlineX, centerlineY, leftPointX, leftPointY2, touchScale, true);
        float linepoint_x2 = mPathPoint.x + mLeftRadius;
        float linepoint_y2 = (mPathPoint.y) - mLeftRadius;
        float oer_R = currentRadius;

        //get in the  effect of the inner and outer edge
        float mRightPointYSub = (mRightX * oer_R);
        // The right-hand values mirror the left using mRightX and mRightY; the path below is built
        // from the left points only.
        float rightPointXSub = (float) Math.sqrt((oer_R * oer_R) - (mRightPointYSub * mRightPointYSub));

        float rightCenterX = cx + currentRadius + mRightY;
        float rightPointX = cx + mRightPointYSub;
        mPathPoint = QkMath.getLinePoint(rightCenterX, cy, rightPointX, cy - rightPointXSub, touchScale, false);
        mPathPoint = QkMath.getLinePoint(rightCenterX, cy, rightPointX, cy + rightPointXSub, touchScale, false);

        //create a Path of  mTailPath
        mTailPath.reset();
        // Closed shape: upper base point, curve to the tip, curve to the lower base point,
        // straight back; drawn with the fill paint so it merges with the thumb circle drawn after
        // it.
        mTailPath.moveTo(leftPointX, leftPointY);
        mTailPath.quadTo(linepoint_x1, linepoint_y1, centerlineX, centerlineY);
        mTailPath.quadTo(linepoint_x2, linepoint_y2, leftPointX, leftPointY2);
        mTailPath.lineTo(leftPointX, leftPointY);
        canvas.drawPath(mTailPath, tracPaint);
    }

    private void fillEffect(Canvas canvas, float cx, float cy, float minx, float maxx) {
        lastScale = progress;
        // The first draw keeps the initView geometry; shape updates begin with the second.
        if (drawCount > 1) {
            if (animing) {
                // Within discch of either end the points blend by how deep the thumb is in that
                // zone: maxx 300 and discch 39 give a border of 261, and a thumb at 280 gives (280
                // - 261) / 39 ≈ 0.49.
                float wDis = discch;
                float leftborder = maxx - wDis;
                float rightborder = minx + wDis;
                if (cx >= leftborder) {
                    //the  offset is on the  right part
                    setLeftQuadMiss((cx - leftborder) / wDis);
                } else if (cx <= rightborder) {
                    //the offset is on the  left  part
                    setRightQuadMiss((rightborder - cx) / wDis);
                } else {
                    //the  offset  is on the  centre
                    resetFirQuad();
                }
            } else {
                // The first settled frame restarts progress at 0 and animates the radius (to 0
                // when stepable, else to rest); later settled frames reshape the tail by that
                // animation's progress.
                if (!introPlayed) {
                    progress = 0;
                    radiusAnimator.animateTo(stepable ? 0 : this.radius);
                    introPlayed = true;
                } else {
                    //end gradual change
                    setFirQuadRadius();
                }
            }
        }
        // When disabled, the thumb and tail keep the endColor that draw last set on the paint.
        if (this.isEnabled()) {
            this.tracPaint.setColor(startColor);
        }
        drawTail(canvas, cx, cy);
        canvas.drawCircle(cx, cy, currentRadius, this.tracPaint);
    }

    private void shadowEffect(Canvas canvas, float cx, float cy) {
        // Blur and downward offset grow with getRadiusRadio: 2 dp at rest, 5 dp at the focus
        // radius, 3.5 dp halfway.
        float percent = getRadiusRadio();
        float shadowspread = this.shadowradius + (this.shadow_spread * percent);
        this.mShadowPaint.setShadowLayer(shadowspread, 0.0f, shadowspread, Color.argb(61, 0, 0, 0));
        if (isEnabled()) {
            this.mShadowPaint.setColor(Color.WHITE);
        } else {
            this.mShadowPaint.setColor(this.endColor);
        }
        // A white circle (endColor when disabled) carries the shadow, and a 1 px light grey
        // outline is drawn over it.
        canvas.drawCircle(cx, cy, this.currentRadius, this.mShadowPaint);
        canvas.drawCircle(cx, cy, this.currentRadius, this.pointPaint);
    }

    /**
     * The thumb centre runs position × width from the left edge (the right in RTL), then is
     * clamped so the whole thumb stays on the track: left 30, width 240 and radius 10 put position
     * 0 at 40, not 30.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        this.drawCount += 1;
        float px = isLayoutRtl() ? this.rectF.right - (this.rectF.width() * this.position) : this.rectF.left + (this.rectF.width() * this.position);
        float py = this.rectF.centerY();
        if (px < this.minx + this.currentRadius) {
            px = this.minx + this.currentRadius;
        }
        if (px > this.maxx - this.currentRadius) {
            px = this.maxx - this.currentRadius;
        }
        // The segment lying under the thumb at a track end gets a butt cap, so the configured cap
        // is not added past that end; otherwise the configured cap is used.
        if (this.mLineCap != Paint.Cap.BUTT) {
            this.tracPaint.setStrokeCap((isLayoutRtl() ? Float.compare(this.position, 0.0f) <= 0 : Float.compare(this.position, 1.0f) >= 0) ? Paint.Cap.BUTT : this.mLineCap);
        }
        // The part between the track's start and the thumb uses activeColor (endColor when
        // disabled) and the rest endColor; in RTL the start is the right end, so this first line,
        // from the thumb to the right edge, is the active part.
        if (isLayoutRtl()) {
            if (isEnabled()) {
                this.tracPaint.setColor(this.activeColor);
            } else {
                this.tracPaint.setColor(this.endColor);
            }
        } else {
            this.tracPaint.setColor(this.endColor);
        }
        canvas.drawLine(px, py, this.rectF.right, py, this.tracPaint);
        if (this.mLineCap != Paint.Cap.BUTT) {
            this.tracPaint.setStrokeCap((isLayoutRtl() ? Float.compare(this.position, 1.0f) >= 0 : Float.compare(this.position, 0.0f) <= 0) ? Paint.Cap.BUTT : this.mLineCap);
        }
        if (isLayoutRtl()) {
            this.tracPaint.setColor(this.endColor);
        } else if (isEnabled()) {
            this.tracPaint.setColor(this.activeColor);
        } else {
            this.tracPaint.setColor(this.endColor);
        }
        canvas.drawLine(this.rectF.left, py, px, py, this.tracPaint);
        // fillEffect gets the thumb's clamped travel range so it can tell how close the thumb is
        // to each end.
        if (this.type == 1) {
            fillEffect(canvas, px, py, this.minx + this.currentRadius, this.maxx - this.currentRadius);
        } else {
            shadowEffect(canvas, px, py);
        }
    }
}
