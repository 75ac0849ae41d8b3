/*
 * Scene2d actor that draws one texture, looked up by path on every frame, stretched over its
 * bounds and scaled and rotated about its centre. It uses the same alpha handling as the other
 * actors here. It also carries a boolean state that only its getter and setter touch, and a public
 * texturePath that can be changed directly or through the setter.
 */
package com.jalbeza.app.jewelry_salon.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;

public class ActorImage extends Actor{
	public String texturePath;
	private boolean state = false;
	
	/**
	 * Bounds match the texture's pixel size, and the origin is then set from those sizes.
	 */
	public ActorImage(String texturePath, float x, float y){
		this.texturePath = texturePath;
		setBounds(x, y, Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
	}
	
	public ActorImage(String texturePath, float x, float y, float width, float height){
		this.texturePath = texturePath;
		setBounds(x, y, width, height);
		setOrigin(getWidth()/2, getHeight()/2);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		}
		
		// Uses the whole texture as the source region, stretched to the bounds.
		batch.draw(Assets.getTexture(texturePath),
				getX(),
				getY(),
				getOriginX(),
				getOriginY(),
				getWidth(),
				getHeight(),
				getScaleX(),
				getScaleY(),
				getRotation(),
				0,
				0,
				Assets.getTexture(texturePath).getWidth(),
				Assets.getTexture(texturePath).getHeight(),
				false,
				false);
		
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, 1f);
		}
	}

	/**
	 * @return the texturePath
	 */
	protected String getTexturePath() {
		return texturePath;
	}
	
	/**
	 * @return the state
	 */
	public boolean isState() {
		return state;
	}

	/**
	 * @param alpha the alpha to set
	 */
	public void setAlpha(float alpha) {
		// Changes only alpha and leaves RGB alone, and draw then fades the texture by it.
		Color color = getColor();
		color.a = alpha;
		setColor(color);
	}

	/**
	 * @param state the state to set
	 */
	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * @param texturePath the texturePath to set
	 */
	public void setTexturePath(String texturePath) {
		// The size stays as set at construction, even when the new texture has a different size.
		this.texturePath = texturePath;
	}
	
	
}
