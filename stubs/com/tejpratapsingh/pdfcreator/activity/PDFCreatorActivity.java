// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tejpratapsingh.pdfcreator.utils.PDFUtil;
import com.tejpratapsingh.pdfcreator.views.PDFBody;
import com.tejpratapsingh.pdfcreator.views.PDFHeaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Builds a page from the header (getHeaderView) and the body (getBodyViews) a subclass gives, and
 * writes its text to getExternalFilesDir(null)/temp/name.pdf. A text view gives its text, a
 * horizontal line (title line, table row) gives one line with its parts joined by " | ", and any
 * other group gives its children one line each. Then a "send" button hands the file to
 * onNextClicked.
 */
public abstract class PDFCreatorActivity extends Activity {
    protected abstract PDFBody getBodyViews();

    protected abstract PDFHeaderView getHeaderView(int page);

    protected abstract void onNextClicked(File savedPDFFile);

    /** Writes the page to the file named by fileName and tells listener. */
    protected void createPDF(String fileName, PDFUtil.PDFUtilListener listener) {
        // The header first: a subclass may set there what its body reads.
        PDFHeaderView header = getHeaderView(0);
        // Only one page is laid out here, so getHeaderView is called once, with 0; the library
        // calls it for each page it fills.
        PDFBody body = getBodyViews();
        StringBuilder text = new StringBuilder(text(header)).append('\n');
        for (View view : body) {
            text.append(text(view)).append('\n');
        }
        File file = new File(new File(getExternalFilesDir(null), "temp"), fileName + ".pdf");
        LinearLayout layout = new LinearLayout(this);
        try {
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(text.toString());
            }
        } catch (IOException e) {
            listener.pdfGenerationFailure(e);
            setContentView(layout);
            return;
        }
        listener.pdfGenerationSuccess(file);
        Button send = new Button(this);
        send.setText("send");
        send.setOnClickListener(v -> onNextClicked(file));
        layout.addView(send);
        setContentView(layout);
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (!(view instanceof ViewGroup)) {
            return "";
        }
        ViewGroup group = (ViewGroup) view;
        String between = group instanceof LinearLayout
                && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL ? " | " : "\n";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (i > 0) {
                text.append(between);
            }
            text.append(text(group.getChildAt(i)));
        }
        return text.toString();
    }
}
