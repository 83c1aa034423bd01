/*
 * Binds a list of track maps to list_local rows, showing the values under the ltitle, ldownload
 * and lurl keys. The list passed in is kept by reference, so getCount follows later changes to it.
 * Every row gets the same disc drawable as its thumbnail through Picasso.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import selvano.GlobalVar;

public class LazyLocal extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so each new adapter replaces the inflater that every earlier instance uses.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    GlobalVar GV;
    public LazyLocal(Activity a, ArrayList<HashMap<String, String>> d) {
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

        // A recycled row is reused as it is, with only its texts and image overwritten; a new one
        // is inflated without a parent.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_local, null);

        TextView ltitle = (TextView) vi.findViewById(R.id.loktitle); // title
        TextView lartist = (TextView) vi.findViewById(R.id.lokartis); // artist name
        TextView lurl = (TextView) vi.findViewById(R.id.lokurl); // url
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.lgambar); // thumb image

        HashMap<String, String> song = data.get(position);

        // Setting all values in listview
        ltitle.setText(song.get("ltitle"));
        // The artist view shows the value stored under ldownload, so the artist name has to be put
        // under that key.
        lartist.setText(song.get("ldownload"));
        lurl.setText(song.get("lurl"));
        // The thumbnail is always the bundled disc drawable; no per-track image is loaded.
        Picasso.with(activity)
                .load(R.drawable.disc)
                .into(thumb_image);
        return vi;
    }
}
