package app.core.schedule.support;

import android.content.Context;

import app.core.schedule.listener.OnDataChangedListener;

/**
 * Whether the schedule holds edits not yet shared with the family (the sync button is enabled
 * then), the data waiting to be shared, and who to tell when the courses change.
 */
public class SyncState {
    private static SyncState instance;
    private boolean modified;
    private Object pendingData;
    private OnDataChangedListener listener;

    public static synchronized SyncState getInstance(Context context) {
        if (instance == null) {
            instance = new SyncState();
        }
        return instance;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setPendingData(Object pendingData) {
        this.pendingData = pendingData;
    }

    public void setDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    /** Tells the listener (the open week grid) that the courses changed elsewhere. */
    public void notifyChanged(String what) {
        if (listener != null) {
            listener.onChanged(what);
        }
    }
}
