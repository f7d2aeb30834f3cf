// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFHorizontalView;
import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

/**
 * The page header: its views one under the other.
 */
public class PDFHeaderView extends LinearLayout {
    public PDFHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addView(PDFTextView text) {
        addView(text.getView());
    }

    public void addView(PDFHorizontalView line) {
        super.addView(line);
    }
}
