package com.jalbeza.app.jewelry_salon.undoredo;

import com.jalbeza.app.jewelry_salon.data.DataNail;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ChangeManagerTest {
    private final List<String> log = new ArrayList<>();

    private Changeable step(String name) {
        return new Changeable() {
            @Override
            public void undo() {
                log.add("undo " + name);
            }

            @Override
            public void redo() {
                log.add("redo " + name);
            }

            @Override
            public DataNail.NailType getNailType() {
                return null;
            }
        };
    }

    @Test
    public void undoAndRedoWalkTheHistoryInOrderAndANewChangeClearsRedo() {
        ChangeManager manager = new ChangeManager();
        manager.undo();
        manager.redo();
        assertFalse(manager.isUndoAvailable() || manager.isRedoAvailable());
        manager.addToUndoStack(step("a"));
        manager.addToUndoStack(step("b"));
        manager.undo();
        manager.undo();
        manager.redo();
        assertEquals(List.of("undo b", "undo a", "redo a"), log);
        assertTrue(manager.isUndoAvailable() && manager.isRedoAvailable());
        manager.addToUndoStack(step("c"));
        assertFalse(manager.isRedoAvailable());
        manager.redo();
        manager.undo();
        manager.undo();
        assertEquals(List.of("undo b", "undo a", "redo a", "undo c", "undo a"), log);
        assertFalse(manager.isUndoAvailable());
    }
}
