/*
 * Runs whole game sessions through GameRunner and checks what settings and toolbar actions leave
 * on disk, in the recorded host calls and on the main screen. Several tests open one runner to
 * save a project and then a second one in gallery or preview mode to read it back. Files under
 * GameRunner.HOME must therefore outlive a runner but not a test, and clean deletes them before
 * each test. The settings, design and shared helpers press a settings button, build a known design
 * and read that design back as text.
 */
package com.jalbeza.app.jewelry_salon.game;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraVerticalRightButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIFullscreenButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIThirdRowButton;
import com.jalbeza.app.jewelry_salon.rate.ActorButton;
import com.jalbeza.app.jewelry_salon.rate.ActorDialogBackground;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;

import static com.jalbeza.app.jewelry_salon.actors.UI.UIFullscreenButton.UIFullscreenButtonType.*;
import static com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton.UIMainButtonType.*;
import static org.junit.Assert.*;

/** Settings, saved projects, the gallery, the preview and the back key (G12-G16). */
public class ProjectTest {
    /**
     * Saved project JSON files and their thumbnails go into these folders under the runner's home,
     * and the tests count and delete files there directly.
     */
    private static final File JSONS = new File(GameRunner.HOME, ConstGdx.GALLERY_JSON_FOLDER);
    private static final File THUMBNAILS = new File(GameRunner.HOME, ConstGdx.GALLERY_THUMBNAILS_FOLDER);

    @Before
    public void clean() {
        GameRunner.deleteFiles();
    }

    /**
     * Opens the settings menu and taps the fullscreen button whose uiFullscreenButtonType field
     * equals type. It then runs three frames so the action has taken effect before the caller
     * checks it.
     */
    private static void settings(GameRunner runner, UIFullscreenButton.UIFullscreenButtonType type) throws Exception {
        runner.toolbar(MAIN_SETTINGS);
        runner.tap(runner.find(runner.uiStage(), UIFullscreenButton.class, "uiFullscreenButtonType", type));
        runner.frames(3);
    }

