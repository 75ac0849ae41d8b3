/*
 * Runs the whole design screen on three stages: stageNails holds the hand view, stageNailEdit
 * holds the one nail being painted, and stageUI sits over both, with an InputMultiplexer feeding
 * the UI plus whichever world is active. changeState rebuilds the button rows and columns from
 * JSON asset lists for each menu State, and it also enters and leaves the nail view through
 * enterNailView, changeStateOut and leaveNailView. Tattoos, ring addons and bracelet addons share
 * one edit session in currentTattoo, and nail addons have another in currentAddon; confirming an
 * item pushes a changeable onto the ChangeManager. render ticks tweens, rebuilds stale nail
 * pictures, draws the world, runs any queued captures before the UI is drawn, then draws the UI
 * and handles the back key. saveProject and loadProject turn the design into JsonGalleryData and
 * back.
 */
package com.jalbeza.app.jewelry_salon.screen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.ScreenshotPixmap;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.actors.UI.ColorPicker;
import com.jalbeza.app.jewelry_salon.actors.UI.ProgressBar;
import com.jalbeza.app.jewelry_salon.actors.UI.UIArrow;
import com.jalbeza.app.jewelry_salon.actors.UI.UIBackground;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraVerticalLeftButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIExtraVerticalRightButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIFullscreenButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIThirdRowButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UITutorial;
import com.jalbeza.app.jewelry_salon.actors.general.AlphaBackground;
import com.jalbeza.app.jewelry_salon.actors.general.Background;
import com.jalbeza.app.jewelry_salon.actors.general.Hand;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Bracelet;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Nail;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Ring;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Tattoo;
import com.jalbeza.app.jewelry_salon.actors.hand_view.TattooOrAddonEdit;
import com.jalbeza.app.jewelry_salon.actors.nail_view.Addon;
import com.jalbeza.app.jewelry_salon.actors.nail_view.BrushSize;
import com.jalbeza.app.jewelry_salon.actors.nail_view.NailEdit;
import com.jalbeza.app.jewelry_salon.camera.OrthoCamera;
import com.jalbeza.app.jewelry_salon.data.DataAddon;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.dialogs.CustomInfoDialog;
import com.jalbeza.app.jewelry_salon.dialogs.ToastDialog;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonBackground;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonColors;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonNailLooks;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonShapes;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonSkins;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonTexture;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonAddonData;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonGalleryData;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonNailData;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonTattooData;
import com.jalbeza.app.jewelry_salon.rate.RateDialog;
import com.jalbeza.app.jewelry_salon.tween_engine.ActorAccessor;
import com.jalbeza.app.jewelry_salon.undoredo.ChangeManager;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.BraceletChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.NailsChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.RingChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.TattooChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.nail_view.AddonChangeable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The design screen: the hand view (background, hand, tattoos, five nails, rings, bracelet), the
 * nail view (one finger with the nail being painted) and the UI stage over both. The UI buttons
 * have no listeners: the button groups' listener calls their touchDown() on a tap and scrolls the
 * rows and columns on a drag.
 */
public class MainScreen implements com.badlogic.gdx.Screen, ConstGdx {

    /**
     * Every hand-view state is declared before STATE_NAIL_NONE and every nail-view state after it.
     * changeState compares ordinals against STATE_NAIL_NONE to tell the two halves apart, so a new
     * constant must go into the correct half.
     */
    public enum State {
        STATE_MAIN_NONE, STATE_MAIN_SETTINGS, STATE_MAIN_SKIN, STATE_MAIN_SHAPE, STATE_MAIN_BACKGROUND,
        STATE_MAIN_NAIL_LOOKS, STATE_MAIN_COLOR, STATE_MAIN_SELECTED_COLORS, STATE_MAIN_SELECT_FINGER_RINGS,
        STATE_MAIN_RINGS, STATE_MAIN_BRACELETS, STATE_MAIN_TATTOO,
        STATE_NAIL_NONE, STATE_NAIL_COLOR, STATE_NAIL_SELECTED_COLOR, STATE_NAIL_SPRAY, STATE_NAIL_SELECTED_SPRAY,
        STATE_NAIL_PATTERNS, STATE_NAIL_STICKERS, STATE_NAIL_JEWELS
    }

    /**
     * Only BRUSH lets updateBrushBar show the brush-size bar. Entering STATE_NAIL_SELECTED_SPRAY
     * resets the type to BRUSH.
     */
    public enum BrushType {
        BRUSH, ALL
    }

    /** Nail placements on the 720x1280 hand, thumb to little finger, at the tutorial's marks. */
    private static final float[][] NAILS = {
            // x, y, width, height, rotation
            {10f, 644f, 78f, 108f, 38f},
            {150f, 1000f, 66f, 100f, 21f},
            {318f, 1070f, 68f, 104f, 7f},
            {432f, 992f, 64f, 98f, 2f},
            {570f, 826f, 58f, 86f, -16f}};
    /**
     * Height given to the second-row texture buttons (cast to int in addTextures) and to the ring
     * finger buttons.
     */
    private static final float ROW_HEIGHT = 139f;
    /**
     * Passed to every vertical column button. In scroll, HEIGHT - COLUMN_OFFSET is the lowest y
     * the topmost column button may be dragged down to.
     */
    private static final float COLUMN_OFFSET = 330f;
    /**
     * updateLocks compares these with equals() against the bracelet's texture path, so they must
     * match that path exactly.
     */
    private static final String[] LOCKED_BRACELETS = {"bracelets/18.png", "bracelets/19.png", "bracelets/20.png",
            "bracelets/21.png", "bracelets/22.png", "bracelets/23.png"};

    /**
     * Advanced once per frame in render with the frame delta before anything is drawn; actors
     * reach it through getTweenManager.
     */
    private final TweenManager tweenManager;
    /**
     * A single undo history shared by hand and nail edits. setOpenNail marks which nail is open,
     * and loadProject clears the history after each load.
     */
    private final ChangeManager changeManager = new ChangeManager();
    /**
     * Reads the asset lists in readList, and both writes and reads the gallery project files.
     */
    private final Json json = new Json();
    /**
     * Read once from preferences. When it is true buildUI is never called, so every UI field stays
     * null and changeState and render stop before touching them.
     */
    private final boolean isPreview;

    /**
     * The active world while isNailView is false, both for drawing and for touches through the
     * multiplexer.
     */
    private final Stage stageNails;
    /**
     * The active world in the nail view. regenerateHandNails also draws it on frames in the hand
     * view, to rebuild a nail's picture.
     */
    private final Stage stageNailEdit;
    /**
     * Always the first processor in the multiplexer, so buttons get a touch before the world under
     * them.
     */
    private final Stage stageUI;
    /**
     * Its processors are replaced on entering the nail view, while leaving it (UI only) and on
     * returning to the hand.
     */
    private final InputMultiplexer inputMultiplexer;
    /**
     * One ShapeRenderer shared by every UIExtraButton and vertical button; it is disposed in
     * dispose().
     */
    private final ShapeRenderer sr = new ShapeRenderer();

    private State state = State.STATE_MAIN_NONE;
    private BrushType brushType = BrushType.BRUSH;
    /**
     * A copy, so changing this colour never changes the Color.WHITE constant. setSelectedColor
     * later stores the caller's object as it is.
     */
    private Color selectedColor = new Color(Color.WHITE);
    /**
     * Cleared by setSelectedColor but set on its own by setSelectedTexture, so choosing a colour
     * drops the texture while choosing a texture keeps the colour.
     */
    private String selectedTexture;

    // hand view
    private final Group groupTattoos = new Group();
    /**
     * Index 0 to 4 runs from thumb to little finger. This index matches the NAILS row, the
     * NailType ordinal, nailAddonGroups and the nail's slot in saveProject.
     */
    private final List<Nail> listNails = new ArrayList<>();
    /**
     * Each group goes to its Nail at construction. It is added to stageNailEdit only while that
     * nail is open, and taken off it again in leaveNailView.
     */
    private final Group[] nailAddonGroups = new Group[5];
    /**
     * Indexed by Ring.Type ordinal. rings[1] is the one checked by updateLocks for the bracelet
     * lock.
     */
    private final Ring[] rings = new Ring[4];
    /**
     * Same index as rings. Each group is added to stageNails right after its ring, so the addons
     * draw over that ring.
     */
    private final Group[] ringAddonGroups = new Group[4];
    /**
     * Starts as rings[0] and is changed by setSelectedFinger. Ring addon groups, menus and
     * changeRing all follow whichever ring is selected at the moment of the call.
     */
    private Ring selectedRing;
    private final Bracelet bracelet;
    /**
     * Added to stageNails after the bracelet, so its addons draw over it.
     */
    private final Group groupBraceletsAddons = new Group();

    // nail view
    private final NailEdit nailEdit;
    private boolean isNailView;
    /**
     * Set in changeStateOut and reset in leaveNailView; while it is set, a second changeStateOut
     * returns at once.
     */
    private boolean isLeavingNailView;
    /**
     * Chooses which addon group sits on stageNailEdit, receives new addons in addonEdit, and is
     * removed on leaving.
     */
    private int currentNailIndex;

