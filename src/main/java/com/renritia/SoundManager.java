package com.renritia;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	/*This class loads and plays sounds in the application.*/
	private  SoundPool mSoundPool;
	private  AudioManager  mAudioManager;
	private  Context mContext;
	private HashMap<Integer, Integer> mSoundPoolMap;
	static  int loopedStreamId;
	
	
	 public void initSounds(Context theContext) { 
         mContext = theContext;
         // At most 4 sounds can play at once, on the music stream.
         mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
         mSoundPoolMap = new HashMap<Integer, Integer>();
         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
		
	} 
	
	 public void addSound(int Index,int SoundID)
	 {
         // Index serves both as the map key and as the load priority.
         mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, Index));
	 }
	
	
	public void playSound(int index) {
		     // The ring volume is rescaled to the music range, multiplying before dividing so the
		     // integer division does not drop to 0. For example, with ring at 5 of 7 and music max
		     // 15, 15*5/7 = 10, and the music stream is then set to 10/2 = 5.
		     int streamVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * mAudioManager.getStreamVolume(AudioManager.STREAM_RING) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		     mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  	streamVolume/2,AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		     mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, index, 0, 1f);
		    
		
		 }
	      public void playLoopedSound(int index) {
	                    
	           int streamVolume =  mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	     // A loop value of -1 repeats the sound forever. The stream ID is kept in loopedStreamId, so
	     // stopSound stops only the most recently looped sound, whatever index it is given.
	     loopedStreamId = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, index, -1, 1f);
	 }
	     public void stopSound(int index) {
	    	
	    	  mSoundPool.stop(loopedStreamId);
	  }


}
