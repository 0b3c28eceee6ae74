/*
 * Shows code-reference diagrams for three categories on a two-tab screen: tab 1 lists the
 * categories and tab 2 shows the chosen category's scrollable diagram. The category buttons store
 * the choice in their selected state, and both fTab2Clicked and the layout listener read that
 * state to decide what to show or resize. Whenever mainLayout is laid out, the selected diagram
 * image gets a minimum size proportional to the layout's right edge, and for kitchen and service a
 * set of overlay buttons is placed at fixed fractions of that same number. Tapping an overlay
 * button opens a modal dialog whose text is chosen by view identity for kitchen and by view tag
 * for service. onResume always resets the screen to data selected and tab 1 showing.
 */
package com.ralmebex.ecalc_usa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * View references are bound once in onCreate and reused, while the diagram overlay buttons are
 * looked up again on every resize.
 */
public class Diagrams extends Activity  {
	/**
	 * Root layout. Its layout-change listener drives all diagram resizing, and when sFree is yes
	 * the ad banner is appended to it.
	 */
	private LinearLayout mainLayout;
	private Button butTab1;
	private Button butTab2;
	/**
	 * The three category buttons double as screen state: each click method leaves exactly one of
	 * them selected, and that flag picks both the detail view and the resize path.
	 */
	private ImageButton butData;
	private ImageButton butKitchen;
	private ImageButton butService;
	/**
	 * svCategory holds tab 1's content. The other three each hold one category's diagram, and only
	 * the selected one is made visible on tab 2.
	 */
	private ScrollView svCategory;
	private ScrollView svData;
	private ScrollView svKitchen;
	private ScrollView svService;
	/**
	 * Shows the lower-case name of the selected category; the click methods set it together with
	 * tab 2's label.
	 */
	private TextView texCategory;
	/**
	 * Diagram images whose minimum width and height are set from mainLayout's right edge on each
	 * layout change. The enclosing scroll view scrolls through the resulting height.
	 */
	private ImageView imgData;
	private ImageView imgKitchen;
	private ImageView imgService;
	private RelativeLayout rlKitchen;
	
