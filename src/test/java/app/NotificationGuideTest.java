package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import app.util2.DataStoreHelper;
import java.time.Duration;
import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideActivity;
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;
import start.AppTestRunner;

/** The notification guide over the system page: it opens with its switch animation (lot/switch_button). */
@RunWith(AppTestRunner.class)
public class NotificationGuideTest {

    @Test
    public void theGuideOpensWithItsAnimation() throws Exception {
        NotificationGuideActivity guide = Robolectric.buildActivity(NotificationGuideActivity.class).setup().get();
        LaunchTest.settle();
        assertNotNull(((LottieAnimationView) guide.findViewById(R.id.lavButton)).getComposition());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void aGrantOnTheSystemPageIsReportedAfterTheScreenClosed() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis())); // the phone's date: today is the new user's first day
        ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        notifications.setNotificationsEnabled(false);
        ActivityController<NotificationGuideMainActivity> main = Robolectric.buildActivity(NotificationGuideMainActivity.class).setup();
        LaunchTest.settle();
        assertTrue(main.get().isFinishing()); // notifications still off at its resume: it closes, the system page stays
        main.destroy();
        notifications.setNotificationsEnabled(true); // the person turns them on
        for (int i = 0; i < 10 && !DataStoreHelper.INSTANCE.getBooleanBlocking("new_user_d0_notify_perm_get", false); i++) LaunchTest.settle();
        assertTrue(DataStoreHelper.INSTANCE.getBooleanBlocking("new_user_d0_notify_perm_get", false));
    }
}
