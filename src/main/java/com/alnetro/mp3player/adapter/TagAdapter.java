/*
 * Shows Tag categories as rows, capped at Settings.TAG_NUMBER. Tapping a row filters
 * MenuActivity.adapterDown by that tag's name and switches the screen from the tag list to the
 * download list. The static catLists and mFilteredList start as the same list, and nothing in this
 * class changes either one after construction.
 */
package com.alnetro.mp3player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnetro.mp3player.R;
import com.alnetro.mp3player.activity.MenuActivity;
import com.alnetro.mp3player.config.Settings;
import com.alnetro.mp3player.model.Tag;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {
    public static ArrayList<Tag> catLists;
    public static ArrayList<Tag> mFilteredList;
    public Context context;

    public TagAdapter(ArrayList<Tag> items, Context ctx) {
        catLists = items;
        mFilteredList=items;
        context = ctx;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categori_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Final so that the click listener can read this row's tag.
            final Tag tag = mFilteredList.get(position);

            ((ViewHolder) holder).nama_cat.setText(tag.getNama_cat());

           ((ViewHolder) holder).layCat.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   
                   // An empty constraint sets the download adapter's list back to downLists.
                   MenuActivity.adapterDown.getFilter().filter("");

                   // Narrows the download list with tag.nama_cat as the constraint. How that text
                   // matches depends on adapterDown's filter.
                   MenuActivity.adapterDown.getFilter().filter(tag.nama_cat);
                   // Hides the tag list and its heading and shows the download list, all through
                   // static views held by MenuActivity.
                   MenuActivity.recTag.setVisibility(View.GONE);
                   MenuActivity.txtTag.setVisibility(View.GONE);
                   MenuActivity.recDown.setVisibility(View.VISIBLE);

               }
           });
        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at TAG_NUMBER. With 30 tags and a TAG_NUMBER of 10, only the first 10 rows
        // appear. With 6 tags, all 6 appear. mFilteredList must not be null here.
        if (mFilteredList.size()>Settings.TAG_NUMBER)return Settings.TAG_NUMBER;
        else  return mFilteredList.size();

    }

  
    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView nama_cat;
        public RelativeLayout layCat;

        public ViewHolder(View itemView) {
            super(itemView);

            nama_cat = (TextView) itemView.findViewById(R.id.username);


            layCat = (RelativeLayout) itemView.findViewById(R.id.layCat);
        }
    }

}
