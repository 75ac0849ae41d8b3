/*
 * Shows an editing frame with a resize button over the selected tattoo or addon, and turns touch
 * gestures into moves, rotations and scalings that it copies onto that item. setTattoo or setAddon
 * must run first: they pick the type, copy the item's bounds, rotation and original size, create
 * the button sprite and put a TouchGestureActor built with this actor on a stage; before that,
 * draw and the gesture methods would dereference null fields. touchDown seeds the shared gesture
 * state (start rotation, last touch point, last distance to the origin, locks), and pan, pinch and
 * zoom update it a step at a time per event. touchUp clears the rotation reference and, for an
 * addon, writes the result into its data. remove fades the frame out before really detaching it.
 */
package com.jalbeza.app.jewelry_salon.actors.hand_view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.actors.general.TouchGestureActor;
import com.jalbeza.app.jewelry_salon.actors.nail_view.Addon;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.TweenManagerTools;

public class TattooOrAddonEdit extends Actor implements ConstGdx
{
	// Constants
	private enum Type
	{
		TATTOO, ADDON
	}
	/**
	 * Limits for an addon's height, as multiples of its texture height (the first atlas region for
	 * animated ones); a 100 px texture may be scaled between 40 and 300 px.
	 */
	private final float MIN_SCALE_ADDON = 0.4f;
	private final float MAX_SCALE_ADDON = 3f;
	/**
	 * Same limits for a tattoo: a 200 px texture gives 50 to 450 px.
	 */
	private final float MIN_SCALE_TATTOO = 0.25f;
	private final float MAX_SCALE_TATTOO = 2.25f;
	
	// Objects
	private MainScreen		mainScreen;
	private Sprite 			spriteButtonResize;
	private TouchGestureActor touchGestureActor;
	private Tattoo tattoo;
	private Addon addon;
	
	// Variables declaration
	private Type type;
	/**
	 * Touch point of the previous touchDown or pan event, in stage coordinates; pan moves the
	 * frame by the difference from it.
	 */
	private Vector2 lastTouchedPosition;
	/**
	 * Distance of the previous touch from the actor's origin, or the previous pinch span once zoom
	 * has seeded it; scaling uses the change since then.
	 */
	private float	lastDistance;
	/**
	 * Logical frame size: drawFrame stacks its three slices to exactly originalHeight, and scaling
	 * keeps originalWidth equal to originalHeight / ratio.
	 */
	private float	originalWidth;
	private float	originalHeight;
	/**
	 * Height over width, recomputed on each draw, so scaling keeps the aspect ratio.
	 */
	private float ratio;
	/**
	 * Frame rectangle inset by 10% of the original size on every side; it is also saved into the
	 * addon data on touchUp.
	 */
	private float tempX;
	private float tempY;
	private float tempWidth;
	private float tempHeight;
	/**
	 * True when the current touch began on the resize button; pan then rotates and scales instead
	 * of moving.
	 */
	private boolean isCircleTouched;
	/**
	 * Angle at the first rotating event of a gesture; null means no reference yet, so the next
	 * event only records it.
	 */
	private Float startAngle;
	private float startRotation;
	/**
	 * Set by pinch and zoom so a multi-touch gesture does not also drag the frame; touchDown
	 * clears it.
	 */
	private boolean isPanLocked = false;
	/**
	 * Lets the first zoom event seed lastDistance so that its delta is zero.
	 */
	private boolean isFirstZoom = true;
	/**
	 * Makes remove run in two steps: fade on the first call, detach on the second.
	 */
	private boolean isOutAnimationDone = false;
	
	// Constructor
	public TattooOrAddonEdit(MainScreen mainScreen)
	{
		this.mainScreen = mainScreen;
		// Hits never reach this actor directly; the public gesture methods are its only input
		// path.
		this.setTouchable(Touchable.disabled);
	}
	
	// Private methods
	private float calculateDistance(float x2, float y2)
	{
		// Euclidean distance from (x2, y2) to the rotation origin, both in stage coordinates.
		return (float) Math.sqrt( Math.pow( (x2 - (getX() + getOriginX())), 2) + Math.pow( (y2 - (getY() + getOriginY())), 2) );
	}
	
	private Vector3 convertLocalCoordinates(float x, float y)
	{
		// Camera.unproject treats the input as screen coordinates with y pointing down and returns
		// world coordinates; the actor must be on a stage.
		return getStage().getCamera().unproject( new Vector3(x, y, 0) );
	}

