// Stands in for the phone: launches the game as the launcher does, under Robolectric, hands the
// view's renderer the screen's size and one frame as the display would, prints what is on screen
// and the engine's log, and writes the screen to target/screen.png.
package com.jaldaria.dgame.engine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.dgame.DeepMiners.dGameAppAndroidActivity;
import com.jaldaria.dgame.dGameAppAndroidCore.dGameAppAndroidView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        dGameAppAndroidActivity activity = Robolectric.buildActivity(dGameAppAndroidActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        dGameAppAndroidView view = dGameAppAndroidView.Instance;
        view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        view.onDrawFrame(null);

        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen (" + screen.getWidth() + "x" + screen.getHeight() + "):");
        print(screen, "  ");
        System.out.println("Engine log:");
        for (String line : Engine.log) {
            System.out.println("  " + line);
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
    }

    private static void print(View view, String indent) {
        String visibility = view.getVisibility() == View.VISIBLE ? "shown" : view.getVisibility() == View.INVISIBLE ? "hidden" : "gone";
        System.out.println(indent + view.getClass().getName() + " " + visibility + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
