// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package d.d.a.f;

import android.view.View;

import java.util.ArrayList;

/**
 * The page body: its views in the order they are added.
 */
public class a extends ArrayList<View> {
    public void a(d.d.a.f.d.c_2 text) {
        add(text.c());
    }

    public void a(c_2 table) {
        add(table);
    }
}
