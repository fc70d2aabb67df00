/*
 * Keeps bitmaps under integer keys and frees them: clear recycles each non-null, not yet recycled
 * bitmap, then empties the map, and finalize calls clear.
 */
package com.selnovel.game.lieng;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapStorage {

	HashMap<Integer, Bitmap> mStorage;

	public BitmapStorage(HashMap<Integer, Bitmap> storage) {

		// The caller's map is stored as given, so clear also empties it for the caller.
		this.mStorage = storage;
	}

	public void clear() {
		Iterator<Map.Entry<Integer,Bitmap>> iter = mStorage.entrySet().iterator();

		while (iter.hasNext()){
			Map.Entry<Integer,Bitmap> pair = iter.next();
			Bitmap image = pair.getValue();
			if (image != null && !image.isRecycled()) {
				image.recycle();
			}
		}
		mStorage.clear();
	}
	@Override
	protected void finalize(){
		clear();
	}
}
