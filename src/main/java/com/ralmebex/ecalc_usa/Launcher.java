/*
 * Lists every screen class by its simple name, with underscores shown as spaces, and starts the
 * screen whose row is tapped.
 */
package com.ralmebex.ecalc_usa;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the app's screens and starts the chosen one.
 */
public class Launcher extends ListActivity {

	private static final Class<?>[] caScreens = {
		Calculator.class,
		Settings.class,
		Help.class,
		Amps.class,
		Voltage_Drop.class,
		Pipe_Fill.class,
		Grounding.class,
		Box_Fill.class,
		Receptacles.class,
		Service.class,
		Motors.class,
		Transformers.class,
		Handy.class,
		Convert.class,
		Diagrams.class,
		Burial.class,
		Torque.class,
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] saNames = new String[caScreens.length];
		for (int i = 0; i < caScreens.length; i++) {
			// The row label comes from the class name, so Voltage_Drop shows as Voltage Drop, and
			// renaming a screen class changes its text.
			saNames[i] = caScreens[i].getSimpleName().replace('_', ' ');
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, saNames));
	}

	@Override
	protected void onListItemClick(ListView lv, View v, int iPosition, long lId) {
		// iPosition indexes caScreens directly, which holds because saNames was filled from
		// caScreens in the same order.
		startActivity(new Intent(this, caScreens[iPosition]));
	}
}
