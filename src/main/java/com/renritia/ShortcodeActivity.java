package com.renritia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
			  
				   _shortcodelist = findViewById(R.id.shotlist_view);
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
				    		String _shortsequence = Constants.children[groupPosition][childPosition];
				    		
				    		// "181-Recharge Minutes" gives "181" and then 181. A label without a
				    		// leading number would throw NumberFormatException here.
				    		String shortcode = _shortsequence.split("-")[0].trim();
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
		
		 
		  
		  
		  
		  /**
		   * Shows Constants.groups and, under each, its row of Constants.children in array order,
		   * as onChildClick expects.
		   */
		  public class MyExpandableListAdapter extends BaseExpandableListAdapter {

			  public int getGroupCount() {
				  return Constants.groups.length;
			  }

			  public int getChildrenCount(int groupPosition) {
				  return Constants.children[groupPosition].length;
			  }

			  public Object getGroup(int groupPosition) {
				  return Constants.groups[groupPosition];
			  }

			  public Object getChild(int groupPosition, int childPosition) {
				  return Constants.children[groupPosition][childPosition];
			  }

			  public long getGroupId(int groupPosition) {
				  return groupPosition;
			  }

			  public long getChildId(int groupPosition, int childPosition) {
				  return childPosition;
			  }

			  public boolean hasStableIds() {
				  return true;
			  }

			  public boolean isChildSelectable(int groupPosition, int childPosition) {
				  return true;
			  }

			  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				  return getRow(getGroup(groupPosition), convertView, parent);
			  }

			  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				  return getRow(getChild(groupPosition, childPosition), convertView, parent);
			  }

			  private View getRow(Object text, View convertView, ViewGroup parent) {
				  if (convertView == null)
					  convertView = getLayoutInflater().inflate(R.layout.shortcode_lsititem, parent, false);
				  ((TextView) convertView.findViewById(R.id.textView1)).setText(text.toString());
				  return convertView;
			  }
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
