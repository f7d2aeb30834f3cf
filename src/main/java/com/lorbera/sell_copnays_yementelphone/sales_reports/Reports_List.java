/*
 * Shows sales reports drawn from the SQLite "student" table, with the report chosen from a
 * seven-item spinner. Picking an item either loads the list at once or reveals a date or name
 * input row and sets reportMode; run() then uses reportMode to choose which filtered query to
 * load. Every loader appends SaleEntry rows to entries, the list salesAdapter was built on, and
 * writes a summed amount into totalView. SQLite2Excel passes the current spinner choice, the
 * report label, totalView's text and any typed dates or name to Pdf_NULL as intent extras. Tapping
 * a list row copies the text of that row's tv6 view to the clipboard.
 */
package com.lorbera.sell_copnays_yementelphone.sales_reports;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Pdf_NULL;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.CustomToast;
import com.lorbera.sell_copnays_yementelphone.FiveColumnAdapter;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.SaleEntry;

import java.util.ArrayList;

public class Reports_List extends Activity {
    /**
     * Used by onCreate and by spinner position 5; the loader methods each open their own
     * AppDatabaseHelper instead.
     */
    AppDatabaseHelper dbHelper;
    private ListView reportList;
    /**
     * salesAdapter is built over this list in onCreate, and the loaders only ever add to it.
     */
    ArrayList<SaleEntry> entries;
    /**
     * Static, so the field is shared by every instance of this activity; each onCreate replaces it
     * with an adapter bound to that instance's new entries list.
     */
    private static FiveColumnAdapter salesAdapter;
    ArrayAdapter infoListAdapter;
    ArrayList<String> infoList;
    Bundle extras;
    Activity activity;
    TextView totalView;
    LinearLayout dateLayout, nameLayout;
    EditText startDay, startMonth, startYear, endDay, endMonth, endYear;
    AutoCompleteTextView nameInput;
    /**
     * Holds info values offered as suggestions by nameInput; spinner position 5 and loadReport
     * mode 4 refill it.
     */
    ArrayAdapter nameAdapter;
    ArrayList<String> nameList;
    Spinner reportSpinner;
    /**
     * Text of the selected spinner item, sent to Pdf_NULL under "idname".
     */
    String reportName;
    /**
     * Scratch values for the cursor row being read, overwritten on each step of every loader loop.
     */
    String currentInfo, currentData, currentAmount;
    /**
     * Padded year/month/day strings built by SQLite2Excel position 4 and loadReport mode 3.
     */
    String fromDate, toDate;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    private boolean ready = true;
   /**
    * Only spinner positions 4 and 5 write this value, and other positions leave it unchanged, so
    * run() keeps acting on the last date or name choice made.
    */
   int reportMode=1;
    /**
     * Long-duration toast anchored to this activity.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    /**
     * Checks all six date fields instead of stopping at the first blank one, so every empty field
     * shows its error together; the result is true only when none is empty. Only presence is
     * checked, not digits or ranges.
     */
    private boolean validateDateFields() {
        boolean isValid = true;

        // Validate start date
        if (TextUtils.isEmpty(startDay.getText().toString())) {
            startDay.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u064a\u0648\u0645");
            isValid = false;
        } else {
            // Clearing the error matters so that a field filled in since the last attempt stops
            // showing the old message.
            startDay.setError(null);
        }

        if (TextUtils.isEmpty(startMonth.getText().toString())) {
            startMonth.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u0634\u0647\u0631");
            isValid = false;
        } else {
            startMonth.setError(null);
        }

        if (TextUtils.isEmpty(startYear.getText().toString())) {
            startYear.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u0633\u0646\u0629");
            isValid = false;
        } else {
            startYear.setError(null);
        }

        // Validate end date
        if (TextUtils.isEmpty(endDay.getText().toString())) {
            endDay.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u064a\u0648\u0645");
            isValid = false;
        } else {
            endDay.setError(null);
        }

        if (TextUtils.isEmpty(endMonth.getText().toString())) {
            endMonth.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u0634\u0647\u0631");
            isValid = false;
        } else {
            endMonth.setError(null);
        }

        if (TextUtils.isEmpty(endYear.getText().toString())) {
            endYear.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u0633\u0646\u0629");
            isValid = false;
        } else {
            endYear.setError(null);
        }

        return isValid;
    }
    /**
     * Click handler that opens Pdf_NULL for the selected spinner position, sending "id", "idname"
     * and "totalmony" in every case. totalMony is whatever totalView shows now, so it reflects the
     * most recent load and not a fresh query.
     */
    public void SQLite2Excel(View v) {
        int position = reportSpinner.getSelectedItemPosition();
        Intent toPdf;
        // Position 0 is the prompt item, so nothing launches.
        if (position == 0) {
            showToast("\u062d\u062f\u062f \u0646\u0648\u0639 \u0627\u0644\u062a\u0642\u0631\u064a\u0631");
        } else {
            Bundle bundle = new Bundle();
            if (position == 1) {
                // For these three positions the id is the position itself, Pdf_NULL's modes 1
                // (general), 2 (cash) and 3 (credit).
                bundle.putInt("id", position);
                bundle.putString("idname", reportName);
                bundle.putString("totalmony", totalView.getText().toString());
                toPdf = new Intent(getApplicationContext(), Pdf_NULL.class);
                toPdf.putExtras(bundle);
                startActivity(toPdf);
            } else if (position == 2) {
                bundle.putInt("id", position);
                bundle.putString("idname", reportName);
                bundle.putString("totalmony", totalView.getText().toString());
                toPdf = new Intent(getApplicationContext(), Pdf_NULL.class);
                toPdf.putExtras(bundle);
                startActivity(toPdf);
            } else if (position == 3) {
                bundle.putInt("id", position);
                bundle.putString("idname", reportName);
                bundle.putString("totalmony", totalView.getText().toString());
                toPdf = new Intent(getApplicationContext(), Pdf_NULL.class);
                toPdf.putExtras(bundle);
                startActivity(toPdf);
            } else if (position == 4) {
                // Position 4 builds the same padded date range as loadReport mode 3, but sends it
                // as text instead of loading rows.
                String fromDay = startDay.getText().toString();
                String fromMonth = startMonth.getText().toString();
                String fromYear = startYear.getText().toString();
                String toDay = endDay.getText().toString();
                String toMonth = endMonth.getText().toString();
                String toYear = endYear.getText().toString();
                // Validate dates
                if (!validateDateFields()) {
                    return;
                }

                // Only the day and month are parsed for padding; the year text is used exactly as
                // typed.
                int iStartDay = Integer.parseInt(fromDay);
                int iStartMonth = Integer.parseInt(fromMonth);

                int iEndDay = Integer.parseInt(toDay);
                int iEndMonth = Integer.parseInt(toMonth);

                // Single-digit days and months get a leading zero so the text compares in calendar
                // order. Day 7, typed "7" or "07", becomes "07", which sorts before "10"; a bare "7"
                // would sort after it.
                if (iStartDay <= 9) {
                    fromDay = "0" + iStartDay;
                } else if (iStartDay > 9) {
                    // Values above 9 keep the typed text, not the parsed number.
                    fromDay = startDay.getText().toString();
                }
                if (iStartMonth <= 9) {
                    fromMonth = "0" + iStartMonth;
                } else if (iStartMonth > 9) {
                    fromMonth = startMonth.getText().toString();

                }
                if (iEndDay <= 9) {
                    toDay = "0" + iEndDay;
                } else if (iEndDay > 9) {
                    toDay = endDay.getText().toString();
                }
                if (iEndMonth <= 9) {
                    toMonth = "0" + iEndMonth;
                } else if (iEndMonth > 9) {
                    toMonth = endMonth.getText().toString();
                }
                 // For year text Y, month 3 and day 5 this gives "Y/03/05"; the same layout is
                 // used for the end date.
                 fromDate = fromYear + "/" + fromMonth + "/" + fromDay;
                 toDate = toYear + "/" + toMonth + "/" + toDay;
                Bundle b1 = new Bundle();
                // This branch uses its own bundle, b1, adding the range under "formdata" and
                // "todata".
                b1.putInt("id", 4);
                b1.putString("idname", reportName);
                b1.putString("formdata", fromDate);
                b1.putString("todata", toDate);
                b1.putString("totalmony", totalView.getText().toString());
                Intent toPdf1 = new Intent(getApplicationContext(), Pdf_NULL.class);
                toPdf1.putExtras(b1);
                startActivity(toPdf1);
            } else if (position == 5) {
                // Positions 5 and 6 both send nameInput's text under "a1" and do not check whether
                // it is empty.
                String name = nameInput.getText().toString();
                bundle.putInt("id", 5);
                bundle.putString("a1", name);
                bundle.putString("idname", reportName);
                bundle.putString("totalmony", totalView.getText().toString());
                toPdf = new Intent(getApplicationContext(), Pdf_NULL.class);
                toPdf.putExtras(bundle);
                startActivity(toPdf);
            } else if (position == 6) {

                String name = nameInput.getText().toString();
                bundle.putInt("id", 6);
                bundle.putString("a1", name);
                bundle.putString("idname", reportName);
                bundle.putString("totalmony", totalView.getText().toString());
                toPdf = new Intent(getApplicationContext(), Pdf_NULL.class);
                toPdf.putExtras(bundle);
                startActivity(toPdf);
            } else {
                return;
            }
            showToast("\u062c\u0627\u0631\u064a \u0627\u0644\u062a\u062d\u0645\u064a\u0644");
        }
    }
    /**
     * Appends rows of the student table to entries and writes their sum to totalView.
     * Mode 0 loads all rows, 1 loads type "1", 2
     * loads type "2", 3 loads rows between the typed dates, and 4 loads rows whose info matches
     * nameInput. Rows are only appended, never removed here, so callers clear salesAdapter first.
     * The outer catch swallows any exception and keeps whatever was loaded so far.
     */
    public void loadReport(int mode) {
        try {
            // Each call opens its own helper and readable database.
            AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this);
            final SQLiteDatabase database = databaseHelper.getReadableDatabase();
            // Same column list as the other queries in this class; the loops read only type, info,
            // data, mony and phone.
            final String[] salesTableColumns = new String[]{"_id", "name", "phone", "mony", "total_mony", "data", "type", "info", "IDA"};
            Cursor cursor ;
            String currentPhone, currentType;
            // Mode 0 reads every row newest first. Rows of type "1" and "2" get their own payment
            // label; rows of any other type are read but not listed. infoList receives every row's
            // info.
            if (mode == 0) {
                cursor = database.query("student", salesTableColumns, null, null, null, null, "_id DESC");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    currentType = cursor.getString(cursor.getColumnIndex("type"));
                    currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                    currentData = cursor.getString(cursor.getColumnIndex("data"));
                    currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                    currentPhone = cursor.getString(cursor.getColumnIndex("phone"));
                    infoList.add(currentInfo);

                    if (currentType.equals("1")) {
                        entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0646\u0642\u062f\u0627", currentPhone));
                    } else if (currentType.equals("2")) {
                        entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0627\u062c\u0644", currentPhone));
                    } else if (currentType.equals("3")) {
                    }
                    cursor.moveToNext();
                }
                reportList.setAdapter(salesAdapter);
                // Sums mony over every row whatever its type, so the total can include rows the
                // loop above did not list.
                Cursor sumCursor = database.rawQuery("select sum (mony) from student", null);
                int sum;
                // An aggregate with no GROUP BY always returns exactly one row, so moveToFirst
                // succeeds and column 0 is read.
                if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
                else sum = sumCursor.getInt(-1);
                sumCursor.close();
                // The numeric sum is placed between two fixed text labels, and that text is what
                // SQLite2Excel later sends as "totalmony".
                totalView.setText("\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u064a\u0639\u0627\u062a = " + sum + " \u0631\u064a\u0627\u0644 ");
            }
            if (mode == 1) {

                // LIKE with the plain pattern "1" and no wildcards matches only type "1", so the
                // equals check inside the loop passes for every row.
                String[] q = new String[]{"1"};
                cursor = database.query("student", salesTableColumns, "type LIKE ?", q, null, null, "_id DESC");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    currentType = cursor.getString(cursor.getColumnIndex("type"));
                    currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                    currentData = cursor.getString(cursor.getColumnIndex("data"));
                    currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                    currentPhone = cursor.getString(cursor.getColumnIndex("phone"));
                    if (currentType.equals("1")) {
                        entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0646\u0642\u062f\u0627", currentPhone));
                    }
                    cursor.moveToNext();
                }
                reportList.setAdapter(salesAdapter);
                // The sum uses the same argument array, so list and total cover the same rows.
                Cursor sumCursor = database.rawQuery("select sum (mony) from student WHERE type LIKE ?  ", q);
                int sum;
                if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
                else sum = sumCursor.getInt(-1);
                sumCursor.close();
                totalView.setText("\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u064a\u0639\u0627\u062a = " + sum + " \u0631\u064a\u0627\u0644 ");
            }
            if (mode == 2) {

                // Same shape as mode 1, filtered on type "2" and shown with the second payment
                // label.
                String[] q = new String[]{"2"};
                cursor = database.query("student", salesTableColumns, "type LIKE ?", q, null, null, "_id DESC");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    currentType = cursor.getString(cursor.getColumnIndex("type"));
                    currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                    currentData = cursor.getString(cursor.getColumnIndex("data"));
                    currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                    currentPhone = cursor.getString(cursor.getColumnIndex("phone"));
                    if (currentType.equals("2")) {
                        entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0627\u062c\u0644", currentPhone));
                    }
                    cursor.moveToNext();
                }
                reportList.setAdapter(salesAdapter);
                Cursor sumCursor = database.rawQuery("select sum (mony) from student WHERE type LIKE ?  ", q);
                int sum;
                if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
                else sum = sumCursor.getInt(-1);
                sumCursor.close();
                totalView.setText("\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u064a\u0639\u0627\u062a = " + sum + " \u0631\u064a\u0627\u0644 ");
            }
            // Mode 3 does not validate the fields itself; run() calls validateDateFields first. If
            // a field is empty here, parseInt throws and the outer catch ends the call with
            // nothing loaded.
            if (mode == 3) {
                String fromDay = startDay.getText().toString();
                String fromMonth = startMonth.getText().toString();
                String fromYear = startYear.getText().toString();
                String toDay = endDay.getText().toString();
                String toMonth = endMonth.getText().toString();
                String toYear = endYear.getText().toString();
                int startD = Integer.parseInt(startDay.getText().toString());
                int startM = Integer.parseInt(startMonth.getText().toString());
                int endD = Integer.parseInt(endDay.getText().toString());
                int endm = Integer.parseInt(endMonth.getText().toString());

                if (startD <= 9) {
                    fromDay = "0" + startD;
                } else if (startD > 9) {
                    fromDay = startDay.getText().toString();
                }
                if (startM <= 9) {
                    fromMonth = "0" + startM;
                } else if (startM > 9) {
                    fromMonth = startMonth.getText().toString();
                }
                if (endD <= 9) {
                    toDay = "0" + endD;
                } else if (endD > 9) {
                    toDay = endDay.getText().toString();
                }
                if (endm <= 9) {
                    toMonth = "0" + endm;
                } else if (endm > 9) {
                    toMonth = endMonth.getText().toString();
                }

                fromDate = fromYear + "/" + fromMonth + "/" + fromDay;
                toDate = toYear + "/" + toMonth + "/" + toDay;
                // Unlike the other modes, this one clears both adapters itself before querying.
                salesAdapter.clear();
                nameAdapter.clear();
                try {
                    String[] dateRange = new String[]{fromDate, toDate};
                    // BETWEEN includes both ends. It compares the stored data values with the
                    // padded strings, which is why single-digit parts are zero-padded first.
                    cursor = database.rawQuery("SELECT   * FROM   student WHERE  data between ? and ?", dateRange);
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {
                        currentType = cursor.getString(cursor.getColumnIndex("type"));
                        currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                        currentData = cursor.getString(cursor.getColumnIndex("data"));
                        currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                        infoList.add(currentAmount);
                        currentPhone = cursor.getString(cursor.getColumnIndex("phone"));
                        if (currentType.equals("1")) {
                            entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0646\u0642\u062f\u0627", currentPhone));
                        } else if (currentType.equals("2")) {
                            entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0627\u062c\u0644", currentPhone));
                        } else if (currentType.equals("3")) {
                        }
                        cursor.moveToNext();
                    }
                    // An empty result still installs the empty adapter and writes a total below
                    // the message.
                    if (cursor.getCount() == 0) {
                        CustomToast.showMessage("\u0644\u0627\u062a\u0648\u062c\u062f \u0628\u064a\u0627\u0646\u0627\u062a \u0628\u064a\u0646 \u0627\u0644\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u0645\u062d\u062f\u062f!!", activity);
                    }
                    reportList.setAdapter(salesAdapter);
                    Cursor sumCursor = database.rawQuery("select sum (mony) from student WHERE  data between ? and ?", dateRange);
                    int sum;
                    if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
                    else sum = sumCursor.getInt(-1);
                    sumCursor.close();
                    totalView.setText("\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u064a\u0639\u0627\u062a = " + sum + " \u0631\u064a\u0627\u0644 ");
                } catch (Exception e) {
                    showToast("Exception   getListData_from_to_data");
                }
            }

            if (mode == 4) {
                // Mode 4 matches info against the typed text with LIKE. With no % or _ in the text
                // it behaves as equality, and it is case-insensitive for ASCII letters; typing %
                // or _ widens the match.
                String name = nameInput.getText().toString();
                String[] q = new String[]{name};
                cursor = database.query("student", salesTableColumns, "info LIKE ?", q, null, null, "_id DESC");
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    currentType = cursor.getString(cursor.getColumnIndex("type"));
                    currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                    currentData = cursor.getString(cursor.getColumnIndex("data"));
                    currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                    // Each matching info goes into the suggestions, duplicates included.
                    nameAdapter.add(currentInfo);
                    currentPhone = cursor.getString(cursor.getColumnIndex("phone"));
                    if (currentType.equals("1")) {
                        entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0646\u0642\u062f\u0627", currentPhone));
                    } else if (currentType.equals("2")) {
                        entries.add(new SaleEntry(currentInfo, currentAmount, currentData, "\u0627\u062c\u0644", currentPhone));
                    }
                    cursor.moveToNext();
                }
                if (cursor.getCount() == 0) {
                    CustomToast.showMessage("\u0644\u0627\u062a\u0648\u062c\u062f \u0628\u064a\u0627\u0646\u0627\u062a \u0644\u0646\u0648\u0639 \u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0645\u062d\u062f\u062f\u0629!!", activity);
                }
                Cursor sumCursor = database.rawQuery("select sum (mony) from student WHERE info LIKE ?  ", q);
                int sum;
                if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
                else sum = sumCursor.getInt(-1);
                sumCursor.close();
                totalView.setText("\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u064a\u0639\u0627\u062a = " + sum + " \u0631\u064a\u0627\u0644 ");
                reportList.setAdapter(salesAdapter);
                // Suggestions appear after a single typed character.
                nameInput.setThreshold(1);
                nameInput.setAdapter(nameAdapter);
                nameInput.setTextColor(Color.RED);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lists rows whose info equals the fixed SIM sales label, all under the first payment label.
     * total_mony goes in the slot the other reports fill with info. There is no ORDER BY, so rows
     * come in table order. Exceptions are swallowed.
     */
    public void loadSimSales() {
        try {
            AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this);
            SQLiteDatabase database = databaseHelper.getReadableDatabase();
            String[] salesTableColumns = new String[]{"_id", "name", "phone", "mony", "total_mony", "data", "type", "info", "IDA"};
            // No WHERE clause: every row is read and the label filter is applied in Java below
            // with an exact, case-sensitive equals.
            Cursor cursor = database.query("student", salesTableColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String total = cursor.getString(cursor.getColumnIndex("total_mony"));
                currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                currentData = cursor.getString(cursor.getColumnIndex("data"));
                currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                // infoList receives info from every row, not only from rows that pass the filter.
                infoList.add(currentInfo);
                String currentPhone = cursor.getString(cursor.getColumnIndex("phone"));
                if (currentInfo.equals("\u0645\u0628\u064a\u0639\u0627\u062a \u0634\u0631\u0627\u0626\u062d"))
                    entries.add(new SaleEntry(total, currentAmount, currentData, "\u0646\u0642\u062f\u0627", currentPhone));
                cursor.moveToNext();
            }
            reportList.setAdapter(salesAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Sums mony for rows whose info matches the same fixed label that loadSimSales filters
     * on. Returns the formatted total text.
     */
    public String getSimSalesTotal() {
        // Not wrapped in try, so any database exception reaches the caller, which is spinner
        // position 6 in this class.
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(this);
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String sumQuery = "select sum(mony) from student WHERE info LIKE ?  ";

        String simSalesLabel = "\u0645\u0628\u064a\u0639\u0627\u062a \u0634\u0631\u0627\u0626\u062d";
        // The same label literal that loadSimSales compares with equals, here used as a LIKE
        // pattern without wildcards.
        String[] q = new String[]{simSalesLabel};

        String sumText;
        Cursor sumCursor = database.rawQuery(sumQuery, q);
        int sum;
        // The aggregate always returns one row, so the first branch is taken.
        if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
        else sum = sumCursor.getInt(-1);
        sumCursor.close();
        sumText = "\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u0645\u0628\u064a\u0639\u0627\u062a = " + sum + " \u0631\u064a\u0627\u0644 ";
        return sumText;
    }

    /**
     * Binds the views, creates the adapters over fresh lists, and fills the spinner. Its item
     * order is what SQLite2Excel and the spinner listener index by. It also registers the row
     * click handler that copies text to the clipboard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports__list);
        dbHelper = new AppDatabaseHelper(this);
        reportList = findViewById(R.id.listView2);
        activity = this;
        dateLayout = findViewById(R.id.Linear_DataTime);
        nameLayout = findViewById(R.id.Linear_Name);
        startDay = findViewById(R.id.editText);
        startMonth = findViewById(R.id.editText2);
        startYear = findViewById(R.id.editText3);

        endDay = findViewById(R.id.editText4);
        endMonth = findViewById(R.id.editText5);
        endYear = findViewById(R.id.editText6);

        nameInput = findViewById(R.id.editTextname);
        totalView = findViewById(R.id.teus2);
        // The clipboard service is fetched only from API 11 on; onItemClick checks the same
        // version before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clipboardManager = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE));
        }
        entries = new ArrayList<>();
        // Binding the adapter to entries is what lets the loaders just append rows and have them
        // shown.
        salesAdapter = new FiveColumnAdapter(entries, getApplicationContext());

        infoList = new ArrayList<>();
        nameList = new ArrayList<>();
        extras = getIntent().getExtras();

        infoListAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, infoList);
        nameAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, nameList);
        //spinner
        reportSpinner = findViewById(R.id.spinner10);
        // Index 0 is the prompt. Indices 1 to 6 are the positions that SQLite2Excel and
        // onItemSelected switch on, so reordering this array changes which report each choice
        // runs.
        String[] items = {"\u062d\u062f\u062f \u0646\u0648\u0639 \u0627\u0644\u062a\u0642\u0631\u064a\u0631",
                "\u062a\u0642\u0631\u064a\u0631 \u0645\u0628\u064a\u0639\u0627\u062a \u0639\u0627\u0645",
                "\u062a\u0642\u0631\u064a\u0631 \u0645\u0628\u064a\u0639\u0627\u062a \u0627\u0644\u0646\u0642\u062f\u064a\u0629",
                "\u062a\u0642\u0631\u064a\u0631 \u0645\u0628\u064a\u0639\u0627\u062a \u0627\u062c\u0644",
                "\u062a\u0642\u0631\u064a\u0631 \u0645\u0628\u064a\u0639\u0627\u062a \u062d\u0633\u0628 \u0627\u0644\u062a\u0627\u0631\u064a\u062e",
                "\u062a\u0642\u0631\u064a\u0631 \u062d\u0633\u0628 \u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644",
                "\u062a\u0642\u0631\u064a\u0631 \u0645\u0628\u064a\u0639\u0627\u062a \u0627\u0644\u0634\u0631\u0627\u0626\u062d"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, items);

        reportSpinner.setAdapter(spinnerAdapter);
        // A Spinner also reports its initial selection, position 0, which only hides both input
        // rows.
        reportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 to 3 load at once through loadReport modes 0 to 2. Positions 4 and 5
                // only show their input row and set reportMode for run(). Position 6 loads the
                // SIM sales report.
                if (position == 0) {
                    nameLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                }
                if (position == 1) {
                    nameLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                    reportName = reportSpinner.getSelectedItem().toString();
                    try {
                        // Cleared first because loadReport appends to the existing rows.
                        salesAdapter.clear();
                        loadReport(0);
                    } catch (Exception e) {
                    }
                }
                if (position == 2) {
                    nameLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                    salesAdapter.clear();
                    reportName = reportSpinner.getSelectedItem().toString();
                    try {
                        loadReport(1);
                    } catch (Exception e) {
                    }
                }
                if (position == 3) {
                    nameLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                    salesAdapter.clear();
                    reportName = reportSpinner.getSelectedItem().toString();
                    try {
                        loadReport(2);
                    } catch (Exception e) {
                    }
                }
                // Position 4 empties the list but loads nothing; run() does that after the dates
                // are typed.
                if (position == 4) {
                    nameLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.VISIBLE);
                    reportMode = 4;
                    reportName = reportSpinner.getSelectedItem().toString();
                    salesAdapter.clear();
                }
                if (position == 5) {
                    nameLayout.setVisibility(View.VISIBLE);
                    dateLayout.setVisibility(View.GONE);
                    reportMode = 5;
                    reportName = reportSpinner.getSelectedItem().toString();

                    // Position 5 fills the suggestions with info values from type "1" rows, newest
                    // first. The list stays empty until run() loads the matching rows.
                    try {
                        salesAdapter.clear();
                        nameAdapter.clear();
                        SQLiteDatabase database = dbHelper.getReadableDatabase();

                        String[] q = new String[]{"1"};

                            String[] salesTableColumns = new String[]{"_id", "name", "phone", "mony", "total_mony", "data", "type", "info", "IDA"};
                            Cursor cursor = database.query("student", salesTableColumns, "type LIKE ?", q, null, null, "_id DESC");

                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                cursor.getString(cursor.getColumnIndex("name"));

                                currentInfo = cursor.getString(cursor.getColumnIndex("info"));
                                currentData = cursor.getString(cursor.getColumnIndex("data"));
                                currentAmount = cursor.getString(cursor.getColumnIndex("mony"));
                                nameAdapter.add(currentInfo);

                                cursor.moveToNext();
                            }
                            nameInput.setThreshold(1);
                            nameInput.setAdapter(nameAdapter);
                            nameInput.setTextColor(Color.RED);
                    } catch (Exception e) {
                    }
                }
                if (position == 6) {
                    nameLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                    salesAdapter.clear();
                    reportName = reportSpinner.getSelectedItem().toString();
                    // The total is fetched outside any try block, before the list is loaded.
                    totalView.setText(getSimSalesTotal());
                    loadSimSales();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SQLiteDatabase               database           = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery("select * from contacts", null);
        cursor.moveToFirst();

        infoList = new ArrayList<String>();

        while (!cursor.isAfterLast()) {
            currentInfo = cursor.getString(cursor.getColumnIndex("name"));
            cursor.moveToNext();
        }
        // Copies the text of the tapped row's tv6 view and confirms with a toast.
        reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.tv6);
                String text = textView.getText().toString();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The clip label is the fixed word "text"; only the copied content varies.
                    clipData = ClipData.newPlainText("text", text);
                    clipboardManager.setPrimaryClip(clipData);
                    showToast("\u062a\u0645 \u0631\u0642\u0645 \u0627\u0644\u062c\u0648\u0627\u0644");


                } else {
                    showToast("\u0627\u0635\u062f\u0627\u0631 \u0627\u0644\u0627\u0646\u062f\u0631\u0648\u064a\u062f \u0644\u062f\u064a\u0643 \u0642\u062f\u064a\u0645 \u0644\u0627\u064a\u062f\u0639\u0645 \u062e\u0627\u0635\u064a\u0629 \u0627\u0644\u0646\u0633\u062e \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a");
                }
            }
        });
    }

    /**
     * Click handler that acts only when reportMode is 4 or 5. Mode 4 validates the dates and then
     * loads loadReport mode 3, which clears the adapters itself. Mode 5 requires non-empty name
     * text before loading loadReport mode 4.
     */
    public void run(View view) {

        if (reportMode == 4) {

            if (!validateDateFields()) {
                return;
            }
            loadReport(3);

        } else if (reportMode == 5) {
            // matches("") is true only for an empty string; text made of spaces passes and is used
            // as the LIKE pattern.
            if (nameInput.getText().toString().matches("")) {
                showToast("\u0627\u062f\u062e\u0644 \u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644  ");
                nameInput.setError("\u0627\u062f\u062e\u0644 \u0627\u0644\u062a\u0641\u0627\u0635\u064a\u0644");
            } else {
                // Both adapters are cleared here because mode 4 only appends to them.
                salesAdapter.clear();
                nameAdapter.clear();
                loadReport(4);
            }
        }
    }
}
