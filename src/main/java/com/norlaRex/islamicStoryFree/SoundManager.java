/*
 * Loads raw sound resources into one shared SoundPool under caller-chosen indexes and plays them
 * at the current music volume. The pool and the index map are static, so they outlive any single
 * instance. initSounds must run first, because addSound needs the context and playSound needs the
 * audio manager.
 */
package com.norlaRex.islamicStoryFree;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
	private static SoundPool mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private static HashMap<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();
	private AudioManager  mAudioManager;
	private Context mContext;
	public static boolean buttonSounds = false;

	public void initSounds(Context theContext) {
		mContext = theContext;
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	 }

	

	public void addSound(int Index,int SoundID)
	{
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}
	 

	public void playSound(int index)
	{
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Converts the stream level into the pool's 0 to 1 scale; for example, level 7 of a
		// maximum of 15 gives about 0.47.
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// An index that was never added maps to null, and unboxing that null throws.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
	}
}
