// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package d.d.a.f.d;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A line of texts side by side; its text is written as one line.
 */
public class a extends LinearLayout {
    public a(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void g(c_2 text) {
        addView(text.c());
    }
}
