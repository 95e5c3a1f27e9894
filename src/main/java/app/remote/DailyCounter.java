/*
 * Increments the per-day counter stored under "ka_crc_" plus the current yyyy-MM-dd date, which
 * ConfigLoader.requestConfig compares with its daily limit. Any storage error is swallowed.
 */
package app.remote;

import app.coroutine.MmkvHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class DailyCounter {
    public static final void incrementDailyCount() {
        try {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            int currentCount = MmkvHelper.getMmkv().getInt("ka_crc_" + date, 0);
            MmkvHelper.getMmkv().putInt("ka_crc_" + date, currentCount + 1);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }
}
