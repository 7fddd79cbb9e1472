/*
 * Shows help for the topic named in the "topic" intent extra, choosing the content by a
 * case-insensitive match on that name. Three topics only fill the single help text view.
 * "Troubleshooting" replaces the container's children with a three-section layout. Any other topic
 * builds a contact layout with a list of countries and support numbers. Tapping a country sets
 * shared flags, hands the cleaned-up number back to MainActivity as a result, and closes the
 * screen.
 */
package com.renritia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class HelpActivity extends Activity{
     /*This is a Help Activity.This displays the help informations related to the application and provides ability to send 
      *call to customer support*/
	TextView _header;
	TextView _helptext_single;
	LinearLayout _container;
	/**
	 * Assigned in getData before the adapter is created, because ListitemAdapter.getView inflates
	 * rows with it.
	 */
	LayoutInflater inflater;
	/**
	 * Created only in the fallback branch of getData. It stays null for the other topics.
	 */
	ListitemAdapter ad = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.detailhelp_screen);
		initControls();
	}
	
	private void initControls(){
		_header = findViewById(R.id.header_helptoipcdetail);
		_helptext_single = findViewById(R.id.helptext);
		 _container = findViewById(R.id.helptext_conatiner);
		// The caller must supply a "topic" extra, because getData calls equalsIgnoreCase on it and
		// a null value would throw.
		String head = getIntent().getStringExtra("topic");
		_header.setText(head);
		getData(head);
	}
	
	
	
	private void getData(String _head_str){
		
		
		// Matching ignores case, so "sms" picks the same text as "SMS".
		if(_head_str.equalsIgnoreCase("Making Calls")){
			_helptext_single.setText(getResources().getString(R.string.makingcalls_Description));
		}else if(_head_str.equalsIgnoreCase("SMS")){
			_helptext_single.setText(getResources().getString(R.string.sms_Description));
		}else if(_head_str.equalsIgnoreCase("Call Forwarding")){
			_helptext_single.setText(getResources().getString(R.string.callfwd1_desc));
		}else if(_head_str.equalsIgnoreCase("Troubleshooting")){
				// The container is emptied first so the inflated section replaces its old children
				// instead of being added below them.
				_container.removeAllViews();
				 inflater =  getLayoutInflater();
				// Inflating with a root attaches the layout to _container and returns that same
				// root, so _container still refers to the same LinearLayout. The activity-wide
				// findViewById calls that follow can then find the views that were just added.
				_container = (LinearLayout)inflater.inflate(R.layout.helpdetail_double_itemlist, _container);
				findViewById(R.id.layout_toadd).setVisibility(View.VISIBLE);
				TextView _heading_1 = findViewById(R.id.helptext_heading);
				TextView _helptextdetail_1 = findViewById(R.id.helptextdetail);
				TextView _heading_2 = findViewById(R.id.helptext_heading2);
				TextView _helptextdetail_2 = findViewById(R.id.helptextdetail2);
				TextView _heading_3 = findViewById(R.id.helptext_heading3);
				TextView _helptextdetail_3 = findViewById(R.id.helptextdetail3);
		
				_heading_1.setText(getResources().getString(R.string.troubleshootheading1));
				_helptextdetail_1.setText(getResources().getString(R.string.troubleshootheadingdesc1));
				_heading_2.setText(getResources().getString(R.string.troubleshootheading2));
				_helptextdetail_2.setText(getResources().getString(R.string.troubleshootheadingdesc2));
				_heading_3.setText(getResources().getString(R.string.troubleshootheading3));
				_helptextdetail_3.setText(getResources().getString(R.string.troubleshootheadingdesc3));
				
		}else{
			// Reached for every topic not matched above. It also clears the container before the
			// contact layout is attached.
			_container.removeAllViews();
		

	
			
			 inflater =  getLayoutInflater();
			_container = (LinearLayout)inflater.inflate(R.layout.helptopic_list_item, _container);
			 TextView  _heading_1 = findViewById(R.id.helptext_heading);
			 TextView  _desc = findViewById(R.id.helptextdetail);
			 ListView  _lstview = findViewById(R.id.listView1);
			 TextView  _desc2 = findViewById(R.id.help_after_list);
			 TextView _heading_2 = findViewById(R.id.helptext_heading2);
			 TextView  _desc3 = findViewById(R.id.helptextdetail2);
			 _lstview.setDividerHeight(0);
		
			 _heading_1.setText(getResources().getString(R.string.callfwd1));
			 _desc.setText(getResources().getString(R.string.contactus_desc));
			 	// A cache color hint of 0 lets the list's background show through while it
			 	// scrolls.
			 	_lstview.setCacheColorHint(0);
		
				// The adapter is built on Constants.help, so there is one row per country. getView
				// also reads help_number at the same position, so that list must be at least as
				// long.
				ad = new ListitemAdapter(Constants. help);
				 _lstview.setAdapter(ad);

		 _desc2.setText(getResources().getString(R.string.help_after_list));
		 _heading_2.setText(getResources().getString(R.string.callfwd2));
		 
		 	_desc3.setText(getResources().getString(R.string.callfwd2_desc));	
		 	_lstview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		        @Override
		        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		        	
		               // Both flags are static fields shared with other screens. ShortcodeActivity
		               // sets returnflag to true, while this path sets it to false.
		               Constants.HelpCodeFlag = true;
		               MainActivity.returnflag = false;
		               
		               // The row position indexes help_number just as it indexes help. For
		               // example, "1-888-513-8804" becomes "18885138804" once the dashes are
		               // removed.
		               String num = Constants.help_number.get(position);
		               num = num.replace("-", "");
		               num = num.trim();
		               num = num.replace("*", "");
		               
		               Intent in = new Intent(HelpActivity.this, MainActivity.class);
				       Bundle bundle = new Bundle();
				       bundle.putString("Number", num);
				       in.putExtras(bundle);
						// The number travels under the "Number" key with PhoneBook_Result. finish
						// then delivers that result to the activity that started this one.
						setResult(Constants.PhoneBook_Result,in);
						  finish();
		                }
		            });
		}

	}
	
	
	/**
	 * Binds each row to a country name and its support number.
	 */
	public class ListitemAdapter extends ArrayAdapter<String>    {
		       /**
		        * A single field, reassigned on every getView call. It only holds the views of the
		        * row currently being built.
		        */
		       ViewHolder holder; 
		    public ListitemAdapter(ArrayList<String> _countrylist) {
		        super(HelpActivity.this,android.R.layout.simple_list_item_1,_countrylist);
		         
		    }
		 
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		       
		        // A new row is inflated only when there is no recycled view, and its holder is
		        // kept in the view's tag. A recycled row reuses the holder from its tag, so
		        // findViewById runs once per inflated row.
		        if (convertView == null) {
		         
		            convertView = inflater.inflate(R.layout.sample1, null);
		            holder = new ViewHolder();		            
		            holder.txt = convertView.findViewById(R.id.textView_name);
		            holder.txt1 = convertView.findViewById(R.id.textView_number);		                       
		            convertView.setTag(holder);
		        }
		        else{
		             holder = (ViewHolder) convertView.getTag();
		        }
		         
		        // The row reads straight from the Constants lists by position, which matches
		        // getItem because the adapter was built on help.
		        holder.txt.setText(Constants.help.get(position));
		        holder.txt1.setText(Constants.help_number.get(position));
		        
		         return convertView;
		    }
		     
		    private class ViewHolder 
		    {
		        TextView  txt;
		        TextView txt1; 
		        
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
