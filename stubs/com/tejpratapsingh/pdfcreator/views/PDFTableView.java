// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.tejpratapsingh.pdfcreator.views.basic.PDFTextView;

/**
 * A table: the header row, the first row, then each row added, one under the other.
 */
public class PDFTableView extends LinearLayout {
    /** A table row: its cells side by side. */
    public static class PDFTableRowView extends LinearLayout {
        public PDFTableRowView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public void addToRow(PDFTextView cell) {
            addView(cell.getView());
        }
    }

    public PDFTableView(Context context, PDFTableRowView headerRow, PDFTableRowView firstRow) {
        super(context);
        setOrientation(VERTICAL);
        addView(headerRow);
        addView(firstRow);
    }

    public void addRow(PDFTableRowView row) {
        addView(row);
    }
}
