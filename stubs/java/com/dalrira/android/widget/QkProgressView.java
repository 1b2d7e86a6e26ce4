// Small working replacement for the maker's UI toolkit progress spinner (outside code, not the maker's own):
// a platform indeterminate ProgressBar.
package com.dalrira.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class QkProgressView extends ProgressBar {
    private int type;
    private int strokeSize;

    public QkProgressView(Context context) {
        this(context, null);
    }

    public QkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** The toolkit's spinner style; the platform spinner keeps its own look. */
    public void setType(int type) {
        this.type = type;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public void setAutoStart(boolean autoStart) {
        if (autoStart) start();
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }
}
