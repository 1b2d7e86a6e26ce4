package com.dalrira.parent.lock.parent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, then the app under Robolectric from its
 * launcher activity as Android's launcher would, follows each activity the app starts, writes each
 * screen as a PNG under target/screens and prints its visible texts. A script (-Dscript=FILE) gives
 * the user's actions, one a line: "tap ID-OR-TEXT", "type ID TEXT",
 * "code ID PHONE" (types the SMS code the stand-in server last sent to PHONE), "page PAGER-ID N",
 * "allow" (the user allows the permissions last asked for), "back", "wait MS".
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    StandInServer server;

    @Test
    public void start() throws Exception {
        launch();
        try {
            String script = System.getProperty("script");
            List<String> lines = script == null ? new ArrayList<>()
                    : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
            for (String line : lines) {
                step(line);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the stand-in server, then the app from its launcher activity (or -Dactivity=CLASS). */
    void launch() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("parent.server.url", server.baseUrl());
        Context context = ApplicationProvider.getApplicationContext();
        String activity = System.getProperty("activity");
        Intent launch = activity != null ? new Intent().setClassName(context, activity)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open(launch);
        settle();
    }

    /** One script line: the user's action, then the app settles and its screen is shown. */
    void step(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#") || stack.isEmpty()) return;
        System.out.println("> " + line);
        act(line);
        settle();
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void act(String line) throws InterruptedException {
        String[] w = line.split("\\s+", 3);
        Activity top = stack.peek().get();
        View root = top.getWindow().getDecorView();
        switch (w[0]) {
            case "tap":
                View v = find(root, line.substring(4).trim());
                if (v == null) System.out.println("  (no view " + line.substring(4).trim() + ")");
                else v.performClick();
                break;
            case "type":
                View e = find(root, w[1]);
                if (e instanceof EditText) ((EditText) e).setText(w.length > 2 ? w[2] : "");
                else System.out.println("  (no field " + w[1] + ")");
                break;
            case "code":
                View c = find(root, w[1]);
                String sms = w.length > 2 ? stubs.server.MainRoutes.smsCode(server, w[2]) : null;
                if (c instanceof EditText && sms != null) ((EditText) c).setText(sms);
                else System.out.println("  (no field " + w[1] + " or no code sent to that phone)");
                break;
            case "page":
                View p = find(root, w[1]);
                if (p instanceof androidx.viewpager.widget.ViewPager) ((androidx.viewpager.widget.ViewPager) p).setCurrentItem(Integer.parseInt(w[2]), false);
                else System.out.println("  (no pager " + w[1] + ")");
                break;
            case "allow":
                org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(top).getLastRequestedPermission();
                if (r == null) { System.out.println("  (no permission asked)"); break; }
                shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(r.requestedPermissions);
                top.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
                break;
            case "back":
                top.onBackPressed();
                break;
            case "wait":
                Thread.sleep(Long.parseLong(w[1]));
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(w[1])));
                break;
            default:
                System.out.println("  (unknown action)");
        }
    }

    /** Lets the main looper and the app's background work run, then follows started and finished activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("  (implicit intent " + next + ")");
                continue;
            }
            open(next);
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            if (stack.isEmpty()) break;
            try {
                shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                System.out.println("  (no result handed back: " + notForResult + ")");
            }
            stack.peek().restart().resume();
        }
        if (!stack.isEmpty()) show(stack.peek().get());
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("== " + cls.getName());
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Path dir = Paths.get(System.getProperty("out", "target/screens"));
        Files.createDirectories(dir);
        Path file = dir.resolve(String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }

    /** A view by its id name (R.id.NAME of the app or a library) or by its visible text. */
    private static View find(View root, String key) {
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        View v = id != 0 ? byId(root, id) : null;
        return v != null ? v : byText(root, key);
    }

    /** The first shown view with this id (pages of a pager may repeat ids in hidden copies). */
    private static View byId(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byId(g.getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = byText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
