/*
 * Each test starts a new game through GameRunner in APP mode and takes its MainScreen. It then
 * drives the hand view with toolbar, row and third-row taps and with drags, and checks the screen
 * state, the values written to ConstGdx.prefs, and the nails, rings, bracelets and tattoos. Undo
 * and redo are checked by reading those values back after each step. The runner is closed after
 * every test, so the next one starts from cleared preferences.
 */
package com.jalbeza.app.jewelry_salon.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.actors.UI.ColorPicker;
import com.jalbeza.app.jewelry_salon.actors.UI.ProgressBar;
import com.jalbeza.app.jewelry_salon.actors.UI.UIArrow;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraVerticalLeftButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraVerticalRightButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIThirdRowButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UITutorial;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Nail;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Tattoo;
import com.jalbeza.app.jewelry_salon.brushes.PlainBrush;
import com.jalbeza.app.jewelry_salon.data.DataBrush;
import com.jalbeza.app.jewelry_salon.dialogs.CustomInfoDialog;
import com.jalbeza.app.jewelry_salon.dialogs.ToastDialog;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton.UIMainButtonType.*;
import static com.jalbeza.app.jewelry_salon.screen.MainScreen.State.*;
import static org.junit.Assert.*;

/** Jobs of the hand view (G1-G9, G11), through MyGame's APP start. */
public class HandViewTest {
    private GameRunner runner;
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        runner = new GameRunner(MyGame.Type.APP);
        // Three rendered frames pass before the screen is read from the game.
        runner.frames(3);
        screen = (MainScreen) runner.game.getScreen();
    }

    @After
    public void stop() throws Exception {
        runner.close();
    }

    /**
     * Gives null for a missing key, so an expected path never matches a default by accident.
     */
    private String pref(String key) {
        return ConstGdx.prefs.getString(key, null);
    }

    @Test
    public void designScreenShowsHandNailsToolbarTutorialAndScrolls() throws Exception {
        assertEquals(STATE_MAIN_NONE, screen.getState());
        // Only visible actors are counted, so five means five nails are shown on the nail stage.
        assertEquals(5, runner.call(() -> GameRunner.find(screen.getStageNails().getRoot(), Nail.class, n -> true)).size());
        List<UIMainButton> toolbar = runner.ui(UIMainButton.class);
        assertEquals(12, toolbar.size());
        UITutorial tutorial = runner.ui(UITutorial.class).get(0);
        // After 40 frames, the tutorial's alpha is sampled once per frame for 40 more; a minimum
        // below 0.5 shows that it fades during that time rather than staying opaque.
        runner.frames(40);
        float least = 1f;
        for (int i = 0; i < 40; i++, runner.frames(1)) least = Math.min(least, tutorial.getColor().a);
        assertTrue(least < 0.5f);
        assertEquals(0f, toolbar.get(0).getX(), 0f);
        // A drag from x 600 to x 100 at y 70 moves the row 500 units left, so the first button's x
        // goes negative and the left arrow appears.
        runner.drag(runner.uiStage(), 600, 70, 100, 70);
        assertTrue(toolbar.get(0).getX() < 0);
        assertTrue(runner.ui(UIArrow.class).stream().anyMatch(a -> GameRunner.field(a, "type") == UIArrow.Type.MAIN_LEFT));
    }

    @Test
    public void aNailDrawnWithItsMaskLeavesTheSpritesBeforeItInColour() throws Exception {
        List<String> gl = new ArrayList<>();
        // Swaps in a recording GL that passes every call on to the fake one. glColorMask is logged
        // with its first argument, so turning colour writes off logs "glColorMaskfalse".
        runner.run(() -> {
            GL20 fake = Gdx.gl20;
            Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (p, m, a) -> {
                gl.add(m.getName() + (m.getName().equals("glColorMask") ? a[0] : ""));
                return m.invoke(fake, a);
            });
            Tools.putBooleanToPreferences("prefsIsNeedToDrawNailWithMask", true);
            Batch batch = screen.getStageNails().getBatch();
            batch.begin();
            batch.draw(Assets.getTexture("icon_clear.png"), 0, 0);
            screen.getListNails().get(0).draw(batch, 1f);
            batch.end();
            // The fake GL is put back in the same runnable, so later frames never reach the
            // recorder.
            Gdx.gl = Gdx.gl20 = fake;
        });
        // If glColorMaskfalse never appears, indexOf gives -1 and the check fails. Otherwise the
        // sprite drawn before the nail must be drawn before colour writes are turned off.
        assertTrue(gl.indexOf("glDrawElements") >= 0 && gl.indexOf("glDrawElements") < gl.indexOf("glColorMaskfalse"));
    }

    @Test
    public void skinTapChangesHandAndUndoRedoFollow() throws Exception {
        runner.toolbar(MAIN_SKIN);
        assertEquals(STATE_MAIN_SKIN, screen.getState());
        runner.tapInRow(runner.ui(UIExtraButton.class).get(0));
        assertEquals("skins/reka_kolor_01.png", pref(ConstGdx.PREFS_CURRENT_SKIN_HAND));
        assertEquals("skins/palec_kolor_01.png", pref(ConstGdx.PREFS_CURRENT_SKIN_FINGER));
        // Undo returns the hand skin to the default and redo puts the first skin back. A second
        // MAIN_SKIN tap then leaves the skin state and removes the row.
        runner.toolbar(UNDO);
        assertEquals(ConstGdx.PREFS_DEFAULT_SKIN_HAND, pref(ConstGdx.PREFS_CURRENT_SKIN_HAND));
        runner.toolbar(REDO);
        assertEquals("skins/reka_kolor_01.png", pref(ConstGdx.PREFS_CURRENT_SKIN_HAND));
        runner.toolbar(MAIN_SKIN);
        assertEquals(STATE_MAIN_NONE, screen.getState());
        assertTrue(runner.ui(UIExtraButton.class).isEmpty());
    }

    @Test
    public void shapeAndLengthRedrawNailsAndUndo() throws Exception {
        runner.toolbar(MAIN_SHAPE);
        // Runs on every nail before the shape tap, so the true flag read later comes from that
        // tap.
        runner.run(() -> screen.getListNails().forEach(n -> n.getDataNail().textureNailReDrawn()));
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        assertEquals("shapes/maska_square.png", pref(ConstGdx.PREFS_CURRENT_MASK));
        assertTrue(runner.call(() -> screen.getListNails().get(4).getDataNail().isNeedToReDrawNailTexture()));
        ProgressBar length = runner.find(runner.uiStage(), ProgressBar.class, "prefName", ConstGdx.PREFS_CURRENT_NAIL_LENGTH);
        float x = length.getX() + length.getWidth() / 2, y = length.getY() + length.getHeight() / 2;
        // A drag 150 units up from the bar's centre sets the length above 0.7.
        runner.drag(runner.uiStage(), x, y, x, y + 150);
        assertTrue(ConstGdx.prefs.getFloat(ConstGdx.PREFS_CURRENT_NAIL_LENGTH) > 0.7f);
        float bottom = length.getY();
        // A drag that starts 5 above the bar's bottom and ends 45 below it moves the bar 50 units
        // down, to bottom - 50.
        runner.drag(runner.uiStage(), x, bottom + 5, x, bottom - 45);
        assertEquals(bottom - 50, length.getY(), 1f);
        runner.toolbar(UNDO);
        // After two undos the length reads 0.5 again; the third undo reaches the shape change and
        // restores the default mask.
        runner.toolbar(UNDO);
        assertEquals(0.5f, ConstGdx.prefs.getFloat(ConstGdx.PREFS_CURRENT_NAIL_LENGTH), 0.01f);
        runner.toolbar(UNDO);
        assertEquals(ConstGdx.PREFS_DEFAULT_MASK, pref(ConstGdx.PREFS_CURRENT_MASK));
    }

    @Test
    public void backgroundTapChangesBackgroundAndOnlyTheHandUndoesIt() throws Exception {
        runner.toolbar(MAIN_BACKGROUND);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(0));
        assertEquals("backgrounds/tlo_01.jpg", pref(ConstGdx.PREFS_CURRENT_BACKGROUND));
        // Tapping a nail opens the nail view. Undo there leaves the background alone, even 10
        // frames after returning to the hand; only undo in the hand view reverts it.
        runner.tap(screen.getListNails().get(1));
        runner.toolbar(UNDO);
        runner.third(UIThirdRowButton.Type.BACK_TO_HAND_VIEW);
        runner.frames(10);
        assertEquals("backgrounds/tlo_01.jpg", pref(ConstGdx.PREFS_CURRENT_BACKGROUND));
        runner.toolbar(UNDO);
        assertNotEquals("backgrounds/tlo_01.jpg", pref(ConstGdx.PREFS_CURRENT_BACKGROUND));
    }

    @Test
    public void nailLooksReplaceAllNailsAfterAConfirmWhenNailsAreDecorated() throws Exception {
        runner.toolbar(MAIN_NAIL_LOOKS);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        assertEquals("nail_textures/wzor_06.png", screen.getListNails().get(4).getDataNail().getStringTexture());
        // One brush on nail 0 makes the nails count as decorated, so the next look needs
        // confirming.
        runner.run(() -> screen.getListNails().get(0).getDataNail().getBrushes()
                .add(new PlainBrush(new DataBrush(new com.badlogic.gdx.math.Vector3(), 20f, Color.RED))));
        runner.tapInRow(runner.ui(UIExtraButton.class).get(0));
        assertEquals(1, runner.ui(CustomInfoDialog.class).size());
        // While the dialog is open the old texture stays. YES applies the new look and clears the
        // brushes.
        assertEquals("nail_textures/wzor_06.png", screen.getListNails().get(4).getDataNail().getStringTexture());
        runner.answer("YES");
        assertEquals("nail_textures/wzor_05.png", screen.getListNails().get(4).getDataNail().getStringTexture());
        assertTrue(screen.getListNails().get(0).getDataNail().getBrushes().isEmpty());
    }

    @Test
    public void colourGroupColoursAllNailsAndPickerOpens() throws Exception {
        runner.toolbar(MAIN_COLOR);
        // The second colour button switches to the group state. The second button there colours
        // all five nails #720000, and undo brings nail 2 back to #FFFACD.
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        runner.frames(2);
        assertEquals(STATE_MAIN_SELECTED_COLORS, screen.getState());
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        for (Nail nail : screen.getListNails())
            assertEquals(Assets.parseColor("#720000"), nail.getDataNail().getColor());
        runner.toolbar(UNDO);
        assertEquals(Assets.parseColor("#FFFACD"), screen.getListNails().get(2).getDataNail().getColor());
        runner.tapInRow(runner.ui(UIExtraButton.class).get(0));
        assertEquals(STATE_MAIN_COLOR, screen.getState());
        // In STATE_MAIN_COLOR the first button opens a single ColorPicker.
        runner.tapInRow(runner.ui(UIExtraButton.class).get(0));
        runner.frames(2);
        assertEquals(1, runner.ui(ColorPicker.class).size());
    }

    @Test
    public void ringGoesOnTheChosenFingerWithStoneAndCharm() throws Exception {
        runner.toolbar(MAIN_RINGS);
        // Rings first ask for a finger; choosing FINGER03 gives a TYPE03 ring.
        assertEquals(STATE_MAIN_SELECT_FINGER_RINGS, screen.getState());
        runner.third(UIThirdRowButton.Type.RING_FINGER03);
        assertEquals(STATE_MAIN_RINGS, screen.getState());
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        runner.frames(40);
        assertEquals("rings/ring_01.png", screen.getSelectedRing().getTexturePath());
        assertEquals("TYPE03", screen.getSelectedRing().getType().name());
        assertFalse(runner.ui(UIExtraVerticalLeftButton.class).isEmpty());
        List<UIExtraVerticalRightButton> addons = runner.ui(UIExtraVerticalRightButton.class);
        // The first right-hand button sets the stone; the second adds the charm, which marks the
        // ring as having addons.
        runner.tap(addons.get(0));
        assertEquals("rings/stone_01.png", screen.getSelectedRing().getTextureAddonPath());
        runner.tap(addons.get(1));
        assertTrue(screen.isRingWithAddons());
        runner.frames(60);
        runner.third(UIThirdRowButton.Type.RING_ADDON_CONFIRM);
        assertNull(screen.getCurrentTattooEdit());
        // Because the ring has addons, a new ring asks first. After YES the ring is replaced and
        // its addons are dropped.
        runner.tapInRow(runner.ui(UIExtraButton.class).get(2));
        assertEquals(1, runner.ui(CustomInfoDialog.class).size());
        runner.answer("YES");
        runner.frames(40);
        assertEquals("rings/ring_02.png", screen.getSelectedRing().getTexturePath());
        assertFalse(screen.isRingWithAddons());
    }

    @Test
    public void centreRingAndLockedBraceletsExcludeEachOther() throws Exception {
        runner.toolbar(MAIN_BRACELETS);
        // The eighth bracelet locks the centre finger, so choosing finger 02 leaves the screen
        // still waiting for a finger.
        runner.tapInRow(runner.ui(UIExtraButton.class).get(7));
        runner.frames(40);
        assertEquals("bracelets/18.png", screen.getBracelet().getTexturePath());
        assertTrue(ConstGdx.prefs.getBoolean(ConstGdx.PREFS_IS_CENTER_FINGER_LOCKED));
        runner.toolbar(MAIN_RINGS);
        runner.third(UIThirdRowButton.Type.RING_FINGER02);
        assertEquals(STATE_MAIN_SELECT_FINGER_RINGS, screen.getState());

        runner.toolbar(MAIN_BRACELETS);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(0));
        runner.frames(40);
        runner.toolbar(MAIN_RINGS);
        runner.third(UIThirdRowButton.Type.RING_FINGER02);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        runner.frames(40);
        // A ring on finger 02 under a plain bracelet sets this flag. The eighth bracelet then puts
        // on no texture, and the second one takes a single addon.
        assertTrue(ConstGdx.prefs.getBoolean(ConstGdx.PREFS_IS_BRACELET_WITH_CENTER_FINGER_LOCKED));
        runner.toolbar(MAIN_BRACELETS);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(7));
        runner.frames(40);
        assertNull(screen.getBracelet().getTexturePath());
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        runner.frames(40);
        runner.tap(runner.ui(UIExtraVerticalLeftButton.class).get(0));
        runner.tap(runner.ui(UIExtraVerticalRightButton.class).get(0));
        assertEquals(1, screen.getGroupBraceletsAddons().getChildren().size);
    }

    /**
     * Taps the right-hand button at this index and waits 60 frames for the tattoo to appear.
     */
    private void addTattoo(int button) throws Exception {
        runner.tap(runner.ui(UIExtraVerticalRightButton.class).get(button));
        runner.frames(60);
    }

    @Test
    public void aDraggedTattooFollowsTheFinger() throws Exception {
        runner.toolbar(MAIN_TATTOO);
        addTattoo(0);
        runner.frames(60);
        Tattoo tattoo = screen.getCurrentTattooEdit();
        float x = tattoo.getX(), y = tattoo.getY(), cx = x + tattoo.getWidth() / 2, cy = y + tattoo.getHeight() / 2;
        runner.drag(screen.getStageNails(), cx, cy, cx + 60, cy + 80);
        // Stage units match on both sides, so a drag by (60, 80) moves the tattoo by the same
        // amount, within 2.
        assertEquals(x + 60, tattoo.getX(), 2f);
        assertEquals(y + 80, tattoo.getY(), 2f);
    }

    @Test
    public void tattoosAreCappedConfirmedDeletedAndUndone() throws Exception {
        runner.toolbar(MAIN_TATTOO);
        for (int i = 0; i < 3; i++) {
            addTattoo(i);
            runner.third(UIThirdRowButton.Type.TATTOO_CONFIRM);
            assertNull(screen.getCurrentTattooEdit());
        }
        assertEquals(3, screen.getGroupTattoos().getChildren().size);
        // A fourth tattoo is refused at three and shows a toast, which OK closes.
        addTattoo(3);
        assertEquals(3, screen.getGroupTattoos().getChildren().size);
        assertEquals(1, runner.ui(ToastDialog.class).size());
        runner.answer("OK");

        // Undo removes the last tattoo and redo brings it back.
        runner.toolbar(UNDO);
        runner.frames(30);
        assertEquals(2, screen.getGroupTattoos().getChildren().size);
        runner.toolbar(REDO);
        assertEquals(3, screen.getGroupTattoos().getChildren().size);

        Tattoo last = (Tattoo) screen.getGroupTattoos().getChildren().peek();
        runner.tap(last);
        assertSame(last, screen.getCurrentTattooEdit());
        // Deleting the selected tattoo leaves two. Undo restores the same actor, fully opaque.
        runner.third(UIThirdRowButton.Type.TATTOO_DELETE);
        runner.frames(30);
        assertEquals(2, screen.getGroupTattoos().getChildren().size);
        runner.toolbar(UNDO);
        assertEquals(3, screen.getGroupTattoos().getChildren().size);
        assertEquals(1f, last.getColor().a, 0f);
    }
}
