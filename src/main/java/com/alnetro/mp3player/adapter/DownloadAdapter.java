/*
 * Lists Download entries with a category and a name. Tapping an entry's button downloads its link
 * into a file in MenuActivity.dirDown. When a row is bound, the code checks whether the target
 * file exists and shows or hides the button to match. A tap starts an AsyncTask with three stages.
 * It shows a progress dialog, copies the stream to the file on a background thread, and then, on
 * the UI thread, updates Settings.counter, may show an interstitial ad after a three-second
 * overlay, and reports the outcome in a toast. The static downLists holds all entries and
 * mFilteredList holds the rows shown, and getFilter swaps mFilteredList.
 */
package com.alnetro.mp3player.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.aliendroid.alienads.AliendroidIntertitial;
import com.alnetro.mp3player.R;
import com.alnetro.mp3player.activity.MenuActivity;
import com.alnetro.mp3player.config.Settings;
import com.alnetro.mp3player.model.Download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadAdapter extends RecyclerView.Adapter {
/**
 * Static, so it is shared by every instance and filter, and a new adapter replaces it.
 */
public static ArrayList<Download> downLists;
    public static ArrayList<Download> mFilteredList;
    public Context context;
    /**
     * Holds the progress dialog of the download started most recently. onProgressUpdate and
     * onPostExecute use whichever dialog it holds when they run.
     */
    private ProgressDialog mProgressDialog;

    public DownloadAdapter(ArrayList<Download> items, Context ctx) {
        downLists = items;
        mFilteredList=items;
        context = ctx;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
          // Final so that the click listener and the download task declared inside it can read
          // this row's entry.
          final   Download download = mFilteredList.get(position);

            ((ViewHolder) holder).nama_cat.setText(download.getNama_cat());
            ((ViewHolder) holder).name_audio.setText(download.getName_audio());
            // The download button is hidden when the target file already exists, and shown again
            // when a recycled row's file is missing. The path is built the same way as in
            // doInBackground, so the two must stay in step.
            File newFile = new File(MenuActivity.dirDown+"/"+download.getName_audio()+ Settings.EXTENSION_FILE);
            ((ViewHolder) holder).imgDown.setVisibility(newFile.exists() ? View.GONE : View.VISIBLE);
        
            ((ViewHolder) holder).imgDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new task is created on every tap because an AsyncTask instance can be
                    // executed only once. As a local class it can read download, holder and the
                    // adapter's fields.
                    class DownloadFile extends AsyncTask<String, String, String> {

                        /**
                         * Runs on the UI thread before doInBackground, so the dialog is visible
                         * before any bytes arrive. Because it is not cancelable, it stays until
                         * onPostExecute dismisses it.
                         */
                        protected void onPreExecute() {
                            super.onPreExecute();
                            mProgressDialog = new ProgressDialog(context,R.style.AppCompatAlertDialogStyle);
                            mProgressDialog.setMessage("Downloading "+download.getName_audio());
                            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            mProgressDialog.setCancelable(false);
                            mProgressDialog.show();
                        }

                        /**
                         * Carries the outcome, "true" or "false", from doInBackground to
                         * onPostExecute. doInBackground always returns null, so onPostExecute
                         * reads this field and not its argument.
                         */
                        String result = "";

                        @Override
                        protected String doInBackground(String... params) {
                            int count;
                            try {
                                // params[0] is the link passed to execute. A malformed link throws
                                // here and ends as "false" in the catch below.
                                URL url = new URL(params[0]);

                                File outFile = new File(MenuActivity.dirDown+"/"+download.getName_audio()+ Settings.EXTENSION_FILE);
                                // Rejects a name that resolves outside dirDown, such as one
                                // containing "../". The throw is caught below and reported as a
                                // failed download before any connection is made.
                                if (!isInDownloadDir(outFile)) {
                                    throw new IOException("Invalid file name");
                                }

                                // This connection is used only for its content length, which is -1
                                // when the server sends none. url.openStream below opens a second
                                // connection for the data.
                                URLConnection conexion = url.openConnection();
                                conexion.connect();
                                int lenghtOfFile = conexion.getContentLength();

                                // Both streams close on every path, a failure included.
                                try (InputStream input = new BufferedInputStream(url.openStream());
                                        OutputStream output = new
                                        FileOutputStream(outFile)) {//SUPONE QUE EXISTE LA CARPETA CON ESE NOMBRE

                                    // Copies in chunks of up to 1024 bytes. count is the number of
                                    // bytes each read actually filled.
                                    byte data[] = new byte[1024];
                                    long total = 0;

                                    while ((count = input.read(data)) != -1) {
                                        total += count;
                                        // Progress is the percentage of the reported length. For
                                        // example, 512000 of 1024000 bytes gives "50". A length of
                                        // 0 makes the division throw, which the catch below turns
                                        // into "false".
                                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                        output.write(data, 0, count);
                                    }
                                }
                                // Reached only if the copy finishes without an exception, and both
                                // streams are already closed at this point.
                                result = "true";
                            } catch (Exception e) {
                                result = "false";
                            }
                            return null;
                        }

                        /**
                         * Runs on the UI thread for each publishProgress string and parses it back
                         * to an int. The bar's maximum is left at the ProgressDialog default of
                         * 100.
                         */
                        protected void onProgressUpdate(String... values) {
                            Log.d("ANDRO_ASYNC", values[0]);
                            mProgressDialog.setProgress(Integer.parseInt(values[0]));
                        }

                        @Override
                        protected void onPostExecute(String s) {
                            // The dialog is dismissed before the ad overlay or the toast appears.
                            mProgressDialog.dismiss();

                            // Settings.counter counts finished downloads, successful or not. At or
                            // above Settings.INTERVAL an ad is scheduled and the counter resets to
                            // 0. Otherwise it grows by one. For example, starting from 0 with
                            // INTERVAL 2, the third and sixth downloads trigger an ad.
                            if (Settings.counter >= Settings.INTERVAL) {

                        MenuActivity.layInter.setVisibility(View.VISIBLE);

                        // layInter stays visible for 3000 ms, and onTick does nothing. onFinish
                        // hides it and calls the AliendroidIntertitial method that matches
                        // Settings.SELECT_ADS. A value matching no case shows no ad, but the
                        // counter has still been reset.
                        new CountDownTimer(3000, 1000) {
                            public void onTick(long millisUntilFinished) {

                            }

                            public void onFinish() {
                                MenuActivity.layInter.setVisibility(View.GONE);
                                switch (Settings.SELECT_ADS) {
                                    case "FACEBOOK":
                                        // Every branch casts context to Activity, so the adapter
                                        // must be built with an Activity context whenever an ad
                                        // can be shown.
                                        AliendroidIntertitial.ShowIntertitialFAN((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0);
                                        break;
                                    case "APPLOVIN-D":
                                        AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0);
                                        break;
                                    case "APPLOVIN-M":
                                        AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0);
                                        break;
                                    case "ADMOB":
                                        AliendroidIntertitial.ShowIntertitialAdmob((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0, Settings.HIGH_PAYING_KEYWORD1, Settings.HIGH_PAYING_KEYWORD2, Settings.HIGH_PAYING_KEYWORD3, Settings.HIGH_PAYING_KEYWORD4, Settings.HIGH_PAYING_KEYWORD5);
                                        break;
                                    case "MOPUB":
                                        AliendroidIntertitial.ShowIntertitialMopub((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0);
                                        break;
                                    case "STARTAPP":
                                        AliendroidIntertitial.ShowIntertitialSartApp((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0);
                                        break;
                                    case "IRON":
                                        AliendroidIntertitial.ShowIntertitialIron((Activity) context, Settings.SELECT_BACKUP_ADS, Settings.MAIN_ADS_INTER, Settings.BACKUP_ADS_INTER,0);
                                        break;
                                }

                            }
                        }.start();

                        Settings.counter = 0;
                    } else Settings.counter++;
                            // The button hides only on success, so it stays for a retry after a
                            // failure, which a toast reports.
                            if (result.equalsIgnoreCase("true")) {
                                Toast.makeText(context,"Save Success to Folder "+context.getString(R.string.app_name), Toast.LENGTH_LONG).show();
                                ((ViewHolder)holder).imgDown.setVisibility(View.GONE);
                            } else Toast.makeText(context,"Download Failed "+download.getName_audio(), Toast.LENGTH_LONG).show();

                        }
                    }

                    // The link becomes params[0] in doInBackground. The task itself runs on
                    // AsyncTask's default executor.
                    new DownloadFile().execute(download.getLink_audio());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList == null ? 0 : mFilteredList.size();

    }

    /**
     * Compares canonical paths, which have "." and ".." resolved. The separator added to the base
     * keeps a sibling folder from passing. For example, with base "/music", the file
     * "/music2/a.mp3" fails because it does not start with "/music/".
     */
    private static boolean isInDownloadDir(File file) throws IOException {
        String base = new File(String.valueOf(MenuActivity.dirDown)).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    public Filter getFilter() {
        return new Filter() {

            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                String filterString = constraint.toString();
                String lowerFilterString = filterString.toLowerCase();
                ArrayList<Download> filteredList;

                // An empty constraint restores the full list. Otherwise matching runs over the
                // full list. nama_cat is compared as is, while name and link are compared
                // lowercased with the lowercased constraint. This runs on a worker thread, so it
                // leaves mFilteredList to publishResults.
                if (filterString.isEmpty()) {

                    // This is downLists itself, not a copy, so after a reset both fields point to
                    // the same list again.
                    filteredList = downLists;
                } else {

                    filteredList = new ArrayList<>();

                    for (Download download : downLists) {


                        // For example, the constraint "Pop" matches the category "Pop Hits" but
                        // not "pop hits". It does match the name "POP song", because the name and
                        // link checks lowercase both sides.
                        if (download.getNama_cat().contains(filterString)||download.getName_audio().toLowerCase().contains(lowerFilterString)||download.getLink_audio().toLowerCase().contains(lowerFilterString)) {
                            filteredList.add(download);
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

                // Runs on the UI thread. The next bind and getItemCount read the new list, and
                // notifyDataSetChanged redraws every row.
                mFilteredList = (ArrayList<Download>) results.values;

                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView nama_cat;
        public TextView name_audio;
        public ImageView imgDown;

        /**
         * Looks up the row's views once per holder, so binding a recycled row does not search the
         * layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            nama_cat = (TextView) itemView.findViewById(R.id.text_tag);

            name_audio = (TextView) itemView.findViewById(R.id.text_link_audio);
            imgDown = (ImageView) itemView.findViewById(R.id.img_down);

        }
    }


}
