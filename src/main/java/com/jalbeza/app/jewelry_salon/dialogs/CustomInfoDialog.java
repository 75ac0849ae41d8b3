/*
 * Builds a modal, non-movable libGDX scene2d dialog with 20-unit top and side padding, where
 * button(text, listener) and text(text) wrap plain strings in skin-styled widgets and return the
 * dialog so calls can be chained.
 */
package com.jalbeza.app.jewelry_salon.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class CustomInfoDialog extends Dialog {

	public CustomInfoDialog(String title, Skin skin) {
		super(title, skin);
		initialize();
	}

	private void initialize() {
		padTop(20);
		padLeft(20);
		padRight(20);
		
		// Cell defaults apply to buttons added after this point, so every button added through
		// button() is 190 by 60 with the same spacing.
		getButtonTable().defaults().height(60).width(190).padRight(5).padLeft(5).padBottom(30);
		
		setModal(true);
		setMovable(false);
		setResizable(true);
	}

	public CustomInfoDialog button(String text, InputListener listener) {
		TextButton button = new TextButton(text, getSkin());
		button.addListener(listener);
		button(button);
		return this;
	}
	
	@Override
	public CustomInfoDialog text(String text) {
		super.text(new Label(text, getSkin()));
		return this;
	}

}
