package com.dalrira.parent.lock.parent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrira.parent.lock.parent.login.LoginActivity;
import com.dalrira.parent.lock.parent.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app as the manifest joins it, driven like the start command: start, guide, login by SMS code, binding, main. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartToMainTest {

    private final StartApp app = new StartApp();

    @After
    public void stopServer() {
        if (app.server != null) app.server.stop();
    }

    private void steps(String... lines) throws Exception {
        for (String line : lines) app.step(line);
    }

    @Test
    public void guideLoginAndBindingReachTheMainScreen_andLoggingInAgainReturnsToTheChild() throws Exception {
        System.setProperty("out", "target/screens-e2e");
        app.launch();
        steps("wait 600", "page view_pager 2", "tap guide_confirm", "wait 500",
                "type login_number 13800138000", "tap login_get_verification_code", "wait 300",
                "type login_verification_code 000000", "tap privacy_check_box", "tap login_button", "wait 500");
        assertTrue("a wrong code keeps the user on login", app.top() instanceof LoginActivity);
        assertTrue("the refusal came back: login can be tried again", app.top().findViewById(R.id.login_button).isEnabled());

        steps("code login_verification_code 13800138000", "tap login_button", "wait 500",
                "tap scan_btn_enter", "allow", "type zxing_capture_text http://127.0.0.1/bind?child=10001",
                "tap zxing_capture_done", "wait 500", "wait 500", "tap 确定", "wait 1000", "tap 爸爸", "wait 1000");
        Activity main = app.top();
        assertTrue("on " + main, main instanceof MainActivity);
        for (int id : new int[]{R.id.ll_menu_usage_page, R.id.ll_menu_parent_page, R.id.ll_menu_notification_page, R.id.ll_menu_person_page}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_tab_widget)).getAdapter().getCount());

        // Logging out and in again with the same account returns to the main screen with the bound child in its title.
        steps("tap 我的", "wait 500", "tap 13800138000", "wait 500", "tap 退出", "wait 500", "tap 退出", "wait 1000",
                "type login_number 13800138000", "tap login_get_verification_code", "wait 300",
                "code login_verification_code 13800138000", "tap privacy_check_box", "tap login_button", "wait 1000");
        main = app.top();
        assertTrue("on " + main, main instanceof MainActivity);
        assertEquals("小明", ((TextView) main.findViewById(R.id.title_bar).findViewById(R.id.title)).getText().toString());
    }
}
