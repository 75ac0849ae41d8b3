/*
 * Toolbar button actor whose single UIMainButtonType decides both the icon it paints and what a
 * tap does. The constructor places it once in a bottom row by slot index. After that it keeps no
 * state of its own, so each draw re-reads MainScreen's current state, or its change manager's
 * undo/redo availability, to pick the icon and decide whether to lay the selection overlay on top.
 * touchDown plays a press tween through the screen's tween manager, then either runs a one-shot
 * action (share, undo, redo) or toggles MainScreen between a tool state and its toolbar's NONE
 * state, logging the click when a tool opens.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.screen.ScreenManager;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

/**
 * Every visual and behavioural decision is recomputed from MainScreen on each draw or tap, so the
 * button never shows a stale highlight when the state is changed elsewhere.
 */
public class UIMainButton extends Actor {

    /**
     * Values up to MAIN_TATTOO belong to the main toolbar and toggle against STATE_MAIN_NONE,
     * while NAIL_COLOR onward toggle against STATE_NAIL_NONE. MAIN_PUBLIC_GALLERY, UNDO and REDO
     * are one-shot actions with no selected state.
     */
    public static enum UIMainButtonType {
        MAIN_PUBLIC_GALLERY, // main
        MAIN_SETTINGS,
        UNDO,
        REDO,
        MAIN_SKIN,
        MAIN_SHAPE, // main
        MAIN_BACKGROUND,
        MAIN_NAIL_LOOKS,
        MAIN_COLOR,
        MAIN_RINGS,
        MAIN_BRACELETS,
        MAIN_TATTOO,
        NAIL_COLOR, // nail
        NAIL_SPRAY,
        NAIL_PATTERNS,
        NAIL_STICKERS,
        NAIL_JEWELS
    }
    /**
     * Fixed for the actor's life, and it selects both the icon in draw and the action in
     * touchDown.
     */
    private UIMainButtonType uiMainButtonType;
    /**
     * Source of the current state, change manager and tween manager. The button reads it every
     * frame and writes to it through changeState, shareToPublicGallery and the change manager.
     */
    private MainScreen mainScreen;

    /**
     * i is the zero-based slot in the row: x is i times the skin icon's width and y is 0. For a
     * 128-px-wide texture, i = 3 gives x = 384 and a width of 128. drawIcon stretches every icon
     * to these bounds, so the skin texture alone sets the size for all types.
     */
    public UIMainButton(MainScreen mainScreen, UIMainButtonType uiMainButtonType, int i) {
        this.mainScreen = mainScreen;
        this.uiMainButtonType = uiMainButtonType;

        setBounds(Assets.getTexture("ui/button01_skin.png").getWidth() * i,
                0, Assets.getTexture("ui/button01_skin.png").getWidth(),
                Assets.getTexture("ui/button01_skin.png").getHeight());
    }

