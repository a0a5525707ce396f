/*
 * Stand-in for the update checker library com.rampo.updatechecker, which no registry here serves.
 * It also stands in for the app store the library asks: the store publishes the installed version
 * unless a test's own call to publish() gives it a newer one. start() compares the two and answers
 * the last UpdateChecker made; a newer version is shown once setSuccessfulChecksRequired() checks
 * in a row have found it.
 */
package com.rampo.updatechecker;

import android.app.Activity;
import android.content.pm.PackageManager;

public class UpdateChecker {
    private static UpdateChecker current;
    private static String storeVersion;
    private static int successfulChecksRequired = 1;
    private static int successfulChecks;

    private final Activity activity;
    private final UpdateCheckerResult result;

    public UpdateChecker(Activity activity, UpdateCheckerResult result) {
        this.activity = activity;
        this.result = result;
        current = this;
    }

    /** The store's side: makes versionName the published one. */
    public static void publish(String versionName) {
        storeVersion = versionName;
        successfulChecks = 0;
    }

    public static void setSuccessfulChecksRequired(int checks) {
        successfulChecksRequired = checks;
    }

    public static void start() {
        current.check();
    }

    /**
     * No store is asked over the network, so the network, store-error and multiple-APK answers
     * never come from this stub, unlike the library, which queries the store.
     */
    private void check() {
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            result.returnAppUnpublished();
            return;
        }
        String published = storeVersion == null ? installed : storeVersion;
        if (compare(published, installed) <= 0) {
            result.returnUpToDate(published);
        } else if (++successfulChecks >= successfulChecksRequired) {
            result.foundUpdateAndShowIt(published);
        } else {
            result.foundUpdateAndDontShowIt(published);
        }
    }

    /** Compares dotted version names part by part as numbers: 1.10 is newer than 1.9. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
