/*
 * Builds the same kind of modal scene2d dialog as the info dialog, but with 5-unit top padding and
 * a fixed screen position; button(text, listener) and text(text) add skin-styled widgets and
 * return the dialog for chaining.
 */
package com.jalbeza.app.jewelry_salon.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class ToastDialog extends Dialog implements ConstGdx {

	public ToastDialog(String title, Skin skin) {
		super(title, skin);
		initialize();
	}

	private void initialize() {
		padTop(5);
		padLeft(20);
		padRight(20);
		setModal(true);
		setMovable(false);
		setResizable(true);
		// getWidth() is read before any text or buttons exist, so the x of 360 minus half the
		// width is based on the empty dialog's size.
		setPosition(360f - getWidth() / 2, 280f);
		getButtonTable().defaults().height(60).width(190).padRight(5).padLeft(5).padBottom(30);
	}

	public ToastDialog button(String text, InputListener listener) {
		TextButton button = new TextButton(text, getSkin());
		button.addListener(listener);
		button(button);
		return this;
	}
	
	@Override
	public ToastDialog text(String text) {
		super.text(new Label(text, getSkin()));
		return this;
	}

}
