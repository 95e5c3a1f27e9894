package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.main.MainActivity;
import com.ralveria.dasbible.module.mine.view.MineActivity;
import com.ralveria.dasbible.module.pray.DevotionActivity;
import com.ralveria.dasbible.module.pray.NewPrayActivity;
import com.ralveria.dasbible.quiz_v3.QuizGameV3Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import start.AppTestRunner;

/** The Home tab's cards open their screens: the Me entry, the prayer card, the devotion card and the quiz card's Swap. */
@RunWith(AppTestRunner.class)
public class HomeCardsTest {

    private static String opens(MainActivity main, View card) throws InterruptedException {
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) { } // what the start opened by itself (a new user's quiz)
        card.performClick();
        LaunchTest.settle();
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeCardsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LaunchTest.settle();
        assertEquals(MineActivity.class.getName(), opens(main, main.findViewById(R.id.meEntry)));
        View prayer = main.findViewById(R.id.icl_prayer).findViewById(R.id.vwBg);
        assertEquals(NewPrayActivity.class.getName(), opens(main, prayer));
        View devotion = main.findViewById(R.id.icl_devotion).findViewById(R.id.vwBg);
        assertEquals(DevotionActivity.class.getName(), opens(main, devotion));
        View swap = main.findViewById(R.id.icl_quiz).findViewById(R.id.tvSwap);
        assertEquals(QuizGameV3Activity.class.getName(), opens(main, swap));
    }
}
