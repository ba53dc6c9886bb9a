/*
 * Shows JcAudio items as rows, plays a tapped item through PlayActivity.player, and deletes an
 * item's file from storage after the user confirms in a dialog. Two static lists are shared.
 * downLists holds every item, and mFilteredList holds the rows shown, which binding and
 * getItemCount read. getFilter builds a Filter: performFiltering picks matches from downLists, and
 * publishResults swaps mFilteredList and redraws. Deleting takes the item out of the shown list
 * first and then out of downLists, so a removal made while a filter is active also reaches the
 * full list.
 */
package com.alnetro.mp3player.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnetro.mp3player.R;
import com.alnetro.mp3player.activity.PlayActivity;
import com.alnetro.mp3player.jcplayer.model.JcAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every AudioAdapter instance and its filters, and each new adapter
     * replaces it.
     */
    public static List<JcAudio> downLists;
    /**
     * Static like downLists. It is the list binding and counting read, and publishResults replaces
     * it after each filter run.
     */
    public static List<JcAudio> mFilteredList;
    /**
     * Builds the delete dialog, so it must be a context that can show a window, such as an
     * Activity.
     */
    public Context context;

    /**
     * Both fields start as the same list object. Removing a row also removes it from downLists.
     */
    public AudioAdapter(List<JcAudio> items, Context ctx) {
        downLists = items;
        mFilteredList=items;
        context = ctx;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_audio, parent, false);
        return new AudioAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AudioAdapter.ViewHolder) {

            // String.replace removes every occurrence, not only a trailing extension. For example,
            // "song.mp3" shows as "song", and "a.mp3.wav" shows as "a".
            String name = mFilteredList.get(position).getTitle().replace(".mp3","").replace(".ogg","").replace(".wav","");
            ((AudioAdapter.ViewHolder) holder).name_audio.setText(name);
           ((AudioAdapter.ViewHolder) holder).name_audio.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   // The item is looked up by the position captured when the row was bound.
                   // PlayActivity.player must already be set when a row is tapped.
                   PlayActivity.player.playAudio(mFilteredList.get(position));

               }
           });
        }
        ((ViewHolder)holder).delet_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is rebuilt on every tap, and its message names the title at the
                // captured position.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("Delete File!");
                builder.setMessage("You want to delete the file "+mFilteredList.get(position).getTitle());
                builder.setInverseBackgroundForced(true);
                builder
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    // The row is removed from both lists whatever delete() returns.
                                    String file = mFilteredList.get(position).getPath();
                                    File fdelete = new File(file);
                                    fdelete.delete();
                                    // mFilteredList.remove(position) returns the removed item, and
                                    // downLists.remove(Object) then finds that item by equals.
                                    // This is how the removal reaches the full list when a filter
                                    // has made the two lists different objects.
                                    downLists.remove(mFilteredList.remove(position));
                                    // notifyItemRemoved animates the row away.
                                    // notifyItemRangeChanged then rebinds the rows after it, so
                                    // their click listeners capture their new positions. For
                                    // example, removing row 2 of 5 leaves 4 items and rebinds from
                                    // position 2 on.
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, mFilteredList.size());

                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();




            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mFilteredList == null ? 0 : mFilteredList.size();

    }

    /**
     * Each call returns a new Filter, and every one of them works on the same static lists.
     */
    public Filter getFilter() {
        return new Filter() {

            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                // An empty constraint restores the full list. Titles and the constraint are
                // lowercased before matching. This runs on a worker thread, so it leaves
                // mFilteredList to publishResults.
                String filterString = constraint.toString().toLowerCase();
                List<JcAudio> filteredList;

                if (filterString.isEmpty()) {

                    // This is downLists itself, not a copy, so after a reset mFilteredList and
                    // downLists are the same object again.
                    filteredList = downLists;
                } else {

                    filteredList = new ArrayList<>();

                    // Matching runs over the full list, so a shorter query widens the result.
                    for (JcAudio audio : downLists) {


                        // For example, the query "SONG" matches the title "My Song.mp3", because
                        // both sides become "song" and "my song.mp3".
                        if (audio.getTitle().toLowerCase().contains(filterString)) {
                            filteredList.add(audio);
                        }
                    }
                }

                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

                // Swaps the list shown on the UI thread and redraws every row.
                mFilteredList = (ArrayList<JcAudio>) results.values;

                notifyDataSetChanged();
            }
        };
    }

    /**
     * name_audio shows the title and starts playback. delet_list opens the delete confirmation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView name_audio;
        public ImageView delet_list;

        public ViewHolder(View itemView) {
            super(itemView);

            name_audio = itemView.findViewById(R.id.text_link_audio);

            delet_list = (ImageView) itemView.findViewById(R.id.img_down);

            
        }
    }

   
}
