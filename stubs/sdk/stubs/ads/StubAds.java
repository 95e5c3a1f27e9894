// Stand-in helper shared by the ad SDK stand-ins (SDKs not served by the registry): no-fill switch, main-thread posting, placeholder view and placeholder screen.
package stubs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class StubAds {
    /** Set by tests; while null the system property "stub.ads.nofill" decides. */
    public static volatile Boolean noFill;

    private StubAds() {
    }

    /** True when the stand-in networks answer every load with no fill. */
    public static boolean noFill() {
        Boolean value = noFill;
        return value != null ? value : Boolean.getBoolean("stub.ads.nofill");
    }

    /** The application context, for stand-ins whose SDK calls pass none. */
    public static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Posts loaded, or noFill when the switch is on, to the main Looper. */
    public static void load(Runnable loaded, Runnable noFillAnswer) {
        post(noFill() ? noFillAnswer : loaded);
    }

    /** A solid placeholder saying "Ad": shown once it is attached, clicked when tapped. */
    public static TextView view(Context context, Events events) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> events.clicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                events.shown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Opens the placeholder screen, which reports shown, clicked, reward (on Close) and closed. */
    public static void show(Context context, Events events) {
        StubAdActivity.pending = events;
        Intent intent = new Intent(context, StubAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Events of one placeholder ad; each stand-in overrides the ones its listeners need. */
    public static class Events {
        public void shown() {
        }

        public void clicked() {
        }

        public void reward() {
        }

        public void closed() {
        }
    }
}
