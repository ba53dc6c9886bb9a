/*
 * Lists the files in MenuActivity.dirDown as playable audio in name order. A search field filters
 * the list on submit and restores it when the field is cleared. Each entry is a file-path JcAudio,
 * so the player checks that its file still exists before playing it. The JcPlayer is created in
 * onCreate and released in onDestroy.
 */
package com.alnetro.mp3player.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnetro.mp3player.R;
import com.alnetro.mp3player.adapter.AudioAdapter;
import com.alnetro.mp3player.jcplayer.JcPlayer;
import com.alnetro.mp3player.jcplayer.general.Origin;
import com.alnetro.mp3player.jcplayer.model.JcAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The saved files: plays, searches and deletes the files in MenuActivity.dirDown.
 */
public class PlayActivity extends AppCompatActivity {
    /**
     * Static and replaced by each onCreate, so it refers to the newest PlayActivity's player.
     */
    public static JcPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        player = new JcPlayer(this);

        ArrayList<JcAudio> audios = new ArrayList<>();
        // Needs MenuActivity.dirDown to be set already. listFiles gives null if the folder is
        // missing or unreadable, and that leaves the list empty.
        File[] files = MenuActivity.dirDown.listFiles();
        if (files != null) {
            // File order compares path names, so Beta Tune.mp3 and Alpha Song.mp3 become Alpha,
            // then Beta.
            Arrays.sort(files);
            for (File file : files) {
                // Every entry of the folder is added, with its full name as the title.
                audios.add(new JcAudio(file.getName(), file.getAbsolutePath(), Origin.FILE_PATH));
            }
        }
        final AudioAdapter adapter = new AudioAdapter(audios, this);
        RecyclerView recAudio = findViewById(R.id.recAudio);
        recAudio.setLayoutManager(new LinearLayoutManager(this));
        recAudio.setAdapter(adapter);

        ((SearchView) findViewById(R.id.search)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A cleared field brings the whole list back.
                if (newText.isEmpty()) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the MediaPlayer so playback ends with the screen.
        player.kill();
        super.onDestroy();
    }
}