	/**
	 * Draws the frame texture as three horizontal slices: the top 20%, middle 60% and bottom 20%
	 * of the source image go to heights 0.2, 0.6 and 0.2 of originalHeight at offsets 0.8, 0.2 and
	 * 0. Each slice's origin is lowered by its own offset so all three rotate around one shared
	 * point; with tempY and tempHeight passed in, that point is getY() + originalHeight / 2, e.g.
	 * 150 above the bottom for a 300 high frame.
	 */
	private void drawFrame(Batch batch, float touchMiddleX, float touchMiddleY, float width, float height)
	{
		//Upper Frame
		batch.draw(
		Assets.getTexture("ui/frame/frame.png"),
		getX(), getY() + (originalHeight * 0.20f) + (originalHeight * 0.6f),
		getWidth() / 2f, touchMiddleY - getY() + (height / 2f) - ((originalHeight * 0.20f) + (originalHeight * 0.6f)),
		getWidth(), (originalHeight * 0.2f),
		1f, 1f, getRotation(),
		0, 0,
		Assets.getTexture("ui/frame/frame.png").getWidth(), (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.2f),
		false, false
		);
		
		//Central Frame
		batch.draw(
		Assets.getTexture("ui/frame/frame.png"),
		getX(), getY() + (originalHeight * 0.20f),
		getWidth() / 2f, touchMiddleY - getY() + (height / 2f) - (originalHeight * 0.20f),
		getWidth(), (originalHeight * 0.6f),
		1f, 1f, getRotation(),
		0, (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.2f),
		Assets.getTexture("ui/frame/frame.png").getWidth(), (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.6f),
		false, false
		);
		
		//Lower Frame
		batch.draw(
		Assets.getTexture("ui/frame/frame.png"),
		getX(), getY(),
		getWidth() / 2f, touchMiddleY - getY() + (height / 2f),
		getWidth(), (originalHeight * 0.2f),
		1f, 1f, getRotation(),
		0, (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.8f),
		Assets.getTexture("ui/frame/frame.png").getWidth(), (int)(Assets.getTexture("ui/frame/frame.png").getHeight() * 0.2f),
		false, false
		);
	}
	
	/**
	 * Centers the origin and refreshes the ratio and inset rectangle from the current position and
	 * original size; a 200 wide, 300 high frame at (0, 0) gives the rectangle (20, 30, 160, 240).
	 */
	private void reCalculateTempVariables()
	{
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		ratio = originalHeight / originalWidth;
		tempX = (getX() + originalWidth * 0.10f);
		tempY = (getY() + originalHeight * 0.10f);
		tempWidth = originalWidth * 0.8f;
		tempHeight = originalHeight * 0.8f;
	}
	
	// Public methods
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color actorColor = getColor();
		// Multiplies in the parent's alpha so fades of this actor and its parents reach the frame;
		// the last line of draw puts alpha back to 1 for whatever draws next.
		batch.setColor(actorColor.r, actorColor.g, actorColor.b, actorColor.a * parentAlpha);
		
		// Recalculate frame bounds
		reCalculateTempVariables();
		
		float buttonBaseSize;
		// The button is sized from a base with a floor, so on narrow items it keeps a fixed size:
		// 275 for addons and tattoo-type tattoos, 100 for bracelet and ring addons, otherwise the
		// actor width.
		switch (type)
		{
			case ADDON:
				buttonBaseSize = getWidth() < 275 ? 275 : getWidth();
				break;
				
			case TATTOO: switch (tattoo.getType())
			{
				case BRACELET_ADDON:
					buttonBaseSize = getWidth() < 100 ? 100 : getWidth();
					break;
				case RING_ADDON:
					buttonBaseSize = getWidth() < 100 ? 100 : getWidth();
					break;
				case TATTOO:
					buttonBaseSize = getWidth() < 275 ? 275 : getWidth();
					break;
				default:
					buttonBaseSize = getWidth();
					break;
			}
			break;
			
			default:
				buttonBaseSize = getWidth();
				break;
		}
		
		// The button is 25% of buttonBaseSize and is inset 17.5% from the top-right corner, so it
		// overhangs the frame by 7.5%. For a 200 px wide addon, the base is 275 and the button is
		// 68.75 px.
		spriteButtonResize.setBounds(
		getX() + getWidth() - buttonBaseSize * 0.175f,
		getY() + getHeight() - buttonBaseSize * 0.175f,
		buttonBaseSize * 0.25f,
		buttonBaseSize * 0.25f
		);