	/**
	 * Binds views, installs the resize listener, optionally adds the ad, starts the bar animations
	 * and sets click listeners. The tab state set here is overwritten by onResume, which the
	 * platform calls after onCreate.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_diagrams);

		// findViewById only finds these views after setContentView has inflated the layout; before
		// that it returns null.
		mainLayout = (LinearLayout)findViewById(R.id.mainLayout);
		rlKitchen = (RelativeLayout)findViewById(R.id.rlKitchen);
		
		butTab1 = (Button)findViewById(R.id.butTab1); 		
		butTab2 = (Button)findViewById(R.id.butTab2);		
		butData = (ImageButton)findViewById(R.id.butData);
		butKitchen = (ImageButton)findViewById(R.id.butKitchen);
		butService = (ImageButton)findViewById(R.id.butService);
		svCategory = (ScrollView)findViewById(R.id.svCategory);
		svData = (ScrollView)findViewById(R.id.svData);
		svKitchen = (ScrollView)findViewById(R.id.svKitchen);
		svService = (ScrollView)findViewById(R.id.svService);
		texCategory = (TextView)findViewById(R.id.texCategory);
		imgData = (ImageView)findViewById(R.id.imgData);
		imgKitchen = (ImageView)findViewById(R.id.imgKitchen);
		imgService = (ImageView)findViewById(R.id.imgService);
		
		// Runs when mainLayout is laid out. right is the layout's right edge in its parent's
		// coordinates and is used as the available width, which equals the width when the layout
		// starts at the parent's left edge. The click methods never call the draw methods, so a
		// newly chosen category is only sized here.
		mainLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){
	        @Override
	        public void onLayoutChange(View v, int left, int top, int right, int bottom,
	                int oldLeft, int oldTop, int oldRight, int oldBottom)
	        {  
	            	// Because of the if/else chain, at most one category is handled per call, and
	            	// with none selected nothing is resized.
	            	Log.v("Tracer","LAYOUT CHANGE...");
	            	
	            	//DATA IMAGE LAYOUT CHANGE...
	            	if(butData.isSelected()){
	            		Log.v("Tracer","LAYOUT CHANGE DATA...");
	            		// With right = 320 the minimum height is (int)(320*5.795) = (int)1854.4 =
	            		// 1854 pixels, because the cast truncates.
	            		imgData.setMinimumWidth(right);
	            		imgData.setMinimumHeight((int) (right*(5.795)));	
	            	}
	            	
	            	//KITCHEN IMAGE/BUTTON LAYOUT CHANGE...
	            	else if(butKitchen.isSelected()){
	            		Log.v("Tracer","LAYOUT CHANGE KITCHEN...");
	            		// Sizes the kitchen image and also repositions every kitchen overlay
	            		// button, all from right.
	            		fDrawKitchen(v,bottom,right);
	            	}
	            	
	            	//SERVICE IMAGE/BUTTON LAYOUT CHANGE...
	            	else if(butService.isSelected()){
	            		Log.v("Tracer","LAYOUT CHANGE SERVICE...");
	            		fDrawService(v,bottom,right);
	            	}
	        }
	    });
		
		// Admob		
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{				
			// Setup Admob
			AdView adView = new AdView(this);
			// SMART_BANNER makes the banner span the screen width. The unit id is read from the
			// AdmobBannerId string resource.
			adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());			     
			// This is the same view as mainLayout, so the banner is added after all its existing
			// children.
			LinearLayout adLayout = (LinearLayout)findViewById(R.id.mainLayout);
			adLayout.addView(adView);			
			// loadAd starts an asynchronous request, and the banner stays empty until an ad
			// arrives.
			AdRequest adRequest = new AdRequest.Builder().build();	
			adView.loadAd(adRequest);			
		}
		
		// Animate
		Animation animRightSweep = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		// Both bars start the same Animation instance, so they share its timing.
		Animation animLeftSweep = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);		
		View v = findViewById(R.id.llTabBar);
		v.startAnimation(animRightSweep);
		v = findViewById(R.id.llTopBar);
		v.startAnimation(animRightSweep);
		
		// Setup Tabs
		v = findViewById(R.id.butTab1);
		// Tab 1 starts highlighted and tab 2 grey, the same colours fTab1Clicked applies.
		v.setBackgroundColor(0xFF99DDFF);
		v = findViewById(R.id.butTab2);
		v.setBackgroundColor(Color.argb(255, 170, 170, 170));
		
		// Setup Button Selection Listeners
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		// Each button gets its own listButtonClick instance. The instances hold no state, and
		// routing happens by view id inside onClick.
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
		findViewById(R.id.butData).setOnClickListener(new listButtonClick());
		findViewById(R.id.butKitchen).setOnClickListener(new listButtonClick());
		findViewById(R.id.butService).setOnClickListener(new listButtonClick());
		// butHelp is only handled by the listener, which opens the help document through an
		// intent.
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());	
	}

	/**
	 * Runs on every return to the screen, not only the first time. It marks data as selected,
	 * relabels tab 2 to match and shows tab 1.
	 */
	@Override
	public void onResume() {
		// Activity requires this super call; leaving it out throws SuperNotCalledException.
		super.onResume();
		
		Log.v("Tracer","onResume...");	
		
		// As clickData, so data is the only category selected.
		clickData(butData);
		
		// Shows the category list with tab 1 highlighted, so returning to the screen always lands
		// on the list even if tab 2 was showing before.
		fTab1Clicked(butTab1);
	}
	
	/**
	 * Shows the category list and sets all three detail views GONE, which clears whatever
	 * fTab2Clicked made visible. v is ignored, so onResume can call this directly.
	 */
	public void fTab1Clicked(View v) {
		Log.v("Tracer","fTab1Clicked...");	
		svCategory.setVisibility(View.VISIBLE);
		svData.setVisibility(View.GONE);
		svKitchen.setVisibility(View.GONE);
		svService.setVisibility(View.GONE);
		butTab1.setBackgroundColor(0xFF99DDFF);
		butTab2.setBackgroundColor(Color.argb(255, 170, 170, 170));
	}
	
	/**
	 * Hides the category list and shows only the selected category's detail view. It does not hide
	 * the other two and relies on fTab1Clicked having set them GONE. If no category is selected,
	 * only the tab colours change.
	 */
	public void fTab2Clicked(View v) {
		Log.v("Tracer","fTab2Clicked...");
		svCategory.setVisibility(View.GONE);		
		if (butData.isSelected()){
			svData.setVisibility(View.VISIBLE);			
		}	
		else if (butKitchen.isSelected()){
			svKitchen.setVisibility(View.VISIBLE);
		}
		else if (butService.isSelected()){
			svService.setVisibility(View.VISIBLE);
		}
		// The highlight colour moves to tab 2 and tab 1 turns grey, the mirror of fTab1Clicked.
		butTab2.setBackgroundColor(0xFF99DDFF);
		butTab1.setBackgroundColor(Color.argb(255, 170, 170, 170));
	}
	
