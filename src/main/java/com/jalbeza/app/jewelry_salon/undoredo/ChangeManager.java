package com.jalbeza.app.jewelry_salon.undoredo;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Undo and redo stacks. Callers push an entry after applying its change; a new entry clears the
 * redo stack.
 */
public class ChangeManager {

    private final Deque<Changeable> undoStack = new ArrayDeque<>();
    private final Deque<Changeable> redoStack = new ArrayDeque<>();

    public void addToUndoStack(Changeable changeable) {
        undoStack.push(changeable);
        redoStack.clear();
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            Changeable changeable = undoStack.pop();
            changeable.undo();
            redoStack.push(changeable);
        }
    }

    public void redo() {
        if (!redoStack.isEmpty()) {
            Changeable changeable = redoStack.pop();
            changeable.redo();
            undoStack.push(changeable);
        }
    }

    public boolean isUndoAvailable() {
        return !undoStack.isEmpty();
    }

    public boolean isRedoAvailable() {
        return !redoStack.isEmpty();
    }

    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }
}
