/*
 * Draws an editable nail and records the user's brush strokes on it. A gesture listener turns
 * touch-down, pan and touch-up events into points on plain, texture or glow brushes held in the
 * shared DataNail, and pushes an undo step on each touch-up. draw() composes the nail inside an
 * offscreen framebuffer: an alpha-only mask shape, then the base colour, pattern or baked brush
 * texture, then the live brushes and addons. From that buffer it can also bake brushes into a
 * texture or capture animation frames. act() ends a stroke two seconds after touch-up, and exit()
 * shortens that wait and defers leaving until rendering settles. setDataNail must be called before
 * the first draw, since draw() reads the nail unconditionally.
 */
package com.jalbeza.app.jewelry_salon.actors.nail_view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.ScreenUtils;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.brushes.Brush;
import com.jalbeza.app.jewelry_salon.brushes.GlowBrush;
import com.jalbeza.app.jewelry_salon.brushes.PlainBrush;
import com.jalbeza.app.jewelry_salon.brushes.TextureBrush;
import com.jalbeza.app.jewelry_salon.data.DataAddon;
import com.jalbeza.app.jewelry_salon.data.DataBrush;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.nail_view.NailChangeable;

public class NailEdit extends Actor implements ConstGdx {
    /**
     * Point-count threshold. Once the temporary brushes hold more than this many points in total
     * (half of it for the spray brush), the nail is flagged so draw() bakes them into a texture in
     * the middle of a stroke.
     */
    private final int BRUSH_SIZE_TO_CHANGE = 1000;
    /**
     * Milliseconds that act() waits after a touch-up before ending the stroke. A touch-down within
     * this window can keep adding to the same brush.
     */
    private final int TIME_TO_WAIT_BEFORE_GENERATE_TEXTURE_WITH_BRUSHES = 2000;

    private DataNail dataNail;
    private MainScreen mainScreen;
    private float originalWidth;
    private float originalHeight;
    /**
     * Only the constructor's bounds use this starting value. draw() overwrites it from DataNail
     * every frame, and it sets how far the middle band of the nail is stretched vertically.
     */
    private float scaleHeight = 1.125f;
    /**
     * Nothing in this class changes it, so every strip width factor 1 + (scaleWidth - 1) * part in
     * the draw helpers evaluates to 1 and all eight strips are equally wide.
     */
    private float scaleWidth = 1.0f;
    /**
     * Drives the two-frame alternation of animated addons and of the generated nail atlas.
     */
    private float elapsedTime;              // Time accumulated in act()
    private float srcWidth;
    /**
     * Height of mask.png, read once. Every strip's source region is split by it into a top 20%,
     * middle 60% and bottom 20% row.
     */
    private float srcHeight;
    private ShapeRenderer shapeRenderer;
    /**
     * True from touch-up until act() ends the stroke or the next touch-down clears it. While true,
     * a touch-down with the same colour or texture and size keeps adding to the previous brush.
     */
    private boolean isTouchUp;
    /**
     * Offscreen target the whole nail is composed in while it is being redrawn. frameBufferHelper
     * is handed to each brush's draw together with it.
     */
    private FrameBuffer frameBuffer;
    private FrameBuffer frameBufferHelper;
    /**
     * Wall-clock milliseconds of the last touch-up. cancelWaiting() moves it back to expire the
     * wait at once.
     */
    private long touchUpTime;
    /**
     * Set by exit(). draw() acts on it only on a frame that does not re-render the nail, so
     * leaving waits for pending rendering.
     */
    private boolean isNeedToExit;

    // Nail drawing area, recalculated on every draw
    private float tempX;
    private float tempY;
    private float tempWidth;
    private float tempHeight;

    /**
     * Holds the pixels read back from the framebuffer while animation frames are captured. It is
     * disposed right after being handed to DataNail.
     */
    private Pixmap pixmap;

    /**
     * The fixed bounds leave room for the stretched middle band: 792 * 0.4 + 792 * 0.6 * 1.125 =
     * 316.8 + 534.6 = 851.4 tall.
     */
    public NailEdit(MainScreen mainScreen) {

        this.mainScreen = mainScreen;
        this.originalWidth = 473.0f;
        this.originalHeight = 792.0f;
        setBounds(133.0f,
                250.0f,
                originalWidth,
                originalHeight * 0.4f + originalHeight * 0.6f * scaleHeight);
        // The origin is the centre of the bounds, e.g. (236.5, 425.7) for 473 by 851.4.
        setOrigin(getWidth() / 2, getHeight() / 2);

        srcWidth = Assets.getTexture("mask.png").getWidth();
        srcHeight = Assets.getTexture("mask.png").getHeight();
        shapeRenderer = new ShapeRenderer();

        // Both buffers cover WIDTH by HEIGHT, so draw() can render at stage coordinates and blit
        // the whole buffer back at (0, 0).
        frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, WIDTH, HEIGHT, false);
        frameBufferHelper = new FrameBuffer(Pixmap.Format.RGBA8888, WIDTH, HEIGHT, false);

