/*
 * Lists the latest online tracks and lets the user play one or bookmark it. onCreateView wires the
 * row-click dialog and wraps GV.LISTTERBARU in a LazyAdapter. If that list is empty, caridata
 * shows a progress dialog and runs an RxJava request on a new thread. It hands the body text to
 * parsingdata, which appends one map per usable track, sets the now-playing fields and labels, and
 * attaches the adapter. aksi carries out the dialog choice, and onDestroyView unsubscribes the
 * request and dismisses the dialog.
 */
package com.bellarel.music_pro_empat.fragmenpkg;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellarel.music_pro_empat.DBAdapter;
import com.bellarel.music_pro_empat.MainActivity;
import com.bellarel.music_pro_empat.R;
import com.bellarel.music_pro_empat.lazypkg.LazyAdapter;
import com.bellarel.music_pro_empat.service.PerintahHttp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.HashMap;

import selvano.ClassGlobal;
import selvano.GlobalVar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Fragment_lastest extends Fragment{
    
    /**
     * Arguments go under the keys "someInt" and "someTitle", which onCreate reads back. A fragment
     * built without this bundle makes getArguments() return null, and onCreate then throws.
     */
    public static Fragment_lastest newInstance(int page, String title) {
      Fragment_lastest fragmentFirst = new Fragment_lastest();
      Bundle args = new Bundle();
      args.putInt("someInt", page);
      args.putString("someTitle", title);
      fragmentFirst.setArguments(args);
      return fragmentFirst;
    }

    private ListView mainListView;
    public ListView LV;
    private ArrayAdapter<String> listAdapter ;
    private int page;
    private String title;

    GlobalVar GV;
    DBAdapter DB;
    ClassGlobal CG;
    private ProgressDialog Dialog;
    LazyAdapter adapter;
    Subscription sub;

    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS,LAGUNYA;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      page = getArguments().getInt("someInt", 0);
      title = getArguments().getString("someTitle");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_terbaru, container, false);
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());
        CG = new ClassGlobal();
         
        LV = (ListView) view.findViewById(R.id.listterbaru);
        Dialog = new ProgressDialog(getActivity());

        // These labels are looked up in the host activity's layout rather than this fragment's
        // view. Both aksi and parsingdata write the current track into them.
        SONGNAME = (TextView) getActivity().findViewById(R.id.songName);
        AKTIFTITLE = (TextView) getActivity().findViewById(R.id.aktiftitle);
        AKTIFARTIS = (TextView) getActivity().findViewById(R.id.aktifartis);

		// pilihan aksi saat item listview diklik
		LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    
                    // The values are read back from the clicked row's TextViews as the adapter
                    // rendered them, not taken from the list by position.
                    String  LJDL = ((TextView) view.findViewById(R.id.title)).getText().toString();
					String  LDOWN = ((TextView) view.findViewById(R.id.dlnd)).getText().toString();
					String  ARTIS = ((TextView) view.findViewById(R.id.artis)).getText().toString();
					String  LGMB = ((TextView) view.findViewById(R.id.xurlgmb)).getText().toString();
					String  LURL = ((TextView) view.findViewById(R.id.urlori)).getText().toString();

                    // aksi compares the chosen label against the literal "Play", so any other
                    // label, including a renamed one, takes the add-to-playlist branch.
                    final CharSequence[] items = { "Play", "Add To Playlist" };
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Make your selection");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // pass pilihan disini
                            Log.d("PILIH", items[item].toString());
                            // The argument order maps to aksi(tipe, jdl, gmb, dnld, ket): label,
                            // title, image URL, stream URL, artist.
                            aksi(items[item].toString(),LJDL,LGMB,LDOWN,ARTIS);
                        
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();

			}
		});

		// The adapter wraps the same list object that parsingdata appends to, so attaching it
		// after parsing shows the new rows.
		adapter = new LazyAdapter(getActivity(), GV.LISTTERBARU);

        // A non-empty list acts as a cache: no request is made and the existing entries are shown
        // straight away.
        if(GV.LISTTERBARU.isEmpty()){        
            caridata();
        }else{
            LV.setAdapter(adapter);
        }

        // The banner ad loads only when SHOWADS is exactly 1.
        if(GV.SHOWADS==1){
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        return view;
    }  

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    //CARI DATA
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void caridata(){

        // The dialog is shown before the request starts. It is dismissed in every callback and
        // again in onDestroyView, so it cannot stay on screen.
        Dialog.setMessage("Loading,..");
        Dialog.show();

        PerintahHttp request = PerintahHttp.client.create(PerintahHttp.class);
        // The Observable is cold, so nothing is sent until the subscribe call below.
        Observable<ResponseBody> call = request.getLastest("latest","20");
        // The request runs on a new thread and the callbacks run on the main thread, so the dialog
        // and views can be touched inside them; onDestroyView cancels it.
        sub = call.subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ResponseBody>() {
            @Override
            public final void onCompleted() {
                Log.d("RESPON COMPLETE","COMPLETE");
                Dialog.dismiss();
            }

            @Override
            public final void onError(Throwable e) {
                // On failure the list stays empty and only the dialog is closed. The message is
                // logged under two tags, and the user sees nothing.
                Log.d("RESPON ERROR",String.valueOf(e.getMessage()));
                Dialog.dismiss();
                Log.e("StaggeredGridLayoutManager",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(ResponseBody response) {
               // response.string() reads the whole body into memory. An IOException here is only
               // printed, so the list stays as it was.
               Dialog.dismiss();
               try {
                   parsingdata(response.string());
               } catch (IOException e) {
                   e.printStackTrace();
               }
            }
        });

    }

    /**
     * For "Play", the track becomes current and MainActivity is triggered. Any other label inserts
     * a bookmark with type "1", and Fragment_playlist.aksi appends the client_id only for that
     * type when playing. So the stored URL is kept without the query.
     */
    public void aksi(String tipe,String jdl,String gmb,String dnld,String ket){
        if(tipe.equals("Play")){
            GV.AKTIFTITLE=jdl;
            GV.AKTIFARTIS=ket;
            // The query is appended with "?", which assumes the stream URL has no query string
            // yet. For example, ".../stream" becomes ".../stream?client_id=YOUR_CLIENT_ID".
            GV.AKTIFURL=dnld+"?client_id=YOUR_CLIENT_ID";

            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);

            ((MainActivity)getActivity()).trigerKlik();

        }else{

            DB.inserBookmark(jdl,gmb,dnld,"1",ket);
            ((MainActivity)getActivity()).dataplaylist();
            Toast.makeText(getActivity(), "Add To Playlist",Toast.LENGTH_LONG).show();

        }          
    }

    /**
     * The body must be a JSON array of objects, each holding a "user" object. A JSONException on
     * one item skips just that item. Anything thrown outside the loop, such as a body that is not
     * an array, ends in the toast below.
     */
    public void parsingdata(String json){
        try{

            JSONArray jArray = new JSONArray(json);
            for(int i=0;i<jArray.length();i++)
            {
                try {

                    JSONObject oneObject = jArray.getJSONObject(i);
                    JSONObject userobj = oneObject.getJSONObject("user");

                    HashMap<String, String> map = new HashMap<String, String>();

                    // Tracks whose stream_url has five characters or fewer are skipped entirely:
                    // they are neither added nor made current.
                    if(oneObject.getString("stream_url").length()>5){

                        map.put("title",oneObject.getString("title"));
                        map.put("id",userobj.getString("username"));
                        // optString yields "" when avatar_url is absent. The getString on the next
                        // line throws in that case, though, which drops the whole item.
                        map.put("images",userobj.optString("avatar_url"));
                        map.put("urlgmb",userobj.getString("avatar_url"));
                        map.put("download",oneObject.getString("stream_url"));
                        map.put("url",oneObject.getString("permalink_url"));


                        // These fields are overwritten on every kept item. After the loop they
                        // hold the last kept track, e.g. the third of three valid entries.
                        GV.AKTIFTITLE=oneObject.getString("title");
                        GV.AKTIFARTIS=userobj.getString("username");
                        GV.AKTIFURL=oneObject.getString("stream_url")+"?client_id=YOUR_CLIENT_ID";
                        GV.AKTIFGAMBAR=userobj.getString("avatar_url");
                        GV.LISTTERBARU.add(map);

                    }

                } catch (JSONException e) {
                    Log.d("ERORJSON",e.getMessage());
                    e.printStackTrace();
                }
            }


            // If no item was kept, the labels show whatever GV.AKTIFTITLE and GV.AKTIFARTIS held
            // before.
            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);


            ((MainActivity)getActivity()).seturl();

            // Entries are appended, never cleared. Calling parsingdata a second time on the same
            // list would duplicate rows.
            LV.setAdapter(adapter);

        }catch (Exception e) {
           Log.d("ERRORJSON",String.valueOf(e.getMessage()));
           Toast.makeText(getActivity(), "Please Try Again..." ,Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops the callbacks from touching the dialog and views once the view is
        // gone. sub stays null if no request was made.
        if(sub!=null) sub.unsubscribe();
        Dialog.dismiss();
    }
}
