package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.mine.view.SettingActivity;
import com.ralveria.dasbible.notifier.floatwindow.OverlayPermInvisibleMan;
import com.ralveria.dasbible.notifier.floatwindow.SettingGuideActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import start.AppTestRunner;

/** Without the overlay permission, the float-window switch opens the system page with the guide over it. */
@RunWith(AppTestRunner.class)
public class PermissionGuideTest {

    @Test
    public void theFloatWindowSwitchOpensTheOverlaySettingsWithItsGuide() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LaunchTest.settle();
        setting.findViewById(R.id.sbFloat).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent invisible = shadowOf(setting).getNextStartedActivity();
        assertEquals(OverlayPermInvisibleMan.class.getName(), invisible.getComponent().getClassName());

        ActivityController<OverlayPermInvisibleMan> controller = Robolectric.buildActivity(OverlayPermInvisibleMan.class, invisible).setup();
        OverlayPermInvisibleMan man = controller.get();
        LaunchTest.settle();
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(man).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        assertTrue(opened.toString(), opened.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        assertTrue(opened.toString(), opened.contains(SettingGuideActivity.class.getName()));

        // Granted, the checker starts it again: the manifest brings this one back to the front, which reports and closes.
        ShadowSettings.setCanDrawOverlays(true);
        LaunchTest.settle();
        Intent again = shadowOf(man).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, setting.getPackageManager().getActivityInfo(again.getComponent(), 0).launchMode);
        controller.pause().newIntent(again).resume();
        assertTrue(man.isFinishing());
    }
}
