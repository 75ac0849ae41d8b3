package com.jalbeza.app.jewelry_salon.undoredo;

import com.jalbeza.app.jewelry_salon.data.DataNail;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Undo and redo stacks. Callers push an entry after applying its change; a new entry clears the
 * redo stack. Undo and redo reach only the entries of the open nail, or the hand's entries (null)
 * while no nail is open.
 */
public class ChangeManager {

    private final Deque<Changeable> undoStack = new ArrayDeque<>();
    private final Deque<Changeable> redoStack = new ArrayDeque<>();
    private DataNail.NailType openNail;

    public void setOpenNail(DataNail.NailType openNail) {
        this.openNail = openNail;
    }

    public void addToUndoStack(Changeable changeable) {
        undoStack.push(changeable);
        redoStack.clear();
    }

    public void undo() {
        Changeable changeable = latest(undoStack);
        if (changeable != null) {
            undoStack.remove(changeable);
            changeable.undo();
            redoStack.push(changeable);
        }
    }

    public void redo() {
        Changeable changeable = latest(redoStack);
        if (changeable != null) {
            redoStack.remove(changeable);
            changeable.redo();
            undoStack.push(changeable);
        }
    }

    public boolean isUndoAvailable() {
        return latest(undoStack) != null;
    }

    public boolean isRedoAvailable() {
        return latest(redoStack) != null;
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }

    private Changeable latest(Deque<Changeable> stack) {
        for (Changeable changeable : stack) {
            if (changeable.getNailType() == openNail) return changeable;
        }
        return null;
    }
}
