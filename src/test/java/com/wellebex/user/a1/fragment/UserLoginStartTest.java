package com.wellebex.user.a1.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.TestSupport;
import com.wellebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import pl.droidsonroids.gif.GifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The README's start command: the launcher under Robolectric with the stand-in server up; prints the
 * texts on screen and writes target/start-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserLoginStartTest {
    private StubServer server;
    private Activity activity;
    private ImageView imageCode;

    @Before
    public void launch() throws Exception {
        server = TestSupport.startServer();
        // The launcher activity is taken from the manifest, so this follows whatever the manifest
        // declares as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.wellebex");
        activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup().get();
        TestSupport.waitUntil(() -> activity.findViewById(R.id.userIvValiCode) != null);
        imageCode = activity.findViewById(R.id.userIvValiCode);
        // The image code view holds a GifDrawable only once the server's image has been fetched
        // and decoded.
        TestSupport.waitUntil(() -> imageCode.getDrawable() instanceof GifDrawable);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Texts on screen (" + activity.getTitle() + "):");
        printTexts(root);
        // The decor view must be measured and laid out before draw. 480 by 800 matches the bitmap
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Throws FileNotFoundException if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start-login.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-login.png");
        assertNotNull(activity.findViewById(R.id.userCeAccount));
    }

    @Test
    public void imageCodeIsTheServersGifAndReloadsOnTap() {
        Drawable first = imageCode.getDrawable();
        // 90 by 30 is the intrinsic size of the GIF the server returns.
        assertEquals(90, first.getIntrinsicWidth());
        assertEquals(30, first.getIntrinsicHeight());
        imageCode.performClick();
        // The reference comparison requires a new drawable, not just any GIF still in the view.
        TestSupport.waitUntil(() -> imageCode.getDrawable() instanceof GifDrawable && imageCode.getDrawable() != first);
        // One entry per fetch: the initial load plus the tap makes 2.
        assertEquals(2, server.data().table("imageCodes").size());
    }

    /**
     * A hidden view skips its whole subtree. A TextView with empty text prints its hint in
     * brackets instead.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString() : "[" + t.getHint() + "]";
            System.out.println("  " + text);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
