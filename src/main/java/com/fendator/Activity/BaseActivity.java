/*
 * Hosts the app's fragments in a single container, starting with the dashboard and showing the
 * signed-in user's name and role as the action-bar subtitle. Back navigation leaves the activity
 * only while the dashboard is showing. Otherwise it pops the back stack, or reloads the dashboard
 * when the stack is empty. A back-stack listener shows the up arrow whenever entries exist, and
 * pressing that arrow goes through the same back handling.
 */
package com.fendator.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.fendator.Fragment.Dashboard;
import com.fendator.R;
import com.fendator.Utils.SharedData;

public class BaseActivity extends AppCompatActivity
{
    SharedData sharedData;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        sharedData = new SharedData(this);
        getSupportActionBar().setSubtitle(sharedData.getUser_Name()+" ("+sharedData.getRole_Name()+")");
        // The dashboard is added with replace and no back-stack entry, under the "dashboard" tag
        // that onBackPressed looks up.
        loadDashBoard();
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        if(getSupportFragmentManager().getBackStackEntryCount()>0)
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        else
                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    }
                });
    }

    public void loadDashBoard()
    {
        Dashboard dashBoard = new Dashboard();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, dashBoard,"dashboard").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed()
    {
        // A visible dashboard means there is nothing left to go back to, so the default back
        // behavior runs and closes the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("dashboard");
        if (fragment != null && fragment.isVisible())
        {
            super.onBackPressed();
        }
        else if(getSupportFragmentManager().getBackStackEntryCount()>0)
        {
            getSupportFragmentManager().popBackStack();
        }
        else
        {
            // Reached when another fragment fills the container without a back-stack entry, so
            // back returns to the dashboard instead of leaving the app.
            loadDashBoard();
        }
    }
}
