/*
 * Represents one decoration on a nail as a scene2d actor whose bounds act as the editing box,
 * mirrored into a DataAddon that is registered with the DataNail. An addon is built either from a
 * saved JSON record or from a texture path; the second kind starts selected at a fixed point with
 * the image's own size. A tap on an unselected addon selects it and hands it to MainScreen for
 * editing. confirm deselects it and asks the nail to redraw, while cancel removes it and, unless
 * isFirstTimeConfirm is set, pushes an undo record. While selected, the actor draws itself each
 * frame from the DataAddon's derived box.
 */
package com.jalbeza.app.jewelry_salon.actors.nail_view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.hand_view.TattooOrAddonEdit;
import com.jalbeza.app.jewelry_salon.data.DataAddon;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonAddonData;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.undoredo.ChangeManager;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.nail_view.AddonChangeable;

public class Addon extends Actor implements ConstGdx
{
    /**
     * Seconds accumulated in act; drawTexture uses it to pick the animation frame.
     */
    private float elapsedTime;
    private TattooOrAddonEdit tattooOrAddonEdit;
    /**
     * Snapshot filled by getStartedValues and returned by getUndoDataAddon.
     */
    private DataAddon undoDataAddon;
    private MainScreen mainScreen;
    private String texturePath;
    private DataNail dataNail;
    /**
     * True when the texture path names a .pack atlas rather than a single texture; each
     * constructor decides it from the path.
     */
    private boolean isAnimated;
    /**
     * Unscaled size of the source image; reCalculateTempVariables derives the drawn box from
     * these, not from the actor's current width and height.
     */
    private float originalWidth, originalHeight;
    private float ratio;
    /**
     * The record handed to dataNail through addAddon; setDataAddon copies into it so the nail's
     * reference stays the same object.
     */
    private DataAddon dataAddon;
    /**
     * Set to true only by the texture-path constructor and by setFirstTimeConfirm; while true,
     * cancel leaves no undo entry.
     */
    private boolean isFirstTimeConfirm;

