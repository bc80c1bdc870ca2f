package com.calrono.marathi.pro.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class Pdf {

    public void readPdf(Context context, String assetName){
        File file = new File(context.getFilesDir(), assetName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        // This replaces the file URI set on the line above. The authority must match the
        // FileProvider declared in the manifest, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.calrono.marathi.pro.fileprovider", file), "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
