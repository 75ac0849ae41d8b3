/*
 * Checks ChangeManager's undo and redo stacks using Changeable steps that only write their names
 * to log, so each test can compare the exact order of calls. Steps made with a NailType belong to
 * that nail, and steps without one belong to the hand.
 */
package com.jalbeza.app.jewelry_salon.undoredo;

import com.jalbeza.app.jewelry_salon.data.DataNail;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ChangeManagerTest {
    private final List<String> log = new ArrayList<>();

    private Changeable step(String name) {
        return step(name, null);
    }

    /**
     * A null nail type marks a hand step, which can be reached only while no nail is open.
     */
    private Changeable step(String name, DataNail.NailType nail) {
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
                return nail;
            }
        };
    }

    @Test
    public void undoAndRedoWalkTheHistoryInOrderAndANewChangeClearsRedo() {
        ChangeManager manager = new ChangeManager();
        // Undo and redo on an empty history do nothing and log nothing.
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
        // The new change c cleared the redo stack, so this redo logs nothing; the two undos then
        // take c and a.
        manager.redo();
        manager.undo();
        manager.undo();
        assertEquals(List.of("undo b", "undo a", "redo a", "undo c", "undo a"), log);
        assertFalse(manager.isUndoAvailable());
    }

    @Test
    public void theOpenNailAndTheHandEachReachOnlyTheirOwnEntries() {
        ChangeManager manager = new ChangeManager();
        manager.addToUndoStack(step("hand"));
        manager.addToUndoStack(step("nail 1", DataNail.NailType.NAIL01));
        manager.setOpenNail(DataNail.NailType.NAIL02);
        // With NAIL02 open, neither the hand step nor the NAIL01 step can be reached, so the
        // following undo logs nothing.
        assertFalse(manager.isUndoAvailable());
        manager.undo();
        manager.setOpenNail(DataNail.NailType.NAIL01);
        manager.undo();
        manager.setOpenNail(null);
        // After nail 1's step is undone and no nail is open, its redo is out of reach. Only the
        // hand step is undone and redone, and reopening NAIL01 makes that redo reachable again.
        assertFalse(manager.isRedoAvailable());
        manager.undo();
        manager.redo();
        assertEquals(List.of("undo nail 1", "undo hand", "redo hand"), log);
        manager.setOpenNail(DataNail.NailType.NAIL01);
        manager.redo();
        assertEquals("redo nail 1", log.get(3));
    }
}
