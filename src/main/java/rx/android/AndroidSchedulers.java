/*
 * Static factory for RxJava schedulers that post work to Android Looper threads through
 * HandlerScheduler. The main-thread scheduler lives in a holder class and is routed through
 * RxAndroidPlugins once at class setup and again on each mainThread call, so plugin hooks can
 * replace it.
 */
package rx.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class AndroidSchedulers {

  /**
   * The holder class delays building the main-looper Handler until the callable below first reads
   * it.
   */
  public static final class MainThreadHolder {
    public static final Scheduler MAIN = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

  public static final Scheduler MAIN = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
    @Override public Scheduler call() throws Exception {
      return MainThreadHolder.MAIN;
    }
  });

  public static Scheduler mainThread() {
    return RxAndroidPlugins.onMainThreadScheduler(MAIN);
  }

  public static Scheduler from(Looper looper) {
    // Defaults to synchronous messages.
    return from(looper, false);
  }

  @SuppressLint("NewApi")
  public static Scheduler from(Looper looper, boolean async) {
    // A null looper is rejected here rather than failing later inside Handler.
    if (looper == null) throw new NullPointerException("looper == null");
    return new HandlerScheduler(new Handler(looper), async);
  }

  public AndroidSchedulers() {
    // Throws so the class is only used through its static members.
    throw new AssertionError("No instances.");
  }
}
