package com.telnevia.satellitephoneapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.ShopBackend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

/**
 * The backend stand-in, started once before anything reads GetUrls, and helpers to wait for the
 * app's network callbacks on the main looper.
 */
public final class TestBackend {

    private static ShopBackend backend;

    public static synchronized ShopBackend get() {
        if (backend == null) {
            try {
                backend = ShopBackend.start(0, Paths.get("stubs/backend/models.txt"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("backend.url", backend.url());
        }
        return backend;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    private TestBackend() {
    }
}
