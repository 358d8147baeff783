package com.torlavio.aim.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A photo picked for a disease case on the phone: its preview bitmap and the file to upload.
 */
public class DiseaseImage {
    /**
     * Both start null and are set separately; nothing here keeps the bitmap matching the file.
     */
    private Bitmap bitmap;
    private File file;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
