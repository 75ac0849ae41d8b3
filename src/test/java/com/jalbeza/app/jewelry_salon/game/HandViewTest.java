package com.jalbeza.app.jewelry_salon.game;

import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UITutorial;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Nail;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton.UIMainButtonType.*;
import static org.junit.Assert.*;

/** Jobs of the hand view (G1-G9, G11), through MyGame's APP start. */
public class HandViewTest {
    private GameRunner runner;
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        runner = new GameRunner(MyGame.Type.APP);
        runner.frames(3);
        screen = (MainScreen) runner.game.getScreen();
    }

    @After
    public void stop() throws Exception {
        runner.close();
    }

    private void toolbar(UIMainButton.UIMainButtonType type) throws Exception {
        runner.tap(runner.find(runner.uiStage(), UIMainButton.class, "uiMainButtonType", type));
    }

    private List<UIExtraButton> row2() throws Exception {
        return runner.call(() -> GameRunner.find(runner.uiStage().getRoot(), UIExtraButton.class, b -> true));
    }

    @Test
    public void designScreenShowsHandNailsToolbarAndTutorial() throws Exception {
        assertEquals(MainScreen.State.STATE_MAIN_NONE, screen.getState());
        assertEquals(5, screen.getListNails().size());
        assertEquals(5, runner.call(() -> GameRunner.find(screen.getStageNails().getRoot(), Nail.class, n -> true)).size());
        assertEquals(12, runner.call(() -> GameRunner.find(runner.uiStage().getRoot(), UIMainButton.class, b -> true)).size());
        assertEquals(1, runner.call(() -> GameRunner.find(runner.uiStage().getRoot(), UITutorial.class, t -> true)).size());
    }

    @Test
    public void skinTapChangesHandAndUndoRedoFollow() throws Exception {
        toolbar(MAIN_SKIN);
        assertEquals(MainScreen.State.STATE_MAIN_SKIN, screen.getState());
        List<UIExtraButton> skins = row2();
        assertTrue(skins.size() > 1);
        runner.tap(skins.get(1));
        String chosen = ConstGdx.prefs.getString(ConstGdx.PREFS_CURRENT_SKIN_HAND);
        assertNotEquals(ConstGdx.PREFS_DEFAULT_SKIN_HAND, chosen);
        toolbar(UNDO);
        assertEquals(ConstGdx.PREFS_DEFAULT_SKIN_HAND, ConstGdx.prefs.getString(ConstGdx.PREFS_CURRENT_SKIN_HAND, ConstGdx.PREFS_DEFAULT_SKIN_HAND));
        toolbar(REDO);
        assertEquals(chosen, ConstGdx.prefs.getString(ConstGdx.PREFS_CURRENT_SKIN_HAND));
        toolbar(MAIN_SKIN);
        assertEquals(MainScreen.State.STATE_MAIN_NONE, screen.getState());
        assertTrue(row2().isEmpty());
    }
}
