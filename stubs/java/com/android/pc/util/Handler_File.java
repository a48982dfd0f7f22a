/*
 * Replacement for Handler_File (com.android.pc.util), which no registry serves: only the members
 * the app calls, written from those calls.
 */
package com.android.pc.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small store of objects by name: each one Java-serialized to a file of that name in the
 * application's files directory. The application is the one Handler_Inject saw first.
 */
public final class Handler_File {
    private static volatile Context context;

    private Handler_File() {
    }

    /** Remembers the application the store lives in (done by Handler_Inject). */
    static void setContext(Context any) {
        if (context == null && any != null) {
            Context application = any.getApplicationContext();
            context = application != null ? application : any;
        }
    }

    /** The object stored under the name; null when there is none or it can't be read. */
    public static Object getObject(String name) {
        Context c = context;
        if (c == null || name == null) {
            return null;
        }
        File file = new File(c.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the object under the name; false when it could not be written. */
    public static boolean saveObject(String name, Serializable object) {
        Context c = context;
        if (c == null || name == null) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(c.getFilesDir(), name)))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
