/*
 * Renders one nail as a scene2d actor that can be moved, turned and resized by touch, and paints
 * it from several textured layers. The gesture listener built in the constructor changes position,
 * rotation, the unstretched size originalWidth/originalHeight and the selection state. A long
 * press toggles selection; while selected, a drag moves the nail, or rotates and scales it if it
 * starts on the corner button, and a two-finger pinch rotates it whether selected or not. Each
 * draw reads the nail length from prefs and, while selected, the width from the MainScreen slider.
 * It then paints either a mask-clipped pattern or colour or an atlas image, then a glow, then the
 * selection frame. Every piece is cut into vertical strips whose widths follow scaleWidth and into
 * rows whose middle stretches with scaleHeight, and all pieces rotate about one shared pivot.
 */
package com.jalbeza.app.jewelry_salon.actors.hand_view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.camera.OrthoCamera;
import com.jalbeza.app.jewelry_salon.data.DataNail;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;

/**
 * The displayed size is derived every frame: width is originalWidth and height is
 * originalHeight*(0.4+0.6*scaleHeight). The origin stays at originalWidth/2, originalHeight/2, so
 * rotation pivots on the centre of the unstretched shape, not of the displayed bounds.
 */
public class Nail extends Actor implements ConstGdx {


    /**
     * Inner drawing rectangle, inset by 10% of the unstretched size on each side; recomputed at
     * the start of every draw and passed to each draw helper, so reads between frames give the
     * last frame's values.
     */
    float tempX;
    float tempY;
    float tempHeight;
    float tempWidth;

    /**
     * originalHeight / originalWidth as passed to the constructor; resizing keeps this aspect by
     * deriving width from height. A zero defaultWidth makes it infinite under float division.
     */
    private float ratio;
    /**
     * Unstretched nail size. Gestures change these, and draw derives the actor's height from
     * originalHeight and scaleHeight, so a height set from outside is overwritten on the next
     * frame.
     */
    private float originalHeight;
    private float originalWidth;
    /**
     * Pixel size of the small mask named in prefs at construction; drawMask re-reads srcHeight
     * from the current mask each time it runs.
     */
    private float srcWidth;
    private float srcHeight;

    private MainScreen mainScreen;
    /**
     * Toggled by long press. Only while it is true do drags move or resize the nail, does draw
     * follow the width slider, and is the frame drawn.
     */
    private boolean isSelected;
    /**
     * Previous touch in the stage camera's world coordinates; set in touchDown and after every
     * pan, so each pan has a reference point from the same gesture.
     */
    private Vector2 lastTouchedPosition;
    private Vector2 cameraPosition;
    /**
     * Angle in degrees recorded by the first event of a rotation gesture. It is boxed so that null
     * can mean "not yet recorded", touchUp clears it, and pan and pinch both use it.
     */
    private Float startAngle;
    /**
     * Rotation at the latest touchDown; both pan and pinch add their angle change to this value.
     */
    private float startRotation;
    /**
     * True while the current touch started on the resize button of a selected nail; cleared in
     * touchUp.
     */
    private boolean isCircleTouched;
    /**
     * Seconds accumulated in act; drives the two-frame alternation in drawNailTexture.
     */
    private float elapsedTime;

    /**
     * Horizontal skew of the strip layout, where 1 gives equal strips. The constructor replaces
     * this default, and while the nail is selected draw replaces it from the width slider.
     */
    private float scaleWidth = 2f;
    /**
     * Rotate/resize handle drawn at the frame's top-right corner; the bounds draw gives it are
     * also the hit area checked in touchDown.
     */
    private Sprite spriteButton;
    /**
     * Holds the nail type, the length scale and the atlas, pattern or colour the nail is painted
     * with. It is read again on every frame and every gesture, so setDataNail takes effect at
     * once.
     */
    private DataNail dataNail;

