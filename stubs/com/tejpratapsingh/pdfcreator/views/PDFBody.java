// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.views;

import android.view.View;

import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

import java.util.ArrayList;

/**
 * The page body: its views in the order they are added.
 */
public class PDFBody extends ArrayList<View> {
    public void addView(PDFTextView text) {
        add(text.getView());
    }

    public void addView(PDFTableView table) {
        add(table);
    }
}
