// Small working replacement for the maker's UI toolkit popup window (outside code, not the maker's own): a platform PopupWindow.
package com.dalrira.android.widget;

import android.content.Context;
import android.view.Window;
import android.widget.PopupWindow;

public class QKPopouWindow extends PopupWindow {
    private Window parentWindow;

    public QKPopouWindow(Context context) {
        super(context);
    }

    public QKPopouWindow(Context context, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
    }

    /** The window the popup belongs to. */
    public void setParentWindow(Window window) {
        parentWindow = window;
    }
}
