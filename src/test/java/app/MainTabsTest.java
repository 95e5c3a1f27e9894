package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppTestRunner;

/** The five tabs switch through the bottom bar, and back pressed twice leaves the app. */
@RunWith(AppTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsSwitchAndBackTwiceExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LaunchTest.settle();
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
        ViewGroup bar = main.findViewById(R.id.main_bottom_navigation);
        assertEquals(bar.getChildAt(MainActivity.TAB_HOME).getHeight(), bar.getChildAt(MainActivity.TAB_QUIZ).getHeight());
        for (int tab : new int[] {MainActivity.TAB_BIBLE, MainActivity.TAB_QUIZ, MainActivity.TAB_PRAY,
                MainActivity.TAB_COMMUNITY, MainActivity.TAB_HOME}) {
            bar.getChildAt(tab).performClick();
            LaunchTest.settle();
            assertEquals(tab, main.getCurrentTab());
        }
        main.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
