/*
 * Android activity that runs a tabbed phone screen: a dialer, contacts with favourites, an
 * in-memory call log, and help topics, each inflated into one container. With a SIM country of
 * "us", dialing places a normal call intent. Otherwise it sends an SMS carrying the number between
 * Constants.PREFIX and Constants.SUFFIX to Constants.SENT_PHONENUMBER, plays a looping tone, and
 * waits up to 45 seconds while CallReceiver watches the phone state. Much state is static and
 * shared: the tab name in Constants.SELECTION_TAB, the call flags, index-aligned name and number
 * lists, and dialer widgets such as _dailerbox. showData must build the dialer tab before any
 * method touches those widgets.
 */
package com.renritia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {

	/**
	 * Read in onStart for the SIM country, and by CallReceiver for the current call state.
	 */
	public TelephonyManager tm;
	/**
	 * True from a successful SMS request until the timer, a restart or onDestroy clears it.
	 * CallReceiver ignores phone-state changes while it is false.
	 */
	private static boolean requestPending = false;
	/**
	 * Set on OFFHOOK during a pending request; an IDLE state that follows with both flags set
	 * triggers the app relaunch in CallReceiver.
	 */
	private static boolean isPhoneCalling = false;
	/**
	 * Static, so the chosen speaker state survives tab rebuilds; it drives which speaker button is
	 * visible and is applied to callAudioManager when a request starts.
	 */
	public static boolean speakerFlag = false;
	public static int IDLE=0;
	public static int CALLING=1;
	public static int TALKING=2;
	/**
	 * dialCall starts a request only from IDLE and sets CALLING; StopCall and onDestroy return it
	 * to IDLE.
	 */
	public static int mCallStatus=IDLE;
	/**
	 * Application context set in onCreate; the static adapters, SMSMSGSend and sendRequest's toast
	 * depend on it being set first.
	 */
	private static Context mainContext;
	Button _dailer ,_contacts,_calllog, _help,_ekit,_star,_hash;
	Button _one,_two,_three,_four,_five,_six,_seven,_eight,_nine;
	/**
	 * Static so that the static StopCall can re-enable them after a request disabled them.
	 */
	static Button _delete,_zero;
	Button _all,_favourites;
	Button _help_makingcalls,_help_call_fwd,_help_sms,_help_troubleshooting,_help_contactus;
	
	static Button _speaker_on,_speaker_off;
	/**
	 * Exactly one of the pair is shown: _call while idle, _endCall while a request is in progress.
	 */
	static Button _call,_endCall;
	AudioManager audioManager;
	/**
	 * Stays null until the first SMS request, so every use outside dialCall checks for null.
	 */
	static AudioManager callAudioManager=null;
	
	LinearLayout _container;
	/**
	 * Static because the static adapters inflate their rows with it; onStart and showData refresh
	 * it.
	 */
	static LayoutInflater inflater;
	/**
	 * Created only when the help tab is built, and reused by every help topic method, which
	 * overwrites its "topic" extra.
	 */
	Intent helpintent;
	
	ListView _lastdailList;
	TextView _empty_msg;
	ListView list_contact;
	ListView list_favorite;
	ListView list_log;
	int focus;
	/**
	 * Number handed to the dialer tab; showData copies it into the box when dailerflag is set.
	 */
	String sel_number;
	ListitemAdapter ad = null;
	ListitemAdapter_log ad_log = null;
	
	/**
	 * Name and number of contacts whose number starts with the typed text, filled by getHintData
	 * at the same indexes.
	 */
	static ArrayList<String> n_name = new ArrayList<String>();
	static ArrayList<String> n_phone = new ArrayList<String>();
	/**
	 * One-shot request for showData to put sel_number into the box; showData clears it after use.
	 */
	static boolean dailerflag=false;
	/**
	 * True while an SMS request is in progress; buttonListener then ignores keypad, delete,
	 * short-code and tab buttons, so the screen stays on the dialer.
	 */
	private static boolean callPress=false;
	/**
	 * When true, onStart skips rebuilding the current tab; StopCall and onDestroy reset it to
	 * false.
	 */
	public static boolean returnflag =false;
	
	
	/**
	 * Sorted contact names with numbers at matching indexes, filled by getAllContacts.
	 */
	static ArrayList<String> default_name=new ArrayList<String>();
	static ArrayList<String> default_phoneNo=new ArrayList<String>();
	/**
	 * Favourites kept only in memory, with names and numbers at matching indexes; long presses on
	 * the lists add and remove entries.
	 */
	static ArrayList<String> favorite_name=new ArrayList<String>();
	static ArrayList<String> favorite_phoneNo=new ArrayList<String>();
	
	/**
	 * Call log in dialing order, oldest first, with a name for each number or "No name".
	 */
	static ArrayList<String> set_log_no=new ArrayList<String>();
	static ArrayList<String> set_log_name=new ArrayList<String>();
	/**
	 * Reversed copies of the log lists, built by revArray so index 0 is the newest call; the log
	 * adapter and item taps read these.
	 */
	static ArrayList<String> add_log_no=new ArrayList<String>();
	static ArrayList<String> add_log_name=new ArrayList<String>();
	
	/**
	 * Number of the request in progress, written back into the box when the dialer is rebuilt
	 * during a request.
	 */
	static String pendingNumber;
	/**
	 * Sound id 1 is the keypad tone played by addNumber and the zero key.
	 */
	static SoundManager mSoundManager;
	
	/**
	 * No-answer timer created for each SMS request; cancelled by endCall and by CallReceiver.
	 */
	Timer timer;
	
	//Mediaplayer
	MediaPlayer mp = null;
	/**
	 * Closing tone played when the no-answer timer fires.
	 */
	MediaPlayer mp_end = null;
	PhoneStateListener phoneStateListener;
	/**
	 * Registered in each onStart and unregistered in onDestroy.
	 */
	BroadcastReceiver phoneStateReceiver = new CallReceiver();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Must be set before any adapter or SMS helper runs, since they all use this context.
		mainContext=getApplicationContext();
		tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		initControls();
	}
	//#####LISTENER FOR BUTTON ACTION#########
	OnClickListener buttonListener = new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// One listener serves every button, dispatched by view id, so a new button needs its
			// own case here and a setOnClickListener call where its layout is bound.
			switch (v.getId()) {
			
			case R.id.btn_all:
				viewAllContacts();
				
				break;
				
			case R.id.btn_fav:
				viewFavourites();
				break;
				
			case R.id.btn_help_makingcalls:
				makingCalls();
				break;
				
			case R.id.btn_help_sms:
				sms();
				break;
				
			case R.id.btn_help_callfwd:
				callForward();
				break;
				
			case R.id.btn_help_troubleshoot:
				troubleShoot();
				break;
				
			case R.id.btn_help_contactus:
				contactUs();
				
				break;
			// Keys guarded by callPress are locked while a request is in progress; end call and
			// speaker buttons are not, so they keep working during it.
			case R.id.dialer_del:
				if(!callPress)
				deleteChar();
				break;
			case R.id.dailer_call:
				dialCall();
				break;
			case R.id.dailer_end:
				endCall();
				break;
			case R.id.dailer_1hash:
				if(!callPress)
					viewshortnumbers();
				break;
				
			case R.id.dalier_speaker_off:
				offSpeaker();
				break;
			case R.id.dalier_speaker_on:
				onSpeaker();
				break;
			case R.id.dailer_1:
				if(!callPress)
					addNumber('1');
					break;
			case R.id.dailer_2:
				if(!callPress)
					addNumber('2');
				break;
			case R.id.dailer_3:
				if(!callPress)
					addNumber('3');
				break;
			case R.id.dailer_4:
				if(!callPress)
					addNumber('4');
				break;
			case R.id.dailer_5:
				if(!callPress)
					addNumber('5');
				break;
			case R.id.dailer_6:
				if(!callPress)
					addNumber('6');
				break;
			case R.id.dailer_7:
				if(!callPress)
					addNumber('7');
				break;
			case R.id.dailer_8:
				if(!callPress)
					addNumber('8');
				break;
			case R.id.dailer_9:
				if(!callPress)
					addNumber('9');
				break;
			case R.id.dailer_star:
				if(!callPress)
					addNumber('*');
				break;
			// A long press on zero inserts '+' and returns false, so a click follows on release.
			// IsZeroLongClick makes that one click skip the '0', so the result is "+" and not
			// "+0".
			case R.id.dailer_0:
				if(!callPress)
				{
					if(!IsZeroLongClick){
						mSoundManager.playSound(1);
						appendDigit('0');
					}
					else{
						IsZeroLongClick = false;
					}
				}
					break;
			case R.id.dailer_hash:
				if(!callPress)
					addNumber('#');
				break;
			case R.id.btn_dail:
				if(!callPress)
					viewDailer();
				break;
			case R.id.btn_contacts:
				if(!callPress)
					viewContacts();
				break;
			case R.id.btn_calllog:
				if(!callPress)
					viewCalllog();
				break;
			case R.id.btn_help:
				if(!callPress)
				viewHelp();				
				break;
				
			default:
				break;
			}
			
		}

	};
	// consumes the first press of the search key
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0;
		}
	};
	/**
	 * Binds only the four tab buttons; the widgets of each tab are bound in showData every time
	 * that tab is inflated.
	 */
	private void initControls() {
		 _container=findViewById(R.id.main_container);
		 _dailer=findViewById(R.id.btn_dail);
		 _contacts=findViewById(R.id.btn_contacts);
		 _calllog=findViewById(R.id.btn_calllog);
		 _help=findViewById(R.id.btn_help);
		 
		 	_dailer.setOnClickListener(buttonListener);
			_contacts.setOnClickListener(buttonListener);
			_calllog.setOnClickListener(buttonListener);
			_help.setOnClickListener(buttonListener);
			
			// Loads contacts once, before onStart shows any tab that reads the contact lists.
			getAllContacts();
			audioManager= (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			mSoundManager = new SoundManager();
	        mSoundManager.initSounds(getBaseContext());
	        // Sound ids 1 to 3 map to the raw resources; addNumber and the zero key play id 1.
	        mSoundManager.addSound(1, R.raw.dialling);
	        mSoundManager.addSound(2, R.raw.message_1);
	        mSoundManager.addSound(3, R.raw.message_2);
	}
	
	
	
	//##############ON DESTROY()
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onStart.
		unregisterReceiver(phoneStateReceiver);
		// A request still marked CALLING is torn down here, and the tab is reset to the dialer for
		// the next launch.
		if(mCallStatus==CALLING){
			if(mp!=null)
				mp.stop();
			if(mp_end!=null)
				mp_end.stop();
			mCallStatus=IDLE;
			returnflag =false;
			callPress=false;
			requestPending=false;
			timer.cancel();
			if(callAudioManager != null)
				callAudioManager.setMode(AudioManager.MODE_NORMAL);
			Constants.SELECTION_TAB="dailer";
		}
	}
	/**
	 * The visible speaker button shows the opposite action: with the speaker on, only _speaker_off
	 * is visible, and tapping it calls offSpeaker.
	 */
	private void onSpeaker() {
		speakerFlag=true;
		_speaker_off.setVisibility(View.VISIBLE);
		_speaker_on.setVisibility(View.GONE);
		if(callAudioManager != null)
			callAudioManager.setSpeakerphoneOn(true);
	}
	private void offSpeaker() {
		speakerFlag=false;
		_speaker_off.setVisibility(View.GONE);
		_speaker_on.setVisibility(View.VISIBLE);
		if(callAudioManager != null)
			callAudioManager.setSpeakerphoneOn(false);
	}
	
	/**
	 * Shared teardown used by the end button, the no-answer timer, CallReceiver and the redial
	 * dialog: stop the timer and tones, then reset the UI and audio through StopCall.
	 */
	public void endCall() {
		if(timer != null){
			timer.cancel();
		}
		if(mp_end != null)
			mp_end.stop();
		if(mp != null)
			mp.stop();
		StopCall();
	}
	
	/**
	 * Static so a static caller can reset the dialer; it needs the dialer widgets to have been
	 * bound by showData.
	 */
	public static void StopCall() {
		_dailerbox.setText("");
		_call.setVisibility(View.VISIBLE);
		_endCall.setVisibility(View.INVISIBLE);
		callPress=false;
		returnflag=false;
		dailerflag=false;
		_delete.setEnabled(true);
		_zero.setEnabled(true);
		 mCallStatus=IDLE;
		if(callAudioManager != null)
			callAudioManager.setMode(AudioManager.MODE_NORMAL);
	}
	
	
	private void dialCall() {

		// With a SIM country of "us", an ordinary call intent is placed. Every other country uses
		// the SMS request flow below. simCountryIso is refreshed in each onStart.
		if(simCountryIso.equalsIgnoreCase("us")) {
			String ph="tel:" +_dailerbox.getText().toString().trim(); 
			 Intent sIntent= new Intent(Intent.ACTION_CALL,Uri.parse(ph));
				startActivity(sIntent);
		}
		else {
			String phoneNumber=_dailerbox.getText().toString().trim();
			// A press while a request is already in progress does nothing.
			if(mCallStatus == IDLE)
			{
				// An empty box does nothing.
				if(phoneNumber.length()!=0)
				{
					// These listed codes go through sendRequest instead: an SMS with a toast and
					// no tone, timer, log entry or call state; the box is cleared four seconds
					// later.
					if(phoneNumber.equals("187") || phoneNumber.equals("469") || phoneNumber.equals("393")|| 
							phoneNumber.equals("312") ||phoneNumber.equals("466") ||phoneNumber.equals("171") 
								|| phoneNumber.equals("313") || phoneNumber.equals("654"))
					{
						sendRequest(phoneNumber);
					}
					else {
						if (canSendSMS()) {
							// requestPending marks a pending request, and CallReceiver reacts to phone
							// state only while it is true. The timer is created further down on
							// the same path, so timer is set whenever requestPending is.
							requestPending=true;
						
							mCallStatus=CALLING;
							
							callAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
							// MODE_IN_CALL makes the looping tone play as call audio, routed to
							// the speaker or earpiece according to speakerFlag.
							callAudioManager.setMode(AudioManager.MODE_IN_CALL);
							
							if(mp != null)
								mp.release();
							mp = MediaPlayer.create(mainContext, R.raw.message_1);
							mp.setLooping(true);
							mp.start();
							
							if(speakerFlag){
								callAudioManager.setSpeakerphoneOn(true);
							}else{
								callAudioManager.setSpeakerphoneOn(false);
							}
							// If sending throws, endCall restores the idle UI and stops the tone
							// before the request is abandoned.
							if(!SMSMSGSend(Constants.PREFIX+_dailerbox.getText().toString().trim()+Constants.SUFFIX,Constants.SENT_PHONENUMBER)){
								endCall();
								requestPending=false;
								return;
							}
							
							
							// The log name comes from the first contact with an identical number;
							// for example "777" matching Ann's number logs "Ann", and an unknown
							// number logs "No name".
							set_log_no.add(phoneNumber);
							if(default_phoneNo.contains(phoneNumber))
							{
								int indexOfName = default_phoneNo.indexOf(phoneNumber);
								set_log_name.add(default_name.get(indexOfName));
							}
							else {
								set_log_name.add("No name");
							}
							// Adding the 26th entry drops the oldest, so the log holds at most 25
							// calls.
							if(set_log_no.size() == 26){
								set_log_no.remove(0);
								set_log_name.remove(0);
							}
							// Kept so that a dialer rebuild during the request can show the number
							// again.
							pendingNumber=phoneNumber;
							_delete.setEnabled(false);
							_zero.setEnabled(false);
							callPress=true;
								_call.setVisibility(View.INVISIBLE);
								_endCall.setVisibility(View.VISIBLE);
								
								if(mp_end != null){
								mp_end.stop();
								mp_end.release();
								}
								mp_end = null;
								// After 45000 ms with no ringing callback, the timer thread stops
								// the loop tone, plays message_2 and waits for it to finish, then
								// on the UI thread ends the request, refreshes the last-dial list
								// and clears requestPending.
								timer=new Timer();
								timer.schedule(new TimerTask() {
									
									@Override
									public void run() {
										mp.stop();
										mp_end = MediaPlayer.create(mainContext, R.raw.message_2);
										mp_end.start();
										while (mp_end.isPlaying()) {
											Log.i("", "Playing");
										}
										Log.i("", "not Playing");
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												endCall();
												setLastDail();
												requestPending=false;
											}
										});
										Log.e("EKIT>>>>>", "Call not connected....");
										
									}
								}, 45000);
								// Shows the new log entry in the last-dial list right away.
								setLastDail();
							
						} 
						else {
							// With no ready SIM, only a toast is shown and no request state
							// changes.
							Toast.makeText(this, Constants.NOSIM_MSG, Toast.LENGTH_LONG).show();
						}
					
					}
				}
				
			}

		}
		
	}

	//##################DAILOR REDAIL######################
	private void showRedialDialog() {
		// The dialog cannot be dismissed without a choice. Redial stops the closing tone and sends
		// the box's number again through dialCall; cancel ends the request and refreshes the
		// last-dial list.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Call was not connected please redial.....")
				.setCancelable(false)
				.setPositiveButton("redial",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if(mp_end != null)
								mp_end.stop();
								dialCall();
							}
						})
				.setNegativeButton("cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if(mp_end != null)
								mp_end.stop();
								endCall();
								setLastDail();
							}
						});
		alert = builder.create();
		alert.show();
	}
	
		/**
		 * Shows the call log newest first under the dialer box, or the empty message when there
		 * are no calls; tapping an entry copies its number into the box without dialing.
		 */
		private void setLastDail() {
			revArray();
			// The adapter is built on set_log_name only for its count, which equals the size of
			// the reversed lists its getView reads.
			ad_log = new ListitemAdapter_log(set_log_name);
			if (ad_log.getCount() > 0)
			{
				_mempty_msg.setVisibility(View.GONE);
				_lastdailList.setVisibility(View.VISIBLE);
				_lastdailList.setAdapter(ad_log);
				_lastdailList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long arg3) 
					{
						_dailerbox.setText(add_log_no.get(position));
						}});
				}// End of if condition
			else
			{_mempty_msg.setVisibility(View.VISIBLE);
			_lastdailList.setVisibility(View.GONE);
			}//end of else
			
		}
	//#########################SHORT CODE BUTTON IMPLIMENTATION##########################
	protected void viewshortnumbers() 
	{
		
		// Request code 0; the short-code screen's reply is handled in onActivityResult by its
		// result code.
		Intent shortcodeintent = new Intent(this,ShortcodeActivity.class);
		startActivityForResult(shortcodeintent, 0);

	}	
		
		//######################DELETE BUTTON IMPLIMENTATION#####################
	
	protected void deleteChar()
	{
	
		// Removes the character before the cursor; for example "123" with the cursor at 2 becomes
		// "13", and a cursor at 0 deletes nothing.
		int len=_dailerbox.getText().length();
		if(len!=0)
		{
			int post=_dailerbox.getSelectionStart(); 
			if(post != 0){
				_dailerbox.getText().delete(post - 1, post);
			}
		}
	}
	
	/**
	 * Plays the keypad tone, then inserts the character at the cursor through appendDigit.
	 */
	protected void addNumber(char c) 
	{
		mSoundManager.playSound(1);
		appendDigit(c);
	}
	ListitemAdapter_favorite ad_favorite=null;
	protected void viewFavourites() 
	{
		// CONTACT_TAB was just set, so the else branch runs and highlights the favourites button.
		Constants.CONTACT_TAB="favourites";
		 if(Constants.CONTACT_TAB.equalsIgnoreCase("all"))
		{_all.setBackgroundResource(R.drawable.all_contacts_hvr);
				_favourites.setBackgroundResource(R.drawable.all_fav);
		}
			else
			{
				_all.setBackgroundResource(R.drawable.all_contacts);
				_favourites.setBackgroundResource(R.drawable.all_fav_hvr);
			}
			list_favorite.setVisibility(View.VISIBLE);
			list_contact.setVisibility(View.GONE);
			 if(favorite_name.isEmpty())
			 {
				 _empty_msg.setVisibility(View.VISIBLE);
			 }
			 else
			 {
				 _empty_msg.setVisibility(View.GONE);
				 ad_favorite = new ListitemAdapter_favorite(favorite_name);
				 list_favorite.setAdapter(ad_favorite);
				 // A tap hands the number to the dialer through sel_number and dailerflag;
				 // viewDailer then rebuilds the dialer tab with it in the box.
				 list_favorite.setOnItemClickListener(new OnItemClickListener() 
				 {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
						sel_number=favorite_phoneNo.get(position);
						dailerflag=true;
						viewDailer();
						
					}
					 
				});
				 
				 // Removal goes by position from both favourite lists so they stay aligned, and
				 // the adapter is rebuilt on the shortened list. Returning true keeps the long
				 // press from also firing a tap.
				 list_favorite.setOnItemLongClickListener(new OnItemLongClickListener() 
	  				{
	  					public boolean onItemLongClick(AdapterView<?> parent, View v, final int pos, long id) 
	  					{
	  						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				  			builder.setMessage("Do you want to remove this contact from Favorites?")
				  				.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
				  				{
				  					public void onClick(DialogInterface dialog, int id) 
				  					{
				  						favorite_name.remove(pos);
				  						favorite_phoneNo.remove(pos);
				  						if(favorite_name.isEmpty())
				  								{
				  								 _empty_msg.setVisibility(View.VISIBLE);
				  								}
				  							else
				  								{
				  									 _empty_msg.setVisibility(View.GONE);
				  									 ad_favorite = new ListitemAdapter_favorite(favorite_name);
				  									 list_favorite.setAdapter(ad_favorite);
				  									}
				  						}
				  					
				  				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
				  						{
				  							public void onClick(DialogInterface arg0, int id)
				  									{
				  										
				  									}
				  						});
								AlertDialog alert = builder.create();
								alert.show();
								return true;
  					}

					
	  					});
				 
		 }
	}
	
	
	
	
	/**
	 * CONTACT_TAB was just set to "all", so the first branch runs; the list, tap and long-press
	 * wiring then mirror viewFavourites using the full contact lists.
	 */
	protected void viewAllContacts() 
	{
		Constants.CONTACT_TAB="all";
		if(Constants.CONTACT_TAB.equalsIgnoreCase("all"))
			{_all.setBackgroundResource(R.drawable.all_contacts_hvr);
					_favourites.setBackgroundResource(R.drawable.all_fav);
					
			}
				else
				{_all.setBackgroundResource(R.drawable.all_fav_hvr);
						_favourites.setBackgroundResource(R.drawable.all_contacts);
						
				}
				list_favorite.setVisibility(View.GONE);
				list_contact.setVisibility(View.VISIBLE);
				 if(default_name.isEmpty())
				 {
					 _empty_msg.setVisibility(View.VISIBLE);
				 }
				 else
				 {
					 _empty_msg.setVisibility(View.GONE);
					 ad = new ListitemAdapter(default_name);
					 list_contact.setAdapter(ad);
					 list_contact.setOnItemClickListener(new OnItemClickListener() 
					 {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
						{
							sel_number=default_phoneNo.get(position);
							dailerflag=true;
							viewDailer();	
							
						}
					 
					 });
					 list_contact.setOnItemLongClickListener(new OnItemLongClickListener() 
		  				{
		  					public boolean onItemLongClick(AdapterView<?> parent, View v, final int pos, long id) 
		  					{
		  						focus=pos;
		  						// Duplicates are detected by number, so a number already in
		  						// favourites only shows a toast.
		  						if(favorite_phoneNo.contains(default_phoneNo.get(pos)))
		  		  				{
		  		  					Toast.makeText(MainActivity.this,"Already Added to favorites", Toast.LENGTH_LONG).show();
		  		  				}
		  		  				else 
		  		  				{
		  		  				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
					  			builder.setMessage("Do you want to add this contact to Favorites?")
					  				.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					  				{
					  					public void onClick(DialogInterface dialog, int id) 
					  					{
					  						favorite_name.add(default_name.get(pos));
					  						favorite_phoneNo.add(default_phoneNo.get(pos));
					  						// Rebuilding the adapter redraws the rows so the star
					  						// appears on the newly added favourite.
					  						ad = new ListitemAdapter(default_name);
									  		list_contact.setAdapter(ad);
					  					}
					  				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
					  						{
					  						public void onClick(DialogInterface arg0, int id)
					  						{
	  											
					  						}
					  						});
									AlertDialog alert = builder.create();
									alert.show();
		  		  				} //End Of Else
		  						return true;
		  					}

		  					});
				 }
	}
	
	//#####################HELP BUTTON IMPLIMENTATION############
	protected void contactUs() 
	{
		// Only this topic is started for a result, with request code 2; any reply reaches
		// onActivityResult. All topic methods rely on helpintent, which exists only after the help
		// tab was built.
		helpintent.putExtra("topic", "Help & Support");
		startActivityForResult(helpintent, 2);

	}


	
