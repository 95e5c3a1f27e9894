package start;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Android hands a PendingIntent's Intents to the system when it is made, as a parcel: what the app changes in the
 * Intent or its extras afterwards is not sent. Robolectric keeps the Intent object itself; this shadow keeps a
 * parcelled copy, as Android does.
 */
@Implements(PendingIntent.class)
public class PendingIntentCopy extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return ShadowPendingIntent.getActivity(context, requestCode, copy(intent), flags);
    }

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags, Bundle options) {
        return ShadowPendingIntent.getActivity(context, requestCode, copy(intent), flags, options);
    }

    @Implementation
    protected static PendingIntent getActivities(Context context, int requestCode, Intent[] intents, int flags) {
        return ShadowPendingIntent.getActivities(context, requestCode, copy(intents), flags);
    }

    @Implementation
    protected static PendingIntent getActivities(Context context, int requestCode, Intent[] intents, int flags, Bundle options) {
        return ShadowPendingIntent.getActivities(context, requestCode, copy(intents), flags, options);
    }

    @Implementation
    protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return ShadowPendingIntent.getBroadcast(context, requestCode, copy(intent), flags);
    }

    @Implementation
    protected static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        return ShadowPendingIntent.getService(context, requestCode, copy(intent), flags);
    }

    @Implementation
    protected static PendingIntent getForegroundService(Context context, int requestCode, Intent intent, int flags) {
        return ShadowPendingIntent.getForegroundService(context, requestCode, copy(intent), flags);
    }

    private static Intent[] copy(Intent[] intents) {
        Intent[] copies = new Intent[intents.length];
        for (int i = 0; i < intents.length; i++) copies[i] = copy(intents[i]);
        return copies;
    }

    private static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
