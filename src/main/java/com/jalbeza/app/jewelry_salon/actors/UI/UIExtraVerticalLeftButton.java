/*
 * Left-edge menu button for picking a bracelet or ring addon group, drawn from either a plain
 * texture or a two-frame atlas. Its height comes from the button image, and its y comes from its
 * index in a vertical list. positionChanged bends the list near the bottom and top of the screen
 * by shifting the button left and rotating it as y changes. Each frame act advances the time that
 * drives the atlas animation. draw overlays a selection frame when the screen's current addon path
 * matches this button's, and touchDown animates the button and selects its path on the screen.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonTexture;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

public class UIExtraVerticalLeftButton extends Actor implements ConstGdx {

	public enum Type {
		BRACELETS_GROUP_ADDONS, RINGS_GROUP_ADDONS
	}

	private MainScreen mainScreen;
	private Type type;
	private JsonTexture jsonTexture;
	private float elapsedTime;
	private ShapeRenderer shapeRenderer;

	public UIExtraVerticalLeftButton(MainScreen mainScreen, ShapeRenderer shapeRenderer, Type type, int position, float heightZone, JsonTexture jsonTexture) {
		// Init button
		init(mainScreen, type, shapeRenderer);
		this.jsonTexture = jsonTexture;
		// Set bounds from the button texture
		boolean isSpriter;
		// A button path containing ".pack" is treated as an atlas whose first region gives the
		// size; any other path is loaded as a single texture.
		if (jsonTexture.getButton() != null && jsonTexture.getButton().contains(".pack")) {
			isSpriter = true;
		} else {
			isSpriter = false;
		}
		// Is spriter
		if (isSpriter) {
			// Stacks buttons downward by index; e.g. heightZone 100, button height 120, position 2
			// gives y = 1280 - (100 + 240) = 940.
			setBounds(0, 1280 - (heightZone + Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionHeight() * position),
					Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionWidth(),
					Assets.getTextureAtlas(jsonTexture.getButton()).getRegions().first().getRegionHeight());
		} else {
			setBounds(0, 1280 - (heightZone + Assets.getTexture(jsonTexture.getButton()).getHeight() * position), Assets.getTexture(jsonTexture.getButton())
			.getWidth(), Assets.getTexture(jsonTexture.getButton()).getHeight());
		}
		// Set position and rotation for the current bounds
		positionChanged();
	}

	private void init(MainScreen mainScreen, Type type, ShapeRenderer shapeRenderer) {
		this.mainScreen = mainScreen;
		this.type = type;
		this.shapeRenderer = shapeRenderer;
	}

	private void drawIcon(Batch batch, String imagePath) {
		boolean isSpriter;
		if (imagePath.contains(".pack")) {
			isSpriter = true;
		} else {
			isSpriter = false;
		}
		// Is spriter
		if (isSpriter) {
			float spritesAnimationSpeed = 2 * ANIMATION_FRAME_TIME_ICONS;
			// Alternates frames with a period of two frame times: region 0 in the second half of
			// each period, region 1 in the first.
			if (elapsedTime % spritesAnimationSpeed > spritesAnimationSpeed / 2) {
				batch.draw(Assets.getTextureAtlas(imagePath).getRegions().get(0).getTexture(), getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(),
						getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, Assets.getTextureAtlas(imagePath).getRegions().get(0).getTexture().getWidth(),
						Assets.getTextureAtlas(imagePath).getRegions().get(0).getTexture().getHeight(), false, false);
			} else {
				batch.draw(Assets.getTextureAtlas(imagePath).getRegions().get(1).getTexture(), getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(),
						getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, Assets.getTextureAtlas(imagePath).getRegions().get(0).getTexture().getWidth(),
						Assets.getTextureAtlas(imagePath).getRegions().get(0).getTexture().getHeight(), false, false);
			}
		} else {
			batch.draw(Assets.getTexture(imagePath), getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, Assets
					.getTexture(imagePath).getWidth(), Assets.getTexture(imagePath).getHeight(), false, false);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsedTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		switch (type) {
		case BRACELETS_GROUP_ADDONS:
			drawIcon(batch, jsonTexture.getButton());
			// The selection frame is drawn only when an addon path is set and equals this
			// button's, so nothing is highlighted while the path is null.
			if (mainScreen.getBracelet().getJsonBraceletAddonsPath() != null
					&& mainScreen.getBracelet().getJsonBraceletAddonsPath().equals(jsonTexture.getJsonBraceletsAddonsPath())) {
				drawIcon(batch, "ui/button_selected02.png");
			}
			break;
		case RINGS_GROUP_ADDONS:
			drawIcon(batch, jsonTexture.getButton());
			if (mainScreen.getSelectedRing().getJsonRingsAddonsPath() != null
					&& mainScreen.getSelectedRing().getJsonRingsAddonsPath().equals(jsonTexture.getJsonRingsAddonsPath())) {
				drawIcon(batch, "ui/button_selected02.png");
			}
			break;
		}
	}

	@Override
	protected void positionChanged() {
		super.positionChanged();
		// Three bands by y: near the bottom, near the top, and the middle. setX re-enters this
		// method only when x changes, and since y is unchanged the second pass computes the same x
		// and stops.
		if (getY() <= 460 && getY() + getHeight() >= 0 ) {
			// button is in the left bottom corner
			setX((getY() - 460) * 2);
			setRotation((getY() - 460) * 2);
		} else if (getY() <= HEIGHT && getY() >= 950) {
			// button is in the left top corner
			setX(-(getY() - 950) * 2);
			setRotation((getY() - 950) * 2);
		} else if (getY() <= HEIGHT && getY() >= 0) {
			// button is in the center of screen
			setX(0);
			setRotation(0);
		}
	}

	/**
	 * Called directly rather than by a scene2d listener; it runs the press animation and passes
	 * false as the second argument when selecting the addon group.
	 */
	public void touchDown() {
		TweenManagerTools.animateTouchButton(mainScreen.getTweenManager(), this);
		switch (type) {
		case BRACELETS_GROUP_ADDONS:
			mainScreen.setSelectedBraceletsAddons(jsonTexture.getJsonBraceletsAddonsPath(), false);
			break;
		case RINGS_GROUP_ADDONS:
			mainScreen.setSelectedRingsAddons(jsonTexture.getJsonRingsAddonsPath(), false);
			break;
		}
	}

}
