/*
 * Loads every entry of the downloads.json asset when the screen is created. It builds the tag grid
 * from the entries' distinct categories and fills the download list with all of them. After that
 * it switches between the two views: a submitted search filters the list and shows it, and back
 * clears the filter and returns to the grid. The views, the list adapter and the download folder
 * sit in public static fields, so other classes and the tests can reach them, and each onCreate
 * replaces them.
 */
package com.alnetro.mp3player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnetro.mp3player.R;
import com.alnetro.mp3player.adapter.DownloadAdapter;
import com.alnetro.mp3player.adapter.TagAdapter;
import com.alnetro.mp3player.model.Download;
import com.alnetro.mp3player.model.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Scanner;

/**
 * The launcher: a grid of tags over the download list, which a tag or a search shows.
 */
public class MenuActivity extends AppCompatActivity {
    /**
     * Folder named after the app_name string inside the app's external files directory.
     * PlayActivity lists it, so MenuActivity must have been created first in the process.
     */
    public static File dirDown;
    public static TextView layInter;
    public static DownloadAdapter adapterDown;
    public static RecyclerView recTag;
    public static TextView txtTag;
    public static RecyclerView recDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        dirDown = new File(getExternalFilesDir(null), getString(R.string.app_name));
        // The result is ignored, and a folder that already exists is left as it is.
        dirDown.mkdirs();
        layInter = findViewById(R.id.layInter);
        txtTag = findViewById(R.id.txtTag);
        recTag = findViewById(R.id.recTag);
        recDown = findViewById(R.id.recDown);

        ArrayList<Download> downloads = new ArrayList<>();
        ArrayList<Tag> tags = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        try (InputStream in = getAssets().open("downloads.json")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            JSONArray items = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Every item needs the three string keys. A missing key throws JSONException,
                // which ends onCreate with the IllegalStateException below.
                Download download = new Download(item.getString("nama_cat"), item.getString("name_audio"), item.getString("link_audio"));
                downloads.add(download);
                // add returns true only for a category's first appearance, so tags keep first-seen
                // order without repeats: Pop, Pop, Rock, Rock, Jazz gives Pop, Rock, Jazz.
                if (seen.add(download.nama_cat)) {
                    tags.add(new Tag(download.nama_cat));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("downloads.json", e);
        }

        recTag.setLayoutManager(new GridLayoutManager(this, 2));
        recTag.setAdapter(new TagAdapter(tags, this));
        // Kept in a static field so the search listener and onBackPressed filter the same adapter.
        adapterDown = new DownloadAdapter(downloads, this);
        recDown.setLayoutManager(new LinearLayoutManager(this));
        recDown.setAdapter(adapterDown);

        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapterDown.getFilter().filter(query);
                // Shows the list at once, and its rows change when the filter publishes its
                // result.
                showDownloads(true);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone filters nothing; only a submit does.
                return false;
            }
        });
        findViewById(R.id.btnSaved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, PlayActivity.class));
            }
        });
    }

    /**
     * Exactly one side is visible: either the list, or the grid with its header.
     */
    private static void showDownloads(boolean show) {
        recDown.setVisibility(show ? View.VISIBLE : View.GONE);
        recTag.setVisibility(show ? View.GONE : View.VISIBLE);
        txtTag.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (recDown.getVisibility() == View.VISIBLE) {
            // Back to the grid, with the whole list for the next tag or search.
            adapterDown.getFilter().filter("");
            showDownloads(false);
        } else {
            // The grid is already showing, so back behaves as usual.
            super.onBackPressed();
        }
    }
}
