/*
 * Stores and loads one Java-serialized object per file with the standard object streams.
 * createFile prepares the target path, writeObject replaces the file's content with one object,
 * and readObject returns the first object in the file. Every failure reaches the caller as
 * IOException.
 */
package com.ralviria.shushubuyue.splash;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes one serialized object per file (the splash ad cache).
 */
public class SerializationUtils {

    /**
     * The file name in dir; dir and an empty file are created when absent.
     */
    public static File createFile(String dir, String name) throws IOException {
        File folder = new File(dir);
        // mkdirs is tried only when the folder is missing, and its failure is an error only then.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        // createNewFile leaves an existing file and its content untouched and returns false, which
        // is ignored.
        file.createNewFile();
        return file;
    }

    /**
     * An empty or unreadable file throws IOException.
     */
    public static Object readObject(File file) throws IOException {
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // Wrapped so callers handle one exception type. It arises when the stored class is not
            // on the classpath.
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    public static void writeObject(Serializable object, File file) throws IOException {
        // FileOutputStream truncates the file first, so the earlier object is replaced, not
        // appended to.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try {
            out.writeObject(object);
        } finally {
            out.close();
        }
    }
}
