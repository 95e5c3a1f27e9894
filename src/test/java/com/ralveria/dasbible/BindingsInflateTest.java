package com.ralveria.dasbible;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every view binding in the build inflates its layout: each view it binds is there, of the class it casts to. */
@RunWith(AppTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Bible);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String pkg : new String[] {"ui.binding", "com.ralveria.dasbible.databinding", "soldavan.multiplatform.databinding"}) {
            URL dir = getClass().getClassLoader().getResource(pkg.replace('.', '/'));
            if (dir == null) continue;
            for (File f : new File(dir.toURI()).listFiles()) {
                String name = f.getName();
                if (!name.endsWith("Binding.class")) continue;
                Class<?> binding = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                count++;
                try {
                    Method three = null, two = null, one = null;
                    for (Method m : binding.getMethods()) {
                        if (!m.getName().equals("inflate")) continue;
                        if (m.getParameterCount() == 3) three = m;
                        if (m.getParameterCount() == 2) two = m;
                        if (m.getParameterCount() == 1) one = m;
                    }
                    if (three != null) three.invoke(null, inflater, new FrameLayout(context), false);
                    else if (two != null) two.invoke(null, inflater, new FrameLayout(context));
                    else one.invoke(null, inflater);
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    failures.add(binding.getSimpleName() + ": " + cause);
                }
            }
        }
        assertTrue("no binding in the build", count > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
