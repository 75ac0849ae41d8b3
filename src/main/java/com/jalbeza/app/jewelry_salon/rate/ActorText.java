/*
 * Non-touchable scene2d label that draws a changeable string with a given font inside its bounds.
 * The alignment value picks one of three placements. The text lives in a reused StringBuilder
 * whose contents setStringToDraw replaces. A GlyphLayout, measured from each new string, supplies
 * the height used for vertical placement.
 */
package com.jalbeza.app.jewelry_salon.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class ActorText extends Actor {
	private com.badlogic.gdx.utils.StringBuilder stringToDraw;
	private BitmapFont font;
	private GlyphLayout glyphLayout;
	/**
	 * Compared with Align.bottom and Align.top as whole values, so combined flags such as
	 * Align.bottom | Align.left go to the last branch.
	 */
	private int alignment;
	
	public ActorText(float x, float y, float width, float height,
					String stringToDraw, BitmapFont font, int alignment){
		setBounds(x, y, width, height);
		this.font = font;
		this.stringToDraw = new com.badlogic.gdx.utils.StringBuilder(stringToDraw);
		glyphLayout = new GlyphLayout(font, stringToDraw);
		this.alignment = alignment;
		// Disabled, so touches pass on to actors underneath.
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = font.getColor();
		
		float actorAlpha = getColor().a;
		float fontAlpha = font.getColor().a;
		
		// Alpha is scaled only when the actor or its parent is translucent.
		if (actorAlpha * parentAlpha < 1f) {
			font.setColor(c.r, c.g, c.b, actorAlpha * fontAlpha * parentAlpha);
		}
		
		// Align.bottom centres the text both horizontally and vertically in the bounds. For
		// example, y 100, height 40 and text height 16 put the top at 128, so the text spans 112
		// to 128.
		if (alignment == Align.bottom){
			font.draw(batch, stringToDraw,
						this.getX(),
						this.getY() + glyphLayout.height/2 + this.getHeight()/2,
						this.getWidth(),
						Align.center,
						true);
		}
		else if (alignment == Align.top){
			font.draw(batch, stringToDraw,
						this.getX(),
						this.getY() + glyphLayout.height/2 + this.getHeight()/2,
						this.getWidth(),
						Align.left,
						true);
		}
		else {
			font.draw(batch, stringToDraw,
						this.getX(),
						this.getY() + glyphLayout.height,
						this.getWidth(),
						alignment,
						true);
		}
		
		// Puts back the font's alpha. RGB was never changed.
		font.setColor(c.r, c.g, c.b, fontAlpha);
	}
	
	
	
	/**
	 * @param alpha the alpha to set
	 */
	public void setAlpha(float alpha) {
		Color color = getColor();
		color.a = alpha;
		setColor(color);
	}
	
	/**
	 * @param stringToDraw the stringToDraw to set
	 */
	public void setStringToDraw(String stringToDraw) {
		// Reuses the same builder instead of making a new one.
		this.stringToDraw.replace(0, this.stringToDraw.length(), stringToDraw);
		// Re-measured from the new string, so vertical placement follows its height.
		glyphLayout.setText(font, stringToDraw);
	}
}
