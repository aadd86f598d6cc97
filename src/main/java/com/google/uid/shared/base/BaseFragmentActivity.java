/*
 * Swaps framework (android.app) fragments inside one container whose id subclasses supply.
 * showFragment replaces whatever the container holds. switchFragment hides the current fragment
 * and then either shows the target or adds it, so earlier fragments stay alive. fragmentManager is
 * assigned in onCreate, so neither method may be called before that.
 */
package com.google.uid.shared.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

public abstract class BaseFragmentActivity extends BaseActivity {
    protected FragmentManager fragmentManager;
    /**
     * The fragment last passed to either method; switchFragment hides it before showing the next
     * one.
     */
    protected Fragment currentFragment;

    public abstract int getContainerId();

    public void showFragment(Fragment fragment){
        // replace removes everything in the container, including fragments that switchFragment had
        // only hidden.
        fragmentManager.beginTransaction().replace(getContainerId(), fragment).commit();
        currentFragment = fragment;
    }

    public void switchFragment(Fragment fragment){
        // An identity check: passing the fragment that is already current does nothing.
        if(currentFragment != fragment){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if(fragment.isAdded()){
                // A fragment that is already added is only shown again, so its view and state are
                // kept; a new one is added to the container beside the hidden one.
                transaction.hide(currentFragment).show(fragment).commit();
            } else {
                transaction.hide(currentFragment).add(getContainerId(), fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getFragmentManager returns the framework manager, which matches the android.app.Fragment
        // type used above.
        fragmentManager = getFragmentManager();
    }


}
