/*
 * Undo/redo entry for the nail shape, stored as three strings per side (mask, small mask and glow)
 * that are written to the shared prefs under their PREFS_CURRENT keys and flushed together.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class ShapeChangeable implements Changeable, ConstGdx {

	private String undoMask;
	private String undoMaskSmall;
	private String undoGlow;	
	private String redoMask;
	private String redoMaskSmall;
	private String redoGlow;

	public ShapeChangeable(String undoMask, String undoMaskSmall, String undoGlow,
			String redoMask, String redoMaskSmall, String redoGlow) {
		this.undoMask = undoMask;
		this.undoMaskSmall = undoMaskSmall;
		this.undoGlow = undoGlow;
		this.redoMask = redoMask;
		this.redoMaskSmall = redoMaskSmall;
		this.redoGlow = redoGlow;		
	}

	@Override
	public void redo() {
		// All three keys are put before the single flush, so mask, small mask and glow are saved
		// in one step from the same side of the change.
		prefs.putString(PREFS_CURRENT_MASK, redoMask);
		prefs.putString(PREFS_CURRENT_MASK_SMALL, redoMaskSmall);
		prefs.putString(PREFS_CURRENT_GLOW, redoGlow);
		prefs.flush();
	}

	@Override
	public void undo() {
		prefs.putString(PREFS_CURRENT_MASK, undoMask);
		prefs.putString(PREFS_CURRENT_MASK_SMALL, undoMaskSmall);
		prefs.putString(PREFS_CURRENT_GLOW, undoGlow);
		prefs.flush();
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}


}
