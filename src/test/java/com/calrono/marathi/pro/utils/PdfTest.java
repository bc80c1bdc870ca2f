/*
 * Checks that Pdf.readPdf turns a file in the app's files directory into a content URI under the
 * app's FileProvider authority. It must then start an ACTION_VIEW intent of type application/pdf
 * that grants read permission.
 */
package com.calrono.marathi.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calrono.marathi.pro.AppTestBase;

import org.junit.Test;

import java.io.File;

public class PdfTest extends AppTestBase {

    @Test
    public void readPdfHandsAViewerAContentUriOfTheFile() throws Exception {
        // The file must exist in getFilesDir; an empty one is enough here.
        new File(context.getFilesDir(), "panchang.pdf").createNewFile();

        new Pdf().readPdf(context, "panchang.pdf");

        Intent viewer = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("content://com.calrono.marathi.pro.fileprovider/files/panchang.pdf", viewer.getData().toString());
        // The mask keeps only the read-grant bit, so any other flags on the intent do not fail the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
