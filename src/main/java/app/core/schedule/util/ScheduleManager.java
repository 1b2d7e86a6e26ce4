package app.core.schedule.util;

import app.core.schedule.support.SectionTimeStore;
import app.core.schedule.support.SyncState;

import com.dalrira.parent.lock.parent.util.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The course times being edited on the course time screen: initEditing copies the stored times,
 * the time picker changes the copy, save() stores it; release() ends the edit.
 */
public class ScheduleManager {
    private static final ScheduleManager instance = new ScheduleManager();

    /** The times as they were stored when the edit began. */
    public static class TimeSlots {
        public String[] starts;
        public String[] ends;
    }

    public TimeSlots timeSlots;
    private String[] starts = new String[0];
    private String[] ends = new String[0];
    private boolean enabled;
    private int selectedIndex = -1;
    private final Set<Integer> changed = new HashSet<>();

    public static ScheduleManager getInstance() {
        return instance;
    }

    public void initEditing(int position) {
        SectionTimeStore store = SectionTimeStore.getInstance();
        timeSlots = new TimeSlots();
        timeSlots.starts = store.getStarts();
        timeSlots.ends = store.getEnds();
        starts = timeSlots.starts.clone();
        ends = timeSlots.ends.clone();
        enabled = store.isEnabled();
        selectedIndex = position;
        changed.clear();
    }

    public void release() {
        changed.clear();
        selectedIndex = -1;
    }

    public int getSlotCount() {
        return starts.length;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getStartTime(int slot) {
        return starts[slot];
    }

    public String getEndTime(int slot) {
        return ends[slot];
    }

    public void setTime(int slot, String start, String end) {
        starts[slot] = start;
        ends[slot] = end;
    }

    /** Marks the slot as edited (startOnly: only its start moved). */
    public void setChanged(int slot, boolean startOnly) {
        changed.add(slot);
    }

    public boolean isChanged(int slot) {
        return changed.contains(slot);
    }

    /** Slots that end before they start or start before the previous one ends. */
    public List<Integer> getInvalidSlots() {
        List<Integer> invalid = new ArrayList<>();
        for (int i = 0; i < starts.length; i++) {
            if (starts[i].compareTo(ends[i]) >= 0 || (i > 0 && starts[i].compareTo(ends[i - 1]) < 0)) {
                invalid.add(i);
            }
        }
        return invalid;
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public void save() {
        SectionTimeStore.getInstance().save(starts, ends, enabled);
        timeSlots.starts = starts.clone();
        timeSlots.ends = ends.clone();
        AlarmState.reset();
        SyncState.getInstance(AppContext.getContext()).setModified(true);
    }

    /** True while the edited times still equal the stored ones (nothing to save). */
    public boolean hasChanges() {
        return timeSlots == null || (java.util.Arrays.equals(starts, timeSlots.starts)
                && java.util.Arrays.equals(ends, timeSlots.ends));
    }

    /** Resets the course times to the defaults (a new term). */
    public void clearCourses() {
        SectionTimeStore.getInstance().clear();
    }
}
