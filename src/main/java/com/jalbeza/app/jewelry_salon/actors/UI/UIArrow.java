/*
 * Non-interactive arrow image placed at the left or right screen edge. It is vertically centred on
 * one of two rows, each as tall as the settings button texture. The type picks the side and row in
 * the constructor and the texture in draw.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;

public class UIArrow extends Actor implements ConstGdx {

	/* UI ARROW TYPE */
	public enum Type {
		MAIN_LEFT, MAIN_RIGHT, EXTRA_LEFT, EXTRA_RIGHT
	}

	private MainScreen mainScreen;
	private Type type;

	public UIArrow(MainScreen mainScreen, Type type) {
		super();
		this.mainScreen = mainScreen;
		this.type = type;
		// Set bounds for every arrow type
		setTouchable(Touchable.disabled);
		switch (type) {
		case MAIN_LEFT:
			// Centred on the first row; e.g. a settings button 100 high and an arrow 40 high give
			// y = 50 - 20 = 30. The heights are integer textures, so odd values round down.
			setBounds(0, Assets.getTexture("ui/button01_settings.png").getHeight() / 2 - Assets.getTexture("ui/arrow_left.png").getHeight() / 2,
					Assets.getTexture("ui/arrow_left.png").getWidth(), Assets.getTexture("ui/arrow_left.png").getHeight());
			break;
		case MAIN_RIGHT:
			setBounds(WIDTH - Assets.getTexture("ui/arrow_right.png").getWidth(), Assets.getTexture("ui/button01_settings.png").getHeight()
					/ 2 - Assets.getTexture("ui/arrow_right.png").getHeight() / 2, Assets.getTexture("ui/arrow_right.png").getWidth(), Assets
					.getTexture("ui/arrow_right.png").getHeight());
			break;
		case EXTRA_LEFT:
			// Same centring shifted up one row height; with the numbers above, y = 100 + 50 - 20 =
			// 130.
			setBounds(0, Assets.getTexture("ui/button01_settings.png").getHeight() + Assets.getTexture("ui/button01_settings.png").getHeight() / 2
					- Assets.getTexture("ui/arrow_left.png").getHeight() / 2, Assets.getTexture("ui/arrow_left.png").getWidth(), Assets
					.getTexture("ui/arrow_left.png").getHeight());
			break;
		case EXTRA_RIGHT:
			setBounds(WIDTH - Assets.getTexture("ui/arrow_right.png").getWidth(), Assets.getTexture("ui/button01_settings.png").getHeight()
					+ Assets.getTexture("ui/button01_settings.png").getHeight() / 2 - Assets.getTexture("ui/arrow_right.png").getHeight() / 2, Assets
					.getTexture("ui/arrow_right.png").getWidth(), Assets.getTexture("ui/arrow_right.png").getHeight());
			break;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Multiplying alpha by parentAlpha lets fades on the actor or its parents show on the
		// arrow.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		switch (type) {
		case MAIN_LEFT:
			batch.draw(Assets.getTexture("ui/arrow_left.png"), getX(), getY(), getWidth(), getHeight());
			break;
		case MAIN_RIGHT:
			batch.draw(Assets.getTexture("ui/arrow_right.png"), getX(), getY(), getWidth(), getHeight());
			break;
		case EXTRA_LEFT:
			batch.draw(Assets.getTexture("ui/arrow_left.png"), getX(), getY(), getWidth(), getHeight());
			break;
		case EXTRA_RIGHT:
			batch.draw(Assets.getTexture("ui/arrow_right.png"), getX(), getY(), getWidth(), getHeight());
			break;
		}
		// Restores full alpha, but leaves the actor's RGB on the batch for whatever draws next.
		batch.setColor(color.r, color.g, color.b, 1);
	}

}
