// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package d.d.a.f.d;

import android.content.Context;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One piece of text on the page, held in a TextView of the given size.
 */
public class c_2 {
    /** Text sizes, in sp. */
    public enum a {
        P(12), H3(18), H4(16);

        final float sp;

        a(float sp) {
            this.sp = sp;
        }
    }

    private final TextView textView;

    public c_2(Context context, a size) {
        textView = new TextView(context);
        textView.setTextSize(size.sp);
    }

    public TextView c() {
        return textView;
    }

    public void h(LinearLayout.LayoutParams params) {
        textView.setLayoutParams(params);
    }

    public void i(SpannableString text) {
        textView.setText(text);
    }

    public void j(String text) {
        textView.setText(text);
    }
}
