/*
 * Binds a list of track maps to list_putar rows, copying the title, urlgmb, url, jenis, id and
 * plartis values into six text views. The list is kept by reference, so getCount follows later
 * changes to it. A row view handed back by the list is reused, and a key missing from a map leaves
 * its view with empty text.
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

import selvano.GlobalVar;

public class LazyPutar extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater that every earlier instance uses.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    GlobalVar GV;
    public LazyPutar(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Both return the row index itself, not the map; the row's data is reached through data by
     * that index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        GV=new GlobalVar();

        // A recycled row is reused and only its texts are overwritten, so every field must be set
        // on each call or stale values from another row would remain.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_putar, null);

        TextView title = (TextView) vi.findViewById(R.id.ltitle); // title
        TextView urlgmb = (TextView) vi.findViewById(R.id.lgmb); // image url
        TextView urlfile = (TextView) vi.findViewById(R.id.lurl); // file url
        TextView jnis = (TextView) vi.findViewById(R.id.ljenis); // type
        TextView lid = (TextView) vi.findViewById(R.id.lid); // id
        TextView lartis = (TextView) vi.findViewById(R.id.lartis); // artist
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.lgambar); // thumb image

        HashMap<String, String> song = data.get(position);

        // Setting all values in listview
        title.setText(song.get("title"));
        // URLs, type and id are written into the row as text, so code holding a row view can read
        // them back from these views.
        urlgmb.setText(song.get("urlgmb"));
        urlfile.setText(song.get("url"));
        jnis.setText(song.get("jenis"));
        lid.setText(song.get("id"));
        // Artist text comes from the plartis key, while the title uses the plain title key.
        lartis.setText(song.get("plartis"));
        return vi;
    }
}
