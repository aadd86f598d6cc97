/*
 * A FragmentActivity base class that records whether it has been destroyed and runs
 * ViewInjector.inject after either setContentView overload sets the layout.
 */
package com.google.uid.shared.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.boost.ViewInjector;

public class BaseActivity extends FragmentActivity {
    public static final boolean DEBUG = false;

    /**
     * Lets delayed work, such as the dialog code in BasePermissionActivity, check the activity
     * before it touches windows.
     */
    private boolean destroyed = false;

    public boolean isActivityDestroyed(){
        return destroyed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection runs after the layout is set, so it works on the newly set view hierarchy; the
        // View overload below does the same.
        ViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewInjector.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy returns, so isActivityDestroyed still reports false while that
        // call runs.
        destroyed = true;
    }
}
