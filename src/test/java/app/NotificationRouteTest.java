package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import com.ralveria.dasbible.module.guide.view.OSDispatchActivity;
import com.ralveria.dasbible.module.main.MainActivity;
import com.ralveria.dasbible.notifier.BibleNormalNotificationData;
import com.ralveria.dasbible.notifier.NormalType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import start.AppTestRunner;

/** A tapped reading notification passes the dispatch screen, then MainActivity opens the Bible tab. */
@RunWith(AppTestRunner.class)
public class NotificationRouteTest {

    @Test
    public void aReadingNotificationOpensTheBibleTabAfterTheDispatchScreen() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("jump_type", new BibleNormalNotificationData<>(NormalType.BibleReading.INSTANCE, null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        LaunchTest.settle();
        Intent dispatch = null;
        for (ShadowActivity.IntentForResult s; (s = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (OSDispatchActivity.class.getName().equals(s.intent.getComponent().getClassName())) dispatch = s.intent;
        }
        assertNotNull(dispatch);

        OSDispatchActivity splash = Robolectric.buildActivity(OSDispatchActivity.class, dispatch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); // the progress runs out, or the ad shows
        app.reader.ReaderTestSupportKt.closeStandInAd(); // the person closes the ad if one opened
        LaunchTest.settle();
        assertTrue(splash.isFinishing());
        shadowOf(main).receiveResult(dispatch, Activity.RESULT_CANCELED, null);
        LaunchTest.settle();
        assertEquals(MainActivity.TAB_BIBLE, main.getCurrentTab());
    }
}
