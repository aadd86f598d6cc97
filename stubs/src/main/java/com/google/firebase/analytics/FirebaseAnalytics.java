package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.TreeSet;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which can't be had here.
 * Records each logged event as one line, "name {key=value, ...}", in the app's files dir
 * (firebase_events.log) and on the standard output.
 */
public final class FirebaseAnalytics {
    public static final String EVENTS_FILE = "firebase_events.log";
    private final File file;

    private FirebaseAnalytics(Context context) {
        file = new File(context.getFilesDir(), EVENTS_FILE);
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context.getApplicationContext());
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name).append(" {");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                line.append(line.charAt(line.length() - 1) == '{' ? "" : ", ").append(key).append('=').append(params.get(key));
            }
        }
        line.append('}');
        System.out.println("firebase: " + line);
        file.getParentFile().mkdirs();
        synchronized (FirebaseAnalytics.class) {
            try (Writer out = new FileWriter(file, true)) {
                out.write(line + "\n");
            } catch (IOException e) {
                System.out.println("firebase: " + e);
            }
        }
    }
}