protected void troubleShoot() 
{
	helpintent.putExtra("topic", "Troubleshooting");
	startActivity(helpintent);

}

protected void sms() 
{
	helpintent.putExtra("topic", "SMS");
	startActivity(helpintent);

}

protected void callForward() 
{
	helpintent.putExtra("topic", "Call Forwarding");
	startActivity(helpintent);

}

protected void makingCalls() 
{
	helpintent.putExtra("topic", "Making Calls");
	startActivity(helpintent);

}
	protected void viewHelp() 
	{
		// The tab is rebuilt only when it changes, so tapping the current tab keeps its contents
		// and typed text; the other view methods follow the same rule.
		if (!Constants.SELECTION_TAB.equalsIgnoreCase("help")) 
		{
			Constants.SELECTION_TAB = "help";
			setSelection(Constants.SELECTION_TAB);
			showData(Constants.SELECTION_TAB);
		}
	}
	
	protected void viewCalllog() 
	{
		if (!Constants.SELECTION_TAB.equalsIgnoreCase("calllog")) 
		{
			Constants.SELECTION_TAB = "calllog";
			setSelection(Constants.SELECTION_TAB);
			showData(Constants.SELECTION_TAB);
		}
	}

	protected void viewContacts() 
	{
		if (!Constants.SELECTION_TAB.equalsIgnoreCase("contacts")) 
		{
			Constants.SELECTION_TAB = "contacts";
			setSelection(Constants.SELECTION_TAB);
			showData(Constants.SELECTION_TAB);
		}
	}

	protected void viewDailer() 
	{
		if (!Constants.SELECTION_TAB.equalsIgnoreCase("dailer")) 
		{
			Constants.SELECTION_TAB = "dailer";
			setSelection(Constants.SELECTION_TAB);
			showData(Constants.SELECTION_TAB);
		}
	}
	@Override
	protected void onStart() 
	{
		// Set before showData, because the list adapters inflate rows with this static inflater.
		inflater=getLayoutInflater();
		super.onStart();
		// Unless returnflag is set, every start rebuilds the saved tab, so the screen reflects
		// static state changed while the activity was stopped.
		if(!returnflag)
		{
		setSelection(Constants.SELECTION_TAB);
		showData(Constants.SELECTION_TAB);
		
			if(speakerFlag)
			{
				_speaker_off.setVisibility(View.VISIBLE);
				_speaker_on.setVisibility(View.GONE);
			}
			else {
				_speaker_off.setVisibility(View.GONE);
				_speaker_on.setVisibility(View.VISIBLE);
			}
		}
		
		IntentFilter ph = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(phoneStateReceiver, ph);
		// Read on each start, so dialCall uses the current SIM's country.
		simCountryIso=tm.getSimCountryIso();
	}
	String simCountryIso;
	//#############btn select listener resource initilization ############	
	private void showData(String SelectionTab)
	{
		if(SelectionTab.equalsIgnoreCase("dailer"))
		{	
			// The keypad buttons do all input, so the soft keyboard is kept hidden on this tab.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			inflater=getLayoutInflater(); 
			_container.removeAllViews();		
			// Inflating with the container as root returns that same container, so _container
			// keeps pointing to the view that the next rebuild clears.
			_container=(LinearLayout)inflater.inflate(R.layout.dialer, _container);
			_one = findViewById(R.id.dailer_1);
			_two = findViewById(R.id.dailer_2);
			_three = findViewById(R.id.dailer_3);
			_four = findViewById(R.id.dailer_4);
			_five = findViewById(R.id.dailer_5);
			_six = findViewById(R.id.dailer_6);
			_seven =findViewById(R.id.dailer_7);
			_eight = findViewById(R.id.dailer_8);
			_nine = findViewById(R.id.dailer_9);
			
			_zero = findViewById(R.id.dailer_0);
			_delete = findViewById(R.id.dialer_del);
			_star = findViewById(R.id.dailer_star);
			_hash = findViewById(R.id.dailer_hash);
			_ekit=findViewById(R.id.dailer_1hash);
			
			_call = findViewById(R.id.dailer_call);
			_endCall = findViewById(R.id.dailer_end);
			
			_speaker_off = findViewById(R.id.dalier_speaker_off);
			_speaker_on = findViewById(R.id.dalier_speaker_on);
		
			if(speakerFlag)
			{
				_speaker_off.setVisibility(View.VISIBLE);
				_speaker_on.setVisibility(View.GONE);
			}
			else {
				_speaker_off.setVisibility(View.GONE);
				_speaker_on.setVisibility(View.VISIBLE);
			}
			// A long press on 1 fills the listed number and dials it at once.
			_one.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
				
					_dailerbox.setText("121");
					dialCall();
					return true;
				}
			});
			
			_lastdailList=findViewById(R.id.lastDailList);
			_mempty_msg=findViewById(R.id.text_matching);
			_matching_contacts_list=findViewById(R.id.matchinglist);
			_dailerbox=findViewById(R.id.dialer_box);
			_dailerbox.setOnLongClickListener(null);
			// The watcher is attached before the box is pre-filled below. The setText calls for
			// pendingNumber, help_number and sel_number therefore also refresh the matching-contacts
			// list.
			_dailerbox.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) 
				{	
					comp=""+s;
					getHintData();
					_lastdailList.setVisibility(View.GONE);
					setHintListview();
					
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) 
				{												
				}
				@Override
				public void afterTextChanged(Editable s) 
				{				
				}
	  				
	  });
			// While a request is in progress, the rebuilt dialer shows the end button and the
			// pending number.
			if(callPress)
			{
				_call.setVisibility(View.INVISIBLE);
				_endCall.setVisibility(View.VISIBLE);
				_dailerbox.setText(pendingNumber);
			}
			
			// The help screen returns a number with PhoneBook_Result. It is shown here once, and the
			// flag is cleared.
			if(Constants.HelpCodeFlag)
			{
				_dailerbox.setText(help_number);
				Constants.HelpCodeFlag=false;
			}
			
			// With an empty box, the last-dial list is shown; any text instead shows matching
			// contacts through the text watcher.
			if(_dailerbox.getText().length()==0)
			{
				
				setLastDail();
					}

			// Input type is set to TYPE_NULL only while the touch is handled, so touches still
			// move the cursor but never open the soft keyboard; the original type is restored
			// afterwards.
			_dailerbox.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            int inType = _dailerbox.getInputType(); // backup the input type
		            _dailerbox.setInputType(InputType.TYPE_NULL); // disable soft input
		            _dailerbox.onTouchEvent(event); // call native handler
		            _dailerbox.setInputType(inType); // restore input type
		            return true; // consume touch even
		        }
		    });
			_one.setOnClickListener(buttonListener);
			_two.setOnClickListener(buttonListener);
			_three.setOnClickListener(buttonListener);
			_four.setOnClickListener(buttonListener);
			_five.setOnClickListener(buttonListener);
			_six.setOnClickListener(buttonListener);
			_seven.setOnClickListener(buttonListener);
			_eight.setOnClickListener(buttonListener);
			_nine.setOnClickListener(buttonListener);
			_zero.setOnClickListener(buttonListener);
			_delete.setOnClickListener(buttonListener);
			_star.setOnClickListener(buttonListener);
			_hash.setOnClickListener(buttonListener);
			_ekit.setOnClickListener(buttonListener);
			_call.setOnClickListener(buttonListener);
			_endCall.setOnClickListener(buttonListener);
			_speaker_off.setOnClickListener(buttonListener);
			_speaker_on.setOnClickListener(buttonListener);
			// Clears the whole box; returning false lets the click also fire, which then has
			// nothing left to delete.
			_delete.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					_dailerbox.setText("");
					return false;
				}
			});
			_zero.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Tells the click that follows on release to skip inserting '0'.
					IsZeroLongClick = true;
					addNumber('+');
					return false;
				}
			});
			if(dailerflag)
			{
				_dailerbox.setText(sel_number);
				dailerflag=false;
			}
		}
		else if(SelectionTab.equalsIgnoreCase("contacts"))
		{
			inflater=getLayoutInflater();			
			_container.removeAllViews();
			
			// The contacts tab always opens on the favourites list.
			_container=(LinearLayout)inflater.inflate(R.layout.content_contacts_screen, _container);
			_all=findViewById(R.id.btn_all);
			_favourites=findViewById(R.id.btn_fav);
			list_contact=findViewById(R.id.contactlist);
			_empty_msg=findViewById(R.id.notavialible);
			list_favorite=findViewById(R.id.contactlist_favorite);
			_all.setOnClickListener(buttonListener);
			_favourites.setOnClickListener(buttonListener);
			
			viewFavourites();
			
		}
		else if(SelectionTab.equalsIgnoreCase("calllog"))
		{

			inflater=getLayoutInflater();
			_container.removeAllViews();
			_container=(LinearLayout)inflater.inflate(R.layout.content_calllog_screen, _container);
			list_log=findViewById(R.id.listview_calllog);
			TextView calllogmessage=findViewById(R.id.no_call_log);
			
			// The log is shown newest first; a tap rebuilds the dialer with that number through
			// dailerflag, then dials it immediately.
			revArray();
			ad_log = new ListitemAdapter_log(set_log_name);
			if (ad_log.getCount() > 0)
			{
				calllogmessage.setVisibility(View.GONE);
				list_log.setAdapter(ad_log);
				list_log.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long arg3) 
					{
						sel_number=add_log_no.get(position);
						dailerflag=true;
						viewDailer();	
						dialCall();
					}
				});}// End of if condition
			else
			{
				calllogmessage.setVisibility(View.VISIBLE);
				list_log.setVisibility(View.GONE);
					}//end of else
			



				
			}
			else
			{
				inflater=getLayoutInflater();
				_container.removeAllViews();
				_container=(LinearLayout)inflater.inflate(R.layout.content_helpscreen, _container);
				_help_makingcalls=findViewById(R.id.btn_help_makingcalls);
				_help_call_fwd=findViewById(R.id.btn_help_callfwd);
				_help_sms=findViewById(R.id.btn_help_sms);
				_help_troubleshooting=findViewById(R.id.btn_help_troubleshoot);
				_help_contactus=findViewById(R.id.btn_help_contactus);
			

				_help_makingcalls.setOnClickListener(buttonListener);
				_help_call_fwd.setOnClickListener(buttonListener);
				_help_sms.setOnClickListener(buttonListener);
				_help_troubleshooting.setOnClickListener(buttonListener);
				_help_contactus.setOnClickListener(buttonListener);
				
				// Created here, so the help topic methods work only after this tab has been built.
				helpintent = new Intent(this, HelpActivity.class);
			}
	
	}

	/**
	 * Copies the log lists and reverses both in the same way, keeping them aligned; for example
	 * [A, B, C] becomes [C, B, A], so index 0 is the most recent call.
	 */
	private void revArray() 
	{
		add_log_name.clear();
		add_log_no.clear();
		for (int i=0;i<set_log_name.size();i++)
		{
			add_log_name.add(set_log_name.get(i));
			add_log_no.add(set_log_no.get(i));
		}

		Collections.reverse(add_log_name);
		Collections.reverse(add_log_no);
	}

	
	
	//########################setSelection of tab buttons###########################
	private void setSelection(String SELECTION_TAB)
	{
		// Any name other than the first three highlights the help tab.
		if(SELECTION_TAB.equalsIgnoreCase("dailer"))
		{
			_dailer.setBackgroundResource(R.drawable.dial_tab_hvr);
			_contacts.setBackgroundResource(R.drawable.dialer_tab);
			_calllog.setBackgroundResource(R.drawable.calllog_tab);
			_help.setBackgroundResource(R.drawable.help_tab);
			
		}
		else if(SELECTION_TAB.equalsIgnoreCase("contacts"))
		{
			_dailer.setBackgroundResource(R.drawable.dial_tab);
			_contacts.setBackgroundResource(R.drawable.contacts_tab_hvr);
			_calllog.setBackgroundResource(R.drawable.calllog_tab);
			_help.setBackgroundResource(R.drawable.help_tab);
		}
		else if(SELECTION_TAB.equalsIgnoreCase("calllog"))
		{
			_dailer.setBackgroundResource(R.drawable.dial_tab);
			_contacts.setBackgroundResource(R.drawable.dialer_tab);
			_calllog.setBackgroundResource(R.drawable.calllog_tab_hvr);
			_help.setBackgroundResource(R.drawable.help_tab);
		}
		else 
		{
			_dailer.setBackgroundResource(R.drawable.dial_tab);
			_contacts.setBackgroundResource(R.drawable.dialer_tab);
			_calllog.setBackgroundResource(R.drawable.calllog_tab);
			_help.setBackgroundResource(R.drawable.help_tab_hvr);
		}
		
	}
	
	
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	//#####################ADD CHAR TO DAILER LIST#####################
	
	public void appendDigit(char c)
	{
		// Inserts at the cursor and moves the cursor past the new character. Input is accepted
		// only while the cursor sits before position 27, so a box with 27 characters and the
		// cursor at the end ignores further keys, while insertion earlier in the text still works.
		int pos=_dailerbox.getSelectionStart();
		if(pos < 27)
		{
			_dailerbox.getText().insert(pos, c+"");
			_dailerbox.setSelection(pos+1);
		}
		
	
	}
	
