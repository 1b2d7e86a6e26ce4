package com.dalrira.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.schedule.support.SectionTimeStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseTimeSetActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    static void collectPickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Picking a new start for 第1节 and saving stores the course times and returns 101. */
    @Test
    public void editsAndSavesTheCourseTimes() {
        CourseTimeSetActivity activity = Robolectric.buildActivity(CourseTimeSetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.time_set_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(7);
        pickers.get(1).setValue(50);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.section_time);
        assertEquals("07:50-08:45", time.getText().toString());
        activity.findViewById(R.id.time_set_save).performClick();
        assertEquals("07:50", SectionTimeStore.getInstance().getStarts()[0]);
        assertEquals(101, shadowOf(activity).getResultCode());
    }
}
