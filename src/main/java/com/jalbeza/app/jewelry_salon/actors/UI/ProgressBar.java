/*
 * Vertical slider whose knob is the actor itself, travelling from posY up to posY + height minus
 * the knob texture height over a stretched track texture. Progress is the knob's fraction of that
 * travel. It is restored from preferences (or set to the middle) at construction and rewritten
 * under prefName on every drag. When prefName is "prefsCurrentNailLength", touchDown and touchUp
 * bracket the drag: they toggle a mask-drawing preference and clear or redraw each nail's brush
 * texture. On release they also push an undo entry holding the start and end progress.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.undoredo.changeables.hand_view.NailLengthChangeable;

public class ProgressBar extends Actor implements ConstGdx {

	/* PROGRESS BAR TYPE */
	public enum Type {
		BRUSH_SIZE
	}

	private float posX;
	private float posY;
	private float height;
	/**
	 * Fraction of knob travel, 0 at posY and 1 at the top; e.g. posY 100, height 500, knob 50
	 * high, knob y 325 gives (325 - 100) / 450 = 0.5.
	 */
	private float actualProgress;
	private boolean isTouched;
	private Type type;
	private String prefName;
	private Float prefNameDefault;
	private Vector2 lastTouchVector2;

	public ProgressBar(final MainScreen mainScreen, float posX, float posY, float height, final String prefName, Float prefNameDefault) {
		super();
		this.posX = posX;
		this.posY = posY;
		this.height = height;
		this.prefName = prefName;
		this.prefNameDefault = prefNameDefault;
		// Starts the knob with its top flush with the track's top; setProgress just below then
		// moves it to the saved or middle position.
		setBounds(posX,
				posY + height
						- Assets.getTexture("progress_bar/progress_bar_button.png").getHeight(),
				Assets.getTexture("progress_bar/progress_bar_button.png").getWidth(),
				Assets.getTexture("progress_bar/progress_bar_button.png").getHeight());
		// Check, if we saved progress bar position
		if (prefName != null) {
			setProgress(prefs.getFloat(prefName, prefNameDefault), false);
		} else {
			setProgress(0.5f, false);
		}
		// Set click listener
		addListener(new InputListener() {
			// Progress captured at touchDown, paired with the release value in the undo entry.
			float startProgress;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Kept in the actor's local coordinates; touchDragged subtracts its y from the
				// stage y of each drag.
				lastTouchVector2 = new Vector2(x, y);
				isTouched = true;
				startProgress = getActualProgress();
				if (prefName != null && prefName.equals("prefsCurrentNailLength")) {
					Tools.putBooleanToPreferences("prefsIsNeedToDrawNailWithMask", true);
					for (int i = 0; i < mainScreen.getListNails().size(); i++) {
						mainScreen.getListNails().get(i).getDataNail().clearTextureWithBrushes();
					}
				}
				return true;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (isTouched) {
					Vector2 pos = localToStageCoordinates(new Vector2(x, y));
					float buttonHeight = Assets.getTexture("progress_bar/progress_bar_button.png").getHeight();
					// Subtracting the grab offset keeps the same point of the knob under the
					// finger instead of snapping the knob's bottom edge to it.
					setPosition(getX(), pos.y - lastTouchVector2.y);
					actualProgress = (getY() - posY) / (height - buttonHeight);
					// Check progress on overlaping
					if (actualProgress > 1 || actualProgress < 0) {
						if (actualProgress > 1) {
							setPosition(getX(), posY + height - buttonHeight);
						} else {
							setPosition(getX(), posY);
						}
						actualProgress = (getY() - posY) / (height - buttonHeight);
					}
					prefs.putFloat(prefName, getActualProgress());
					prefs.flush();
				}
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (isTouched) {
					lastTouchVector2 = null;
					isTouched = false;
					if (prefName != null && prefName.equals("prefsCurrentNailLength")) {
						Tools.putBooleanToPreferences("prefsIsNeedToDrawNailWithMask", false);
						for (int i = 0; i < mainScreen.getListNails().size(); i++) {
							// Redraw texture and fill with standard brushes
							mainScreen.getListNails().get(i).getDataNail().needToReDrawNailTexture();
							mainScreen.getListNails().get(i).getDataNail().clearTextureWithBrushes();
						}
						// Only nail-length drags are undoable; other bars only persist their
						// value.
						mainScreen.getChangeManager().addToUndoStack(
								new NailLengthChangeable(ProgressBar.this, startProgress, getActualProgress()));
					}
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(Assets.getTexture("progress_bar/progress_bar_background.png"), posX, posY,
				Assets.getTexture("progress_bar/progress_bar_background.png").getWidth(), height);
		if (isTouched) {
			// The pressed knob texture is shown only while a drag is in progress.
			batch.draw(Assets.getTexture("progress_bar/progress_bar_button_pressed.png"), getX() - 6, getY());
		} else {
			batch.draw(Assets.getTexture("progress_bar/progress_bar_button.png"), getX() - 6, getY());
		}
	}
	
	public float getActualProgress() {
		return actualProgress;
	}
	
	public boolean isTouched() {
		return isTouched;
	}

	public void setProgress(float actualProgress, boolean isNeedToAnimate) {
		this.actualProgress = actualProgress;
		// Cancels a running move so an older animation cannot carry the knob away from the new
		// value; actualProgress changes at once even when the move is animated over 0.5 s.
		clearActions();
		if (isNeedToAnimate) {
			this.addAction(
					Actions.moveTo(posX, posY
							+ (height - Assets.getTexture("progress_bar/progress_bar_button.png").getHeight()) * actualProgress, 0.5f));
		} else {
			setPosition(posX, posY + (height - Assets.getTexture("progress_bar/progress_bar_button.png").getHeight()) * actualProgress);
		}
	}

}
