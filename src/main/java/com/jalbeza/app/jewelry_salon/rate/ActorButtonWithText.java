/*
 * An ActorButton that also draws one string centred in its bounds and keeps the button's press
 * animation and action. A GlyphLayout measures the string when the button is built and again
 * whenever the font or text changes, and draw uses that measurement to place the text. setWorking
 * dims only the text, to a quarter of its alpha.
 */
package com.jalbeza.app.jewelry_salon.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;

public class ActorButtonWithText extends ActorButton {
	private String stringToDraw;
	private BitmapFont font;
	private GlyphLayout glyphLayout;
	private float alpha = 1;
	
	public ActorButtonWithText(String texturePath, float x, float y,
			String stringToDraw, BitmapFont font, MainScreen mainScreen, ActionInterface action) {
		// The button's size comes from the texture.
		super(texturePath, x, y, mainScreen, action);
		
		this.font = font;
		this.stringToDraw = stringToDraw;
		
		glyphLayout = new GlyphLayout(font, stringToDraw);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color c = font.getColor();
				float actorAlpha = getColor().a;
				float fontAlpha = font.getColor().a;
				// The text's alpha is the actor's alpha times the working alpha and parentAlpha.
				// The font's own alpha is ignored.
				font.setColor(c.r, c.g, c.b, actorAlpha * alpha * parentAlpha);
	
				// x centres the measured width within the actor. y is the top of the text, so
				// adding half the text height to the actor's centre centres it vertically. For
				// example, actor y 100, height 80 and text height 20 give y 150, with the text
				// between 130 and 150. Position uses only the bounds, so the text stays still
				// while the button's scale tweens.
				font.draw(batch, stringToDraw,
							this.getX() + this.getWidth()/2 - glyphLayout.width/2,
					 		this.getY() + glyphLayout.height/2 + this.getHeight()/2,
					 		glyphLayout.width,
					 		Align.center,
					 		true);
				
				
				// Puts back the font's original alpha, so later users of this font draw unchanged.
				font.setColor(c.r, c.g, c.b, fontAlpha);	
	}
	
	/**
	 * @param font the font to set
	 */
	public void setFont(BitmapFont font) {
		this.font = font;
		// Re-measures with the new font so the centring in draw stays right.
		glyphLayout.setText(font, stringToDraw);
	}
	
	/**
	 * @param stringToDraw the stringToDraw to set
	 */
	public void setStringToDraw(String stringToDraw) {
		this.stringToDraw = stringToDraw;
		glyphLayout.setText(font, stringToDraw);
	}

	/**
	 * false multiplies the text alpha by 0.25. The button texture and its action are not affected.
	 */
	public void setWorking(boolean b){
		if(b){
			alpha = 1f;
		}
		else{
			alpha = 0.25f;
		}
	}
}
