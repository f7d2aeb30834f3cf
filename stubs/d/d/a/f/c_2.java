// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package d.d.a.f;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A table: the header row, the first row, then each row added, one under the other.
 */
public class c_2 extends LinearLayout {
    /** A table row: its cells side by side. */
    public static class a extends LinearLayout {
        public a(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        public void i(d.d.a.f.d.c_2 cell) {
            addView(cell.c());
        }
    }

    public c_2(Context context, a header, a firstRow) {
        super(context);
        setOrientation(VERTICAL);
        addView(header);
        addView(firstRow);
    }

    public void g(a row) {
        addView(row);
    }
}
