/*
 * Checks the Reports_List screen, which picks a report with spinner10 and shows the matching sales
 * in listView2 with a total in teus2, and the PDF text that Pdf_NULL writes. Sales are written
 * straight into the database with insertStudent, and Reports_List is opened through MainActivity's
 * Reports_Listy handler. The spinner positions used are 1 general, 2 cash, 4 date range, 5 by item
 * name and 6 SIM sales. A PDF is checked by reading back the single file the screen wrote and the
 * share intent it starts.
 */
package com.lorbera.sell_copnays_yementelphone.sales_reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.Pdf_NULL;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.SaleEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A cash and a credit sale, stored as Activity_Servric.submitOrder stores them. */
    private void twoSales(String date) {
        AppDatabaseHelper db = new AppDatabaseHelper(context);
        // Cash row: type 1 with 1 in the eighth argument; credit row: type 2 with it empty.
        // Together they total 1000 + 500 = 1500, and the cash report 1000.
        db.insertStudent(context, "مبيعات نقدية عامة", "777111222", "1000", "سبافون", date, "1", "رصيد سبافون", "1", "1");
        db.insertStudent(context, "علي", "777333444", "500", "سبافون", date, "2", "باقة فورجي", "", "1");
    }

    private Reports_List reports() throws Exception {
        return Robolectric.buildActivity(Reports_List.class, Screens.fromMain("Reports_Listy")).setup().get();
    }

    private static void choose(Reports_List screen, int position) {
        ((Spinner) screen.findViewById(R.id.spinner10)).setSelection(position);
        // Idling lets the spinner's selection callback fill the list before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter rows(Activity screen) {
        // Null while the screen has set no adapter, as after a refused date range.
        return ((ListView) screen.findViewById(R.id.listView2)).getAdapter();
    }

    private static String total(Reports_List screen) {
        return ((TextView) screen.findViewById(R.id.teus2)).getText().toString();
    }

    private static void typeRange(Reports_List screen, String... typed) {
        // Six values in field order: from day, month, year, then to day, month, year, so 1, 2,
        // 2024, 29, 2, 2024 means 2024/02/01 to 2024/02/29; fewer than six throws
        // ArrayIndexOutOfBoundsException.
        int[] fields = {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};
        for (int i = 0; i < fields.length; i++) ((EditText) screen.findViewById(fields[i])).setText(typed[i]);
    }

    /** The one file the PDF screen wrote. */
    private static String written(Pdf_NULL pdf) throws Exception {
        // Looks in the temp folder of the app's external files dir; exactly one file must be
        // there, and it is read as UTF-8.
        File[] files = new File(pdf.getExternalFilesDir(null), "temp").listFiles();
        assertEquals(1, files.length);
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void generalReportListsBothSalesAndCashReportOnlyTheCashOne() throws Exception {
        twoSales(Home_User_Hmony.getCurrentDate());
        Reports_List screen = reports();
        choose(screen, 1);
        assertEquals(2, rows(screen).getCount());
        // The total text is the failure message, so a mismatch shows what the screen printed.
        assertTrue(total(screen), total(screen).contains("= 1500 "));

        choose(screen, 2);
        assertEquals(1, rows(screen).getCount());
        // getFifthText holds the phone, so only the cash sale is left.
        assertEquals("777111222", ((SaleEntry) rows(screen).getItem(0)).getFifthText());
        assertTrue(total(screen).contains("= 1000 "));
    }

    @Test
    public void dateRangeReportHoldsOnlyRowsBetweenTheDates() throws Exception {
        twoSales("2024/01/31");
        twoSales("2024/02/09");
        // 01/31 and 03/01 sit just outside February, so only the two 02/09 rows, 1000 + 500, are
        // expected.
        twoSales("2024/03/01");
        Reports_List screen = reports();
        choose(screen, 4);
        typeRange(screen, "1", "2", "2024", "29", "2", "2024");
        Screens.click(screen, "عرض التقرير");

        assertEquals(2, rows(screen).getCount());
        assertEquals("2024/02/09", ((SaleEntry) rows(screen).getItem(0)).getThirdText());
        assertEquals("2024/02/09", ((SaleEntry) rows(screen).getItem(1)).getThirdText());
        assertTrue(total(screen).contains("= 1500 "));
    }

    @Test
    public void dateRangeTypedWithLeadingZerosListsAndExportsTheSameRange() throws Exception {
        twoSales("2024/01/31");
        twoSales("2024/02/09");
        Reports_List screen = reports();
        choose(screen, 4);
        // Leading zeros must read as the same dates: the export carries them as 2024/02/01 and
        // 2024/02/09.
        typeRange(screen, "01", "02", "2024", "09", "02", "2024");
        Screens.click(screen, "عرض التقرير");
        assertEquals(2, rows(screen).getCount());

        Screens.click(screen, "تصدير التقرير PDF");
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals("2024/02/01", pdf.getStringExtra("formdata"));
        assertEquals("2024/02/09", pdf.getStringExtra("todata"));
    }

    @Test
    public void dateRangeRefusesAnEmptyFieldAndTotalsAnEmptyRangeAsZero() throws Exception {
        twoSales("2024/01/31");
        Reports_List screen = reports();
        choose(screen, 4);
        typeRange(screen, "1", "2", "2024", "29", "2", "");
        Screens.click(screen, "عرض التقرير");
        // With the year empty the screen sets an error on editText6 and sets no adapter at all.
        assertEquals(null, rows(screen));
        assertTrue(((EditText) screen.findViewById(R.id.editText6)).getError() != null);

        ((EditText) screen.findViewById(R.id.editText6)).setText("2024");
        Screens.click(screen, "عرض التقرير");
        // With 2024 filled in, February 1 to 29 holds no sale, since both fall on 01/31, and the
        // total reads 0.
        assertEquals(0, rows(screen).getCount());
        assertTrue(total(screen), total(screen).contains("= 0 "));
    }

    @Test
    public void detailsAndSimReportsPickTheirRowsAndATapCopiesThePhone() throws Exception {
        twoSales(Home_User_Hmony.getCurrentDate());
        // As the SIM activation screens store a SIM sale.
        new AppDatabaseHelper(context).insertStudent(context, "علي", "777555666", "300", "سبافون",
                Home_User_Hmony.getCurrentDate(), "1", "مبيعات شرائح", "هامش الارباح", "");
        Reports_List screen = reports();
        choose(screen, 5);
        ((TextView) screen.findViewById(R.id.editTextname)).setText("باقة ثري جي");
        Screens.click(screen, "عرض التقرير");
        // No stored sale is named باقة ثري جي, so the list is empty and a custom toast is shown.
        assertEquals(0, rows(screen).getCount());
        // Nothing matched: CustomToast shows its message in toast_layout.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message);
        assertTrue(message.getText().length() > 0);

        ((TextView) screen.findViewById(R.id.editTextname)).setText("باقة فورجي");
        Screens.click(screen, "عرض التقرير");
        // باقة فورجي matches only the credit sale of 500.
        assertEquals(1, rows(screen).getCount());
        assertTrue(total(screen).contains("= 500 "));

        choose(screen, 6);
        assertEquals(1, rows(screen).getCount());
        // Only the SIM sale of 300 is listed; tapping it copies its phone to the clipboard.
        assertTrue(total(screen).contains("= 300 "));
        shadowOf((ListView) screen.findViewById(R.id.listView2)).performItemClick(0);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("777555666", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void generalReportPdfHoldsBothRowsAndTheTotalAndIsSharedAsContentUri() throws Exception {
        twoSales(Home_User_Hmony.getCurrentDate());
        Reports_List screen = reports();
        choose(screen, 1);
        Screens.click(screen, "تصدير التقرير PDF");
        Pdf_NULL pdf = Robolectric.buildActivity(Pdf_NULL.class, shadowOf(screen).getNextStartedActivity()).setup().get();

        String text = written(pdf);
        // Each line is kind | date | phone | amount | item, with نقدا for the cash sale and اجل
        // for the credit one.
        assertTrue(text, text.contains("نقدا | " + Home_User_Hmony.getCurrentDate() + " | 777111222 | 1000 | رصيد سبافون"));
        assertTrue(text, text.contains("اجل | " + Home_User_Hmony.getCurrentDate() + " | 777333444 | 500 | باقة فورجي"));
        // The PDF repeats the screen's total text word for word.
        assertTrue(text, text.contains(total(screen)));

        Screens.click(pdf, "send");
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose EXTRA_STREAM is a content URI under the
        // package name plus .provider rather than a file path.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(context.getPackageName() + ".provider", stream.getAuthority());
    }

    @Test
    public void customerStatementPdfHoldsTheCustomersRowsAndBalance() throws Exception {
        twoSales(Home_User_Hmony.getCurrentDate());
        Show_list_user account = Robolectric.buildActivity(Show_list_user.class,
                new Intent().putExtra("idname", "علي")).setup().get();
        Screens.click(account, "كشف حساب PDF");
        Pdf_NULL pdf = Robolectric.buildActivity(Pdf_NULL.class, shadowOf(account).getNextStartedActivity()).setup().get();

        String text = written(pdf);
        assertTrue(text, text.contains("كشف حساب العميل : علي"));
        assertTrue(text, text.contains("اجل | " + Home_User_Hmony.getCurrentDate() + " | 777333444 | 500 | باقة فورجي"));
        // The cash sale's phone must be absent, because the statement holds only علي's rows, and
        // the balance line shows the 500 owed.
        assertTrue(text, !text.contains("777111222"));
        assertTrue(text, text.contains("اجمالي رصيد المتبقي عليكم: 500"));
    }
}