    /** Red nails, a ring on the first finger, a tattoo and a sticker on the second nail. */
    private static void design(GameRunner runner, MainScreen screen) throws Exception {
        runner.toolbar(MAIN_COLOR);
        // The first color button is tapped, two frames run, and the third button then picks the
        // color that the gallery test reads back from nail 4.
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        runner.frames(2);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(2));
        runner.toolbar(MAIN_RINGS);
        runner.third(UIThirdRowButton.Type.RING_FINGER01);
        runner.tapInRow(runner.ui(UIExtraButton.class).get(1));
        runner.toolbar(MAIN_TATTOO);
        runner.tap(runner.ui(UIExtraVerticalRightButton.class).get(1));
        // Sixty frames pass between picking the second tattoo and confirming it.
        runner.frames(60);
        runner.third(UIThirdRowButton.Type.TATTOO_CONFIRM);
        runner.toolbar(MAIN_TATTOO);
        // Opens the second nail's view, where the third sticker is added; ten frames after going
        // back let the nail picture be redrawn before the helper returns.
        runner.tap(screen.getListNails().get(1));
        runner.toolbar(NAIL_STICKERS);
        runner.tap(runner.ui(UIExtraButton.class).get(2));
        runner.third(UIThirdRowButton.Type.BACK_TO_HAND_VIEW);
        runner.frames(10);
    }

    /** The design as the public-gallery share writes it, without the picture path. */
    private static String shared(GameRunner runner) throws Exception {
        settings(runner, SHARE_TO_PUBLIC_GALLERY);
        // The share writes the design to public.json in the temp folder under the home folder, and
        // that file is read as text.
        String json = new FileHandle(new File(GameRunner.HOME, ConstGdx.GALLERY_TEMP_FOLDER + "public.json")).readString();
        // Drops the first thumbnailPath entry up to its comma, so "thumbnailPath:a.png,color:1"
        // becomes "color:1" and two shares of the same design compare equal.
        return json.replaceFirst("thumbnailPath:[^,]*,", "");
    }

    @Test
    public void savedDesignOpensFromTheGalleryUnchangedAndDeleteRemovesBothFiles() throws Exception {
        String before;
        try (GameRunner runner = new GameRunner(MyGame.Type.APP)) {
            runner.frames(3);
            design(runner, (MainScreen) runner.game.getScreen());
            settings(runner, SAVE_TO_GALLERY);
            // One save writes exactly one JSON and one thumbnail, and the JSON name is Project1_
            // followed by twelve digits.
            assertEquals(1, JSONS.list().length);
            assertEquals(1, THUMBNAILS.list().length);
            assertTrue(JSONS.list()[0].matches("Project1_\\d{12}\\.json"));
            assertEquals(1, runner.ui(ActorDialogBackground.class).size());
            // The save shows a dialog, and a tap at (360, 1200) on the UI stage followed by thirty
            // frames closes it.
            runner.run(() -> GameRunner.tapAt(runner.uiStage(), 360, 1200));
            runner.frames(30);
            assertTrue(runner.ui(ActorDialogBackground.class).isEmpty());
            before = shared(runner);
            assertTrue(before.contains("rings/ring_01.png") && before.contains("sticker_03") && before.contains("tattoo_02"));
        }
        try (GameRunner runner = new GameRunner(MyGame.Type.GALLERY)) {
            runner.frames(30);
            List<ImageButton> buttons = runner.ui(ImageButton.class);
            // In the gallery, the first button wider than 200 opens the saved design after YES,
            // and that design must share as the same text as before.
            runner.tap(buttons.stream().filter(b -> b.getWidth() > 200).findFirst().get());
            runner.answer("YES");
            MainScreen screen = (MainScreen) runner.game.getScreen();
            assertEquals(Assets.parseColor("#850d0d"), screen.getListNails().get(4).getDataNail().getColor());
            assertEquals(before, shared(runner));
        }
        try (GameRunner runner = new GameRunner(MyGame.Type.GALLERY)) {
            runner.frames(30);
            // The first button narrower than 200 deletes a project after YES, which must remove
            // both its JSON and its thumbnail.
            runner.tap(runner.ui(ImageButton.class).stream().filter(b -> b.getWidth() < 200).findFirst().get());
            runner.answer("YES");
            assertEquals(0, JSONS.list().length);
            assertEquals(0, THUMBNAILS.list().length);
        }
    }

    /** G13: a low rating opens the opinion field, which keeps what is typed when focus leaves and comes back. */
    @Test
    public void rateDialogKeepsTheTypedOpinion() throws Exception {
        try (GameRunner runner = new GameRunner(MyGame.Type.APP)) {
            runner.frames(3);
            settings(runner, SAVE_TO_GALLERY);
            // The exact-class filter leaves out ActorButton subclasses; the second plain button is
            // the low rating, and ninety frames later the opinion field is there.
            runner.tap(runner.ui(ActorButton.class).stream().filter(b -> b.getClass() == ActorButton.class).toList().get(1));
            runner.frames(90);
            TextArea opinion = runner.ui(TextArea.class).get(0);
            runner.tap(opinion);
            assertEquals("", opinion.getText());
            // The text is appended and focus cleared inside runner.run; tapping the field again
            // must keep what was typed.
            runner.run(() -> {
                opinion.appendText("more rings");
                opinion.getStage().setKeyboardFocus(null);
            });
            runner.tap(opinion);
            assertEquals("more rings", opinion.getText());
        }
    }

    @Test
    public void deleteClearsItsOwnRowWhenARowAboveHasNoThumbnail() throws Exception {
        try (GameRunner runner = new GameRunner(MyGame.Type.APP)) {
            runner.frames(3);
            settings(runner, SAVE_TO_GALLERY);
            runner.run(() -> GameRunner.tapAt(runner.uiStage(), 360, 1200));
            runner.frames(30);
            settings(runner, SAVE_TO_GALLERY);
        }
        String[] names = JSONS.list();
        assertEquals(2, names.length);
        // the gallery lists the files last first: the first row loses its thumbnail and is left out
        assertTrue(new File(THUMBNAILS, names[1].replace(".json", ".png")).delete());
        try (GameRunner runner = new GameRunner(MyGame.Type.GALLERY)) {
            runner.frames(30);
            // With the row that has no thumbnail skipped, the first delete button belongs to
            // names[0], so only names[1] is left.
            runner.tap(runner.ui(ImageButton.class).stream().filter(b -> b.getWidth() < 200).findFirst().get());
            runner.answer("YES");
            assertArrayEquals(new String[]{names[1]}, JSONS.list());
        }
    }

    @Test
    public void photoFacebookAndPublicGalleryGoToTheHostAndClearResets() throws Exception {
        try (GameRunner runner = new GameRunner(MyGame.Type.APP)) {
            runner.frames(3);
            MainScreen screen = (MainScreen) runner.game.getScreen();
            settings(runner, SAVE_AS_PHOTO);
            settings(runner, SHARE_ON_FACEBOOK);
            runner.toolbar(MAIN_PUBLIC_GALLERY);
            runner.frames(2);
            // Host calls are joined with newlines, so the regex uses (?s) to let .* cross lines;
            // the photo name is twelve digits followed by .png.
            String calls = String.join("\n", runner.calls);
            assertTrue(calls, calls.matches("(?s).*addPhotoToPhoneGalley JewelrySalon/JewelrySalon/\\d{12}\\.png.*"));
            assertTrue(calls.contains("sharePhotoForFB JewelrySalon/.temp/facebook.png"));
            assertTrue(calls.contains("shareToPublicGallery JewelrySalon/.temp/public.png JewelrySalon/.temp/public.png JewelrySalon/.temp/public.json"));
            assertTrue(calls.contains("logSettingsEvent Settings click: save as photo"));

            design(runner, screen);
            // Clear, after YES, must undo everything design made (nail color, stickers, ring,
            // tattoos) and leave nothing to undo.
            settings(runner, CLEAR);
            runner.answer("YES");
            assertEquals(Assets.parseColor("#FFFACD"), screen.getListNails().get(4).getDataNail().getColor());
            assertTrue(screen.getListNails().get(1).getDataNail().getListAddonsData().isEmpty());
            assertNull(screen.getSelectedRing().getTexturePath());
            assertEquals(0, screen.getGroupTattoos().getChildren().size);
            assertFalse(screen.getChangeManager().isUndoAvailable());
        }
    }

    @Test
    public void previewShowsTheLoadedProjectWithoutToolbarAndBackLeaves() throws Exception {
        try (GameRunner runner = new GameRunner(MyGame.Type.APP)) {
            runner.frames(3);
            design(runner, (MainScreen) runner.game.getScreen());
            settings(runner, SAVE_TO_GALLERY);
        }
        // The preview loads the project whose path is stored in preferences: the JSON folder
        // constant plus the one file saved above.
        String path = ConstGdx.GALLERY_JSON_FOLDER + JSONS.list()[0];
        try (GameRunner runner = new GameRunner(MyGame.Type.PUBLIC_GALLERY_PREVIEW,
                () -> ConstGdx.prefs.putString(ConstGdx.PREFS_LOADED_PROJECT_JSON, path).flush())) {
            runner.frames(3);
            MainScreen screen = (MainScreen) runner.game.getScreen();
            assertEquals("rings/ring_01.png", screen.getSelectedRing().getTexturePath());
            assertEquals(1, screen.getGroupTattoos().getChildren().size);
            // The preview shows no main toolbar buttons, and BACK makes the runner report an exit.
            assertTrue(runner.ui(UIMainButton.class).isEmpty());
            runner.pressKey(Input.Keys.BACK);
            assertTrue(runner.exits());
        }
    }

    @Test
    public void backKeyClosesTheOpenMenuLeavesTheNailViewThenAsksTheHostToExit() throws Exception {
        try (GameRunner runner = new GameRunner(MyGame.Type.APP)) {
            runner.frames(3);
            MainScreen screen = (MainScreen) runner.game.getScreen();
            runner.toolbar(MAIN_SKIN);
            // The first BACK closes the open skin menu. The second, pressed in a nail view,
            // returns to the hand without asking the host anything. Only the third records
            // showAdsOnExit.
            runner.pressKey(Input.Keys.BACK);
            assertEquals(MainScreen.State.STATE_MAIN_NONE, screen.getState());
            runner.tap(screen.getListNails().get(0));
            runner.pressKey(Input.Keys.BACK);
            runner.frames(5);
            assertEquals(MainScreen.State.STATE_MAIN_NONE, screen.getState());
            assertFalse(runner.calls.contains("showAdsOnExit"));
            runner.pressKey(Input.Keys.BACK);
            assertTrue(runner.calls.contains("showAdsOnExit"));
        }
    }
}
