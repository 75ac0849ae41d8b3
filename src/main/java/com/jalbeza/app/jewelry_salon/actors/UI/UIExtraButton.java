/*
 * Draws one option button in a row of icons and applies that option when the button is pressed.
 * Each button is bound to one JSON asset entry and one UIExtraButtonType. The constructor chosen
 * by the entry's class stores that entry and places the actor one icon width per row step. draw
 * switches on the type to paint a texture, a two-frame atlas animation or a filled colour swatch,
 * then adds the selection overlay when the entry matches the current preferences or MainScreen
 * state. touchDown switches on the same type to write preferences, push undo entries or hand the
 * entry to MainScreen, while act advances the clock that animated icons read.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.actors.nail_view.Addon;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonBackground;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonColors;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonNailLooks;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonShapes;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonSkins;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonTexture;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.BackgroundChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.ShapeChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.SkinChangeable;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.nail_view.NailChangeable;

public class UIExtraButton extends Actor implements ConstGdx {

    // Types of button
    public enum UIExtraButtonType {
        /**
         * The type decides which data field draw and touchDown read, so each constant must be
         * paired with the constructor that sets that field: SKINS with JsonSkins, SHAPES with
         * JsonShapes, BACKGROUNDS with JsonBackground, COLORS, NAIL_COLORS and NAIL_SPRAY with
         * JsonColors, NAIL_LOOKS with JsonNailLooks, and every other constant with JsonTexture.
         */
        SKINS,
        SHAPES,
        BACKGROUNDS,
        COLORS,
        SELECTED_COLORS,
        NAIL_LOOKS,
        RINGS,
        BRACELETS,
        TATTOOS,
        NAIL_COLORS,
        NAIL_SELECTED_COLORS,
        NAIL_SPRAY,
        NAIL_SELECTED_SPRAYS,
        NAIL_TEXTURES,
        NAIL_STICKERS,
        NAIL_JEWELS
    }

    // Data sources, one per button type
    private JsonSkins jsonSkins;
    /**
     * Only the field matching the constructor used is assigned; the others stay null, since
     * nothing here sets them later.
     */
    private JsonShapes jsonShapes;
    private JsonBackground jsonBackground;
    private JsonColors jsonColors;
    private JsonTexture jsonTexture;
    private JsonNailLooks jsonNailLooks;

    // LOCAL
    private UIExtraButtonType uiExtraButtonType;
    /**
     * The screen whose nails, ring, bracelet, brush selection, change manager and tween manager
     * are read while drawing and changed on press.
     */
    private MainScreen mainScreen;
    /**
     * Used only by drawIconFromColor, which sets its projection on every call before drawing.
     */
    private ShapeRenderer shapeRenderer;

    /**
     * Seconds summed in act; drawIcon takes it modulo two frame times to pick an atlas frame.
     */
    private float elapsedTime;

    /**
     * Setup common to every constructor; each constructor then stores its own data entry and sets
     * the bounds.
     */
    private void init(final MainScreen mainScreen, final UIExtraButtonType uiExtraButtonType, ShapeRenderer shapeRenderer) {
        this.mainScreen = mainScreen;
        this.uiExtraButtonType = uiExtraButtonType;
        this.shapeRenderer = shapeRenderer;
    }

    /**
     * Width and height come from icon_clear.png, y is fixed at 139, and x steps one icon width per
     * row: with a 100-pixel icon, row 3 puts the button at x 300. The JsonShapes and JsonColors
     * constructors lay out the same way.
     */
    public UIExtraButton(final MainScreen mainScreen, ShapeRenderer shapeRenderer, final UIExtraButtonType uiExtraButtonType, int row, JsonSkins jsonSkins) {
        init(mainScreen, uiExtraButtonType, shapeRenderer);
        this.jsonSkins = jsonSkins;

        setBounds(Assets.getTexture("icon_clear.png").getWidth() * row, 139,
                Assets.getTexture("icon_clear.png").getWidth(),
                Assets.getTexture("icon_clear.png").getHeight());
    }

    public UIExtraButton(final MainScreen mainScreen, ShapeRenderer shapeRenderer, final UIExtraButtonType uiExtraButtonType, int row, JsonShapes jsonShapes) {
        init(mainScreen, uiExtraButtonType, shapeRenderer);
        this.jsonShapes = jsonShapes;

        setBounds(Assets.getTexture("icon_clear.png").getWidth() * row, 139,
                Assets.getTexture("icon_clear.png").getWidth(),
                Assets.getTexture("icon_clear.png").getHeight());
    }

    public UIExtraButton(final MainScreen mainScreen, ShapeRenderer shapeRenderer, final UIExtraButtonType uiExtraButtonType, int row, JsonColors jsonColors) {
        init(mainScreen, uiExtraButtonType, shapeRenderer);
        this.jsonColors = jsonColors;

        setBounds(Assets.getTexture("icon_clear.png").getWidth() * row, 139,
                Assets.getTexture("icon_clear.png").getWidth(),
                Assets.getTexture("icon_clear.png").getHeight());
    }

    /**
     * Here the caller supplies the y position through column. An atlas button, a path containing
     * .pack, is sized from the atlas's first region, so the other frames are drawn stretched into
     * that size. Any other path, or a null path, falls back to the icon_clear.png size.
     */
    public UIExtraButton(final MainScreen mainScreen, ShapeRenderer shapeRenderer, final UIExtraButtonType uiExtraButtonType, int row, int column, JsonTexture jsonTexture) {
        init(mainScreen, uiExtraButtonType, shapeRenderer);
        this.jsonTexture = jsonTexture;

        // The null check runs first so that a colour-only entry with no button path reaches the
        // fallback instead of throwing.
        if (jsonTexture.getButton() != null && jsonTexture.getButton().contains(".pack")) {
            setBounds(Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionWidth() * row, column,
                    Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionWidth(),
                    Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionHeight());
        } else {
            setBounds(Assets.getTexture("icon_clear.png").getWidth() * row, column,
                    Assets.getTexture("icon_clear.png").getWidth(),
                    Assets.getTexture("icon_clear.png").getHeight());
        }
    }

    /**
     * Size and row step come from the look's own button texture rather than icon_clear.png; the
     * JsonBackground constructor below does the same with its button.
     */
    public UIExtraButton(final MainScreen mainScreen, ShapeRenderer shapeRenderer, final UIExtraButtonType uiExtraButtonType, int row, JsonNailLooks jsonNailLooks) {
        init(mainScreen, uiExtraButtonType, shapeRenderer);
        this.jsonNailLooks = jsonNailLooks;

        setBounds(Assets.getTexture(jsonNailLooks.getButton()).getWidth() * row, 139,
                Assets.getTexture(jsonNailLooks.getButton()).getWidth(),
                Assets.getTexture(jsonNailLooks.getButton()).getHeight());
    }

    public UIExtraButton(final MainScreen mainScreen, ShapeRenderer shapeRenderer, final UIExtraButtonType uiExtraButtonType, int row, JsonBackground jsonBackground) {
        init(mainScreen, uiExtraButtonType, shapeRenderer);
        this.jsonBackground = jsonBackground;

        setBounds(Assets.getTexture(jsonBackground.getButton()).getWidth() * row, 139,
                Assets.getTexture(jsonBackground.getButton()).getWidth(),
                Assets.getTexture(jsonBackground.getButton()).getHeight());
    }

    /**
     * Draws a texture path within the actor's bounds, with the origin at the centre so scale and
     * rotation turn around the middle. A path without .pack is loaded as one texture and drawn
     * whole, with a source rectangle from 0,0 to its own size. A .pack path is drawn from the
     * atlas as a two-frame animation.
     */
    private void drawIcon(Batch batch, String buttonTexture) {
        // With frame time T, a value of elapsedTime modulo 2T above T selects region 0 and any
        // value up to T selects region 1. If T were 0.5, elapsed 0.3 would show region 1 and
        // elapsed 0.7 region 0, so region 1 leads each cycle.
        if (!buttonTexture.contains(".pack")) {
            batch.draw(Assets.getTexture(buttonTexture),
                    getX(), getY(),
                    getWidth() / 2, getHeight() / 2,
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation(),
                    0, 0,
                    Assets.getTexture(buttonTexture).getWidth(), Assets.getTexture(buttonTexture).getHeight(),
                    false, false);
        } else {
            // Animated button: alternate between the first two atlas frames
            batch.draw(Assets.getTextureAtlas(buttonTexture).getRegions().get(elapsedTime % (2 * ANIMATION_FRAME_TIME_ICONS) > ANIMATION_FRAME_TIME_ICONS ? 0 : 1),
                    getX(), getY(),
                    getWidth() / 2, getHeight() / 2,
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(),
                    getRotation());
        }
    }

    /**
     * Paints a colour swatch. The batch is ended so the ShapeRenderer can fill a circle, then
     * restarted, and icon_clear.png is drawn over the circle as its frame. The method expects an
     * open batch and an actor already on a stage.
     */
    private void drawIconFromColor(Batch batch, String color) {
        batch.end();
        // Taking the projection from the stage camera puts the circle in the same coordinates as
        // the frame drawn by the batch.
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(Assets.parseColor(color));
        // Centre and radius use the unscaled icon_clear.png width for both axes, and only the
        // radius is multiplied by scaleX: a 100-pixel icon at scale 1 gives a centre 50 pixels in
        // from the actor's corner and a radius of 34.
        shapeRenderer.circle(getX() + Assets.getTexture("icon_clear.png").getWidth() / 2,
                getY() + Assets.getTexture("icon_clear.png").getWidth() / 2,
                Assets.getTexture("icon_clear.png").getWidth() * 0.34f * getScaleX());

        shapeRenderer.end();

        // Restarting the batch before the frame is drawn leaves the batch open, as the caller had
        // it.
        batch.begin();
        batch.draw(Assets.getTexture("icon_clear.png"),
                getX(), getY(),
                getWidth() / 2, getHeight() / 2,
                getWidth(), getHeight(),
                getScaleX(), getScaleY(),
                getRotation(),
                0, 0, Assets.getTexture("icon_clear.png").getWidth(), Assets.getTexture("icon_clear.png").getHeight(),
                false, false);
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs after the base actions, so animated icons advance by the frame delta on each act
        // call.
        elapsedTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Each branch paints the icon first, then draws ui/button_selected01.png over it with the
        // same bounds when the entry matches the current choice.
        switch (uiExtraButtonType) {
            case SKINS:
                drawIcon(batch, jsonSkins.getButtonPath());
                // The current skin is read with the same default that touchDown falls back on, so
                // with no stored value the entry whose hand texture equals that default shows as
                // selected.
                if (Tools.getStringFromPreferences("prefsCurrentSkinHand", "skins/reka_kolor_03.png").equals(jsonSkins.getTexturePathHand()))
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            case SHAPES:
                drawIcon(batch, jsonShapes.getButtonPath());
                // Only the mask path is compared; the small mask and glow paths saved alongside it
                // play no part in selection.
                if (Tools.getStringFromPreferences("prefsCurrentMask", "shapes/maska_round.png").equals(jsonShapes.getTexturePathMask()))
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            case BACKGROUNDS:
                drawIcon(batch, jsonBackground.getButton());
                if (Tools.getStringFromPreferences("prefsCurrentBackground", "backgrounds/tlo_08.jpg").equals(jsonBackground.getBackground()))
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            // Group buttons, meaning COLORS, NAIL_COLORS and NAIL_SPRAY, only paint their icon and
            // never get the selection overlay.
            case COLORS:
                drawIcon(batch, jsonColors.getButton());
                break;
            case SELECTED_COLORS:
                // An entry with a colour string is drawn as a swatch; otherwise its button texture
                // is drawn, and an entry with neither draws nothing.
                if (jsonTexture.getStringColor() != null) {
                    drawIconFromColor(batch, jsonTexture.getStringColor());
                    // Selected only when all five nails, indices 0 to 4, carry a colour equal to
                    // this entry's, so the list must hold at least five nails. Color.toString
                    // gives eight lowercase hex digits RRGGBBAA, and substring(0, 6) drops the
                    // alpha: entry #FF8800, lowercased, matches a nail colour that prints as
                    // ff8800ff.
                    if (mainScreen.getListNails().get(0).getDataNail().getColor() != null &&
                            jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getListNails().get(0).getDataNail().getColor().toString().substring(0, 6))
                            && mainScreen.getListNails().get(1).getDataNail().getColor() != null &&
                            jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getListNails().get(1).getDataNail().getColor().toString().substring(0, 6))
                            && mainScreen.getListNails().get(2).getDataNail().getColor() != null &&
                            jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getListNails().get(2).getDataNail().getColor().toString().substring(0, 6))
                            && mainScreen.getListNails().get(3).getDataNail().getColor() != null &&
                            jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getListNails().get(3).getDataNail().getColor().toString().substring(0, 6))
                            && mainScreen.getListNails().get(4).getDataNail().getColor() != null &&
                            jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getListNails().get(4).getDataNail().getColor().toString().substring(0, 6)))
                        drawIcon(batch, "ui/button_selected01.png");
                } else if (jsonTexture.getButton() != null) {
                    drawIcon(batch, jsonTexture.getButton());
                    // A texture entry is selected only when all five nails hold exactly this
                    // texture path.
                    if (jsonTexture.getTexturePath() != null && mainScreen.getListNails().get(0).getDataNail().getStringTexture() != null && jsonTexture.getTexturePath().equals(mainScreen.getListNails().get(0).getDataNail().getStringTexture())
                            && jsonTexture.getTexturePath() != null && mainScreen.getListNails().get(1).getDataNail().getStringTexture() != null && jsonTexture.getTexturePath().equals(mainScreen.getListNails().get(1).getDataNail().getStringTexture())
                            && jsonTexture.getTexturePath() != null && mainScreen.getListNails().get(2).getDataNail().getStringTexture() != null && jsonTexture.getTexturePath().equals(mainScreen.getListNails().get(2).getDataNail().getStringTexture())
                            && jsonTexture.getTexturePath() != null && mainScreen.getListNails().get(3).getDataNail().getStringTexture() != null && jsonTexture.getTexturePath().equals(mainScreen.getListNails().get(3).getDataNail().getStringTexture())
                            && jsonTexture.getTexturePath() != null && mainScreen.getListNails().get(4).getDataNail().getStringTexture() != null && jsonTexture.getTexturePath().equals(mainScreen.getListNails().get(4).getDataNail().getStringTexture()))
                        drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_LOOKS:
                drawIcon(batch, jsonNailLooks.getButton());
                // A look is selected only when each nail holds that look's texture for its finger,
                // Nail01 for index 0 through Nail05 for index 4.
                if (mainScreen.getListNails().get(0).getDataNail().getStringTexture() != null && jsonNailLooks.getNail01().equals(mainScreen.getListNails().get(0).getDataNail().getStringTexture())
                        && mainScreen.getListNails().get(1).getDataNail().getStringTexture() != null && jsonNailLooks.getNail02().equals(mainScreen.getListNails().get(1).getDataNail().getStringTexture())
                        && mainScreen.getListNails().get(2).getDataNail().getStringTexture() != null && jsonNailLooks.getNail03().equals(mainScreen.getListNails().get(2).getDataNail().getStringTexture())
                        && mainScreen.getListNails().get(3).getDataNail().getStringTexture() != null && jsonNailLooks.getNail04().equals(mainScreen.getListNails().get(3).getDataNail().getStringTexture())
                        && mainScreen.getListNails().get(4).getDataNail().getStringTexture() != null && jsonNailLooks.getNail05().equals(mainScreen.getListNails().get(4).getDataNail().getStringTexture()))
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            case RINGS:
                drawIcon(batch, jsonTexture.getButton());

                // The four ring types share one rule. When the selected ring has a texture, the
                // button with an equal path is selected. When it has none, the button whose own
                // texture path is null is selected instead. Any other type value leaves every
                // button unselected.
                switch (mainScreen.getSelectedRing().getType()) {
                    case TYPE01:
                        if (mainScreen.getSelectedRing().getTexturePath() != null) {
                            if (mainScreen.getSelectedRing().getTexturePath().equals(jsonTexture.getTexturePath()))
                                drawIcon(batch, "ui/button_selected01.png");
                        } else if (jsonTexture.getTexturePath() == null)
                            drawIcon(batch, "ui/button_selected01.png");
                        break;
                    case TYPE02:
                        if (mainScreen.getSelectedRing().getTexturePath() != null) {
                            if (mainScreen.getSelectedRing().getTexturePath().equals(jsonTexture.getTexturePath()))
                                drawIcon(batch, "ui/button_selected01.png");
                        } else if (jsonTexture.getTexturePath() == null)
                            drawIcon(batch, "ui/button_selected01.png");
                        break;
                    case TYPE03:
                        if (mainScreen.getSelectedRing().getTexturePath() != null) {
                            if (mainScreen.getSelectedRing().getTexturePath().equals(jsonTexture.getTexturePath()))
                                drawIcon(batch, "ui/button_selected01.png");
                        } else if (jsonTexture.getTexturePath() == null)
                            drawIcon(batch, "ui/button_selected01.png");
                        break;
                    case TYPE04:
                        if (mainScreen.getSelectedRing().getTexturePath() != null) {
                            if (mainScreen.getSelectedRing().getTexturePath().equals(jsonTexture.getTexturePath()))
                                drawIcon(batch, "ui/button_selected01.png");
                        } else if (jsonTexture.getTexturePath() == null)
                            drawIcon(batch, "ui/button_selected01.png");
                        break;
                }
                break;
            case BRACELETS:
                // With the preference flag on, entries bracelets/18.png to 23.png draw their
                // inactive icon instead, or no icon if they have none. The selection overlay below
                // is still decided separately.
                if (Tools.getBooleanFromPreferences("prefsIsBraceletWithCenterFingerLocked", false) && jsonTexture.getTexturePath() != null
                        && (jsonTexture.getTexturePath().equals("bracelets/18.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/19.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/20.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/21.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/22.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/23.png"))) {
                    if (jsonTexture.getButtonUnActive() != null) {
                        drawIcon(batch, jsonTexture.getButtonUnActive());
                    }
                } else {
                    drawIcon(batch, jsonTexture.getButton());
                }

                // Same selection rule as the rings: an equal texture path, or a null path on both
                // sides.
                if (mainScreen.getBracelet().getTexturePath() != null) {
                    if (mainScreen.getBracelet().getTexturePath().equals(jsonTexture.getTexturePath()))
                        drawIcon(batch, "ui/button_selected01.png");
                } else if (jsonTexture.getTexturePath() == null)
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            case TATTOOS:
                drawIcon(batch, jsonTexture.getButton());
                // The overlay needs a tattoo being edited whose texture path equals this entry's.
                if (mainScreen.getCurrentTattooEdit() != null && mainScreen.getCurrentTattooEdit().getTexturePath().equals(jsonTexture.getTexturePath()))
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            case NAIL_COLORS:
                drawIcon(batch, jsonColors.getButton());
                break;
            case NAIL_SELECTED_COLORS:
                if (jsonTexture.getStringColor() != null) {
                    drawIconFromColor(batch, jsonTexture.getStringColor());

                    // In BRUSH mode the swatch is compared with the colour picked for painting. In
                    // ALL mode it is compared with the edited nail's own colour, though a picked
                    // colour must still exist. Both use the same hex comparison as
                    // SELECTED_COLORS.
                    if (mainScreen.getBrushType().equals(MainScreen.BrushType.BRUSH) &&
                            mainScreen.getSelectedColor() != null && jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getSelectedColor().toString().substring(0, 6)))
                        drawIcon(batch, "ui/button_selected01.png");
                    else if (mainScreen.getBrushType().equals(MainScreen.BrushType.ALL) &&
                            mainScreen.getSelectedColor() != null && mainScreen.getNailEditNailData().getColor() != null && jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getNailEditNailData().getColor().toString().substring(0, 6)))
                        drawIcon(batch, "ui/button_selected01.png");

                } else if (jsonTexture.getButton() != null) {
                    drawIcon(batch, jsonTexture.getButton());

                    // The texture equivalent: BRUSH compares with the picked texture, ALL with the
                    // edited nail's texture.
                    if (mainScreen.getBrushType().equals(MainScreen.BrushType.BRUSH) &&
                            jsonTexture.getTexturePath() != null && jsonTexture.getTexturePath().equals(mainScreen.getSelectedTexture()))
                        drawIcon(batch, "ui/button_selected01.png");
                    else if (mainScreen.getBrushType().equals(MainScreen.BrushType.ALL) &&
                            jsonTexture.getTexturePath() != null && jsonTexture.getTexturePath().equals(mainScreen.getNailEditNailData().getStringTexture()))
                        drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_SPRAY:
                drawIcon(batch, jsonColors.getButton());
                break;
            case NAIL_SELECTED_SPRAYS:
                // Sprays use the same swatch-or-texture choice, but only colour entries can become
                // selected, by matching the picked colour.
                if (jsonTexture.getStringColor() != null) {
                    drawIconFromColor(batch, jsonTexture.getStringColor());
                } else if (jsonTexture.getButton() != null) {
                    drawIcon(batch, jsonTexture.getButton());
                }

                if (jsonTexture.getStringColor() != null && mainScreen.getSelectedColor() != null && jsonTexture.getStringColor().toLowerCase().equals("#" + mainScreen.getSelectedColor().toString().substring(0, 6)))
                    drawIcon(batch, "ui/button_selected01.png");
                break;
            case NAIL_TEXTURES:
                drawIcon(batch, jsonTexture.getButton());
                // getTexturePath is called with no null check, so every NAIL_TEXTURES entry needs
                // a texture path.
                if (jsonTexture.getTexturePath().equals(mainScreen.getNailEditNailData().getStringTexture())) {
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case NAIL_JEWELS:
            case NAIL_STICKERS:
                // Jewels and stickers share one branch: the button is selected while the addon
                // being edited uses this entry's texture path.
                drawIcon(batch, jsonTexture.getButton());
                if (mainScreen.getCurrentAddonEdit() != null) {
                    if (mainScreen.getCurrentAddonEdit().getTexturePath().equals(jsonTexture.getTexturePath())) {
                        drawIcon(batch, "ui/button_selected01.png");
                    }
                }
                break;
        }
    }

    /**
     * Plays the press animation through the screen's tween manager, then applies the entry
     * according to the button type.
     */
    public void touchDown() {
        TweenManagerTools.animateTouchButton(mainScreen.getTweenManager(), this);

        switch (uiExtraButtonType) {
            case SKINS:
                // The undo entry is built from the preference values before they are overwritten
                // below, so it holds both the old and the new skin paths; reversing the order
                // would record the new paths twice.
                mainScreen.getChangeManager().addToUndoStack(new SkinChangeable(
                        prefs.getString("prefsCurrentSkinHand", "skins/reka_kolor_03.png"),
                        prefs.getString("prefsCurrentSkinFinger", "skins/palec_kolor_03.png"),
                        jsonSkins.getTexturePathHand(),
                        jsonSkins.getTexturePathFinger()));

                Tools.putStringToPreferences("prefsCurrentSkinHand", jsonSkins.getTexturePathHand());
                Tools.putStringToPreferences("prefsCurrentSkinFinger", jsonSkins.getTexturePathFinger());
                break;
            case SHAPES:
                // Mask, small mask and glow are recorded and saved together as one change.
                mainScreen.getChangeManager().addToUndoStack(new ShapeChangeable(
                        prefs.getString("prefsCurrentMask", "shapes/maska_round.png"),
                        prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png"),
                        prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"),
                        jsonShapes.getTexturePathMask(),
                        jsonShapes.getTexturePathMaskSmall(),
                        jsonShapes.getTexturePathGlow()));

                Tools.putStringToPreferences("prefsCurrentMask", jsonShapes.getTexturePathMask());
                Tools.putStringToPreferences("prefsCurrentMaskSmall", jsonShapes.getTexturePathMaskSmall());
                Tools.putStringToPreferences("prefsCurrentGlow", jsonShapes.getTexturePathGlow());
                // Each nail is flagged to redraw its texture only after the new mask paths are
                // stored.
                for (int i = 0; i < mainScreen.getListNails().size(); i++)
                    mainScreen.getListNails().get(i).getDataNail().needToReDrawNailTexture();
                break;
            case BACKGROUNDS:
                // As with skins, the old background is read before the new one is written.
                mainScreen.getChangeManager().addToUndoStack(new BackgroundChangeable(
                        Tools.getStringFromPreferences("prefsCurrentBackground", "backgrounds/tlo_08.jpg"),
                        jsonBackground.getBackground()));
                Tools.putStringToPreferences("prefsCurrentBackground", jsonBackground.getBackground());
                break;
            case COLORS:
                // The group switch is posted to run on the application thread before the next
                // frame rather than inside this call. NAIL_COLORS and NAIL_SPRAY switch their
                // groups at once.
                Gdx.app.postRunnable(
                        new Runnable() {

                            @Override
                            public void run() {
                                mainScreen.setSelectedGroupColors(jsonColors.getJsonPath());
                            }
                        }
                );
                break;
            case SELECTED_COLORS:
                // A main colour button switches to the colour state. Otherwise, if any nail has
                // been edited, a dialog is built for this entry and shown; if none has, the entry
                // is applied to all nails directly.
                if (jsonTexture.isMainColorButton()) {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_COLOR);
                } else if (mainScreen.checkIfAnyNailIsEdited()) {
                    mainScreen.generateChangeNailLookDialog(jsonTexture);
                    mainScreen.showChangeNailLooksDialog();
                } else mainScreen.changeColorAllNails(jsonTexture);
                break;
            case NAIL_LOOKS:
                // Looks follow the same rule: edited nails lead to a confirmation dialog, and
                // untouched nails are changed directly.
                if (mainScreen.checkIfAnyNailIsEdited()) {
                    mainScreen.generateChangeNailLookDialog(jsonNailLooks);
                    mainScreen.showChangeNailLooksDialog();
                } else mainScreen.changeColorAllNails(jsonNailLooks);
                break;
            case RINGS:
                // While the current ring has addons, the entry goes to an information dialog
                // instead of replacing the ring at once.
                if (mainScreen.isRingWithAddons())
                    mainScreen.showChangeRingWithAddonsInformation(jsonTexture);
                else mainScreen.changeRing(jsonTexture);
                break;
            case BRACELETS:
                // Bracelets 18 to 23 ignore the press while the lock flag is on. Otherwise any
                // child in the bracelet addon group routes the entry to an information dialog
                // instead of a direct change.
                if (Tools.getBooleanFromPreferences("prefsIsBraceletWithCenterFingerLocked", false) && jsonTexture.getTexturePath() != null
                        && (jsonTexture.getTexturePath().equals("bracelets/18.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/19.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/20.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/21.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/22.png") ||
                        jsonTexture.getTexturePath().equals("bracelets/23.png"))) {
                    // Locked bracelet on center finger
                } else if (mainScreen.getGroupBraceletsAddons().getChildren().size != 0) {
                    mainScreen.showChangeBraceletWithAddonsInformation(jsonTexture);
                } else mainScreen.changeBracelet(jsonTexture);
                break;
            case NAIL_COLORS:
                mainScreen.setSelectedGroupNailColors(jsonColors.getJsonPath());
                break;
            case NAIL_SELECTED_COLORS:
                // A main colour button switches to the nail colour state. Other entries act by
                // brush type, and a brush type other than ALL or BRUSH does nothing.
                if (jsonTexture.isMainColorButton()) {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_COLOR);
                } else {
                    switch (mainScreen.getBrushType()) {
                        case ALL:
                            // The nail is copied before and after the change and passed live, so
                            // undo and redo can write back into the edited nail. When both are
                            // present, the colour wins over the texture.
                            DataNail dataNail = mainScreen.getNailEditNailData();
                            DataNail oldDataNail = new DataNail(dataNail);

                            if (jsonTexture.getStringColor() != null) {
                                dataNail.setColor(Assets.parseColor(jsonTexture.getStringColor()), false);
                            } else if (jsonTexture.getTexturePath() != null) {
                                dataNail.setStringTexture(jsonTexture.getTexturePath(), false);
                            }

                            DataNail newDataNail = new DataNail(dataNail);
                            mainScreen.getChangeManager().addToUndoStack(new NailChangeable(oldDataNail, newDataNail, dataNail));
                            break;
                        case BRUSH:
                            // BRUSH only stores the pick for later painting, preferring colour
                            // over texture, and records no undo entry.
                            if (jsonTexture.getStringColor() != null) {
                                mainScreen.setSelectedColor(Assets.parseColor(jsonTexture.getStringColor()));
                            } else if (jsonTexture.getTexturePath() != null) {
                                mainScreen.setSelectedTexture(jsonTexture.getTexturePath());
                            }
                            break;
                    }

                }
                break;
            case NAIL_SPRAY:
                mainScreen.setSelectedGroupNailSpray(jsonColors.getJsonPath());
                break;
            case NAIL_SELECTED_SPRAYS:
                // Other spray entries are parsed as colours with no null check, so they must carry
                // a colour string.
                if (jsonTexture.isMainColorButton()) {
                    mainScreen.changeState(MainScreen.State.STATE_NAIL_SPRAY);
                } else
                    mainScreen.setSelectedColor(Assets.parseColor(jsonTexture.getStringColor()));
                break;
            case NAIL_TEXTURES:
                // Same copy-before and copy-after undo pattern as the ALL brush, but it always
                // sets the texture, whatever the entry's path holds.
                DataNail dataNail = mainScreen.getNailEditNailData();
                DataNail oldDataNail = new DataNail(dataNail);
                dataNail.setStringTexture(jsonTexture.getTexturePath(), false);
                DataNail newDataNail = new DataNail(dataNail);
                mainScreen.getChangeManager().addToUndoStack(new NailChangeable(oldDataNail, newDataNail, dataNail));
                break;
            case NAIL_STICKERS:
                // i and sum are declared here and reused by NAIL_JEWELS, which shares this
                // switch's scope and reassigns them before use.
                int i=0;
                int sum = 0;
                // Stickers are the non-animated addons
                while(i < mainScreen.getNailEditNailData().getListAddonsData().size()) {
                    if(mainScreen.getNailEditNailData().getListAddonsData().get(i).isAnimated() == false)
                        sum++;
                    i++;
                }
                // Stickers are capped at 16 per nail: with 15 non-animated addons a press still
                // creates a new Addon for the edited nail, and with 16 the warning is shown
                // instead.
                if (sum < 16) {
                    mainScreen.addonEdit(new Addon(mainScreen, jsonTexture.getTexturePath(), mainScreen.getNailEditNailData()), true);
                } else {
                    mainScreen.showTooManyStickersInformation();
                }
                break;
            case NAIL_JEWELS:
                i = 0;
                sum = 0;
                // Jewels are the animated addons
                while(i < mainScreen.getNailEditNailData().getListAddonsData().size()) {
                    if(mainScreen.getNailEditNailData().getListAddonsData().get(i).isAnimated() == true)
                        sum++;
                    i++;
                }
                // Jewels have their own cap of 16 counted over animated addons only, so stickers
                // and jewels do not use up each other's allowance.
                if (sum < 16) {
                    mainScreen.addonEdit(new Addon(mainScreen, jsonTexture.getTexturePath(), mainScreen.getNailEditNailData()), true);
                } else {
                    mainScreen.showTooManyJewelsInformation();
                }
                break;
        }
    }
}
