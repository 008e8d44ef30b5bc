package com.caltavio.ark;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Every activity the manifest declares opens, signed in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        TestApp.signIn("13800000010");
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.caltavio.ark", PackageManager.GET_ACTIVITIES);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo activity : info.activities) {
            try {
                Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class)).setup();
                TestApp.idle();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                failures.add(activity.name + ": " + trace.toString().substring(0, Math.min(1500, trace.toString().length())));
            }
        }
        assertTrue(failures.size() + " of " + info.activities.length + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
