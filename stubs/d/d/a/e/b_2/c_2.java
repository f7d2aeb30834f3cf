// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package d.d.a.e.b_2;

import java.io.File;

/**
 * Told how the file that PDFCreatorActivity.X writes came out.
 */
public interface c_2 {
    /** The file was written; savedFilePath is where it lies. */
    void a(File savedFilePath);

    /** The file could not be written. */
    void b(Exception e);
}