    /**
     * Rebuilds a saved addon: the JSON record restores the actor's bounds and rotation, and its
     * original size feeds the derived draw box.
     */
    public Addon(MainScreen mainScreen, final DataNail dataNail, JsonAddonData jsonAddonData)
    {
        super();
        this.mainScreen = mainScreen;
        this.texturePath = jsonAddonData.getTexturePath();
        this.dataNail = dataNail;
        this.isAnimated = texturePath.contains(".pack");
        setBounds(jsonAddonData.getAddonX(), jsonAddonData.getAddonY(), jsonAddonData.getAddonWidth(), jsonAddonData.getAddonHeight());
        setRotation(jsonAddonData.getRotation());
        originalWidth = jsonAddonData.getOriginalWidth();
        originalHeight = jsonAddonData.getOriginalHeight();
        // A centred origin makes the actor's rotation pivot around the middle of its box.
        setOrigin(getWidth() / 2, getHeight() / 2);
        ratio = originalHeight / originalWidth;

        dataAddon = new DataAddon(isAnimated, texturePath, jsonAddonData.getPosition(), jsonAddonData.getRotation(), jsonAddonData.getAddonWidth(), jsonAddonData.getHeight(), jsonAddonData.getAddonX(), jsonAddonData.getAddonY(), jsonAddonData.getAddonWidth(), jsonAddonData.getAddonHeight(), jsonAddonData.getAddonRotation(), getOriginalWidth(), getOriginalHeight());
        // Must follow the assignment of originalWidth and originalHeight, and precede addAddon, so
        // the nail receives the derived position and size.
        reCalculateTempVariables();
        dataNail.addAddon(dataAddon);

        addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                // Only an unselected addon reacts: it becomes selected, the nail is told to redraw
                // its texture, and MainScreen opens the editor with false as its flag; a tap on an
                // already selected addon only reaches the base listener.
                if (!dataAddon.isSelected())
                {
                    dataAddon.setSelected(true);
                    dataNail.needToReDrawNailTexture();
                    mainScreen.addonEdit(Addon.this, false);
                }
                super.tap(event, x, y, count, button);
            }
        });
    }

    /**
     * Creates a new addon from a texture path at the fixed point (360, 640) and at the image's own
     * pixel size, already selected for editing.
     */
    public Addon(MainScreen mainScreen, String texturePath, final DataNail dataNail)
    {
        super();
        this.mainScreen = mainScreen;
        this.texturePath = texturePath;
        this.dataNail = dataNail;
        this.isAnimated = texturePath.contains(".pack");
        if (isAnimated)
        {
            // For an atlas the first region gives the frame size; for a plain texture, its full
            // width and height.
            setBounds(360f, 640f, Assets.getTextureAtlas(texturePath).getRegions().first().getRegionWidth(), Assets.getTextureAtlas(texturePath).getRegions().first().getRegionHeight());
            originalWidth = Assets.getTextureAtlas(texturePath).getRegions().first().getRegionWidth();
            originalHeight = Assets.getTextureAtlas(texturePath).getRegions().first().getRegionHeight();
        } else
        {
            setBounds(360f, 640f, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight());
            originalWidth = Assets.getTexture(texturePath).getWidth();
            originalHeight = Assets.getTexture(texturePath).getHeight();
        }
        setOrigin(getWidth() / 2, getHeight() / 2);
        ratio = originalHeight / originalWidth;

        dataAddon = new DataAddon(isAnimated, texturePath);
        dataAddon.setAddonX(getX());
        dataAddon.setAddonY(getY());
        dataAddon.setAddonWidth(getWidth());
        dataAddon.setAddonHeight(getHeight());
        dataAddon.setSelected(true);
        // The original size is saved with the nail; a loaded addon is sized from it.
        dataAddon.getJsonAddonData().setOriginalWidth(originalWidth);
        dataAddon.getJsonAddonData().setOriginalHeight(originalHeight);
        reCalculateTempVariables();
        dataNail.addAddon(dataAddon);

        isFirstTimeConfirm = true;

        addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                if (!dataAddon.isSelected())
                {
                    dataAddon.setSelected(true);
                    dataNail.needToReDrawNailTexture();
                    mainScreen.addonEdit(Addon.this, false);
                }
                super.tap(event, x, y, count, button);
            }
        });
    }

    /**
     * Draws the image scaled into the given box and rotated by the actor's rotation about the box
     * centre; a static texture uses its whole source image, unflipped.
     */
    private void drawTexture(Batch batch, float x, float y, float width, float height)
    {
        if (isAnimated)
        {
            // Alternate between the first two atlas frames
            batch.draw(
                    elapsedTime % (2 * ANIMATION_FRAME_TIME_NAIL_ADDONS) > ANIMATION_FRAME_TIME_NAIL_ADDONS ? Assets.getTextureAtlas(texturePath).getRegions().get(0) : Assets.getTextureAtlas(texturePath).getRegions().get(1),
                    x,
                    y,
                    width / 2,
                    height / 2,
                    width,
                    height,
                    1f,
                    1f,
                    getRotation());
        } else
        {
            batch.draw(
                    Assets.getTexture(texturePath),
                    x,
                    y,
                    width / 2,
                    height / 2,
                    width,
                    height,
                    1f,
                    1f,
                    getRotation(),
                    0,
                    0,
                    Assets.getTexture(texturePath).getWidth(),
                    Assets.getTexture(texturePath).getHeight(),
                    false,
                    false);
        }
    }

    private void reCalculateTempVariables()
    {
        // Derives the draw box as a 10% inset of the original size: for a 100 by 50 image with the
        // actor at (360, 640), position becomes (370, 645) and size 80 by 40. Only the actor's x
        // and y enter, not its width and height.
        dataAddon.setPosition(new Vector2(getX() + originalWidth * 0.1f, getY() + originalHeight * 0.1f));
        dataAddon.setWidth(originalWidth * 0.8f);
        dataAddon.setHeight(originalHeight * 0.8f);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Grows without bound; only its remainder modulo two frame times affects the frame shown.
        elapsedTime += delta;
    }

    public void cancel()
    {
        // Unless first-time, an AddonChangeable built from a snapshot of the current addon and
        // actor state, with null as its last argument, is pushed on the undo stack.
        dataNail.removeAddon(dataAddon);
        if (!isFirstTimeConfirm())
        {
            ChangeManager changeManager = mainScreen.getChangeManager();
            changeManager.addToUndoStack(new AddonChangeable(this, dataNail, new DataAddon(dataAddon.isAnimated(), dataAddon.getTexturePath(), dataAddon.getPosition(), dataAddon.getRotation(), dataAddon.getWidth(), dataAddon.getHeight(), getX(), getY(), getWidth(), getHeight(), getRotation(), getOriginalWidth(), getOriginalHeight()), null));
        }
    }

    public void confirm()
    {
        // Refreshes the derived box from the final actor position before deselecting, so the nail
        // redraw sees the edited values.
        reCalculateTempVariables();
        dataAddon.setSelected(false);
        dataNail.needToReDrawNailTexture();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // The actor draws only while selected; re-deriving each frame makes the image follow the
        // actor's x and y as they change during editing.
        if (dataAddon.isSelected())
        {
            reCalculateTempVariables();
            drawTexture(batch, dataAddon.getPosition().x, dataAddon.getPosition().y, dataAddon.getWidth(), dataAddon.getHeight());
        }
    }

    public DataAddon getDataAddon()
    {
        return dataAddon;
    }

    public DataNail getDataNail()
    {
        return dataNail;
    }

    public MainScreen getMainScreen()
    {
        return mainScreen;
    }

    public float getOriginalHeight()
    {
        return originalHeight;
    }

    public float getOriginalWidth()
    {
        return originalWidth;
    }

    public void getStartedValues()
    {
        // Copies the current derived box and actor bounds so getUndoDataAddon returns the state as
        // of this call.
        undoDataAddon = new DataAddon(getDataAddon().isAnimated(),
                getDataAddon().getTexturePath(),
                getDataAddon().getPosition(),
                getDataAddon().getRotation(),
                getDataAddon().getWidth(),
                getDataAddon().getHeight(),
                getX(),
                getY(),
                getWidth(),
                getHeight(),
                getRotation(),
                getOriginalWidth(),
                getOriginalHeight());
    }

    public TattooOrAddonEdit getTattooOrAddonEdit()
    {
        return tattooOrAddonEdit;
    }

    public String getTexturePath()
    {
        return texturePath;
    }

    public DataAddon getUndoDataAddon()
    {
        return undoDataAddon;
    }

    public boolean isAnimated()
    {
        return isAnimated;
    }

    public boolean isFirstTimeConfirm()
    {
        return isFirstTimeConfirm;
    }

    public void setAnimated(boolean animated)
    {
        isAnimated = animated;
    }

    public void setDataAddon(DataAddon dataAddon)
    {
        // Copies position, rotation and size into the existing record instead of replacing it,
        // keeping the object registered with dataNail; the actor's bounds and rotation then come
        // from the given record's addon fields.
        this.dataAddon.setPosition(dataAddon.getPosition());
        this.dataAddon.setRotation(dataAddon.getRotation());
        this.dataAddon.setWidth(dataAddon.getWidth());
        this.dataAddon.setHeight(dataAddon.getHeight());

        setBounds(dataAddon.getAddonX(), dataAddon.getAddonY(), dataAddon.getAddonWidth(), dataAddon.getAddonHeight());
        setRotation(dataAddon.getAddonRotation());
    }

    public void setDataNail(DataNail dataNail)
    {
        this.dataNail = dataNail;
    }

    public void setFirstTimeConfirm(boolean firstTimeConfirm)
    {
        isFirstTimeConfirm = firstTimeConfirm;
    }

    public void setMainScreen(MainScreen mainScreen)
    {
        this.mainScreen = mainScreen;
    }

    public void setOriginalHeight(float originalHeight)
    {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(float originalWidth)
    {
        this.originalWidth = originalWidth;
    }

    public void setTattooOrAddonEdit(TattooOrAddonEdit tattooOrAddonEdit)
    {
        this.tattooOrAddonEdit = tattooOrAddonEdit;
    }

    public void setTexturePath(String texturePath)
    {
        this.texturePath = texturePath;
    }

}