    // UI
    private UIBackground uiBackground;
    /**
     * Every one of these is made by buttonGroup, so each has a ButtonsListener. row1Hand and
     * row1Nail swap visibility with isNailView.
     */
    private Group groupSettings, row1Hand, row1Nail, row2, row3, columnLeft, columnRight, groupBackToHand;
    private Group groupMenuTattoo, groupMenuBraceletAddon, groupMenuRingAddon;
    /**
     * Not made by buttonGroup, so it is not on stageUI from the start. addonEdit adds it to
     * stageUI, and addonConfirm and addonCancel remove it.
     */
    private final Group groupMenuAddonEdit = new Group();
    /**
     * Indexed by UIArrow.Type ordinal; render sets their visibility from the rows on each frame.
     */
    private UIArrow[] arrows;
    /**
     * Built in the constructor even in preview, because each Nail already sets the width bar while
     * it is being constructed.
     */
    private final ProgressBar lengthBar, widthBar, brushBar;
    private BrushSize brushSize;
    private ColorPicker colorPicker;
    private UITutorial tutorial;
    /**
     * A full-screen overlay created in buildUI but only put on stageUI by showWaitingInformation.
     */
    private AlphaBackground waiting;
    /**
     * Loaded on the first dialog and disposed in dispose() only if it was ever created.
     */
    private Skin dialogSkin;
    /**
     * At most one dialog is open at a time. showQuestion and showToast close the old one first,
     * and back() closes it before anything else.
     */
    private Dialog dialog;
    /**
     * Set by one of the generateChangeNailLookDialog overloads and run by YES in
     * showChangeNailLooksDialog, so the generate call has to come first.
     */
    private Runnable nailLookChange;
    /**
     * The JSON list of the colour or spray group picked last. The SELECTED states read it, so it
     * is set before changeState is called.
     */
    private String selectedGroupPath;

    // edit sessions
    private Tattoo currentTattoo;
    /**
     * Lives on stageNails and exists only while a placed item is being edited; new items flying in
     * have none.
     */
    private TattooOrAddonEdit tattooFrame;
    private Addon currentAddon;
    /**
     * Lives on stageNailEdit while a nail addon is being edited.
     */
    private TattooOrAddonEdit addonFrame;

    // captures requested by the settings, run on the next frame between world and UI drawing
    private boolean isSaveToGallery, isSaveAsPhoto, isShareFB, isSharePublicGallery;

