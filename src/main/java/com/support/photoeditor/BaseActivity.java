package com.support.photoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.support.photoeditor.utils.AppLogger;

/**
 * Base of the editor's screens: the activity itself, a "please wait" dialog for long tasks and
 * screen tracking.
 */
public class BaseActivity extends Activity {
    /**
     * run() shows the progress dialog, dismiss() hides it. Both are called on the main thread.
     */
    protected LoadingTask loadingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingTask = new LoadingTask();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * No analytics service is available, so the screen name is logged.
     */
    public void trackScreen(String screenName) {
        AppLogger.log("trackScreen", screenName);
    }

    public class LoadingTask extends ProgressDialog implements Runnable {
        LoadingTask() {
            super(BaseActivity.this);
            setMessage("Please wait...");
            setCancelable(false);
        }

        @Override
        public void run() {
            show();
        }
    }
}
