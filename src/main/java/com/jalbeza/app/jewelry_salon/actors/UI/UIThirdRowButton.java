/*
 * Third-row button actor whose Type picks both the texture drawn and the MainScreen call made on a
 * tap. Its six constructors differ only in how the bounds are set: a slot index or a pixel x, a
 * default y of two icon heights or a given y, and an optional 80% size, all measured from the
 * settings icon texture. draw applies the actor's alpha to the batch around the per-type drawing
 * and resets it afterwards. touchDown sets the brush type, picks a ring finger and enters
 * STATE_MAIN_RINGS, confirms or cancels tattoos and addons, or leaves to the hand view, and a
 * preference flag locks the second finger in both methods.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.actors.hand_view.Ring;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.screen.ScreenManager;

public class UIThirdRowButton extends Actor implements ConstGdx {

    /**
     * Four groups: brush modes (BRUSH, ALL), finger picks for rings, confirm/delete pairs for
     * tattoo, bracelet addon, ring addon and generic addon, and a return to hand view. In draw,
     * all confirms share one ok texture and all deletes share one x texture.
     */
    public static enum Type{
        BRUSH, ALL,
        RING_FINGER01, RING_FINGER02, RING_FINGER03, RING_FINGER04,
        TATTOO_CONFIRM, TATTOO_DELETE,
        BRACELET_ADDON_CONFIRM, BRACELET_ADDON_DELETE,
        RING_ADDON_CONFIRM, RING_ADDON_DELETE,
        ADDON_CONFIRM, ADDON_DELETE,
        BACK_TO_HAND_VIEW
    }

    private Type type;
    private MainScreen mainScreen;

    /**
     * Default placement is slot i along x, with y at twice the settings icon's height. With a
     * 128x128 texture, i = 1 gives position (128, 256).
     */
    public UIThirdRowButton(MainScreen mainScreen, Type type, int i) {
        this.mainScreen = mainScreen;
        this.type = type;

        setBounds(Assets.getTexture("ui/button01_settings.png").getWidth() * i,
                Assets.getTexture("ui/button01_settings.png").getHeight() * 2,
                Assets.getTexture("ui/button01_settings.png").getWidth(),
                Assets.getTexture("ui/button01_settings.png").getHeight());
    }

    /**
     * Same x spacing as the default constructor, with the caller supplying y.
     */
    public UIThirdRowButton(MainScreen mainScreen, Type type, int i, float customY) {
        this.mainScreen = mainScreen;
        this.type = type;

        setBounds(Assets.getTexture("ui/button01_settings.png").getWidth() * i,
                customY, Assets.getTexture("ui/button01_settings.png").getWidth(),
                Assets.getTexture("ui/button01_settings.png").getHeight());
    }

    /**
     * With firstBigButton true, both the size and the slot spacing shrink to 80%: for a 128x128
     * texture, i = 2 gives x = 204.8, y = 256 and a size of 102.4 x 102.4. With false, it matches
     * the three-argument slot constructor.
     */
    public UIThirdRowButton(MainScreen mainScreen, Type type, int i, boolean firstBigButton) {
        this.mainScreen = mainScreen;
        this.type = type;
        if (firstBigButton) {
            setBounds(Assets.getTexture("ui/button01_settings.png").getWidth() * 0.8f * i,
                    Assets.getTexture("ui/button01_settings.png").getHeight() * 2,
                    Assets.getTexture("ui/button01_settings.png").getWidth() * 0.8f,
                    Assets.getTexture("ui/button01_settings.png").getHeight() * 0.8f);
        } else {
            setBounds(Assets.getTexture("ui/button01_settings.png").getWidth() * i,
                    Assets.getTexture("ui/button01_settings.png").getHeight() * 2,
                    Assets.getTexture("ui/button01_settings.png").getWidth(),
                    Assets.getTexture("ui/button01_settings.png").getHeight());
        }
    }

    /**
     * Takes an absolute x; with firstBigButton true the size is 80%, while y stays at two icon
     * heights either way. An int literal as the third argument selects the int-slot overload above
     * instead, so pass e.g. 10f to reach this one.
     */
    public UIThirdRowButton(MainScreen mainScreen, Type type, float customX, boolean firstBigButton) {
        this.mainScreen = mainScreen;
        this.type = type;
        if (firstBigButton) {
            setBounds(customX,
                    Assets.getTexture("ui/button01_settings.png").getHeight() * 2,
                    Assets.getTexture("ui/button01_settings.png").getWidth() * 0.8f,
                    Assets.getTexture("ui/button01_settings.png").getHeight() * 0.8f);
        } else {
            setBounds(customX,
                    Assets.getTexture("ui/button01_settings.png").getHeight() * 2,
                    Assets.getTexture("ui/button01_settings.png").getWidth(),
                    Assets.getTexture("ui/button01_settings.png").getHeight());
        }
    }

    /**
     * There is no three-argument slot constructor, so an int passed here widens to float and is
     * used as a pixel x, not a slot index.
     */
    public UIThirdRowButton(MainScreen mainScreen, Type type, float customX) {
        this.mainScreen = mainScreen;
        this.type = type;
        setBounds(customX,
                Assets.getTexture("ui/button01_settings.png").getHeight() * 2,
                Assets.getTexture("ui/button01_settings.png").getWidth(),
                Assets.getTexture("ui/button01_settings.png").getHeight());
    }

    /**
     * An int first number selects the (int i, float customY) overload instead, so write e.g. 0f to
     * place the button at pixel x 0.
     */
    public UIThirdRowButton(MainScreen mainScreen, Type type, float customX, float customY) {
        this.mainScreen = mainScreen;
        this.type = type;
        setBounds(customX,
                customY,
                Assets.getTexture("ui/button01_settings.png").getWidth(),
                Assets.getTexture("ui/button01_settings.png").getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The batch is tinted only when the actor's alpha isn't 1, using alpha times parentAlpha.
        // At full actor alpha, neither the batch colour nor parentAlpha is touched.
        Color c = getColor();
        if (c.a != 1f) {
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        }
        switch (type) {
            case BRUSH:
                batch.draw(Assets.getTexture("ui/button03_brush.png"), getX(), getY(), getWidth(), getHeight());
                if (mainScreen.getBrushType().equals(MainScreen.BrushType.BRUSH)) {
                    batch.draw(Assets.getTexture("ui/button_selected01.png"), getX(), getY(), getWidth(), getHeight());
                }
                break;
            case ALL:
                batch.draw(Assets.getTexture("ui/button03_all_nail.png"), getX(), getY(), getWidth(), getHeight());
                if (mainScreen.getBrushType().equals(MainScreen.BrushType.ALL)) {
                    batch.draw(Assets.getTexture("ui/button_selected01.png"), getX(), getY(), getWidth(), getHeight());
                }
                break;
            case RING_FINGER01:
                // Finger icons draw at the texture's own size at the actor's position, ignoring
                // the actor's width, height, scale and rotation.
                batch.draw(Assets.getTexture("ui/button_finger_01.png"), getX(), getY());
                break;
            case RING_FINGER02:
                // Reads the same preference key and default as touchDown, so the dimmed icon and
                // the ignored tap stay in step. If the key is absent, the finger counts as
                // unlocked.
                if (Tools.getBooleanFromPreferences("prefsIsCenterFingerLocked", false)) {
                    batch.draw(Assets.getTexture("ui/button_finger_02_un_active.png"), getX(), getY());
                } else {
                    batch.draw(Assets.getTexture("ui/button_finger_02.png"), getX(), getY());
                }
                break;
            case RING_FINGER03:
                batch.draw(Assets.getTexture("ui/button_finger_03.png"), getX(), getY());
                break;
            case RING_FINGER04:
                batch.draw(Assets.getTexture("ui/button_finger_04.png"), getX(), getY());
                break;
            case TATTOO_CONFIRM:
            case BRACELET_ADDON_CONFIRM:
            case RING_ADDON_CONFIRM:
            case ADDON_CONFIRM:
                // Confirm and delete icons use a centre origin, so any scale or rotation on the
                // actor pivots on the button's middle. BRUSH and ALL stretch to the bounds but
                // ignore scale and rotation.
                batch.draw(Assets.getTexture("ui/frame/button_ok.png"),
                        getX(), getY(),
                        getWidth() / 2, getHeight() / 2,
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0,
                        Assets.getTexture("ui/frame/button_ok.png").getWidth(),
                        Assets.getTexture("ui/frame/button_ok.png").getHeight(),
                        false, false);
                break;
            case TATTOO_DELETE:
            case BRACELET_ADDON_DELETE:
            case RING_ADDON_DELETE:
            case ADDON_DELETE:
                batch.draw(Assets.getTexture("ui/frame/button_x.png"),
                        getX(), getY(),
                        getWidth() / 2, getHeight() / 2,
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0,
                        Assets.getTexture("ui/frame/button_x.png").getWidth(),
                        Assets.getTexture("ui/frame/button_x.png").getHeight(),
                        false, false);
                break;
            case BACK_TO_HAND_VIEW:
                batch.draw(Assets.getTexture("ui/button_cala_reka.png"),
                        getX(), getY(),
                        getWidth() / 2, getHeight() / 2,
                        getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0,
                        Assets.getTexture("ui/button_cala_reka.png").getWidth(),
                        Assets.getTexture("ui/button_cala_reka.png").getHeight(),
                        false, false);
                break;
            default:
        }
        // Resets alpha to 1 so later draws in the batch aren't faded; the rgb written is the
        // actor's, not whatever colour the batch held before.
        if (c.a != 1f) {
            batch.setColor(c.r, c.g, c.b, 1f);
        }
    }

    public void touchDown() {
        // Runs only when other code calls it, as with UIMainButton, and plays no press animation.
        switch (type) {
            case BRUSH:
                mainScreen.setBrushType(MainScreen.BrushType.BRUSH);
                break;
            case ALL:
                mainScreen.setBrushType(MainScreen.BrushType.ALL);
                break;
            case RING_FINGER01:
                // The finger is stored before changeState runs, so it is already set when
                // STATE_MAIN_RINGS is entered.
                mainScreen.setSelectedFinger(Ring.Type.TYPE01);
                mainScreen.changeState(MainScreen.State.STATE_MAIN_RINGS);
                break;
            case RING_FINGER02:
                // When the centre finger is locked, the tap does nothing and the state stays as it
                // was.
                if (!Tools.getBooleanFromPreferences("prefsIsCenterFingerLocked", false)) {
                    mainScreen.setSelectedFinger(Ring.Type.TYPE02);
                    mainScreen.changeState(MainScreen.State.STATE_MAIN_RINGS);
                }
                break;
            case RING_FINGER03:
                mainScreen.setSelectedFinger(Ring.Type.TYPE03);
                mainScreen.changeState(MainScreen.State.STATE_MAIN_RINGS);
                break;
            case RING_FINGER04:
                mainScreen.setSelectedFinger(Ring.Type.TYPE04);
                mainScreen.changeState(MainScreen.State.STATE_MAIN_RINGS);
                break;
            // Unlike the bracelet, ring and generic addon confirms, which break after confirming,
            // the tattoo confirm also runs the cancel path.
            case TATTOO_CONFIRM:
                mainScreen.tattooConfirm();
                // falls through to the tattoo cancel call
            case TATTOO_DELETE:
                mainScreen.tattooCancel();
                break;
            case BRACELET_ADDON_CONFIRM:
                mainScreen.braceletAddonConfirm();
                break;
            case RING_ADDON_CONFIRM:
                mainScreen.ringAddonConfirm();
                break;
            case ADDON_CONFIRM:
                mainScreen.addonConfirm();
                break;
            case BRACELET_ADDON_DELETE:
                mainScreen.braceletAddonCancel();
                break;
            case RING_ADDON_DELETE:
                mainScreen.ringAddonCancel();
                break;
            case ADDON_DELETE:
                mainScreen.addonCancel();
                break;
            case BACK_TO_HAND_VIEW:
                // Uses changeStateOut rather than changeState, and logs after the state change,
                // unlike the main toolbar buttons, which log first.
                mainScreen.changeStateOut(MainScreen.State.STATE_MAIN_NONE);
                ScreenManager.getInstance().getScreenshotPixmap().logNailToolbarEvent("Nail toolbar click: hand view");
                break;
            default:
        }
    }
}
