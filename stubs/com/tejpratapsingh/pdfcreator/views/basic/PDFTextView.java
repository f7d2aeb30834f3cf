// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.views.basic;

import android.content.Context;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One piece of text on the page, held in a TextView of the given size.
 */
public class PDFTextView {
    /** Text sizes, in sp. */
    public enum PDF_TEXT_SIZE {
        P(12), H3(18), H4(16);

        final float sp;

        PDF_TEXT_SIZE(float sp) {
            this.sp = sp;
        }
    }

    private final TextView textView;

    public PDFTextView(Context context, PDF_TEXT_SIZE size) {
        textView = new TextView(context);
        textView.setTextSize(size.sp);
    }

    public TextView getView() {
        return textView;
    }

    public void setLayout(LinearLayout.LayoutParams params) {
        textView.setLayoutParams(params);
    }

    public void setText(SpannableString text) {
        textView.setText(text);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