	/**
	 * Selects data and deselects the other two, then sets the category text and tab 2's label. No
	 * visibility changes here, so the detail view switches only at the next fTab2Clicked.
	 */
	public void clickData(View v) {
		Log.v("Tracer","clickData...");	
		butData.setSelected(true);
		butKitchen.setSelected(false);
		butService.setSelected(false);
		texCategory.setText("data cable");
		butTab2.setText("Data Cable");
	}
	/**
	 * Same pattern as clickData, for kitchen. The kitchen overlay buttons are placed by the layout
	 * listener, not here.
	 */
	public void clickKitchen(View v) {
		Log.v("Tracer","clickKitchen...");	
		butData.setSelected(false);
		butKitchen.setSelected(true);
		butService.setSelected(false);
		texCategory.setText("kitchen");
		butTab2.setText("Kitchen");
	}
	
	/**
	 * Same pattern as clickData, for service.
	 */
	public void clickService(View v) {
		Log.v("Tracer","clickService...");	
		butData.setSelected(false);
		butKitchen.setSelected(false);
		butService.setSelected(true);
		texCategory.setText("service");
		butTab2.setText("Service");
	}
	
	/**
	 * Every width, height and margin is right times a fixed fraction, truncated to int. The
	 * image's minimum size and all button values scale by the same number, so the overlay keeps
	 * its proportions at any width. For right = 640 the image's minimum height is 3000, the stove
	 * is 225 by 234 at top margin 146, and the fridge is 240 by 249 at top margin 2466.
	 */
	public void fDrawKitchen(View v, int bottom, int right){	
		imgKitchen.setMinimumWidth(right);
		imgKitchen.setMinimumHeight((int) (right*(4.6875)));		
		int iMargL;
		int iMargT;
		
		// Buttons are looked up on every call. Each id must exist in the content view, otherwise
		// findViewById returns null and the setLayoutParams call below throws a
		// NullPointerException.
		Button butKitchenStove = (Button)findViewById(R.id.butKitchenStove);
		Button butKitchenFridge = (Button)findViewById(R.id.butKitchenFridge);
		Button butKitchenDim1 = (Button)findViewById(R.id.butKitchenDim1);
		Button butKitchenDim2 = (Button)findViewById(R.id.butKitchenDim2);
		Button butKitchenDim3 = (Button)findViewById(R.id.butKitchenDim3);
		Button butKitchenDim4 = (Button)findViewById(R.id.butKitchenDim4);
		Button butKitchenDim5 = (Button)findViewById(R.id.butKitchenDim5);
		Button butKitchenDim6 = (Button)findViewById(R.id.butKitchenDim6);
		Button butKitchenDim7 = (Button)findViewById(R.id.butKitchenDim7);
		Button butKitchenDim8 = (Button)findViewById(R.id.butKitchenDim8);
		Button butKitchenDim9 = (Button)findViewById(R.id.butKitchenDim9);	
		Button butKitchenDim10 = (Button)findViewById(R.id.butKitchenDim10);
		Button butKitchenCounter1 = (Button)findViewById(R.id.butKitchenCounter1);
		Button butKitchenCounter2 = (Button)findViewById(R.id.butKitchenCounter2);
		Button butKitchenCounter3 = (Button)findViewById(R.id.butKitchenCounter3);
		Button butKitchenCounter4 = (Button)findViewById(R.id.butKitchenCounter4);
		Button butKitchenSink = (Button)findViewById(R.id.butKitchenSink);
		Button butKitchenIsland = (Button)findViewById(R.id.butKitchenIsland);
		Button butKitchenMicrowave = (Button)findViewById(R.id.butKitchenMicrowave);
		// A new RelativeLayout.LayoutParams is built for each button, replacing any earlier
		// params. The parent is expected to be a RelativeLayout, and with no alignment rules,
		// leftMargin and topMargin place the button from its top-left corner.
		RelativeLayout.LayoutParams params;

		params = new RelativeLayout.LayoutParams((int) (right*(.3531)),(int) (right*(.365625)));	
		// A factor of 0 pins the button to the left edge at every width.
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(0.22828125));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenStove.setLayoutParams(params);
			
