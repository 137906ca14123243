package com.telnevia.satellitephoneapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.ShopBackend;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the screen tests share: the backend stand-in, started once before anything reads
 * GetUrls; a signed-in user; a photo on the device; waiting for the app's callbacks.
 */
public final class TestApp {

    private static ShopBackend backend;

    public static synchronized ShopBackend backend() {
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

    /** Starts the backend, signs the number in as the sign-in screen does, grants the permissions. */
    public static void signIn(Application app, String mobile) {
        backend();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new SessionManager().setPreferences(app, "user_id", mobile);
        new SessionManager().setPreferences(app, "userMobileNumber", mobile);
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("emailid", mobile).commit();
    }

    /** Stores a record straight through a backend script, as the app's screens post it. */
    public static void post(String script, String... pairs) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().url() + "android_json/" + script).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            connection.getInputStream().close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A server gone wrong for one script, until closed: each call is counted and answered with
     * that status and body, or, with a null body, dropped unanswered; the first call only after
     * the delay.
     */
    public static final class Fault implements AutoCloseable {
        public final AtomicInteger calls = new AtomicInteger();
        private final HttpContext context;

        public Fault(String script, long delayMillis, int status, String body) {
            try {
                Field field = ShopBackend.class.getDeclaredField("server");
                field.setAccessible(true);
                context = ((HttpServer) field.get(backend())).createContext("/android_json/" + script, exchange -> {
                    exchange.getRequestBody().readAllBytes();
                    try {
                        Thread.sleep(calls.incrementAndGet() == 1 ? delayMillis : 0);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    if (body != null) {
                        byte[] bytes = body.getBytes("UTF-8");
                        exchange.sendResponseHeaders(status, bytes.length);
                        try (OutputStream out = exchange.getResponseBody()) {
                            out.write(bytes);
                        }
                    }
                    exchange.close();
                });
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void close() {
            context.getServer().removeContext(context);
        }
    }

    /** Runs the main looper, 20 ms of its clock at a time, until the condition holds (ten seconds at most). */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** A photo on the device, as a file Uri. */
    public static Uri photo(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = TestApp.class.getResourceAsStream("/photo.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Uri.fromFile(file);
    }

    /** The host started the cropper: the device hands it the photo, and its result goes back. */
    public static void pickThroughCropper(Activity host, Uri photo) {
        ShadowActivity.IntentForResult crop = startedForResult(host, CropImageActivity.class.getName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The latest activity the host started for a result, of that class or action. */
    public static ShadowActivity.IntentForResult startedForResult(Activity host, String classOrAction) {
        ShadowActivity.IntentForResult found = null;
        for (ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult(); next != null;
                next = shadowOf(host).getNextStartedActivityForResult()) {
            Intent intent = next.intent;
            if (classOrAction.equals(intent.getAction())
                    || (intent.getComponent() != null && classOrAction.equals(intent.getComponent().getClassName()))) {
                found = next;
            }
        }
        return found;
    }

    /** Selects the main screen's tab with that title and returns its page's view. */
    public static View openTab(MainActivity main, String title) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Chooses the item with that title in the popup menu on screen. */
    public static void chooseInPopup(String title) {
        ListView items = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TestApp() {
    }
}
