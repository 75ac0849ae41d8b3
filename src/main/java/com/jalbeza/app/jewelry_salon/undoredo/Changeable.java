package com.jalbeza.app.jewelry_salon.undoredo;

import com.jalbeza.app.jewelry_salon.data.DataNail;

/**
 * One step of the undo history. Each entry applies its own state; getNailType is the nail of a
 * nail-view entry and null for a hand-view entry.
 */
public interface Changeable {
    void undo();

    void redo();

    DataNail.NailType getNailType();
}
