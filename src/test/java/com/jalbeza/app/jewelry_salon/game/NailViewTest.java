/*
 * Drives the game through GameRunner with the second hand nail open for editing, then checks how
 * toolbar and row taps change that nail's data. Each test gets a fresh runner from start, which
 * stop closes, so no state carries between tests. A nail's picture counts as redrawn when its
 * texture atlas is a different object after a few frames.
 */
package com.jalbeza.app.jewelry_salon.game;

import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIThirdRowButton;
import com.jalbeza.app.jewelry_salon.actors.nail_view.Addon;
import com.jalbeza.app.jewelry_salon.brushes.GlowBrush;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.dialogs.ToastDialog;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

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
        // Index 1 is the second nail; its data is read before the tap so start can check that the
        // edit view holds this same object.
        nail = screen.getListNails().get(1).getDataNail();
        runner.tap(screen.getListNails().get(1));
        assertEquals(STATE_NAIL_NONE, screen.getState());
        assertSame(nail, screen.getNailEditNailData());
    }

    @After
    public void stop() throws Exception {
        runner.close();
    }

    private void strokeAcrossNail() throws Exception {
        // Drags from (300, 700) to (420, 900) in edit-stage coordinates; the brush test expects
        // one such drag to record more than ten points.
        runner.drag(screen.getStageNailEdit(), 300, 700, 420, 900);
    }

    /** The nail shows a new picture, made after the change, instead of the one it had. */
    private void assertRedrawn(Object picture) throws Exception {
        // Three frames give the game time to rebuild the picture; the redraw flag must then be
        // clear and the atlas a different object from the one passed in.
        runner.frames(3);
        assertFalse(nail.isNeedToReDrawNailTexture());
        assertNotNull(nail.getTextureAtlas());
        assertNotSame(picture, nail.getTextureAtlas());
    }

    @Test
    public void brushStrokeIsBakedIntoTheNailAndUndone() throws Exception {
        runner.toolbar(NAIL_COLOR);
        // The second color button enters the selected-color state, and the third then sets the
        // color that strokes use.
        runner.tap(runner.ui(UIExtraButton.class).get(1));
        assertEquals(STATE_NAIL_SELECTED_COLOR, screen.getState());
        runner.tap(runner.ui(UIExtraButton.class).get(2));
        assertEquals(Assets.parseColor("#850d0d"), screen.getSelectedColor());
        strokeAcrossNail();
        assertEquals(1, nail.getTempBrushes().size());
        assertTrue(nail.getTempBrushes().get(0).getDataBrush().getArrayListPoints().size() > 10);
        // After 150 frames the temporary stroke has left the temp list for the nail's brushes, and
        // the nail has an atlas.
        runner.frames(150);
        assertTrue(nail.getTempBrushes().isEmpty());
        assertEquals(1, nail.getBrushes().size());
        assertNotNull(nail.getTextureAtlas());
        strokeAcrossNail();
        runner.frames(150);
        // With two finished strokes, the first undo removes only the second one, leaving one; the
        // next undo empties both lists.
        runner.toolbar(UNDO);
        runner.frames(3);
        assertEquals(1, nail.getBrushes().size());
        runner.toolbar(UNDO);
        assertTrue(nail.getBrushes().isEmpty() && nail.getTempBrushes().isEmpty());

        runner.third(UIThirdRowButton.Type.ALL);
        Object picture = nail.getTextureAtlas();
        // After ALL, the fourth color button changes the nail's own color instead of adding a
        // stroke, so the picture must be redrawn.
        runner.tap(runner.ui(UIExtraButton.class).get(3));
        assertEquals(Assets.parseColor("#991e1e"), nail.getColor());
        assertRedrawn(picture);
        runner.toolbar(UNDO);
        // Undo restores the starting color, the same value ProjectTest expects after a clear.
        assertEquals(Assets.parseColor("#FFFACD"), nail.getColor());
    }

    @Test
    public void sprayPaintsWithGlowAndPatternsFillTheNail() throws Exception {
        runner.toolbar(NAIL_SPRAY);
        runner.tap(runner.ui(UIExtraButton.class).get(0));
        assertEquals(STATE_NAIL_SELECTED_SPRAY, screen.getState());
        // The first spray button also sets the brush type, and the next stroke is recorded as a
        // GlowBrush.
        assertEquals(MainScreen.BrushType.BRUSH, screen.getBrushType());
        strokeAcrossNail();
        assertTrue(nail.getTempBrushes().get(0) instanceof GlowBrush);
        runner.toolbar(NAIL_PATTERNS);
        runner.tap(runner.ui(UIExtraButton.class).get(2));
        assertEquals("nail_textures/wzor_03.png", nail.getStringTexture());
    }

    @Test
    public void stickersAreEditedConfirmedDeletedAndCapped() throws Exception {
        runner.toolbar(NAIL_STICKERS);
        runner.tap(runner.ui(UIExtraButton.class).get(0));
        // Sixty frames pass before the new sticker is read as the one being edited.
        runner.frames(60);
        Addon sticker = screen.getCurrentAddonEdit();
        float x = sticker.getX(), y = sticker.getY();
        // A drag that starts just inside the sticker and moves 60 units right must move it 60
        // units, within 2.
        runner.drag(screen.getStageNailEdit(), x + 5, y + 5, x + 65, y + 5);
        assertEquals(x + 60, sticker.getX(), 2f);
        runner.third(UIThirdRowButton.Type.ADDON_DELETE);
        assertNull(screen.getCurrentAddonEdit());
        assertTrue(nail.getListAddonsData().isEmpty());
        // Sixteen confirmed stickers cycle through the first four buttons; the seventeenth tap
        // adds nothing and shows one toast.
        for (int i = 0; i < 16; i++) {
            runner.tap(runner.ui(UIExtraButton.class).get(i % 4));
            runner.third(UIThirdRowButton.Type.ADDON_CONFIRM);
        }
        assertEquals(16, nail.getListAddonsData().size());
        runner.tap(runner.ui(UIExtraButton.class).get(0));
        assertEquals(16, nail.getListAddonsData().size());
        assertEquals(1, runner.ui(ToastDialog.class).size());
        runner.answer("OK");
        // Once the toast is dismissed, undo removes the last confirmed sticker, taking the count
        // from 16 to 15.
        runner.toolbar(UNDO);
        assertEquals(15, nail.getListAddonsData().size());

        runner.toolbar(NAIL_JEWELS);
        runner.tap(runner.ui(UIExtraButton.class).get(1));
        runner.third(UIThirdRowButton.Type.ADDON_CONFIRM);
        // The jewel lands at index 15, after the 15 remaining stickers, and is animated; three
        // frames later the nail reports 2 for getFramesAnimations.
        assertTrue(nail.getListAddonsData().get(15).isAnimated());
        runner.frames(3);
        assertEquals(2, nail.getFramesAnimations());
    }

    @Test
    public void patternIsDrawnAndBackToHandWaitsForTheNailPicture() throws Exception {
        runner.frames(3);
        Object picture = nail.getTextureAtlas();
        runner.toolbar(NAIL_PATTERNS);
        runner.tap(runner.ui(UIExtraButton.class).get(1));
        assertRedrawn(picture);
        runner.third(UIThirdRowButton.Type.BACK_TO_HAND_VIEW);
        // Ten frames are enough for the hand view to return with the nail picture drawn and the
        // redraw flag clear.
        runner.frames(10);
        assertEquals(STATE_MAIN_NONE, screen.getState());
        assertNotNull(nail.getTextureAtlas());
        assertFalse(nail.isNeedToReDrawNailTexture());
        assertEquals(12, runner.ui(UIMainButton.class).size());
    }
}
