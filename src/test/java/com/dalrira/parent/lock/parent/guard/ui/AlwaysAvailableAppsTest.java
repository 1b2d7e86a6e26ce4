package com.dalrira.parent.lock.parent.guard.ui;

import static com.dalrira.parent.lock.parent.StandInSession.until;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.StandInSession;
import com.dalrira.parent.lock.parent.main.AppDataBase;
import com.dalrira.parent.lock.parent.devices.DeviceRepository;
import com.dalrira.parent.lock.parent.receiver.AppInstallRepository;
import com.dalrira.parent.lock.parent.util.DataRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The apps manager's 随时可用 -> 添加 page for child 10001 (阅读 always available, 小游戏 entertainment), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AlwaysAvailableAppsTest {
    private StandInSession session;

    @After
    public void tearDown() {
        session.stop();
        if (AppDataBase.INSTANCE != null) {
            AppDataBase.INSTANCE.close();
            AppDataBase.INSTANCE = null;
        }
    }

    /** The rows as shown: a section's title, or an app's name. */
    private static String rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.section_title);
            out.add((title.getVisibility() == View.VISIBLE ? title : (TextView) row.findViewById(R.id.app_name)).getText().toString());
        }
        return String.join("|", out);
    }

    @Test
    public void anAddedAppIsAcceptedForTheCurrentChildAndListedAsAdded() throws Exception {
        session = new StandInSession(AppInstallRepository.class, DeviceRepository.class, DataRepository.class);
        // The app's DataRepository keeps the database it was first made with (another test's, in this JVM).
        ParentApplication.Companion.setDataRepository(DataRepository.getInstance(ParentApplication.getInstance().getDatabase()));
        StandInSession.signIn(session.login("13900000024"));
        StandInSession.bindChild(10001);
        AppInstallRepository.Companion.getInstance().fetchChildAppList(10001);
        until(() -> ParentApplication.getInstance().getDatabase().appInfoDao().getAll().size(), n -> n == 2);
        Bundle category = new Bundle();
        category.putInt("require_category", 1);
        RecyclerView list = Robolectric.buildActivity(OtherTimeSettingActivity.class,
                new Intent().putExtra("fragment_type", 2).putExtra("fragment_bundle", category)).setup().get()
                .findViewById(R.id.recycler_view);
        until(() -> rows(list), r -> r.equals("已添加的应用|阅读|其他应用|小游戏"));

        list.getChildAt(3).findViewById(R.id.app_action).performClick();

        until(() -> rows(list), r -> r.equals("已添加的应用|小游戏|阅读"));
    }
}
