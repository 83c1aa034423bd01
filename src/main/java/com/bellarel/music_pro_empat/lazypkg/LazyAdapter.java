/*
 * Fills each list row from one track map. Seven text views get their values by key, genre and
 * duration are hidden when the map lacks them, and the image loads asynchronously from the urlgmb
 * key. The list may pass back a used row as convertView, so every view is set again on each call,
 * and no value from a previous row stays on screen.
 */
package com.bellarel.music_pro_empat.lazypkg;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.music_pro_empat.ImageLoader;
import com.bellarel.music_pro_empat.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter for online tracks: title, artist, genre and duration where the map has them, the
 * avatar image, and the stream, image and page URLs in hidden views for the click handlers.
 */
public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * The field is static, so all instances share it and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the track map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.list_lagu, null);

        HashMap<String, String> song = data.get(position);
        int[] ids = {R.id.title, R.id.artis, R.id.legal, R.id.dur, R.id.dlnd, R.id.xurlgmb, R.id.urlori};
        // keys[i] fills ids[i], so the "id" value goes into the artist view. A missing key passes
        // null, which a TextView shows as empty text.
        String[] keys = {"title", "id", "legal", "dur", "download", "urlgmb", "url"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) vi.findViewById(ids[i])).setText(song.get(keys[i]));
        }
        // Latest rows have no genre or duration.
        vi.findViewById(R.id.legal).setVisibility(song.containsKey("legal") ? View.VISIBLE : View.GONE);
        vi.findViewById(R.id.dur).setVisibility(song.containsKey("dur") ? View.VISIBLE : View.GONE);
        imageLoader.DisplayImage(song.get("urlgmb"), (ImageView) vi.findViewById(R.id.gambar));
        return vi;
    }
}
