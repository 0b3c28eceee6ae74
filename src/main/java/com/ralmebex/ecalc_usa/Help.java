/*
 * Help screen with one button that opens a menu dialog; the chosen item either starts an email to
 * support or opens one of three web pages through ACTION_VIEW.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		Button butAll = (Button) findViewById(R.id.butAll);
	    butAll.setOnClickListener(new listButtonClick());
	    
	    Log.v("Calc_log", "Help loaded...");
	}

	private class listButtonClick implements Button.OnClickListener
	{
		public void onClick(View v)
		{
			// Only butAll is handled; the dialog lists saMenuHelp and passes the tapped position
			// to fMenu.
			if(v.getId() == R.id.butAll)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
				  builder.setTitle("Help Menu");
				  builder.setItems(R.array.saMenuHelp, new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				        fMenu(which);
				      }
				  });
				  builder.show();
			}
		}
	}
	
	private void fMenu(int item)
	{
		Log.v("Calc - ", "fMenu");

		if(item==0)
		{
			Intent myIntent = new Intent(Intent.ACTION_SEND);
			myIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@appmaker.example",""});
			myIntent.putExtra(Intent.EXTRA_SUBJECT, "Electrical Calculator - Android");
			myIntent.putExtra(Intent.EXTRA_TEXT, "");
			myIntent.setType("text/plain");
			startActivity(Intent.createChooser(myIntent, "Send email..."));
			// The help screen finishes once the email chooser is started, so returning from it
			// goes back past this screen.
			finish();
		}
		else if(item==1)
		{
			// Items 1 to 3 each open a fixed web address in whatever app handles ACTION_VIEW;
			// positions beyond 3 do nothing.
			String url = "http://www.appmaker.example/MANUALS_HTML/manuals.html";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		else if(item==2)
		{
			String url = "http://www.appmaker.example/MANUALS_HTML/videos.html";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		else if(item==3)
		{
			String url = "http://www.appmaker.example";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
	}
}
