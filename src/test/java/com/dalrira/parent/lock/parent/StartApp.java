package com.dalrira.parent.lock.parent;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.service.PushChannel;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in server, then the app under Robolectric from its
 * launcher activity as Android's launcher would, follows each activity the app starts, writes each
 * screen as a PNG under target/screens and prints its visible texts (a shown dialog or popup drawn
 * over the activity, its texts on a line of its own). A script (-Dscript=FILE) gives
 * the user's actions, one a line: "tap ID-OR-TEXT" (a text in a row of a list taps that row; a disabled control is left as it is), "type ID TEXT",
 * "item LIST-ID N" (taps row N of a list), "hold ID-OR-TEXT" or "hold LIST-ID N" (a long press; LIST-ID "list": the list on screen that has no id), "wheel ID ITEM"
 * (turns a wheel picker to the item with that label, or that number; ID a number: the n-th wheel of the top window), "draw ID CELL..." (drags a finger through cells 0-8 of a pattern
 * view), "pick FILE" (the platform's picture picker hands FILE back), "code ID PHONE" (types the SMS code the
 * stand-in server last sent to PHONE), "page PAGER-ID N", "allow" (the user allows the permissions last asked
 * for), "back", "wait MS", "screen off|on" (the phone's screen), "launch" (the app's pages closed, it starts
 * again from its icon), "open CLASS" (starts one of the app's activities), "push JSON" (the push
 * SDK stand-in delivers one push), "post PATH JSON" (another device posts to the stand-in server, e.g.
 * the child's "post standin/child/deviceData {...}"). Views are looked for in the topmost window first
 * (popups, dialogs, then the activity). An implicit intent that the app's manifest resolves is followed as an explicit
 * one. After each step the pushes the stand-in server queued for the logged-in parent are delivered, and the
 * services the app started are run.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp")
public class StartApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The app's running services by class, and the last start id each was given. */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Map<String, Integer> startIds = new HashMap<>();
    /** The last picture request (ACTION_PICK / GET_CONTENT) no activity of the app answers, and who asked. */
    private Intent picker;
    private Activity pickerFor;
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
        if (line.isEmpty() || line.startsWith("#") || stack.isEmpty() && !line.equals("launch")) return;
        System.out.println("> " + line);
        act(line);
        settle();
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void act(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Application app = ApplicationProvider.getApplicationContext();
        if (w[0].equals("launch")) {
            if (!stack.isEmpty()) stack.peek().pause().stop();
            while (!stack.isEmpty()) stack.pop().destroy();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            return;
        }
        Activity top = stack.peek().get();
        List<View> windows = windows();
        switch (w[0]) {
            case "tap":
                View v = find(windows, line.substring(4).trim());
                if (v == null) System.out.println("  (no view " + line.substring(4).trim() + ")");
                else if (!v.isEnabled()) System.out.println("  (view " + line.substring(4).trim() + " is disabled)");
                else if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                    AdapterView<?> av = (AdapterView<?>) v.getParent();
                    int n = av.getPositionForView(v);
                    av.performItemClick(v, n, av.getItemIdAtPosition(n));
                } else v.performClick();
                break;
            case "hold":
                View held = find(windows, w.length > 2 && w[2].matches("\\d+") ? w[1] : line.substring(5).trim());
                if (held == null && "list".equals(w[1])) held = onScreenList(windows.get(windows.size() - 1));
                if (held instanceof RecyclerView && w.length > 2 && w[2].matches("\\d+")) held = row((RecyclerView) held, Integer.parseInt(w[2]));
                if (held == null) System.out.println("  (no view " + line.substring(5).trim() + ")");
                else held.performLongClick();
                break;
            case "wheel":
                View wheel = w[1].matches("\\d+") ? wheel(windows.get(windows.size() - 1), new int[]{Integer.parseInt(w[1])}) : find(windows, w[1]);
                if (!(wheel instanceof NumberPicker) || w.length < 3) { System.out.println("  (no wheel " + w[1] + ")"); break; }
                NumberPicker np = (NumberPicker) wheel;
                String[] labels = np.getDisplayedValues();
                int value = labels == null ? Integer.parseInt(w[2]) : np.getMinValue() + java.util.Arrays.asList(labels).indexOf(w[2]);
                if (value < np.getMinValue() || value > np.getMaxValue()) { System.out.println("  (no item " + w[2] + ")"); break; }
                java.lang.reflect.Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                turn.setAccessible(true);
                turn.invoke(np, value, true);
                break;
            case "draw":
                View pad = find(windows, w[1]);
                if (pad == null) System.out.println("  (no view " + w[1] + ")");
                else draw(pad, line.split("\\s+"));
                break;
            case "pick":
                File picked = new File(line.substring(4).trim()).getAbsoluteFile();
                if (picker == null || !picked.isFile()) {
                    System.out.println("  (no picture asked for, or no file " + picked + ")");
                    break;
                }
                shadowOf(pickerFor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
                picker = null;
                break;
            case "js":
                // The page's script calls the app's bridge and reads its answer: js usage_webview Usagepages.getAppList
                String[] call = line.split("\\s+", 4);
                View page = find(windows, w[1]);
                Object bridge = page instanceof android.webkit.WebView ? shadowOf((android.webkit.WebView) page).getJavascriptInterface(call[2].split("\\.")[0]) : null;
                java.lang.reflect.Method method = null;
                for (java.lang.reflect.Method m : bridge == null ? new java.lang.reflect.Method[0] : bridge.getClass().getMethods())
                    if (m.getName().equals(call[2].split("\\.")[1]) && m.getParameterCount() == (call.length > 3 ? 1 : 0)) method = m;
                if (method == null) { System.out.println("  (no page " + w[1] + " or no bridge call " + call[2] + ")"); break; }
                // the text goes to the method as its parameter's type, as the page's script hands it
                Class<?> type = call.length > 3 ? method.getParameterTypes()[0] : null;
                Object[] arg = type == null ? new Object[0] : new Object[]{type == int.class ? (Object) Integer.valueOf(call[3]) : type == long.class
                        ? (Object) Long.valueOf(call[3]) : type == boolean.class ? (Object) Boolean.valueOf(call[3]) : call[3]};
                System.out.println("  = " + method.invoke(bridge, arg));
                break;
            case "open":
                open(new Intent().setClassName(app, w[1]));
                break;
            case "screen":
                app.sendBroadcast(new Intent("on".equals(w[1]) ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
                if ("on".equals(w[1])) stack.peek().restart().resume();
                else stack.peek().pause().stop();
                break;
            case "item":
                View list = find(windows, w[1]);
                if (!tapRow(list, w.length > 2 ? Integer.parseInt(w[2]) : 0)) System.out.println("  (no list " + w[1] + " or no such row)");
                break;
            case "push":
                PushChannel.deliver(ApplicationProvider.getApplicationContext(), line.substring(4).trim());
                break;
            case "post":
                System.out.println("  " + post(w[1], w.length > 2 ? w[2] : "{}"));
                break;
            case "type":
                View e = find(windows, w[1]);
                if (e instanceof EditText) ((EditText) e).setText(w.length > 2 ? w[2] : "");
                else System.out.println("  (no field " + w[1] + ")");
                break;
            case "code":
                View c = find(windows, w[1]);
                String sms = w.length > 2 ? stubs.server.MainRoutes.smsCode(server, w[2]) : null;
                if (c instanceof EditText && sms != null) ((EditText) c).setText(sms);
                else System.out.println("  (no field " + w[1] + " or no code sent to that phone)");
                break;
            case "page":
                View p = find(windows, w[1]);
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
                View window = windows.get(windows.size() - 1);
                if (window == top.getWindow().getDecorView()) {
                    top.onBackPressed();
                    break;
                }
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                Thread.sleep(Long.parseLong(w[1]));
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(w[1])));
                break;
            default:
                System.out.println("  (unknown action)");
        }
    }

    /**
     * Lets the main looper and the app's background work run, delivers the pushes queued for the
     * logged-in parent, then follows started and finished activities.
     */
    private void settle() throws Exception {
        idle();
        Context app = ApplicationProvider.getApplicationContext();
        long uid = com.dalrira.parent.lock.parent.util.TimeUtil.getUid();
        List<String> pushes = uid == 0 ? new ArrayList<>() : server.takePushes(uid);
        for (String push : pushes) {
            System.out.println("  (push " + push + ")");
            PushChannel.deliver(app, push);
        }
        if (!pushes.isEmpty()) idle();
        Intent next;
        while ((next = shadowOf((Application) app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY);
                if (ri == null || ri.activityInfo == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
                    if (Intent.ACTION_PICK.equals(next.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                        picker = next;
                        pickerFor = top();
                        System.out.println("  (picture asked for: " + next + ")");
                    } else System.out.println("  (implicit intent " + next + ")");
                    continue;
                }
                next.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
            open(next);
        }
        // Finished activities under the top one (e.g. the app closing all its pages) are destroyed.
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c != stack.peek() && c.get().isFinishing()) {
                c.destroy();
                it.remove();
            }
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
        if (services((Application) app)) idle();
        if (!stack.isEmpty()) show(stack.peek().get());
    }

    /**
     * Runs the services the app started, as Android would: one instance of each, created at its
     * first start, each start a command; destroys those stopped (stopService, or stopSelf with the
     * last start id). True when a service was started.
     */
    @SuppressWarnings("unchecked")
    private boolean services(Application app) {
        boolean started = false;
        Intent s;
        while ((s = shadowOf(app).getNextStartedService()) != null) {
            started = true;
            if (s.getComponent() == null) {
                ResolveInfo ri = app.getPackageManager().resolveService(s, 0);
                if (ri == null || ri.serviceInfo == null || !app.getPackageName().equals(ri.serviceInfo.packageName)) {
                    System.out.println("  (implicit service intent " + s + ")");
                    continue;
                }
                s = new Intent(s).setClassName(ri.serviceInfo.packageName, ri.serviceInfo.name);
            }
            String cls = s.getComponent().getClassName();
            System.out.println("  (service " + cls + " " + s.getAction() + ")");
            try {
                ServiceController<? extends Service> c = services.get(cls);
                if (c == null) services.put(cls, c = Robolectric.buildService((Class<Service>) Class.forName(cls), s).create());
                startIds.merge(cls, 1, Integer::sum);
                c.withIntent(s).startCommand(0, startIds.get(cls));
            } catch (Exception | LinkageError e) {
                System.out.println("  (service " + cls + " failed: " + e + ")");
            }
        }
        while ((s = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> c = s.getComponent() == null ? null : services.remove(s.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        for (Iterator<Map.Entry<String, ServiceController<? extends Service>>> it = services.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ServiceController<? extends Service>> e = it.next();
            org.robolectric.shadows.ShadowService shadow = shadowOf(e.getValue().get());
            int id = Math.max(shadow.getStopSelfId(), shadow.getStopSelfResultId());
            if (shadow.isStoppedBySelf() && (id == 0 || id == startIds.get(e.getKey()))) {
                e.getValue().destroy();
                it.remove();
            }
        }
        return started;
    }

    /** Drags a finger through cells (0-8, row by row) of a pattern view's 3 x 3 grid, a square centred in the view. */
    private static void draw(View pad, String[] w) {
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 2; i < w.length; i++) {
            int n = Integer.parseInt(w[i]);
            float x = (pad.getWidth() - 3 * cell) / 2 + cell * (n % 3 + 0.5f);
            float y = (pad.getHeight() - 3 * cell) / 2 + cell * (n / 3 + 0.5f);
            pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, i == 2 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == w.length - 1) pad.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Another device's request to the stand-in server; its reply. */
    private String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("== " + cls.getName());
    }

    /** The screen: the activity with its dialogs and popups drawn over it, each window's texts on a line. */
    private android.widget.Toast lastToast;

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            List<String> texts = new ArrayList<>();
            collect(window, texts);
            if (window == root) {
                System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
                root.draw(canvas);
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            boolean popup = lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
            System.out.println("  [" + (popup ? "popup" : "dialog") + "] " + String.join(" | ", texts));
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at, root.getLayoutDirection());
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  [toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        lastToast = toast;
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

    /**
     * The top activity's shown windows, bottom to top: its own, then its dialogs and the popups over
     * them (the window manager's views whose token is the activity's or one of its windows').
     */
    private List<View> windows() {
        Activity top = top();
        View decor = top.getWindow().getDecorView();
        Set<IBinder> tokens = new HashSet<>();
        if (top.getWindow().getAttributes().token != null) tokens.add(top.getWindow().getAttributes().token);
        if (decor.getWindowToken() != null) tokens.add(decor.getWindowToken());
        List<View> out = new ArrayList<>();
        out.add(decor);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window == decor || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            if (!tokens.contains(((WindowManager.LayoutParams) window.getLayoutParams()).token)) continue;
            if (window.getWindowToken() != null) tokens.add(window.getWindowToken());
            if (window.getVisibility() == View.VISIBLE) out.add(window);
        }
        return out;
    }

    /** A view in the topmost window that has it. */
    private static View find(List<View> windows, String key) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = find(windows.get(i), key);
            if (v != null) return v;
        }
        return null;
    }

    /** The first list (RecyclerView) of a window that is on screen, for lists that have no id. */
    private static View onScreenList(View v) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return null;
        if (v instanceof RecyclerView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = onScreenList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The n-th shown wheel picker (counted from 0) of a window, for wheels that have no id. */
    private static View wheel(View v, int[] n) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof NumberPicker) return n[0]-- == 0 ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = wheel(((ViewGroup) v).getChildAt(i), n);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Row N of a list, scrolled into view. */
    private static View row(RecyclerView rv, int n) {
        if (rv.getAdapter() == null || n >= rv.getAdapter().getItemCount()) return null;
        rv.scrollToPosition(n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
        return h == null ? null : h.itemView;
    }

    /** Taps row N of a list as a user taps it: a RecyclerView's row (scrolled to), an AdapterView's item. */
    private static boolean tapRow(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            View row = row(rv, n);
            if (row == null) return false;
            View target = row.hasOnClickListeners() || row.isClickable() ? row : firstClickable(row);
            (target != null ? target : row).performClick();
            return true;
        }
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            if (av.getAdapter() == null || n >= av.getAdapter().getCount()) return false;
            if (av instanceof ListView) {
                ((ListView) av).setSelection(n);
                av.measure(View.MeasureSpec.makeMeasureSpec(av.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(av.getHeight(), View.MeasureSpec.EXACTLY));
                av.layout(av.getLeft(), av.getTop(), av.getRight(), av.getBottom());
            }
            View row = av.getChildAt(n - av.getFirstVisiblePosition());
            av.performItemClick(row, n, av.getItemIdAtPosition(n));
            return true;
        }
        return false;
    }

    private static View firstClickable(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.isClickable() || v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = firstClickable(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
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

    /** A row of a list: a child of an AdapterView or a RecyclerView. */
    private static boolean inList(View v) {
        return v.getParent() instanceof AdapterView || v.getParent() instanceof RecyclerView;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View && !inList(c)) c = (View) c.getParent();
            return c.isClickable() || inList(c) ? c : v;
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