//-------------------------------------------all contaps------------------
	private HashMap<String, String> contactNumbers;
	private void getAllContacts () 
	{
		// Maps each display name to one number; once a name is in default_name, later numbers and
		// later contacts with the same name are skipped.
		contactNumbers = new HashMap<String, String>();
		default_name.clear();
		default_phoneNo.clear();
		ContentResolver cr = getContentResolver();
		String id;
		String name;
		String phoneNumber;
		
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,null,null, null);
		if (cur.getCount() > 0)
			{ 
			while (cur.moveToNext())
				{
					id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
					name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
									
					// The phone table is queried only for contacts that report a phone number.
					if (Integer.parseInt(cur.getString(cur.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0)
					{
						Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
						while (pCur.moveToNext())
						{
							phoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							if(phoneNumber.length()!=0)
								{
									if(!default_name.contains(name))
										{
											default_name.add(name);
											// Dashes are stripped so stored numbers compare
											// directly with typed digits in getHintData and in the
											// favourite checks.
											contactNumbers.put(name, phoneNumber.replace("-", ""));
										}
								}
						}// end of while

	                      pCur.close();
					}// end of if
				}// end of while 
			}
		cur.close();
			Collections.sort(default_name);
		default_phoneNo.clear();
		// Only names that were also put into contactNumbers are ever added to default_name, so both hold
		// the same number of entries. This loop rebuilds default_phoneNo in sorted-name order. For
		// example, "Bob" with "555-12" and "Ann" with "777" become names [Ann, Bob] and numbers
		// [777, 55512], so default_name and default_phoneNo stay index-aligned.
		for(int s=0;s<contactNumbers.size();s++)
		{
			default_phoneNo.add(contactNumbers.get(default_name.get(s)));
		}
		
	}
	
///########################### ON ACTIVITY RESULT##############################################
	
	
	
	String help_number;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// ShortCode_Result comes from the short-code screen, and the chosen code is dialed
		// immediately. PhoneBook_Result only stores a number and selects the dialer, which shows it
		// on the next rebuild.
		if(resultCode==Constants.ShortCode_Result)
		{
			Bundle bundle = data.getExtras();
			if(bundle!=null)
			{
				String strShortCode=bundle.getString("SHORT");
				_dailerbox.setText(strShortCode);
				dialCall();
			}
		}
		else if(resultCode==Constants.PhoneBook_Result)
		{
			Bundle bundle = data.getExtras();
			if(bundle!=null)
			{
				Constants.SELECTION_TAB="dailer";
				// Dashes and surrounding spaces are removed before the number is kept for the
				// dialer.
				help_number=bundle.getString("Number").replace("-", "").trim();
				
			}
		}
	}
	//------------------adapter to show all contacts(used in list view)-------------------------
		
		static class ListitemAdapter extends ArrayAdapter<String>
		{

			private class ViewHolder
			{
				TextView txt;
				TextView txt1;
				ImageView img;
				
			}
			ViewHolder holder;
			 /**
			  * The array passed in only sets the row count; getView reads default_name and
			  * default_phoneNo by position, so both must be at least as long as the array.
			  */
			 public ListitemAdapter(ArrayList<String> items) 
			 {
				 super(mainContext,android.R.layout.simple_list_item_1,items);
			 }
			 @Override
			 public View getView(int position, View convertView, ViewGroup parent) 
			 {
			 

				 // Rows are reused: a new row gets its text and image views cached in a holder in
				 // its tag, and a recycled row reads them back from the tag.
				 if (convertView == null) 
				 {
					 convertView = inflater.inflate(R.layout.list_tech_star,null);
					 holder = new ViewHolder();
					 holder.txt = convertView.findViewById(R.id.textView_name);
					 holder.txt1=convertView.findViewById(R.id.textView1_no);
					 holder.img = convertView.findViewById(R.id.imageView_star);
					 

					 convertView.setTag(holder);
				 } 
				 else 
				 {
					 holder = (ViewHolder)convertView.getTag();
				 }

				 
				 holder.txt.setText(default_name.get(position));
				 holder.txt1.setText(default_phoneNo.get(position));
				 // The star marks contacts whose number is in the favourites list.
				 if(favorite_phoneNo.contains(default_phoneNo.get(position)))
					 holder.img.setVisibility(View.VISIBLE);
				 else
					 holder.img.setVisibility(View.GONE);
			 return convertView;
		  }
		}
		static class ListitemAdapter_log extends ArrayAdapter<String> 
		{

			private class ViewHolder {
				TextView txt;
				TextView txt1;

			}

			ViewHolder holder;

			/**
			 * Built on set_log_name for its count, while getView reads the reversed add_log lists,
			 * which revArray keeps the same size.
			 */
			public ListitemAdapter_log(ArrayList<String> items) 
			{
				super(mainContext, android.R.layout.simple_list_item_1, items);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{

				if (convertView == null) 
				{
					convertView = inflater.inflate(R.layout.list_tech, null);
					holder = new ViewHolder();
					holder.txt = convertView
							.findViewById(R.id.textView_name);
					holder.txt1 = convertView
							.findViewById(R.id.textView1_no);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Position 0 is the newest call because revArray reversed these lists.
				holder.txt.setText(add_log_name.get(position));
				holder.txt1.setText(add_log_no.get(position));

				return convertView;
			}
		}//ADAPTER one FOR CALL LOG
		static class ListitemAdapter_favorite extends ArrayAdapter<String> 
		{

			private class ViewHolder {
				TextView txt;
				TextView txt1;

			}

			ViewHolder holder;

			/**
			 * Row count comes from favorite_name, and getView reads both favourite lists at the
			 * same index.
			 */
			public ListitemAdapter_favorite(ArrayList<String> items) 
			{
				super(mainContext, android.R.layout.simple_list_item_1, items);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{

				if (convertView == null) 
				{
					convertView = inflater.inflate(R.layout.list_tech, null);
					holder = new ViewHolder();
					holder.txt = convertView
							.findViewById(R.id.textView_name);
					holder.txt1 = convertView
							.findViewById(R.id.textView1_no);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				holder.txt.setText(favorite_name.get(position));
				holder.txt1.setText(favorite_phoneNo.get(position));

				return convertView;
			}
		}//ADAPTER FOR FAVORITES
		
		private void getHintData() 
		{
			n_phone.clear();
			n_name.clear();
			int matchedChars=0;
			// A prefix match of the typed text against every contact number. matchedChars counts how many
			// leading characters have matched so far. A contact is added once all of comp has
			// matched, for example comp "12" against "1234". Numbers shorter than comp are never
			// added. An empty comp adds nothing.
			for(int k=0;k<default_phoneNo.size();k++) 
			{
				for(int i=0; i<comp.length();i++)
				{
					if(comp.length()<=default_phoneNo.get(k).length())
						{
						if(comp.charAt(i)==default_phoneNo.get(k).charAt(i)){
							matchedChars++;
							if(matchedChars==comp.length()){
								n_phone.add(default_phoneNo.get(k));
								n_name.add(default_name.get(k));
							}
						}
						else{
							break;
						}
							
				}
			}
			// Reset for each contact, so matches counted for one number never carry over to the
			// next.
			matchedChars=0;
		}
			
		}
		private void setHintListview() 
		{
			// Rebuilt on every text change from the freshly filled hint lists.
			ad_hint=new ListitemAdapter_hint(n_name);
			_matching_contacts_list.setAdapter(ad_hint);
			// No match shows the empty message and hides the list; a match hides the message with
			// INVISIBLE, which keeps its space in the layout.
			if(n_name.size()==0) 
				{
				 _mempty_msg.setVisibility(View.VISIBLE);
		  		 _matching_contacts_list.setVisibility(View.GONE);
				}
					else 
					{
						_mempty_msg.setVisibility(View.INVISIBLE);
						_matching_contacts_list.setVisibility(View.VISIBLE);
	  					}
			
			 _matching_contacts_list.setOnItemClickListener(new OnItemClickListener() 
				 {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int pos,long arg3) {
						
							// A tapped match replaces the box text and moves the cursor to the
							// end, ready for more digits.
							_dailerbox.setText(n_phone.get(pos));
							_dailerbox.setSelection(_dailerbox.getText().length());
						}
					});
		}
		
		static EditText _dailerbox;
		ListView   _matching_contacts_list;
		TextView _mempty_msg;
		String comp;
		ListitemAdapter_hint ad_hint=null;
		/**
		 * Set by the zero key's long press and cleared by the click that follows it.
		 */
		private boolean IsZeroLongClick = false;
		static class ListitemAdapter_hint extends ArrayAdapter<String>
		{

			private class ViewHolder
			{
				TextView txt;
				TextView txt1;
				
			}
			ViewHolder holder;
			 /**
			  * The row count follows n_name, and getView reads n_name and n_phone at the same
			  * index.
			  */
			 public ListitemAdapter_hint(ArrayList<String> items) 
			 {
				 super(mainContext,android.R.layout.simple_list_item_1,items);
			 }
			 @Override
			 public View getView(int position, View convertView, ViewGroup parent) 
			 {
			 

				 if (convertView == null) 
				 {
					 convertView = inflater.inflate(R.layout.list_tech,null);
					 holder = new ViewHolder();
					 holder.txt = convertView.findViewById(R.id.textView_name);
					 holder.txt1=convertView.findViewById(R.id.textView1_no);
						 

					 convertView.setTag(holder);
				 } 
				 else 
				 {
					 holder = (ViewHolder)convertView.getTag();
				 }

				 
				 holder.txt.setText(n_name.get(position));
				 holder.txt1.setText(n_phone.get(position));
			return convertView;
		  }
		}
//_______________________________________Send Message________________________________________________
		public static void sendRequest(String PhoneNum) 
		{
			// Static, so it relies on the dialer box having been bound. The toast appears only
			// when the send did not throw, while the box is cleared four seconds later in both
			// cases.
			_dailerbox.setText(PhoneNum);
			if(SMSMSGSend(Constants.PREFIX+PhoneNum+Constants.SUFFIX,Constants.SENT_PHONENUMBER))
				Toast.makeText(mainContext, R.string.Requesting, Toast.LENGTH_LONG).show();
			Runnable messageShowThread = new Runnable() {
				public void run() {
					try {
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					messageHandler.sendMessage(messageHandler.obtainMessage());
				}
			};
			Thread thread = new Thread(messageShowThread);
			thread.start();
		}
		/**
		 * Clears the dialer box when the delayed message from sendRequest arrives.
		 */
		public static Handler messageHandler = new Handler() {
			public void handleMessage(Message msg) {
				_dailerbox.setText("");
			}
		};
		AlertDialog alert;
		/**
		 * The message is split into parts that share one PendingIntent. A send that throws
		 * returns false.
		 */
		public static boolean SMSMSGSend(String smsMessage,String strphonenumber)
		 {
			 	Intent intent = new Intent(Constants.SMS_SENT);
			 	// Every part of the message reports through this same broadcast of
			 	// Constants.SMS_SENT; no delivery reports are requested.
			 	PendingIntent sendPI = PendingIntent.getBroadcast(mainContext, 0, intent, 0);
				 SmsManager sms = SmsManager.getDefault();
				 ArrayList<PendingIntent> arrSendPI = new ArrayList<PendingIntent>(); 
				 // sendMultipartTextMessage expects one sent intent per part, so the shared intent
				 // is added once for each piece divideMessage returns.
				 ArrayList<String> arrSMSMessage = sms.divideMessage(smsMessage);
				 for(int i=0;i<arrSMSMessage.size();i++)
					 {
					 arrSendPI.add(sendPI);
					 }
				 try {
			                sms.sendMultipartTextMessage(strphonenumber, null, arrSMSMessage, arrSendPI, null); 

			                 }
			                 catch(Exception ex)
			                 {
			                	 return false;
			                 }
			                 return true;
		 }
		
		/**
		 * True only when the SIM state is READY; any other state, such as absent or locked, blocks
		 * the request.
		 */
		public boolean canSendSMS() {
	        boolean retVal = false;

	        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	        if(tManager.getSimState() == TelephonyManager.SIM_STATE_READY){
	            retVal = true;
	        }

	        return retVal;

	        
	    }
		//----------------------------------------Call Receiver-------------------------------------------------
		
		public class CallReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {

				
					// The state is read from TelephonyManager rather than from the broadcast's
					// extras. A ring during a pending request counts as the answer arriving: the
					// request UI, timer and tone stop, while requestPending stays true so the
					// later states still apply.
					if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
						Log.i("CALL_STATE", " >>> CALL_STATE_RINGING");
						if(requestPending){
							Log.e("MainScreen", "ringing");
							endCall();
							timer.cancel();
							if(mp != null)
								mp.stop();
						}else{
							Log.e(" flag else", "ringing");
						}

					} else if (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {

						Log.e("CALL_STATE", " >>> CALL_STATE_OFFHOOK");
						Log.e("MainScreen", "off hook");

						// Records that the incoming call was answered, so the following IDLE state
						// is treated as its end.
						if(requestPending){
							if(mp != null)
								mp.stop();	
							isPhoneCalling = true;
						}

					}else if(tm.getCallState() == TelephonyManager.CALL_STATE_IDLE){
						Log.i("CALL_STATE", " >>> CALL_STATE_IDLE");
						Log.i("MainScreen", "IDLE");

						// Only the sequence of a pending request with an answered call leads here.
						// The app's launch intent is started with CLEAR_TOP, and both flags are
						// cleared so the next request starts fresh.
						if(requestPending){
							if(isPhoneCalling){
								Log.i("restart", "restart app");
								endCall();
								Intent i = getBaseContext().getPackageManager()
										.getLaunchIntentForPackage( getBaseContext().getPackageName() );
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
								timer.cancel();
								if(mp != null)
									mp.stop();
								requestPending=false;
								isPhoneCalling=false;
							}
						}
					}


				}
		}
}