    /**
     * setX/setY and defaultWidth/defaultHeight become the actor bounds and the unstretched size;
     * rotation is in degrees about the centre of that size.
     */
    public Nail(MainScreen mainScreen, DataNail.NailType nailType, Group parent,
                float setX, float setY,
                float defaultWidth, float defaultHeight,
                float rotation, float scaleWidth, Vector2 cameraPosition) {

        // DataNail has to exist before setNailType below; it is given the screen and the parent
        // group.
        dataNail = new DataNail(mainScreen, parent);
        this.mainScreen = mainScreen;

        this.originalWidth = defaultWidth;
        this.originalHeight = defaultHeight;
        this.cameraPosition = cameraPosition;
        this.scaleWidth = scaleWidth;
        dataNail.setNailType(nailType);
        setBounds(setX, setY, defaultWidth, defaultHeight);
        // Must follow setBounds because it reads the width and height just set; this centre is the
        // same point the draw helpers rotate every piece about.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setRotation(rotation);
        // Example: a 40 wide, 60 tall nail gives ratio 1.5, so a later originalHeight of 75 yields
        // originalWidth 50.
        ratio = this.originalHeight / this.originalWidth;

        // Both reads fall back to the round small mask when the preference is absent.
        srcWidth = Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth();
        srcHeight = Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getHeight();

        spriteButton = new Sprite(Assets.getTexture("ui/frame/button_resize.png"));

        // Maps scaleWidth to a slider value, the inverse of how draw reads it back: scaleWidth 1
        // gives (1+1.5)/5 = 0.5, and 0.5*5-1.5 = 1. Slider values 0 and 1 map to scaleWidth -1.5
        // and 3.5.
        mainScreen.setWidthProgress((this.scaleWidth + 1.5f) / 5f);

        addListener(new ActorGestureListener() {

            // Distance from the touch to the rotation pivot at the previous event; its change
            // between events drives resizing.
            private float lastDistance;

            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                super.fling(event, velocityX, velocityY, button);
            }

            // Selecting pushes the current length and width to the two progress bars and shows
            // them. Deselecting resets the stage camera to zoom 1, centres it on the stage and
            // hides the bars. The stage camera has to be an OrthoCamera or the cast throws.
            @Override
            public boolean longPress(Actor actor, float x, float y) {

                if (!isSelected) {
                    // Inverse of draw's scaleHeight = 0.75 + 0.75*length, so the bar shows the
                    // stored length: scaleHeight 1.125 gives (1.125-0.75)/0.75 = 0.5.
                    mainScreen.setHeightProgress((dataNail.getScaleHeight() - 0.75f)/0.75f);
                    mainScreen.setWidthProgress((Nail.this.scaleWidth + 1.5f) / 5f);
                    mainScreen.showProgressBars();
                    isSelected = true;
                } else {
                    ((OrthoCamera) getStage().getCamera()).zoom = 1f;
                    ((OrthoCamera) getStage().getCamera()).setPosition(getStage().getWidth() / 2, getStage().getHeight() / 2);
                    mainScreen.hideProgressBars();
                    isSelected = false;
                }

                return super.longPress(actor, x, y);
            }

            // Single-pointer drag. On a selected nail, a drag that starts elsewhere moves it and a
            // drag that starts on the button rotates and scales it about its pivot; on an
            // unselected nail only the tracking fields are updated.
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {

                // Local touch point goes to stage, then to screen, then is unprojected through the
                // stage camera. The result follows the camera's current zoom and position and is
                // compared directly with getX()/getY() and the button bounds.
                Vector2 vector2 = new Vector2(x, y);
                vector2 = localToStageCoordinates(vector2);
                vector2 = getStage().stageToScreenCoordinates(vector2);
                Vector3 v = getStage().getCamera().unproject(new Vector3(vector2.x, vector2.y, 0));

                // Offset from the current point back to the previous one. Subtracting it moves the
                // nail with the finger: previous (100,100) and current (105,98) give vd (-5,2), so
                // the nail shifts by +5 in x and -2 in y.
                Vector2 vd = new Vector2(
                        lastTouchedPosition.x - v.x, lastTouchedPosition.y - v.y);

                if (isSelected && !isCircleTouched) {

                    // Дозволяємо переміщення тільки у фокусі.
                    setPosition(getX() - vd.x, getY() - vd.y);
                }

                // dx and dy run from the pivot (actor position plus origin) to the finger.
                if (isSelected && isCircleTouched) {
                    // Обертання і масштабування за кнопкою рамки.
                    float dx = (v.x) - (getX() + getOriginX());
                    float dy = (v.y) - (getY() + getOriginY());

                    // atan2 takes y first and returns radians in -π..π; they are converted to
                    // degrees to match setRotation.
                    float tempRot = (float) Math.atan2(dy, dx) * MathUtils.radiansToDegrees;

                    // The first event of a gesture only records the angle. Later events give
                    // rotation = startRotation + (tempRot - startAngle), where startRotation is
                    // the rotation taken in touchDown.
                    if (startAngle == null) {
                        startAngle = tempRot;
                    } else {
                        setRotation(startRotation - (startAngle - tempRot));
                    }

                    // Measured against the pivot as it was before setBounds below moves it.
                    float distance = (float) Math.sqrt(
                            Math.pow((v.x) - (getX() + getOriginX()), 2) +
                                    Math.pow((v.y) - (getY() + getOriginY()), 2));

                    // Height grows by exactly as much as the finger moved away from the pivot:
                    // lastDistance 100 and distance 110 add 10 to originalHeight. Width then
                    // follows the fixed ratio, so with ratio 1.5 it grows by about 6.67.
                    originalHeight -= lastDistance - distance;
                    originalWidth = originalHeight / ratio;
                    // Shifts x and y by minus half of the width and height growth so the centre
                    // stays in place: +10 height and +6.67 width move y down by 5 and x left by
                    // about 3.33. The height passed uses the same 0.4/0.6 split that draw uses.
                    setBounds(getX() + ((lastDistance - distance) / ratio) / 2,
                            getY() + (lastDistance - distance) / 2,
                            originalWidth,
                            originalHeight * 0.4f + originalHeight
                                    * 0.6f * dataNail.getScaleHeight());
                    // Re-centres the pivot on the new unstretched size; lastDistance below is
                    // measured from this updated pivot.
                    setOrigin(originalWidth / 2, originalHeight / 2);
                }

                // Stored after both branches, even when nothing moved, so the next pan's delta and
                // distance are relative to this event.
                lastTouchedPosition = new Vector2(v.x, v.y);

                lastDistance = (float) Math.sqrt(
                        Math.pow(v.x - (getX() + getOriginX()), 2) +
                                Math.pow(v.y - (getY() + getOriginY()), 2));
            }

            // Two-finger rotation: the angle of the line from pointer1 to pointer2 is tracked the
            // same way as the button drag in pan, starting from the startRotation taken at the
            // latest touchDown. It runs whether or not the nail is selected, and the pinch spread
            // does not resize anything.
            @Override
            public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

                float dx = pointer2.x - pointer1.x;
                float dy = pointer2.y - pointer1.y;

                float tempRot = (float) Math.atan2(dy, dx) * MathUtils.radiansToDegrees;

                // The first pinch event only records the reference angle; after touchUp clears it,
                // the next pinch event records a new one.
                if (startAngle == null) {
                    startAngle = tempRot;
                } else {
                    setRotation(startRotation - (startAngle - tempRot));
                }


                super.pinch(event, initialPointer1, initialPointer2, pointer1, pointer2);
            }


            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
            }

