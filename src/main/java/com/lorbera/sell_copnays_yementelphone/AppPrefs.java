/*
 * Static helpers that read and write small values in several private SharedPreferences files, plus
 * two helpers that build date strings from the current calendar. The "Act_Acountdata" file holds
 * the activation flag, a day count and a loop count, while "UID", "data_save", "data_pass" and
 * "PREF_UNIQUE_ID" each hold their own values. Getters return null, false or 0 when a key was
 * never written. Every write goes through commit, which saves to disk before returning.
 * isActivated is the guarded form of getActivationFlag.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * Only static members are used; extending Activity is what lets the bare name MODE_PRIVATE
 * resolve, since Activity inherits it from Context.
 */
public class AppPrefs extends Activity {

    /**
     * Any exception while reading the flag yields false, such as a ClassCastException when "act"
     * was stored with another type, so callers treat an unreadable flag as not activated.
     */
    public synchronized static boolean isActivated(Context context) {

        Boolean activated = Boolean.valueOf(false);


        try {

            activated = getActivationFlag(context);
        } catch (Exception e) {
            activated = false;

        }
        return activated.booleanValue();
    }

    public static String getDateString() {


        GregorianCalendar calendar = new GregorianCalendar();


        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added: the third month gives 3, which is then
        // padded below.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        int monthInt = Integer.parseInt(month);
        int dayInt = Integer.parseInt(day);

        // Single digits get a leading zero, so the day always has two digits; with month 3 and day
        // 5 the method returns the year followed by "/03/05".
        if (dayInt <= 9) {
            day = "0" + day;
        } else if (dayInt <= 9) {

            day = "";
        }


        if (monthInt <= 9) {

            month = "0" + month;

        } else if (monthInt <= 9) {

            month = "";
        }

        String dateNow = year + "/" + month + "/" + day;


        return dateNow;

    }

    public static String getMonthKey() {


        GregorianCalendar calendar = new GregorianCalendar();


        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        int monthInt = Integer.parseInt(month);
        Integer.parseInt(day);

        if (monthInt <= 9) {

            month = "0" + month;

        } else if (monthInt <= 9) {

            month = "";
        }

        // Only year and month are kept, so month 7 yields the year followed by "-07", and every
        // day in a month shares the same key.
        String dateNow = year + "-" + month;


        return dateNow;

    }

    public static void showToast(Context context, String Msg) {
        Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
    }

    public static String getUid(Context context) {


        SharedPreferences prefe = context.getSharedPreferences("UID", MODE_PRIVATE);
        // Null when nothing has been stored through setUid.
        String UID = prefe.getString("UID", null);
        return UID;

    }

    public static Boolean getActivationFlag(Context context) {


        SharedPreferences prefe = context.getSharedPreferences("Act_Acountdata", MODE_PRIVATE);
        // This is the same file and key that setActivated writes; it is false when never set.
        return prefe.getBoolean("act", false);
    }

    public static String getDataSave(Context context) {

        SharedPreferences prefe = context.getSharedPreferences("data_save", MODE_PRIVATE);
        String Uid = prefe.getString("data_save", null);
        return Uid;
    }

    public static long getNumDay(Context context) {


        SharedPreferences prefe = context.getSharedPreferences("Act_Acountdata", MODE_PRIVATE);
        return prefe.getLong("num_day", 0);
    }

    public static int getLoopCount(Context context) {


        SharedPreferences prefe = context.getSharedPreferences("Act_Acountdata", MODE_PRIVATE);
        return prefe.getInt("loop_runNet", 0);
    }

    public static String getPassValue(Context context, String key) {
        SharedPreferences prefe = context.getSharedPreferences("data_pass", MODE_PRIVATE);
        String passValue = prefe.getString(key, null);
        return passValue;
    }

    /**
     * The method is synchronized on the class, so two concurrent first calls cannot each generate
     * and store a different UUID.
     */
    public static synchronized String getOrCreateUniqueId(Context context) {


        SharedPreferences prefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);

        String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

        String unique = prefs.getString(PREF_UNIQUE_ID, null);

        // Only the first call creates an id, and it is committed before returning, so later calls
        // read back the same value.
        if (unique == null) {

            unique = UUID.randomUUID().toString();
            SharedPreferences.Editor saveFile;
            saveFile = prefs.edit();
            saveFile.putString(PREF_UNIQUE_ID, unique);
            saveFile.commit();
        }

        return unique;

    }

    /**
     * putBoolean takes a primitive, so a null val is unboxed and throws NullPointerException.
     */
    public static void setActivated(Context context, Boolean val) {


        SharedPreferences.Editor saveFile;
        saveFile =
                context.getSharedPreferences("Act_Acountdata", MODE_PRIVATE
                ).edit();
        saveFile.putBoolean("act", val);
        saveFile.commit();

    }

    public static void setUid(Context context, String val) {


        SharedPreferences.Editor saveFile;
        saveFile =
                context.getSharedPreferences("UID", MODE_PRIVATE
                ).edit();
        saveFile.putString("UID", val);

        saveFile.commit();

    }

    public static void setDataSave(Context context, String val) {

        SharedPreferences.Editor saveFile;
        saveFile =
                context.getSharedPreferences("data_save", MODE_PRIVATE
                ).edit();
        saveFile.putString("data_save", val);
        saveFile.commit();

    }

    public static void setLoopCount(Context context, int val) {

        SharedPreferences.Editor saveFile;
        saveFile =
                context.getSharedPreferences("Act_Acountdata", MODE_PRIVATE
                ).edit();
        saveFile.putInt("loop_runNet", val);

        saveFile.commit();

    }


    /**
     * The caller chooses the key within "data_pass"; getPassValue reads it back with the same key
     * and returns null if it is absent.
     */
    public static void savePassValue(Context context, String key, String value) {


        SharedPreferences.Editor saveFile;
        saveFile =
                context.getSharedPreferences("data_pass", MODE_PRIVATE
                ).edit();
        saveFile.putString(key, value);
        saveFile.commit();

    }


}
