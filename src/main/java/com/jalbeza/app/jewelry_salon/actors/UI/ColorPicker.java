/*
 * Full-screen colour picker actor drawn in stage coordinates. A vertical palette strip at x
 * 600–650, y 500–1000 picks a hue by reading pixels from the palette pixmap. The square at x
 * 50–550, y 500–1000 is drawn as a gradient towards that hue, and during draw the main colour is
 * read back from the framebuffer under the square's marker. Touch handlers only move markers and
 * set flags, and draw does the sampling. OK applies the colour to five nails with an undo entry,
 * then, like Cancel, returns the screen to STATE_MAIN_NONE.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.NailsChangeable;

import java.nio.ByteBuffer;

public class ColorPicker extends Actor {
    private Color        colorRight;
    private Color        colorMain;
    
    /**
     * A 1x1 buffer that receives the single pixel read back by glReadPixels in draw.
     */
    private Pixmap       pixmapMain;
    private Pixmap       pixmapRight;
    
    private boolean      isMainPickerTouched  = false;
    private boolean      isRightPickerTouched = false;
    
    /**
     * Marker positions in stage units. The main marker starts at the square's top-left corner,
     * which is drawn white and so matches the starting colorMain.
     */
    private Vector2      vector2Main;
    private Vector2      vector2Right;
    
    private ShapeRenderer shapeRenderer;
    
    private Sprite       spriteButtonOk;
    private Sprite       spriteButtonCancel;

    private MainScreen   mainScreen;
    
    /**
     * Screen pixels per stage unit, assuming a 720x1280 design size. A 1080x1920 screen gives 1.5
     * for both, so a marker at (300, 750) reads screen pixel (450, 1125).
     */
    private final float ratioX;
    private final float ratioY;
    
    
    public ColorPicker(final MainScreen mainScreen) {
        this.mainScreen = mainScreen;
        setBounds(0, 0, ConstGdx.WIDTH, ConstGdx.HEIGHT);
        
        shapeRenderer = new ShapeRenderer();
        
        colorRight = new Color(1f, 0, 0, 1f);
        colorMain = new Color(1, 1, 1, 1);
        
        pixmapMain = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmapRight = Assets.getPixmap(Assets.getTexture("color_palette.png"));
        
        vector2Main = new Vector2(50, 1000);
        vector2Right = new Vector2(600, 750);
        
        spriteButtonOk = new Sprite(Assets.getTexture("ui/color_picker/button_ok.png"));
        // The OK button's right edge and Cancel's left edge both sit on the horizontal centre, at
        // y 200.
        spriteButtonOk.setPosition(ConstGdx.WIDTH / 2 - Assets.getTexture("ui/color_picker/button_ok.png").getWidth(), 200);
        spriteButtonCancel = new Sprite(Assets.getTexture("ui/color_picker/button_cancel.png"));
        spriteButtonCancel.setPosition(ConstGdx.WIDTH / 2, 200);
        
        int realDeviceWidth = Gdx.graphics.getWidth();
        int realDeviceHeight = Gdx.graphics.getHeight();
        ratioX = realDeviceWidth / 720f;
        ratioY = realDeviceHeight / 1280f;
        
        addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The bounds use > on the lower edge and <= on the upper one, so x 600 itself
                // falls outside the strip.
                if (x > 600 && x <= 650 && y > 500 && y <= 1000) {
                    isRightPickerTouched = true;
                    
                    // palette pixmap rows run top-down, stage y runs bottom-up
                    Color.rgba8888ToColor(colorRight, pixmapRight.getPixel((int) x - 600, (int) (500 - (y - 500))));
                    vector2Right = new Vector2(600, y);
                    return true;
                } else if (x > 50 && x <= 550 && y > 500 && y <= 1000) {
                    isMainPickerTouched = true;
                    vector2Main = new Vector2(x, y);
                    return true;
                } else if (spriteButtonCancel != null && spriteButtonCancel.getBoundingRectangle().contains(x, y)
                        || spriteButtonOk != null && spriteButtonOk.getBoundingRectangle().contains(x, y)) {
                    // Returning true for the buttons makes scene2d deliver the later touchUp to
                    // this listener, where the button action runs.
                    return true;
                }
                
                return false;
            }
            
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (isRightPickerTouched) {
                    // Clamping to one unit inside each edge keeps drags within the strip, so a y
                    // of 1005 becomes 999 and reads row 1.
                    if (x <= 600) {
                        x = 601;
                    } else if (x >= 650) {
                        x = 649;
                    }
                    if (y <= 500) {
                        y = 501;
                    } else if (y >= 1000) {
                        y = 999;
                    }
                    Color.rgba8888ToColor(colorRight, pixmapRight.getPixel((int) x - 600, (int) (500 - (y - 500))));
                    vector2Right = new Vector2(600, y);
                }
                if (isMainPickerTouched) {
                    // The main marker is clamped the same way. Its colour is not read here but in
                    // draw on the next frame.
                    if (x <= 50) {
                        x = 51;
                    } else if (x >= 550) {
                        x = 549;
                    }
                    if (y <= 500) {
                        y = 501;
                    } else if (y >= 1000) {
                        y = 999;
                    }
                    vector2Main = new Vector2(x, y);
                }
                
                super.touchDragged(event, x, y, pointer);
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The flags are cleared first, so sampling in draw stops as soon as the finger
                // lifts.
                isMainPickerTouched = false;
                isRightPickerTouched = false;
                
                if (spriteButtonCancel != null && spriteButtonCancel.getBoundingRectangle().contains(x, y)) {
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                
                if (spriteButtonOk != null && spriteButtonOk.getBoundingRectangle().contains(x, y)) {
                    // Only STATE_MAIN_COLOR applies the colour, and any other state just closes
                    // the picker.
                    switch (mainScreen.getState()) {
                        case STATE_MAIN_COLOR:
                            // Requires at least five nails in the list. Each nail is copied before
                            // and after setColor, so the undo entry holds snapshots of both states
                            // plus the live objects to restore into.
                            DataNail dataNail0 = mainScreen.getListNails().get(0).getDataNail();
                            DataNail dataNail1 = mainScreen.getListNails().get(1).getDataNail();
                            DataNail dataNail2 = mainScreen.getListNails().get(2).getDataNail();
                            DataNail dataNail3 = mainScreen.getListNails().get(3).getDataNail();
                            DataNail dataNail4 = mainScreen.getListNails().get(4).getDataNail();
                            
                            DataNail oldDataNail0 = new DataNail(dataNail0);
                            DataNail oldDataNail1 = new DataNail(dataNail1);
                            DataNail oldDataNail2 = new DataNail(dataNail2);
                            DataNail oldDataNail3 = new DataNail(dataNail3);
                            DataNail oldDataNail4 = new DataNail(dataNail4);
                            
                            dataNail0.setColor(colorMain, true);
                            dataNail1.setColor(colorMain, true);
                            dataNail2.setColor(colorMain, true);
                            dataNail3.setColor(colorMain, true);
                            dataNail4.setColor(colorMain, true);
                            
                            DataNail newDataNail0 = new DataNail(dataNail0);
                            DataNail newDataNail1 = new DataNail(dataNail1);
                            DataNail newDataNail2 = new DataNail(dataNail2);
                            DataNail newDataNail3 = new DataNail(dataNail3);
                            DataNail newDataNail4 = new DataNail(dataNail4);
                            
                            mainScreen.getChangeManager().addToUndoStack(new NailsChangeable(oldDataNail0, oldDataNail1, oldDataNail2, oldDataNail3, oldDataNail4,
                                    newDataNail0, newDataNail1, newDataNail2, newDataNail3, newDataNail4, dataNail0, dataNail1, dataNail2, dataNail3, dataNail4));
                            break;
                        default:
                            break;
                    }
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch is ended while ShapeRenderer draws and restarted afterwards, because the two
        // cannot be active together.
        batch.end();
        
        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // The corner colours go bottom-left, bottom-right, top-right, top-left. The bottom edge is
        // black, and the top runs from white on the left to the picked hue on the right.
        shapeRenderer.rect(50, 500, 500, 500, Color.BLACK, Color.BLACK, colorRight, Color.WHITE);
        shapeRenderer.setColor(colorMain);
        shapeRenderer.rect(50, 300, 500, 150);
        shapeRenderer.end();
        
        batch.begin();
        
        // Sampling comes after shapeRenderer.end has flushed the gradient and before the batch
        // draws the marker over it, so the read sees only the gradient colour. glReadPixels uses a
        // bottom-left origin, like the stage. Moving the hue also resamples, so colorMain follows
        // the new gradient under the unchanged marker.
        if (isMainPickerTouched || isRightPickerTouched) {
            // sample the rendered gradient under the main picker
            ByteBuffer pixmap = pixmapMain.getPixels();
            Gdx.gl.glReadPixels((int) (vector2Main.x * ratioX), (int) (vector2Main.y * ratioY), 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixmap);
            Color.rgba8888ToColor(colorMain, pixmapMain.getPixel(0, 0));
        }
        
        batch.draw(Assets.getTexture("color_palette.png"), 600, 500);
        batch.draw(Assets.getTexture("ui/color_picker/kolko.png"), vector2Main.x - (Assets.getTexture("ui/color_picker/kolko.png").getWidth() / 2), vector2Main.y
                - (Assets.getTexture("ui/color_picker/kolko.png").getHeight() / 2));
        // The bar is offset 5 units left of the strip and centred vertically on the touched y.
        batch.draw(Assets.getTexture("ui/color_picker/pasek.png"), vector2Right.x - 5, vector2Right.y - (Assets.getTexture("ui/color_picker/pasek.png").getHeight() / 2));
        
        spriteButtonCancel.draw(batch);
        spriteButtonOk.draw(batch);
    }
}
