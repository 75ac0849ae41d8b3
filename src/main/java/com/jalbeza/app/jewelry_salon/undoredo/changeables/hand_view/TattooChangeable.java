/*
 * Undo/redo entry for one tattoo actor: undo restores bounds, rotation and original size passed in
 * by the caller, while redo restores the values read from the tattoo when this entry is built.
 * Each call also deselects the tattoo and, when the change was an add or a removal, puts it into
 * or takes it out of the tattoo group.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Tattoo;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

/*
 * Redo bounds, rotation and original size are taken from the Tattoo instance,
 * undo values must be passed in from outside
 * */
public class TattooChangeable implements Changeable, ConstGdx {

	private Group groupTattoos;
	private Tattoo tattoo;
	/**
	 * If both flags are true, isRemoved wins in both undo and redo because it is checked first;
	 * with both false only geometry and selection change.
	 */
	private boolean isRemoved;
	private boolean isAdded;
	private float undoX;
	private float undoY;
	private float undoWidth;
	private float undoHeight;
	private float undoRotation;
	private float undoOriginalHeight;
	private float undoOriginalWidth;
	private float redoX;
	private float redoY;
	private float redoWidth;
	private float redoHeight;
	private float redoRotation;
	private float redoOriginalHeight;
	private float redoOriginalWidth;

	public TattooChangeable(Group groupTattoos, Tattoo tattoo, boolean isAdded, boolean isRemoved,
			float undoX, float undoY, 
			float undoWidth, float undoHeight,
			float undoRotation, float undoOriginalWidth, float undoOriginalHeight) {
		this.groupTattoos = groupTattoos;
		this.tattoo = tattoo;
		this.undoX = undoX;
		this.undoY = undoY;
		this.undoWidth = undoWidth;
		this.undoHeight = undoHeight;
		this.undoRotation = undoRotation;
		this.undoOriginalHeight = undoOriginalHeight;
		this.undoOriginalWidth = undoOriginalWidth;

		// Redo values are read here, so the entry must be built after the tattoo already has its
		// new position, size and rotation; for example a tattoo moved to x 120 must already be at
		// 120 when this runs.
		redoX = tattoo.getX();
		redoY = tattoo.getY();
		redoWidth = tattoo.getWidth();
		redoHeight = tattoo.getHeight();
		redoRotation = tattoo.getRotation();
		redoOriginalHeight = tattoo.getOriginalHeight();
		redoOriginalWidth = tattoo.getOriginalWidth();

		this.isAdded = isAdded;
		this.isRemoved = isRemoved;
	}

	@Override
	public void redo() {		
		tattoo.setBounds(redoX, redoY, redoWidth, redoHeight);
		tattoo.setRotation(redoRotation);
		tattoo.setOriginalHeight(redoOriginalHeight);
		tattoo.setOriginalWidth(redoOriginalWidth);		
		tattoo.setSelected(false);
		if (isRemoved)
			tattoo.remove();
		else if (isAdded)
			groupTattoos.addActor(tattoo);
	}

	@Override
	public void undo() {
		tattoo.setBounds(undoX, undoY, undoWidth, undoHeight);
		tattoo.setRotation(undoRotation);
		tattoo.setOriginalHeight(undoOriginalHeight);
		tattoo.setOriginalWidth(undoOriginalWidth);
		tattoo.setSelected(false);
		// Mirrors redo: a removed tattoo is added back to the group, an added one is taken out
		// again.
		if (isRemoved)
			groupTattoos.addActor(tattoo);
		else if (isAdded)
			tattoo.remove();	
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}

}
