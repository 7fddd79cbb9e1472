/*
 * Holds app-wide static data that several screens read and write. The fixed tables describe the
 * service menu and the support numbers. The mutable statics carry shared state between activities.
 * Two tables are arrays or lists that run side by side and are read by the same index. The result
 * codes tell the main screen which activity sent back a value.
 */
package com.renritia;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

public class Constants {
	/* All the ekit codes are been stored in Constant file */
	public static Context CONTEXT = null;
	public static final String PREFIX = "*301*";
	public static final String SUFFIX = "#";
	
	/*The String array fields store the ishort code details.*/
	public static String[] groups = {"Recharge your Account", "Account Maintenance", "Voicemail", "Travel Journal", "Help & Support"};	
    /**
     * Row i lists the entries shown under groups[i], so both arrays must keep the same count and
     * order. Each entry is "code-label". ShortcodeActivity parses the text before the first dash
     * as an int, so "181-Recharge Minutes" yields 181. That part must therefore be digits only.
     */
    public static String[][] children = {{"181-Recharge Minutes", "171-Enable Auto Recharge", "393-Disable Auto Recharge", "187-Account Balance"},
    	{"654-Get US Number", "313-Enable Data Connection", "312-Disable Data Connection", "103-Disable Call Forwarding", 
    	"373-Enable Toll Free Forwarding", "282-Disable Toll Free Forwarding"},
        {"121-Voicemail", "732-Record or change your Voicemail greeting message"}, 
        {"466-Enable Automatic Travel Journal Mapping", "469-Disable Automatic Travel Journal Mapping", 
        "8888-Create an entry in your Online Travel Journal for Friend viewing", 
        "8555-Create an entry in your Online Travel Journal for Public viewing"},
        {"154-Customer Service", "112-Local Emergency Services"} };
    public static  String SELECTION_TAB = "dailer";
    public static final String NOSIM_MSG = "No SIM Card";
    public static  String CONTACT_TAB = "favourites";
    public static final String SMS_SENT = "SMS_SENT";
    public static final String SENT_PHONENUMBER = "3548";
    public static boolean HelpCodeFlag = false;
    /**
     * ShortcodeActivity passes ShortCode_Result to setResult and HelpActivity passes
     * PhoneBook_Result. The two must stay distinct so the receiver can tell which screen answered.
     */
    public static final int ShortCode_Result = 1;
    public static final int PhoneBook_Result = 2;
    
   /**
    * Entry i is the support number for country help[i], so both lists must keep the same length
    * and order. Dashes and asterisks are removed before the number is returned. For example,
    * "0800-49943*" becomes "080049943".
    */
   public static ArrayList<String> help_number = new ArrayList<String>(Arrays.asList("1-888-513-8804","1800-795-252","0800-49943*",
    		                          "1888-513-8804","808-821-92*", "0800-112-010*","0805-113-721*","0800-000-6484","00800-127-115",
    		                           "1800-932-275","800-987-324","08000-023-3597","0800-447-870","800-098-936","0200-884-569","0800-562-733*",
    		                          "0800-376-2370"));
   public static ArrayList<String> help= new ArrayList<String>(Arrays.asList("United States", "Australia","Belgium",
		                               "Canada", "Denmark", "Finland","France","Germany","Greece","Ireland","Italy", 
		                               "Netherlands", "New Zealand","Spain","Sweden","Switzerland","United Kingdom" ));
   public static int DEVICE_IDENTIFIER = 0;
}
