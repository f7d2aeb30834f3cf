// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A line of texts side by side; its text is written as one line.
 */
public class PDFHorizontalView extends LinearLayout {
    public PDFHorizontalView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void addView(PDFTextView text) {
        addView(text.getView());
    }
}
