/*
 * Draws a dialog panel from three stacked textures: bottom and top at their own size, a middle
 * piece stretched between them, and an optional separator. The constructor places the pieces
 * inside the given bounds. expandDown tweens the actor's y downward while topY stays fixed. While
 * that tween runs, act recomputes the middle piece and the height, so the panel grows downward.
 * Widths come from the textures, not from the actor's width.
 */
package com.jalbeza.app.jewelry_salon.rate;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.ActorAccessor;

public class ActorDialogBackground extends Actor{
	private static final String TOP 		= "rate_dialog/background/top.png";
	private static final String MIDDLE 		= "rate_dialog/background/middle.png";
	private static final String BOTTOM 		= "rate_dialog/background/bottom.png";
	private static final String SEPARATOR 	= "rate_dialog/background/separator.png";
	
	/**
	 * True only between expandDown and its timeline's completion callback.
	 */
	private boolean isAnimationActive;
	private boolean withSeparator;
	/**
	 * Absolute y of the separator, which expandDown does not move.
	 */
	private float separatorY;
	private MainScreen mainScreen;
	
	private Texture top;
	private Texture middle;
	private Texture bottom;
	private Texture separator;
	
	private float middleY;
	private float middleHeight;
	/**
	 * Fixed after construction, because expandDown moves the bottom and never the top.
	 */
	private float topY;
	
	public ActorDialogBackground(float x, float y, float width, float height, float separatorY, boolean withSeparator, MainScreen mainScreen){
		setBounds(x, y, width, height);

		this.withSeparator = withSeparator;
		this.separatorY = separatorY;
		this.mainScreen = mainScreen;
		
		top = Assets.getTexture(TOP);
		middle = Assets.getTexture(MIDDLE);
		bottom = Assets.getTexture(BOTTOM);
		separator = Assets.getTexture(SEPARATOR);
		
		// Example: y 100, height 400, a bottom 30 high and a top 50 high give middleY 130,
		// middleHeight 320 and topY 450.
		middleY = getY() + bottom.getHeight();
		middleHeight = getHeight() - bottom.getHeight() - top.getHeight();
		
		// Equals getY() + getHeight() minus the top's height, which puts the top piece flush with
		// the upper edge.
		topY = getY() + bottom.getHeight()+ (getHeight() - bottom.getHeight() - top.getHeight());
		
	    addListener(new ActorGestureListener(){
	    	
	    	@Override
	    	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {}
	    	
	    	@Override
	    	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
	    	
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {}
	    		
		});	
	}
	
	@Override
	public void act(float delta) {
		if (isAnimationActive){
			// middle change
			middleY = getY() + bottom.getHeight() - 1;
			middleHeight = topY - (getY() + bottom.getHeight()) + 2;
			
			// Height grows by as much as y drops. Continuing the example, expanding by 200 moves y
			// to -100, middleY to -71, middleHeight to 522 and height to 600.
			setHeight(topY + top.getHeight() - getY());
			
		}
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		}
		
		// The bottom is drawn at getY, which follows the tween.
		batch.draw(bottom,
				getX(),
				getY(),
				bottom.getWidth(),
				bottom.getHeight());
		
		batch.draw(middle,
				getX(),
				middleY,
				middle.getWidth(),
				middleHeight);
		batch.draw(top,
				getX(),
				topY,
				top.getWidth(),
				top.getHeight());
		
		if (withSeparator) {
			// Drawn 40 units right of the actor's left edge, at the absolute separatorY.
			batch.draw(separator, 
					40 + getX(), 
					separatorY, 
					separator.getWidth(), 
					separator.getHeight());
		}
		
		if (color.a * parentAlpha < 1f) {
			batch.setColor(color.r, color.g, color.b, 1f);
		}
	}

	/**
	 * Moves y down by expand over 1 s with Cubic.INOUT easing, through the MainScreen's tween
	 * manager.
	 */
	void expandDown(float expand){
		isAnimationActive = true;
		Timeline timeline = Timeline.createSequence();
		// Tween.set starts from the current y, so a call made mid-animation continues from the
		// panel's present position.
		timeline.push(Tween.set(this, ActorAccessor.Y).target(getY()));
		timeline.push(Tween.to(this, ActorAccessor.Y, 1f).ease(Cubic.INOUT)
				.target(getY() - expand));
		timeline.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				isAnimationActive = false;
			}
		});
		timeline.start(mainScreen.getTweenManager());
	}
}
