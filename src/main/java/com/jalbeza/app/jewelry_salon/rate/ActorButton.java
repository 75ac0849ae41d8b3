/*
 * Scene2d button drawn from a texture. It shrinks to 0.8 scale on press and springs back to 1 on
 * release, using Tween Engine timelines run by the MainScreen's tween manager. The action fires
 * from the release animation's completion callback, and only when that callback comes within 500
 * ms of the press. The listener's handlers share the isTouched flag. It is set while a release or
 * drag animation runs, and until its callback clears it, a new press animation or a second release
 * is blocked.
 */
package com.jalbeza.app.jewelry_salon.rate;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Back;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.ActorAccessor;

public class ActorButton extends Actor{

	private ActionInterface action;
	private String texturePath;
	private boolean isTouched = false;
	
	/**
	 * The button takes the texture's pixel width and height as its size.
	 */
	public ActorButton(String texturePath, float x, float y, MainScreen mainScreen, ActionInterface action){
		init(texturePath, x, y, 
				Assets.getTexture(texturePath).getWidth(), Assets.getTexture(texturePath).getHeight(), 
				mainScreen, action);
	}
	
	public ActorButton(String texturePath, float x, float y, float width, float height, MainScreen mainScreen, ActionInterface action){
		init(texturePath, x, y, width, height, 
				mainScreen, action);
	}
	
	/**
	 * The origin is placed at the centre, so the scale tweens shrink and grow the button around
	 * its middle.
	 */
	private void init(String texturePath, float x, float y, float width, float height, final MainScreen mainScreen, ActionInterface action){
		this.texturePath = texturePath;
		this.action = action;
		setBounds(x, y, width, height);
		setOrigin(getWidth()/2, getHeight()/2);
		
	    addListener(new ActorGestureListener(){

			// Press time in milliseconds. Each listener keeps its own, and the release callback
			// reads it.
			long timeTouchDown;
			
			// Dragging blocks the release's action, restores the scale and then clears isTouched.
			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				// Each pan event starts another timeline back to scale 1. Setting isTouched first
				// makes any touchUp that arrives while this animation runs skip its branch, so the
				// action does not fire.
				super.pan(event, x, y, deltaX, deltaY);
				isTouched = true;
				Timeline timeline;
				timeline = Timeline.createSequence(); 
				// Tween.set pins the start at the current scale, so the tween runs from wherever
				// the press left the button.
				timeline.push(Tween.set(ActorButton.this, ActorAccessor.SCALE).target(getScaleX()));
				timeline.push(Tween.to(ActorButton.this, ActorAccessor.SCALE, 0.25f).ease(Back.IN).target(1f));
				timeline.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						isTouched = false;
					}
				});
				timeline.start(mainScreen.getTweenManager());
			}
	    	@Override
	    	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
	    		super.touchDown(event, x, y, pointer, button);
				if(!isTouched){
					// Recorded only when no release or drag animation is running. A press during
					// one is ignored entirely and keeps the earlier time.
					timeTouchDown = System.currentTimeMillis();
					Timeline timeline;
					timeline = Timeline.createSequence(); 
					timeline.push(Tween.set(ActorButton.this, ActorAccessor.SCALE).target(getScaleX()));
					// Shrinks to 0.8 over 0.25 s with Back.IN easing, which first moves slightly
					// the other way.
					timeline.push(Tween.to(ActorButton.this, ActorAccessor.SCALE, 0.25f).ease(Back.IN).target(0.8f));
					timeline.start(mainScreen.getTweenManager());
				}
	    	}
	    	@Override
	    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	    		super.touchUp(event, x, y, pointer, button);
				if(!isTouched){
					// Set before the timeline starts, so further touchUp calls do nothing until
					// the callback clears it.
					isTouched = true;
					Timeline timeline;
					timeline = Timeline.createSequence(); 
					timeline.push(Tween.set(ActorButton.this, ActorAccessor.SCALE).target(getScaleX()));
					timeline.push(Tween.to(ActorButton.this, ActorAccessor.SCALE, 0.25f).ease(Back.IN).target(1f));
					// The callback runs when the 0.25 s tween completes, so the measured time
					// includes the tween. A release 200 ms after the press gives about 450 ms and
					// fires the action. A release at 300 ms gives about 550 ms and does not.
					timeline.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							// only a short press triggers the action
							if(System.currentTimeMillis() - timeTouchDown < 500){
								ActorButton.this.action.startAction();
							}
							// Cleared whether or not the action ran, which allows the next press
							// animation.
							isTouched = false;
						}
					});
					timeline.start(mainScreen.getTweenManager());
				}
	    	}

		});	
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		// Same alpha handling as the other actors here. For example, colour alpha 0.5 under
		// parentAlpha 0.8 draws at 0.4, then alpha is set back to 1.
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		}
		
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
	String getTexturePath() {
		return texturePath;
	}

	/**
	 * @param action ActionInterface to set
	 */
	public void setAction(ActionInterface action) {
		// Takes effect at the next completed short press, because the callback reads the field at
		// that moment.
		this.action = action;
	}
	
	/**
	 * @param texturePath the texturePath to set
	 */
	public void setTexturePath(String texturePath) {
		// draw looks the texture up by this path every frame, so the new image shows on the next
		// frame while the bounds keep their old size.
		this.texturePath = texturePath;
	}
	
}
