package app.core.schedule.listener;

/** Told when the schedule's courses change. */
public interface OnDataChangedListener {
    void onChanged(String str);
}
