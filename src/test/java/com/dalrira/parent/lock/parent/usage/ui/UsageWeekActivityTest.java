package com.dalrira.parent.lock.parent.usage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dalrira.parent.lock.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The weekly report screen draws its pie (each slice in its colour) and its line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsageWeekActivityTest {

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theWeekScreenDrawsThePieSlicesAndTheLine() {
        UsageWeekActivity activity = Robolectric.buildActivity(UsageWeekActivity.class).setup().get();

        Bitmap pie = draw(activity.findViewById(R.id.pie_chart));
        float cx = pie.getWidth() / 2f, cy = pie.getHeight() / 2f, d = Math.min(cx, cy) / 2;
        // Slices of 11, 22, 33 and 34 per cent, clockwise from 12 o'clock: one point inside each.
        int[] degrees = {20, 80, 180, 300};
        String[] colours = {"#20B2AA", "#ff80FF", "#6A5ACD", "#D9B300"};
        for (int i = 0; i < degrees.length; i++) {
            double a = Math.toRadians(degrees[i]);
            int x = (int) (cx + Math.sin(a) * d), y = (int) (cy - Math.cos(a) * d);
            assertEquals("slice " + i, Color.parseColor(colours[i]), pie.getPixel(x, y));
        }

        Bitmap line = draw(activity.findViewById(R.id.line_chart));
        int drawn = 0;
        for (int x = 0; x < line.getWidth(); x++) {
            for (int y = 0; y < line.getHeight(); y++) {
                if (Color.alpha(line.getPixel(x, y)) != 0) drawn++;
            }
        }
        assertTrue("line drawn", drawn > 100);
    }
}
