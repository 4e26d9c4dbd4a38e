/*
 * A Robolectric harness that launches the app through its launcher intent. The other test files
 * reuse it through launch and settle. launch swaps AsyncTask's executor for a paused one before it
 * builds the activity, so background tasks queue up until runAll. settle then idles the main
 * looper so their results arrive and animations end. The native graphics mode lets the drawn
 * bitmap hold real pixels.
 */
package com.evvemex.sam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a launcher would, prints the text that its screen shows and saves a screenshot
 * to target/start.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Starts the activity of the launch intent and lets its asset scan and the main looper finish. */
    public static Activity launch() {
        PausedExecutorService executor = new PausedExecutorService();
        // This must come before setup so that tasks started during the activity's creation go to
        // this executor, which runs nothing until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup drives create, start, postCreate, resume and visible, so the view is attached and
        // laid out before the queued work runs.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Runs the queued tasks on this thread. Their completion callbacks are posted to the
        // paused main looper, which settle then runs.
        executor.runAll();
        settle();
        return activity;
    }

    /** Runs the main looper and its animations through one second. */
    public static void settle() {
        // Advances the paused main looper's clock by one second, running due messages and
        // animation frames. Anything scheduled later than that is left pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // ClassNotFoundException is rethrown unchecked so that callers need no throws clause.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        View screen = launch().getWindow().getDecorView();
        printTexts(screen);
        // A screen of width or height zero would make createBitmap throw, so this relies on the
        // layout done by setup's visible step.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void printTexts(View view) {
        // isShown skips text in hidden views or under hidden parents. The recursion is depth
        // first, so texts print in view-tree order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
