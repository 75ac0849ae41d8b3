/*
 * Full-screen backdrop actor that draws one or two horizontal strips chosen by the current mode.
 * It can also draw up to three vertical side panels, each switched on through its own setter. A
 * mode change switches every side panel off, so callers must re-enable the panels after setting
 * the mode.
 */
package com.jalbeza.app.jewelry_salon.actors.UI;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class UIBackground extends Actor implements ConstGdx {

	public enum UIBackgroundMode {
		MODE_MAIN_MENU_ONE_ROW, MODE_MAIN_MENU_TWO_ROWS, MODE_NAIL_EDIT_ONE_ROW, MODE_NAIL_EDIT_TWO_ROWS, MODE_SECOND_MENU_ONE_ROW, MODE_NONE
	}

	private boolean isHaveRightSideUI;
	private boolean isHaveLeftSideUI01;
	private boolean isHaveLeftSideUI02;
	private UIBackgroundMode uiBackgroundMode;

	public UIBackground() {
		super();
		// Starts in the single main-menu strip with no side panels, covering the whole screen.
		uiBackgroundMode = UIBackgroundMode.MODE_MAIN_MENU_ONE_ROW;
		setBounds(0, 0, WIDTH, HEIGHT);
	}

	public void changeUIBackgroundMode(UIBackgroundMode uiBackgroundMode) {
		this.uiBackgroundMode = uiBackgroundMode;
		// Side panels are reset here, so any setHaveâ€¦ call must come after the mode change to
		// take effect.
		isHaveRightSideUI = false;
		isHaveLeftSideUI01 = false;
		isHaveLeftSideUI02 = false;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		switch (uiBackgroundMode) {
		case MODE_MAIN_MENU_ONE_ROW:
			batch.draw(Assets.getTexture("ui/background01.png"), 0, 0);
			break;
		case MODE_MAIN_MENU_TWO_ROWS:
			batch.draw(Assets.getTexture("ui/background01.png"), 0, 0);
			// Two-row modes stack background03 directly on top of the first strip, offset by that
			// strip's texture height.
			batch.draw(Assets.getTexture("ui/background03.png"), 0, Assets.getTexture("ui/background01.png").getHeight());
			break;
		case MODE_NAIL_EDIT_ONE_ROW:
			batch.draw(Assets.getTexture("ui/background02.png"), 0, 0);
			break;
		case MODE_NAIL_EDIT_TWO_ROWS:
			batch.draw(Assets.getTexture("ui/background02.png"), 0, 0);
			batch.draw(Assets.getTexture("ui/background03.png"), 0, Assets.getTexture("ui/background02.png").getHeight());
			break;
		case MODE_SECOND_MENU_ONE_ROW:
			batch.draw(Assets.getTexture("ui/background03.png"), 0, 0);
			break;
		}
		// Side panels are drawn in every mode, MODE_NONE included, which draws no strip.
		if (isHaveRightSideUI) {
			batch.draw(Assets.getTexture("ui/background_vertical01_right.png"),
					WIDTH - Assets.getTexture("ui/background_vertical01_right.png").getWidth(), 300);
		}
		if (isHaveLeftSideUI01) {
			batch.draw(Assets.getTexture("ui/background_vertical01_left.png"), 0, 400);
		}
		// Both left panels share the same spot, so with both enabled the 02 panel covers the 01
		// panel.
		if (isHaveLeftSideUI02) {
			batch.draw(Assets.getTexture("ui/background_vertical02_left.png"), 0, 400);
		}
	}

	public void setHaveLeftSideUI01(boolean isHaveLeftSideUI01) {
		this.isHaveLeftSideUI01 = isHaveLeftSideUI01;
	}

	public void setHaveLeftSideUI02(boolean isHaveLeftSideUI02) {
		this.isHaveLeftSideUI02 = isHaveLeftSideUI02;
	}

	public void setHaveRightSideUI(boolean isHaveRightSideUI) {
		this.isHaveRightSideUI = isHaveRightSideUI;
	}

}
