package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.communite.data.UserInfoSimple;
import com.ralveria.dasbible.module.communite.view.UserInfoEditActivity;
import com.ralveria.dasbible.module.mine.view.MineActivity;
import com.ralveria.dasbible.module.mine.view.MineOptionView;
import com.ralveria.dasbible.module.mine.view.SettingActivity;
import com.ralveria.dasbible.module.web.DefaultWebActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.AppTestRunner;

/** Jobs 25-26: Me opens Settings, Settings opens the privacy page, the profile edit saves a name. */
@RunWith(AppTestRunner.class)
public class MeSettingsTest {

    @Test
    public void meOpensSettingsWhichOpensThePrivacyPage() throws Exception {
        MineActivity me = Robolectric.buildActivity(MineActivity.class).setup().get();
        LaunchTest.settle();
        assertEquals("Settings", ((MineOptionView) me.findViewById(R.id.settingOptionView)).getName().getText().toString());
        me.findViewById(R.id.settingOptionView).performClick();
        Intent settings = shadowOf(me).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertFalse(setting.findViewById(R.id.push_btn).isShown()); // the debug rows stay hidden with their group
        setting.findViewById(R.id.clPrivacyPolicy).performClick();
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(DefaultWebActivity.class.getName(), web.getComponent().getClassName());

        DefaultWebActivity page = Robolectric.buildActivity(DefaultWebActivity.class, web).setup().get();
        WebView view = page.findViewById(R.id.webView);
        assertEquals("https://app-docs.example/privacy.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void profileEditSavesTheName() throws Exception {
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        LaunchTest.settle(); // UserInfoSimple first loads the stored name in the background
        ((EditText) edit.findViewById(R.id.et_name)).setText("Ruth");
        edit.findViewById(R.id.tv_post).performClick();
        assertEquals("Ruth", UserInfoSimple.INSTANCE.getUserName());
        assertEquals(true, edit.isFinishing());
    }
}
