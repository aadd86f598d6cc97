/*
 * Saves and loads one Java-serialized object per file in the app's private files directory, with
 * the file named by filePath. writeObject replaces the file in MODE_PRIVATE, and readObject
 * returns null when the file is absent or cannot be deserialized. Errors are printed rather than
 * thrown, so callers cannot tell a missing file from a failed read or write.
 */
package com.google.uid.shared.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileObjectStore {
    public static Object readObject(Context context, String filePath) {
        File file = context.getFileStreamPath(filePath);
        Object obj = null;

        // getFileStreamPath resolves the same name that openFileInput uses. Checking existence
        // first avoids a FileNotFoundException on a first read.
        if (file.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = context.openFileInput(filePath);
                ois = new ObjectInputStream(fis);
                // The caller must cast the result. Every class stored in the file has to be
                // Serializable and loadable, or the exception is printed and null is returned.
                obj = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return obj;
    }

    public static void writeObject(Context context, String filePath, Object obj) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            // MODE_PRIVATE overwrites any existing file. A non-Serializable obj raises
            // NotSerializableException, which is printed, and the file may be left holding only
            // the stream header.
            fos = context.openFileOutput(filePath, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
