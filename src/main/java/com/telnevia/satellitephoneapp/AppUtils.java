/*
 * Static helpers used across the app: reformatting date strings, converting between Date and
 * Calendar, a connectivity check that shows a warning dialog when offline, email and ten-digit
 * mobile validation, reverse geocoding of coordinates to a multi-line address, and reading a
 * content URI's DATA column through a ContentResolver. The methods keep no state and do not depend
 * on each other, except that isNetworkConnectionAvailable drives checkNetworkConnection.
 */
package com.telnevia.satellitephoneapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Parses date with the input pattern myDateFormat, then prints it with myOutputFormat, so the
     * output pattern is the second argument. Any exception, such as a string that does not fit the
     * input pattern, is caught and the method returns null, so callers must handle a null return.
     */
    public static String dateFormater(String date, String myOutputFormat, String myDateFormat) {
        String myNewDate = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat(myDateFormat);
        try {
            Date tempDate = dateFormat.parse(date);
            dateFormat = new SimpleDateFormat(myOutputFormat);
            myNewDate = dateFormat.format(tempDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myNewDate;
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, and the returned Calendar is a
     * new object set to the same instant.
     */
    public static Calendar dateToCalendar(Date date) {
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        return calender;
    }

    public static Date calendarToDate(Calendar calender) {
        return calender.getTime();
    }

    /**
     * Builds a dialog whose only button is close. The dialog is shown only when chk is false;
     * passing true means it is never displayed.
     */
    public static void checkNetworkConnection(Activity context, boolean chk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        if (chk) {
            alertDialog.dismiss();
        } else {
            alertDialog.show();
        }
    }

    /**
     * Returns true when a connected network is active, and then calls checkNetworkConnection so
     * that no dialog appears. Otherwise it shows the no-internet dialog and returns false.
     * getActiveNetworkInfo returns null when no network is active, and that case counts as
     * offline.
     */
    public static boolean isNetworkConnectionAvailable(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            checkNetworkConnection(context, true);
            Log.d("Network", "Not Connected");
            return true;
        }
        checkNetworkConnection(context, false);
        Log.d("Network", "Not Connected");
        return false;
    }

    /**
     * Formats the epoch milliseconds as day-month-four-digit-year in the default time zone.
     * Locale.ENGLISH sets the calendar's locale but does not change the time zone.
     */
    public static String getDate(long milliSeconds) {
        // Create a calendar object that will convert the date and time
        // value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);
        String date = DateFormat.format("dd-MM-yyyy", calendar).toString();


        return date;
    }

    public static boolean isValidMail(String email,TextView mail) {
        boolean check = false;
        Pattern p;
        Matcher m;

        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        p = Pattern.compile(EMAIL_STRING);

        m = p.matcher(email);
        check = m.matches();
        if (!check) {
            mail.setError("Not Valid Email");
        }
        return check;
    }

    /**
     * Length is checked first, so only strings of exactly ten characters reach the platform PHONE
     * pattern. phone must not be null, because length() is called on it directly.
     */
    public static boolean isValidMobile(String phone) {
        if (phone.length() != 10) {
            return false;
        } else {
            return android.util.Patterns.PHONE.matcher(phone).matches();
        }
    }

    /**
     * Asks the Geocoder for at most one address and joins all of its address lines, each followed
     * by a newline. Any exception is caught and the empty string is returned, including when the
     * result list is empty and get(0) throws.
     */
    public static String getCompleteAddressString(Context context, double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Returns the DATA column of the first row the resolver gives back for this uri, or null
     * when it gives back no row.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri,
                                                    ContentResolver contentResolver) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor even when reading the column throws.
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            }
        } finally {
            cursor.close();
        }
        return filePath;
    }

}
