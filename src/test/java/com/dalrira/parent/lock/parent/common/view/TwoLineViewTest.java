package com.dalrira.parent.lock.parent.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.AppContext;
import com.dalrira.parent.lock.parent.util.ClickUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The list rows: TwoLineView reads its texts by styleable index, and ViewWithSwitcher's row click. */
@RunWith(RobolectricTestRunner.class)
public class TwoLineViewTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AppContext.init(context);
    }

    @Test
    public void showsTitleAndResultFromAttributes_andHidesAnEmptySummary() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tlTitle, "上学日")
                .addAttribute(R.attr.tlResult, "2小时")
                .build();
        TwoLineView view = new TwoLineView(context, attrs);

        assertEquals("上学日", view.getTitle().getText().toString());
        assertEquals("2小时", view.getResult().getText().toString());
        assertEquals(View.GONE, view.binding.tvSummary.getVisibility());
        view.setSummary("每天");
        assertEquals(View.VISIBLE, view.binding.tvSummary.getVisibility());
    }

    /** The row's click wrapper and a listener inside it both check for fast taps: one tap still runs the listener once. */
    @Test
    public void oneTapRunsAFastClickCheckingListener_andATapWithinHalfASecondIsDropped() throws Exception {
        TwoLineView row = new TwoLineView(context, null);
        int[] ran = {0};
        row.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) ran[0]++;
        });
        // ClickUtils keeps the last tap's time across the tests of this JVM, whose clocks each start afresh.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));

        row.performClick();
        assertEquals(1, ran[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        row.performClick();
        assertEquals(1, ran[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        row.performClick();
        assertEquals(2, ran[0]);
        last.setLong(null, 0L);
    }

    @Test
    public void switcherRowClickFlipsTheSwitchBeforeTheListenerRuns() {
        ViewWithSwitcher row = new ViewWithSwitcher(context, null);
        List<Boolean> seen = new ArrayList<>();
        row.setOnClickListener(v -> seen.add(row.isChecked()));

        row.performClick();

        assertTrue(row.isChecked());
        assertEquals(1, seen.size());
        assertTrue(seen.get(0));
    }

    @Test
    public void setCheckedStateDoesNotTellTheCheckedListener() {
        ViewWithSwitcher row = new ViewWithSwitcher(context, null);
        List<Boolean> changes = new ArrayList<>();
        row.setOnCheckedChangedL((button, checked) -> changes.add(checked));

        row.setCheckedState(true);
        assertTrue(row.isChecked());
        assertTrue(changes.isEmpty());

        row.setChecked(false);
        assertFalse(row.isChecked());
        assertEquals(1, changes.size());
    }
}
