/*
 * File and media helpers that report failure by printing the stack trace and returning false, null
 * or nothing, instead of throwing. They remove a track's MediaStore row, and delete, copy, read
 * and write plain files by path.
 */
package com.music.util;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.music.MusicPlayerApplication;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

public class FileUtil {

    private static final String TAG = "FileUtil";

    public static boolean deleteSongFromMediaStore(long id) {
        try {
            // The audio row is addressed by appending id to the external audio content URI. The
            // count returned by delete is ignored, so true only means that no exception was
            // thrown, even if no row matched.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            MusicPlayerApplication.getInstance().getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void delFile(String path) {
        try {
            File file = new File(path);
            // The boolean result of delete is dropped, so callers cannot tell whether the file
            // existed or was removed.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean copyFile(String path, String pathTo) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(new File(path)).getChannel();
            // FileOutputStream truncates an existing destination, so the copy replaces it.
            // transferFrom then copies from position 0 for the source's full size.
            outputChannel = new FileOutputStream(new File(pathTo)).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputChannel.close();
                outputChannel.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public static String readFileStr(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                DataInputStream in = new DataInputStream(is);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    // Each line gets "\n" appended, so a non-empty result always ends with a
                    // newline and "\r\n" endings come back as "\n". An empty file yields "", a
                    // missing one null.
                    sb.append(line + "\n");
                }
                reader.close();
                in.close();
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void writeFileStr(String mPathFile, String content) {
        try {
            if (!StringUtils.isEmpty(mPathFile)) {
                File path = new File(mPathFile);
                if (!path.getParentFile().exists()) {
                    path.getParentFile().mkdirs();
                }
                // false means overwrite rather than append. Missing parent directories are created
                // first, and an empty path writes nothing.
                FileWriter write = new FileWriter(path, false);
                write.write(content);
                write.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
