/*
 * Base screen for the app's activities. onCreate first lets the subclass set its layout, then
 * installs that layout's toolbar as the action bar and shows the Up arrow only when a parent
 * screen is found. The parent check goes through one shared static ParentNavigator, which tests
 * class names from a string array resource against this app's declared activities. Subclasses
 * change behaviour by overriding the protected hooks, and pressing Up finishes the screen rather
 * than starting a parent.
 */
package com.bridenix.uut120418;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public abstract class AndromoActivity extends AppCompatActivity {

    public static class ParentNavigator {
        /**
         * The parent is reachable when the activity's parent list names another activity of this
         * app.
         */
        public boolean isParentReachable(AndromoActivity activity, String style) {
            // Names are tried in array order and the first hit wins; an empty array gives false.
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    if (!className.equals(activity.getClass().getName())) {
                        // The returned info is ignored; only whether the lookup throws matters,
                        // since a name not declared in this app's package throws
                        // NameNotFoundException.
                        activity.getPackageManager().getActivityInfo(new ComponentName(activity, className), 0);
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Not an activity of this app.
                }
            }
            return false;
        }
    }

    private static final ParentNavigator navigationHelper = new ParentNavigator();

    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTypeForAnalytics() {
        return "";
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the toolbar lookup, or findViewById returns null and no
        // action bar is installed.
        setContentView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (isToolbarEnabled() && toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int resId) {
        // This is null before onCreate installs the toolbar, or when the toolbar is disabled or
        // absent; the window title is set instead.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        } else {
            setTitle(resId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up closes this screen, which leads back to the parent that started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
