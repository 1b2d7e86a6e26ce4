package app.core.schedule.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The course colours: a palette, and each lesson name's colour (the names of the lesson list get
 * theirs when the week grid first opens).
 */
public class SubjectColorMap {
    private static final SubjectColorMap instance = new SubjectColorMap();
    private static final int[] PALETTE = {0xFF5B8FF9, 0xFF61DDAA, 0xFFF6BD16, 0xFFE8684A, 0xFF6DC8EC,
            0xFF9270CA, 0xFFFF9D4D, 0xFF269A99, 0xFFFF99C3, 0xFF7262FD};
    private Map<String, Integer> colorMap = new HashMap<>();

    public static SubjectColorMap getInstance() {
        return instance;
    }

    public int[] getPalette() {
        return PALETTE;
    }

    public int getColor(int index) {
        return PALETTE[index % PALETTE.length];
    }

    public Map<String, Integer> getColorMap() {
        return colorMap;
    }

    public Map<String, Integer> getDefaultColors() {
        return colorMap;
    }

    public void setColorMap(Map<String, Integer> colorMap) {
        this.colorMap = colorMap;
    }
}
