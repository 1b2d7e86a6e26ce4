// Small working replacement for the maker's UI toolkit geometry helper (outside code, not the maker's own).
package com.dalrira.android.widget.drawble;

public final class QkMath {
    private QkMath() {}

    /**
     * The point that lies the given fraction of the way along the line from (x1, y1) to (x2, y2);
     * with fromStart false the fraction is measured from (x2, y2).
     */
    public static QkPoint getLinePoint(float x1, float y1, float x2, float y2, float scale, boolean fromStart) {
        float s = fromStart ? scale : 1f - scale;
        return new QkPoint(x1 + (x2 - x1) * s, y1 + (y2 - y1) * s);
    }
}
