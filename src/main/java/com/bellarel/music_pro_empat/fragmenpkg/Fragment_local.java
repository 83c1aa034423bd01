/*
 * Lists the music files indexed on the device's external storage and lets the user play one or
 * bookmark it. Each time the view is created, getSongListFromStorage clears the static LISTLOCAL
 * and refills it from a MediaStore query sorted by title. It then attaches a LazyLocal adapter
 * over that list. A row click opens a two-choice dialog whose result goes to aksi. aksi either
 * makes the file current in GV and the activity's labels, or stores it as a type "2" bookmark.
 */
package com.bellarel.music_pro_empat.fragmenpkg;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellarel.music_pro_empat.DBAdapter;
import com.bellarel.music_pro_empat.MainActivity;
import com.bellarel.music_pro_empat.R;
import com.bellarel.music_pro_empat.lazypkg.LazyLocal;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import selvano.GlobalVar;

public class Fragment_local extends Fragment{


    /**
     * This uses the same argument keys that onCreate reads, so the fragment must be created
     * through this method or with an equal bundle.
     */
    public static Fragment_local newInstance(int page, String title) {
      Fragment_local fraglokal = new Fragment_local();
      Bundle args = new Bundle();
      args.putInt("someInt", page);
      args.putString("someTitle", title);
      fraglokal.setArguments(args);
      return fraglokal;
    }

    private int page;
    private String title;


    DBAdapter DB;
     

    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS;


    GlobalVar GV;
    public ListView LV;
    LazyLocal adapterlocal;

    /**
     * The list is static, so its entries outlive this fragment's views; the scan below clears
     * it before refilling.
     */
    public static ArrayList<HashMap<String, String>> LISTLOCAL = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       page = getArguments().getInt("someInt", 0);
       title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_local, container, false);
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());

        LV = (ListView) view.findViewById(R.id.lokallist);
        adapterlocal = new LazyLocal(getActivity(), LISTLOCAL);

        // These now-playing labels belong to the activity layout, and aksi writes the chosen track
        // into them.
        SONGNAME = (TextView) getActivity().findViewById(R.id.songName);
        AKTIFTITLE = (TextView) getActivity().findViewById(R.id.aktiftitle);
        AKTIFARTIS = (TextView) getActivity().findViewById(R.id.aktifartis);

		LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                
                    // lokurl holds the file path taken from the DATA column, which aksi uses
                    // directly as the play URL.
                    String  LJDL = ((TextView) view.findViewById(R.id.loktitle)).getText().toString();
					String  LARTIS = ((TextView) view.findViewById(R.id.lokartis)).getText().toString();
					String  LURL = ((TextView) view.findViewById(R.id.lokurl)).getText().toString();

                    final CharSequence[] items = { "Play", "Add To Playlist" };
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Make your selection");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // pass pilihan disini
                            Log.d("PILIH", items[item].toString());
                            // The argument order maps to aksi(tipe, jdl, artis, url).
                            aksi(items[item].toString(),LJDL,LARTIS,LURL);
                        
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

			}
		});

        // The device is rescanned every time the view is created, so new or removed files show up
        // after a tab rebuild.
        getSongListFromStorage();

        if(GV.SHOWADS==1){
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        return view;
    }


    ////////////////////////////////////////////////////////////////
    // TAMPILKAN LOKAL SONG
    ////////////////////////////////////////////////////////////////
    public void getSongListFromStorage(){

    	 Cursor cursor = null;
    	 LISTLOCAL.clear();

         // Only rows that MediaStore flags as music are kept, which leaves out other audio it
         // indexes.
         String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

         // cursor.getString(0..4) below depends on this order, so the two must be changed
         // together.
         String[] projection = { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                                 MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION};

         try {
             Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
             // The title sort uses localized collation, so the order follows the device language
             // rather than raw character codes.
             cursor = getActivity().getContentResolver().query(uri, projection, selection, null, MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");

             // A null cursor leaves the list empty, and no adapter is attached.
             if (cursor != null) {
                 // On an empty result moveToFirst fails and isAfterLast is already true, so the
                 // loop body never runs.
                 cursor.moveToFirst();

                 while (!cursor.isAfterLast()) {
                     String title         = cursor.getString(0);
                     String artist        = cursor.getString(1);
                     String url           = cursor.getString(2);
                     String name          = cursor.getString(3);
                     String durationParam = cursor.getString(4);
                     
                    HashMap<String, String> map = new HashMap<String, String>();

    				// The adapter receives this list, so these keys form its contract. Note that
    				// the artist is stored under "ldownload".
    				map.put("ltitle",title);
    				map.put("lurl",url);
    				map.put("ldownload",artist);
    				LISTLOCAL.add(map);

                     
                     cursor.moveToNext();
                }

                LV.setAdapter(adapterlocal);

             }

         }
         catch (Exception e) {
             Log.e("ERRORMP3", e.toString());
         }
         finally {
             // The finally block closes the cursor on both the normal and the exception path.
             if (cursor != null) {         
                 cursor.close();
             }
         }

         
    }


    /**
     * "Play" uses the file path as is, with no client_id. The other branch stores a bookmark with
     * an empty image and type "2", which Fragment_playlist.aksi leaves unchanged when playing.
     */
    public void aksi(String tipe,String jdl,String artis,String url){
        if(tipe.equals("Play")){
            GV.AKTIFTITLE=jdl;
            GV.AKTIFARTIS=artis;
            GV.AKTIFURL=url;

            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);
            
            ((MainActivity)getActivity()).trigerKlik();

        }else{

            DB.inserBookmark(jdl,"",url,"2",artis);
            Toast.makeText(getActivity(), "Add To Playlist",Toast.LENGTH_LONG).show();
        }          
    }

  
}
