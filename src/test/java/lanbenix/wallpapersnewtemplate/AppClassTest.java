/*
 * Checks under Robolectric that the running application is AppClass, and that starting a plain
 * activity leads to the expected message being logged under the test_flurry tag.
 */
package lanbenix.wallpapersnewtemplate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppClassTest {

    @Test
    public void activityStartBeginsFlurrySession() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppClass);
        Robolectric.buildActivity(Activity.class).setup();

        // Polls up to 100 rounds, each sleeping 50 ms of real time and then advancing the main
        // looper 50 ms, so roughly 5 seconds at most, and stops early once the tag has any log.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("test_flurry").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Only an exact match on the message string passes.
        assertTrue(ShadowLog.getLogsForTag("test_flurry").stream().anyMatch(log -> log.msg.equals("otpoceo sesiju")));
    }
}
