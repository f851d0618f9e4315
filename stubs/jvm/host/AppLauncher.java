/*
 * Stand-in for the phone's launcher: the start command's entry point, which opens the app's
 * launcher activity on the host stand-in (Device) and prints the screen reached.
 */
package host;

import android.app.Activity;

import com.pelnora.magri.ui.activities.LandingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would: the host's part only (see Device). It opens the launcher
 * activity, follows the screens the app opens, and prints the one reached and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Device.setUp();
        Activity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Device.settle();
        // Unlike Android, which starts every activity asked for, this follows only the next
        // explicitly named one per screen.
        for (Activity next = Device.follow(activity); next != null; next = Device.follow(next)) {
            activity = next;
        }
        System.out.println("Activity reached: " + activity.getClass().getSimpleName());
        for (String text : Device.texts(activity)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
