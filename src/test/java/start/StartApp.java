package start;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPendingIntent;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the app under Robolectric as Android would (manifest, Application, launcher activity),
 * then reads typed commands from a file (first argument) or standard input. It stands in for a phone's screen and
 * fingers: every screen it shows comes from the app's own classes. Commands: see README.md.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    public static void main(String[] args) throws Exception {
        // The app's servers: the local replacement, on the port the app's settings name, and the *.example hosts.
        stubs.server.AppServer server = new stubs.server.AppServer(stubs.server.AppServer.DEFAULT_PORT).start();
        stubs.server.AppServer.mapExampleHosts(server.port());
        if (args.length > 0 && !args[0].isEmpty()) System.setProperty("start.input", args[0]);
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    private Application app;

    @Test
    public void session() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A phone's clock reads today (Robolectric's starts in 1970), so the app's once-a-day rules (DateUtils.isToday)
        // compare its time stamps with today.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()));
        System.out.println("application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
        main.setClassName(app, launchers.get(0).activityInfo.name);
        String input = System.getProperty("start.input");
        BufferedReader in = new BufferedReader(input == null ? new InputStreamReader(System.in) : new FileReader(input));
        remoteConfig(in);
        launch(main);
        settle();
        screen();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!run(line)) break;
            } catch (Throwable t) {
                System.out.println("error: " + t);
                t.printStackTrace(System.out);
            }
            settle();
        }
    }

    private boolean run(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "screen": screen(); break;
            case "click": {
                View v = find(arg);
                if (v == null) System.out.println("no visible view " + arg);
                else if (!v.performClick() && !(v.getParent() instanceof View && ((View) v.getParent()).performClick())) tap(v);
                break;
            }
            case "longclick": {
                View v = find(arg);
                if (v == null) System.out.println("no visible view " + arg);
                else if (!v.performLongClick() && v.getParent() instanceof View) ((View) v.getParent()).performLongClick();
                break;
            }
            case "type": {
                String[] p = arg.split("\\s+", 2);
                View v = find(p[0]);
                if (v instanceof EditText) ((EditText) v).setText(p.length > 1 ? p[1] : "");
                else System.out.println("no visible field " + p[0]);
                break;
            }
            case "touch": {
                int cut = arg.lastIndexOf(' ');
                View v = find(arg.substring(0, cut));
                if (v == null) System.out.println("no visible view " + arg.substring(0, cut));
                else {
                    float x = v.getWidth() * Float.parseFloat(arg.substring(cut + 1)), y = v.getHeight() / 2f;
                    long t = android.os.SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "back": {
                View root = roots().get(roots().size() - 1);
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "wait": {
                long ms = Long.parseLong(arg.trim());
                for (long t = 0; t < ms; t += 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
                    fireAlarms();
                    Thread.sleep(2);
                }
                break;
            }
            case "notifications": {
                List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                for (int i = 0; i < all.size(); i++) {
                    Notification n = all.get(i);
                    System.out.println(i + ": [" + n.getChannelId() + "] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
                if (all.isEmpty()) System.out.println("no notifications");
                break;
            }
            case "tap-notification": {
                List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                PendingIntent pi = all.get(Integer.parseInt(arg.trim())).contentIntent;
                if (pi == null) System.out.println("the notification has no content intent");
                else pi.send();
                break;
            }
            case "open": {
                String[] p = arg.split("\\s+");
                Intent intent = new Intent().setClassName(app, p[0].startsWith(".") ? app.getPackageName() + p[0] : p[0]);
                for (String kv : Arrays.copyOfRange(p, 1, p.length)) {
                    String k = kv.substring(0, kv.indexOf('=')), v = kv.substring(kv.indexOf('=') + 1);
                    if (v.matches("-?\\d{1,9}")) intent.putExtra(k, Integer.parseInt(v));
                    else if (v.equals("true") || v.equals("false")) intent.putExtra(k, Boolean.parseBoolean(v));
                    else intent.putExtra(k, v);
                }
                launch(intent);
                break;
            }
            case "shot": shot(arg.trim()); break;
            case "quit": return false;
            default: System.out.println("commands: screen, click <id-name|text>, type <id-name> <text>, back, wait <ms>, "
                    + "notifications, tap-notification <n>, open <activity-class> [key=value...], shot <file.png>, quit");
        }
        return true;
    }

    /** Lets the main looper and the app's background threads run, then starts what the app asked Android to start. */
    private void settle() throws Exception {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowApplication sa = shadowOf(app);
            Intent service;
            while ((service = sa.getNextStartedService()) != null) startService(service);
            // Robolectric's instrumentation logs each start twice (a plain list and a for-result list, both newest
            // first): take the starts from one, empty the other, and open them in the order the app made them.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = sa.getNextStartedActivity()) != null; ) started.add(0, next);
            ActivityController<? extends Activity> top = top();
            if (top != null) while (shadowOf(top.get()).getNextStartedActivityForResult() != null) { }
            for (Intent next : started) launch(next);
            popFinished();
        }
    }

    private void launch(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || !ri.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("(outside the app) " + intent);
                return;
            }
            intent.setClassName(app, ri.activityInfo.name);
            c = intent.getComponent();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("missing activity class: " + c.getClassName());
            return;
        }
        // As Android does: the top one pauses, the new one starts, and the one under it stops and leaves the screen
        // unless the new one is translucent.
        ActivityController<? extends Activity> top = top();
        if (top != null) top.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        controller.visible();
        if (top != null && !translucent(controller.get())) stop(top);
        System.out.println("activity: " + cls.getName());
    }

    private static boolean translucent(Activity activity) {
        android.content.res.TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    private void stop(ActivityController<? extends Activity> controller) {
        controller.stop();
        stopped.add(controller.get());
    }

    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
            System.out.println("service started: " + cls.getName());
        } catch (Exception e) {
            System.out.println("service not started: " + intent + " (" + e + ")");
        }
    }

    private void popFinished() {
        // A finished activity under the top one goes away too, as on a phone (a launcher that finished after it
        // opened the next screen).
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) continue;
            ActivityController<? extends Activity> done = stack.remove(i);
            if (!stopped.remove(done.get())) done.stop();
            done.destroy();
        }
        while (top() != null && top().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            ShadowActivity shadow = shadowOf(done.get());
            done.pause().stop().destroy();
            ActivityController<? extends Activity> under = top();
            if (under != null) {
                if (shadow.getResultIntent() != null || shadow.getResultCode() != 0)
                    shadowOf(under.get()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                if (stopped.remove(under.get())) under.restart();
                under.resume();
                System.out.println("activity: " + under.get().getClass().getName());
            } else {
                System.out.println("the app's last activity finished");
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void fireAlarms() {
        android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            boolean rtc = a.getType() == android.app.AlarmManager.RTC || a.getType() == android.app.AlarmManager.RTC_WAKEUP;
            long now = rtc ? System.currentTimeMillis() : android.os.SystemClock.elapsedRealtime();
            if (a.getTriggerAtMs() <= now) {
                shadowOf(am).fireAlarm(a);
            }
        }
    }

    /**
     * The root views of the windows that are showing, bottom first: activities, dialogs, popups, float windows. The
     * windows of a stopped activity (its own and its dialogs') are off the screen, as on a phone.
     */
    @SuppressWarnings("unchecked")
    private List<View> roots() throws Exception {
        Class<?> g = Class.forName("android.view.WindowManagerGlobal");
        Object global = g.getMethod("getInstance").invoke(null);
        Field f = g.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> all = new ArrayList<>();
        java.util.Set<android.os.IBinder> off = new java.util.HashSet<>();
        for (Activity a : stopped) if (a.getWindow().getAttributes().token != null) off.add(a.getWindow().getAttributes().token);
        for (View v : (List<View>) f.get(global)) {
            boolean stoppedOwner = v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && off.contains(((android.view.WindowManager.LayoutParams) v.getLayoutParams()).token);
            if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && !stoppedOwner) all.add(v);
        }
        return all;
    }

    private void screen() throws Exception {
        ActivityController<? extends Activity> top = top();
        System.out.println("activity: " + (top == null ? "none" : top.get().getClass().getName()));
        for (View root : roots()) {
            System.out.println("window: " + root.getClass().getSimpleName());
            print(root, 1);
        }
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < depth; i++) s.append("  ");
        s.append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) s.append(" #").append(id);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) s.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
        if (v.hasOnClickListeners()) s.append(" (clickable)");
        if (id != null || v instanceof TextView || v.hasOnClickListeners() || v instanceof ViewGroup && depth < 3) System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** A finger's tap on the middle of the view, through its window, for views that take touches rather than clicks. */
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Leading `config <key>=<value>` lines: Remote Config values as Firebase's server would deliver them, over the
     * app's defaults, set before the launcher activity starts (the app reads some of them once per process).
     */
    private void remoteConfig(BufferedReader in) throws Exception {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig config = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        for (long end = System.currentTimeMillis() + 10_000; config.getString("server_api_host").isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        java.util.Map<String, Object> values = new java.util.HashMap<>();
        config.getAll().forEach((k, v) -> values.put(k, v.asString()));
        String key = null, value = null;
        for (in.mark(1 << 16); ; in.mark(1 << 16)) {
            String line = in.readLine();
            if (line != null && (line.trim().isEmpty() || line.trim().startsWith("#"))) continue;
            if (line == null || !line.trim().startsWith("config ")) break;
            String kv = line.trim().substring(7).trim();
            key = kv.substring(0, kv.indexOf('=')).trim();
            value = kv.substring(kv.indexOf('=') + 1).trim();
            values.put(key, value);
            System.out.println("> " + line.trim());
        }
        in.reset();
        if (key == null) return;
        config.setDefaultsAsync(values);
        for (long end = System.currentTimeMillis() + 10_000; !config.getString(key).equals(value) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The topmost visible view whose id name or text is the given word; `word#n`: the n-th match as `screen` lists them. */
    private View find(String key) throws Exception {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        if (nth.matches()) return findNth(nth.group(1), Integer.parseInt(nth.group(2)));
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), key);
            if (v != null) return v;
        }
        return null;
    }

    /** The n-th (from 1) visible view with that id name or text, in the order `screen` lists them, in the topmost window that has one. */
    private View findNth(String key, int n) throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> all = new ArrayList<>();
            collect(roots.get(i), key, all);
            if (!all.isEmpty()) return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        return null;
    }

    private void collect(View v, String key, List<View> all) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (key.equals(idName(v)) || v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) all.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean pages = g.getParent() instanceof androidx.viewpager2.widget.ViewPager2;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (pages && !g.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) continue;
                collect(g.getChildAt(i), key, all);
            }
        }
    }

    private View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Of a pager's pages only the one on the screen is searched.
            boolean pages = g.getParent() instanceof androidx.viewpager2.widget.ViewPager2;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                if (pages && !g.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) continue;
                View found = find(g.getChildAt(i), key);
                if (found != null) return found;
            }
        }
        if (key.equals(idName(v))) return v;
        if (v instanceof TextView && key.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        return null;
    }

    private void shot(String file) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) throw new IllegalStateException("nothing on screen");
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
