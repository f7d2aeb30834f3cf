/*
 * Builds a one-page PDF report of records from the student table and lets the user share it.
 * onCreate reads the intent extras ("id" into number, "idname" into nameone), formats today's date
 * and calls the inherited createPDF with a file name made from the name and the date.
 * getHeaderView adds a fixed title, a row with a gray label and the date, and a subtitle chosen by
 * number. getBodyViews adds the total passed in "totalmony" and a five-column table whose rows
 * come from a query chosen by number. The bundle, number and nameone are shared by these methods;
 * in mode 4, getHeaderView must run before getBodyViews, because only it stores the date bounds
 * that the body query binds. onNextClicked sends the generated file to a chooser through a
 * FileProvider content URI.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.tejpratapsingh.pdfcreator.activity.PDFCreatorActivity;

import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;
import com.tejpratapsingh.pdfcreator.views.PDFTableView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Pdf_NULL extends PDFCreatorActivity {
    /**
     * Opens the database that holds the student table; every body mode queries it. It is created
     * in onCreate before createPDF is called.
     */
    AppDatabaseHelper mHelper;
    /**
     * Read only by getHeaderView, which calls getContactCount on it.
     */
    ContactCountDbHelper mHelp;
    /**
     * Client name from the "idname" extra. onCreate reads it and getHeaderView reads it again.
     * Mode 0 filters rows by it, and most header modes show it as the subtitle.
     */
    String nameone;
    /**
     * Report mode from the "id" extra, 0 to 6. getBodyViews uses it to choose rows and
     * getHeaderView uses it to choose the subtitle.
     */
    int number;
    /**
     * Intent extras kept from onCreate. getBodyViews reads "a1" and "totalmony" from it, and
     * getHeaderView reads "idname", "formdata" and "todata". It is null when the activity starts
     * without extras, and onCreate then throws at getInt.
     */
    Bundle bundle;
    /**
     * Upper bound of the mode 4 date range, inclusive.
     */
    String todata;
    /**
     * Lower bound of the mode 4 date range, inclusive. It is paired with todata.
     */
    String formdata;
    /**
     * Holds the five cell values of the row being built. Each matching record replaces it, so
     * after getBodyViews it holds the last row added, or an empty array if no row matched.
     */
    String[] insertsingl_content; //خاص بالصفوف مع المجموع
    /**
     * Today's date as year/MM/dd with a two-digit month and day. Both onCreate and getHeaderView
     * write it.
     */
    String datasystem;
    /**
     * Builds the page body: a centered total line, then a table with a header row, one blank row
     * and one row per matching record. number picks the query and the filter; for a value outside
     * 0 to 6 only the header row and the blank row are added. Each data row holds a label for the
     * type, then data, phone, mony and a fifth value, which is info in most modes. Type "1", "2"
     * and "3" each map to their own fixed label.
     */
    @Override
    protected PDFBody getBodyViews() {
        PDFBody body = new PDFBody();
        String[] headers  =  new String[0];
        // This condition is true for every int, so the five column labels are always set and the
        // array is never left empty.
        if (number==1 ||number != 1) {
             headers = new String[]{"نقدا/اجل", "التاريخ", "الرقم", "المبلغ", "التفاصيل"};
        }
        // Setting data for the Header of table.
        // This table has only one row
        PDFTableView.PDFTableRowView headerRow = new PDFTableView.PDFTableRowView(getApplicationContext());
        int size = headers.length; // Size is total numbers in headers
        for (int i = 0; i < size; i++) {
            String header = headers[i];
            PDFTextView headerCell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            headerCell.getView().setGravity(Gravity.CENTER);
            headerCell.setText("" + header);
            headerRow.addToRow(headerCell);
        }

        // ---------------------------------------------------------------------------------------------

        // An empty row with one cell per header column
        PDFTableView.PDFTableRowView firstRow = new PDFTableView.PDFTableRowView(getApplicationContext());
        // The blank row gets one empty cell per header, so it has the same column count as the
        // header row.
        int recdsize = headers.length;
        for (int k=0; k<recdsize; k++) {
            String record = headers[k];
            PDFTextView col = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
            col.setText("");
            firstRow.addToRow(col);
        }

        // ---------------------------------------------------------------------------------------------

        insertsingl_content = new String[0];

        // The table starts with the header row and the blank row, and data rows are appended below
        // them in cursor order.
        PDFTableView tableView = new PDFTableView(getApplicationContext(), headerRow, firstRow);
        // Every mode below only reads, so a readable handle is enough.
        SQLiteDatabase db = mHelper.getReadableDatabase();
          // Columns fetched by the db.query modes (2, 3, 5 and 6). The rawQuery modes select every
          // column. The getColumnIndex lookups below expect these names to exist in the table.
          String[] projection_sort = { "_id", "name", "phone", "mony", "total_mony", "data", "type", "info", "IDA"};
        Cursor cursor = null;
        // Mode 0, one client's statement: scans every row and keeps those whose name equals
        // nameone exactly, case included. If nameone is null, equals returns false for every row
        // and no rows are added. Types 1, 2 and 3 are listed, and any other type is skipped. mony
        // is shown without the suffix used in modes 2 to 6.
        if (number == 0) {
            cursor = db.rawQuery("SELECT * FROM  student", null); //عرض البيانات  الاسم الكلي

            // On an empty table moveToFirst returns false and isAfterLast is then true, so the
            // loop body never runs and only the header and the blank row remain.
            cursor.moveToFirst();     //تحريك المؤشر الى اول نتيجه  في الاستعلام
            while (!cursor.isAfterLast()) {

                String namnuer = cursor.getString(cursor.getColumnIndex("name"));
                if (namnuer.equals(nameone)) {
                    String auto = cursor.getString(cursor.getColumnIndex("info"));
                    String time = cursor.getString(cursor.getColumnIndex("data"));
                    String mony = cursor.getString(cursor.getColumnIndex("mony"));
                    String numberph = cursor.getString(cursor.getColumnIndex("phone"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));

                    if (type.equals("1")) {
                        insertsingl_content = new String[]{"نقدا", time, numberph, mony, auto};
                        // One table row, one centered cell per value
                        PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                        for (String value : insertsingl_content) {
                            PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            cell.getView().setGravity(Gravity.CENTER);
                            cell.setText(value);
                            row.addToRow(cell);
                        }
                        tableView.addRow(row);
                    } else if (type.equals("2")) {
                        insertsingl_content = new String[]{"اجل", time, numberph, mony, auto};
                        PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                        for (String value : insertsingl_content) {
                            PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            cell.getView().setGravity(Gravity.CENTER);
                            cell.setText(value);
                            row.addToRow(cell);
                        }
                        tableView.addRow(row);
                    } else if (type.equals("3")) {
                        insertsingl_content = new String[]{"سداد", time, numberph, mony, auto};
                        PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                        for (String value : insertsingl_content) {
                            PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            cell.getView().setGravity(Gravity.CENTER);
                            cell.setText(value);
                            row.addToRow(cell);
                        }
                        tableView.addRow(row);
                    }
                }
                 cursor.moveToNext();    //تحريك المؤشر الاماما الى  النتيجة الاخرى
            }
        } else
        if (number==1) {
            cursor = db.rawQuery("SELECT * FROM  student", null); //عرض البيانات  الاسم الكلي
             cursor.moveToFirst();     //تحريك المؤشر الى اول نتيجه  في الاستعلام
            while (!cursor.isAfterLast()) {

                String auto = cursor.getString(cursor.getColumnIndex("name"));
                String autow = cursor.getString(cursor.getColumnIndex("info"));
                String time = cursor.getString(cursor.getColumnIndex("data"));

                String mony = cursor.getString(cursor.getColumnIndex("mony"));
                String numberph = cursor.getString(cursor.getColumnIndex("phone"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                if (type.equals("1")) {
                    insertsingl_content = new String[]{"نقدا", time, numberph, mony,autow };
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                } else     if (type.equals("2")) {
                    insertsingl_content = new String[]{"اجل", time, numberph, mony,autow };
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                }

                cursor.moveToNext();    //تحريك المؤشر الاماما الى  النتيجة الاخرى
            }

        } else
        if (number==2) {

            ArrayList<String> dataitem = new ArrayList<>();
            Cursor cursor1 = db.query("student", projection_sort, null, null, null, null, "_id DESC");
             cursor1.moveToFirst();

            while (!cursor1.isAfterLast()) {

                String name = cursor1.getString(cursor1.getColumnIndex("name"));
                String auto = cursor1.getString(cursor1.getColumnIndex("info"));
                String time = cursor1.getString(cursor1.getColumnIndex("data"));
                String mony = cursor1.getString(cursor1.getColumnIndex("mony"));
                String saleType = cursor1.getString(cursor1.getColumnIndex("type"));
                String numberph = cursor1.getString(cursor1.getColumnIndex("phone"));
                if (saleType.equals("1")) {
                    insertsingl_content = new String[]{ "نقدا",time, numberph, mony + "ريال يمني.", auto};
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                }
                //next data
                cursor1.moveToNext();
            }

        }


        else
        if (number==3) {

            ArrayList<String> dataitem = new ArrayList<>();
            Cursor cursor1 = db.query("student", projection_sort, null, null, null, null, "_id DESC");
             cursor1.moveToFirst();

            while (!cursor1.isAfterLast()) {

                String name = cursor1.getString(cursor1.getColumnIndex("name"));
                String auto = cursor1.getString(cursor1.getColumnIndex("info"));
                String time = cursor1.getString(cursor1.getColumnIndex("data"));
                String mony = cursor1.getString(cursor1.getColumnIndex("mony"));
                 String saleType = cursor1.getString(cursor1.getColumnIndex("type"));
                String numberph = cursor1.getString(cursor1.getColumnIndex("phone"));
                if (saleType.equals("2")) {
                    insertsingl_content = new String[]{  "اجل",time, numberph, mony + "ريال يمني.", auto};
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                }
                //next data
                cursor1.moveToNext();
            }

        }

        else
        if (number==4) {//من تاريخ الى تاريخ

            // BETWEEN includes both ends. If data holds text, SQLite compares it character by
            // character, so the range follows calendar order only when the stored values and both
            // bounds share one zero-padded layout. For example, month "3" sorts after "10" as
            // text, while "03" sorts before it. formdata and todata are assigned only in
            // getHeaderView, in mode 4. If they are still null here, String.valueOf turns them
            // into the text "null".
            cursor = db.rawQuery("SELECT   * FROM   student WHERE  data between ? and ?",
                    new String[]{String.valueOf(formdata), String.valueOf(todata)});

             // The range query has no ORDER BY, so rows come back in SQLite's order. Only types 1
             // and 2 become table rows.
             cursor.moveToFirst();     //تحريك المؤشر الى اول نتيجه  في الاستعلام
            while (!cursor.isAfterLast()) {
                   String name = cursor.getString(cursor.getColumnIndex("name"));
                    String auto = cursor.getString(cursor.getColumnIndex("info"));
                    String time = cursor.getString(cursor.getColumnIndex("data"));
                    String mony = cursor.getString(cursor.getColumnIndex("mony"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String numberph = cursor.getString(cursor.getColumnIndex("phone"));
                    if (type.equals("1")) {
                        insertsingl_content = new String[]{"نقدا", time, numberph, mony + "ريال يمني.",auto};
                        PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                        for (String value : insertsingl_content) {
                            PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            cell.getView().setGravity(Gravity.CENTER);
                            cell.setText(value);
                            row.addToRow(cell);
                        }
                        tableView.addRow(row);
                    } else if (type.equals("2")) {
                        insertsingl_content = new String[]{"اجل", time, numberph, mony + "ريال يمني.",auto };
                        PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                        for (String value : insertsingl_content) {
                            PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                            cell.getView().setGravity(Gravity.CENTER);
                            cell.setText(value);
                            row.addToRow(cell);
                        }
                        tableView.addRow(row);
                    }
                cursor.moveToNext();    //تحريك المؤشر الاماما الى  النتيجة الاخرى
            }


        } else//عند البحث عن التفاصيل
        if (number == 5) {
               // Mode 5, search by info: the "a1" extra is the LIKE pattern. Without % or _ it
               // matches the whole info value only, and SQLite ignores case for ASCII letters. A %
               // or _ in the extra acts as a wildcard, so "%abc%" matches any info containing abc.
               // Types 1 and 2 are listed, newest first.
               String[] col = new String[]{bundle.getString("a1")};
            ArrayList<String> dataitem = new ArrayList<>();
              Cursor cursor1 = db.query("student", projection_sort, "info LIKE ?", col, null, null, "_id DESC");
            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {
                String name = cursor1.getString(cursor1.getColumnIndex("name"));
                String auto = cursor1.getString(cursor1.getColumnIndex("info"));
                String time = cursor1.getString(cursor1.getColumnIndex("data"));
                String mony = cursor1.getString(cursor1.getColumnIndex("mony"));
                String saleType = cursor1.getString(cursor1.getColumnIndex("type"));
                String numberph = cursor1.getString(cursor1.getColumnIndex("phone"));

                if (saleType.equals("1")) {
                    insertsingl_content = new String[]{ "نقدا",time, numberph, mony + "ريال يمني.",auto };
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                } else if (saleType.equals("2")) {
                    insertsingl_content = new String[]{ "اجل",time, numberph, mony + "ريال يمني.",auto };
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                }

                //next data
                cursor1.moveToNext();
            }
        } else if (number == 6) {
            // Mode 6: a fixed text is the LIKE pattern, so only rows whose info matches it are
            // read. The fifth column shows total_mony instead of info, under the same header
            // label.
            String[] col = new String[]{ "مبيعات شرائح"};
             ArrayList<String> dataitem = new ArrayList<>();
            Cursor cursor1 = db.query("student", projection_sort, "info LIKE ?", col, null, null, "_id DESC");
            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {

                String total_numberfee = cursor1.getString(cursor1.getColumnIndex("total_mony"));
                String auto = cursor1.getString(cursor1.getColumnIndex("info"));
                String time = cursor1.getString(cursor1.getColumnIndex("data"));
                final String mony = cursor1.getString(cursor1.getColumnIndex("mony"));
                String saleType = cursor1.getString(cursor1.getColumnIndex("type"));
                String numberph = cursor1.getString(cursor1.getColumnIndex("phone"));

                if (saleType.equals("1")) {
                    insertsingl_content = new String[]{ "نقدا",time, numberph, mony + "ريال يمني.",total_numberfee};
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);

                } else if (saleType.equals("2")) {
                    insertsingl_content = new String[]{ "اجل",time, numberph, mony + "ريال يمني.",total_numberfee };
                    PDFTableView.PDFTableRowView row = new PDFTableView.PDFTableRowView(getApplicationContext());
                    for (String value : insertsingl_content) {
                        PDFTextView cell = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.P);
                        cell.getView().setGravity(Gravity.CENTER);
                        cell.setText(value);
                        row.addToRow(cell);
                    }
                    tableView.addRow(row);
                }

                //next data
                cursor1.moveToNext();
            }
        }


        // ------------------------------------------------------------------------------------------------

        // Create Cell Model for the row

    String totaln=bundle.getString("totalmony");


        // The total line shows the "totalmony" extra as given. Nothing here computes it from the
        // listed rows or checks it against them.
        PDFTextView  totalView = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);


        // Full page width with a fixed height of 35, so CENTER_HORIZONTAL places the total in the
        // middle of the page.
        totalView.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));

        totalView.getView().setGravity(Gravity.CENTER_HORIZONTAL);

        totalView.setText(totaln);
        body.addView(totalView);

        // totalView is passed to body before tableView.
        body.addView( tableView);
        // ---------------------------------------------------------------------------------------------

        return body; // Return the Content of the PDF Page
    }

    /**
     * Builds the header: a centered fixed title, a row with a dark-gray bold label on the left and
     * today's date on the right, then a subtitle that depends on number. It also recomputes
     * datasystem and rereads nameone from the extras. In mode 4 it stores formdata and todata,
     * which the getBodyViews range query reads. No subtitle is added when number is outside 0 to
     * 6.
     */
    @Override
    protected PDFHeaderView getHeaderView(int pageNumber) {

    Calendar.getInstance().getTime();
        Calendar calenr = new GregorianCalendar();
        String day = String.valueOf(calenr.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(calenr.get(Calendar.MONTH) + 1);//يبدا بصفر
        String  year = String.valueOf(calenr.get(Calendar.YEAR));
        int date2 = Integer.parseInt(month);
        int date1 = Integer.parseInt(day);
        // Pads to two digits: day 5 becomes "05" and day 12 stays "12". The month follows the same
        // rule, so month 11 with day 5 gives year/11/05.
        if (date1<=9){
            day="0"+day;
        }
        else if (date1<=9) {
            day = "";
        }
        if (date2<=9) {
            month = "0" +month;
        }
        else if (date2<=9) {
            month = "";
        }
        datasystem=year+"/"+month+"/"+day;
        mHelp.getContactCount();

        // ---------------------------------------------------------------------------------------------

        // Create New Page
        PDFHeaderView page = new PDFHeaderView(getApplicationContext());

        // Create a Title for the Page
        PDFTextView appTitle = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
        appTitle.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
        appTitle.getView().setGravity(Gravity.CENTER_HORIZONTAL);
        appTitle.setText("نقطتي");
        page.addView(appTitle);

        ////////////////// Title and Date  /////////////////
        PDFHorizontalView title = new PDFHorizontalView(getApplicationContext());
        PDFTextView  versionLabel = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H4);



        // The span covers the whole text. SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading
        // to text inserted later at either end.
        SpannableString ss = new SpannableString(" النسخة  المفعلة");
        ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.DKGRAY);
        ss.setSpan(graySpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In a horizontal LinearLayout, weight 1 here with weight 0 on the date label lets this
        // label take the width the date label leaves, which keeps the date at the right edge.
        versionLabel.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 1));
        versionLabel.getView().setGravity(Gravity.LEFT);
        versionLabel.setText(ss);
        versionLabel.getView().setTypeface(versionLabel.getView().getTypeface(), Typeface.BOLD);
        title.addView(versionLabel);

        PDFTextView  dateLabel = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H4);

        dateLabel.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 35, 0));

        dateLabel.getView().setGravity(Gravity.RIGHT);
        dateLabel.setText(" التاريخ: "+datasystem);
        title.addView(dateLabel);
        page.addView(title);

        ////////////////////////////////////////////
        nameone = bundle.getString("idname");

        String totalmony= ""+ Home_User_Hmony.getTotalForName(nameone, this);
        String cont;
        PDFTextView titleSub1;
        // Mode 0 puts a fixed statement label before the name and uses a taller box, 60 instead of
        // the 35 used by the other modes.
        if (number == 0) {
            cont = "كشف حساب العميل : " + nameone;
              // Create SubTitle 1 for the page
            titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
            titleSub1.setText(cont);

            page.addView(titleSub1);
        }  else if (number == 1) {
            // Create SubTitle 1 for the page
            cont = nameone;
            titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
            titleSub1.setText(cont);

            page.addView(titleSub1);
        } else  if (number == 2) {
            // Create SubTitle 1 for the page
              titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);

            cont = nameone;
            titleSub1.setText(cont);
            page.addView(titleSub1);
          } else  if (number == 3) {
            // Create SubTitle 1 for the page
              titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
            cont = nameone;
            titleSub1 .setText(cont);

            page.addView(titleSub1);
        }
        else if (number == 4) {
            // Create SubTitle 1 for the page
           formdata = bundle.getString("formdata");
            // These fields are set only here and only in mode 4, from the bundle. The range query
            // in getBodyViews reads the same two fields.
            todata = bundle.getString("todata");
              titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
              // The date range goes on a second line: name X with bounds a and b gives X, a
              // newline, then "  a - b". A missing extra is null, and the concatenation shows it
              // as the text null.
              cont =nameone+"\n  "+formdata+ " - " + todata;
            titleSub1 .setText(cont);

            page.addView(titleSub1);
        } else if (number == 5) {
          cont = nameone;
              titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
            titleSub1 .setText(cont);

            page.addView(titleSub1);
        } else if (number == 6) {
            cont = nameone;
              titleSub1 = new PDFTextView(getApplicationContext(), PDFTextView.PDF_TEXT_SIZE.H3);
            titleSub1.setLayout(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 35, 0));
            titleSub1.getView().setGravity(Gravity.CENTER_HORIZONTAL);
            titleSub1 .setText(cont);

            page.addView(titleSub1);
        }



        return page;
    }

    // To handle the shared file, Make sure to implement this function

    @Override
    protected void onNextClicked(File file) {
        // Shares the generated PDF: it wraps the file in a FileProvider content URI, sets a MIME
        // type guessed from the file name and opens a chooser. The authority, package name plus
        // ".provider", must match a provider declared in the manifest whose paths cover the file's
        // folder; otherwise getUriForFile throws IllegalArgumentException.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Uri pickedImage = FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", file);
        // guessContentTypeFromName looks only at the file name's extension. If it returns null,
        // the intent carries no MIME type.
        shareIntent.setDataAndType(pickedImage,
                URLConnection.guessContentTypeFromName(file.getName()));
        // Lets the app picked in the chooser read the content URI set as the intent data and stream.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The same URI also goes in EXTRA_STREAM, which is where ACTION_SEND receivers look for
        // the attached content.
        shareIntent.putExtra(Intent.EXTRA_STREAM, pickedImage);
        startActivity(Intent.createChooser(shareIntent, "مشاركة التقرير"));

    }
    /**
     * Reads the extras, formats today's date, then starts PDF generation with a file name built
     * from both. super.onCreate comes first, because Android throws SuperNotCalledException when
     * an activity skips it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every field that getBodyViews and getHeaderView read is assigned in this method before
        // createPDF is called at its end.
        mHelper = new AppDatabaseHelper(this);
        // getExtras returns null when the intent has no extras, and getInt would then throw. A
        // missing "id" extra makes getInt return 0, which selects mode 0.
        bundle=getIntent().getExtras();
        number = bundle.getInt("id");
        mHelp = new ContactCountDbHelper(this);
        nameone = bundle.getString("idname");
        //التاريخ

        Calendar cal = new GregorianCalendar();
        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);//يبدا بصفر
        String  year = String.valueOf(cal.get(Calendar.YEAR));
        int date2 = Integer.parseInt(month);
        int date1 = Integer.parseInt(day);
        // Same padding rule as in getHeaderView: a value below 10 gets a leading zero.
        if (date1<=9){
            day="0"+day;
        }
        else if (date1<=9) {
            day = "";
        }
        if (date2<=9) {
            month = "0" +month;
        }
        else if (date2<=9) {
            month = "";
        }
        datasystem=year+"/"+month+"/"+day;

        // The slashes in datasystem become dashes, because a slash in a file name would be read as
        // a directory separator. For name X the result is a fixed label, X, then a date label with
        // no space before it, then year-MM-dd and ".PDF".
        String filePath_date = "كشف حساب العميل: " + nameone +"تاريخ:  "+datasystem.replace("/", "-")+".PDF";
        // createPDF comes from the superclass and reports the outcome through this listener, whose
        // two methods take the saved file or the exception.
        createPDF(filePath_date,new PDFUtil.PDFUtilListener() {
            @Override
            public void pdfGenerationSuccess(File savedFilePath) {
            }
            @Override
            public void pdfGenerationFailure(Exception e) {

            }
        });


    }
}
