/*
 * Undo/redo entry for skin: it keeps the hand and finger skin strings for before and after the
 * change and, on undo or redo, writes the chosen pair to PREFS_CURRENT_SKIN_HAND and
 * PREFS_CURRENT_SKIN_FINGER in the shared prefs, then flushes once.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class SkinChangeable implements Changeable, ConstGdx {

	private String undoSkinHand;
	private String undoSkinFinger;
	private String redoSkinHand;
	private String redoSkinFinger;

	public SkinChangeable(String undoSkinHand, String undoSkinFinger, 
			String redoSkinHand, String redoSkinFinger) {
		this.undoSkinHand = undoSkinHand;
		this.undoSkinFinger = undoSkinFinger;
		this.redoSkinHand = redoSkinHand;
		this.redoSkinFinger = redoSkinFinger;
	}

	@Override
	public void redo() {
		prefs.putString(PREFS_CURRENT_SKIN_HAND, redoSkinHand);
		prefs.putString(PREFS_CURRENT_SKIN_FINGER, redoSkinFinger);
		prefs.flush();
	}

	@Override
	public void undo() {
		prefs.putString(PREFS_CURRENT_SKIN_HAND, undoSkinHand);
		prefs.putString(PREFS_CURRENT_SKIN_FINGER, undoSkinFinger);
		prefs.flush();
	}

	@Override
	public DataNail.NailType getNailType() {
		// Returns null on every call, so this entry gives callers no nail type.
		return null;
	}	

}
