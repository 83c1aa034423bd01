/*
 * A splash screen that checks connectivity before the app opens. onCreate shows the layout and
 * starts mTask. Its background step asks AppStatus whether the device is online and returns
 * "konek" or an empty string. When online, onPostExecute starts MainActivity. Otherwise it shows a
 * toast and finishes. onPause finishes the splash, so leaving it for MainActivity removes it from
 * the back stack.
 */
package com.bellarel.music_pro_empat;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class mysplash extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
	  	new AppStatus();
	  	new mTask().execute("");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Opening MainActivity pauses this activity, and finishing it here keeps Back from
		// returning to the splash.
		finish();
	}

////////////////////////////////////////////////////////////////////////////////////////////
//BUKA AKTIFITAS
////////////////////////////////////////////////////////////////////////////////////////////
  public class mTask extends AsyncTask<String, Void, String> {

   private String Content;
   private String Error = null;

   @Override    
   protected void onPreExecute(){}

   @Override
   protected String doInBackground(String... params) {


       // The connectivity check runs on the AsyncTask worker thread, off the UI thread.
       if(AppStatus.getInstance(getApplicationContext()).isOnline()){
       	Content="konek";
       }else{
       	Content="";
       }

       return Content;
   }

   @Override
   protected void onPostExecute(String result) {
       Log.d("RESULTDATA", result);
       // "konek" is the only result that counts as online, and the empty string leads to the toast
       // and finish().
       if(result.equals("konek")){
           Log.d("Home", "############################ online!!!!");
           Intent myintent = new Intent(mysplash.this,MainActivity.class);
           startActivity(myintent);
       }else{
           
           Log.d("Home", "Please check your internet connection or try again later");
           Toast.makeText(getApplicationContext(), "Please check your internet connection or try again later", Toast.LENGTH_LONG).show();

           finish();
       }

   }
	}

}
