// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package d.d.a.f;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The page header: its views one under the other.
 */
public class b_2 extends LinearLayout {
    public b_2(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void g(d.d.a.f.d.c_2 text) {
        addView(text.c());
    }

    public void g(d.d.a.f.d.a line) {
        addView(line);
    }
}