		params = new RelativeLayout.LayoutParams((int) (right*(.3750)),(int) (right*(0.39046875)));		
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(3.853125));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenFridge.setLayoutParams(params);			
				
		// Dim1 to Dim6 share width 0.2469 and left margin 0.753125, which stacks them in one
		// column at the right. At right = 640 the column starts at x 482 and each button is 158
		// wide, ending at 640.
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(0.26859374999999996)));		
		iMargL = (int) (right*(0.753125));
		iMargT = (int) (right*(0));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim1.setLayoutParams(params);		
				
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(.518906250)));		
		iMargL = (int) (right*(0.753125));
		iMargT = (int) (right*(0.54984375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim2.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(0.9407812499999999)));		
		iMargL = (int) (right*(0.753125));
		iMargT = (int) (right*(1.06546875));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim3.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(0.46875)));		
		iMargL = (int) (right*(0.753125));
		iMargT = (int) (right*(2.00296875));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim4.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(0.4626562500)));		
		iMargL = (int) (right*(0.753125));
		iMargT = (int) (right*(2.9217187499999997));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim5.setLayoutParams(params);			
		
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(0.46546875)));		
		iMargL = (int) (right*(0.753125));
		iMargT = (int) (right*(3.38765625));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim6.setLayoutParams(params);			
						
		// Dim7 is narrower and shifted right. At 640 it is 136 wide at x 504, which also ends at
		// 640.
		params = new RelativeLayout.LayoutParams((int) (right*(0.2125)),(int) (right*(0.32812500000000006)));		
		iMargL = (int) (right*(0.78750));
		iMargT = (int) (right*(3.99703125));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim7.setLayoutParams(params);			
				
		params = new RelativeLayout.LayoutParams((int) (right*(0.2469)),(int) (right*(0.2779687500)));
		iMargL = (int) (right*(0.5875));
		iMargT = (int) (right*(4.3500000000000005));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim8.setLayoutParams(params);			
								
		// Dim9 and Dim10 have identical sizes and almost the same left margin; they differ mainly
		// in top margin.
		params = new RelativeLayout.LayoutParams((int) (right*(0.1563)),(int) (right*(0.24046874999999998)));		
		iMargL = (int) (right*(.46875));
		iMargT = (int) (right*(3.1439062499999997));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim9.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.1563)),(int) (right*(0.24046874999999998)));		
		iMargL = (int) (right*(.465625));
		iMargT = (int) (right*(2.0001562500000003));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenDim10.setLayoutParams(params);			
								
		// Counter1 to Counter4 and the sink all sit at left margin 0. Counter3, the sink and
		// Counter4 share width 0.4688 and follow one another downward.
		params = new RelativeLayout.LayoutParams((int) (right*(0.3313)),(int) (right*(0.15937500000000002)));		
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(0.065625));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenCounter1.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.3313)),(int) (right*(1.17515625)));		
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(0.5939062500000001));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenCounter2.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.4688)),(int) (right*(0.697031250)));		
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(1.77796875));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenCounter3.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.4688)),(int) (right*(0.45937500000000003)));		
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(2.47171875));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenSink.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.4688)),(int) (right*(0.697031250)));		
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(2.92828125));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenCounter4.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.1594)),(int) (right*(0.32812500000000006)));		
		iMargL = (int) (right*(0.63125));
		iMargT = (int) (right*(3.9998437499999997));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenIsland.setLayoutParams(params);			
								
		// At right = 640 the microwave is 137 by 176 at top margin 2703, which ends at 2879,
		// inside the image's minimum height of 3000.
		params = new RelativeLayout.LayoutParams((int) (right*(0.2156)),(int) (right*(0.275156250)));
		iMargL = (int) (right*(0));
		iMargT = (int) (right*(4.2248437500));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butKitchenMicrowave.setLayoutParams(params);		
	}
	
	/**
	 * Uses the same scheme as fDrawKitchen for seven Dim and seventeen Mat buttons. The image's
	 * minimum height is right*3.671875, which is 2350 at 640. If right is 0, every size and margin
	 * becomes 0.
	 */
	public void fDrawService(View v, int bottom, int right){	
		imgService.setMinimumWidth(right);
		imgService.setMinimumHeight((int) (right*(3.671875)));		
		int iMargL;
		int iMargT;
		
		Button butServiceDim0 = (Button)findViewById(R.id.butServiceDim0);
		Button butServiceDim1 = (Button)findViewById(R.id.butServiceDim1);
		Button butServiceDim2 = (Button)findViewById(R.id.butServiceDim2);
		Button butServiceDim3 = (Button)findViewById(R.id.butServiceDim3);
		Button butServiceDim4 = (Button)findViewById(R.id.butServiceDim4);
		Button butServiceDim5 = (Button)findViewById(R.id.butServiceDim5);
		Button butServiceDim6 = (Button)findViewById(R.id.butServiceDim6);
		Button butServiceMat0 = (Button)findViewById(R.id.butServiceMat0);
		Button butServiceMat1 = (Button)findViewById(R.id.butServiceMat1);
		Button butServiceMat2 = (Button)findViewById(R.id.butServiceMat2);
		Button butServiceMat3 = (Button)findViewById(R.id.butServiceMat3);
		Button butServiceMat4 = (Button)findViewById(R.id.butServiceMat4);
		Button butServiceMat5 = (Button)findViewById(R.id.butServiceMat5);
		Button butServiceMat6 = (Button)findViewById(R.id.butServiceMat6);
		Button butServiceMat7 = (Button)findViewById(R.id.butServiceMat7);
		Button butServiceMat8 = (Button)findViewById(R.id.butServiceMat8);
		Button butServiceMat9 = (Button)findViewById(R.id.butServiceMat9);	
		Button butServiceMat10 = (Button)findViewById(R.id.butServiceMat10);
		Button butServiceMat11 = (Button)findViewById(R.id.butServiceMat11);
		Button butServiceMat12 = (Button)findViewById(R.id.butServiceMat12);
		Button butServiceMat13 = (Button)findViewById(R.id.butServiceMat13);
		Button butServiceMat14 = (Button)findViewById(R.id.butServiceMat14);
		Button butServiceMat15 = (Button)findViewById(R.id.butServiceMat15);
		Button butServiceMat16 = (Button)findViewById(R.id.butServiceMat16);
		RelativeLayout.LayoutParams params;

		// Dim0, Dim1, Dim2, Dim4 and Dim5 share the size 0.1375 by 0.3499296875, which is 88 by
		// 223 at right = 640.
		params = new RelativeLayout.LayoutParams((int) (right*(.1375)),(int) (right*(0.3499296875)));
		iMargL = (int) (right*(0.065625));
		// At 640 this gives (int)1699.99, so truncation yields 1699 rather than 1700.
		iMargT = (int) (right*(2.6562343750000004));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim0.setLayoutParams(params);
			
		params = new RelativeLayout.LayoutParams((int) (right*(.1375)),(int) (right*(0.3499296875)));		
		iMargL = (int) (right*(0.29375));
		iMargT = (int) (right*(3.1655234375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim1.setLayoutParams(params);			
				
		params = new RelativeLayout.LayoutParams((int) (right*(.1375)),(int) (right*(0.3499296875)));		
		iMargL = (int) (right*(0.85625));
		iMargT = (int) (right*(1.381359375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim2.setLayoutParams(params);		
				
		params = new RelativeLayout.LayoutParams((int) (right*(.1375)),(int) (right*(0.26547656250)));		
		iMargL = (int) (right*(0.85625));
		iMargT = (int) (right*(1.0123359375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim3.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(.1375)),(int) (right*(0.3499296875)));		
		iMargL = (int) (right*(0.8625));
		iMargT = (int) (right*(0.478078125));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim4.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.1375)),(int) (right*(0.3499296875)));		
		iMargL = (int) (right*(0.71875));
		iMargT = (int) (right*(0.39068749999999997));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim5.setLayoutParams(params);			
						
		// Dim6 is narrower and shorter than the other Dim buttons: 76 by 144 at 640.
		params = new RelativeLayout.LayoutParams((int) (right*(0.1188)),(int) (right*(0.225085937500)));		
		iMargL = (int) (right*(0.86250));
		iMargT = (int) (right*(0.0782109375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceDim6.setLayoutParams(params);			
		
		// Mat0 is the largest overlay: 332 by 492 at left 22 and top 78 when right is 640.
		params = new RelativeLayout.LayoutParams((int) (right*(0.5188)),(int) (right*(0.768890625)));		
		iMargL = (int) (right*(0.034375));
		iMargT = (int) (right*(0.12190625000000001));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat0.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.1781)),(int) (right*(0.134390625)));		
		iMargL = (int) (right*(0.625));
		iMargT = (int) (right*(0.049937499999999996));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat1.setLayoutParams(params);			
		
		params = new RelativeLayout.LayoutParams((int) (right*(0.1781)),(int) (right*(0.134390625)));		
		iMargL = (int) (right*(0.646875));
		iMargT = (int) (right*(0.231328125));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat2.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.1781)),(int) (right*(0.134390625)));		
		iMargL = (int) (right*(0.6125));
		iMargT = (int) (right*(0.7406171874999999));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat3.setLayoutParams(params);		
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.0969)),(int) (right*(0.3499296875)));		
		iMargL = (int) (right*(0.6250));
		iMargT = (int) (right*(0.39068749999999997));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat4.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.1781)),(int) (right*(0.146875)));		
		iMargL = (int) (right*(0.6125));
		iMargT = (int) (right*(1.056398437500));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat5.setLayoutParams(params);			
						
		// Mat6 is the smallest overlay, 30 by 42 at 640. At right = 20 its width becomes
		// (int)0.938 = 0.
		params = new RelativeLayout.LayoutParams((int) (right*(0.0469)),(int) (right*(0.065726562500)));		
		iMargL = (int) (right*(0.6750));
		iMargT = (int) (right*(0.881250000));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat6.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.2031)),(int) (right*(0.387382812500)));		
		iMargL = (int) (right*(0.5875));
		iMargT = (int) (right*(1.381359375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat7.setLayoutParams(params);			
						
		params = new RelativeLayout.LayoutParams((int) (right*(0.1344)),(int) (right*(0.11860156250000001)));		
		iMargL = (int) (right*(0.640625));
		iMargT = (int) (right*(1.899828125000));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat8.setLayoutParams(params);				
								
		// Mat9, Mat10, Mat11 and Mat15 share this size, and Mat13 and Mat14 share another. They
		// differ only in top margin, apart from Mat14's left margin.
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.087390625)));		
		iMargL = (int) (right*(0.640625));
		iMargT = (int) (right*(0.9469765625000001));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat9.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.087390625)));		
		iMargL = (int) (right*(0.640625));
		iMargT = (int) (right*(1.243664062500));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat10.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.087390625)));		
		iMargL = (int) (right*(0.640625));
		iMargT = (int) (right*(1.7907734375000002));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat11.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.3125)),(int) (right*(0.450171875)));		
		iMargL = (int) (right*(0.54375));
		iMargT = (int) (right*(2.059554687500));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat12.setLayoutParams(params);			
								
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.17184375000000002)));		
		iMargL = (int) (right*(.640625));
		iMargT = (int) (right*(2.534328125));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat13.setLayoutParams(params);			
		
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.17184375000000002)));		
		iMargL = (int) (right*(0.64375));
		iMargT = (int) (right*(2.850109375));
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat14.setLayoutParams(params);			
		
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.087390625)));		
		iMargL = (int) (right*(0.640625));
		iMargT = (int) (right*(2.734445312500));	
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat15.setLayoutParams(params);			
		
		params = new RelativeLayout.LayoutParams((int) (right*(0.1156)),(int) (right*(0.206359375)));		
		iMargL = (int) (right*(0.640625));
		iMargT = (int) (right*(3.0748281250000002));		
		params.leftMargin = iMargL;
		params.topMargin = iMargT;
		butServiceMat16.setLayoutParams(params);
	}
	
	/**
	 * Picks the title and message by comparing v against each kitchen overlay button found by id.
	 * View does not override equals, so this is an identity test. The first matching branch wins.
	 * The public void name(View) signature fits the platform's onClick attribute; listButtonClick
	 * does not route here.
	 */
	public void clickKitchenButton(View v) {
		Log.v("Tracer","clickKitchenButton...");	
		
		String msg;
		String title;
		// Each branch does its own findViewById, so a click can cost up to nineteen lookups before
		// reaching the fallback.
		if (v.equals(findViewById(R.id.butKitchenStove))) {
			title = "Electric Range";
			msg = "An electric range receptacle must be 14-50R and as near to center as practicable.  It must be at a maximum height of 130mm(5'') to center and the ground must be oriented to the side.\n\nRule 26-744";
		}
		else if (v.equals(findViewById(R.id.butKitchenFridge))) {
			title = "Refridgerator";
			msg = "One dedicated 5-15R receptacle must be provided for each refridgerator.  A recessed clock receptacle for the use of a recessed clock is the only exception.\n\nRule 26-712(d)(i) and 26-720(a)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim1))) {
			title = "Dimension";
			msg = "300mm or 1'\n\nAny useable work surface 300mm (1') or larger must have a receptacle.  The receptacle must be either a 5-15R split or a 5-20R.\n\n26-712(d)(iii)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim2))) {
			title = "Dimension";
			msg = "900mm or 3'\n\nA proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\n26-712(d)(iii)\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\n26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim3))) {
			title = "Dimension";
			msg = "1800mm or 6'\n\nA proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\n26-712(d)(iii)\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\n26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim4))) {
			title = "Dimension";
			msg = "900mm or 3'\n\nA proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\n26-712(d)(iii)\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\n26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim5))) {
			title = "Dimension";
			msg = "900mm or 3'\n\nA proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\n26-712(d)(iii)\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\n26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim6))) {
			title = "Dimension";
			msg = "900mm or 3'\n\nA proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\n26-712(d)(iii)\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\n26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim7))) {
			title = "Dimension";
			msg = "600mm or 2'\n\nAny island or peninsular measuring larger than 600mm(2') by 300mm(1') must have at least one receptacle of type 5-15R split or 5-20R.";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim8))) {
			title = "Dimension";
			msg = "300mm or 1'\n\nAny island or peninsular measuring larger than 600mm(2') by 300mm(1') must have at least one receptacle of type 5-15R split or 5-20R.";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim9))) {
			title = "Dimension";
			msg = "1500mm or 4' 11''\n\nAny recepacles mounted within 1500mm(4'6'') of the sink must be protected by GFCI.  This can be accomplished with a 5-20R GFCI or a two pole GFCI breaker connected to a 5-15R split.\n\n26-700(11)";
		}
		else if (v.equals(findViewById(R.id.butKitchenDim10))) {
			title = "Dimension";
			msg = "1500mm or 4' 11''\n\nAny recepacles mounted within 1500mm(4'6'') of the sink must be protected by GFCI.  This can be accomplished with a 5-20R GFCI or a two pole GFCI breaker connected to a 5-15R split.\n\n26-700(11)";
		}
		else if (v.equals(findViewById(R.id.butKitchenCounter1))) {
			title = "Work Surface";
			msg = "A proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\nRule 26-712(d)(iii).\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\nRule 26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenCounter2))) {
			title = "Work Surface";
			msg = "A proper number of receptacles of type 5-15R split or 5-20R shall be installed on a work surface so no point is further than 900mm(3') from a receptacle.\n\nRule 26-712(d)(iii).\n\nEach kitchen must be supplied by a minimum of two branch circuits with no more than 2 receptacles on each.\n\nRule 26-722(b)";
		}
		else if (v.equals(findViewById(R.id.butKitchenCounter3))) {
			title = "1500mm Around Kitchen Sink";
			msg = "Any recepacles mounted within 1500mm(4'6'') of the sink must be protected by GFCI.  This can be accomplished with a 5-20R GFCI or a two pole GFCI breaker connected to a 5-15R split.\n\nRule 26-700(11)";
		}
		else if (v.equals(findViewById(R.id.butKitchenSink))) {
			title = "Kitchen Sink";
			msg = "No receptacles can be installed behind or in front of a kitchen sink.\n\nRule 26-712(e)";
		}
		else if (v.equals(findViewById(R.id.butKitchenCounter4))) {
			title = "1500mm Around Kitchen Sink";
			msg = "Any recepacles mounted within 1500mm(4'6'') of the sink must be protected by GFCI.  This can be accomplished with a 5-20R GFCI or a two pole GFCI breaker connected to a 5-15R split.\n\nRule 26-700(11)";
		}
		else if (v.equals(findViewById(R.id.butKitchenIsland))) {
			title = "Island or Peninsular";
			msg = "Any island or peninsular measuring larger than 600mm(2') by 300mm(1') must have at least one receptacle of type 5-15R split or 5-20R.\n\nRule 26-712(d)";
		}
		else if (v.equals(findViewById(R.id.butKitchenMicrowave))) {
			title = "Microwave";
			msg = "Each microwave must have a dedicated 5-15R receptacle installed.\n\nRule 26-720(d)";
		}
		else {
			// A view that matches none of the buttons still gets a dialog, with this generic text.
			title = "No Title";
			msg = "Sorry, no description available.";
		}
		
		// Builds a light-themed dialog. Because setCancelable(false) ignores the back key and
		// outside touches, only OK closes it.
		AlertDialog.Builder miAlertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		miAlertDialogBuilder.setTitle(title);	
		miAlertDialogBuilder
			.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() { 
		    // The positive button dismisses the dialog on its own, so this handler needs no body.
		    public void onClick(DialogInterface dialog, int id) {
		    	// Nothing  
		    } 
		  });
		 
		// show() creates and displays the dialog and returns at once; this method does not wait
		// for OK.
		miAlertDialogBuilder.show();		
	}
	
	/**
	 * Chooses the text from v's tag rather than its identity, so any view whose tag string is 0 to
	 * 6 gets the matching dimension. The tag is compared through toString, so an Integer tag 3
	 * also matches. A null tag throws a NullPointerException at the first getTag().toString().
	 */
	public void clickServiceButtonDim(View v) {
		Log.v("Tracer","clickServiceButtonDim...");	
		
		String msg;
		// Set up front because every matched branch shares it; only the fallback replaces it.
		String title = "Dimension";
		if (v.getTag().toString().equalsIgnoreCase("0")) {
			msg = "1750mm +/- 100mm\n5' 9'' +/- 4''\n\nThis is the measurement from finished grade to the center of the meter.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("1")) {
			msg = "150mm\n6''\n\nThis is the minimum measurement from finished grade to the bottom of the LB.  Any lower than this is considered too low due to possible water intrusion.  This LB should be sealed with duct seal where the wires penetrate into the house and should have a small drainage hole drilled into the bottom to allow water to escape.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("2")) {
			msg = "900mm\n3'\n\nThis is the minimum distance between the first and second mast support.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("3")) {
			msg = "250mm\n9-3/4''\n\nThis is the maximum distance between the second and third mast support.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("4")) {
			msg = "1500mm\n4' 11''\n\nThis is the maximum distance between the last mast support and the point of attachment without a guy wire.  Any distance greater than this requires the use of a galvanized guy wire.  Guy wires are also required if the overall span is greater than 30 meters or the calculated weather loaded tension is known to exceed 270kg(600lbs).";
		}
		else if (v.getTag().toString().equalsIgnoreCase("5")) {
			msg = "915mm\n3'\n\nThis is the minimum distance between the roof line and the point of attachment.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("6")) {
			msg = "150mm to 300mm\n6'' to 12''\n\nThis is the range that the point of attachment must be away from the top of the f-head.";
		}
		else {
			// The fallback overwrites both the title and the message.
			title = "No Title";
			msg = "Sorry, no description available.";
		}
		
		// The dialog is built exactly as in clickKitchenButton: it can only be closed with OK.
		AlertDialog.Builder miAlertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		miAlertDialogBuilder.setTitle(title);	
		miAlertDialogBuilder
			.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int id) {
		    	// Nothing  
		    } 
		  });
		 
		miAlertDialogBuilder.show();		
	}
	
	/**
	 * Works like clickServiceButtonDim, with tags 0 to 9 and the title Material. Any other tag
	 * gets the fallback, and a null tag throws as it does there.
	 */
	public void clickServiceButtonMaterial(View v) {
		Log.v("Tracer","clickServiceButtonMaterial...");	
		
		String msg;
		String title = "Material";
		if (v.getTag().toString().equalsIgnoreCase("0")) {
			msg = "Guy Wire\n\nUsually purchased as a kit for the purpose of supporting an electrical mast.  This hardware must be galvanized or corrosion resistant, stranded steel and at least 6mm(1/4'').";
		}
		else if (v.getTag().toString().equalsIgnoreCase("1")) {
			// Some branches give only the item's name with no further text.
			msg = "F-Head";
		}
		else if (v.getTag().toString().equalsIgnoreCase("2")) {
			msg = "Spool or Rack\n\nThis is referred to as the point of attachment.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("3")) {
			msg = "Mast\n\nHot dipped, galvanized rigid steel must be used.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("4")) {
			msg = "Roof Flange\n\nThis usually consists of tin flashing with a rubber boot over top.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("5")) {
			msg = "Mast Strap\n\nMost mast straps can be either thru bolted with a single 16mm bolt thru the center with a 50mm washer on the other end.  It is also generally accepted to use two lags per strap in a retrofit situation.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("6")) {
			msg = "Meter Base\n\nThe meter base will be specified by the local utility provider.";
		}
		else if (v.getTag().toString().equalsIgnoreCase("7")) {
			msg = "PVC or Rigid Steel Conduit";
		}
		else if (v.getTag().toString().equalsIgnoreCase("8")) {
			msg = "PVC Strap or Rigid Steel Strap";
		}
		else if (v.getTag().toString().equalsIgnoreCase("9")) {
			msg = "PVC or Rigid Steel LB\n\nThis LB should be sealed on the inside with duct seal where penetrating the building.  It should also have a small drainage hole drilled into the lowest point to allow water to escape.";
		}
		else {
			title = "No Title";
			msg = "Sorry, no description available.";
		}
		
		AlertDialog.Builder miAlertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		miAlertDialogBuilder.setTitle(title);	
		miAlertDialogBuilder
			.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("OK",new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int id) {
		    	// Nothing  
		    } 
		  });
		 
		miAlertDialogBuilder.show();		
	}
	
	/**
	 * Routes clicks by view id. An id with no case falls through the switch and is ignored.
	 */
	private class listButtonClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {	
			Log.v("Tracer - ", "listButtonClick - onClick");
			switch (v.getId()) {			
			case R.id.butHelp:
				// ACTION_VIEW with a web URI hands the document to whichever app can view it.
				// startActivity throws ActivityNotFoundException when no app can.
				Intent crunchifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.appmaker.example/MANUALS/Manual_Diagrams.pdf"));
				startActivity(crunchifyIntent);
				break;	
			// The tabs call the same methods onResume uses, so a tap and a return to the screen
			// give the same result.
			case R.id.butTab1:
				fTab1Clicked(v);
				break;
			case R.id.butTab2:
				fTab2Clicked(v);
				break;
			// Category clicks only change the selection and labels; the user has to press tab 2 to
			// see the diagram.
			case R.id.butData:
				clickData(v);
				break;
			case R.id.butKitchen:
				clickKitchen(v);
				break;
			case R.id.butService:
				clickService(v);
				break;			
			}
		}
	}
}
