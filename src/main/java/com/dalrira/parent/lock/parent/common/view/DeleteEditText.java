/*
 * Shows a clear icon at the end of the field, or at the start in right-to-left locales, while the
 * field is enabled, focused and not empty, and clears the text when a tap lifts inside that icon.
 * init loads the icon, sets the background selector, and installs a focus handler and a text
 * watcher. Both of these call updateClearButton, so the icon follows focus and text. Focus changes
 * also go to an optional focus listener and start a transition on the background's focused
 * drawable. Text changes go to an optional text listener.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.ReflectUtils;

import java.util.Locale;

public class DeleteEditText extends AppCompatEditText
{
    private Context context;

    /**
     * The clear icon. It is taken from the right-hand compound drawable given in layout
     * attributes, or loaded from a resource when none is given, and it is kept even while hidden.
     */
    private Drawable clearDrawable = null;

    private OnFocusChangedListener focusChangedListener;

    private OnTextChangedListener textChangedListener = null;

    /**
     * Read once in init from the default locale. It decides which side the icon is placed on and
     * which band of the width a tap must hit.
     */
    private boolean isRtl;

    /**
     * 焦点改变
     */
    public interface OnFocusChangedListener
    {
        void onFocusChanged(View v, boolean hasFocus);
    }

    public DeleteEditText(Context context)
    {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 更新StateDrawable
     */
    private void updateStateDrawable(View v, boolean hasFocus)
    {
        // Finds the background's focused-state child through reflection and, on focus gain, starts
        // its 300 ms transition. Nothing happens when the background is not a StateListDrawable.
        Drawable stateDrawable;
        int edgeIndex;

        Drawable backgroud = v.getBackground();

        if (backgroud instanceof StateListDrawable) {

            StateListDrawable stateListDrawable = (StateListDrawable) backgroud;

            // The index lookup is reached under a different method name from Android Q onward, so
            // the name is chosen by SDK level. Both are given the state set {state_focused}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                edgeIndex = (Integer) ReflectUtils.invokeMethod(stateListDrawable, "findStateDrawableIndex", new Class<?>[] { int[].class }, new Object[] { new int[] { android.R.attr.state_focused } });
            } else {
                edgeIndex = (Integer) ReflectUtils.invokeMethod(stateListDrawable, "getStateDrawableIndex", new Class<?>[] { int[].class }, new Object[] { new int[] { android.R.attr.state_focused } });
            }

            if (edgeIndex >= 0) {
                stateDrawable = (Drawable) ReflectUtils.invokeMethod(stateListDrawable,
                        "getStateDrawable", new Class[]{int.class}, new Object[]{edgeIndex});
            } else {
                stateDrawable = null;
            }

            if (hasFocus) {
                if (stateDrawable instanceof TransitionDrawable) {
                    ((TransitionDrawable)stateDrawable).startTransition(300);
                }
            }
        }
    }

    /**
     * 初始化，设置图标TextWatcher
     */
    private void init()
    {
        isRtl = (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL);
        // Compound drawables come back in left, top, right, bottom order, so index 2 is the
        // right-hand drawable.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getDrawable(R.drawable.contacts_search_btn_clear);
        }
        // setCompoundDrawables draws with the drawable's current bounds, so without this the icon
        // would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setBackgroundResource(R.drawable.people_contacts_edittext_bg_selector);
        // Lets a tap give the field focus, which the icon needs before it can appear.
        setFocusableInTouchMode(true);

        setOnFocusChangeListener(new FocusChangeHandler());
        addTextChangedListener(new ClearTextWatcher());
    }

    /**
     * 更新删除按钮
     */
    private void updateClearButton()
    {
        // The icon shows only when all three conditions hold. For example, a focused field holding
        // "a" shows it, and deleting that character hides it again.
        if (isEnabled() && hasFocus() && getText().toString().length() > 0) {
            if (isRtl) {
                setCompoundDrawables(clearDrawable, null, null, null);
            } else {
                setCompoundDrawables(null, null, clearDrawable, null);
            }
        } else {
            // Clears all four compound drawables, not only the icon.
            setCompoundDrawables(null, null, null, null);
        }
    }

    private class FocusChangeHandler implements OnFocusChangeListener
    {
        @Override
        public void onFocusChange(View event, boolean hasFocus)
        {
            if (focusChangedListener != null) {
                focusChangedListener.onFocusChanged(event, hasFocus);
            }
            updateStateDrawable(event, hasFocus);
            updateClearButton();
        }
    }

    /**
     * 用来判断是否有输入文字
     */
    private class ClearTextWatcher implements TextWatcher
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Runs on every edit, so the icon follows the text, and the text listener gets the new
            // contents after the icon update.
            updateClearButton();
            dispatchTextChanged(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void afterTextChanged(Editable editable) { }
    }

    /**
     * 设置焦点监听器
     * @param l focusChangeListener
     */
    public void setOnFocusChanged(OnFocusChangedListener l)
    {
        focusChangedListener = l;
    }

    public interface OnTextChangedListener
    {
        void onTextChanged(CharSequence s);
    }

    private void dispatchTextChanged(CharSequence s)
    {
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(s);
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener l)
    {
        textChangedListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null) {
            boolean isInnerWidth;
            // Example, left-to-right: a width of 500, an end padding of 10 and a 40-pixel icon
            // with no drawable padding give a total end padding of 50, so the band is x between
            // 450 and 490. When the icon is hidden both paddings are equal and the band is empty.
            int drawableStart = getWidth() - getTotalPaddingEnd();
            int drawableEnd = getWidth() - getPaddingEnd();

            if (isRtl) {
                // In right-to-left mode the icon sits at the start, where the end padding also
                // lies, so the band runs from the plain end padding to the total end padding.
                drawableStart = getPaddingEnd();
                drawableEnd = getTotalPaddingEnd();
            }

            isInnerWidth = ((event.getX() > drawableStart) && (event.getX() < drawableEnd));

            if (isInnerWidth) {
                setText("");
                // Turning the lift into a cancel keeps the superclass from treating it as a
                // completed tap such as a click.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }

        }
        return super.onTouchEvent(event);
    }
}
