// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.d.a.e.b_2.c_2;
import d.d.a.f.a;
import d.d.a.f.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Builds a page from the header (a0) and the body (Z) a subclass gives, and writes its text to
 * getExternalFilesDir(null)/temp/name.pdf. A text view gives its text, a horizontal line (title
 * line, table row) gives one line with its parts joined by " | ", and any other group gives its
 * children one line each. Then a "send" button hands the file to b0.
 */
public abstract class PDFCreatorActivity extends Activity {
    protected abstract a Z();

    protected abstract b_2 a0(int pageNumber);

    protected abstract void b0(File file);

    /** Writes the page to the file named by fileName and tells listener. */
    protected void X(String fileName, c_2 listener) {
        // The header first: a subclass may set there what its body reads.
        b_2 header = a0(0);
        a body = Z();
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
            listener.b(e);
            setContentView(layout);
            return;
        }
        listener.a(file);
        Button send = new Button(this);
        send.setText("send");
        send.setOnClickListener(v -> b0(file));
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
