/*
 * Application subclass that starts the Flurry analytics agent once per process from onCreate, with
 * verbose logging, capture of uncaught exceptions and a listener that logs when a session starts.
 */
package lanbenix.wallpapersnewtemplate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class AppClass extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        InitializeFlurry();
    }

    public void InitializeFlurry() {
        // The agent is built with this Application as its context, so it follows the process
        // lifetime rather than any activity; the session listener only writes an info log line.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withLogEnabled(true)
                .withLogLevel(Log.VERBOSE)
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                        Log.i("test_flurry", "otpoceo sesiju");
                    }
                })
                .build(this, "YOUR_FLURRY_API_KEY");
    }
}
