/*
 * The list fills in two ways. fill(url) downloads a playlistItems answer on a background thread
 * and turns each item into an entry with videoId, name and thumb_url. It then posts back to the
 * main thread to store the raw answer and call fill(entries); called directly, fill(entries) just
 * sets a new adapter. The adapter chooses a layout for each entry and, on a tap, decides whether
 * to switch the open player or start a new one. responseJson is set only on the url path, and it
 * is sent to the player with every grid tap.
 */
package kids.com.rhyme.universalRecycler;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.YoutubeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list filled from a playlistItems answer (the home grid) or from given entries. Entries with
 * "bottom" are related videos of the player screen; the others are grid cells.
 */
public class UniversalRecyclerView extends RecyclerView {

    /**
     * Stays null when the list was filled from given entries, so a grid tap then sends a null
     * responseJson extra.
     */
    String responseJson;

    public UniversalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Reads the answer off the main thread, then fills the list on it.
    public void fill(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    // The \A delimiter matches only the start of the input, so next() returns the
                    // whole stream as one string.
                    final String response = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    in.close();
                    JSONArray items = new JSONObject(response).getJSONArray("items");
                    final ArrayList<JSONObject> entries = new ArrayList<>();
                    // getJSONObject and getString throw when a field is missing, so a single item
                    // without one ends the loop, and the catch below leaves the list unfilled.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                        // optJSONObject returns null when an item has no high thumbnail; that
                        // entry then gets an empty thumb_url instead of failing.
                        JSONObject thumb = snippet.getJSONObject("thumbnails").optJSONObject("high");
                        JSONObject entry = new JSONObject();
                        entry.put("videoId", snippet.getJSONObject("resourceId").getString("videoId"));
                        entry.put("name", snippet.getString("title"));
                        entry.put("thumb_url", thumb == null ? "" : thumb.getString("url"));
                        entries.add(entry);
                    }
                    // post runs on the main thread, where the adapter may be changed; setting the
                    // field and the adapter in one runnable means a tap never sees a new list with
                    // an old answer.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            responseJson = response;
                            fill(entries);
                        }
                    });
                } catch (Exception e) {
                    // Network, read and JSON errors all end here; the list stays as it was and
                    // nothing is retried.
                    Log.e("UniversalRecyclerView", "cannot load " + url, e);
                }
            }
        }).start();
    }

    /**
     * Replaces the whole adapter, so an earlier list and its positions are dropped; the adapter
     * keeps the given list itself, not a copy.
     */
    public void fill(ArrayList<JSONObject> entries) {
        setAdapter(new EntryAdapter(entries));
    }

    class EntryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ArrayList<JSONObject> entries;

        EntryAdapter(ArrayList<JSONObject> entries) {
            this.entries = entries;
        }

        @Override
        public int getItemViewType(int position) {
            // The layout id doubles as the view type, so onCreateViewHolder can inflate it
            // directly; an entry without "bottom" reads as false and gets a grid cell.
            return entries.get(position).optBoolean("bottom") ? R.layout.related_item : R.layout.rhyme_item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous holder is enough, because each bind looks its views up by id.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final JSONObject entry = entries.get(position);
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(entry.optString("name"));
            // Only grid cells load a thumbnail; related rows show just the title.
            if (!entry.optBoolean("bottom")) {
                Glide.with(getContext()).load(entry.optString("thumb_url")).into((ImageView) holder.itemView.findViewById(R.id.thumb));
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A related row passes its id and name to YoutubeActivity.changeData and
                    // returns instead of starting another screen.
                    if (entry.optBoolean("bottom")) {
                        YoutubeActivity.changeData(entry.optString("videoId"), entry.optString("name"));
                        return;
                    }
                    Intent intent = new Intent(getContext(), YoutubeActivity.class);
                    intent.putExtra("videoId", entry.optString("videoId"));
                    intent.putExtra("name", entry.optString("name"));
                    intent.putExtra("thumb_url", entry.optString("thumb_url"));
                    intent.putExtra("responseJson", responseJson);
                    // Read when the tap happens rather than captured at bind time; for the second
                    // cell it is 1.
                    intent.putExtra("pos", holder.getAdapterPosition());
                    getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}
