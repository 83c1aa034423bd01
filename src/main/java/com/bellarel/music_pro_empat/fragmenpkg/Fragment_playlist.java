/*
 * Shows the saved playlist and lets the user play or delete an entry. loaddata rebuilds the static
 * LISTPUTAR from every row of table m_fav, newest M_ID first, and attaches a fresh LazyPutar
 * adapter. It runs from onCreateView, from onResume and after each delete. Because onResume
 * follows onCreateView, a newly shown view is loaded twice. aksi plays an entry, appending the
 * client_id for type "1", or deletes it by id and reloads.
 */
package com.bellarel.music_pro_empat.fragmenpkg;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.music_pro_empat.DBAdapter;
import com.bellarel.music_pro_empat.MainActivity;
import com.bellarel.music_pro_empat.R;
import com.bellarel.music_pro_empat.lazypkg.LazyPutar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import selvano.GlobalVar;

public class Fragment_playlist extends Fragment{


    /**
     * This uses the same argument keys that onCreate reads, so the fragment must be created here
     * or with an equal bundle.
     */
    public static Fragment_playlist newInstance(int page, String title) {
      Fragment_playlist fragmentFirst = new Fragment_playlist();
      Bundle args = new Bundle();
      args.putInt("someInt", page);
      args.putString("someTitle", title);
      fragmentFirst.setArguments(args);
      return fragmentFirst;
    }

    private int page;
    private String title;


    DBAdapter DB;
     

    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS;


    GlobalVar GV;
    public ListView LV;
    LazyPutar adapter;

    /**
     * The list is static and shared, and loaddata clears it before each refill.
     */
    public static ArrayList<HashMap<String, String>> LISTPUTAR = new ArrayList<HashMap<String, String>>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       page = getArguments().getInt("someInt", 0);
       title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());

        LV = (ListView) view.findViewById(R.id.playlist);
        
        SONGNAME = (TextView) getActivity().findViewById(R.id.songName);
        AKTIFTITLE = (TextView) getActivity().findViewById(R.id.aktiftitle);
        AKTIFARTIS = (TextView) getActivity().findViewById(R.id.aktifartis);


		LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                
                    // All six values come from the clicked row's views. lid and ljenis carry the
                    // M_ID and M_JENIS columns that aksi needs to delete and to decide on the
                    // client_id.
                    String  LJDL = ((TextView) view.findViewById(R.id.ltitle)).getText().toString();
                    String  LGMB = ((TextView) view.findViewById(R.id.lgmb)).getText().toString();
                    String  LID = ((TextView) view.findViewById(R.id.lid)).getText().toString();
					String  LURL = ((TextView) view.findViewById(R.id.lurl)).getText().toString();
					String  LARTIS = ((TextView) view.findViewById(R.id.lartis)).getText().toString();
					String  LTIPE = ((TextView) view.findViewById(R.id.ljenis)).getText().toString();

                    // Any label other than "Play" takes the delete branch in aksi.
                    final CharSequence[] items = { "Play", "Delete" };
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Make your selection");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // pass pilihan disini
                            Log.d("PILIH", items[item].toString());
                            aksi(items[item].toString(),LJDL,LGMB,LURL,LID,LTIPE,LARTIS);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

			}
		});

        loaddata();


        if(GV.SHOWADS==1){
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        return view;
    }

    public void aksi(String tipe,String jdl,String gmb,String url,String id,String jenis,String artis){
        if(tipe.equals("Play")){

            // jenis "1" adalah lagu online, perlu client id
            if(jenis.equals("1")){
                // For example, a type "1" URL saved by Fragment_lastest gets
                // "?client_id=YOUR_CLIENT_ID" added. A type "2" local path from Fragment_local is
                // passed on untouched.
                url = url+"?client_id=YOUR_CLIENT_ID";                
            }

            GV.AKTIFTITLE=jdl;
            GV.AKTIFARTIS=artis;
            GV.AKTIFURL=url;


            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);
            
            ((MainActivity)getActivity()).trigerKlik();

        }else{

            ((MainActivity)getActivity()).dataplaylist();
            // The delete uses the M_ID string read from the row's lid view.
            DB.deletedata(id);
            loaddata();

        }          
    }

    /**
     * The table name and ORDER BY clause are passed as one string to DB.getData. The rows come
     * back sorted by M_ID descending, and each becomes a map under the keys the adapter receives.
     */
    public void loaddata(){
    		LISTPUTAR.clear();

			Cursor mdata = DB.getData("m_fav ORDER BY M_ID DESC");
			while(mdata.moveToNext()) {

				HashMap<String, String> map = new HashMap<String, String>();

				// One log line is written per playlist row.
				Log.d("TITLELIST",mdata.getString(mdata.getColumnIndex("M_TITLE")));

				map.put("title",mdata.getString(mdata.getColumnIndex("M_TITLE")));
				map.put("urlgmb",mdata.getString(mdata.getColumnIndex("M_AVATAR")));
				map.put("id",mdata.getString(mdata.getColumnIndex("M_ID")));
				map.put("url",mdata.getString(mdata.getColumnIndex("M_URL")));
				map.put("jenis",mdata.getString(mdata.getColumnIndex("M_JENIS")));
				map.put("plartis",mdata.getString(mdata.getColumnIndex("M_KET")));

				LISTPUTAR.add(map);
			}
			// The cursor is closed once every row has been copied into the list.
			mdata.close();

			// A new adapter is built on each call, so the ListView always shows the freshly
			// rebuilt list.
			adapter = new LazyPutar(getActivity(), LISTPUTAR);          
			LV.setAdapter(adapter);
    }

    @Override
    public void onResume(){
    	// Reloading here picks up bookmarks that the other tabs added while this one was hidden.
    	loaddata();
    	super.onResume();
    }

    @Override
    public void onPause(){
    	super.onPause();
    }

  
}
