/*
 * Scene2d actor that draws one texture, looked up by path on every frame, stretched over its
 * bounds and scaled and rotated about its centre. One constructor adds a gesture listener whose
 * handlers do nothing. The other runs the given ActionInterface on each tap. Drawing scales the
 * batch alpha by the actor's and the parent's alpha and sets it back afterwards.
 */
package com.jalbeza.app.jewelry_salon.rate;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;

public class ActorActiveBackground extends Actor{
	private String texturePath;
	 
	
	/**
	 * Taps on an actor built this way have no effect.
	 */
	public ActorActiveBackground(String texturePath, float x, float y, float width, float height){
		this.texturePath = texturePath;
		setBounds(x, y, width, height);
		setOrigin(getWidth()/2, getHeight()/2);
		
	    addListener(new ActorGestureListener(){
	    	
	    	@Override
	    	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {}
	    	
	    	@Override
	    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
	    	
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {}	
		});	
	}
	/**
	 * finalAction is not checked for null here. It is called on every recognised tap, whatever the
	 * tap count or button.
	 */
	public ActorActiveBackground(String texturePath, float x, float y, float width, float height, final ActionInterface finalAction){
		this.texturePath = texturePath;
		setBounds(x, y, width, height);
		setOrigin(getWidth()/2, getHeight()/2);
		
	    addListener(new ActorGestureListener(){
	    	
	    	@Override
	    	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {}
	    	
	    	@Override
	    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
	    	
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				
				//Start interface action
				finalAction.startAction();
			}	
		});	
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Alpha, with the parent's, is applied only when below 1. A fully opaque actor in an opaque
		// parent draws with the batch's current colour unchanged.
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		}
		
		// The source region runs from 0,0 to the texture's full pixel size, so the whole image is
		// stretched to the bounds. For example, a 64 by 64 texture on a 128 by 32 actor draws
		// twice as wide and half as tall.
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
		
		// Sets alpha back to 1 and keeps the actor's RGB, so with the default white colour the
		// batch ends up plain white again.
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, 1f);
		}
		
	}
}
