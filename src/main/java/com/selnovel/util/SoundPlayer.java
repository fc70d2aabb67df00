/*
 * Plays short game sound effects through one shared SoundPool. initSounds loads every raw clip and
 * maps each raw resource id to the sound id the pool returns. playSound looks that id up and plays
 * it at the music stream's current volume. The three per-game helpers turn a small integer event
 * code into one of the public constants and pass it to playSound. All state is static and shared;
 * playSound runs initSounds itself when nothing is loaded, and mute sets a flag that only gates
 * playback.
 */
package com.selnovel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.gamebai52fun.xocdia.R;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SoundPlayer {
	/**
	 * These constants hold raw resource ids directly, so they double as keys into soundPoolMap; a
	 * new constant needs a matching put in initSounds, or playSound will skip it.
	 */
	public static final int sound_to = R.raw.to;
	public static final int sound_binh_lung = R.raw.binhlung;
	public static final int sound_binh_maubinh = R.raw.maubinh;
	public static final int sound_binh_sobai = R.raw.sobai;

	public static final int sound_tienlen_chetmayne = R.raw.chetmayne;
	public static final int sound_tienlen_dodi = R.raw.dodi;
	public static final int sound_tienlen_haine = R.raw.haine;
	public static final int sound_tienlen_mayhabuoi = R.raw.mayhabuoi;
	public static final int sound_tienlen_thuadicung = R.raw.thuadicung;

	public static final int sound_danhbai = R.raw.danhbai;
	public static final int sound_xepbai = R.raw.xepbai;

	public static final int sound_finish = R.raw.finished;

	public static final int S1 = R.raw.add;
	public static final int S2 = R.raw.applause;
	public static final int sound_kick = R.raw.kick;
	public static final int sound_knock = R.raw.knock;

	// tala
	public static final int sound_tala_u = R.raw.u;
	public static final int sound_tala_ba = R.raw.ba;
	public static final int sound_tala_bet = R.raw.bet;
	public static final int sound_tala_nhat = R.raw.nhat;
	public static final int sound_tala_mom = R.raw.mom;
	public static final int sound_tala_guibai = R.raw.guibai;
	public static final int sound_tala_haphom = R.raw.haphom;
	public static final int sound_tala_anbai = R.raw.anbairac;

	/**
	 * Both are null until initSounds runs; the map goes from raw resource id to the id returned by
	 * SoundPool.load.
	 */
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	private static boolean sound_on = true;

	public static void initSounds(Context context) {
		// At most two sounds play at once, on the music stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		// Each load decodes in the background and returns at once, so a clip played right after
		// the first lazy initSounds may not sound yet.
		soundPoolMap.put(R.raw.add,
				soundPool.load(context, R.raw.add, 1));

		soundPoolMap.put(R.raw.applause,
				soundPool.load(context, R.raw.applause, 1));

		soundPoolMap.put(R.raw.kick,
				soundPool.load(context, R.raw.kick, 1));

		soundPoolMap.put(R.raw.knock,
				soundPool.load(context, R.raw.knock, 1));

		soundPoolMap.put(R.raw.finished,
				soundPool.load(context, R.raw.finished, 1));

		soundPoolMap.put(R.raw.to,
				soundPool.load(context, R.raw.to, 1));

		soundPoolMap.put(R.raw.binhlung,
				soundPool.load(context, R.raw.binhlung, 1));

		soundPoolMap.put(R.raw.maubinh,
				soundPool.load(context, R.raw.maubinh, 1));

		soundPoolMap.put(R.raw.sobai,
				soundPool.load(context, R.raw.sobai, 1));

		soundPoolMap.put(R.raw.chetmayne,
				soundPool.load(context, R.raw.chetmayne, 1));
		soundPoolMap.put(R.raw.dodi,
				soundPool.load(context, R.raw.dodi, 1));
		soundPoolMap.put(R.raw.haine,
				soundPool.load(context, R.raw.haine, 1));
		soundPoolMap.put(R.raw.mayhabuoi,
				soundPool.load(context, R.raw.mayhabuoi, 1));

		soundPoolMap.put(R.raw.thuadicung,
				soundPool.load(context, R.raw.thuadicung, 1));
		soundPoolMap.put(R.raw.danhbai,
				soundPool.load(context, R.raw.danhbai, 1));
		soundPoolMap.put(R.raw.xepbai,
				soundPool.load(context, R.raw.xepbai, 1));

		soundPoolMap.put(R.raw.u,
				soundPool.load(context, R.raw.u, 1));

		soundPoolMap.put(R.raw.ba,
				soundPool.load(context, R.raw.ba, 1));

		soundPoolMap.put(R.raw.bet,
				soundPool.load(context, R.raw.bet, 1));

		soundPoolMap.put(R.raw.nhat,
				soundPool.load(context, R.raw.nhat, 1));
		soundPoolMap.put(R.raw.mom,
				soundPool.load(context, R.raw.mom, 1));

		soundPoolMap.put(R.raw.guibai,
				soundPool.load(context, R.raw.guibai, 1));

		soundPoolMap.put(R.raw.haphom,
				soundPool.load(context, R.raw.haphom, 1));

		soundPoolMap.put(R.raw.anbairac,
				soundPool.load(context, R.raw.anbairac, 1));
	}

	public static void playSound(Context context, int soundID) {
		// Lazy set-up: the first call loads every clip using the caller's context.
		if (soundPool == null || soundPoolMap == null) {
			initSounds(context);
		}

		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Relative loudness from 0 to 1, applied to both left and right; for example, current 7 of
		// max 15 gives about 0.47.
		float volume = streamVolumeCurrent / streamVolumeMax;
		// ids without a loaded sound (e.g. unknown types) are skipped
		Integer streamId = soundPoolMap.get(soundID);
		if (sound_on && streamId != null) {
			// Priority 1, loop 0 plays the clip once, and rate 1f is normal speed.
			soundPool.play(streamId, volume, volume, 1, 0, 1f);
		}
	}

	/**
	 * Passing true lets playSound play, and false silences later calls; sounds already playing
	 * continue.
	 */
	public static void mute(boolean on) {
		sound_on = on;
	}

	public static void playSoundTienLen(Context context, int type) {
		// Each if is checked on its own. An unmatched type leaves id at 0, which is never a
		// resource id, so playSound finds no entry and stays silent. For example, type 10 picks
		// sound_tienlen_haine.
		int id = 0;
		if (type == 10) {
			id = sound_tienlen_haine;
		}

		if (type == 11) {
			id = sound_danhbai;
		}

		if (type == 0) {
			id = sound_tienlen_chetmayne;
		}
		if (type == 1) {
			id = sound_tienlen_dodi;
		}

		if (type == 2) {
			id = sound_tienlen_mayhabuoi;
		}
		if (type == 3) {
			id = sound_tienlen_thuadicung;
		}
		if (type == 4) {
			id = sound_tala_nhat;
		}
		if (type == 5) {
			id = sound_tala_bet;
		}
		playSound(context, id);
	}

	public static void playSoundBinh(Context context, int type) {
		// Codes 0 to 3 select the four clips in order; any other code gives id 0 and no sound.
		int id = 0;
		if (type == 0) {
			id = sound_binh_lung;
		}
		if (type == 1) {
			id = sound_binh_maubinh;
		}
		if (type == 2) {
			id = sound_binh_sobai;
		}
		if (type == 3) {
			id = sound_xepbai;
		}
		playSound(context, id);
	}

	public static void playSoundTala(Context context, int type) {
		// Codes 8 and 9 reuse sound_xepbai and sound_danhbai, which other helpers also play; codes
		// outside 0 to 9 give id 0 and no sound.
		int id = 0;
		if (type == 0) {
			id = sound_tala_bet;
		}
		if (type == 1) {
			id = sound_tala_ba;
		}
		if (type == 2) {
			id = sound_tala_nhat;
		}

		if (type == 3) {
			id = sound_tala_u;
		}
		if (type == 4) {
			id = sound_tala_mom;
		}
		if (type == 5) {
			id = sound_tala_anbai;
		}
		if (type == 6) {
			id = sound_tala_guibai;
		}

		if (type == 7) {
			id = sound_tala_haphom;
		}
		if (type == 8) {
			id = sound_xepbai;
		}
		if (type == 9) {
			id = sound_danhbai;
		}

		playSound(context, id);
	}
}
