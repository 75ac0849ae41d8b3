/*
 * Records a whole-nail change as two snapshots and moves the live nail data between them. Undo
 * reloads it from the before-snapshot and redo from the after-snapshot. The reported nail type is
 * that of the live nail.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.nail_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

public class NailChangeable implements Changeable, ConstGdx
{
	private DataNail undoDataNail;
	private DataNail redoDataNail;
	private DataNail dataNail;
	
	public NailChangeable(DataNail undoDataNail, DataNail redoDataNail, DataNail dataNail)
	{
		this.undoDataNail = undoDataNail;
		this.redoDataNail = redoDataNail;
		this.dataNail = dataNail;
	}
	
	@Override
	public DataNail.NailType getNailType()
	{
		return this.dataNail.getNailType();
	}
	
	@Override
	public void undo()
	{
		dataNail.reload(undoDataNail);
	}
	
	@Override
	public void redo()
	{
		dataNail.reload(redoDataNail);
	}
}
