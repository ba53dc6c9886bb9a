/*
 * Drives both activities under Robolectric, against the downloads.json asset, whose rows the
 * assertions name: Pop, Pop, Rock, Rock, Jazz. Each test starts from setUp, which starts a
 * loopback HTTP server and a fresh MenuActivity, so MenuActivity's static view fields point at
 * that activity. Helpers lay out lists directly and read row texts, click and then idle the main
 * looper, or poll with waitFor for work done off the main thread. openSaved writes files into
 * dirDown and launches PlayActivity through the intent that the Saved button started.
 */
package com.alnetro.mp3player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnetro.mp3player.activity.MenuActivity;
import com.alnetro.mp3player.activity.PlayActivity;
import com.alnetro.mp3player.adapter.DownloadAdapter;
import com.alnetro.mp3player.config.Settings;
import com.alnetro.mp3player.jcplayer.general.errors.AudioFilePathInvalidException;
import com.alnetro.mp3player.model.Download;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Any bytes will do: playback runs on Robolectric's shadow MediaPlayer, and the download tests
     * compare saved files with these bytes.
     */
    private static final byte[] SONG = "ID3 not really audio".getBytes();
    private HttpServer server;
    private MenuActivity menu;

    @Before
    public void setUp() throws IOException {
        // Serves /song.mp3; any other path answers 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/song.mp3", exchange -> {
            // The declared length equals SONG.length, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(200, SONG.length);
            exchange.getResponseBody().write(SONG);
            exchange.close();
        });
        server.start();
        // counter is static and outlives a test, so each test starts the interstitial count from
        // zero.
        Settings.counter = 0;
        // setup runs create, start and resume, so onCreate has filled MenuActivity's static fields
        // for this test.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The system picked the port because create was given port 0, so it is read back here.
     */
    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls up to 500 times, idling the main looper before each check so that work posted back
     * from other threads runs. After about five seconds of sleeps it returns quietly, and the next
     * assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
    }

    /** Lays the list out whole (a hidden one too), so that each row is bound, and returns one row. */
    private static View row(RecyclerView list, int position) {
        // A hidden list gets no layout from the window, so it is measured and laid out here at 480
        // by 4800 pixels.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4800, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4800);
        // Null when the list has fewer rows than position.
        return list.getChildAt(position);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the first call lays out the list. The loop reads rows by the count collected so far
        // and stops at the first null child.
        for (View row = row(list, 0); row != null; row = list.getChildAt(texts.size())) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Checks the texts shown. Robolectric runs a Filter on the calling thread, so no wait is needed. */
    private static void assertShown(RecyclerView list, int id, String... expected) {
        assertEquals(Arrays.asList(expected), texts(list, id));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsShippedTagsAndHidesDownloads() {
        // Tags follow their first appearance in the asset.
        assertEquals(Arrays.asList("Pop", "Rock", "Jazz"), texts(MenuActivity.recTag, R.id.username));
        assertEquals(View.VISIBLE, MenuActivity.txtTag.getVisibility());
        assertEquals(View.GONE, MenuActivity.recDown.getVisibility());
        assertTrue(MenuActivity.dirDown.isDirectory());
    }

    @Test
    public void tagShowsItsRowsAndBackShowsGrid() throws Exception {
        click(row(MenuActivity.recTag, 0));
        assertShown(MenuActivity.recDown, R.id.text_tag, "Pop", "Pop");
        assertEquals(View.VISIBLE, MenuActivity.recDown.getVisibility());
        assertEquals(View.GONE, MenuActivity.recTag.getVisibility());
        assertEquals(View.GONE, MenuActivity.txtTag.getVisibility());

        menu.onBackPressed();
        assertEquals(View.GONE, MenuActivity.recDown.getVisibility());
        assertEquals(View.VISIBLE, MenuActivity.recTag.getVisibility());
        assertEquals(View.VISIBLE, MenuActivity.txtTag.getVisibility());
        // Back cleared the filter, so the hidden list holds all five rows again.
        assertShown(MenuActivity.recDown, R.id.text_tag, "Pop", "Pop", "Rock", "Rock", "Jazz");

        click(row(MenuActivity.recTag, 1));
        // The second tag is Rock, whose rows are these two titles.
        assertShown(MenuActivity.recDown, R.id.text_link_audio, "Thunder Road", "Stone Heart");
    }

    @Test
    public void searchShowsMatchingRows() throws Exception {
        SearchView search = menu.findViewById(R.id.search);
        search.setQuery("Nights", true);
        // Nights matches no row, so the list is empty; Night matches Blue Night.
        assertShown(MenuActivity.recDown, R.id.text_link_audio);
        search.setQuery("Night", true);
        assertShown(MenuActivity.recDown, R.id.text_link_audio, "Blue Night");
        // A submit also swaps the grid for the list.
        assertEquals(View.VISIBLE, MenuActivity.recDown.getVisibility());
        assertEquals(View.GONE, MenuActivity.recTag.getVisibility());
    }

    @Test
    public void downloadSavesServedFileOnlyInsideDirDown() throws Exception {
        // downLists holds the asset's rows. Rows 0 and 1 now point at the served file and at a
        // path the server answers with 404.
        DownloadAdapter.downLists.get(0).link_audio = url("/song.mp3");
        DownloadAdapter.downLists.get(1).link_audio = url("/missing.mp3");
        Download outside = DownloadAdapter.downLists.get(2);
        // A name that climbs out of dirDown checks that no file lands outside it.
        outside.setName_audio("../x");
        outside.link_audio = url("/song.mp3");
        for (int i = 0; i < 3; i++) {
            click(row(MenuActivity.recDown, i).findViewById(R.id.img_down));
        }
        // The counter reaches three only if the failed downloads count as finished too.
        waitFor(() -> Settings.counter == 3);

        // The saved name is the row's title plus .mp3, and the row's button hides afterwards.
        assertArrayEquals(SONG, Files.readAllBytes(new File(MenuActivity.dirDown, "Summer Breeze.mp3").toPath()));
        assertTrue(ShadowToast.showedToast("Save Success to Folder MP3 Player"));
        assertEquals(View.GONE, row(MenuActivity.recDown, 0).findViewById(R.id.img_down).getVisibility());
        // The 404 leaves no file and keeps the button.
        assertFalse(new File(MenuActivity.dirDown, "City Lights.mp3").exists());
        assertEquals(View.VISIBLE, row(MenuActivity.recDown, 1).findViewById(R.id.img_down).getVisibility());
        // Nothing is written to dirDown's parent, and the row keeps its button.
        assertFalse(new File(MenuActivity.dirDown.getParentFile(), "x.mp3").exists());
        assertEquals(View.VISIBLE, row(MenuActivity.recDown, 2).findViewById(R.id.img_down).getVisibility());
    }

    @Test
    public void rowShowsButtonOnlyWhileItsFileIsMissing() throws Exception {
        // An empty file is enough for the row to count as saved.
        assertTrue(new File(MenuActivity.dirDown, "Thunder Road.mp3").createNewFile());
        click(row(MenuActivity.recTag, 1));
        assertShown(MenuActivity.recDown, R.id.text_link_audio, "Thunder Road", "Stone Heart");
        assertEquals(View.GONE, row(MenuActivity.recDown, 0).findViewById(R.id.img_down).getVisibility());

        menu.onBackPressed();
        click(row(MenuActivity.recTag, 0));
        assertShown(MenuActivity.recDown, R.id.text_link_audio, "Summer Breeze", "City Lights");
        // No Pop title is saved, so Summer Breeze keeps its button.
        assertEquals(View.VISIBLE, row(MenuActivity.recDown, 0).findViewById(R.id.img_down).getVisibility());
    }

    @Test
    public void everyFourthFinishedDownloadShowsAdAfterThreeSeconds() throws Exception {
        // A 404 finishes each download quickly without saving a file, so the same button stays
        // visible for every click.
        DownloadAdapter.downLists.get(0).link_audio = url("/missing.mp3");
        View button = row(MenuActivity.recDown, 0).findViewById(R.id.img_down);
        for (int done = 1; done <= Settings.INTERVAL; done++) {
            click(button);
            // Copied because the lambda needs an effectively final value.
            int expected = done;
            waitFor(() -> Settings.counter == expected);
            assertEquals(View.GONE, MenuActivity.layInter.getVisibility());
        }
        click(button);
        // The fourth finish, one past INTERVAL, shows the layer and resets the counter to zero.
        waitFor(() -> MenuActivity.layInter.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, MenuActivity.layInter.getVisibility());
        assertEquals(0, Settings.counter);
        // The interstitial itself has not been requested yet.
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").isEmpty());

        // Advances the looper clock by three seconds, which runs the delayed task that hides the
        // layer and calls AliendroidIntertitial.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, MenuActivity.layInter.getVisibility());
        // The line comes from AliendroidIntertitial's Admob method, with the id that
        // Settings.MAIN_ADS_INTER holds.
        assertEquals("ADMOB interstitial main-interstitial-id", ShadowLog.getLogsForTag("AliendroidIntertitial").get(0).msg);
    }

    /**
     * Writes each name into dirDown with SONG's bytes, clicks Saved, and builds PlayActivity from
     * the intent that click started.
     */
    private RecyclerView openSaved(String... names) throws IOException {
        for (String name : names) {
            Files.write(new File(MenuActivity.dirDown, name).toPath(), SONG);
        }
        click(menu.findViewById(R.id.btnSaved));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        return play.findViewById(R.id.recAudio);
    }

    @Test
    public void savedListShowsFilesWithoutExtension() throws Exception {
        // Files come back in name order and are shown without the .mp3 extension.
        assertShown(openSaved("Beta Tune.mp3", "Alpha Song.mp3"), R.id.text_link_audio, "Alpha Song", "Beta Tune");
    }

    @Test
    public void titleClickPlaysFileAndGoneFileShowsPlayerError() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, to count how many playAudio made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        RecyclerView saved = openSaved("Alpha Song.mp3", "Beta Tune.mp3");
        String alpha = new File(MenuActivity.dirDown, "Alpha Song.mp3").getAbsolutePath();
        // Registers a 1000 ms duration with no preparation delay for Alpha's path, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(alpha), new ShadowMediaPlayer.MediaInfo(1000, 0));

        click(row(saved, 0).findViewById(R.id.text_link_audio));
        assertEquals(1, players.size());
        ShadowMediaPlayer shadow = Shadow.extract(players.get(0));
        assertEquals(DataSource.toDataSource(alpha), shadow.getDataSource());
        assertTrue(players.get(0).isPlaying());

        File beta = new File(MenuActivity.dirDown, "Beta Tune.mp3");
        assertTrue(beta.delete());
        click(row(saved, 1).findViewById(R.id.text_link_audio));
        // Beta is gone, so JcPlayer shows the path error before it creates a second player.
        assertEquals(new AudioFilePathInvalidException(beta.getAbsolutePath()).getMessage(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, players.size());
        // The first player was still released, because kill runs before the check.
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }

    @Test
    public void searchShowsMatchingSavedTitles() throws Exception {
        RecyclerView saved = openSaved("Alpha Song.mp3", "Beta Tune.mp3");
        SearchView search = ((View) saved.getParent()).findViewById(R.id.search);
        search.setQuery("Betas", true);
        assertShown(saved, R.id.text_link_audio);
        search.setQuery("Beta", true);
        assertShown(saved, R.id.text_link_audio, "Beta Tune");
    }

    @Test
    public void deleteAsksFirstAndYesRemovesFileAndRow() throws Exception {
        RecyclerView saved = openSaved("Alpha Song.mp3", "Beta Tune.mp3");
        File alpha = new File(MenuActivity.dirDown, "Alpha Song.mp3");

        click(row(saved, 0).findViewById(R.id.img_down));
        // Negative keeps the file and its row.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(alpha.exists());
        assertShown(saved, R.id.text_link_audio, "Alpha Song", "Beta Tune");

        click(row(saved, 0).findViewById(R.id.img_down));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(alpha.exists());
        assertShown(saved, R.id.text_link_audio, "Beta Tune");

        SearchView search = ((View) saved.getParent()).findViewById(R.id.search);
        // Deletes while the list is filtered, then clears the field without submitting; Beta Tune
        // must not come back from the full list.
        search.setQuery("beta", true);
        click(row(saved, 0).findViewById(R.id.img_down));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // An empty query reaches onQueryTextChange, which restores the unfiltered list.
        search.setQuery("", false);
        assertShown(saved, R.id.text_link_audio);
    }
}
