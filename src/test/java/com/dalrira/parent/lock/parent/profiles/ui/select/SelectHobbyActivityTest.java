package com.dalrira.parent.lock.parent.profiles.ui.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The hobby picker of the child's details: chips from hobby.json, the choice returned comma-joined. */
@RunWith(RobolectricTestRunner.class)
public class SelectHobbyActivityTest {

    @Test
    public void tappedHobbyIsAddedToThePreviousOnes() {
        AppContext.init(ApplicationProvider.getApplicationContext());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SelectHobbyActivity.class)
                .putExtra("oldValue", "阅读");
        ActivityController<SelectHobbyActivity> controller =
                Robolectric.buildActivity(SelectHobbyActivity.class, intent).setup();
        SelectHobbyActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.select_hobby_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // hobby.json: 阅读, 写作, 书法, 绘画 ...
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        activity.findViewById(R.id.dialog_interest_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("阅读,绘画", shadowOf(activity).getResultIntent().getStringExtra("hobby"));
    }
}
