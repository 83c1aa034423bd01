/*
 * Searches a remote track catalog by text and shows the matches in a list that loads more pages as
 * it scrolls. A search of at least three characters clears the shared LISTCARI list and resets
 * GlobalVar.KATPAGE to 1. caridata then sends the query through PerintahHttp on a background
 * thread, and on the main thread parsingdata appends the usable tracks and rebinds the list.
 * Scrolling to the bottom increments KATPAGE and requests the next page, until a page with fewer
 * than nine entries is parsed. Tapping a row offers Play, which sets the GlobalVar now-playing
 * fields and the activity's labels, or Add To Playlist, which stores the track through DBAdapter.
 * Both options call into MainActivity, so the fragment must be hosted there.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellarel.music_pro_empat.DBAdapter;
import com.bellarel.music_pro_empat.MainActivity;
import com.bellarel.music_pro_empat.R;
import com.bellarel.music_pro_empat.lazypkg.LazyCari;
import com.bellarel.music_pro_empat.service.PerintahHttp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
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

public class fragment_pencarian extends Fragment {
    private int page;
    private String title;
    public ListView LV;
    GlobalVar GV;
    DBAdapter DB;
    ClassGlobal CG;
    LazyCari adapter;
    private ProgressDialog Dialog;
    private ArrayAdapter<String> listAdapter ;
    EditText cari;
    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS;
    Button search;
    /**
     * Static, so results outlive the view and are shared by every instance of this fragment. It is
     * cleared when the view is created and on each new search, and each parsed page is appended to
     * it rather than replacing it.
     */
    public static ArrayList<HashMap<String, String>> LISTCARI = new ArrayList<HashMap<String, String>>();
    private ListView mainListView ;

    /**
     * henti becomes true once a short page is parsed and stays so until the next search. tampilad
     * lets the interstitial be requested at most once per fragment instance. position holds the
     * first visible row from the last scroll-triggered request.
     */
    boolean henti=false;
    boolean tampilad=false;
    int position=0;
    boolean flag_loading= false;
    private InterstitialAd mInterstitialAd;
    Subscription sub;

    /**
     * Stores page and title in the argument bundle under someInt and someTitle so they survive
     * re-creation of the fragment; onCreate reads them back with the same keys.
     */
    public static fragment_pencarian newInstance(int page, String title) {
        fragment_pencarian fragmentFirst = new fragment_pencarian();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle here, which holds when the fragment is built through
        // newInstance; a missing someInt falls back to 0.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pencarian, container, false);
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());
        LV = (ListView) view.findViewById(R.id.listterbaru);

        cari=(EditText) view.findViewById(R.id.txtcari);
        search=(Button) view.findViewById(R.id.button);
        CG=new ClassGlobal();
        Dialog = new ProgressDialog(getActivity());

        // These labels are looked up in the hosting activity's layout, not in this fragment's
        // view, so aksi can update the now-playing text from here.
        SONGNAME = (TextView) getActivity().findViewById(R.id.songName);
        AKTIFTITLE= (TextView) getActivity().findViewById(R.id.aktiftitle);AKTIFARTIS= (TextView) getActivity().findViewById(R.id.aktifartis);

        // Clears results left in the static list by an earlier view, so a freshly created view
        // starts empty.
        LISTCARI.clear();
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inputs under three characters are rejected; the length counts spaces, since
                // trimming happens only when the query is sent.
                if(cari.getText().length()<3)
                {
                    Toast.makeText(getActivity(), "Invalid Data", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // A new search restarts from page 1 with an empty list and clears henti so
                    // scrolling can page again.
                    LISTCARI.clear();
                    GlobalVar.KATPAGE=1;
                    henti=false;
                    caridata(cari.getText().toString().trim(),"1");
                }
            }});

        LV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                final String LJDL, LDOWN,LGMB,LARTIS,LURL;
                // Values are read back from the tapped row's text views, so every row in this list
                // must contain views with these five ids; LDOWN, from dlnd, becomes the play URL.
                LJDL = ((TextView) view.findViewById(R.id.title)).getText().toString();
                LDOWN= ((TextView) view.findViewById(R.id.dlnd)).getText().toString();
                LGMB = ((TextView) view.findViewById(R.id.xurlgmb)).getText().toString();
                LARTIS = ((TextView) view.findViewById(R.id.artis)).getText().toString();
                LURL= ((TextView) view.findViewById(R.id.urlori)).getText().toString();

                // setup the alert builder
                final CharSequence[] items = {"Play", "Add To Playlist"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Make your selection");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        Log.d("PILIH",items[item].toString());
                        // The chosen label text itself selects the action in aksi, so these
                        // strings and the "Play" check there must match.
                        aksi(items[item].toString(),LJDL, LGMB, LDOWN,LARTIS, LURL);
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }});
        LV.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount != 0)) {
                    // flag_loading blocks a second page request while one is in flight;
                    // parsingdata or a failure clears it. henti stops paging after a short page.
                    if (flag_loading == false && !henti) {
                        // Remembered so parsingdata can scroll back here after it replaces the
                        // adapter, which would otherwise return the list to its top.
                        position = firstVisibleItem;
                        flag_loading = true;
                        // Incremented before the request, and onError undoes it if the page fails:
                        // KATPAGE 2 becomes 3 for this request and returns to 2 on failure.
                        GlobalVar.KATPAGE++;
                        caridata(cari.getText().toString().trim(), String.valueOf(GlobalVar.KATPAGE));
                    }
                }
            }
        });

        // The banner is requested only when SHOWADS equals 1; otherwise the adView in the layout
        // gets no request.
        if(GlobalVar.SHOWADS==1) {
            AdView mAdView = (AdView) view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        return view;
    }
    /**
     * Creates a new interstitial and shows it as soon as its load completes, so no further call is
     * needed; parsingdata calls this at most once per fragment instance.
     */
    public void loadads()
    {
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.id_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * tipe is the label chosen in the row dialog: "Play" sets up playback and any other value adds
     * the track to the playlist.
     */
    public void aksi(String tipe,String jdl,String gmb,String dnld,String artis,String url)
    {
        if(tipe.equals("Play"))
        {
            GlobalVar.AKTIFTITLE=jdl;
            GlobalVar.AKTIFARTIS=artis;
            // The stored play URL is the row's stream URL with a fixed client_id query parameter
            // appended.
            GlobalVar.AKTIFURL=dnld+"?client_id=YOUR_CLIENT_ID";
            AKTIFTITLE.setText(GlobalVar.AKTIFTITLE);
            AKTIFARTIS.setText(GlobalVar.AKTIFARTIS);

            // SONGNAME also gets the title; the next call casts the host to MainActivity, which
            // throws ClassCastException under any other activity.
            SONGNAME.setText(GlobalVar.AKTIFTITLE);
            ((MainActivity)getActivity()).trigerKlik();
        }
        else
        {
            // Stores title, image URL, stream URL, the fixed value "1" and artist, then calls
            // MainActivity.dataplaylist and confirms with a toast.
            DB.inserBookmark(jdl,gmb,dnld,"1",artis);
            ((MainActivity)getActivity()).dataplaylist();
            Toast.makeText(getActivity(), "Add To Playlist", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows the loading dialog, requests one page of search results and hands the body to
     * parsingdata. The page sent is GlobalVar.KATPAGE, which both callers set just before calling.
     */
    public void caridata(final String text, final String posisi)
    {
        Dialog.setMessage("Loading,..");
        Dialog.show();

        // Spaces become '+': "slow jam" is sent as "slow+jam".
        String judultmp=text.replace(" ", "+");
        PerintahHttp apiService = PerintahHttp.client.create(PerintahHttp.class);
        // The encoded text, the fixed "10", the current KATPAGE and "json" are passed in that
        // order to PerintahHttp.pencarian.
        Observable<ResponseBody> call = apiService.pencarian(judultmp,"10"
                ,  Integer.toString(GlobalVar.KATPAGE), "json");
        // The request runs on a new thread; results are delivered on the main thread so the list
        // and dialog can be touched. onDestroyView cancels it.
        sub = call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public final void onCompleted() {
                        Log.d("RESPON COMPLETE", "COMPLETE");
                        Dialog.dismiss();
                    }

                    @Override
                    public final void onError(Throwable e) {
                        Log.d("RESPON ERROR", String.valueOf(e.getMessage()));
                        Dialog.dismiss();
                        Log.e("StaggeredGridLayoutManager", String.valueOf(e.getMessage()));
                        // A failed page is asked for again on the next scroll to the end.
                        if(flag_loading) GlobalVar.KATPAGE--;
                        flag_loading=false;
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        Dialog.dismiss();
                        try {
                            // The body is read as a string on the main thread; a read failure goes
                            // through onError, so the page counter is rolled back the same way as
                            // after a network error.
                            parsingdata(response.string());
                        } catch (IOException e) {
                            onError(e);
                        }

                    }

                });

    }
    /**
     * Parses a JSON array of tracks, appends each usable one to LISTCARI as a map, then rebinds
     * the whole accumulated list with a new LazyCari. An entry missing a required field throws
     * JSONException and is skipped on its own, while any other failure shows a retry toast.
     */
    public void parsingdata(String hasil)
    {
        try
        {
            JSONArray jArray = new JSONArray(hasil);
            int i;
            for(i=0;i<jArray.length();i++)
            {
                try {
                    JSONObject json_data = jArray.getJSONObject(i);
                    JSONObject json_user=json_data.getJSONObject("user");

                    // A duration that is not an integer throws NumberFormatException, which the
                    // catch below does not take, so the outer catch ends the whole page.
                    String xdur=CG.convertdur(Integer.parseInt(json_data.getString("duration")));
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Entries whose stream_url is five characters or shorter are dropped without
                    // logging.
                    if(json_data.getString("stream_url").length()>5)
                    {
                        Log.d("TITLE",json_data.getString("title"));
                        map.put("title", json_data.getString("title"));
                        map.put("id", json_user.getString("username"));
                        // images uses optString, so a missing avatar_url gives an empty value
                        // there, but the getString for urlgmb two lines on still throws and skips
                        // the entry.
                        map.put("images",json_user.optString("avatar_url"));
                        map.put("legal","Genre : "+json_data.getString("genre"));
                        map.put("urlgmb", json_user.getString("avatar_url"));
                        map.put("download", json_data.getString("stream_url"));
                        map.put("url", json_data.getString("permalink_url"));
                        map.put("dur", xdur);
                        LISTCARI.add(map);
                    }
                }
                catch(JSONException e)
                {
                    Log.d("ERORJSON",e.getMessage());
                    e.printStackTrace();
                }
            }
            // When the loop finishes, i equals the array length, so 7 entries leave i at 7 and set
            // henti, while 10 entries keep paging. Dropped or skipped entries still count here.
            if(i<9)
                henti=true;
            // A new adapter over the whole list is built for every page, which resets scrolling.
            // position then restores the row where paging began, and 0 is skipped so the first
            // page stays at the top.
            adapter = new LazyCari(getActivity(), LISTCARI);
            LV.setAdapter(adapter);
            flag_loading=false;
            if(position!=0)
                LV.setSelection(position);

            if(tampilad==false)
            {
                tampilad=true;
                if(GlobalVar.SHOWADS==1) {
                    loadads();
                }
            }
        }
        catch(Exception e)
        {
            Log.d("ERRORJSON",String.valueOf(e.getMessage()));
            // Reached for a body that is not a JSON array or for a non-integer duration; the list
            // is not rebound.
            Toast.makeText(getActivity(), "Please Try Again...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request so no callback touches the dialog or the list after the view
        // is gone, then closes the dialog if it is still showing.
        if(sub!=null) sub.unsubscribe();
        Dialog.dismiss();
    }
}
