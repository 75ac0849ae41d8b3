package com.jalbeza.app.jewelry_salon.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIThirdRowButton;
import com.jalbeza.app.jewelry_salon.brushes.GlowBrush;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.dialogs.ToastDialog;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton.UIMainButtonType.*;
import static com.jalbeza.app.jewelry_salon.screen.MainScreen.State.*;
import static org.junit.Assert.*;

/** The nail view (G10): opened from a hand nail, painted, decorated and left. */
public class NailViewTest {
    private GameRunner runner;
    private MainScreen screen;
    private DataNail nail;

    @Before
    public void start() throws Exception {
        runner = new GameRunner(MyGame.Type.APP);
        runner.frames(3);
        screen = (MainScreen) runner.game.getScreen();
        nail = screen.getListNails().get(1).getDataNail();
        runner.tap(screen.getListNails().get(1));
        assertEquals(STATE_NAIL_NONE, screen.getState());
        assertSame(nail, screen.getNailEditNailData());
    }

    @After
    public void stop() throws Exception {
        runner.close();
    }

    private void toolbar(UIMainButton.UIMainButtonType type) throws Exception {
        runner.tapInRow(runner.find(runner.uiStage(), UIMainButton.class, "uiMainButtonType", type));
    }

    private void third(UIThirdRowButton.Type type) throws Exception {
        runner.tap(runner.find(runner.uiStage(), UIThirdRowButton.class, "type", type));
    }

    private <T extends Actor> List<T> ui(Class<T> type) throws Exception {
        return runner.call(() -> GameRunner.find(runner.uiStage().getRoot(), type, a -> true));
    }

    private void strokeAcrossNail() throws Exception {
        runner.drag(screen.getStageNailEdit(), 300, 700, 420, 900);
    }

    @Test
    public void brushStrokeIsBakedIntoTheNailAndUndone() throws Exception {
        toolbar(NAIL_COLOR);
        runner.tap(ui(UIExtraButton.class).get(1));
        assertEquals(STATE_NAIL_SELECTED_COLOR, screen.getState());
        runner.tap(ui(UIExtraButton.class).get(2));
        assertEquals(Assets.parseColor("#850d0d"), screen.getSelectedColor());
        strokeAcrossNail();
        assertEquals(1, nail.getTempBrushes().size());
        assertTrue(nail.getTempBrushes().get(0).getDataBrush().getArrayListPoints().size() > 10);
        runner.frames(150);
        assertTrue(nail.getTempBrushes().isEmpty());
        assertEquals(1, nail.getBrushes().size());
        assertNotNull(nail.getTextureAtlas());
        toolbar(UNDO);
        assertTrue(nail.getBrushes().isEmpty() && nail.getTempBrushes().isEmpty());

        third(UIThirdRowButton.Type.ALL);
        runner.tap(ui(UIExtraButton.class).get(3));
        assertEquals(Assets.parseColor("#991e1e"), nail.getColor());
        toolbar(UNDO);
        assertEquals(Assets.parseColor("#FFFACD"), nail.getColor());
    }

    @Test
    public void sprayPaintsWithGlowAndPatternsFillTheNail() throws Exception {
        toolbar(NAIL_SPRAY);
        runner.tap(ui(UIExtraButton.class).get(0));
        assertEquals(STATE_NAIL_SELECTED_SPRAY, screen.getState());
        assertEquals(MainScreen.BrushType.BRUSH, screen.getBrushType());
        strokeAcrossNail();
        assertTrue(nail.getTempBrushes().get(0) instanceof GlowBrush);
        toolbar(NAIL_PATTERNS);
        runner.tap(ui(UIExtraButton.class).get(2));
        assertEquals("nail_textures/wzor_03.png", nail.getStringTexture());
    }

    @Test
    public void stickersAreEditedConfirmedDeletedAndCapped() throws Exception {
        toolbar(NAIL_STICKERS);
        runner.tap(ui(UIExtraButton.class).get(0));
        assertNotNull(screen.getCurrentAddonEdit());
        third(UIThirdRowButton.Type.ADDON_DELETE);
        assertNull(screen.getCurrentAddonEdit());
        assertTrue(nail.getListAddonsData().isEmpty());
        for (int i = 0; i < 16; i++) {
            runner.tap(ui(UIExtraButton.class).get(i % 4));
            third(UIThirdRowButton.Type.ADDON_CONFIRM);
        }
        assertEquals(16, nail.getListAddonsData().size());
        runner.tap(ui(UIExtraButton.class).get(0));
        assertEquals(16, nail.getListAddonsData().size());
        assertEquals(1, ui(ToastDialog.class).size());
        runner.tap(runner.call(() -> GameRunner.find(runner.uiStage().getRoot(), TextButton.class, b -> true)).get(0));
        runner.frames(30);
        toolbar(UNDO);
        assertEquals(15, nail.getListAddonsData().size());

        toolbar(NAIL_JEWELS);
        runner.tap(ui(UIExtraButton.class).get(1));
        third(UIThirdRowButton.Type.ADDON_CONFIRM);
        assertTrue(nail.getListAddonsData().get(15).isAnimated());
        runner.frames(3);
        assertEquals(2, nail.getFramesAnimations());
    }

    @Test
    public void backToHandWaitsForTheNailPicture() throws Exception {
        toolbar(NAIL_PATTERNS);
        runner.tap(ui(UIExtraButton.class).get(1));
        third(UIThirdRowButton.Type.BACK_TO_HAND_VIEW);
        runner.frames(10);
        assertEquals(STATE_MAIN_NONE, screen.getState());
        assertNotNull(nail.getTextureAtlas());
        assertFalse(nail.isNeedToReDrawNailTexture());
        assertEquals(12, ui(UIMainButton.class).size());
    }
}