    /**
     * Steps run in a fixed order: the tween accessor first, then the bars, then the world actors,
     * then the UI, and last the first changeState, which needs the UI groups.
     */
    public MainScreen() {
        // Registered before any actor exists: UITutorial starts its tweens in its constructor.
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        tweenManager = new TweenManager();
        // Decides, for the life of this screen, whether it is a read-only preview.
        isPreview = Tools.getBooleanFromPreferences(PREFS_IS_PUBLIC_GALLERY_PREVIEW, false);
        Tools.putBooleanToPreferences(PREFS_IS_NEED_TO_DRAW_NAIL_WITH_MASK, false);

        // Both world stages use OrthoCamera; the UI stage uses the viewport's default camera. All
        // three stretch the same WIDTH x HEIGHT world.
        stageNails = new Stage(new StretchViewport(WIDTH, HEIGHT, new OrthoCamera()));
        stageNailEdit = new Stage(new StretchViewport(WIDTH, HEIGHT, new OrthoCamera()));
        stageUI = new Stage(new StretchViewport(WIDTH, HEIGHT));

        // The bars come first: every Nail sets the width bar in its constructor.
        float barWidth = Assets.getTexture("progress_bar/progress_bar_background.png").getWidth();
        lengthBar = new ProgressBar(this, 30f, 420f, 560f, PREFS_CURRENT_NAIL_LENGTH, PREFS_DEFAULT_NAIL_LENGTH);
        // x = WIDTH - 30 - barWidth puts the width bar 30 units from the right edge, mirroring the
        // length bar's 30-unit left margin.
        widthBar = new ProgressBar(this, WIDTH - 30f - barWidth, 420f, 560f, "prefsCurrentNailWidth", 0.5f);
        brushBar = new ProgressBar(this, 30f, 420f, 560f, "prefsCurrentBrushSize", 0.5f);

        // Adding order is drawing order: background, hand, tattoos, the five nails, each ring with
        // its addons, then the bracelet and its addons. Tattoos therefore sit under the nails and
        // the jewellery.
        stageNails.addActor(new Background(this));
        stageNails.addActor(new Hand(this, Hand.Mode.MAIN));
        stageNails.addActor(groupTattoos);
        // Each nail takes its NAILS row, a scale of 1 and its centre as origin. For the thumb the
        // centre is (10 + 78/2, 644 + 108/2) = (49, 698).
        for (int i = 0; i < 5; i++) {
            nailAddonGroups[i] = new Group();
            float[] p = NAILS[i];
            Nail nail = new Nail(this, DataNail.NailType.values()[i], nailAddonGroups[i], p[0], p[1], p[2], p[3], p[4], 1f,
                    new Vector2(p[0] + p[2] / 2, p[1] + p[3] / 2));
            // Copied into a final local so the listener below captures this loop's index and not
            // the changing i.
            final int index = i;
            // A tap opens this nail in the nail view. enterNailView ignores it in preview, in the
            // settings menu, or when a nail is already open.
            nail.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    enterNailView(index);
                }
            });
            listNails.add(nail);
            stageNails.addActor(nail);
        }
        // Each ring is followed at once by its addon group, so every group draws right above its
        // own ring.
        for (int i = 0; i < 4; i++) {
            rings[i] = new Ring(this, Ring.Type.values()[i]);
            ringAddonGroups[i] = new Group();
            stageNails.addActor(rings[i]);
            stageNails.addActor(ringAddonGroups[i]);
        }
        selectedRing = rings[0];
        bracelet = new Bracelet(this);
        stageNails.addActor(bracelet);
        stageNails.addActor(groupBraceletsAddons);

        // The nail view has its own Hand in NAIL_EDIT mode, drawn under NailEdit.
        stageNailEdit.addActor(new Hand(this, Hand.Mode.NAIL_EDIT));
        nailEdit = new NailEdit(this);
        // NailEdit gets nail 0's data so it has a DataNail before the first enterNailView or
        // regenerateHandNails switches it.
        nailEdit.setDataNail(listNails.get(0).getDataNail());
        stageNailEdit.addActor(nailEdit);

        // The UI comes first, so a touch on a button is handled before the hand stage sees it.
        inputMultiplexer = new InputMultiplexer(stageUI, stageNails);
        if (isPreview) {
            // No UI and no input to the hand: nothing in the preview reaches the editing paths.
            inputMultiplexer.setProcessors(stageUI);
        } else {
            // Must run before changeState, which clears and fills the groups buildUI creates.
            buildUI();
            changeState(State.STATE_MAIN_NONE);
        }
    }

    /**
     * buttonGroup adds each group to stageUI as it is made, so this order is also the drawing
     * order. Later groups draw on top and are hit first.
     */
    private void buildUI() {
        groupSettings = buttonGroup(false);
        // A full-screen shaded layer behind the settings buttons. As part of groupSettings it
        // shows and hides with them.
        groupSettings.addActor(new AlphaBackground(0f, 0f, WIDTH, HEIGHT));
        // Each fullscreen button gets its type's ordinal as its position index.
        for (UIFullscreenButton.UIFullscreenButtonType t : UIFullscreenButton.UIFullscreenButtonType.values()) {
            groupSettings.addActor(new UIFullscreenButton(this, t, t.ordinal()));
        }
        uiBackground = new UIBackground();
        // Untouchable, so touches pass through the UI backdrop to the groups under it.
        uiBackground.setTouchable(Touchable.disabled);
        stageUI.addActor(uiBackground);
        row2 = buttonGroup(false);
        row3 = buttonGroup(false);
        columnLeft = buttonGroup(true);
        columnRight = buttonGroup(true);
        row1Hand = buttonGroup(false);
        UIMainButton.UIMainButtonType[] types = UIMainButton.UIMainButtonType.values();
        // The hand row takes the button types from the first up to MAIN_TATTOO inclusive, each at
        // its own ordinal as position.
        for (int i = 0; i <= UIMainButton.UIMainButtonType.MAIN_TATTOO.ordinal(); i++) {
            row1Hand.addActor(new UIMainButton(this, types[i], i));
        }
        row1Nail = buttonGroup(false);
        row1Nail.addActor(new UIMainButton(this, UIMainButton.UIMainButtonType.UNDO, 0));
        row1Nail.addActor(new UIMainButton(this, UIMainButton.UIMainButtonType.REDO, 1));
        // After UNDO (slot 0) and REDO (slot 1), types from NAIL_COLOR to the end take slots
        // shifted by 2: NAIL_COLOR goes to slot 2 and the next type to slot 3.
        for (int i = UIMainButton.UIMainButtonType.NAIL_COLOR.ordinal(); i < types.length; i++) {
            row1Nail.addActor(new UIMainButton(this, types[i], i - UIMainButton.UIMainButtonType.NAIL_COLOR.ordinal() + 2));
        }
        arrows = new UIArrow[UIArrow.Type.values().length];
        for (UIArrow.Type t : UIArrow.Type.values()) {
            arrows[t.ordinal()] = new UIArrow(this, t);
            stageUI.addActor(arrows[t.ordinal()]);
        }
        // The settings button's height puts the back-to-hand button 10 units below the top-left
        // corner.
        float h = Assets.getTexture("ui/button01_settings.png").getHeight();
        groupBackToHand = buttonGroup(false);
        groupBackToHand.addActor(new UIThirdRowButton(this, UIThirdRowButton.Type.BACK_TO_HAND_VIEW, 10f, HEIGHT - h - 10f));
        // All three menus start hidden; itemEdit shows the one for the type being edited and
        // itemConfirm or itemCancel hides it.
        groupMenuTattoo = menuGroup(UIThirdRowButton.Type.TATTOO_CONFIRM, UIThirdRowButton.Type.TATTOO_DELETE);
        groupMenuBraceletAddon = menuGroup(UIThirdRowButton.Type.BRACELET_ADDON_CONFIRM, UIThirdRowButton.Type.BRACELET_ADDON_DELETE);
        groupMenuRingAddon = menuGroup(UIThirdRowButton.Type.RING_ADDON_CONFIRM, UIThirdRowButton.Type.RING_ADDON_DELETE);
        float w = Assets.getTexture("ui/button01_settings.png").getWidth();
        // Confirm sits one button width left of centre and delete starts at the centre, so the
        // pair is centred.
        groupMenuAddonEdit.addActor(new UIThirdRowButton(this, UIThirdRowButton.Type.ADDON_CONFIRM, WIDTH / 2f - w));
        groupMenuAddonEdit.addActor(new UIThirdRowButton(this, UIThirdRowButton.Type.ADDON_DELETE, WIDTH / 2f));
        // It gets a listener like the other groups but stays off stageUI until addonEdit adds it.
        groupMenuAddonEdit.addListener(new ButtonsListener(groupMenuAddonEdit, false));
        stageUI.addActor(lengthBar);
        stageUI.addActor(widthBar);
        stageUI.addActor(brushBar);
        brushSize = new BrushSize();
        // The brush-size preview takes no touches; render shows it only while the brush bar is
        // being touched.
        brushSize.setTouchable(Touchable.disabled);
        stageUI.addActor(brushSize);
        // Created but not added; setSelectedGroupColors puts it on stageUI when the chosen colour
        // group has no file.
        colorPicker = new ColorPicker(this);
        tutorial = new UITutorial(this);
        stageUI.addActor(tutorial);
        waiting = new AlphaBackground(0f, 0f, WIDTH, HEIGHT);
    }

    /**
     * Every group made here is already on stageUI, and its own ButtonsListener turns taps into
     * touchDown() calls and drags into scrolling.
     */
    private Group buttonGroup(boolean vertical) {
        Group group = new Group();
        group.addListener(new ButtonsListener(group, vertical));
        stageUI.addActor(group);
        return group;
    }

    /**
     * A hidden confirm and delete pair, centred like groupMenuAddonEdit.
     */
    private Group menuGroup(UIThirdRowButton.Type confirm, UIThirdRowButton.Type delete) {
        float w = Assets.getTexture("ui/button01_settings.png").getWidth();
        Group group = buttonGroup(false);
        group.addActor(new UIThirdRowButton(this, confirm, WIDTH / 2f - w));
        group.addActor(new UIThirdRowButton(this, delete, WIDTH / 2f));
        group.setVisible(false);
        return group;
    }

    /**
     * Taps on a group's buttons call their touchDown(); a drag scrolls the group instead.
     */
    private class ButtonsListener extends InputListener {
        /**
         * The listener belongs to this group; taps count only for its direct children, and drags
         * scroll this group.
         */
        private final Group group;
        private final boolean vertical;
        private Actor target;
        private float last, moved;

        ButtonsListener(Group group, boolean vertical) {
            this.group = group;
            this.vertical = vertical;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only the first finger is tracked. Returning true for it makes scene2d send this
            // listener the drag and up events of that touch.
            if (pointer != 0) return false;
            target = event.getTarget();
            // Tracks position along the scroll axis only: y for columns, x for rows.
            last = vertical ? event.getStageY() : event.getStageX();
            moved = 0f;
            return true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            float now = vertical ? event.getStageY() : event.getStageX();
            // Absolute steps add up, so back-and-forth wiggles count as movement: 10 units right
            // then 10 left makes 20, more than 15, and no tap follows.
            moved += Math.abs(now - last);
            // Once past 15 units, each move scrolls by its own delta, including the step that
            // crossed the threshold.
            if (moved > 15f) scroll(group, now - last, vertical);
            last = now;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A tap fires only for a small movement on a direct child of this group; a touch on
            // the group's empty space or on a nested actor does nothing.
            if (moved <= 15f && target != null && target.getParent() == group) tap(target);
            target = null;
        }
    }

    /**
     * Only these six button types react; any other actor that is hit is ignored.
     */
    private void tap(Actor a) {
        if (a instanceof UIMainButton) ((UIMainButton) a).touchDown();
        else if (a instanceof UIExtraButton) ((UIExtraButton) a).touchDown();
        else if (a instanceof UIThirdRowButton) ((UIThirdRowButton) a).touchDown();
        else if (a instanceof UIFullscreenButton) ((UIFullscreenButton) a).touchDown();
        else if (a instanceof UIExtraVerticalLeftButton) ((UIExtraVerticalLeftButton) a).touchDown();
        else if (a instanceof UIExtraVerticalRightButton) ((UIExtraVerticalRightButton) a).touchDown();
    }

    /**
     * Rows scroll while wider than the screen; columns keep their first button at the top of the
     * straight part and stop when the last one reaches its bottom.
     */
    private void scroll(Group group, float d, boolean vertical) {
        // An empty group has no bounds and is left alone.
        if (group.getChildren().size == 0) return;
        // For columns both bounds use the button y (no height); for rows the maximum is the right
        // edge, x + width.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Actor a : group.getChildren()) {
            min = Math.min(min, vertical ? a.getY() : a.getX());
            max = Math.max(max, vertical ? a.getY() : a.getX() + a.getWidth());
        }
        if (vertical) {
            // The left column may rise until its lowest button reaches y 460, the right one until
            // 360. The upward cap is applied last, so it wins: with the lowest button at 300, a
            // 200-unit drag up on the left moves only 160.
            float bottom = group == columnLeft ? 460f : 360f;
            d = Math.min(Math.max(d, HEIGHT - COLUMN_OFFSET - max), Math.max(0f, bottom - min));
        } else {
            // A row that fits within WIDTH never scrolls.
            if (max - min <= WIDTH) return;
            // The row's left end can't pass x 0 and its right end can't come inside WIDTH: with
            // min -100 and max WIDTH + 50, a 300-unit drag right moves 100.
            d = Math.max(Math.min(d, -min), WIDTH - max);
        }
        for (Actor a : group.getChildren()) {
            if (vertical) a.setY(a.getY() + d);
            else a.setX(a.getX() + d);
        }
    }

    // ------------------------------------------------------------------ data files

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> readList(Class<T> type, String path) {
        // A null path or a missing file gives an empty list, so the menu shows no buttons instead
        // of failing.
        if (path == null || !Gdx.files.internal(path).exists()) return new ArrayList<>();
        // The element class is passed so the untyped ArrayList is filled with T objects.
        return json.fromJson(ArrayList.class, type, Gdx.files.internal(path));
    }

    // ------------------------------------------------------------------ states

    public void changeState(State newState) {
        // Any hand-view state leaves the nail view at once and confirms an open tattoo, bracelet
        // addon or ring addon when its menu is closed. The type check in itemConfirm means only
        // the matching kind is confirmed.
        if (newState.ordinal() < State.STATE_NAIL_NONE.ordinal()) {
            if (isNailView) leaveNailView();
            if (state == State.STATE_MAIN_TATTOO && newState != state) tattooConfirm();
            if (state == State.STATE_MAIN_BRACELETS && newState != state) braceletAddonConfirm();
            if (state == State.STATE_MAIN_RINGS && newState != state) ringAddonConfirm();
        } else if (newState != State.STATE_NAIL_STICKERS && newState != State.STATE_NAIL_JEWELS) {
            addonConfirm();
        }
        // Stored before the preview return, so getState stays right in preview too.
        state = newState;
        if (isPreview) return;

        // Every call clears and rebuilds the rows and columns, and re-reads the JSON lists from
        // disk.
        row2.clearChildren();
        row3.clearChildren();
        columnLeft.clearChildren();
        columnRight.clearChildren();
        groupSettings.setVisible(false);
        colorPicker.remove();
        lengthBar.setVisible(false);
        widthBar.setVisible(false);
        row1Hand.setVisible(!isNailView);
        row1Nail.setVisible(isNailView);
        groupBackToHand.setVisible(isNailView);
        // The switch sets whether a second row is in use, and the UI backdrop mode is chosen from
        // it after the switch.
        boolean twoRows = true;

        switch (newState) {
            case STATE_MAIN_NONE:
            case STATE_NAIL_NONE:
                twoRows = false;
                break;
            case STATE_MAIN_SETTINGS:
                groupSettings.setVisible(true);
                twoRows = false;
                break;
            case STATE_MAIN_SKIN:
                List<JsonSkins> skins = readList(JsonSkins.class, Assets.JSON_SKINS);
                for (int i = 0; i < skins.size(); i++)
                    row2.addActor(new UIExtraButton(this, sr, UIExtraButton.UIExtraButtonType.SKINS, i, skins.get(i)));
                break;
            case STATE_MAIN_SHAPE:
                List<JsonShapes> shapes = readList(JsonShapes.class, Assets.JSON_SHAPES);
                for (int i = 0; i < shapes.size(); i++)
                    row2.addActor(new UIExtraButton(this, sr, UIExtraButton.UIExtraButtonType.SHAPES, i, shapes.get(i)));
                lengthBar.setVisible(true);
                break;
            case STATE_MAIN_BACKGROUND:
                List<JsonBackground> backgrounds = readList(JsonBackground.class, Assets.JSON_BACKGROUNDS);
                for (int i = 0; i < backgrounds.size(); i++)
                    row2.addActor(new UIExtraButton(this, sr, UIExtraButton.UIExtraButtonType.BACKGROUNDS, i, backgrounds.get(i)));
                break;
            case STATE_MAIN_NAIL_LOOKS:
                List<JsonNailLooks> looks = readList(JsonNailLooks.class, Assets.JSON_NAIL_LOOKS);
                for (int i = 0; i < looks.size(); i++)
                    row2.addActor(new UIExtraButton(this, sr, UIExtraButton.UIExtraButtonType.NAIL_LOOKS, i, looks.get(i)));
                break;
            case STATE_MAIN_COLOR:
                addColorGroups(Assets.JSON_COLORS, UIExtraButton.UIExtraButtonType.COLORS);
                break;
            case STATE_NAIL_COLOR:
                addColorGroups(Assets.JSON_COLORS, UIExtraButton.UIExtraButtonType.NAIL_COLORS);
                break;
            case STATE_NAIL_SPRAY:
                addColorGroups(Assets.JSON_NAIL_SPRAYS, UIExtraButton.UIExtraButtonType.NAIL_SPRAY);
                break;
            case STATE_MAIN_SELECTED_COLORS:
                // These states read selectedGroupPath, which the setSelectedGroup methods set just
                // before calling changeState.
                addTextures(row2, selectedGroupPath, UIExtraButton.UIExtraButtonType.SELECTED_COLORS);
                break;
            case STATE_NAIL_SELECTED_COLOR:
                addTextures(row2, selectedGroupPath, UIExtraButton.UIExtraButtonType.NAIL_SELECTED_COLORS);
                // Third-row brush and all-nail buttons at slots 0 and 1, shown only for a chosen
                // nail colour.
                row3.addActor(new UIThirdRowButton(this, UIThirdRowButton.Type.BRUSH, 0));
                row3.addActor(new UIThirdRowButton(this, UIThirdRowButton.Type.ALL, 1));
                break;
            case STATE_NAIL_SELECTED_SPRAY:
                // Forced before updateBrushBar runs at the end of this method, so the spray menu
                // always opens with the brush bar.
                brushType = BrushType.BRUSH;
                addTextures(row2, selectedGroupPath, UIExtraButton.UIExtraButtonType.NAIL_SELECTED_SPRAYS);
                break;
            case STATE_NAIL_PATTERNS:
                addTextures(row2, Assets.JSON_TEXTURES, UIExtraButton.UIExtraButtonType.NAIL_TEXTURES);
                break;
            case STATE_NAIL_STICKERS:
                addTextures(row2, Assets.JSON_NAIL_STICKERS, UIExtraButton.UIExtraButtonType.NAIL_STICKERS);
                break;
            case STATE_NAIL_JEWELS:
                addTextures(row2, Assets.JSON_NAIL_JEWELS, UIExtraButton.UIExtraButtonType.NAIL_JEWELS);
                break;
            case STATE_MAIN_SELECT_FINGER_RINGS:
                // Button type is RING_FINGER01 plus i, so the four finger buttons rely on four
                // constants declared one after another.
                for (int i = 0; i < 4; i++)
                    row2.addActor(new UIThirdRowButton(this, UIThirdRowButton.Type.values()[UIThirdRowButton.Type.RING_FINGER01.ordinal() + i], i, ROW_HEIGHT));
                break;
            case STATE_MAIN_RINGS:
                addTextures(row2, Assets.JSON_RINGS, UIExtraButton.UIExtraButtonType.RINGS);
                // The columns come from the selected ring's own group and addon lists.
                fillRingColumns(selectedRing.getJsonRingGroupPath(), selectedRing.getJsonRingsAddonsPath());
                break;
            case STATE_MAIN_BRACELETS:
                addTextures(row2, Assets.JSON_BRACELETS, UIExtraButton.UIExtraButtonType.BRACELETS);
                fillBraceletColumns(bracelet.getJsonBraceletGroupPath(), bracelet.getJsonBraceletAddonsPath());
                break;
            case STATE_MAIN_TATTOO:
                // Tattoos use the right column only, with a single row.
                fillRightColumn(Assets.JSON_TATTOOS, UIExtraVerticalRightButton.Type.TATTOOS);
                twoRows = false;
                break;
        }
        // The backdrop mode depends on both the view and the number of rows.
        if (isNailView) {
            uiBackground.changeUIBackgroundMode(twoRows ? UIBackground.UIBackgroundMode.MODE_NAIL_EDIT_TWO_ROWS
                    : UIBackground.UIBackgroundMode.MODE_NAIL_EDIT_ONE_ROW);
        } else {
            uiBackground.changeUIBackgroundMode(twoRows ? UIBackground.UIBackgroundMode.MODE_MAIN_MENU_TWO_ROWS
                    : UIBackground.UIBackgroundMode.MODE_MAIN_MENU_ONE_ROW);
        }
        // Side panels: the left ones for rings or bracelets, the right one for those two and for
        // tattoos.
        uiBackground.setHaveLeftSideUI01(newState == State.STATE_MAIN_RINGS);
        uiBackground.setHaveLeftSideUI02(newState == State.STATE_MAIN_BRACELETS);
        uiBackground.setHaveRightSideUI(newState == State.STATE_MAIN_RINGS || newState == State.STATE_MAIN_BRACELETS
                || newState == State.STATE_MAIN_TATTOO);
        // Run last so it sees the new state.
        updateBrushBar();
    }

    /**
     * Each colour group becomes a second-row button whose index is its place in the list.
     */
    private void addColorGroups(String path, UIExtraButton.UIExtraButtonType type) {
        List<JsonColors> colors = readList(JsonColors.class, path);
        for (int i = 0; i < colors.size(); i++)
            row2.addActor(new UIExtraButton(this, sr, type, i, colors.get(i)));
    }

    /**
     * Each texture entry becomes a button of ROW_HEIGHT at its list index.
     */
    private void addTextures(Group group, String path, UIExtraButton.UIExtraButtonType type) {
        List<JsonTexture> textures = readList(JsonTexture.class, path);
        for (int i = 0; i < textures.size(); i++)
            group.addActor(new UIExtraButton(this, sr, type, i, (int) ROW_HEIGHT, textures.get(i)));
    }

    /**
     * Clears first because changeRing and changeBracelet call this outside changeState, which
     * would otherwise have cleared it.
     */
    private void fillLeftColumn(String path, UIExtraVerticalLeftButton.Type type) {
        columnLeft.clearChildren();
        List<JsonTexture> textures = readList(JsonTexture.class, path);
        for (int i = 0; i < textures.size(); i++)
            columnLeft.addActor(new UIExtraVerticalLeftButton(this, sr, type, i, COLUMN_OFFSET, textures.get(i)));
    }

    private void fillRightColumn(String path, UIExtraVerticalRightButton.Type type) {
        columnRight.clearChildren();
        List<JsonTexture> textures = readList(JsonTexture.class, path);
        for (int i = 0; i < textures.size(); i++)
            columnRight.addActor(new UIExtraVerticalRightButton(this, sr, type, i, COLUMN_OFFSET, textures.get(i)));
    }

    /**
     * The left column lists the ring's addon groups and the right column the addons of the chosen
     * group.
     */
    private void fillRingColumns(String groupPath, String addonsPath) {
        fillLeftColumn(groupPath, UIExtraVerticalLeftButton.Type.RINGS_GROUP_ADDONS);
        fillRightColumn(addonsPath, UIExtraVerticalRightButton.Type.RINGS_ADDONS);
    }

    private void fillBraceletColumns(String groupPath, String addonsPath) {
        fillLeftColumn(groupPath, UIExtraVerticalLeftButton.Type.BRACELETS_GROUP_ADDONS);
        fillRightColumn(addonsPath, UIExtraVerticalRightButton.Type.BRACELETS_ADDONS);
    }

    public State getState() {
        return state;
    }

    // ------------------------------------------------------------------ nail view

    private void enterNailView(int index) {
        // Ignored while a nail is already open, in preview, or in the settings menu.
        if (isNailView || isPreview || state == State.STATE_MAIN_SETTINGS) return;
        if (tutorial.isVisible()) tutorial.hide();
        // Called while isNailView is still false: it confirms any open hand item and resets the
        // hand menus.
        changeState(State.STATE_MAIN_NONE);
        currentNailIndex = index;
        nailEdit.setDataNail(listNails.get(index).getDataNail());
        // A nail with no atlas yet is marked for redrawing before it is shown.
        if (nailEdit.getDataNail().getTextureAtlas() == null) nailEdit.getDataNail().needToReDrawNailTexture();
        // addActor moves the group from any earlier parent onto the nail stage, over NailEdit.
        stageNailEdit.addActor(nailAddonGroups[index]);
        isNailView = true;
        changeManager.setOpenNail(nailEdit.getDataNail().getNailType());
        // From here on the hand stage gets no touches; the nail stage does.
        inputMultiplexer.setProcessors(stageUI, stageNailEdit);
        // Called again now that isNailView is true, so the nail row and nail backdrop are built.
        changeState(State.STATE_NAIL_NONE);
    }

    /**
     * Starts leaving the nail view: NailEdit finishes the nail's textures under the waiting
     * overlay and then calls changeState(STATE_MAIN_NONE), which switches the views.
     */
    public void changeStateOut(State newState) {
        // Does nothing outside the nail view or if leaving has already started.
        if (!isNailView || isLeavingNailView) return;
        // An open addon is confirmed before NailEdit finishes the nail's textures.
        addonConfirm();
        isLeavingNailView = true;
        row1Nail.setVisible(false);
        row2.clearChildren();
        row3.clearChildren();
        groupBackToHand.setVisible(false);
        brushBar.setVisible(false);
        uiBackground.changeUIBackgroundMode(UIBackground.UIBackgroundMode.MODE_NONE);
        // Only the UI takes input while leaving, so the nail can't be painted during the finishing
        // step.
        inputMultiplexer.setProcessors(stageUI);
        // The exit step ends in changeState(STATE_MAIN_NONE); isNailView is still true then, so
        // that call runs leaveNailView.
        nailEdit.exit();
    }

    /**
     * Undoes enterNailView's settings: no open nail for the undo history, the addon group off the
     * nail stage, and the hand stage back in the input chain.
     */
    private void leaveNailView() {
        isNailView = false;
        changeManager.setOpenNail(null);
        isLeavingNailView = false;
        nailAddonGroups[currentNailIndex].remove();
        inputMultiplexer.setProcessors(stageUI, stageNails);
    }

    public void showWaitingInformation() {
        // addActor puts the overlay on top of the UI; a second call only moves it to the top
        // again.
        stageUI.addActor(waiting);
    }

    public void hideWaitingInformation() {
        waiting.remove();
    }

    public Stage getStageNails() {
        return stageNails;
    }

    public Stage getStageNailEdit() {
        return stageNailEdit;
    }

    public List<Nail> getListNails() {
        return listNails;
    }

    public DataNail getNailEditNailData() {
        return nailEdit.getDataNail();
    }

    // ------------------------------------------------------------------ brush and bars

    public BrushType getBrushType() {
        return brushType;
    }

    public void setBrushType(BrushType brushType) {
        this.brushType = brushType;
        updateBrushBar();
    }

    /**
     * The brush bar shows only in the nail view, with the BRUSH type, in a chosen colour or spray
     * state.
     */
    private void updateBrushBar() {
        brushBar.setVisible(isNailView && brushType == BrushType.BRUSH && (state == State.STATE_NAIL_SELECTED_COLOR
                || state == State.STATE_NAIL_SELECTED_SPRAY));
    }

    public float getBrushSize() {
        // Maps the bar progress linearly from 10 up: 0 gives 10, the default 0.5 gives 57.5 and 1
        // gives 105.
        return 10f + 95f * brushBar.getActualProgress();
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Color selectedColor) {
        // Clearing the texture makes the colour the active choice.
        this.selectedColor = selectedColor;
        this.selectedTexture = null;
    }

    public String getSelectedTexture() {
        return selectedTexture;
    }

    public void setSelectedTexture(String selectedTexture) {
        this.selectedTexture = selectedTexture;
    }

    public void setWidthProgress(float progress) {
        // The false flag is passed on to ProgressBar.setProgress, as in the other calls here.
        widthBar.setProgress(progress, false);
    }

    public float getWidthProgress() {
        return widthBar.getActualProgress();
    }

    public void setHeightProgress(float progress) {
        lengthBar.setProgress(progress, false);
    }

    public void showProgressBars() {
        lengthBar.setVisible(true);
        widthBar.setVisible(true);
    }

    public void hideProgressBars() {
        // The length bar stays up in the shape menu, which shows it on its own.
        lengthBar.setVisible(state == State.STATE_MAIN_SHAPE);
        widthBar.setVisible(false);
    }

    // ------------------------------------------------------------------ getters

    public TweenManager getTweenManager() {
        return tweenManager;
    }

    public ChangeManager getChangeManager() {
        return changeManager;
    }

    public Ring getSelectedRing() {
        return selectedRing;
    }

    public Bracelet getBracelet() {
        return bracelet;
    }

    public Tattoo getCurrentTattooEdit() {
        return currentTattoo;
    }

    public Addon getCurrentAddonEdit() {
        // An addon whose data is no longer selected is reported as none.
        return currentAddon != null && currentAddon.getDataAddon().isSelected() ? currentAddon : null;
    }

    public Group getGroupTattoos() {
        return groupTattoos;
    }

    public Group getGroupBraceletsAddons() {
        return groupBraceletsAddons;
    }

    public Group getGroupMenuAddonEdit() {
        return groupMenuAddonEdit;
    }

    // ------------------------------------------------------------------ tattoo-like edit sessions

    private Group groupOf(Tattoo t) {
        // Ring addons go to the group of the ring selected at the time of the call, so changing
        // the finger changes where confirm and cancel look.
        switch (t.getType()) {
            case BRACELET_ADDON:
                return groupBraceletsAddons;
            case RING_ADDON:
                return ringAddonGroups[selectedRing.getType().ordinal()];
            default:
                return groupTattoos;
        }
    }

    /**
     * Picks the confirm/delete menu that matches the item kind, with the same fallback to tattoos
     * as groupOf.
     */
    private Group menuOf(Tattoo t) {
        switch (t.getType()) {
            case BRACELET_ADDON:
                return groupMenuBraceletAddon;
            case RING_ADDON:
                return groupMenuRingAddon;
            default:
                return groupMenuTattoo;
        }
    }

    /**
     * A new item (isNew) is added to its group while it flies in; on landing, or on a tap on a
     * placed item, it gets the edit frame.
     */
    private void itemEdit(Tattoo t, boolean isNew) {
        // an item confirmed while flying in stays confirmed when it lands
        if (!isNew && !t.isSelected()) return;
        // Confirms any other open item first, whatever its kind, so only one item is edited at a
        // time.
        if (currentTattoo != null && currentTattoo != t) itemConfirm(currentTattoo.getType());
        currentTattoo = t;
        // Records the item's starting values for its undo record.
        t.getStartedUndoValues();
        if (isNew) {
            // A new item only joins its group here; it gets its frame in a later call with isNew
            // false, when it lands.
            groupOf(t).addActor(t);
        } else {
            // A placed item gets a new frame on stageNails, replacing any old one.
            removeTattooFrame();
            tattooFrame = new TattooOrAddonEdit(this);
            stageNails.addActor(tattooFrame);
            tattooFrame.setTattoo(t);
        }
        menuOf(t).setVisible(true);
    }

    private void itemConfirm(Tattoo.Type type) {
        // Does nothing unless the open item is of this type, so closing one kind's menu leaves
        // another kind's item open.
        if (currentTattoo == null || currentTattoo.getType() != type) return;
        Tattoo t = currentTattoo;
        currentTattoo = null;
        t.setSelected(false);
        // The first confirm records the item as added, with its saved undo values. Later confirms
        // go through t.undoStack() instead of a new add record.
        if (t.isFirstTimeConfirm()) {
            changeManager.addToUndoStack(new TattooChangeable(groupOf(t), t, true, false, t.getUndoX(), t.getUndoY(),
                    t.getUndoWidth(), t.getUndoHeight(), t.getUndoRotation(), t.getUndoOriginalWidth(), t.getUndoOriginalHeight()));
            t.setFirstTimeConfirm(false);
        } else {
            t.undoStack();
        }
        removeTattooFrame();
        menuOf(t).setVisible(false);
    }

    private void itemCancel(Tattoo.Type type) {
        if (currentTattoo == null || currentTattoo.getType() != type) return;
        Tattoo t = currentTattoo;
        currentTattoo = null;
        // An item never confirmed is just removed, with nothing on the undo stack; a confirmed one
        // first gets a removal record.
        if (!t.isFirstTimeConfirm()) {
            changeManager.addToUndoStack(new TattooChangeable(groupOf(t), t, false, true, t.getUndoX(), t.getUndoY(),
                    t.getUndoWidth(), t.getUndoHeight(), t.getUndoRotation(), t.getUndoOriginalWidth(), t.getUndoOriginalHeight()));
        }
        t.remove();
        removeTattooFrame();
        menuOf(t).setVisible(false);
    }

    /**
     * Clearing the field lets the next edit and loadProject tell that no frame exists.
     */
    private void removeTattooFrame() {
        if (tattooFrame != null) {
            tattooFrame.remove();
            tattooFrame = null;
        }
    }

    public void tattooEdit(Tattoo tattoo, boolean isNew) {
        itemEdit(tattoo, isNew);
    }

    public void tattooConfirm() {
        itemConfirm(Tattoo.Type.TATTOO);
    }

    public void tattooCancel() {
        itemCancel(Tattoo.Type.TATTOO);
    }

    public void braceletAddonEdit(Tattoo tattoo, boolean isNew) {
        itemEdit(tattoo, isNew);
    }

    public void braceletAddonConfirm() {
        itemConfirm(Tattoo.Type.BRACELET_ADDON);
    }

    public void braceletAddonCancel() {
        itemCancel(Tattoo.Type.BRACELET_ADDON);
    }

    public void ringAddonEdit(Tattoo tattoo, boolean isNew) {
        itemEdit(tattoo, isNew);
    }

    public void ringAddonConfirm() {
        itemConfirm(Tattoo.Type.RING_ADDON);
    }

    public void ringAddonCancel() {
        itemCancel(Tattoo.Type.RING_ADDON);
    }

    // ------------------------------------------------------------------ nail addons

    public void addonEdit(Addon addon, boolean isNew) {
        // Confirms any other open addon before taking this one.
        if (currentAddon != null && currentAddon != addon) addonConfirm();
        // A new addon goes into the open nail's addon group, so this is called only in the nail
        // view.
        if (isNew) nailAddonGroups[currentNailIndex].addActor(addon);
        currentAddon = addon;
        // Records the addon's starting values for cancel and undo.
        addon.getStartedValues();
        removeAddonFrame();
        addonFrame = new TattooOrAddonEdit(this);
        stageNailEdit.addActor(addonFrame);
        addonFrame.setAddon(addon);
        addon.setTattooOrAddonEdit(addonFrame);
        // Adding it again keeps the confirm/delete menu on top of the UI.
        stageUI.addActor(groupMenuAddonEdit);
    }

    public void addonConfirm() {
        // With no addon open this does nothing, so changeState and changeStateOut can call it
        // freely.
        if (currentAddon == null) return;
        Addon a = currentAddon;
        currentAddon = null;
        // Only an addon still selected is recorded; otherwise only the frame and menu are removed.
        if (a.getDataAddon().isSelected()) {
            a.confirm();
            DataAddon d = a.getDataAddon();
            // Built from the data's stored fields plus the actor's current position, size,
            // rotation and original size.
            DataAddon now = new DataAddon(d.isAnimated(), d.getTexturePath(), d.getPosition(), d.getRotation(), d.getWidth(),
                    d.getHeight(), a.getX(), a.getY(), a.getWidth(), a.getHeight(), a.getRotation(), a.getOriginalWidth(),
                    a.getOriginalHeight());
            // A null previous value marks the first confirm, recorded as an add; later confirms
            // pass the undo data saved in the addon.
            changeManager.addToUndoStack(new AddonChangeable(a, a.getDataNail(), a.isFirstTimeConfirm() ? null : a.getUndoDataAddon(), now));
            a.setFirstTimeConfirm(false);
        }
        removeAddonFrame();
        groupMenuAddonEdit.remove();
    }

    public void addonCancel() {
        if (currentAddon == null) return;
        Addon a = currentAddon;
        currentAddon = null;
        // The addon is hidden rather than taken out of its group.
        a.cancel();
        a.setVisible(false);
        removeAddonFrame();
        groupMenuAddonEdit.remove();
    }

    private void removeAddonFrame() {
        if (addonFrame != null) {
            addonFrame.remove();
            addonFrame = null;
        }
    }

    public void showTooManyTattoosInformation(boolean animated) {
        showToast(animated ? "You can add up to 3 animated tattoos." : "You can add up to 3 tattoos.");
    }

    public void showTooManyStickersInformation() {
        showToast("You can add up to " + MAX_STICKERS + " stickers to a nail.");
    }

    public void showTooManyJewelsInformation() {
        showToast("You can add up to " + MAX_JEWELS + " jewels to a nail.");
    }

    // ------------------------------------------------------------------ rings and bracelets

    public void setSelectedFinger(Ring.Type type) {
        // Maps the finger type to its ring by ordinal, the same index used for ringAddonGroups.
        selectedRing = rings[type.ordinal()];
    }

    public boolean isRingWithAddons() {
        // Any child in the selected ring's addon group counts.
        return ringAddonGroups[selectedRing.getType().ordinal()].getChildren().size > 0;
    }

    public void showChangeRingWithAddonsInformation(final JsonTexture jsonTexture) {
        // YES removes the ring's addons and then changes it, both after the dialog is closed.
        showQuestion("Changing the ring removes its addons. Continue?", new Runnable() {
            @Override
            public void run() {
                removeItems(ringAddonGroups[selectedRing.getType().ordinal()]);
                changeRing(jsonTexture);
            }
        });
    }

    public void changeRing(JsonTexture jsonTexture) {
        Ring r = selectedRing;
        // Recorded before the change so it holds the old paths; the new addon texture path is
        // null.
        changeManager.addToUndoStack(new RingChangeable(r, r.getTexturePath(), r.getJsonRingsAddonsPath(), r.getTextureAddonPath(),
                r.getJsonRingGroupPath(), jsonTexture.getTexturePath(), jsonTexture.getJsonRingsAddonsPath(), null,
                jsonTexture.getJsonRingsGroupPath()));
        r.reCreateWithAnimation(jsonTexture.getTexturePath(), jsonTexture.getJsonRingsAddonsPath(), jsonTexture.getJsonRingsGroupPath());
        // With no ring texture, the ring's addon texture is cleared too.
        if (jsonTexture.getTexturePath() == null) r.setTextureAddonPath(null);
        // The columns are rebuilt only when the rings menu is showing.
        if (state == State.STATE_MAIN_RINGS) fillRingColumns(jsonTexture.getJsonRingsGroupPath(), jsonTexture.getJsonRingsAddonsPath());
    }

    public void showChangeBraceletWithAddonsInformation(final JsonTexture jsonTexture) {
        showQuestion("Changing the bracelet removes its addons. Continue?", new Runnable() {
            @Override
            public void run() {
                removeItems(groupBraceletsAddons);
                changeBracelet(jsonTexture);
            }
        });
    }

    public void changeBracelet(JsonTexture jsonTexture) {
        // Like changeRing: the old and new paths are recorded before the bracelet is recreated.
        changeManager.addToUndoStack(new BraceletChangeable(bracelet, bracelet.getTexturePath(), jsonTexture.getTexturePath(),
                bracelet.getJsonBraceletGroupPath(), jsonTexture.getJsonBraceletGroupPath()));
        bracelet.reCreateWithAnimation(jsonTexture.getTexturePath(), jsonTexture.getJsonBraceletGroupPath());
        // A null addon list path gives an empty right column through readList.
        if (state == State.STATE_MAIN_BRACELETS) fillBraceletColumns(jsonTexture.getJsonBraceletGroupPath(), null);
    }

    public void setSelectedRingsAddons(String jsonPath, boolean isInitial) {
        // Stored on the ring, so saveProject keeps the chosen addon list.
        selectedRing.setJsonRingsAddonsPath(jsonPath);
        fillRightColumn(jsonPath, UIExtraVerticalRightButton.Type.RINGS_ADDONS);
    }

    public void setSelectedBraceletsAddons(String jsonPath, boolean isInitial) {
        bracelet.setJsonBraceletAddonsPath(jsonPath);
        fillRightColumn(jsonPath, UIExtraVerticalRightButton.Type.BRACELETS_ADDONS);
    }

    private void removeItems(Group group) {
        // Works on a copy of the children, since remove() changes the child list during the loop.
        for (Actor a : group.getChildren().toArray(Actor.class)) a.remove();
    }

    /**
     * A bracelet 18-23 takes the centre ring slot, and a ring on the centre finger locks those
     * bracelets; both flags follow the current items, whatever changed them.
     */
    private void updateLocks() {
        boolean centreLocked = false;
        // Locked if the bracelet's path equals any of the six listed paths.
        for (String path : LOCKED_BRACELETS) centreLocked |= path.equals(bracelet.getTexturePath());
        // Any texture on the ring at index 1 locks those bracelets.
        boolean braceletsLocked = rings[1].getTexturePath() != null;
        // Preferences are written only when a value changes, since render calls this on every
        // frame.
        if (centreLocked != Tools.getBooleanFromPreferences(PREFS_IS_CENTER_FINGER_LOCKED, false))
            Tools.putBooleanToPreferences(PREFS_IS_CENTER_FINGER_LOCKED, centreLocked);
        if (braceletsLocked != Tools.getBooleanFromPreferences(PREFS_IS_BRACELET_WITH_CENTER_FINGER_LOCKED, false))
            Tools.putBooleanToPreferences(PREFS_IS_BRACELET_WITH_CENTER_FINGER_LOCKED, braceletsLocked);
    }

    // ------------------------------------------------------------------ colours and looks

    /**
     * A colour group without a file opens the colour picker.
     */
    public void setSelectedGroupColors(String jsonPath) {
        if (jsonPath == null) {
            // The picker goes on top of the UI and the state stays as it is.
            stageUI.addActor(colorPicker);
            return;
        }
        selectedGroupPath = jsonPath;
        changeState(State.STATE_MAIN_SELECTED_COLORS);
    }

    public void setSelectedGroupNailColors(String jsonPath) {
        selectedGroupPath = jsonPath;
        changeState(State.STATE_NAIL_SELECTED_COLOR);
    }

    public void setSelectedGroupNailSpray(String jsonPath) {
        selectedGroupPath = jsonPath;
        changeState(State.STATE_NAIL_SELECTED_SPRAY);
    }

    public boolean checkIfAnyNailIsEdited() {
        for (Nail nail : listNails) {
            DataNail d = nail.getDataNail();
            // A nail counts as edited with any brush, any temporary brush or any addon.
            if (!d.getBrushes().isEmpty() || !d.getTempBrushes().isEmpty() || !d.getListAddonsData().isEmpty()) return true;
        }
        return false;
    }

    public void generateChangeNailLookDialog(final JsonTexture jsonTexture) {
        nailLookChange = new Runnable() {
            @Override
            public void run() {
                changeColorAllNails(jsonTexture);
            }
        };
    }

    public void generateChangeNailLookDialog(final JsonNailLooks jsonNailLooks) {
        nailLookChange = new Runnable() {
            @Override
            public void run() {
                changeColorAllNails(jsonNailLooks);
            }
        };
    }

    public void showChangeNailLooksDialog() {
        // Runs the action stored by the last generateChangeNailLookDialog call when YES is chosen.
        showQuestion("Your nails are decorated. Replace the whole look?", nailLookChange);
    }

    public void changeColorAllNails(JsonTexture jsonTexture) {
        // Passes both the colour and the texture; changeAllNails uses the texture only when the
        // colour is null.
        changeAllNails(jsonTexture.getStringColor(), jsonTexture.getTexturePath(), null);
    }

    public void changeColorAllNails(JsonNailLooks l) {
        // A look gives one texture per nail, in thumb-to-little order.
        changeAllNails(null, null, new String[]{l.getNail01(), l.getNail02(), l.getNail03(), l.getNail04(), l.getNail05()});
    }

    private void changeAllNails(String color, String texture, String[] textures) {
        // For each nail, before is copied ahead of the change and after once it is applied; the
        // undo record keeps both copies plus the live objects.
        DataNail[] live = new DataNail[5], before = new DataNail[5], after = new DataNail[5];
        for (int i = 0; i < 5; i++) {
            live[i] = listNails.get(i).getDataNail();
            before[i] = new DataNail(live[i]);
            // A look's per-nail textures come first, then a colour, and only then the single
            // texture.
            if (textures != null) live[i].setStringTexture(textures[i], true);
            else if (color != null) live[i].setColor(Assets.parseColor(color), true);
            else live[i].setStringTexture(texture, true);
            after[i] = new DataNail(live[i]);
        }
        // A single undo entry covers all five nails.
        changeManager.addToUndoStack(new NailsChangeable(before[0], before[1], before[2], before[3], before[4],
                after[0], after[1], after[2], after[3], after[4], live[0], live[1], live[2], live[3], live[4]));
    }

    // ------------------------------------------------------------------ dialogs

    private Skin getDialogSkin() {
        // Loaded on first use from the dialog asset manager's atlas.
        if (dialogSkin == null) {
            dialogSkin = new Skin(Gdx.files.internal(Assets.SKIN_DIALOG),
                    Assets.getTextureAtlas(Assets.getAssetManagerDialogs(), Assets.SKIN_DIALOG_ATLAS));
        }
        return dialogSkin;
    }

    private void hideDialog() {
        if (dialog != null) {
            dialog.hide();
            dialog = null;
        }
    }

    private InputListener closing(final Runnable action) {
        return new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The dialog is hidden before the action runs, so an action that opens a new
                // dialog keeps it open.
                hideDialog();
                if (action != null) action.run();
                // Returning false means this listener takes no further events of the touch;
                // everything is done on touch down.
                return false;
            }
        };
    }

    private void showQuestion(String text, Runnable onYes) {
        // Any open dialog is closed first, so the dialog field always points at the one on screen.
        hideDialog();
        dialog = new CustomInfoDialog("", getDialogSkin()).text(text).button("YES", closing(onYes))
                .button("CANCEL", closing(null)).show(stageUI);
    }

    /**
     * A single OK button that only closes the toast.
     */
    private void showToast(String text) {
        hideDialog();
        dialog = new ToastDialog("", getDialogSkin()).text(text).button("OK", closing(null)).show(stageUI);
    }

    public void showClearDialog() {
        showQuestion("Do you want to clear?", new Runnable() {
            @Override
            public void run() {
                // Clearing loads an empty project and also empties the undo history.
                clearProject();
            }
        });
    }

    // ------------------------------------------------------------------ settings and sharing

    public void setSaveToGallery(boolean isSaveToGallery) {
        // Like the flags below, it is read and reset by runCaptures on the next frame.
        this.isSaveToGallery = isSaveToGallery;
    }

    public void setSaveAsPhoto() {
        isSaveAsPhoto = true;
    }

    public void sharePhotoForFB() {
        isShareFB = true;
    }

    public void shareToPublicGallery() {
        isSharePublicGallery = true;
    }

    private static String timestamp() {
        // Minute precision, twelve digits.
        return new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
    }

    private void capture(String path) {
        FileHandle file = Gdx.files.external(path);
        // Creates the folders so the first capture works on fresh storage.
        file.parent().mkdirs();
        // Saves whatever is in the frame buffer now, which is why runCaptures is called between
        // world and UI drawing.
        ScreenManager.getInstance().getScreenshotPixmap().saveScreenshot(file);
    }

    /**
     * Runs after the world is drawn and before the UI, so pictures hold the design only.
     */
    private void runCaptures() {
        ScreenshotPixmap host = ScreenManager.getInstance().getScreenshotPixmap();
        if (isSaveToGallery) {
            isSaveToGallery = false;
            // The next number is one past the stored one: with 4 stored, the project is named
            // Project5_ plus the timestamp. The new number is stored only after both files are
            // written.
            int number = Tools.getIntegerFromPreferences(PREFS_SAVE_PROJECT_NUMBER, PREFS_DEFAULT_SAVE_PROJECT_NUMBER) + 1;
            String name = "Project" + number + "_" + timestamp();
            String thumbnail = GALLERY_THUMBNAILS_FOLDER + name + ".png";
            capture(thumbnail);
            FileHandle file = Gdx.files.external(GALLERY_JSON_FOLDER + name + ".json");
            file.parent().mkdirs();
            // The project JSON refers to the thumbnail it was saved with.
            file.writeString(json.toJson(saveProject(thumbnail), JsonGalleryData.class), false);
            Tools.putIntegerToPreferences(PREFS_SAVE_PROJECT_NUMBER, number);
            // A rating prompt follows each gallery save.
            new RateDialog(false, stageUI, this).show();
        }
        if (isSaveAsPhoto) {
            isSaveAsPhoto = false;
            String path = GALLERY_PHOTOS_FOLDER + timestamp() + ".png";
            capture(path);
            // The photo is saved under the photos folder and then passed on to the phone gallery.
            host.addPhotoToPhoneGalley(path);
        }
        if (isShareFB) {
            isShareFB = false;
            // A fixed name, so each share overwrites the last temp picture.
            String path = GALLERY_TEMP_FOLDER + "facebook.png";
            capture(path);
            host.sharePhotoForFB(path);
        }
        if (isSharePublicGallery) {
            isSharePublicGallery = false;
            String picture = GALLERY_TEMP_FOLDER + "public.png";
            capture(picture);
            String jsonPath = GALLERY_TEMP_FOLDER + "public.json";
            // No mkdirs is needed here: capture(picture) has just created the same temp folder.
            Gdx.files.external(jsonPath).writeString(json.toJson(saveProject(picture), JsonGalleryData.class), false);
            host.shareToPublicGallery(picture, picture, jsonPath);
        }
    }

    // ------------------------------------------------------------------ save and load

    private static JsonTattooData toJson(Tattoo t) {
        return new JsonTattooData(t.getTexturePath(), t.getOriginalWidth(), t.getOriginalHeight(), t.getRatio(), t.getTempX(),
                t.getTempY(), t.getTempWidth(), t.getTempHeight(), t.getX(), t.getY(), t.getWidth(), t.getHeight(), t.getRotation());
    }

    private static List<JsonTattooData> toJson(Group group) {
        List<JsonTattooData> list = new ArrayList<>();
        // The cast needs every child of the group to be a Tattoo.
        for (Actor a : group.getChildren()) list.add(toJson((Tattoo) a));
        return list;
    }

    private JsonNailData nailJson(int i) {
        JsonNailData data = new JsonNailData(listNails.get(i).getDataNail());
        // The nail type is set from the index, so the saved order 0 to 4 decides each nail's
        // finger.
        data.setNailType(DataNail.NailType.values()[i]);
        return data;
    }

    private JsonGalleryData saveProject(String thumbnailPath) {
        JsonGalleryData g = new JsonGalleryData();
        g.setThumbnailPath(thumbnailPath);
        g.setPrefsCurrentRing01(rings[0].getTexturePath());
        g.setPrefsCurrentJsonRing01AddonsPath(rings[0].getJsonRingsAddonsPath());
        g.setPrefsCurrentRing01AddonPath(rings[0].getTextureAddonPath());
        g.setPrefsCurrentRing01JsonRingGroupPath(rings[0].getJsonRingGroupPath());
        g.setPrefsCurrentRing02(rings[1].getTexturePath());
        g.setPrefsCurrentJsonRing02AddonsPath(rings[1].getJsonRingsAddonsPath());
        g.setPrefsCurrentRing02AddonPath(rings[1].getTextureAddonPath());
        g.setPrefsCurrentRing02JsonRingGroupPath(rings[1].getJsonRingGroupPath());
        g.setPrefsCurrentRing03(rings[2].getTexturePath());
        g.setPrefsCurrentJsonRing03AddonsPath(rings[2].getJsonRingsAddonsPath());
        g.setPrefsCurrentRing03AddonPath(rings[2].getTextureAddonPath());
        g.setPrefsCurrentRing03JsonRingGroupPath(rings[2].getJsonRingGroupPath());
        g.setPrefsCurrentRing04(rings[3].getTexturePath());
        g.setPrefsCurrentJsonRing04AddonsPath(rings[3].getJsonRingsAddonsPath());
        g.setPrefsCurrentRing04AddonPath(rings[3].getTextureAddonPath());
        g.setPrefsCurrentRing04JsonRingGroupPath(rings[3].getJsonRingGroupPath());
        g.setPrefsCurrentBraceletTexturePath(bracelet.getTexturePath());
        g.setPrefsCurrentJsonBraceletAddonsPath(bracelet.getJsonBraceletAddonsPath());
        g.setPrefsCurrentJsonBraceletGroupPath(bracelet.getJsonBraceletGroupPath());
        g.setListTattoos(toJson(groupTattoos));
        g.setListBraceletAddons(toJson(groupBraceletsAddons));
        g.setListRing01Addons(toJson(ringAddonGroups[0]));
        g.setListRing02Addons(toJson(ringAddonGroups[1]));
        g.setListRing03Addons(toJson(ringAddonGroups[2]));
        g.setListRing04Addons(toJson(ringAddonGroups[3]));
        // Skin, mask, glow, background and length come from preferences, and loadProject writes
        // them back there.
        g.setPrefsCurrentSkinHand(prefs.getString(PREFS_CURRENT_SKIN_HAND, PREFS_DEFAULT_SKIN_HAND));
        g.setPrefsCurrentSkinFinger(prefs.getString(PREFS_CURRENT_SKIN_FINGER, PREFS_DEFAULT_SKIN_FINGER));
        g.setPrefsCurrentMask(prefs.getString(PREFS_CURRENT_MASK, PREFS_DEFAULT_MASK));
        g.setPrefsCurrentMaskSmall(prefs.getString(PREFS_CURRENT_MASK_SMALL, PREFS_DEFAULT_MASK_SMALL));
        g.setPrefsCurrentGlow(prefs.getString(PREFS_CURRENT_GLOW, PREFS_DEFAULT_GLOW));
        g.setPrefsCurrentBackground(prefs.getString(PREFS_CURRENT_BACKGROUND, PREFS_DEFAULT_BACKGROUND));
        g.setPrefsCurrentNailLength(prefs.getFloat(PREFS_CURRENT_NAIL_LENGTH, PREFS_DEFAULT_NAIL_LENGTH));
        g.setJsonNailData01(nailJson(0));
        g.setJsonNailData02(nailJson(1));
        g.setJsonNailData03(nailJson(2));
        g.setJsonNailData04(nailJson(3));
        g.setJsonNailData05(nailJson(4));
        return g;
    }

    private void clearProject() {
        // An empty JsonGalleryData stands for the cleared design.
        loadProject(new JsonGalleryData());
    }

    private void loadTattoos(Group group, List<JsonTattooData> list, Tattoo.Type type) {
        // The group is emptied before the saved items are recreated, so loading never adds to old
        // items.
        group.clearChildren();
        for (JsonTattooData d : list) {
            Tattoo t = new Tattoo(this, d.getTexturePath(), true, type, null);
            t.setValues(d.getOriginalWidth(), d.getOriginalHeight(), d.getRatio(), d.getTempX(), d.getTempY(), d.getTempWidth(),
                    d.getTempHeight(), d.getX(), d.getY(), d.getWidth(), d.getHeight(), d.getRotation());
            group.addActor(t);
        }
    }

    private void loadRing(int i, String texture, String addonsPath, String addon, String groupPath, List<JsonTattooData> addons) {
        // Unlike changeRing, the ring is recreated without animation and nothing is recorded for
        // undo.
        rings[i].reCreate(texture, addonsPath, groupPath);
        rings[i].setTextureAddonPath(addon);
        loadTattoos(ringAddonGroups[i], addons, Tattoo.Type.RING_ADDON);
    }

    /**
     * Puts the whole design of g on the screen; an empty JsonGalleryData is the cleared design.
     */
    private void loadProject(JsonGalleryData g) {
        // Leaves the nail view first, so no nail addon group stays on the nail stage.
        if (isNailView) leaveNailView();
        // Open edit sessions are dropped without confirming, so nothing from them reaches the undo
        // stack.
        currentTattoo = null;
        currentAddon = null;
        removeTattooFrame();
        removeAddonFrame();
        loadRing(0, g.getPrefsCurrentRing01(), g.getPrefsCurrentJsonRing01AddonsPath(), g.getPrefsCurrentRing01AddonPath(),
                g.getPrefsCurrentRing01JsonRingGroupPath(), g.getListRing01Addons());
        loadRing(1, g.getPrefsCurrentRing02(), g.getPrefsCurrentJsonRing02AddonsPath(), g.getPrefsCurrentRing02AddonPath(),
                g.getPrefsCurrentRing02JsonRingGroupPath(), g.getListRing02Addons());
        loadRing(2, g.getPrefsCurrentRing03(), g.getPrefsCurrentJsonRing03AddonsPath(), g.getPrefsCurrentRing03AddonPath(),
                g.getPrefsCurrentRing03JsonRingGroupPath(), g.getListRing03Addons());
        loadRing(3, g.getPrefsCurrentRing04(), g.getPrefsCurrentJsonRing04AddonsPath(), g.getPrefsCurrentRing04AddonPath(),
                g.getPrefsCurrentRing04JsonRingGroupPath(), g.getListRing04Addons());
        bracelet.reCreate(g.getPrefsCurrentBraceletTexturePath(), g.getPrefsCurrentJsonBraceletGroupPath());
        bracelet.setJsonBraceletAddonsPath(g.getPrefsCurrentJsonBraceletAddonsPath());
        loadTattoos(groupBraceletsAddons, g.getListBraceletAddons(), Tattoo.Type.BRACELET_ADDON);
        loadTattoos(groupTattoos, g.getListTattoos(), Tattoo.Type.TATTOO);
        prefs.putString(PREFS_CURRENT_SKIN_HAND, g.getPrefsCurrentSkinHand());
        prefs.putString(PREFS_CURRENT_SKIN_FINGER, g.getPrefsCurrentSkinFinger());
        prefs.putString(PREFS_CURRENT_MASK, g.getPrefsCurrentMask());
        prefs.putString(PREFS_CURRENT_MASK_SMALL, g.getPrefsCurrentMaskSmall());
        prefs.putString(PREFS_CURRENT_GLOW, g.getPrefsCurrentGlow());
        prefs.putString(PREFS_CURRENT_BACKGROUND, g.getPrefsCurrentBackground());
        prefs.putFloat(PREFS_CURRENT_NAIL_LENGTH, g.getPrefsCurrentNailLength());
        // Written to disk at once so the other readers of these preferences see the loaded design.
        prefs.flush();
        // Keeps the length bar in step with the loaded nail length.
        lengthBar.setProgress(g.getPrefsCurrentNailLength(), false);
        JsonNailData[] nails = {g.getJsonNailData01(), g.getJsonNailData02(), g.getJsonNailData03(), g.getJsonNailData04(),
                g.getJsonNailData05()};
        for (int i = 0; i < 5; i++) {
            DataNail d = listNails.get(i).getDataNail();
            // Each nail's addon group is emptied, its data reloaded, then one Addon is built per
            // saved entry.
            nailAddonGroups[i].clearChildren();
            d.reload(nails[i]);
            for (JsonAddonData a : nails[i].getListJsonAddonsData()) nailAddonGroups[i].addActor(new Addon(this, d, a));
        }
        // Cleared after loading, so undo can't step back past the loaded design.
        changeManager.clear();
        // The lock flags are updated for the loaded ring and bracelet.
        updateLocks();
        // The menu is rebuilt in the hand view.
        changeState(State.STATE_MAIN_NONE);
    }

    // ------------------------------------------------------------------ Screen

    @Override
    public void show() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        // The back key is caught so render can pass it to back().
        Gdx.input.setCatchBackKey(true);
        String path = Tools.getStringFromPreferences(PREFS_LOADED_PROJECT_JSON, PREFS_DEFAULT_NULL);
        // A stored path whose file is gone is ignored, and the current design stays.
        if (path != null && Gdx.files.external(path).exists()) {
            loadProject(json.fromJson(JsonGalleryData.class, Gdx.files.external(path)));
        }
    }

    /**
     * A nail whose picture is out of date is drawn once through NailEdit off screen, so the hand
     * shows its brushes and addons.
     */
    private void regenerateHandNails() {
        for (Nail nail : listNails) {
            DataNail d = nail.getDataNail();
            boolean animated = false;
            // A nail with any animated addon gets two animation frames, otherwise one.
            for (DataAddon a : d.getListAddonsData()) animated |= a.isAnimated();
            d.setFramesAnimations(animated ? 2 : 1);
        }
        // In the nail view NailEdit is busy with the open nail, so nothing is rebuilt.
        if (isNailView) return;
        for (Nail nail : listNails) {
            DataNail d = nail.getDataNail();
            // Only the first stale nail is drawn, then the method returns: with five stale nails,
            // the hand is complete after five frames.
            if (d.getTextureAtlas() == null || d.isNeedToReDrawNailTexture()) {
                // A nail with no atlas is marked for redrawing too, so NailEdit rebuilds it.
                if (!d.isNeedToReDrawNailTexture()) d.needToReDrawNailTexture();
                nailEdit.setDataNail(d);
                stageNailEdit.draw();
                return;
            }
        }
    }

    @Override
    public void render(float delta) {
        // Tweens move before anything is drawn, so this frame shows their new values.
        tweenManager.update(delta);
        regenerateHandNails();
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Only the active world is updated and drawn; the other one is paused.
        Stage world = isNailView ? stageNailEdit : stageNails;
        world.act(delta);
        world.draw();
        // Runs after the world and before the UI, so captured pictures hold no buttons.
        runCaptures();
        if (!isPreview) {
            Group row1 = isNailView ? row1Nail : row1Hand;
            // Each arrow shows when a button in its row sticks out on that side.
            arrows[UIArrow.Type.MAIN_LEFT.ordinal()].setVisible(overflows(row1, true));
            arrows[UIArrow.Type.MAIN_RIGHT.ordinal()].setVisible(overflows(row1, false));
            arrows[UIArrow.Type.EXTRA_LEFT.ordinal()].setVisible(overflows(row2, true));
            arrows[UIArrow.Type.EXTRA_RIGHT.ordinal()].setVisible(overflows(row2, false));
            // The size preview shows only while the user is touching a visible brush bar.
            brushSize.setVisible(brushBar.isVisible() && brushBar.isTouched());
            brushSize.setBrushSize(getBrushSize());
            // Checked on every frame, so the locks follow any change, including undo and redo.
            updateLocks();
        }
        stageUI.act(delta);
        stageUI.draw();
        // Both the Android back key and Escape lead to back().
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) back();
    }

    private static boolean overflows(Group row, boolean left) {
        if (!row.isVisible()) return false;
        for (Actor a : row.getChildren()) {
            // A 1-unit tolerance keeps rounding from showing an arrow for a row that only just
            // fits.
            if (left ? a.getX() < -1f : a.getX() + a.getWidth() > WIDTH + 1f) return true;
        }
        return false;
    }

    /**
     * Back undoes one level at a time: preview exits, then an open dialog closes, then the nail
     * view is left, then an open menu or picker closes, and only in the bare hand view does the
     * exit ad show.
     */
    private void back() {
        if (isPreview) {
            Gdx.app.exit();
        } else if (dialog != null) {
            hideDialog();
        } else if (isNailView) {
            changeStateOut(State.STATE_MAIN_NONE);
        } else if (colorPicker.getStage() != null || state != State.STATE_MAIN_NONE) {
            changeState(State.STATE_MAIN_NONE);
        } else {
            ScreenManager.getInstance().getScreenshotPixmap().showAdsOnExit();
        }
    }

    @Override
    public void resize(int width, int height) {
        // True centres each camera on its world after the window size changes.
        stageNails.getViewport().update(width, height, true);
        stageNailEdit.getViewport().update(width, height, true);
        stageUI.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    /**
     * Generated nail pictures are not managed by libGDX; after a lost context they are made again.
     */
    @Override
    public void resume() {
        // Every nail is marked, so regenerateHandNails rebuilds them one per frame.
        for (Nail nail : listNails) nail.getDataNail().needToReDrawNailTexture();
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The nails are marked for redrawing before the stages are disposed.
        for (Nail nail : listNails) nail.getDataNail().needToReDrawNailTexture();
        stageNails.dispose();
        stageNailEdit.dispose();
        stageUI.dispose();
        sr.dispose();
        if (dialogSkin != null) dialogSkin.dispose();
    }
}
