/*
 * Lazily initializes MMKV with the application context taken from AppContextHolder and hands out
 * the default MMKV instance. getMmkv tries initialization only while the flag is false. initMmkv
 * is synchronized and claims the flag, so initialization runs once unless it throws.
 */
package app.coroutine;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

public final class MmkvHelper{

    public static final MmkvHelper instance = new MmkvHelper();

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static MMKV getMmkv(){
        AtomicBoolean localBoolean = initialized;
        if(localBoolean.get() == false){
            // Touches the tracker's lazy holder before the context is read.
            Lazy lifecycleTracker = ActivityLifecycleTracker.lazyInstance;
            Context context = AppContextHolder.getInstance().getContext();
            // When no context is held yet, initialization is skipped and defaultMMKV is still
            // called.
            if(context != null){
                instance.initMmkv(context);
            }
        }
        return MMKV.defaultMMKV();
    }

    public final synchronized void initMmkv(Context context){
        if(context != null){
            Context applicationContext = context.getApplicationContext();
            // compareAndSet claims the single initialization; concurrent or later callers see true
            // and skip it.
            if(applicationContext != null && initialized.compareAndSet(false, true)){
                try {
                    MMKV.initialize(applicationContext);
                    initialized.set(true);
                } catch (Exception e) {
                    // Resetting the flag on failure lets a later getMmkv call try again.
                    initialized.set(false);
                }
            }
        }
    }
}
