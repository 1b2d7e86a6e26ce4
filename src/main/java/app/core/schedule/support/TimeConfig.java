package app.core.schedule.support;

/**
 * The course times the week grid shows, read from SectionTimeStore; reload() after they change.
 */
public class TimeConfig {
    public static String[] starts;
    public static String[] ends;
    public static boolean shown;

    public static void reload() {
        SectionTimeStore store = SectionTimeStore.getInstance();
        starts = store.getStarts();
        ends = store.getEnds();
        shown = store.isEnabled();
    }
}