        // Each stroke runs in three steps. touchDown snapshots the nail for undo and starts or
        // extends a brush, pan adds points, and touchUp pushes the undo step and starts the act()
        // timeout. Only the BRUSH type in the two nail-selected states adds points; other states
        // and types fall through.
        addListener(new ActorGestureListener() {
            private PlainBrush currentPlainBrush;
            private TextureBrush currentTextureBrush;
            private GlowBrush currentGlowBrush;
            // Copied in touchDown; it becomes the "before" side of the NailChangeable pushed on
            // touchUp.
            private DataNail undoDataNail;           /* Nail data before the current stroke */

            // Input position
            private float lastScreenX;
            // The last input point, in the same world coordinates as pos. Point spacing is
            // measured from it.
            private float lastScreenY;
            // Chosen on touch-down from whether a texture is selected. It is kept for the pans of
            // that stroke, so pan adds to the same kind of brush that touchDown created.
            private boolean isTextureBrush = false;

            // Method to convert *local* coords (coords of NailEdit Actor) to *screen* coords (coords of our Screen)
            private Vector3 convertLocalCoordinates(float localX, float localY) {
                // Goes from actor-local to stage to screen coordinates and then unprojects through
                // the stage camera. The result is in the camera's world space with z 0, the same
                // space shapeRenderer draws in through the camera's combined matrix.
                Vector2 pos = new Vector2(localX, localY);
                pos = NailEdit.this.localToStageCoordinates(pos);
                pos = NailEdit.this.getStage().stageToScreenCoordinates(pos);
                return NailEdit.this.getStage().getCamera().unproject(new Vector3(pos.x, pos.y, 0));
            }

            // In spray mode points are thinned: a point is added only when it lies more than
            // brushSize / 10 from the last position, e.g. more than 4 units for size 40. In colour
            // mode the gap to the last position is filled by interpolation. Both paths start a
            // fresh brush when DataNail reports that the brush must change.
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                Vector3 pos = convertLocalCoordinates(x, y);

                switch (mainScreen.getState()) {
                    case STATE_NAIL_SELECTED_SPRAY:
                        switch (mainScreen.getBrushType()) {
                            case BRUSH:
                                // When DataNail reports a change, a new glow brush starts at pos
                                // with the current size and colour and is appended to the
                                // temporary brushes. brushChanged() is then called.
                                if (dataNail.needToChangeBrush()) {
                                    currentGlowBrush = new GlowBrush(new DataBrush(pos, mainScreen.getBrushSize(), mainScreen.getSelectedColor()));
                                    dataNail.getTempBrushes().add(currentGlowBrush);
                                    dataNail.brushChanged();
                                }
                                // currentGlowBrush has been set by touchDown in this state and
                                // brush type before any pan arrives.
                                if (new Vector2(pos.x, pos.y)
                                        .dst(new Vector2(lastScreenX, lastScreenY)) > mainScreen.getBrushSize() / 10.0f)
                                    currentGlowBrush.addPoints(pos);
                                // The last position moves even when no point was added. Spacing is
                                // therefore checked against the previous event, not the previous
                                // stored point, so many small moves may add nothing.
                                lastScreenX = pos.x;
                                lastScreenY = pos.y;

                                // Check each x brushes if we need to redraw Texture with Brushes
                                if (getTempBrushSize() > BRUSH_SIZE_TO_CHANGE / 2 && !dataNail.isNeedToReDrawTextureWithBrushes()) {
                                    dataNail.needToReDrawTextureWithBrushes(true);
                                }
                                dataNail.needToReDrawNailTexture();
                                break;
                        }
                        break;
                    case STATE_NAIL_SELECTED_COLOR:
                        switch (mainScreen.getBrushType()) {
                            case BRUSH:
                                if (dataNail.needToChangeBrush()) {
                                    // Which brush class is created follows isTextureBrush as set
                                    // at touch-down, not the current selection.
                                    if (!isTextureBrush) {
                                        currentPlainBrush = new PlainBrush(new DataBrush(pos, mainScreen.getBrushSize(), mainScreen.getSelectedColor()));
                                        dataNail.getTempBrushes().add(currentPlainBrush);
                                    } else {
                                        currentTextureBrush = new TextureBrush(new DataBrush(pos, mainScreen.getBrushSize(), mainScreen.getSelectedTexture()));
                                        dataNail.getTempBrushes().add(currentTextureBrush);
                                    }
                                    dataNail.brushChanged();
                                }

                                float distance = new Vector2(pos.x, pos.y).dst(new Vector2(lastScreenX, lastScreenY));

                                /* Fill the gap with a point every 4 pixels */
                                if (distance > 8) {
                                    // For distance 10, i takes the values 1, 5 and 9, giving lerp
                                    // 0.1, 0.5 and 0.9, so points sit 1, 5 and 9 units along the
                                    // segment from the last position. The endpoint itself is added
                                    // only when i equals distance, e.g. distance 9 gives lerp 1 at
                                    // i = 9.
                                    for (int i = 1; i <= distance; i += 4) {
                                        // Weights pos against the last position. It runs from just
                                        // above 0 toward 1 as i grows.
                                        float lerp = (float) i / distance;

                                        float vec3X = lerp * pos.x + (1.0f - lerp) * lastScreenX;
                                        float vec3Y = lerp * pos.y + (1.0f - lerp) * lastScreenY;

                                        Vector3 vec3 = new Vector3(vec3X, vec3Y, 0);
                                        if (!isTextureBrush) currentPlainBrush.addPoints(vec3);
                                        else currentTextureBrush.addPoints(vec3);
                                    }
                                }
                                else if (distance > 4) {
                                    // Between 4 and 8 units only the new position is added. At 4
                                    // or less nothing is added, and because the last position
                                    // still moves, such small steps never add up to a point.
                                    if (!isTextureBrush) currentPlainBrush.addPoints(pos);
                                    else currentTextureBrush.addPoints(pos);
                                }

                                lastScreenX = pos.x;
                                lastScreenY = pos.y;

                                // Check each x brushes if we need to redraw Texture with Brushes
                                if (getTempBrushSize() > BRUSH_SIZE_TO_CHANGE && !dataNail.isNeedToReDrawTextureWithBrushes()) {
                                    dataNail.needToReDrawTextureWithBrushes(true);
                                }

                                dataNail.needToReDrawNailTexture();
                                break;
                        }
                        break;
                }
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // In both drawing states with the BRUSH type this clears the mid-stroke bake flag,
                // copies the nail for undo, seeds the last position, then either extends the
                // current brush or starts a new one. userDrawing is then set for the whole state.
                Vector3 pos = convertLocalCoordinates(x, y);

                switch (mainScreen.getState()) {
                    case STATE_NAIL_SELECTED_SPRAY:
                        switch (mainScreen.getBrushType()) {
                            case BRUSH:
                                dataNail.needToReDrawTextureWithBrushes(false);
                                // The copy is taken before any point of this stroke is added, so
                                // undo restores the nail as it was before the stroke.
                                undoDataNail = new DataNail(dataNail);
                                lastScreenX = pos.x;
                                lastScreenY = pos.y;

                                // The brush is extended only if act() has not yet ended the
                                // previous stroke and the colour and size still match. Otherwise a
                                // new brush is appended, even when one exists.
                                if (isTouchUp && currentGlowBrush != null && currentGlowBrush.getDataBrush().getColor().equals(mainScreen.getSelectedColor()) &&
                                        currentGlowBrush.getDataBrush().getSize() == mainScreen.getBrushSize()) {
                                    currentGlowBrush.addPoints(pos);
                                } else {
                                    currentGlowBrush = new GlowBrush(new DataBrush(pos, mainScreen.getBrushSize(), mainScreen.getSelectedColor()));
                                    dataNail.getTempBrushes().add(currentGlowBrush);
                                }
                                dataNail.needToReDrawNailTexture();
                                break;
                        }
                        dataNail.setUserDrawing(true);
                        break;
                    case STATE_NAIL_SELECTED_COLOR:
                        switch (mainScreen.getBrushType()) {
                            case BRUSH:
                                dataNail.needToReDrawTextureWithBrushes(false);
                                undoDataNail = new DataNail(dataNail);
                                lastScreenX = pos.x;
                                lastScreenY = pos.y;
                                // A null selected texture means plain colour. This choice holds
                                // for the whole stroke.
                                isTextureBrush = mainScreen.getSelectedTexture() != null;

                                if (!isTextureBrush) {
                                    if (isTouchUp && currentPlainBrush != null && currentPlainBrush.getDataBrush().getColor().equals(mainScreen.getSelectedColor()) &&
                                            currentPlainBrush.getDataBrush().getSize() == mainScreen.getBrushSize()) {
                                        currentPlainBrush.addPoints(pos);
                                    } else {
                                        currentPlainBrush = new PlainBrush(new DataBrush(pos, mainScreen.getBrushSize(), mainScreen.getSelectedColor()));
                                        dataNail.getTempBrushes().add(currentPlainBrush);
                                    }
                                } else {
                                    // Texture brushes are matched on their texture path instead of
                                    // colour.
                                    if (isTouchUp && currentTextureBrush != null && currentTextureBrush.getDataBrush().getTexturePath().equals(mainScreen.getSelectedTexture()) &&
                                            currentTextureBrush.getDataBrush().getSize() == mainScreen.getBrushSize()) {
                                        currentTextureBrush.addPoints(pos);
                                    } else {
                                        currentTextureBrush = new TextureBrush(new DataBrush(pos, mainScreen.getBrushSize(), mainScreen.getSelectedTexture()));
                                        dataNail.getTempBrushes().add(currentTextureBrush);
                                    }
                                }
                                dataNail.needToReDrawNailTexture();
                                break;
                        }
                        dataNail.setUserDrawing(true);
                        break;
                }

                // This is cleared only after the branches above have read it. Clearing it first
                // would stop every stroke from extending the previous brush.
                isTouchUp = false;
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Starts the timeout that act() checks. Until it expires, the next touch-down may
                // continue the same brush.
                isTouchUp = true;
                touchUpTime = System.currentTimeMillis();

                switch (mainScreen.getState()) {
                    case STATE_NAIL_SELECTED_SPRAY:
                    case STATE_NAIL_SELECTED_COLOR:
                        mainScreen.getChangeManager().addToUndoStack(new NailChangeable(undoDataNail /* saved old nail data */,
                                new DataNail(dataNail) /* saved new nail data */,
                                dataNail /* nail to set data */));
                        break;
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Draws the colour texture 1.6 times the area height, starting 0.3 * height below y, so it
     * overhangs both ends. Its origin (width / 2, height / 2 + 0.3 * height) puts the pivot at (x
     * + width / 2, y + height / 2), the same centre the strip helpers rotate about. The mask alpha
     * already in the framebuffer limits it to the nail.
     */
    private void drawColor(Batch batch, float x, float y, float width, float height) {

        Texture texture = dataNail.getTextureColor();
        // Example: for height 633.6 the texture starts 190.08 below y and is 1013.76 tall.
        float yDivide = 0.3f;

        batch.draw(texture, x, y - height * yDivide, width / 2, height / 2 + height * yDivide, width, height * 1.6f, 1, 1,
                getRotation(), 0, 0, dataNail.getTextureColor().getWidth(), dataNail.getTextureColor().getHeight(), false, false);

        // Flushing pushes the colour into the framebuffer before the brushes, which are also given
        // a ShapeRenderer, draw over it.
        batch.flush();
    }

    /**
     * Draws the glow shape chosen in prefs as eight vertical strips, each split into a top, middle
     * and bottom piece. The first loop fills the left half with strips weighted 0.4 down to 0.1,
     * taking source columns from the left half of wzor_01's width. The second loop fills the right
     * half with 0.1 up to 0.4, taking the right half. Top and bottom pieces stay height * 0.2 tall
     * while the middle is height * 0.6 * scaleHeight, so only the middle band stretches.
     */
    private void drawGlow(Batch batch, float x, float y, float width, float height) {
        // The weights widen strips when scaleWidth is above 1. With scaleWidth 1.0 each strip is
        // width * 0.5 * 0.25 wide, e.g. 378.4 * 0.125 = 47.3.
        float[] parts = {0.4f, 0.3f, 0.2f, 0.1f};

        float textureOffsetWidth = 0;

        for (int i = 0; i < parts.length; i++) {

            /**
             * Calc the max value from previous
             */
            if (i - 1 >= 0) {
                // Each strip starts where the previous one ended. With equal strips of 47.3 the
                // offsets are 0, 47.3, 94.6 and 141.9.
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (scaleWidth - 1) * parts[i - 1]);
            }

            Texture textureTop = null;

            // The shape path is read from prefs for every piece, falling back to the round glow.
            textureTop = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"));

            float upOffsetX = textureOffsetWidth;
            float downOffsetX = textureOffsetWidth;
            float downOffsetY = height * 0.2f;
            float upOffsetWidth = width * 0.5f * 1.0f / parts.length * (1.0f + (scaleWidth - 1) * parts[i]);
            // Example for height 633.6 and scaleHeight 1.125: the bottom is 126.72 tall, the
            // middle 380.16 * 1.125 = 427.68, so the top piece starts at y + 554.4.
            float upOffsetHeight = height * 0.6f * scaleHeight;

            // The origin arguments cancel the piece's own offset, so every piece pivots at the
            // same centre. Vertically, y + 0.2h + 0.6h*s - 0.3h + 0.6h - 0.6h*s = y + 0.5h. The
            // source is column i of four in the left half of wzor_01's width, rows 0 to 0.2 *
            // srcHeight.
            batch.draw(textureTop, x + upOffsetX, y + downOffsetY + upOffsetHeight, width / 2 - upOffsetX, -height * 0.6f / 2 + (height * 0.6f - upOffsetHeight), upOffsetWidth, downOffsetY, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), 0,
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);

            Texture textureMid = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"));
            batch.draw(textureMid, x + upOffsetX, y + downOffsetY, width / 2 - upOffsetX, height * 0.6f / 2, 1.0f / parts.length * width * 0.5f * (1.0f + (scaleWidth - 1) * parts[i]), height * 0.6f * scaleHeight, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), (int) (srcHeight * 0.2f),
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.6f), false, false);

            Texture textureBottom = null;
            textureBottom = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"));

            batch.draw(textureBottom, x + downOffsetX, y, width / 2 - downOffsetX, height * 0.2f + height * 0.3f, 1.0f / parts.length * width * 0.5f * (1.0f + (scaleWidth - 1) * parts[i]), height * 0.2f, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), (int) (srcHeight * 0.8f), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);

