/*
 * Wraps a Context to run two UI actions: sending a fixed plain-text share message with an
 * ACTION_SEND intent, and showing a titled alert with one Close button. MyActionMenu maps a menu
 * label to the matching action.
 */
package selvano;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class Fungsimenu{
	Context mContext;
	
	public Fungsimenu(Context mContext){
		this.mContext =mContext;
	}

	/**
	 * Only the exact, case-sensitive label "Share" does anything; any other label is ignored, and
	 * a null label throws NullPointerException.
	 */
	public void MyActionMenu(String menu){
		if(menu.equals("Share")) sharedong();
	}

	public void sharedong()
	{
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		String shareBody = "Bacaapa http://play.google.com/store/apps/details?id=com.baca.berita.indonesia";
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bacaapa");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		mContext.startActivity(sharingIntent);

	}


	public void alaram(String title,String mess)
	{
		new AlertDialog.Builder(mContext)
		.setTitle(title)
		.setMessage(mess)
		.setNeutralButton("Close", new DialogInterface.OnClickListener() {
			// The listener is empty, so pressing Close only dismisses the dialog.
			public void onClick(DialogInterface dialog, int which) { 
			}
		}).show();
		

	}

}
