/*
 * Undo/redo entry for the five nails of a hand: it keeps a before and after DataNail snapshot for
 * each nail plus the five live DataNail objects, and undo or redo copies the matching snapshot
 * into each live object with reload, nail 01 through 05 in turn.
 */
package com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.undoredo.Changeable;

/*
 * Changing can be on all 5 fingers simultaneously
 * */
public class NailsChangeable implements Changeable, ConstGdx {

	/**
	 * Snapshots are kept by reference, so changing one of these objects after construction changes
	 * what undo restores; the same holds for the redo fields.
	 */
	private DataNail undoDataNail01;
	private DataNail undoDataNail02;
	private DataNail undoDataNail03;
	private DataNail undoDataNail04;
	private DataNail undoDataNail05;
	private DataNail redoDataNail01;
	private DataNail redoDataNail02;
	private DataNail redoDataNail03;
	private DataNail redoDataNail04;
	private DataNail redoDataNail05;
	/**
	 * Live nail data that reload writes into; each of the five must be non-null or undo and redo
	 * throw NullPointerException at that nail, after the earlier nails have already been reloaded.
	 */
	private DataNail dataNail01;
	private DataNail dataNail02;
	private DataNail dataNail03;
	private DataNail dataNail04;
	private DataNail dataNail05;

	public NailsChangeable(
			DataNail undoDataNail01,
			DataNail undoDataNail02,
			DataNail undoDataNail03,
			DataNail undoDataNail04,
			DataNail undoDataNail05,
			DataNail redoDataNail01,
			DataNail redoDataNail02,
			DataNail redoDataNail03,
			DataNail redoDataNail04,
			DataNail redoDataNail05,
			DataNail dataNail01,
			DataNail dataNail02,
			DataNail dataNail03,
			DataNail dataNail04,
			DataNail dataNail05) {
		this.undoDataNail01 = undoDataNail01;
		this.undoDataNail02 = undoDataNail02;
		this.undoDataNail03 = undoDataNail03;
		this.undoDataNail04 = undoDataNail04;
		this.undoDataNail05 = undoDataNail05;
		this.redoDataNail01 = redoDataNail01;
		this.redoDataNail02 = redoDataNail02;
		this.redoDataNail03 = redoDataNail03;
		this.redoDataNail04 = redoDataNail04;
		this.redoDataNail05 = redoDataNail05;
		this.dataNail01 = dataNail01;
		this.dataNail02 = dataNail02;
		this.dataNail03 = dataNail03;
		this.dataNail04 = dataNail04;
		this.dataNail05 = dataNail05;
	}

	@Override
	public void redo() {
		dataNail01.reload(redoDataNail01);
		dataNail02.reload(redoDataNail02);
		dataNail03.reload(redoDataNail03);
		dataNail04.reload(redoDataNail04);
		dataNail05.reload(redoDataNail05);
	}

	@Override
	public void undo() {
		dataNail01.reload(undoDataNail01);
		dataNail02.reload(undoDataNail02);
		dataNail03.reload(undoDataNail03);
		dataNail04.reload(undoDataNail04);
		dataNail05.reload(undoDataNail05);
	}

	@Override
	public DataNail.NailType getNailType() {
		return null;
	}	

}
