package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
}
