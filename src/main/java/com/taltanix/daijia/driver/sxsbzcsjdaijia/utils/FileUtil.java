/*
 * Appends text to a file inside a subfolder of the app's private files directory.
 */
package com.taltanix.daijia.driver.sxsbzcsjdaijia.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    /**
     * 在应用的files目录下的dir文件夹中，向文件追加内容
     */
    public static void write(Context context, String dir, String fileName, String content) throws IOException {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        // Append mode, so repeated calls add to the end; a folder that could not be made makes
        // this throw IOException.
        try (FileWriter writer = new FileWriter(new File(folder, fileName), true)) {
            writer.write(content);
        }
    }
}