            // Runs for every pointer that goes down, so a second finger joining also re-captures
            // startRotation from the current angle.
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Vector2 vector2 = new Vector2(x, y);
                vector2 = localToStageCoordinates(vector2);
                vector2 = getStage().stageToScreenCoordinates(vector2);
                Vector3 v = getStage().getCamera().unproject(new Vector3(vector2.x, vector2.y, 0));

                // Taken before any rotation in this gesture; pan and pinch add their angle changes
                // to it.
                startRotation = getRotation();

                // getBoundingRectangle is the axis-aligned box around the rotated button, so near
                // its corners a touch just outside the drawn button still counts.
                if (isSelected && spriteButton.getBoundingRectangle().contains(v.x, v.y)) {
                    isCircleTouched = true;

                }

                // Seeds the pan reference point and distance, so the first pan of this gesture
                // measures its delta from here and not from the end of the previous gesture.
                lastTouchedPosition = new Vector2(v.x, v.y);
                lastDistance = (float) Math.sqrt(
                        Math.pow(v.x - (getX() + getOriginX()), 2) +
                                Math.pow(v.y - (getY() + getOriginY()), 2));

                super.touchDown(event, x, y, pointer, button);
            }

            // The next pan or pinch records a fresh reference angle, and the next drag moves the
            // nail rather than resizing it unless it starts on the button again.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                startAngle = null;
                isCircleTouched = false;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                super.zoom(event, initialDistance, distance);
            }
        });
    }

    /**
     * Frame time is added every frame, whether the nail is selected or not.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
    }

    /**
     * Each frame: refresh scaleHeight from prefs and, when selected, scaleWidth from the slider;
     * resize the actor and recompute the inner rectangle and the button; then paint the mask path
     * or the atlas, then the glow, then the selection frame. Later layers land on top of earlier
     * ones.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {

        // A stored length of 0 gives 0.75, the default 0.5 gives 1.125 and 1 gives 1.5; at 1.5 the
        // top of the mask reaches exactly the top of drawColor's quad.
        dataNail.setScaleHeight(0.75f + 0.75f * prefs.getFloat("prefsCurrentNailLength", 0.5f));

        // A slider value of 0.5 gives scaleWidth 1 (equal strips); 0.8 gives 0.8*5-1.5 = 2.5.
        if (isSelected) {
            // Меняем ширину гвоздя по данным с ползунка.
            scaleWidth = (mainScreen.getWidthProgress() * 5f) - 1.5f;
        }

        // Logs position, rotation, camera position and sizes on every frame while the nail is
        // selected.
        if (isSelected) {
            Gdx.app.log("DEBUG", getX() + " " + getY() + " " + getRotation()
                    + (((OrthoCamera)getStage().getCamera()).getPos()).toString() + " " + originalWidth +
                    " " + originalHeight + " " + scaleWidth);
        }

        // The two 0.2 end bands keep their height and only the 0.6 middle stretches:
        // originalHeight 100 with scaleHeight 1.125 gives 20+20+67.5 = 107.5.
        setHeight((originalHeight * 0.4f) + originalHeight * 0.6f * dataNail.getScaleHeight());
        setWidth(originalWidth);

        // Переназначаем вспомогательные поля по актуальным данным Actor'а.
        tempX = getX() + originalWidth * 0.1f;
        tempY = getY() + originalHeight * 0.1f;
        // 80% of the unstretched size, so the inner rectangle's centre tempX+tempWidth/2,
        // tempY+tempHeight/2 equals getX()+originalWidth/2, getY()+originalHeight/2, the actor's
        // origin. Every helper rotates its pieces about that point, and the stretching is done
        // inside the helpers through scaleHeight.
        tempWidth = originalWidth * 0.8f;
        tempHeight = originalHeight * 0.8f;

        // The button is a square one quarter of the width, placed 0.175 width in from the
        // top-right corner, so it sticks out 0.075 width past the right and top edges.
        spriteButton.setBounds(getX() + getWidth() - getWidth() * 0.175f, getY() + getHeight() - getWidth() * 0.175f,
                getWidth() * 0.25f, getWidth() * 0.25f);
        // A sprite's origin is relative to its own corner. These offsets put the origin at x =
        // getX()+getWidth()/2 and y = tempY+tempHeight/2 = getY()+originalHeight/2, the actor's
        // pivot, so the button orbits with the nail when it is rotated.
        spriteButton.setOrigin(-getWidth() / 2 + getWidth() * 0.175f,
                -getHeight() + getWidth() * 0.175f + tempHeight / 2 + (tempY - getY()));
        spriteButton.setRotation(getRotation());

        // Takes the mask path when the preference asks for it or when there is no atlas; otherwise
        // the atlas is drawn directly.
        if (Tools.getBooleanFromPreferences("prefsIsNeedToDrawNailWithMask", false) || dataNail.getTextureAtlas() == null) {
            // для отрисовки по трафарету

            // Записываем форму гвоздя в альфа-канал.
            drawMask(batch, tempX, tempY, tempWidth, tempHeight);

            // Рисуем только там, где альфа-канал трафарета непрозрачен.
            batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);

            // Under DST_ALPHA / ONE_MINUS_DST_ALPHA each pixel becomes fill*maskAlpha +
            // old*(1-maskAlpha): alpha 1 shows the fill, 0 keeps what was there and 0.5 mixes them
            // evenly. A pattern takes priority over a colour; with neither, only the mask alpha is
            // written.
            if (dataNail.getStringTexture() != null) {
                drawTexture(batch, tempX, tempY, tempWidth, tempHeight);
            } else if (dataNail.getTextureColor() != null) {
                drawColor(batch, tempX, tempY, tempWidth, tempHeight);
            }

            // Возвращаем стандартный режим блендинга.
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        } else if (dataNail.getTextureAtlas() != null){
            // The atlas is drawn without the mask, so only the atlas image's own alpha shapes the
            // nail.
            drawNailTexture(batch, tempX, tempY, tempWidth, tempHeight);
        }

        // The glow is drawn on every path, selected or not, under the standard alpha blending
        // restored above.
        drawGlow(batch, tempX, tempY, tempWidth, tempHeight);

        // Frame and button come last so that they sit on top of the nail and the glow.
        if (isSelected)
            drawFrame(batch, tempX, tempY, tempWidth, tempHeight);
    }

    // Рисует трафарет формы гвоздя только в альфа-канал.
    // "startX", "startY" - начало отображения, "width", "height" - размеры отображения.
    private void drawMask(Batch batch, float startX, float startY, float width, float height) {

        // From here until the colour mask is restored, only alpha is written. ONE/ZERO blending
        // replaces the destination alpha with the mask's instead of mixing with it. Sprites still
        // pending in the batch go out first, in colour.
        batch.flush();
        Gdx.gl.glColorMask(false, false, false, true);

        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);

        {
            // Each strip has three rows. The top 20% of the mask image goes in a band 0.2*height
            // tall, the middle 60% is stretched to 0.6*height*scaleHeight, and the bottom 20% goes
            // in a band 0.2*height tall. Source columns are equal quarters of each half of the
            // image; rows and columns use the mask named in prefs now.
            srcHeight = Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getHeight();
            // fromX is a cursor that walks left to right across both halves; each strip's originX
            // measures back from it to the centre line startX+width/2, so all strips rotate as one
            // piece.
            float fromX = startX;
            // Strip width = (width/8)*(c*f+1), where f is scaleWidth-1 on the left (c 0.4..0.1)
            // and 1-scaleWidth on the right (c 0.1..0.4). Each set of c sums to 1, so the halves
            // total width*(3+scaleWidth)/8 and width*(5-scaleWidth)/8, which is always the full
            // width. With scaleWidth 2 the left half is 0.625w and the right 0.375w, and the
            // outermost strips change the most.
            float[] coefficients = {0.4f, 0.3f, 0.2f, 0.1f};
            // In every band y+originY = startY+height/2. The top band sits at startY+0.2h+0.6h*sH
            // with originY 0.3h-0.6h*sH, the middle at startY+0.2h with 0.3h, and the bottom at
            // startY with 0.5h. This shared pivot, which is also the actor's, keeps the bands
            // joined under rotation.
            for (int i = 0; i < coefficients.length; i++) {

                // Moves past the previous strip before drawing this one; the first strip starts at
                // startX.
                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coefficients[i - 1] * (scaleWidth - 1f) + 1);
                }

                // верхний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")), // текстура
                        fromX, // x
                        startY + height * 0.2f + (height * 0.6f) * dataNail.getScaleHeight(), // y
                        width / 2 - (fromX - startX), // originX
                        -height * 0.6f / 2 + (height * 0.6f - (height * 0.6f) * dataNail.getScaleHeight()), // originY
                        (width * 0.5f) * (1f / (float) coefficients.length) * (coefficients[i] * (scaleWidth - 1f) + 1),// ширина текстуры
                        height * 0.2f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int) ((Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)) * i),  // srcX
                        0, // srcY
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)), // srcWidth
                        (int) (srcHeight * 0.2f), // srcHeight
                        false, // flipX
                        false); // flipY

                // средняя часть
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")),

                        fromX,
                        startY + height * 0.2f,
                        width / 2 - (fromX - startX),
                        height * 0.6f / 2,
                        ((width * 0.5f) * (1f / (float) coefficients.length)) * (coefficients[i] * (scaleWidth - 1f) + 1),
                        height * 0.6f * dataNail.getScaleHeight(),
                        1f,
                        1f,
                        getRotation(),
                        (int) ((Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)) * i),
                        (int) (srcHeight * 0.2f),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)),
                        (int) (srcHeight * 0.6f),
                        false,
                        false);


                // нижний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")),
                        fromX,
                        startY,
                        width / 2 - (fromX - startX),
                        height * 0.2f + height * 0.3f,
                        ((width * 0.5f) * (1f / (float) coefficients.length)) * (coefficients[i] * (scaleWidth - 1f) + 1),
                        height * 0.2f,
                        1f,
                        1f,
                        getRotation(),
                        (int) ((Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)) * i),
                        (int) (srcHeight * 0.8f),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)),
                        (int) (srcHeight * 0.2f),
                        false,
                        false);
                // After the fourth left strip the cursor moves past it, so the right half starts
                // where the left half ends; the right loop's own advance skips its first strip for
                // the same reason.
                if (i == coefficients.length - 1) {
                    fromX += (width * 0.5f) * 0.25f * (coefficients[i] * (scaleWidth - 1f) + 1);
                }
            }

            // theRightSide
            coefficients = new float[]{0.1f, 0.2f, 0.3f, 0.4f};
            // The right half reads the image's right half: srcX starts at half the texture width
            // and adds one eighth of the width per strip.
            for (int i = 0; i < coefficients.length; i++) {

                if (i - 1 >= 0) {
                    // Same advance as the left loop, with the opposite width factor.
                    fromX += width * 0.5f * 0.25f * (coefficients[i - 1] * ((2f - scaleWidth) - 1f) + 1);
                }

                // верхний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")), // текстура
                        fromX, // x
                        startY + height * 0.2f + (height * 0.6f) * dataNail.getScaleHeight(), // y
                        width / 2 - (fromX - startX), // originX
                        -height * 0.6f / 2 + (height * 0.6f - (height * 0.6f) * dataNail.getScaleHeight()), // originY
                        (width * 0.5f) * (1f / (float) coefficients.length) * (coefficients[i] * ((2f - scaleWidth) - 1f) + 1),// ширина текстуры
                        height * 0.2f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int)(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f +
                                (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length) * i)), // srcX
                        0, // srcY
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)), // srcWidth
                        (int) (srcHeight * 0.2f), // srcHeight
                        false, // flipX
                        false); // flipY

                // средняя часть
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")),

                        fromX,
                        startY + height * 0.2f,
                        width / 2 - (fromX - startX),
                        height * 0.6f / 2,
                        ((width * 0.5f) * (1f / (float) coefficients.length)) * (coefficients[i] * ((2f -scaleWidth) - 1f) + 1),
                        height * 0.6f * dataNail.getScaleHeight(),
                        1f,
                        1f,
                        getRotation(),
                        (int)(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f +
                                (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length) * i)),
                        (int)(srcHeight * 0.2f),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)),
                        (int) (srcHeight * 0.6f),
                        false,
                        false);


                // нижний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")),
                        fromX,
                        startY,
                        width / 2 - (fromX - startX),
                        height * 0.2f + height * 0.3f,
                        ((width * 0.5f) * (1f / (float) coefficients.length)) * (coefficients[i] * ((2f -scaleWidth) - 1f) + 1),
                        height * 0.2f,
                        1f,
                        1f,
                        getRotation(),
                        (int)(Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f +
                                (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length) * i)),
                        (int)(srcHeight * 0.8f),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentMaskSmall", "shapes/maska_round_small.png")).getWidth() * 0.5f * (1f / (float) coefficients.length)),
                        (int) (srcHeight * 0.2f),
                        false,
                        false);

            }
        }

        // дополнительная маска сверху и снизу
        batch.draw(Assets.getTexture("mask_ekstra.png"), // texture
                startX, // x
                startY + (height * 0.4f) + ((height * 0.6f) * dataNail.getScaleHeight()), // y
                width / 2, // originX
                -height * 0.2f - height * 0.3f + ((height * 0.6f) - (height * 0.6f) * dataNail.getScaleHeight()), // originY
                width, // width
                height * 0.5f, // height
                1f, // scaleX
                1f, // scaleY
                getRotation(), // rotation
                0, // srcX
                0, // srcY
                Assets.getTexture("mask_ekstra.png").getWidth(), // srcWidth
                Assets.getTexture("mask_ekstra.png").getHeight(), // srcHeight
                false, // flipX
                false); // flipY

        // The two full-width mask_ekstra quads, each 0.5*height tall, lie directly above the top
        // band (previous call) and directly below the bottom band (this call). Their origins also
        // land on startY+height/2, so they turn with the strips, and under ONE/ZERO they set the
        // alpha in those areas as well.
        batch.draw(Assets.getTexture("mask_ekstra.png"), // texture
                startX, // x
                startY - height * 0.5f, // y
                width / 2, // originX
                height * 0.5f + height / 2, // originY
                width, // width
                height * 0.5f, // height
                1f, // scaleX
                1f, // scaleY
                getRotation(), // rotation
                0, // srcX
                0, // srcY
                Assets.getTexture("mask_ekstra.png").getWidth(), // srcWidth
                Assets.getTexture("mask_ekstra.png").getHeight(), // srcHeight
                false, // flipX
                false); // flipY

        // Flushes while only alpha is writable, because the batch applies the colour mask when it
        // actually draws; restoring the mask first would let the mask textures paint colour.
        batch.flush();

        Gdx.gl.glColorMask(true, true, true, true);
    }

    // Заливает область трафарета текстурой цвета.
    private void drawColor(Batch batch, float startX, float startY, float width, float height) {

        // The colour quad spans startY-0.3h to startY+1.3h and pivots at startY+height/2 like the
        // mask, so it covers the whole mask up to the longest nail; the blend set in draw clips it
        // to the mask.
        batch.draw(dataNail.getTextureColor(), //texture
                startX, // x
                startY -height * 0.3f, // y
                width / 2, // originX
                height * 0.3f + height / 2, // originY
                width, // width
                height * 1.6f, // height
                1f, // scaleX
                1f, // scaleY
                getRotation(), // rotation
                0, // srcX
                0, // srcY
                dataNail.getTextureColor().getWidth(), // srcWidth
                dataNail.getTextureColor().getHeight(), // srcHeight
                false, // flipX
                false); // flipY
    }

    // Рисует узор полосами, ширина которых зависит от scaleWidth.
    private void drawTexture(Batch batch, float startX, float startY, float width, float height) {

        // Without a pattern name there is nothing to draw.
        if (dataNail.getStringTexture() == null) return;

        {
            // Same strip walk and width rule as drawMask, but each strip is one piece 1.3*height
            // tall instead of three rows.
            float fromX = startX;
            float[] coefficients = {0.4f, 0.3f, 0.2f, 0.1f};
            for (int i = 0; i < coefficients.length; i++) {

                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coefficients[i - 1] * (scaleWidth - 1f) + 1);
                }


                // Vertical placement slides with the length: y = startY-0.125h+(sH-1)*0.25h, so sH
                // 1.5 raises the quad by 0.125h. originY mirrors this so y+originY stays at
                // startY+height/2. Source columns and height are measured from the size of
                // wzor_01.png.
                batch.draw(Assets.getTexture(dataNail.getStringTexture()), // текстура
                        fromX, // x
                        startY - height * 0.125f + -((1f - dataNail.getScaleHeight()) * 0.25f) * height, // y
                        width / 2 - (fromX - startX), // originX
                        height / 2 + height * 0.125f - -((1f - dataNail.getScaleHeight()) * 0.25f) * height,//originY
                        (width * 0.5f) * (1f / (float) coefficients.length) * (coefficients[i] * (scaleWidth - 1f) + 1),// ширина текстуры
                        height * 1.3f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int) ((Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coefficients.length)) * i),  // srcX
                        0, // srcY
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coefficients.length)), // srcWidth
                        Assets.getTexture("wzor_01.png").getHeight(), // srcHeight
                        false, // flipX
                        false); // flipY

                // Moves the cursor to where the right half starts.
                if (i == coefficients.length - 1) {
                    fromX += (width * 0.5f) * 0.25f * (coefficients[i] * (scaleWidth - 1f) + 1);
                }
            }

            // theRightSide
            coefficients = new float[]{0.1f, 0.2f, 0.3f, 0.4f};
            for (int i = 0; i < coefficients.length; i++) {

                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coefficients[i - 1] * ((2f - scaleWidth) - 1f) + 1);
                }

                // Right-half columns begin at half of wzor_01.png's width.
                batch.draw(Assets.getTexture(dataNail.getStringTexture()), // текстура
                        fromX, // x
                        startY - height * 0.125f + -((1f - dataNail.getScaleHeight()) * 0.25f) * height, // y
                        width / 2 - (fromX - startX), // originX
                        height / 2 + height * 0.125f - -((1f - dataNail.getScaleHeight()) * 0.25f) * height, // originY
                        (width * 0.5f) * (1f / (float) coefficients.length) * (coefficients[i] * ((2f - scaleWidth) - 1f) + 1),// ширина текстуры
                        height * 1.3f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int)(Assets.getTexture("wzor_01.png").getWidth() * 0.5f +
                                (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coefficients.length) * i)), // srcX
                        0, // srcY
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coefficients.length)), // srcWidth
                        Assets.getTexture("wzor_01.png").getHeight(), // srcHeight
                        false, // flipX
                        false); // flipY

            }
        }

        // Sends the pattern strips while draw's mask blend is still set, so they are clipped by
        // the mask before normal blending returns.
        batch.flush();
    }

    // Рамка выделения из трёх частей и кнопка изменения размера.
    private void drawFrame(Batch batch, float startX, float startY, float width, float height) {

        // The frame uses the actor bounds, not the inset rectangle: three slices of frame.png
        // whose heights add up to getHeight().
        Texture texture = Assets.getTexture("ui/frame/frame.png");

        // Top slice: texture rows 0-20%, placed at getY()+0.2oh+0.6oh*sH and 0.2oh tall; originY
        // is chosen so the pivot is startY+height/2, the actor's origin.
        batch.draw(texture, getX(),
                getY() + (originalHeight * 0.2f) + (originalHeight * 0.6f) * dataNail.getScaleHeight(),
                getWidth() / 2,
                startY - getY() + height / 2 - ((originalHeight * 0.2f) + (originalHeight * 0.6f) * dataNail.getScaleHeight()),
                getWidth(), // width
                originalHeight * 0.2f, // height
                1f, // scaleX
                1f, // scaleY
                getRotation(), // rotation
                0, // srcX
                0, // srcY
                Assets.getTexture("ui/frame/frame.png").getWidth(), // srcWidth
                (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.2f), // srcHeight
                false, // flipX
                false); // flipY

        // средняя часть, растягивается по высоте
        batch.draw(Assets.getTexture("ui/frame/frame.png"), // текстура
                getX(), // x
                getY() + originalHeight * 0.2f, // y
                getWidth() / 2, // originX
                startY - getY() + height / 2 - originalHeight * 0.2f, // originY
                getWidth(), // width
                originalHeight * 0.6f * dataNail.getScaleHeight(), // height
                1f, // scaleX
                1f, // scaleY
                getRotation(), // rotation
                0, // srcX
                (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.2f), // srcY
                Assets.getTexture("ui/frame/frame.png").getWidth(), // srcWidth
                (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.6f), // srcHeight
                false, // flipX
                false); // flipY


        // Bottom slice: rows 80-100% at getY(). Together with the two slices above, the frame
        // spans 0.4oh+0.6oh*sH, the same height draw sets.
        batch.draw(Assets.getTexture("ui/frame/frame.png"), // текстура
                getX(), // x
                getY(), // y
                getWidth() / 2, // originX
                startY - getY() + height / 2, // originY
                getWidth(), // width
                originalHeight * 0.2f, // height
                1f, // scaleX
                1f, // scaleY
                getRotation(), // rotation
                0, // srcX
                (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.8f), // srcY
                Assets.getTexture("ui/frame/frame.png").getWidth(), // srcWidth
                (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.2f), // srcHeight
                false, // flipX
                false); // flipY

        // Drawn after the frame so the button overlaps its corner.
        spriteButton.draw(batch);

        batch.flush();
    }

    // Свечение поверх гвоздя, нарезанное так же, как трафарет.
    private void drawGlow(Batch batch, float startX, float startY, float width, float height) {

        {
            // The glow reuses drawMask's strip walk, widths and three-row layout with the texture
            // named by prefsCurrentGlow, under normal blending. Source columns are sized from
            // wzor_01.png's width and rows from the glow texture's height.
            float fromX = startX;
            float[] coeff = {0.4f, 0.3f, 0.2f, 0.1f};
            for (int i = 0; i < coeff.length; i++) {

                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coeff[i - 1] * (scaleWidth - 1f) + 1);
                }

                // верхний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")), // текстура
                        fromX, // x
                        startY + height * 0.2f + (height * 0.6f) * dataNail.getScaleHeight(), // y
                        width / 2 - (fromX - startX), // originX
                        -height * 0.6f / 2 + (height * 0.6f - (height * 0.6f) * dataNail.getScaleHeight()), // originY
                        (width * 0.5f) * (1f/(float)coeff.length) * (coeff[i] * (scaleWidth - 1f) + 1),// ширина текстуры
                        height * 0.2f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int) ((Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)) * i),  // srcX
                        0, // srcY
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)), // srcWidth
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.2f), // srcHeight
                        false, // flipX
                        false); // flipY

                // средняя часть
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")),

                        fromX,
                        startY + height * 0.2f,
                        width / 2 - (fromX - startX), // originX
                        height * 0.6f / 2, // originY
                        ((width * 0.5f) * (1f/(float)coeff.length)) * (coeff[i]  * (scaleWidth - 1f) + 1), // width
                        (height * 0.6f) * dataNail.getScaleHeight(), // height
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // rotation
                        (int) ((Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)) * i), // srcX
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.2f),
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.6f),
                        false,
                        false);


                // нижний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")),
                        fromX,
                        startY,
                        width / 2 - (fromX - startX),
                        height * 0.2f + height * 0.3f,
                        ((width * 0.5f) * (1f/(float)coeff.length)) * (coeff[i] * (scaleWidth - 1f) + 1),
                        height * 0.2f,
                        1f,
                        1f,
                        getRotation(),
                        (int) ((Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)) * i),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.8f),
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.2f),
                        false,
                        false);
                // Moves the cursor to where the right half starts.
                if (i == coeff.length - 1) {
                    fromX += (width * 0.5f) * 0.25f * (coeff[i] * (scaleWidth - 1f) + 1);
                }

            }

            // theRightSide
            coeff = new float[]{0.1f, 0.2f, 0.3f, 0.4f};
            // Right half: the opposite width factor, with columns taken from the right half of the
            // source.
            for (int i = 0; i < coeff.length; i++) {

                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coeff[i - 1] * ((2f - scaleWidth) - 1f) + 1);
                }

                // верхний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")), // текстура
                        fromX, // x
                        startY + height * 0.2f + (height * 0.6f) * dataNail.getScaleHeight(), // y
                        width / 2 - (fromX - startX), // originX
                        -height * 0.6f / 2 + (height * 0.6f - (height * 0.6f) * dataNail.getScaleHeight()), // originY
                        (width * 0.5f) * (1f /(float) coeff.length) * (coeff[i] * ((2f - scaleWidth) - 1f) + 1),// ширина текстуры
                        height * 0.2f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int)(Assets.getTexture("wzor_01.png").getWidth() * 0.5f +
                                (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length) * i)), // srcX
                        0, // srcY
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)), // srcWidth
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.2f), // srcHeight
                        false, // flipX
                        false); // flipY

                // средняя часть
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")),

                        fromX,
                        startY + height * 0.2f,
                        width / 2 - (fromX - startX), // originX
                        height * 0.6f / 2, // originY
                        ((width * 0.5f) * (1f /(float) coeff.length)) * (coeff[i]  * ((2f - scaleWidth) - 1f) + 1), // width
                        (height * 0.6f) * dataNail.getScaleHeight(), // height
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // rotation
                        (int)(Assets.getTexture("wzor_01.png").getWidth() * 0.5f +
                                (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length) * i)),
                        (int)(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.2f),
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.6f),
                        false,
                        false);


                // нижний край
                batch.draw(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")),
                        fromX,
                        startY,
                        width / 2 - (fromX - startX),
                        height * 0.2f + height * 0.3f,
                        ((width * 0.5f) * (1f /(float) coeff.length)) * (coeff[i]  * ((2f - scaleWidth) - 1f) + 1),
                        height * 0.2f,
                        1f,
                        1f,
                        getRotation(),
                        (int)(Assets.getTexture("wzor_01.png").getWidth() * 0.5f +
                                (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length) * i)), // srcX
                        (int)(Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.8f), // srcY
                        (int) (Assets.getTexture("wzor_01.png").getWidth() * 0.5f * (1f / (float) coeff.length)),
                        (int) (Assets.getTexture(prefs.getString("prefsCurrentGlow", "shapes/glow_round.png")).getHeight() * 0.2f),
                        false,
                        false);

            }

        }

        // Sends the glow strips before the frame is drawn.
        batch.flush();
    }


    // Рисует гвоздь из атласа; при двух и более кадрах они чередуются.
    private void drawNailTexture(Batch batch, float startX, float startY, float width, float height) {

        if (dataNail.getTextureAtlas() == null) return;

        Texture texture;
        // With two or more regions, regions 0 and 1 alternate every 0.333 s: elapsedTime 0.5 gives
        // 0.5 % 0.666 = 0.5 > 0.333, so region 0; 0.2 gives region 1. Each region is drawn from
        // its whole backing texture, not from the region's own rectangle.
        if (dataNail.getTextureAtlas().getRegions().size >= 2) {
            if (elapsedTime % 0.666f > 0.333f) {
                texture = dataNail.getTextureAtlas().getRegions().get(0).getTexture();
            }else {
                texture = dataNail.getTextureAtlas().getRegions().get(1).getTexture();
            }
        } else {
            // With a single region the nail is static.
            texture = dataNail.getTextureAtlas().getRegions().first().getTexture();
        }

        {
            float fromX = startX;
            float[] coefficients = {0.4f, 0.3f, 0.2f, 0.1f};
            for (int i = 0; i < coefficients.length; i++) {

                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coefficients[i - 1] * (scaleWidth - 1f) + 1);
                }

                // Same strips and vertical placement as drawTexture, but flipY is true, so the
                // image is flipped vertically compared with the other layers; source sizes come
                // from the chosen texture itself.
                batch.draw(texture, // текстура
                        fromX, // x
                        startY - height * 0.125f + -((1f - dataNail.getScaleHeight()) * 0.25f) * height, // y
                        width / 2 - (fromX - startX), // originX
                        height / 2 + height * 0.125f - -((1f - dataNail.getScaleHeight()) * 0.25f) * height,//originY
                        (width * 0.5f) * (1f / (float) coefficients.length) * (coefficients[i] * (scaleWidth - 1f) + 1),// ширина текстуры
                        height * 1.3f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int) ((texture.getWidth() * 0.5f * (1f / (float) coefficients.length)) * i),  // srcX
                        0, // srcY
                        (int) (texture.getWidth() * 0.5f * (1f / (float) coefficients.length)), // srcWidth
                        texture.getHeight(), // srcHeight
                        false, // flipX
                        true); // flipY

                if (i == coefficients.length - 1) {
                    fromX += (width * 0.5f) * 0.25f * (coefficients[i] * (scaleWidth - 1f) + 1);
                }
            }

            // theRightSide
            coefficients = new float[]{0.1f, 0.2f, 0.3f, 0.4f};
            // Right half: the opposite width factor, with srcX starting at half the texture width.
            for (int i = 0; i < coefficients.length; i++) {

                if (i - 1 >= 0) {
                    fromX += width * 0.5f * 0.25f * (coefficients[i - 1] * ((2f - scaleWidth) - 1f) + 1);
                }

                batch.draw(texture, // текстура
                        fromX, // x
                        startY - height * 0.125f + -((1f - dataNail.getScaleHeight()) * 0.25f) * height, // y
                        width / 2 - (fromX - startX), // originX
                        height / 2 + height * 0.125f - -((1f - dataNail.getScaleHeight()) * 0.25f) * height, // originY
                        (width * 0.5f) * (1f / (float) coefficients.length) * (coefficients[i] * ((2f - scaleWidth) - 1f) + 1),// ширина текстуры
                        height * 1.3f,// высота текстуры
                        1f, // scaleX
                        1f, // scaleY
                        getRotation(), // angle
                        (int)(texture.getWidth() * 0.5f +
                                (texture.getWidth() * 0.5f * (1f / (float) coefficients.length) * i)), // srcX
                        0, // srcY
                        (int) (texture.getWidth() * 0.5f * (1f / (float) coefficients.length)), // srcWidth
                        texture.getHeight(), // srcHeight
                        false, // flipX
                        true); // flipY

            }
        }
    }

    /**
     * Returns the live object, not a copy; changes to it show up on the next frame.
     */
    public DataNail getDataNail() {
        return dataNail;
    }

    /**
     * Replaces the data that draw and the gestures read; size, rotation and selection state are
     * left as they are.
     */
    public void setDataNail(DataNail dataNail) {
        this.dataNail = dataNail;
    }

}
