/*
 * Records one addon edit so it can be stepped back and forth: redo applies the after-state and
 * undo the before-state. Each picks one of three cases by which snapshot is null. A null undo
 * snapshot means the addon was added, so undo detaches and hides it. A null redo snapshot means it
 * was removed, so redo does that. When both exist, the addon's data is swapped. Every path ends by
 * asking the nail to redraw its texture.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.nail_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.nail_view.Addon;
import com.jalbeza.app.jewelry_salon.data.DataAddon;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class AddonChangeable implements Changeable, ConstGdx
{
	private Addon addon;
	private DataNail dataNail;
	private DataAddon undoDataAddon;
	private DataAddon redoDataAddon;
	
	public AddonChangeable(Addon addon, DataNail dataNail, DataAddon undoDataAddon, DataAddon redoDataAddon)
	{
		this.addon = addon;
		this.dataNail = dataNail;
		this.undoDataAddon = undoDataAddon;
		this.redoDataAddon = redoDataAddon;
	}
	
	@Override
	public DataNail.NailType getNailType()
	{
		return this.dataNail.getNailType();
	}
	
	@Override
	public void redo()
	{
		if (redoDataAddon != null)
		{
			if (undoDataAddon != null)
			{
				addon.setVisible(true);
				addon.setDataAddon(redoDataAddon);
			} else
			{
				addon.setVisible(true);
				// The addon still holds its own data at this point, so that object is re-attached
				// to the nail rather than a snapshot.
				addon.getDataNail().addAddon(addon.getDataAddon());
			}
		} else
		{
			addon.getDataNail().removeAddon(addon.getDataAddon());
			addon.setVisible(false);
		}
		addon.getDataNail().needToReDrawNailTexture();
	}
	
	@Override
	public void undo()
	{
		// Only undo first closes the edit overlay and menu and clears the selection; redo leaves
		// them as they are.
		addon.getTattooOrAddonEdit().remove();
		addon.getDataAddon().setSelected(false);
		addon.getMainScreen().getGroupMenuAddonEdit().remove();
		if (undoDataAddon != null)
		{
			if (redoDataAddon != null)
			{
				addon.setVisible(true);
				addon.setDataAddon(undoDataAddon);
			} else
			{
				addon.setVisible(true);
				addon.getDataNail().addAddon(addon.getDataAddon());
			}
		} else
		{
			addon.getDataNail().removeAddon(addon.getDataAddon());
			addon.setVisible(false);
		}
		addon.getDataNail().needToReDrawNailTexture();
	}
}
