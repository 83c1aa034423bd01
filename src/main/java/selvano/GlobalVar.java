/*
 * Holds process-wide state in static fields that any class reads and writes directly: a list of
 * latest items, a playlist, two integer settings, and the title, image, URL, artist and row of the
 * active item. The final String fields name the map keys for song, playlist, local and queue
 * entries; they are instance fields, so reading them needs a GlobalVar object.
 */
package selvano;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVar extends Application{
    /**
     * Plain ArrayLists with no synchronization; each entry is a map keyed by the constants below.
     */
    public static ArrayList<HashMap<String, String>> LISTTERBARU = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> DATAPLAYLIST = new ArrayList<HashMap<String, String>>();
	public static int KATPAGE=1;
	public static int SHOWADS=1;
	public static String AKTIFTITLE="";
	public static String AKTIFGAMBAR="";
	public static String AKTIFURL="";
	public static String AKTIFARTIS="";
	public static int AKTIFROW=0;
	public static int MAXROW=0;
	
	//Lagu List
	public final String KEY_ARTIS = "id"; 
	public final String KEY_TITLE = "title";
	public final String KEY_LEGAL = "legal";
	public final String KEY_GAMBAR = "images";
	public final String KEY_URLGMB = "urlgmb";
	public final String KEY_DOWNLOAD = "download";
	public final String KEY_URL = "url";
	public final String KEY_DUR = "dur";
	//Play List
	public final String PL_TITLE = "title";
	public final String PL_URLGMB = "urlgmb";
	public final String PL_URL = "url";
	public final String PL_JENIS = "jenis";
	public final String PL_ID = "id";
	public final String PL_ARTIS = "plartis";
	//Lagu Local
	public final String L_TITLE = "ltitle";
	/**
	 * The artist key string is "ldownload"; read local entries by this string, not by the field
	 * name.
	 */
	public final String L_ARTIST= "ldownload";
	public final String L_URL="lurl";
	public final String L_URLGMB="gambarlocal";
	public final String APIKEY="YOUR_API_KEY";
	
	//Antrian
	public final String QUE_TITLE = "title";
	/**
	 * These strings are identical to the PL_ keys, so a playlist map already carries every queue
	 * key.
	 */
	public final String QUE_URLGMB = "urlgmb";
	public final String QUE_URL = "url";
	public final String QUE_JENIS = "jenis";
	public final String QUE_ID = "id";
	public final String QUE_ARTIS = "plartis";
	
}
