/*
 * Boots one screen of the app under Robolectric with native graphics so it can be looked at by
 * hand. The test Backend is started first, and a user is signed in unless the default permission
 * screen was asked for. The chosen activity is then created and the looper idled. Every visible,
 * non-empty text in its view tree is printed depth-first, and the decor view is drawn into a PNG.
 */
package com.caltavio.ark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way its host (Robolectric) does: the backend stand-in on a loopback port, the
 * launcher activity (or -Dscreen=&lt;activity class&gt;, signed in), its texts printed and
 * target/screen.png written. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestApp.backend();
        // The property names an activity class by its full name; only the default permission
        // screen is opened without a signed-in user.
        String screen = System.getProperty("screen", "com.caltavio.ark.PermissionActivity");
        if (!screen.equals("com.caltavio.ark.PermissionActivity")) {
            TestApp.signIn("13800000000");
        }
        // asSubclass throws ClassCastException when the named class is not an Activity, so a
        // mistyped screen fails before anything is built.
        Class<? extends Activity> cls = Class.forName(screen).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its decor view
        // is attached and laid out before it is measured and drawn below.
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        TestApp.idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory has to exist when
        // the run starts.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree, so texts inside a gone
        // container are never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