            // After the last left strip its own width is added, so the right-half loop starts at
            // the centre: 4 * 47.3 = 189.2 = width / 2 when scaleWidth is 1.
            if (i == parts.length - 1) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (scaleWidth - 1) * parts[i]);
            }
        }


        parts = new float[]{0.1f, 0.2f, 0.3f, 0.4f};                        // From smallest to biggest

        for (int i = 0; i < parts.length; i++) {

            /**
             * Calc the max value from previous
             */
            if (i - 1 >= 0) {
                // (2 - scaleWidth - 1) equals 1 - scaleWidth, the opposite sign of the left half's
                // factor.
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (2 - scaleWidth - 1) * parts[i - 1]);
            }

            Texture textureTop = null;

            textureTop = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"));

            float upOffsetX = textureOffsetWidth;
            float downOffsetX = textureOffsetWidth;
            float downOffsetY = height * 0.2f;
            float upOffsetWidth = width * 0.5f * 1.0f / parts.length * (1.0f + (2 - scaleWidth - 1) * parts[i]);
            float upOffsetHeight = height * 0.6f * scaleHeight;

            // The source columns are shifted by half of wzor_01's width, taking the right half of
            // the image.
            batch.draw(textureTop, x + upOffsetX, y + downOffsetY + upOffsetHeight, width / 2 - upOffsetX, -height * 0.6f / 2 + (height * 0.6f - upOffsetHeight), upOffsetWidth, downOffsetY, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), 0,
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);

            Texture textureMid = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"));
            // This local tempWidth hides the field of the same name. It is one quarter of the half
            // width.
            float tempWidth = width * 0.5f * (1.0f / parts.length);
            batch.draw(textureMid, x + upOffsetX, y + downOffsetY, width / 2 - upOffsetX, height * 0.6f / 2, tempWidth * (1.0f + (2 - scaleWidth - 1) * parts[i]), height * 0.6f * scaleHeight, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i),
                    (int) (srcHeight * 0.2f),
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.6f), false, false);

            Texture textureBottom = null;
            textureBottom = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentGlow", "shapes/glow_round.png"));
            batch.draw(textureBottom, x + downOffsetX, y, width / 2 - downOffsetX, height * 0.2f + height * 0.3f, tempWidth * (1.0f + (2 - scaleWidth - 1) * parts[i]), height * 0.2f, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i),
                    (int) (srcHeight * 0.8f),
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);
        }
    }

    /**
     * Writes only the alpha channel, with GL_ONE / GL_ZERO, so the mask shape's alpha replaces
     * whatever is in the buffer. Content drawn later with GL_DST_ALPHA blending shows only where
     * this alpha is high. The strip layout is the same as in drawGlow, using the mask shape from
     * prefs.
     */
    private void drawMask(Batch batch, float x, float y, float width, float height) {
        Gdx.gl.glColorMask(false, false, false, true);

        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);

        float[] parts = {0.4f, 0.3f, 0.2f, 0.1f};

        float textureOffsetWidth = 0;

        for (int i = 0; i < parts.length; i++) {

            /**
             * Calc the max value from previous
             */
            if (i - 1 >= 0) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (scaleWidth - 1) * parts[i - 1]);
            }

            Texture textureTop = null;

            textureTop = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentMask", "shapes/maska_round.png"));

            float upOffsetX = textureOffsetWidth;
            float downOffsetX = textureOffsetWidth;
            float downOffsetY = height * 0.2f;
            float upOffsetWidth = width * 0.5f * 1.0f / parts.length * (1.0f + (scaleWidth - 1) * parts[i]);
            float upOffsetHeight = height * 0.6f * scaleHeight;

            batch.draw(textureTop, x + upOffsetX, y + downOffsetY + upOffsetHeight, width / 2 - upOffsetX, -height * 0.6f / 2 + (height * 0.6f - upOffsetHeight), upOffsetWidth, downOffsetY, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), 0, (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);

            Texture textureMid = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentMask", "shapes/maska_round.png"));
            batch.draw(textureMid, x + upOffsetX, y + downOffsetY, width / 2 - upOffsetX, height * 0.6f / 2, 1.0f / parts.length * width * 0.5f * (1.0f + (scaleWidth - 1) * parts[i]), height * 0.6f * scaleHeight, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), (int) (srcHeight * 0.2f),
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.6f), false, false);

            Texture textureBottom = null;
            textureBottom = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentMask", "shapes/maska_round.png"));
            batch.draw(textureBottom, x + downOffsetX, y, width / 2 - downOffsetX, height * 0.2f + height * 0.3f, 1.0f / parts.length * width * 0.5f * (1.0f + (scaleWidth - 1) * parts[i]), height * 0.2f, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), (int) (srcHeight * 0.8f), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);

            if (i == parts.length - 1) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (scaleWidth - 1) * parts[i]);
            }
        }


        parts = new float[]{0.1f, 0.2f, 0.3f, 0.4f};                        // From smallest to biggest

        for (int i = 0; i < parts.length; i++) {

            /**
             * Calc the max value from previous
             */
            if (i - 1 >= 0) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (2 - scaleWidth - 1) * parts[i - 1]);
            }

            Texture textureTop = null;
            textureTop = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentMask", "shapes/maska_round.png"));

            float upOffsetX = textureOffsetWidth;
            float downOffsetX = textureOffsetWidth;
            float downOffsetY = height * 0.2f;
            float upOffsetWidth = width * 0.5f * 1.0f / parts.length * (1.0f + (2 - scaleWidth - 1) * parts[i]);
            float upOffsetHeight = height * 0.6f * scaleHeight;

            batch.draw(textureTop, x + upOffsetX, y + downOffsetY + upOffsetHeight, width / 2 - upOffsetX, -height * 0.6f / 2 + (height * 0.6f - upOffsetHeight), upOffsetWidth, downOffsetY, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), 0,
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);

            Texture textureMid = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentMask", "shapes/maska_round.png"));
            batch.draw(textureMid, x + upOffsetX, y + downOffsetY, width / 2 - upOffsetX, height * 0.6f / 2, width * 0.5f * (1.0f / parts.length) * (1.0f + (2 - scaleWidth - 1) * parts[i]), height * 0.6f * scaleHeight, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i),
                    (int) (srcHeight * 0.2f),
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.6f), false, false);

            Texture textureBottom = null;
            textureBottom = Assets.getTexture(ConstGdx.prefs.getString("prefsCurrentMask", "shapes/maska_round.png"));
            float tempBottomHeightY = height * 0.2f;
            batch.draw(textureBottom, x + downOffsetX, y, width / 2 - downOffsetX, tempBottomHeightY + height * 0.3f, width * 0.5f * (1.0f / parts.length) * (1.0f + (2 - scaleWidth - 1) * parts[i]), height * 0.2f, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i),
                    (int) (srcHeight * 0.8f),
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), (int) (srcHeight * 0.2f), false, false);
        }

        // After the strips, mask_ekstra is drawn above the nail, below it, and on its right and
        // left sides out to fixed extents, setting alpha around the shape as well.
        Texture texture = Assets.getTexture("mask_ekstra.png");
        // This piece starts at the top of the stretched shape, y + 0.4h + 0.6h*s, with its origin
        // again offset to the shared centre.
        batch.draw(texture, x, y + height * 0.4f + height * 0.6f * scaleHeight, width / 2, -height * 0.2f - height * 0.3f + (height * 0.6f - height * 0.6f * scaleHeight), width, height, 1, 1,
                getRotation(), 0, 0, Assets.getTexture("mask_ekstra.png").getWidth(), Assets.getTexture("mask_ekstra.png").getHeight(), false, false);

        batch.draw(Assets.getTexture("mask_ekstra.png"), x, y - height * 0.5f, width / 2, height * 0.5f + height / 2, width, height * 0.5f, 1, 1,
                getRotation(), 0, 0, Assets.getTexture("mask_ekstra.png").getWidth(), Assets.getTexture("mask_ekstra.png").getHeight(), false, false);

        batch.draw(Assets.getTexture("mask_ekstra.png"), x + width, y - height * 0.5f, width / 2, height * 0.5f + height / 2, 720.0f - x + width, 1280.0f - (y - height * 0.5f), 1, 1,
                getRotation(), 0, 0, Assets.getTexture("mask_ekstra.png").getWidth(), Assets.getTexture("mask_ekstra.png").getHeight(), false, false);

        batch.draw(Assets.getTexture("mask_ekstra.png"), 0, y - height * 0.5f, width / 2, height / 2 + height * 0.5f, x, 1280.0f - (y - height * 0.5f), 1, 1,
                getRotation(), 0, 0, Assets.getTexture("mask_ekstra.png").getWidth(), Assets.getTexture("mask_ekstra.png").getHeight(), false, false);

        // The flush must come before the colour mask is restored. Otherwise the buffered mask
        // vertices would be drawn with full RGBA writes.
        batch.flush();
        // Every later draw needs RGB writes back on. The blend function is left at GL_ONE /
        // GL_ZERO, and draw() replaces it right away.
        Gdx.gl.glColorMask(true, true, true, true);
    }

    /**
     * Draws the nail's pattern texture in the same eight strips. Each strip uses the full texture
     * height over 1.3 * height, starting 0.125 * height below y with a scaleHeight correction.
     * This is the same rectangle draw() captures. It does nothing when no pattern is set.
     */
    private void drawTexture(Batch batch, float x, float y, float width, float height) {
        if (dataNail.getStringTexture() == null) return;

        float[] parts = {0.4f, 0.3f, 0.2f, 0.1f};

        float textureOffsetWidth = 0;

        for (int i = 0; i < parts.length; i++) {

            /**
             * Calc the max value from previous
             */
            if (i - 1 >= 0) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (scaleWidth - 1) * parts[i - 1]);
            }

            Texture texture = Assets.getTexture(dataNail.getStringTexture());
            // Vertical example for height 633.6 and scaleHeight 1.125: y - 79.2 + 19.8 = y - 59.4.
            // The x terms in the origin cancel, leaving width / 2 - textureOffsetWidth.
            batch.draw(texture, x + textureOffsetWidth, y - height * 0.125f + -((1.0f - scaleHeight) * 0.25f) * height,
                    width / 2 - (x + textureOffsetWidth - x), height / 2 + height * 0.125f - -((1.0f - scaleHeight) * 0.25f) * height,
                    1.0f / parts.length * width * 0.5f * (1.0f + (scaleWidth - 1) * parts[i]), height * 1.3f, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), 0,
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), Assets.getTexture("wzor_01.png").getHeight(), false, false);

            if (i == parts.length - 1) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (scaleWidth - 1) * parts[i]);
            }
        }


        parts = new float[]{0.1f, 0.2f, 0.3f, 0.4f};                        // From smallest to biggest

        for (int i = 0; i < parts.length; i++) {

            /**
             * Calc the max value from previous
             */
            if (i - 1 >= 0) {
                textureOffsetWidth += width * 0.5f * 0.25f * (1.0f + (2 - scaleWidth - 1) * parts[i - 1]);
            }

            Texture texture = Assets.getTexture(dataNail.getStringTexture());
            batch.draw(texture, x + textureOffsetWidth, y - height * 0.125f + -((1.0f - scaleHeight) * 0.25f) * height,
                    width / 2 - (x + textureOffsetWidth - x), height / 2 + height * 0.125f - -((1.0f - scaleHeight) * 0.25f) * height,
                    width * 0.5f * (1.0f / parts.length) * (1.0f + (2 - scaleWidth - 1) * parts[i]), height * 1.3f, 1, 1,
                    getRotation(), (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f + Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length)) * i), 0,
                    (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * ((1.0f / parts.length))), Assets.getTexture("wzor_01.png").getHeight(), false, false);
        }

        batch.flush();
    }

    /**
     * Copies a w by h rectangle of the currently bound framebuffer into a new RGB texture,
     * starting at (x, y) in its pixels, using glCopyTexImage2D. No alpha is kept. It is called
     * between frameBuffer.begin() and end(), so it reads the offscreen buffer, and the caller
     * receives the new Texture.
     */
    private Texture getScreenshot(int x, int y, int w, int h) {
        Texture screenshot = new Texture(w, h, Pixmap.Format.RGB888);
        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
        screenshot.bind();
        Gdx.gl.glCopyTexImage2D(GL20.GL_TEXTURE_2D, 0, GL20.GL_RGB, x, y, w, h, 0);
        Gdx.gl.glDisable(GL20.GL_TEXTURE_2D);

        return screenshot;
    }

    /**
     * Sums point counts over all temporary brushes. Brushes with 300 and 250 points give 550,
     * which passes the spray threshold of 500 but not the colour threshold of 1000.
     */
    private int getTempBrushSize() {
        int sum = 0;
        for (int i = 0; i < dataNail.getTempBrushes().size(); i++) {
            sum += dataNail.getTempBrushes().get(i).getDataBrush().getArrayListPoints().size();
        }
        return sum;
    }

    /**
     * Alternates between the first two regions. With delta 0.333, time 0.5 gives 0.5 % 0.666 = 0.5
     * > 0.333, so region 0; time 0.2 gives region 1. With one region, region 0 is always returned.
     * The atlas must hold at least one region.
     */
    private Texture getTextureToDraw(TextureAtlas textureAtlas, float time, float delta) {
        if (textureAtlas.getRegions().size >= 2) {
            if (time % (2 * delta) > delta)
                return textureAtlas.getRegions().get(0).getTexture();
            else
                return textureAtlas.getRegions().get(1).getTexture();
        }
        else return textureAtlas.getRegions().get(0).getTexture();
    }

    /**
     * Ends a stroke once 2000 ms have passed since touch-up. isTouchUp is cleared so the next
     * touch-down starts a new brush, and userDrawing goes false, which draw() treats as the signal
     * to bake the temporary brushes when it next re-renders.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
        if (isTouchUp && System.currentTimeMillis() - touchUpTime >= TIME_TO_WAIT_BEFORE_GENERATE_TEXTURE_WITH_BRUSHES) {
            isTouchUp = false;
            dataNail.setUserDrawing(false);
            dataNail.isNeedToReDrawNailTexture();
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // This timestamp is used only in the debug log lines.
        long drawStartTime = System.currentTimeMillis();

        if (getDebug()) {
            Gdx.app.log("DEBUG", "startDraw() " + (System.currentTimeMillis() - drawStartTime));
        }

        // The stretch factor is pulled from the nail each frame so the helpers and the capture
        // rectangle agree.
        scaleHeight = dataNail.getScaleHeight();

        // The drawing area is the inset 80% of the original size. At the constructor's position
        // this gives x 133 + 47.3 = 180.3, y 250 + 79.2 = 329.2, width 378.4 and height 633.6.
        tempX = getX() + originalWidth * 0.1f;
        tempY = getY() + originalHeight * 0.1f;
        tempWidth = originalWidth * 0.8f;
        tempHeight = originalHeight * 0.8f;

        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The framebuffer is re-rendered only while the user draws or the nail is flagged.
        // Otherwise the cached atlas is shown further down.
        if (dataNail.isNeedToReDrawNailTexture() || dataNail.isUserDrawing()) {

            frameBuffer.begin();
            // Cleared to transparent so alpha left from the previous render cannot leak into the
            // new mask.
            Gdx.gl20.glClearColor(0f, 0f, 0f, 0f);
            Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

            drawMask(batch, tempX, tempY, tempWidth, tempHeight);

            // Each source pixel is weighted by the mask alpha already in the buffer, so the base
            // layer shows only inside the mask.
            batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

            // The base layer is chosen in order: baked brush texture, then pattern, then colour.
            // The baked texture is drawn at the same int-rounded lower-left corner it was captured
            // from, so earlier strokes line up with new ones.
            if (dataNail.getTextureWithBrushes() != null) {

                Texture textureWithBrushes = dataNail.getTextureWithBrushes();
                batch.draw(textureWithBrushes, (int) tempX, (int) (tempY - tempHeight * 0.125f + tempHeight * -((1.0f - scaleHeight) * 0.25f)),
                        dataNail.getTextureWithBrushes().getWidth(),
                        dataNail.getTextureWithBrushes().getHeight(),
                        0, 0,
                        dataNail.getTextureWithBrushes().getWidth(),
                        dataNail.getTextureWithBrushes().getHeight(), false, true);
                batch.flush();

            } else if(dataNail.getStringTexture() != null) {
                drawTexture(batch, tempX, tempY, tempWidth, tempHeight);
            }
            else {
                drawColor(batch, tempX, tempY, tempWidth, tempHeight);
            }

            // Brushes draw in the stage camera's world space, matching the points made by
            // convertLocalCoordinates.
            shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
            for (Brush dataBrush : dataNail.getTempBrushes()) {
                dataBrush.draw((SpriteBatch) batch, shapeRenderer, frameBuffer, frameBufferHelper);
            }
            batch.flush();

            // Bakes when the stroke has ended or the point threshold was hit, and only if there
            // are brushes to bake. In the running example the rectangle is x 180, y (int) 269.8 =
            // 269, width 378 and height (int) 823.68 = 823.
            if ((!dataNail.isUserDrawing() || dataNail.isNeedToReDrawTextureWithBrushes()) && !dataNail.getTempBrushes().isEmpty()) {

                if (getDebug()) {
                    Gdx.app.log("DEBUG", "generateBrushTexture( " + (System.currentTimeMillis() - drawStartTime));
                }

                /**
                 * Capture the drawn brushes into textureWithBrushes
                 */
                dataNail.setTextureWithBrushes(getScreenshot((int) tempX, (int) (tempY - tempHeight * 0.125f + -((1.0f - scaleHeight) * 0.25f) * tempHeight),
                        (int) tempWidth, (int) (tempHeight * 1.3f)));

                dataNail.tempBrushesAreDrawn();
                dataNail.textureWithBrushesReDrawn();

                if (getDebug()) {
                    Gdx.app.log("DEBUG", "generateBrushTexture) " + (System.currentTimeMillis() - drawStartTime));
                }

            }

            // Render addons
            for (DataAddon addonData : dataNail.getListAddonsData()) {
                // Selected addons are skipped here. For animated addons during frame generation,
                // the frame index comes from DataNail so each captured nail frame shows a matching
                // addon frame. Otherwise the first two regions alternate on elapsedTime, as in
                // getTextureToDraw.
                if (!addonData.isSelected()) {
                    if (addonData.isAnimated()) {
                        batch.draw(dataNail.isNeedToGenerateTextures() ? Assets.getTextureAtlas(addonData.getTexturePath()).getRegions().
                                        get(dataNail.getCurrentTextureNumber()) : elapsedTime % (2 * ANIMATION_FRAME_TIME_NAIL_ADDONS) > ANIMATION_FRAME_TIME_NAIL_ADDONS ?
                                        Assets.getTextureAtlas(addonData.getTexturePath()).getRegions().get(0) :
                                        Assets.getTextureAtlas(addonData.getTexturePath()).getRegions().get(1),
                                addonData.getPosition().x,
                                addonData.getPosition().y,
                                addonData.getWidth() / 2,
                                addonData.getHeight() / 2, addonData.getWidth(), addonData.getHeight(), 1, 1,
                                addonData.getRotation());
                    }
                    else
                        batch.draw(Assets.getTexture(addonData.getTexturePath()), addonData.getPosition().x, addonData.getPosition().y, addonData.getWidth() / 2, addonData.getHeight() / 2, addonData.getWidth(), addonData.getHeight(), 1, 1,
                                addonData.getRotation(), 0, 0, Assets.getTexture(addonData.getTexturePath()).getWidth(), Assets.getTexture(addonData.getTexturePath()).getHeight(), false, false);

                }
            }

            batch.flush();

            // Each pass reads the area back into a Pixmap, hands it to DataNail and disposes it.
            // Once DataNail reports that no more frames are needed, the generated textures are
            // bundled into an atlas with regions named "0", "1" and so on in list order, which the
            // non-redraw path then animates.
            if (dataNail.isNeedToGenerateTextures()) {

                if (getDebug()) {
                    Gdx.app.log("DEBUG", "generateNailTexture( " + (System.currentTimeMillis() - drawStartTime));
                }

                try {
                    // Reads the same rectangle as the brush bake.
                    pixmap = ScreenUtils.getFrameBufferPixmap((int) tempX, (int) (tempY - tempHeight * 0.125f + tempHeight * -((1.0f - scaleHeight) * 0.25f)), (int) tempWidth, (int) (tempHeight * 1.3f));
                    dataNail.addGeneratedTexture(pixmap);
                    pixmap.dispose();

                    /**
                     * When nail is completely generated then set it to frame
                     */
                    if (!dataNail.isNeedToGenerateTextures()) {

                        dataNail.textureNailReDrawn();

                        // Create texture atlas
                        TextureAtlas textureAtlas = new TextureAtlas();
                        for (int i = 0; i < dataNail.getListNailTextures().size(); i++) {
                            TextureRegion textureRegion = new TextureRegion(dataNail.getListNailTextures().get(i));
                            textureAtlas.addRegion(String.valueOf(i), textureRegion);
                        }
                        dataNail.setTextureAtlas(textureAtlas);
                    }

                    if (getDebug()) {
                        Gdx.app.log("DEBUG", "generateNailTexture) " + (System.currentTimeMillis() - drawStartTime));
                    }

                } catch (Exception e) {

                }
            }

            // end() must come after every read-back above, since they read from the bound
            // offscreen buffer.
            frameBuffer.end();
        } else if (isNeedToExit) {
            // Exit completes only on a frame that did not re-render, so the waiting overlay stays
            // until neither drawing nor a redraw is pending.
            isNeedToExit = false;
            mainScreen.hideWaitingInformation();
            mainScreen.changeState(MainScreen.State.STATE_MAIN_NONE);
        }

        // Normal alpha blending is restored because the framebuffer pass leaves GL_DST_ALPHA
        // blending set.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        if (dataNail.isUserDrawing() || dataNail.isNeedToReDrawNailTexture()) {
            // The whole buffer is drawn at (0, 0) with flipY, since a framebuffer texture's rows
            // come out upside down in the batch's texture coordinates.
            batch.draw(frameBuffer.getColorBufferTexture(), 0, 0,
                    frameBuffer.getColorBufferTexture().getWidth(),
                    frameBuffer.getColorBufferTexture().getHeight(),
                    0, 0,
                    frameBuffer.getColorBufferTexture().getWidth(),
                    frameBuffer.getColorBufferTexture().getHeight(), false, true);

            batch.flush();
        } else if (dataNail.getTextureAtlas() != null) {

            // At 0.333 s per frame the nail switches between two frames about three times a
            // second. The frame is drawn at the capture rectangle's corner using region 0's size.
            Texture textureToDraw = getTextureToDraw(dataNail.getTextureAtlas(), elapsedTime, 0.333f);
            batch.draw(textureToDraw, tempX, tempY - 0.125f * tempHeight + tempHeight * -((1.0f - scaleHeight) * 0.25f),
                    dataNail.getTextureAtlas().getRegions().get(0).getRegionWidth(),
                    dataNail.getTextureAtlas().getRegions().get(0).getRegionHeight(),
                    0, 0,
                    dataNail.getTextureAtlas().getRegions().get(0).getRegionWidth(),
                    dataNail.getTextureAtlas().getRegions().get(0).getRegionHeight(), false, true);
        }

        // The glow is drawn last, outside the framebuffer and over the nail, so the mask never
        // clips it.
        batch.flush();

        /** Glow */
        drawGlow(batch, tempX, tempY, tempWidth, tempHeight);
    }

    /**
     * Shows the waiting overlay and expires the touch-up wait, so act() ends the stroke on the
     * next frame. draw() then hides the overlay and switches to STATE_MAIN_NONE once a frame
     * passes without re-rendering.
     */
    public void exit() {
        mainScreen.showWaitingInformation();
        cancelWaiting();
        isNeedToExit = true;
    }

    public void cancelWaiting() {
        // Moving touchUpTime back by the full wait makes the act() check true at once. It only has
        // an effect while isTouchUp is set.
        touchUpTime -= TIME_TO_WAIT_BEFORE_GENERATE_TEXTURE_WITH_BRUSHES;
    }

    public DataNail getDataNail() {
        return dataNail;
    }

    public void setDataNail(DataNail dataNail) {
        // Nothing else in the class assigns the nail, so this must run before the actor is drawn.
        this.dataNail = dataNail;
    }
}