    /**
     * Stretches the whole texture (source rect from 0,0 to its full size, no flip) to the actor's
     * bounds with the origin at the centre. Any scale or rotation set on the actor therefore
     * pivots around the button's middle rather than its bottom-left corner.
     */
    private void drawIcon(Batch batch, String texturePath) {
        batch.draw(Assets.getTexture(texturePath),
                getX(), getY(),
                getWidth() / 2, getHeight() / 2,
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0,
                Assets.getTexture(texturePath).getWidth(),
                Assets.getTexture(texturePath).getHeight(),
                false, false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The icon is drawn first and button_selected01 on top, so the overlay must stay after the
        // icon to remain visible. A button counts as selected when MainScreen's state equals its
        // tool state.
        switch (uiMainButtonType) {
            case MAIN_PUBLIC_GALLERY:
                drawIcon(batch, "ui/button01_public_gallery.png");
                break;
            case MAIN_SETTINGS:
                drawIcon(batch, "ui/button01_settings.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SETTINGS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case UNDO:
                // Undo and redo show availability rather than selection: the inactive texture
                // appears when the change manager reports nothing to undo or redo.
                if (mainScreen.getChangeManager().isUndoAvailable()) {
                    drawIcon(batch, "ui/button01_undo.png");
                } else {
                    drawIcon(batch, "ui/button01_undo_inactive.png");
                }
                break;
            case REDO:
                if (mainScreen.getChangeManager().isRedoAvailable()) {
                    drawIcon(batch, "ui/button01_redo.png");
                } else {
                    drawIcon(batch, "ui/button01_redo_inactive.png");
                }
                break;
            case MAIN_SKIN:
                drawIcon(batch, "ui/button01_skin.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SKIN)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_SHAPE:
                drawIcon(batch, "ui/button01_shape.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SHAPE)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_BACKGROUND:
                drawIcon(batch, "ui/button01_background.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_BACKGROUND)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_NAIL_LOOKS:
                drawIcon(batch, "ui/button01_nail_looks.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_NAIL_LOOKS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_COLOR:
                drawIcon(batch, "ui/button01_color.png");
                // Highlighted in two states, but touchDown only compares with STATE_MAIN_COLOR. A
                // tap while in STATE_MAIN_SELECTED_COLORS therefore switches to STATE_MAIN_COLOR
                // instead of closing to STATE_MAIN_NONE.
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_COLOR)
                        || mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SELECTED_COLORS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_RINGS:
                drawIcon(batch, "ui/button01_rings.png");
                // Lit only while a finger is being chosen. Once a finger is picked in
                // UIThirdRowButton the state becomes STATE_MAIN_RINGS, which this check does not
                // match, so the overlay disappears.
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SELECT_FINGER_RINGS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_BRACELETS:
                drawIcon(batch, "ui/button01_bracelets.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_BRACELETS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case MAIN_TATTOO:
                drawIcon(batch, "ui/button01_tattoo.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_MAIN_TATTOO)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_COLOR:
                drawIcon(batch, "ui/button02_color.png");
                // Same two-state highlight as MAIN_COLOR: in STATE_NAIL_SELECTED_COLOR a tap moves
                // to STATE_NAIL_COLOR rather than STATE_NAIL_NONE. NAIL_SPRAY behaves the same way
                // with STATE_NAIL_SELECTED_SPRAY.
                if (mainScreen.getState().equals(MainScreen.State.STATE_NAIL_COLOR)
                        || mainScreen.getState().equals(MainScreen.State.STATE_NAIL_SELECTED_COLOR)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_SPRAY:
                drawIcon(batch, "ui/button02_spray.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_NAIL_SPRAY)
                        || mainScreen.getState().equals(MainScreen.State.STATE_NAIL_SELECTED_SPRAY)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_PATTERNS:
                drawIcon(batch, "ui/button02_patterns.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_NAIL_PATTERNS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_STICKERS:
                drawIcon(batch, "ui/button02_stickers.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_NAIL_STICKERS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_JEWELS:
                drawIcon(batch, "ui/button02_jewels.png");
                if (mainScreen.getState().equals(MainScreen.State.STATE_NAIL_JEWELS)) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            default:
        }
    }

    /**
     * Adds nothing to Actor's behaviour; scene2d calls this hook after setPosition or setBounds
     * changes x or y.
     */
    @Override
    protected void positionChanged() {
        super.positionChanged();
    }

    /**
     * This is a plain public method, not a scene2d listener, so it acts only when another object
     * calls it. The press animation starts before the switch, so every type animates, even undo or
     * redo with nothing to do.
     */
    public void touchDown() {
        TweenManagerTools.animateTouchButton(mainScreen.getTweenManager(), this);
        // Tool buttons toggle: tapping the button whose state is active returns to the toolbar's
        // NONE state, otherwise it enters that tool's state. Only the opening branch logs the
        // click; closing is not logged.
        switch (uiMainButtonType) {
            case MAIN_PUBLIC_GALLERY: // main
                // Logs before sharing, so the click is recorded even if shareToPublicGallery then
                // throws.
                ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: share to public gallery");
                mainScreen.shareToPublicGallery();
                break;
            case MAIN_SETTINGS:
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SETTINGS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: settings");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_SETTINGS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case UNDO:
                // Called whatever isUndoAvailable returns. Neither this method nor REDO below
                // checks availability; draw only changes the icon.
                mainScreen.getChangeManager().undo();
                break;
            case REDO:
                mainScreen.getChangeManager().redo();
                break;
            case MAIN_SKIN:
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SKIN)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: skin color");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_SKIN);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_SHAPE: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SHAPE)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: shape");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_SHAPE);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_BACKGROUND: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_BACKGROUND)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: backgrounds");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_BACKGROUND);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_NAIL_LOOKS: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_NAIL_LOOKS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: nails patterns");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NAIL_LOOKS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_COLOR: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_COLOR)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: nails colors");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_COLOR);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_RINGS: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_SELECT_FINGER_RINGS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: rings");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_SELECT_FINGER_RINGS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_BRACELETS: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_BRACELETS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: bracelets");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_BRACELETS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            case MAIN_TATTOO: // main
                if (!mainScreen.getState().equals(MainScreen.State.STATE_MAIN_TATTOO)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logMainToolbarEvent("Main toolbar click: tattoos");
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_TATTOO);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                break;
            // Nail buttons close to STATE_NAIL_NONE rather than STATE_MAIN_NONE, so tapping an
            // open nail tool again keeps the state within the nail group.
            case NAIL_COLOR: // nail
                if (!mainScreen.getState().equals(MainScreen.State.STATE_NAIL_COLOR)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logNailToolbarEvent("Nail toolbar click: colors");
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_COLOR);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_NONE);
                }
                break;
            case NAIL_SPRAY: // nail
                if (!mainScreen.getState().equals(MainScreen.State.STATE_NAIL_SPRAY)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logNailToolbarEvent("Nail toolbar click: spray");
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_SPRAY);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_NONE);
                }
                break;
            case NAIL_PATTERNS: // nail
                if (!mainScreen.getState().equals(MainScreen.State.STATE_NAIL_PATTERNS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logNailToolbarEvent("Nail toolbar click: textures");
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_PATTERNS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_NONE);
                }
                break;
            case NAIL_STICKERS: // nail
                if (!mainScreen.getState().equals(MainScreen.State.STATE_NAIL_STICKERS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logNailToolbarEvent("Nail toolbar click: addons");
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_STICKERS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_NONE);
                }
                break;
            case NAIL_JEWELS: // nail
                if (!mainScreen.getState().equals(MainScreen.State.STATE_NAIL_JEWELS)) {
                    ScreenManager.getInstance().getScreenshotPixmap().logNailToolbarEvent("Nail toolbar click: animated addons");
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_JEWELS);
                } else {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_NONE);
                }
                break;
            default:
        }
    }

}
