/*
 * A scene2d actor for one button in the right-hand vertical list of bracelet add-ons, ring add-ons
 * or tattoos, built from a JsonTexture entry. The constructor stacks it by index, and
 * positionChanged then bends the column near the bottom and top bands by shifting the button right
 * and tilting it. act advances a timer that draw uses to flip between two frames of a ".pack"
 * atlas icon. draw adds a highlight when the entry matches the selected ring's add-on or the
 * tattoo being edited, and touchDown sends the choice to MainScreen.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Tattoo;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonTexture;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

public class UIExtraVerticalRightButton extends Actor implements ConstGdx {
    private MainScreen mainScreen;
    private JsonTexture jsonTexture;
    private Type type;
    private ShapeRenderer shapeRenderer;
    private float elapsedTime;

    public enum Type{
        BRACELETS_ADDONS,
        RINGS_ADDONS,
        TATTOOS
    }

    /**
     * Buttons stack downward from y = 1280 by the offset plus one icon height per index. For
     * example, with height 100, offset 50 and index 2, y = 1280 - 250 = 1030. A button path
     * containing ".pack" is sized from the first atlas region, and any other path from the plain
     * texture.
     */
    public UIExtraVerticalRightButton(MainScreen mainScreen, ShapeRenderer shapeRenderer, final Type type, int index, final float offset, final JsonTexture jsonTexture){
        init(mainScreen, type, shapeRenderer);

        this.jsonTexture = jsonTexture;
        boolean animated = jsonTexture.getButton() != null && jsonTexture.getButton().contains(".pack");

        if (animated){
            setBounds(0f, 720 + 560 - (offset + Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionHeight() * index), Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionWidth(), Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionHeight());
        }else {
            setBounds(0f, 720 + 560 - (offset + Assets.getTexture(jsonTexture.getButton()).getHeight() * index), Assets.getTexture(jsonTexture.getButton()).getWidth(), Assets.getTexture(jsonTexture.getButton()).getHeight());
        }
        // Called here so the initial x and rotation match the bands in positionChanged, even
        // before the list is scrolled.
        positionChanged();
    }

    private void init(MainScreen mainScreen, final Type type, ShapeRenderer shapeRenderer) {
        this.mainScreen = mainScreen;
        this.type = type;
        this.shapeRenderer = shapeRenderer;
    }

    /**
     * Paths without ".pack" draw the whole texture. Atlas paths alternate between the textures of
     * regions 0 and 1 every ANIMATION_FRAME_TIME_ICONS seconds. With a frame time T = 0.5,
     * elapsedTime 0.7 gives 0.7 % 1.0 > 0.5, so region 0 is drawn, and 0.2 gives region 1. The
     * source size always comes from region 0's texture.
     */
    private void drawIcon(Batch batch, String texture){
        if (!texture.contains(".pack")) {
            batch.draw(Assets.getTexture(texture), getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, Assets.getTexture(texture).getWidth(),
                    Assets.getTexture(texture).getHeight(), false, false);
        }else {
            batch.draw(elapsedTime % (2 * ANIMATION_FRAME_TIME_ICONS) > ANIMATION_FRAME_TIME_ICONS ? Assets.getTextureAtlas(texture).getRegions().get(0).getTexture() : Assets.getTextureAtlas(texture).getRegions().get(1).getTexture(), getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, Assets.getTextureAtlas(texture).getRegions().get(0).getTexture().getWidth(),
                    Assets.getTextureAtlas(texture).getRegions().get(0).getTexture().getHeight(), false, false);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // This timer drives the frame choice in drawIcon and is never reset.
        elapsedTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (type){
            case BRACELETS_ADDONS:
            case RINGS_ADDONS:
                drawIcon(batch, jsonTexture.getButton());
                // The selection overlay for add-ons compares against the selected ring's add-on
                // path, even for bracelet add-ons, and only for automatic add-ons.
                if (jsonTexture.isAutomaticAddon() && jsonTexture.getTexturePath() != null && mainScreen.getSelectedRing().getTextureAddonPath() != null && mainScreen.getSelectedRing().getTextureAddonPath().equals(jsonTexture.getTexturePath())){
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
            case TATTOOS:
                drawIcon(batch, jsonTexture.getButton());
                // getTexturePath of the tattoo being edited is dereferenced without a null check.
                if (mainScreen.getCurrentTattooEdit() != null && mainScreen.getCurrentTattooEdit().getTexturePath().equals(jsonTexture.getTexturePath())){
                    drawIcon(batch, "ui/button_selected01.png");
                }
                break;
        }
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
        // Near the bottom and top edges the button slides right and tilts; elsewhere it stays aligned
        if (getY() <= 360 && getY() + getHeight() >= 0){
            // Bottom band (y from -height to 360): the shift and tilt are (120 - (y - 240)) * 2.
            // At y = 360 both are 0. At y = 240 both are 240. At y = 0 both are 720.
            setX(WIDTH - Assets.getTexture("icon_clear.png").getWidth() + (120 - (getY() - 240)) * 2);
            setRotation((120 - (getY() - 240)) * 2);
            return;
        }

        if (getY() <= HEIGHT &&  getY() >= 720 + 230){
            // Top band (y from 950 to HEIGHT): the shift is (y - 950) * 2 and the tilt is its
            // negative. For example, y = 1000 moves the button 100 right and rotates it -100.
            setX(WIDTH - Assets.getTexture("icon_clear.png").getWidth() + (getY() - (720 + 230)) * 2);
            setRotation(-(getY() - (720 + 230)) * 2);
            return;
        }

        // Outside both bands but within 0..HEIGHT, the button sits flush with the right edge at no
        // tilt. Above HEIGHT, x and rotation are left unchanged.
        if (getY() <= HEIGHT && getY() >= 0){
            setX(WIDTH - Assets.getTexture("icon_clear.png").getWidth());
            setRotation(0);
        }
    }

    public void touchDown(){
        TweenManagerTools.animateTouchButton(mainScreen.getTweenManager(), this);

        // The button's stage position is converted to screen coordinates so the new Tattoo can
        // start from where the button is.
        Vector2 vector = getStage().stageToScreenCoordinates(new Vector2(getX(), getY()));

        switch (type){
            case BRACELETS_ADDONS:
                mainScreen.braceletAddonEdit(new Tattoo(mainScreen, jsonTexture.getTexturePath(), false, Tattoo.Type.BRACELET_ADDON, vector), true);
                break;
            case RINGS_ADDONS:
                if (jsonTexture.isAutomaticAddon()){
                    // An automatic ring add-on is only stored on the selected ring. A manual one
                    // clears that path and opens an editable add-on instead.
                    mainScreen.getSelectedRing().setTextureAddonPath(jsonTexture.getTexturePath());
                }else {
                    mainScreen.getSelectedRing().setTextureAddonPath(null);
                    mainScreen.ringAddonEdit(new Tattoo(mainScreen, jsonTexture.getTexturePath(), false, Tattoo.Type.RING_ADDON, vector), true);
                }
                break;
            case TATTOOS:
                int countTattoos = 0, countAnimatedTattoos = 0;
                // Every child of the tattoo group is cast to Tattoo and counted as animated or
                // static.
                for (int i = 0; i < mainScreen.getGroupTattoos().getChildren().size; i++){
                    if (((Tattoo)mainScreen.getGroupTattoos().getChildren().get(i)).isAnimated()){
                        countAnimatedTattoos++;
                    }else{
                        countTattoos++;
                    }
                }

                // The limit is three per kind. A ".pack" tattoo is checked against the animated
                // count and any other against the static count, and the information flag tells
                // which kind hit the limit.
                if (jsonTexture.getTexturePath().contains(".pack")){
                    if (countAnimatedTattoos < 3){
                        mainScreen.tattooEdit(new Tattoo(mainScreen, jsonTexture.getTexturePath(), false, Tattoo.Type.TATTOO, vector), true);
                    }else{
                        mainScreen.showTooManyTattoosInformation(true);
                    }
                }else {
                    if (countTattoos < 3){
                        mainScreen.tattooEdit(new Tattoo(mainScreen, jsonTexture.getTexturePath(), false, Tattoo.Type.TATTOO, vector), true);
                    }else{
                        mainScreen.showTooManyTattoosInformation(false);
                    }
                }
                break;
        }
    }
}
