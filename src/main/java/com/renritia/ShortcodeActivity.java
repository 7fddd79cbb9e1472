package com.renritia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ShortcodeActivity extends Activity {
	/* This is a activity class for processing the different services 
	 * available from the Ekit service.
	 * It contains list of service groups and each service group contains a list of services. */
	
	   ExpandableListView  _shortcodelist;
	   List<Object>    listitem = new ArrayList<Object>();
	   ExpandableListAdapter    mAdapter ;
	  
		
		  @Override
		    protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        this.setContentView(R.layout.shortlist);
		        // The application context is stored rather than this activity, so the static field
		        // does not keep a finished screen alive.
		        Constants.CONTEXT = getApplicationContext();
		        initControls();

		    }
		  
		  private void initControls(){
			  
				   _shortcodelist = (ExpandableListView) findViewById(R.id.shotlist_view);
				   _shortcodelist.setCacheColorHint(0);
				   mAdapter = new MyExpandableListAdapter();
				   _shortcodelist.setAdapter(mAdapter);
				    
				    _shortcodelist.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
				    {

				    	@Override
				    	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
				        {			    	
				    		MainActivity.returnflag = true;
				    		// The click positions are used directly as indexes into
				    		// Constants.children, so the list must show groups and children in
				    		// that array's order.
				    		String _shirtsequence = Constants.children[groupPosition][childPosition];
				    		
				    		// "181-Recharge Minutes" gives "181" and then 181. A label without a
				    		// leading number would throw NumberFormatException here.
				    		String shortcode = _shirtsequence.split("-")[0].trim();
				    		int code=Integer.valueOf(shortcode);
				    		// These codes are handed back to the main screen; all others are sent as a request directly
				    		if((code==121)||(code==154)||(code==112)||(code==732)||(code==181)){
				    			Intent in = new Intent(ShortcodeActivity.this, MainActivity.class);
					       Bundle bundle = new Bundle();
					       // The code is returned as a string under "SHORT" with ShortCode_Result,
					       // for MainActivity to handle.
					       bundle.putString("SHORT", ""+code);
					       in.putExtras(bundle);
							setResult(Constants.ShortCode_Result,in);
							  finish();
							
				    		}else {
								// finish only schedules the close, so sendRequest below still runs
								// in this handler.
								finish();
	               		    				
				    			MainActivity.sendRequest(code+"");
				    			 
				    		}		
				            return true;
				        }
				    });	
		  }
		
		 
		  
		  
		  
		  /*
			 * Called when this screen is no longer displayed and has been
			 * removed from memory.
			 */
			@Override
			protected void onDestroy()
			{
				super.onDestroy();
			}
			

			/*
			 * Called when this screen is in the process of being displayed.
			 */
			@Override
			protected void onStart()
			{
				super.onStart();
			}

			


			/*
			 * Called when this screen is no longer displayed.
			 */
			@Override
			protected void onStop()
			{
				super.onStop();
			}
			
}
