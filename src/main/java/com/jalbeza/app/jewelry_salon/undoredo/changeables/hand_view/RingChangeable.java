/*
 * Undo/redo entry for a ring: it stores, for each side, the ring texture, the addons JSON, the
 * addon texture and the rings group JSON, and applies one side by rebuilding the single Ring actor
 * with three of those paths and then setting its addon texture path separately.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Ring;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class RingChangeable implements Changeable, ConstGdx {

	private Ring ring;
	private String undoTexturePath;
	private String undoJsonRingAddonsPath;
	private String undoTextureAddonPath;
	private String undoJsonRingsGroupPath;
	private String redoTexturePath;
	private String redoJsonRingAddonsPath;
	private String redoTextureAddonPath;
	private String redoJsonRingsGroupPath;

	public RingChangeable(Ring ring, String undoTexturePath , String undoJsonRingAddonsPath, 
			String undoTextureAddonPath, String undoJsonRingsGroupPath, String redoTexturePath , 
			String redoJsonRingAddonsPath, String redoTextureAddonPath, String redoJsonRingsGroupPath) {
		this.ring = ring;
		this.undoTexturePath = undoTexturePath;
		this.undoJsonRingAddonsPath = undoJsonRingAddonsPath;
		this.undoTextureAddonPath = undoTextureAddonPath;
		this.undoJsonRingsGroupPath = undoJsonRingsGroupPath;
		this.redoTexturePath = redoTexturePath;
		this.redoJsonRingAddonsPath = redoJsonRingAddonsPath;
		this.redoTextureAddonPath = redoTextureAddonPath;
		this.redoJsonRingsGroupPath = redoJsonRingsGroupPath;
	}

	@Override
	public void redo() {
		// reCreateWithAnimation takes only the ring texture, addons JSON and group JSON; the addon
		// texture is not part of that call, so it is set on the next line after the rebuild.
		ring.reCreateWithAnimation(redoTexturePath, redoJsonRingAddonsPath, redoJsonRingsGroupPath);
		ring.setTextureAddonPath(redoTextureAddonPath);
	}

	@Override
	public void undo() {
		ring.reCreateWithAnimation(undoTexturePath, undoJsonRingAddonsPath, undoJsonRingsGroupPath);
		ring.setTextureAddonPath(undoTextureAddonPath);
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}


}
