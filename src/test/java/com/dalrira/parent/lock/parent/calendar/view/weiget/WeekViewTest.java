package com.dalrira.parent.lock.parent.calendar.view.weiget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.util.AttributeSet;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeekViewTest {

    /** WeekView reads its attributes by index: 0 the colour, 1 the size, 2 the seven labels. */
    @Test
    public void readsColourSizeAndLabelsByIndex() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.weekColor, "#FF0000")
                .addAttribute(R.attr.weekSize, "20px")
                .addAttribute(R.attr.weekText, "M.T.W.T.F.S.S")
                .build();
        WeekView view = new WeekView(ApplicationProvider.getApplicationContext(), attrs);
        assertEquals(Color.RED, view.textColor);
        assertEquals(20, view.textSize);
        assertArrayEquals(new String[]{"M", "T", "W", "T", "F", "S", "S"}, view.weekLabels);
    }

    /** Any other number of labels keeps the default week. */
    @Test
    public void keepsDefaultLabelsUnlessSeven() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.weekText, "A.B").build();
        WeekView view = new WeekView(ApplicationProvider.getApplicationContext(), attrs);
        assertEquals("一", view.weekLabels[0]);
    }
}
