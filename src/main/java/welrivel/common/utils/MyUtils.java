/*
 * Stateless static checks: an active connection from ConnectivityManager, any live non-loopback
 * interface, an attached debugger, and the installed version name.
 */
package welrivel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class MyUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, read as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Decided on the device alone, sending nothing: true when a network interface other than
     * loopback is up.
     */
    public static boolean isInternetAvailable() {
        try {
            // Returns at the first interface that is up and not loopback.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
        }
        // Reached when no interface qualifies or listing them threw SocketException.
        return false;
    }

    public static boolean isDebugMode() {
        // True only while a debugger is attached, whatever the build type.
        return Debug.isDebuggerConnected();
    }

    public static String getCurrentApplicationReleaseVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version.
            return "";
        }
    }
}
