/*
 * Gives the camera an empty, uniquely named JPEG file under external storage's Pictures folder.
 */
package com.Seltatia.photoeffect.Idealogics;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtilsIdealogics {

    /**
     * Creates a new empty .jpg file in external storage's Pictures folder, for the camera to
     * write into.
     */
    public static File createTmpImageFile() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The result is ignored, since mkdirs also returns false when the folder already exists;
        // if the folder is still missing, createTempFile throws IOException.
        dir.mkdirs();
        return File.createTempFile("Image_", ".jpg", dir);
    }
}
