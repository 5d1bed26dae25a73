/*
 * Each test first gets fresh state from startStandIn, then launches MainActivity through launch or
 * launchWithRows, which pump the main looper through idleUntil until the tabs or enough rows
 * exist. page, rows and names read the ViewPager's children by tab index. Because StandInServer
 * serves the copied folder, write lets a test change what a path answers before or during a
 * launch.
 */
package com.cyvara.russia;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cyvara.russia.helpers.Downloader;
import com.cyvara.russia.helpers.SettingsServices;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on a copy of stubs/data that a test may change, and clears the
 * static state the app keeps between tests of one Robolectric sandbox.
 */
public abstract class HostedTestBase {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    protected File data;

    @Before
    public void startStandIn() throws Exception {
        data = temp.newFolder("data");
        Path from = new File("stubs/data").toPath();
        // Files.walk yields a directory before its contents, so each directory exists before any
        // file is copied into it.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(to);
                else Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Started only after the copy is complete, so the first request already sees every file.
        StandInServer.start(data);
        // The SharedPreferences behind SettingsServices sit in a static field, so they are reached
        // by reflection and cleared with a synchronous commit before anything launches.
        Field prefs = SettingsServices.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        // The Downloader singleton outlives a test; emptying its five lists keeps one test's
        // stations out of the next.
        Downloader downloader = Downloader.getInstance();
        for (List<?> list : List.of(downloader.allStations, downloader.newsStations, downloader.entertainmentStations,
                downloader.favoritesStations, downloader.otherStations)) {
            list.clear();
        }
        // A request whose answer was still queued when the last test ended never finishes, and
        // the queue would hold back the same request here.
        Field queue = Downloader.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        RequestQueue lastQueue = (RequestQueue) queue.get(downloader);
        if (lastQueue != null) lastQueue.stop();
        queue.set(downloader, null);
    }

    protected void write(String path, String content) throws Exception {
        // Creates or overwrites the file in the copied folder; the parent directory must already
        // exist, because Files.write does not create it.
        Files.write(new File(data, path).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    protected static void idleUntil(BooleanSupplier condition) throws Exception {
        // Up to 400 rounds with a 25 ms sleep each, about ten seconds, running every queued
        // main-looper task before each check; the sleep gives background network threads time to
        // answer.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for the screen");
    }

    /** Launches MainActivity and waits until the main screen's tabs are shown. */
    protected MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab layout exists only after showStations has replaced the fragment, which waits for
        // the config call.
        idleUntil(() -> activity.findViewById(R.id.stationsTabLayout) != null);
        return activity;
    }

    /** The page of the given tab. */
    protected static View page(MainActivity activity, int tab) {
        return ((ViewGroup) activity.findViewById(R.id.stationsViewPager)).getChildAt(tab);
    }

    protected static ViewGroup rows(MainActivity activity, int tab) {
        return page(activity, tab).findViewById(R.id.stations_recycler_view);
    }

    /** The names on the given tab's rows. */
    protected static List<String> names(MainActivity activity, int tab) {
        ViewGroup rows = rows(activity, tab);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each name comes from the row's stationTextView; only rows the list has laid out are
            // counted.
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.stationTextView)).getText().toString());
        }
        return names;
    }

    /** Launches MainActivity and waits until the given tab has rows. */
    protected MainActivity launchWithRows(int tab) throws Exception {
        MainActivity activity = launch();
        // More than two rows are needed because the two ad rows appear even when the router fails,
        // as StationsListFragmentTest shows.
        idleUntil(() -> rows(activity, tab).getChildCount() > 2);
        return activity;
    }
}
