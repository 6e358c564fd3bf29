package com.prilanix.key4android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Starts the database and tells whether the app still shows any activity.
 */
public class SimonsVossApplication extends Application {

    private static SimonsVossApplication instance;

    /**
     * Activities between onStart and onStop.
     */
    private int startedActivities;

    public static SimonsVossApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so getInstance() is non-null from here on. Before onCreate it
        // returns null.
        instance = this;
        // The database is started before any activity is started, since the debug flag and the
        // keys are read from it.
        FlowManager.init(new FlowConfig.Builder(this).build());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Lifecycle callbacks run on the main thread, so the plain int needs no lock.
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // An activity that starts and stops adds and removes one, so the count returns to
                // zero.
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True when no activity of the app is started any more. The callbacks run inside the
     * activity's super.onStop(), so an activity asking after that call sees itself counted out;
     * when one activity opens another, the new one starts before the old one stops.
     */
    public boolean isApplicationBroughtToBackground() {
        return startedActivities == 0;
    }
}
