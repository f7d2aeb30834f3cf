// Stand-in for the PDF creator library (com.tejpratapsingh.pdfcreator), which cannot be had here:
// it writes the page's text instead of drawing a PDF. Written from Pdf_NULL, its only caller.
package com.tejpratapsingh.pdfcreator.utils;

import java.io.File;

/**
 * Holds the listener of the PDF file's creation.
 */
public class PDFUtil {
    /**
     * Told how the file that PDFCreatorActivity.createPDF writes came out.
     */
    public interface PDFUtilListener {
        /** The file was written; savedPDFFile is where it lies. */
        void pdfGenerationSuccess(File savedPDFFile);

        /** The file could not be written. */
        void pdfGenerationFailure(Exception exception);
    }
}
