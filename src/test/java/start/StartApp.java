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
@RunWith(StartApp.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The notifications' time rules (the gaps between two shows, the day's counts) read the phone's clock, which `wait`
// moves: Robolectric gives its clock to the code it instruments.
@org.robolectric.annotation.Config(shadows = {StartApp.PageCalls.class, ServerConfig.class, PendingIntentCopy.class, AnalyticsEvents.class, StartApp.Toasts.class},
        instrumentedPackages = {"com.ralveria.dasbible.notifier", "app.notification"})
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

    /** The leading `config` lines are the values Firebase's server sent the phone before this start (ServerConfig). */
    @org.junit.BeforeClass
    public static void serverConfig() throws Exception {
        String input = System.getProperty("start.input");
        if (input == null) return;
        try (BufferedReader in = new BufferedReader(new FileReader(input))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (!line.startsWith("config ")) break;
                String kv = line.substring(7).trim();
                ServerConfig.values.put(kv.substring(0, kv.indexOf('=')).trim(), kv.substring(kv.indexOf('=') + 1).trim());
            }
        }
    }

    /**
     * The phone the app starts on. Its clock reads today from the first instant (Robolectric's starts in 1970), before
     * the Application is created, so the app's once-a-day rules (DateUtils.isToday) compare its time stamps with today
     * and what it times across its start (ad_beg's duration, user_use_time) is the start's few seconds. SQLDelight
     * (app.cash, under the app's "app." of robolectric.properties) is not instrumented: instrumented, its
     * AndroidSqliteDriver$Callback constructor fails verification, and the ad layer's frequency caps record no show.
     */
    public static class Phone extends AppTestRunner {
        public Phone(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }

        @Override
        protected org.robolectric.internal.bytecode.InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
            return new org.robolectric.internal.bytecode.InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotInstrumentPackage("app.cash.").build();
        }

        @Override
        protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, org.junit.runners.model.FrameworkMethod method,
                java.lang.reflect.Method bootstrappedMethod) throws Throwable {
            Class.forName("org.robolectric.shadows.ShadowSystemClock", true, sandbox.getRobolectricClassLoader())
                    .getMethod("advanceBy", Duration.class).invoke(null, Duration.ofMillis(System.currentTimeMillis()));
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    private Application app;
    private int logsShown;

    @Test
    public void session() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity");
        main.setClassName(app, launchers.get(0).activityInfo.name);
        String input = System.getProperty("start.input");
        BufferedReader in = new BufferedReader(input == null ? new InputStreamReader(System.in) : new FileReader(input));
        remoteConfig(in);
        // Animation frames run as the phone's clock moves (settle, wait), so an endless one cannot hold a command.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Each frame's traversal draws the windows, as a phone's does: what a view moves in its draw (computeScroll: a
        // drawer's or a ScrollView's slide) moves.
        org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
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
            PageCalls.print();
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
                else outside(v, v.getWidth() / 2f, v.getHeight() / 2f);
                // A disabled view takes no click: a finger's tap goes through the window, where a disabled button
                // swallows it, as on a phone.
                if (v != null && (!v.isEnabled() || !v.performClick() && !(v.getParent() instanceof View && ((View) v.getParent()).isEnabled() && ((View) v.getParent()).performClick()))) tap(v);
                if (v != null && !v.isEnabled()) System.out.println("disabled: " + arg);
                break;
            }
            case "longclick": {
                View v = find(arg);
                if (v == null) System.out.println("no visible view " + arg);
                else outside(v, v.getWidth() / 2f, v.getHeight() / 2f);
                if (v != null && !v.performLongClick() && v.getParent() instanceof View) ((View) v.getParent()).performLongClick();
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
                    outside(v, x, y);
                    long t = android.os.SystemClock.uptimeMillis();
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "scroll": {
                int cut = arg.lastIndexOf(' ');
                View v = cut < 0 ? null : find(arg.substring(0, cut));
                String way = cut < 0 ? "" : arg.substring(cut + 1);
                if (v == null || !way.equals("up") && !way.equals("down")) System.out.println("no visible view " + arg + ", or not up|down");
                else scroll(v, way.equals("down") ? 1 : -1);
                break;
            }
            case "back": {
                // Keys go to the topmost window that takes focus (not a toast or another FLAG_NOT_FOCUSABLE window).
                List<View> rs = roots();
                View root = rs.get(rs.size() - 1);
                for (View r : rs) if (r.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && (((android.view.WindowManager.LayoutParams) r.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) root = r;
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
                    printNotificationViews(n);
                }
                if (all.isEmpty()) System.out.println("no notifications");
                break;
            }
            case "tap-notification": {
                if (arg.trim().contains(" ")) { tapNotificationView(arg.trim().split("\\s+")); break; }
                List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
                Notification tapped = all.get(Integer.parseInt(arg.trim()));
                PendingIntent pi = tapped.contentIntent;
                if (pi == null) System.out.println("the notification has no content intent");
                else pi.send();
                // One the app built to cancel on tap (setAutoCancel) leaves the shade, as on a phone.
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                if (pi != null && (tapped.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    for (android.service.notification.StatusBarNotification sbn : nm.getActiveNotifications())
                        if (sbn.getNotification() == tapped) nm.cancel(sbn.getTag(), sbn.getId());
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
            case "js": {
                // The page's script calling a JavaScript interface that the WebView on the screen registered
                // (addJavascriptInterface): js <interface> <method> [arguments]. What the app sends back into the page
                // is printed after the command (PageCalls).
                String[] p = arg.split("\\s+", 3);
                android.webkit.WebView web = webView();
                Object bridge = web == null || p.length < 2 ? null : shadowOf(web).getJavascriptInterface(p[0]);
                java.lang.reflect.Method method = null;
                if (bridge != null) for (java.lang.reflect.Method m : bridge.getClass().getMethods())
                    if (m.getName().equals(p[1]) && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) method = m;
                if (method == null) {
                    System.out.println(web == null ? "no WebView on the screen" : "no JavaScript interface method " + arg);
                    break;
                }
                Class<?>[] types = method.getParameterTypes();
                String[] words = types.length == 0 ? new String[0]
                        : types.length == 1 ? new String[] {p.length > 2 ? p[2] : ""} : (p.length > 2 ? p[2] : "").split("\\s+", types.length);
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String v = i < words.length ? words[i] : "";
                    values[i] = types[i] == int.class ? (Object) Integer.parseInt(v) : types[i] == long.class ? (Object) Long.parseLong(v)
                            : types[i] == double.class ? (Object) Double.parseDouble(v) : types[i] == boolean.class ? (Object) Boolean.parseBoolean(v) : v;
                }
                // As on a phone, the page's calls arrive on the WebView's own thread, not the main one.
                java.lang.reflect.Method call = method;
                Object[] result = new Object[1];
                Thread bridgeThread = new Thread(() -> {
                    try {
                        result[0] = call.invoke(bridge, values);
                    } catch (Exception e) {
                        result[0] = e.getCause() != null ? e.getCause() : e;
                    }
                }, "JavaBridge");
                bridgeThread.start();
                bridgeThread.join();
                if (result[0] instanceof Throwable) System.out.println("the bridge threw " + result[0]);
                else if (method.getReturnType() != void.class) System.out.println("the bridge returned " + result[0]);
                break;
            }
            case "shot": shot(arg.trim()); break;
            case "home": {
                // The Home key: the system closes its dialogs (the app's receivers hear it), then the app's screens
                // leave: the top activity pauses, and every one still started (under a translucent one) stops.
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                shadowOf(Looper.getMainLooper()).idle();
                leave();
                break;
            }
            case "return": {
                // Back to the app from the launcher (or the lock screen after screen-off): its top activity restarts and resumes.
                stopped.remove(top().get());
                top().restart();
                top().resume();
                showUnder();
                break;
            }
            case "log": {
                // The app's log lines since the last "log" whose tag or text holds the given text (Robolectric keeps them).
                List<org.robolectric.shadows.ShadowLog.LogItem> logs = org.robolectric.shadows.ShadowLog.getLogs();
                for (int i = logsShown; i < logs.size(); i++) {
                    org.robolectric.shadows.ShadowLog.LogItem item = logs.get(i);
                    // "a|b": lines that hold any of the texts, so one span can be read for several tags.
                    for (String text : arg.trim().split("\\|")) if (item.tag.contains(text) || String.valueOf(item.msg).contains(text)) { System.out.println(item.tag + ": " + item.msg); break; }
                }
                logsShown = logs.size();
                break;
            }
            case "allow": {
                // The person allows a permission: "overlay" on the system's "display over other apps" page, any other
                // (e.g. POST_NOTIFICATIONS) on the system's dialog, whose answer goes to the activity that asked.
                if (arg.trim().equals("overlay")) { org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true); break; }
                String permission = arg.trim().contains(".") ? arg.trim() : "android.permission." + arg.trim();
                shadowOf(app).grantPermissions(permission);
                for (int i = stack.size() - 1; i >= 0; i--) {
                    ShadowActivity.PermissionsRequest asked = shadowOf(stack.get(i).get()).getLastRequestedPermission();
                    if (asked == null || !Arrays.asList(asked.requestedPermissions).contains(permission)) continue;
                    int[] granted = new int[asked.requestedPermissions.length];
                    for (int k = 0; k < granted.length; k++)
                        granted[k] = app.checkSelfPermission(asked.requestedPermissions[k]);
                    stack.get(i).get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                    System.out.println("answered " + stack.get(i).get().getClass().getSimpleName());
                    break;
                }
                break;
            }
            case "timezone": {
                // The person sets the phone's time zone (Settings > Date & time); the system tells the apps.
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(arg.trim()));
                app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", arg.trim()));
                System.out.println("local time: " + new java.text.SimpleDateFormat("HH:mm z").format(new java.util.Date()));
                break;
            }
            case "push": push(arg.trim().isEmpty() ? new String[0] : arg.trim().split("\\s+")); break;
            // A new token as the FCM host hands it over: the messaging event that calls the service's onNewToken.
            case "token": deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", arg.trim()), "token"); break;
            case "screen-off":
            case "screen-on": {
                // The system turns the display off or on, then tells the receivers registered at run time.
                boolean on = w[0].equals("screen-on");
                shadowOf(app.getSystemService(android.os.PowerManager.class)).setIsInteractive(on);
                // The lock screen covers the app as the display goes off: its screens pause and stop, as with Home,
                // and stay so after screen-on until the person unlocks (return).
                if (!on) leave();
                app.sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF)
                        .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_FOREGROUND));
                break;
            }
            case "events": {
                List<String> events = AnalyticsEvents.take();
                events.forEach(System.out::println);
                if (events.isEmpty()) System.out.println("no events");
                break;
            }
            case "services": {
                ShadowApplication sa = shadowOf(app);
                for (android.content.ServiceConnection c : sa.getBoundServiceConnections())
                    System.out.println("bound: " + c.getClass().getName());
                for (android.app.job.JobInfo job : app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs())
                    System.out.println("job " + job.getId() + ": " + job.getService().getClassName());
                break;
            }
            case "quit": return false;
            default: System.out.println("commands: screen, click <id-name|text>, type <id-name> <text>, back, wait <ms>, "
                    + "notifications, tap-notification <n>, open <activity-class> [key=value...], js <interface> <method> [args], "
                    + "shot <file.png>, quit");
        }
        return true;
    }

    /**
     * Lets the main looper and the app's background threads run, then starts what the app asked Android to start.
     * Animation frames run as the phone's clock moves, for PACE_MS of it a command, a person's pace (a screen that
     * opens gets its own); `wait` lets more time pass, so a longer animation is seen running and ends with `wait`.
     */
    private void settle() throws Exception {
        long until = android.os.SystemClock.uptimeMillis() + PACE_MS;
        for (int round = 0; round < 20; round++) {
            idle(until);
            Thread.sleep(15);
            idle(until);
            ShadowApplication sa = shadowOf(app);
            Intent service;
            while ((service = sa.getNextStartedService()) != null) startService(service);
            while ((service = sa.getNextStoppedService()) != null) stopService(service);
            // Robolectric's instrumentation logs each start twice (a plain list and a for-result list, both newest
            // first): take the starts from one, empty the other, and open them in the order the app made them.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = sa.getNextStartedActivity()) != null; ) started.add(0, next);
            ActivityController<? extends Activity> top = top();
            if (top != null) while (shadowOf(top.get()).getNextStartedActivityForResult() != null) { }
            int screens = stack.size();
            for (Intent next : started) launch(next);
            popFinished();
            // A screen that opened or came back gets its own frames.
            if (!started.isEmpty() || stack.size() != screens) until = android.os.SystemClock.uptimeMillis() + PACE_MS;
        }
    }

    private static final long PACE_MS = 1000;

    private static boolean framePending() {
        return org.robolectric.shadows.ShadowChoreographer.getNextVsyncTime() > android.os.SystemClock.uptimeMillis();
    }

    /** Runs the main looper's due work, then its animation frames while one is due, until the phone's clock reaches until. */
    private static void idle(long until) {
        shadowOf(Looper.getMainLooper()).idle();
        while (framePending() && android.os.SystemClock.uptimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
    }

    private void launch(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
            if (ri == null || !ri.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("(outside the app) " + intent);
                // The system's or another app's screen comes over the app's, which pause and stop under it (SystemPage).
                intent.setClassName(app, SystemPage.class.getName());
            } else intent.setClassName(app, ri.activityInfo.name);
            c = intent.getComponent();
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("missing activity class: " + c.getClassName());
            return;
        }
        // An activity the manifest starts as singleTask or singleInstance, as on Android: its existing instance comes
        // to the front (the ones above it finish) and takes the new intent.
        int mode = -1;
        try {
            mode = app.getPackageManager().getActivityInfo(c, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // not in the manifest: a new instance, as below
        }
        for (int i = stack.size() - 1; i >= 0 && mode >= android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            ActivityController<? extends Activity> existing = stack.get(i);
            if (existing.get().getClass() != cls || existing.get().isFinishing()) continue;
            for (int j = stack.size() - 1; j > i; j--) stack.get(j).get().finish();
            existing.newIntent(intent);
            // Back from the launcher (a notification's tap after Home): it restarts and resumes, as `return` does;
            // under others that close, it does when they have gone (popFinished).
            if (existing == top() && stopped.remove(existing.get())) existing.restart().resume();
            System.out.println("activity to the front: " + cls.getName());
            return;
        }
        // As Android does: the top one pauses, the new one starts, and the one under it stops and leaves the screen
        // unless the new one is translucent.
        ActivityController<? extends Activity> top = top();
        if (top != null && stopped.contains(top.get())) top = null; // already off the screen (Home)
        if (top != null) top.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        controller.visible();
        // An opaque one hides every screen under it (those seen through a translucent top too).
        if (top != null && !translucent(controller.get()))
            for (int i = stack.size() - 2; i >= 0; i--) if (!stopped.contains(stack.get(i).get())) stop(stack.get(i));
        System.out.println("activity: " + cls.getName());
    }

    /** The app's screens leave the display: the top activity pauses, and every one still started stops. */
    private void leave() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stopped.contains(stack.get(i).get())) continue;
            if (i == stack.size() - 1) stack.get(i).pause();
            stop(stack.get(i));
        }
    }

    /** Through a translucent top one, the screens under it show again (started, not resumed), as on a phone. */
    private void showUnder() {
        for (int i = stack.size() - 1; i > 0 && translucent(stack.get(i).get()); i--)
            if (stopped.remove(stack.get(i - 1).get())) stack.get(i - 1).restart();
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

    /** The services running, one instance a class as on Android: a start of a running one is its next start command. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int startId;

    private void startService(Intent intent) {
        try {
            Class<? extends android.app.Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> running = services.get(cls.getName());
            if (running == null) services.put(cls.getName(), running = Robolectric.buildService(cls, intent).create());
            running.withIntent(intent).startCommand(0, ++startId);
            System.out.println("service started: " + cls.getName());
        } catch (Exception e) {
            System.out.println("service not started: " + intent + " (" + e + ")");
        }
    }

    /**
     * The app stops a service: it is destroyed, and the notification it showed in the foreground (startForeground)
     * goes with it (Robolectric's ShadowService.onDestroy), as Android's ActiveServices does.
     */
    private void stopService(Intent intent) {
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> running =
                intent.getComponent() == null ? null : services.remove(intent.getComponent().getClassName());
        if (running == null) return;
        running.destroy();
        System.out.println("service stopped: " + intent.getComponent().getClassName());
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
            if (stopped.remove(done.get())) done.destroy(); // already paused and stopped (Home)
            else done.pause().stop().destroy();
            ActivityController<? extends Activity> under = top();
            if (under != null) {
                if (shadow.getResultIntent() != null || shadow.getResultCode() != 0 || startedForResult(done.getIntent()))
                    shadowOf(under.get()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                if (stopped.remove(under.get())) under.restart();
                under.resume();
                showUnder();
                System.out.println("activity: " + under.get().getClass().getName());
            } else {
                System.out.println("the app's last activity finished");
            }
        }
    }

    /** Whether the activity was started for a result: as on Android, it answers its caller when it finishes. */
    private static boolean startedForResult(Intent intent) {
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            Object instrumentation = org.robolectric.shadow.api.Shadow.extract(thread.getClass().getMethod("getInstrumentation").invoke(thread));
            java.lang.reflect.Method m = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            m.setAccessible(true);
            Object target = m.invoke(instrumentation, intent);
            Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * A tap on one view of a notification's own layout, as a finger does on the shade: the layout (expanded, then
     * collapsed, then heads-up) is built from its RemoteViews and the view's click sends the PendingIntent it carries.
     */
    private void tapNotificationView(String[] p) {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification n = all.get(Integer.parseInt(p[0]));
        int id = app.getResources().getIdentifier(p[1], "id", app.getPackageName());
        for (android.widget.RemoteViews rv : new android.widget.RemoteViews[] {n.bigContentView, n.contentView, n.headsUpContentView}) {
            if (rv == null) continue;
            View v = rv.apply(app, new android.widget.FrameLayout(app)).findViewById(id);
            if (v != null && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        System.out.println("the notification's layout has no tappable view " + p[1]);
    }

    /** The layouts' views of a notification that carry a tap (id name and text), as listed by `notifications`. */
    private void printNotificationViews(Notification n) {
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        for (android.widget.RemoteViews rv : new android.widget.RemoteViews[] {n.bigContentView, n.contentView, n.headsUpContentView}) {
            if (rv == null) continue;
            List<View> views = new ArrayList<>();
            collect(rv.apply(app, new android.widget.FrameLayout(app)), views);
            for (View v : views) {
                String id = idName(v);
                if (id == null || !v.hasOnClickListeners() && !(v instanceof TextView && ((TextView) v).getText().length() > 0)) continue;
                String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
                seen.add(id + text + (v.hasOnClickListeners() ? " (tap)" : ""));
            }
        }
        if (!seen.isEmpty()) System.out.println("   " + String.join(", ", seen));
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * A push message as the FCM host delivers it: its data (key=value) as the extras of a messaging event, queued
     * and handed to the app's FirebaseMessagingService (the one the manifest names for that event), which the SDK
     * runs on its own thread. Each message has its own id (the SDK drops one whose id it has seen), unless the command
     * gives one (google.message_id=…).
     */
    private void push(String[] kvs) throws Exception {
        Intent event = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "start").putExtra("google.message_id", "start-" + android.os.SystemClock.uptimeMillis() + "-" + ++pushes);
        for (String kv : kvs) event.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        deliver(event, "push");
    }

    private int pushes;

    /** Queues an event as the FCM host does and starts the app's FirebaseMessagingService for it (the SDK's ServiceStarter). */
    private void deliver(Intent event, String what) throws Exception {
        Class<?> starter = Class.forName("com.google.firebase.messaging.ServiceStarter");
        java.lang.reflect.Method instance = starter.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        int result = (Integer) starter.getMethod("startMessagingService", Context.class, Intent.class).invoke(instance.invoke(null), app, event);
        System.out.println(what + " handed to the messaging service (" + result + ")");
        for (int i = 0; i < 40; i++) {
            settle();
            Thread.sleep(25);
        }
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
        // Bottom to top as Android stacks the windows (in attach order within a layer).
        List<View> attached = new ArrayList<>(all);
        all.sort(java.util.Comparator.comparingInt(root -> layer(root, attached)));
        return all;
    }

    private void screen() throws Exception {
        ActivityController<? extends Activity> top = top();
        System.out.println("activity: " + (top == null ? "none" : top.get().getClass().getName()));
        for (View root : roots()) {
            boolean toast = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_TOAST;
            System.out.println("window: " + root.getClass().getSimpleName() + (toast ? " (toast)" : ""));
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
     * A finger's drag over the list or page that holds the view (the nearest that can scroll that way), through its
     * window: down on it near one end, moves at the screen's 60 Hz across its height on the screen, a rest (no fling),
     * up. The list scrolls as on a phone, with its scroll listeners and states; the list's own scrollBy only where the
     * drag moved nothing.
     */
    private void scroll(View v, int dir) throws Exception {
        View list = v;
        while (list != null && !list.canScrollVertically(dir)) list = list.getParent() instanceof View ? (View) list.getParent() : null;
        // A list already at that end is dragged all the same (its listeners hear the drag, as on a phone).
        for (View at = v; list == null && at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null)
            if (at.canScrollVertically(-dir)) list = at;
        if (list == null) {
            System.out.println("nothing there scrolls");
            return;
        }
        boolean end = !list.canScrollVertically(dir);
        android.graphics.Rect r = new android.graphics.Rect();
        list.getGlobalVisibleRect(r);
        // The finger goes where the list is not under another view that takes touches (a bar over it): the
        // longest such stretch of its middle line.
        View root = list.getRootView();
        int x = r.centerX(), top = 0, bottom = 0;
        for (int y = r.top, start = -1; y <= r.bottom; y++) {
            boolean free = y < r.bottom && Boolean.TRUE.equals(touched(root, list, x, y));
            if (free && start < 0) start = y;
            if (!free && start >= 0 && y - start > bottom - top) { top = start; bottom = y; }
            if (!free) start = -1;
        }
        int before = offset(list);
        float margin = (bottom - top) / 20f;
        float from = dir > 0 ? bottom - margin : top + margin, to = dir > 0 ? top + margin : bottom - margin;
        outside(root, x, from);
        long down = android.os.SystemClock.uptimeMillis();
        drag(root, down, android.view.MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drag(root, down, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20);
        }
        // The rest outlasts the 200 ms that Robolectric's VelocityTracker looks back, so the lift flings nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        drag(root, down, android.view.MotionEvent.ACTION_MOVE, x, to);
        drag(root, down, android.view.MotionEvent.ACTION_UP, x, to);
        int moved = offset(list) - before;
        if (moved == 0 && !end) {
            list.scrollBy(0, dir * r.height());
            moved = offset(list) - before;
            System.out.println("the drag moved nothing: scrollBy");
        }
        String id = idName(list);
        System.out.println("scrolled " + list.getClass().getSimpleName() + (id == null ? "" : " #" + id) + " by " + moved + " px"
                + (list.canScrollVertically(dir) ? "" : " (at the end)"));
    }

    /**
     * A finger's down at (x, y) of the view, as Android's input dispatcher sends it: each window above the view's that
     * watches outside touches (FLAG_WATCH_OUTSIDE_TOUCH, a PopupWindow that is outside touchable) and does not hold the
     * point hears ACTION_OUTSIDE (such a popup dismisses itself); the touch goes on to the view's window.
     */
    private void outside(View v, float x, float y) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        android.graphics.Rect in = frame(v.getRootView());
        float sx = in.left + at[0] + x, sy = in.top + at[1] + y;
        List<View> rs = roots();
        for (View r : rs.subList(rs.indexOf(v.getRootView()) + 1, rs.size())) {
            android.graphics.Rect f = frame(r);
            if ((((android.view.WindowManager.LayoutParams) r.getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) == 0
                    || f.contains((int) sx, (int) sy)) continue;
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_OUTSIDE, sx - f.left, sy - f.top, 0);
            r.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Where a window sits on the screen: at its gravity, x and y (as `shot` draws it). */
    private static android.graphics.Rect frame(View root) {
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, root.getResources().getDisplayMetrics().widthPixels, root.getResources().getDisplayMetrics().heightPixels);
        android.graphics.Rect at = new android.graphics.Rect();
        android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at, root.getLayoutDirection());
        return at;
    }

    /** Whether a touch at (x, y) of the window reaches the list before a view above it takes it (null: neither). */
    private static Boolean touched(View v, View list, int x, int y) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v == list) return true;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                Boolean b = touched(((ViewGroup) v).getChildAt(i), list, x, y);
                if (b != null) return b;
            }
        return v.isClickable() || v.isLongClickable() ? false : null;
    }

    private static int offset(View list) {
        return list instanceof androidx.recyclerview.widget.RecyclerView
                ? ((androidx.recyclerview.widget.RecyclerView) list).computeVerticalScrollOffset() : list.getScrollY();
    }

    private static void drag(View root, long down, int action, float x, float y) {
        android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(android.view.InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The topmost visible WebView on the screen, or null. */
    private android.webkit.WebView webView() throws Exception {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> open = new ArrayList<>(List.of(roots.get(i)));
            while (!open.isEmpty()) {
                View v = open.remove(open.size() - 1);
                if (v instanceof android.webkit.WebView && v.isShown()) return (android.webkit.WebView) v;
                if (v instanceof ViewGroup) for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) open.add(((ViewGroup) v).getChildAt(c));
            }
        }
        return null;
    }

    /**
     * Robolectric's WebView runs no page, and keeps only the last URL and script the app sent it: this shadow records
     * each call the app makes into a page (javascript: URLs, evaluateJavascript), and print() shows the new ones.
     */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class PageCalls extends org.robolectric.shadows.ShadowWebView {
        private static final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

        @org.robolectric.annotation.Implementation
        @Override
        protected void loadUrl(String url) {
            if (url != null && url.startsWith("javascript:")) calls.add(url);
            // A web page (the *.example hosts reach the local server) that answers loads as on a phone: the WebView's
            // clients hear it start, progress and finish. Robolectric still runs no script of it.
            if (url != null && url.startsWith("http")) {
                try {
                    java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                    if (page.getResponseCode() == 200) performSuccessfulPageLoadClientCallbacks();
                    page.disconnect();
                } catch (java.io.IOException unreachable) {
                    // offline host: no page loads
                }
            }
            super.loadUrl(url);
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            calls.add(script);
            super.evaluateJavascript(script, callback);
        }

        static void print() {
            synchronized (calls) {
                for (String c : calls) System.out.println("page <- " + c);
                calls.clear();
            }
        }
    }

    /**
     * Robolectric's Toast records the toasts the app shows (ShadowToast) and puts none on the screen. This one also
     * shows them as the system does: one at a time in the order they came, each in a toast window above the app's
     * windows (a custom view as it is, a text in the system's toast layout) at its gravity and offsets, for its length
     * of the phone's clock (LENGTH_SHORT 2 s, LENGTH_LONG 3.5 s), or until the app cancels it.
     */
    @org.robolectric.annotation.Implements(android.widget.Toast.class)
    public static class Toasts extends org.robolectric.shadows.ShadowToast {
        private static final List<Toasts> queue = new ArrayList<>();
        private static final android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
        private final Runnable timeUp = this::down;
        private View window;

        @org.robolectric.annotation.Implementation
        @Override
        protected void __constructor__(Context context) {
            // As Toast's constructor does: the system's place for toasts (bottom centre, toast_y_offset up).
            android.content.res.Resources sys = android.content.res.Resources.getSystem();
            super.setGravity(sys.getInteger(sys.getIdentifier("config_toastDefaultGravity", "integer", "android")), 0,
                    sys.getDimensionPixelSize(sys.getIdentifier("toast_y_offset", "dimen", "android")));
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void show() {
            super.show();
            // A toast already waiting or showing keeps its place (the system's queue updates it in place).
            main.post(() -> {
                if (queue.contains(this)) return;
                queue.add(this);
                if (queue.size() == 1) up();
            });
        }

        @org.robolectric.annotation.Implementation
        @Override
        protected void cancel() {
            super.cancel();
            main.post(() -> {
                if (queue.indexOf(this) == 0) down();
                else queue.remove(this);
            });
        }

        private void up() {
            Context app = RuntimeEnvironment.getApplication();
            View view = getView();
            if (view == null) {
                try {
                    Field text = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
                    text.setAccessible(true);
                    view = android.widget.ToastPresenter.getTextToastView(app, (String) text.get(this));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            // The window ToastPresenter gives a toast.
            android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
            lp.width = lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.format = android.graphics.PixelFormat.TRANSLUCENT;
            lp.type = android.view.WindowManager.LayoutParams.TYPE_TOAST;
            lp.setTitle("Toast");
            lp.flags = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            lp.gravity = android.view.Gravity.getAbsoluteGravity(getGravity(), app.getResources().getConfiguration().getLayoutDirection());
            if ((lp.gravity & android.view.Gravity.FILL_HORIZONTAL) == android.view.Gravity.FILL_HORIZONTAL) lp.horizontalWeight = 1;
            if ((lp.gravity & android.view.Gravity.FILL_VERTICAL) == android.view.Gravity.FILL_VERTICAL) lp.verticalWeight = 1;
            lp.x = getXOffset();
            lp.y = getYOffset();
            window = view;
            app.getSystemService(android.view.WindowManager.class).addView(view, lp);
            main.postDelayed(timeUp, getDuration() == android.widget.Toast.LENGTH_LONG ? 3500 : 2000);
        }

        private void down() {
            main.removeCallbacks(timeUp);
            queue.remove(this);
            if (window != null) RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class).removeViewImmediate(window);
            window = null;
            if (!queue.isEmpty()) queue.get(0).up();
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
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            // Each window dims those below it as its flags ask and sits on the screen by its gravity, x and y.
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
            android.graphics.Rect at = new android.graphics.Rect();
            android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), screen, lp.x, lp.y, at, root.getLayoutDirection());
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        // A relative name is under the directory the command was started from (Maven runs it in build/app).
        java.io.File png = new java.io.File(file);
        if (!png.isAbsolute() && System.getProperty("start.dir") != null) png = new java.io.File(System.getProperty("start.dir"), file);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png);
    }

    /** A window's layer: its activity's place in the stack (a sub-window's through its parent window), then the
     * activity's own window, its dialogs, its sub-windows (popups); system windows (toasts, overlays) above all. */
    private int layer(View root, List<View> roots) {
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
        android.os.IBinder token = lp.token;
        for (View parent : roots) if (parent.getWindowToken() == token) token = ((android.view.WindowManager.LayoutParams) parent.getLayoutParams()).token;
        int owner = stack.size();
        for (int i = 0; i < stack.size(); i++) if (stack.get(i).get().getWindow().getAttributes().token == token) owner = i;
        int kind = lp.type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0
                : lp.type < android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW ? 1 : lp.type < android.view.WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? 2 : 3;
        return owner * 4 + kind;
    }
}