		// Origin is set relative to the sprite so its pivot lands on the frame's pivot: x resolves
		// to getX() + getWidth() / 2 and y to getY() + originalHeight / 2, matching drawFrame, so
		// button and frame rotate together.
		spriteButtonResize.setOrigin(-getWidth() / 2f + buttonBaseSize * 0.175f, -getHeight() + buttonBaseSize * 0.175f + tempHeight / 2f + (tempY - getY()));
		spriteButtonResize.setRotation(getRotation());
		
		drawFrame(batch, tempX, tempY, tempWidth, tempHeight);
		
		// Draw the resize button
		spriteButtonResize.setAlpha(actorColor.a);
		spriteButtonResize.draw(batch);
		
		batch.setColor(actorColor.r, actorColor.g, actorColor.b, 1f);
	}
	
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY)
	{
		// A pinch or zoom is in progress: dragging is ignored until the next touchDown.
		if (isPanLocked)
			return;
		
		Vector3 touchP = convertLocalCoordinates(x, y);
		// Previous minus current point, so subtracting it below moves the frame by the finger's
		// motion.
		Vector2 dif = new Vector2(lastTouchedPosition.x - touchP.x, lastTouchedPosition.y - touchP.y);
		
		float anchorX;
		float anchorY;
		float mouseX;
		float mouseY;
		float angle;

		switch (type)
		{
			case TATTOO:
				if (tattoo.isSelected())
				{
					if (isCircleTouched)
					{
						anchorX = getX() + getOriginX();
						anchorY = getY() + getOriginY();
						mouseX = touchP.x;
						mouseY = touchP.y;
						// Angle of the touch around the origin, in degrees from -180 to 180.
						angle = ((float) Math.atan2(mouseY - anchorY, mouseX - anchorX) * 180f / (float) Math.PI);
						
						//Fix rotation
						if (startAngle == null)
							startAngle = angle;
						else
						{
							// Adds the angle swept since the reference: startRotation 10,
							// startAngle 45 and angle 60 give 25.
							setRotation(startRotation - (startAngle - angle));
							tattoo.setRotation(startRotation - (startAngle - angle));
						}
						
						//Current distance from touch to origin
						float currentDistance = calculateDistance(touchP.x, touchP.y);

						// The candidate height changes by twice the change in distance from the
						// origin, as the frame grows on both sides, and is applied only inside the
						// texture-based limits. Example: height 300 and distance 150 to 160 give
						// 320, allowed for a 200 px tattoo (50 to 450); a step out of range is
						// dropped, not saved.
						if (originalHeight - (lastDistance - currentDistance) * 2f <= (tattoo.isAnimated() ? Assets.getTextureAtlas(tattoo.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(tattoo.getTexturePath()).getHeight()) * MAX_SCALE_TATTOO &&
							originalHeight - (lastDistance - currentDistance) * 2f >= (tattoo.isAnimated() ? Assets.getTextureAtlas(tattoo.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(tattoo.getTexturePath()).getHeight()) * MIN_SCALE_TATTOO)
						{
							//Scale
							originalHeight -= (lastDistance - currentDistance) * 2f;
							originalWidth = originalHeight / ratio;
							
							// Moving the corner by the distance change keeps the vertical center
							// fixed: y drops 10 while the height grows 20; 0.4 plus 0.6 of
							// originalHeight is just originalHeight.
							setBounds(
							getX() +  (lastDistance - currentDistance),
							getY() +  (lastDistance - currentDistance),
							originalWidth,
							originalHeight * 0.4f + originalHeight * 0.6f
							);
							
							setOrigin(originalWidth / 2f, originalHeight / 2f);
							
							tattoo.setOriginalHeight(originalHeight - (lastDistance - currentDistance) * 2f);
							tattoo.setOriginalWidth(originalHeight / ratio);
							tattoo.setBounds(
							getX() + (lastDistance - currentDistance),
							getY() +  (lastDistance - currentDistance),
							originalWidth,
							originalHeight * 0.4f + originalHeight * 0.6f
							);
							tattoo.setOrigin(originalWidth / 2, originalHeight / 2);
						}
					}
					else
					{
						//Update position
						setPosition(getX() - dif.x, getY() - dif.y);
						// The tattoo follows the frame to its new corner; its size and rotation
						// are left alone.
						tattoo.setPosition(getX(), getY());
					}				
				}
			break;
			
			case ADDON:
				// Addon selection is read from its data object; otherwise the same rotate, scale
				// or move steps as the tattoo branch, with the addon limits.
				if (addon.getDataAddon().isSelected())
				{
					if (isCircleTouched)
					{
						anchorX = getX() + getOriginX();
						anchorY = getY() + getOriginY();
						mouseX = touchP.x;
						mouseY = touchP.y;
						angle = ((float) Math.atan2(mouseY - anchorY, mouseX - anchorX) * 180f / (float) Math.PI);
						
						//Fix rotation
						if (startAngle == null)
							startAngle = angle;
						else
						{
							setRotation(startRotation - (startAngle - angle));
							addon.setRotation(startRotation - (startAngle - angle));
						}
						
						//Current distance from touch to origin
						float currentDistance = calculateDistance(touchP.x, touchP.y);

						if (originalHeight - (lastDistance - currentDistance) * 2f <= (addon.isAnimated() ? Assets.getTextureAtlas(addon.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(addon.getTexturePath()).getHeight()) * MAX_SCALE_ADDON &&
							originalHeight - (lastDistance - currentDistance) * 2f >= (addon.isAnimated() ? Assets.getTextureAtlas(addon.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(addon.getTexturePath()).getHeight()) * MIN_SCALE_ADDON)
						{
							//Scale
							originalHeight -= (lastDistance - currentDistance) * 2f;
							originalWidth = originalHeight / ratio;
							
							setBounds(
							getX() +  (lastDistance - currentDistance),
							getY() +  (lastDistance - currentDistance),
							originalWidth,
							originalHeight * 0.4f + originalHeight * 0.6f
							);
							
							setOrigin(originalWidth / 2f, originalHeight / 2f);
							
							addon.setOriginalHeight(originalHeight - (lastDistance - currentDistance) * 2f);
							addon.setOriginalWidth(originalHeight / ratio);
							addon.setBounds(
							getX() + (lastDistance - currentDistance),
							getY() +  (lastDistance - currentDistance),
							originalWidth,
							originalHeight * 0.4f + originalHeight * 0.6f
							);
							addon.setOrigin(originalWidth / 2, originalHeight / 2);
						}
					}
					else
					{
						//Update position
						setPosition(getX() - dif.x, getY() - dif.y);
						addon.setPosition(getX(), getY());
					}
				}
			break;
		}

		// Update last touched position
		lastTouchedPosition = new Vector2(touchP.x, touchP.y);
		// Stored even when a scaling step was rejected, so each event applies only its own
		// increment.
		lastDistance = calculateDistance(touchP.x, touchP.y);
	}
	
	/**
	 * Two-finger rotation only; it changes no size, which is zoom's job.
	 */
	public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2,
					  Vector2 pointer1, Vector2 pointer2)
	{
		Vector3 ref01;
		Vector3 ref02;
		float angle;

		switch (type)
		{
			case TATTOO:
				if (tattoo.isSelected())
				{
					isPanLocked = true;
					ref01 = convertLocalCoordinates(pointer1.x, pointer1.y);
					ref02 = convertLocalCoordinates(pointer2.x, pointer2.y);
					// Angle of the line from the first finger to the second.
					angle = ((float) Math.atan2(ref02.y - ref01.y, ref02.x - ref01.x) * 180f / (float) Math.PI);

					//Fix rotation
					if (startAngle == null)
						startAngle = angle;
					else
					{
						// Opposite sign to pan: startRotation 0, startAngle 30 and angle 20 give
						// 10.
						setRotation(startRotation + (startAngle - angle));
						tattoo.setRotation(startRotation + (startAngle - angle));
					}
				}
				break;
				
			case ADDON:
				if (addon.getDataAddon().isSelected())
				{
					isPanLocked = true;
					ref01 = convertLocalCoordinates(pointer1.x, pointer1.y);
					ref02 = convertLocalCoordinates(pointer2.x, pointer2.y);
					angle = ((float) Math.atan2(ref02.y - ref01.y, ref02.x - ref01.x) * 180f / (float) Math.PI);

					//Fix rotation
					if (startAngle == null)
						startAngle = angle;
					else
					{
						setRotation(startRotation + (startAngle - angle));
						addon.setRotation(startRotation + (startAngle - angle));
					}
				}
				break;
		}
	}

	@Override
	public boolean remove()
	{
		// The gesture actor goes first, so no input reaches the frame while it fades.
		if (touchGestureActor != null)
		{
			touchGestureActor.remove();
			touchGestureActor = null;
		}
		
		// First call: start a 0.25 s fade from the current alpha to 0 and report that nothing was
		// removed yet; the tween callback calls remove again, which then takes the else branch and
		// detaches through Actor.remove.
		if (!isOutAnimationDone)
		{
			isOutAnimationDone = true;
			TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), this, 0.25f, getColor().a, 0, new TweenCallback()
			{
				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					TattooOrAddonEdit.this.remove();
				}
			});
			return false;
		}
		else
			return super.remove();
	}

	public void setAddon(Addon addon)
	{
		this.type = Type.ADDON;
		this.addon = addon;
		// The frame copies the addon's bounds and rotation, while originalWidth and originalHeight
		// come from the addon's stored original size, which drives drawing and scaling.
		setBounds(addon.getX(), addon.getY(), addon.getWidth(), addon.getHeight());
		originalWidth = addon.getOriginalWidth();
		originalHeight = addon.getOriginalHeight();
		setRotation(addon.getRotation());
		reCalculateTempVariables();
		// Created here, so draw and touchDown must not run before a setter.
		spriteButtonResize = new Sprite(Assets.getTexture("ui/frame/button_resize.png"));
		touchGestureActor = new TouchGestureActor(mainScreen, this);
		// Addon gestures go through the nail edit stage; setTattoo uses the nails stage and adds a
		// fade-in, which this path does not.
		mainScreen.getStageNailEdit().addActor(touchGestureActor);
	}

	public void setTattoo(Tattoo tattoo)
	{
		this.type = Type.TATTOO;
		this.tattoo = tattoo;
		setBounds(tattoo.getX(), tattoo.getY(), tattoo.getWidth(), tattoo.getHeight());
		originalWidth = tattoo.getOriginalWidth();
		originalHeight = tattoo.getOriginalHeight();
		setRotation(tattoo.getRotation());
		reCalculateTempVariables();
		spriteButtonResize = new Sprite(Assets.getTexture("ui/frame/button_resize.png"));
		touchGestureActor = new TouchGestureActor(mainScreen, this);
		mainScreen.getStageNails().addActor(touchGestureActor);
		
		// Starts transparent and fades to full alpha over 0.25 s.
		getColor().a = 0f;
		TweenManagerTools.animateAlphaActor(mainScreen.getTweenManager(), this, 0.25f, getColor().a, 1f);
	}

	public void tap(InputEvent event, float x, float y, int count, int button)
	{
		switch (type)
		{
			case TATTOO:
				// A tattoo confirms itself; an addon is confirmed through the main screen.
				if (tattoo.isSelected())
					tattoo.confirm();
				break;
				
			case ADDON:
				if (addon.getDataAddon().isSelected())
					mainScreen.addonConfirm();
				break;
		}
	}

	public void touchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		Vector3 touchP = convertLocalCoordinates(x, y);
		
		// Baseline for the rotation formulas in pan and pinch.
		startRotation = getRotation();
		lastTouchedPosition = new Vector2(touchP.x, touchP.y);
		lastDistance = calculateDistance(touchP.x, touchP.y);
		
		switch (type)
		{
			case TATTOO:
				// The hit test uses the sprite's axis-aligned bounding rectangle, which for a
				// rotated button covers more than the button; isCircleTouched is only set here and
				// is cleared in touchUp.
				if (tattoo.isSelected() && spriteButtonResize.getBoundingRectangle().contains(touchP.x, touchP.y))
					isCircleTouched = true;
				break;

			case ADDON:
				if (addon.getDataAddon().isSelected() && spriteButtonResize.getBoundingRectangle().contains(touchP.x, touchP.y))
					isCircleTouched = true;
			break;
		}

		// Each touch starts unlocked, with a fresh zoom baseline.
		isPanLocked = false;
		isFirstZoom = true;
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button)
	{
		switch (type)
		{
			case TATTOO: 
				// Clears the angle reference so the next gesture records a new one.
				startAngle = null;
				isCircleTouched = false;
				break;

			case ADDON:
				// Saves the inset rectangle, rotation and sizes into the addon data; the temp
				// values come from the last reCalculateTempVariables call, made in draw or
				// setAddon.
				addon.getDataAddon().setData(new Vector2(tempX, tempY),
											 getRotation(),
											 tempWidth,
											 tempHeight,
											 originalWidth,
											 originalHeight);
				addon.getDataAddon().setAddonX(addon.getX());
				addon.getDataAddon().setAddonY(addon.getY());
				addon.getDataAddon().setAddonWidth(addon.getWidth());
				addon.getDataAddon().setAddonHeight(addon.getHeight());
				startAngle = null;
				isCircleTouched = false;
				break;
		}
	}
	
	/**
	 * Scales by the change in pinch span between events, not doubled as in pan.
	 */
	public void zoom(InputEvent event, float initialDistance, float distance)
	{
		switch (type)
		{
			case TATTOO:
				if (tattoo.isSelected())
				{
					isPanLocked = true;
		
					if (isFirstZoom)
					{
						// lastDistance still holds the touchDown distance to the origin, a
						// different quantity, so the first event replaces it to give a zero delta.
						lastDistance = distance;
						isFirstZoom = false;
					}
					
					// Example: height 300 and span 200 to 220 give 320, and the corner moves by
					// -10 on each axis (half the change) to keep the vertical center fixed.
					if (originalHeight - (lastDistance - distance) <= (tattoo.isAnimated() ? Assets.getTextureAtlas(tattoo.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(tattoo.getTexturePath()).getHeight()) * MAX_SCALE_TATTOO &&
						originalHeight - (lastDistance - distance) >= (tattoo.isAnimated() ? Assets.getTextureAtlas(tattoo.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(tattoo.getTexturePath()).getHeight()) * MIN_SCALE_TATTOO)
					{
						//Scale
						originalHeight -= (lastDistance - distance);
						originalWidth = originalHeight / ratio;
						
						setBounds(
						getX() +  (lastDistance - distance) / 2f,
						getY() +  (lastDistance - distance) / 2f,
						originalWidth,
						originalHeight * 0.4f + originalHeight * 0.6f
						);
						
						setOrigin(originalWidth / 2f, originalHeight / 2f);
						
						tattoo.setOriginalHeight(originalHeight - (lastDistance - distance));
						tattoo.setOriginalWidth(originalHeight / ratio);
						tattoo.setBounds(
						getX() + (lastDistance - distance) / 2f,
						getY() + (lastDistance - distance) / 2f,
						originalWidth,
						originalHeight * 0.4f + originalHeight * 0.6f
						);
						tattoo.setOrigin(originalWidth / 2, originalHeight / 2);
					}
		
					// Updated even when the limits rejected the step.
					lastDistance = distance;
				}
				break;

			case ADDON:
				// Same steps with the addon limits and its data's selection flag.
				if (addon.getDataAddon().isSelected())
				{
					isPanLocked = true;
		
					if (isFirstZoom)
					{
						lastDistance = distance;
						isFirstZoom = false;
					}
					
					if (originalHeight - (lastDistance - distance) <= (addon.isAnimated() ? Assets.getTextureAtlas(addon.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(addon.getTexturePath()).getHeight()) * MAX_SCALE_ADDON &&
						originalHeight - (lastDistance - distance) >= (addon.isAnimated() ? Assets.getTextureAtlas(addon.getTexturePath()).getRegions().first().getRegionHeight() : Assets.getTexture(addon.getTexturePath()).getHeight()) * MIN_SCALE_ADDON)
					{
						//Scale
						originalHeight -= (lastDistance - distance);
						originalWidth = originalHeight / ratio;
						
						setBounds(
						getX() +  (lastDistance - distance) / 2f,
						getY() +  (lastDistance - distance) / 2f,
						originalWidth,
						originalHeight * 0.4f + originalHeight * 0.6f
						);
						
						setOrigin(originalWidth / 2f, originalHeight / 2f);
						
						addon.setOriginalHeight(originalHeight - (lastDistance - distance));
						addon.setOriginalWidth(originalHeight / ratio);
						addon.setBounds(
						getX() + (lastDistance - distance) / 2f,
						getY() +  (lastDistance - distance) / 2f,
						originalWidth,
						originalHeight * 0.4f + originalHeight * 0.6f
						);
						
						addon.setOrigin(originalWidth / 2, originalHeight / 2);
					}
		
					lastDistance = distance;
				}
				break;
		}
	}
}
