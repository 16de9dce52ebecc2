/*
 * Both methods resolve names in the folder getFolder gives; writing creates that folder first and
 * logs failures, while reading lets IOException reach the caller.
 */
package welrivel.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the songs' JSON files in <filesDir>/AppJsons.
 */
public class MyJsonFile {

    private static File getFolder(Context context) {
        return new File(context.getFilesDir(), "AppJsons");
    }

    public static String readJsonFile(Context context, String name) throws IOException {
        File file = new File(getFolder(context), name);
        // A missing file has length 0, and opening it then throws FileNotFoundException.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        return new String(bytes, "UTF-8");
    }

    public static void createJsonFile(Context context, String name, String json) {
        File folder = getFolder(context);
        // Returns false when the folder exists already, which is ignored.
        folder.mkdirs();
        try {
            // Overwrites any existing file of that name as a whole.
            FileOutputStream out = new FileOutputStream(new File(folder, name));
            out.write(json.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            Log.e("pttt", "File write failed: " + e);
        }
    }
}
