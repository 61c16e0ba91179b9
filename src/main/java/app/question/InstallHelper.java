/*
 * Holds two small utilities: a calendar-day difference between two dates, and a check of which
 * package installed the app, stored in the static isGp flag.
 */
package app.question;

import android.content.Context;

import app.Logger;

import java.util.Calendar;
import java.util.Date;

public class InstallHelper {
    private static InstallHelper instance;
    /**
     * False until checkInstallSource runs; every call rewrites it.
     */
    public static boolean isGp;

    private InstallHelper() {
    }

    public static InstallHelper getInstance() {
        if (instance == null) {
            instance = new InstallHelper();
        }
        return instance;
    }

    /**
     * Counts calendar days, not 24-hour spans, in the default time zone: each full year from bdt's
     * year up to edt's year adds 366 or 365, then the day-of-year difference is added. Example:
     * day 365 of a common year to day 1 of the next gives 365 + (1 - 365) = 1. Within one year the
     * result is negative when edt's day comes first.
     */
    public int daysBetween(Date bdt, Date edt) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(bdt);
        Calendar time = Calendar.getInstance();
        time.setTime(edt);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int day2 = time.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        int year2 = time.get(Calendar.YEAR);
        if (year1 != year2) {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                    timeDistance += 366;
                } else {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2 - day1);
        } else {
            return day2 - day1;
        }
    }

    public void checkInstallSource(Context context) {
        Boolean _isGp = false;
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // Only the Play Store installer package counts; a null installer, as for an app
            // installed outside a store, or any exception leaves the flag false.
            if (installer != null && installer.equals("com.android.vending")) {
                Logger.logTrace("google play");
                _isGp = true;
            } else {
                Logger.logTrace("not google play");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isGp = _isGp;
        Logger.logTrace("isGp" + isGp);
    }
}
