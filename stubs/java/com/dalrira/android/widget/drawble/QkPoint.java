// Small working replacement for the maker's UI toolkit point (outside code, not the maker's own).
package com.dalrira.android.widget.drawble;

public class QkPoint {
    public float x;
    public float y;

    public QkPoint() {}

    public QkPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
