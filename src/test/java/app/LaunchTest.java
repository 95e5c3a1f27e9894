package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.guide.view.PrivacyGuideActivity;
import com.ralveria.dasbible.module.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1-2: the app boots to its launcher, shows the consent page, and agreeing opens MainActivity. */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            // Moves the clock too, so the app's debounced clicks (500 ms windows) take the first tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void agreeingOnTheLauncherOpensMain() throws Exception {
        ActivityController<PrivacyGuideActivity> launcher = Robolectric.buildActivity(PrivacyGuideActivity.class).setup();
        settle();
        View agree = launcher.get().findViewById(R.id.tvPrivacyBtn);
        assertTrue(agree.isShown());
        agree.performClick();
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void aUserWhoAgreedGoesStraightToMain() throws Exception {
        ActivityController<PrivacyGuideActivity> first = Robolectric.buildActivity(PrivacyGuideActivity.class).setup();
        settle();
        first.get().findViewById(R.id.tvPrivacyBtn).performClick();
        settle();
        ActivityController<PrivacyGuideActivity> second = Robolectric.buildActivity(PrivacyGuideActivity.class).setup();
        settle();
        Intent next = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
