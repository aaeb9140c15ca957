package com.cloud.mp3_music.streaming_player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.fragment_data.FragmentTerbaru;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part that Robolectric leaves undone: the stand-in server that the app's settings
 * point at, the main looper's turns while the network threads work, and the started service.
 */
public class Host {
    // a track as the tracks API answers it, from its title and stream address
    static final String TRACK = "{\"title\":\"%s\",\"stream_url\":\"%s\",\"artwork_url\":\"%<s.png\","
            + "\"user\":{\"username\":\"Lia Moon\",\"avatar_url\":\"%<s.png\"}}";
    static ActivityController<MainActivity> mainScreen;
    static Path folder;
    static int port;
    static HttpServer server;
    ServiceController<BackgroundAudioService> service;

    // starts the stand-in server once per run, on a copy of its files that a test may change
    static void serve() throws Exception {
        if (server == null) {
            folder = Files.createTempDirectory("standin");
            for (String f : new String[]{"settings.json", "catalogue.tsv"}) {
                Files.copy(Paths.get("stubs/server", f), folder.resolve(f), StandardCopyOption.REPLACE_EXISTING);
            }
            server = StandInServer.start(port, folder);
            port = server.getAddress().getPort();
            String base = "http://127.0.0.1:" + port + "/";
            System.setProperty("settings.server", base);
            System.setProperty("tracks.server", base);
        }
        GlobalVar.STATUSPLAY = false;
        GlobalVar.DATAPLAYLIST.clear();
        GlobalVar.AKTIFROW = 0;
    }

    static void stopServer() {
        server.stop(0);
        server = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Splash until it finishes, then the activity it started, if any
    static MainActivity start() throws Exception {
        serve();
        final Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainScreen.get();
        waitFor(() -> !GlobalVar.DATAPLAYLIST.isEmpty());
        return main;
    }

    // Home takes body as the tracks API's answer
    static void answer(MainActivity main, String body) {
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof FragmentTerbaru) {
                ((FragmentTerbaru) home).parsingdata(body);
            }
        }
    }

    // what each row that a list has laid out on screen shows: "title - artist"
    static List<String> rows(RecyclerView list) {
        return shown(list, R.id.title, " - ", R.id.artis);
    }

    // the two texts of each row that a list has laid out on screen, joined by between
    static List<String> shown(RecyclerView list, int first, String between, int second) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(first)).getText() + between
                    + ((TextView) row.findViewById(second)).getText());
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    // the view of the fragment of that class that the activity shows
    static View view(MainActivity main, Class<?> fragment) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    // taps item of the dialog on top
    static void choose(int item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // presses OK, or another button, of the dialog on top
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // what the system does with startService and stopService
    BackgroundAudioService runServices() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null && service != null) {
            service.destroy();
            service = null;
        }
        while ((intent = app.getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(BackgroundAudioService.class, intent).create();
            }
            service.startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return service == null ? null : service.get();
    }
}
