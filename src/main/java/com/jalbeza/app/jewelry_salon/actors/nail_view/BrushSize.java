/*
 * Full-screen brush preview: it shades the screen above y = 270 with a flat colour texture and
 * draws a white filled circle of radius brushSize at (360, 640).
 */
package com.jalbeza.app.jewelry_salon.actors.nail_view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;

public class BrushSize extends Actor
{
    private Texture texture;

    /**
     * Circle radius in world units; setBrushSize keeps it at 10 or more.
     */
    private float brushSize = 57.5f;

    private ShapeRenderer shapeRenderer;

    public BrushSize()
    {
        super();
        setBounds(0, 0, ConstGdx.WIDTH, ConstGdx.HEIGHT);
        texture = Assets.getColorTexture(Assets.parseColor("#50000000"));

        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        batch.draw(texture, 0, 270, getWidth(), getHeight() - 270);

        // The batch is ended before the ShapeRenderer begins and restarted afterwards, because
        // both cannot draw at once; the caller's batch is active again on return.
        batch.end();

        shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.circle(360, 640, brushSize);
        shapeRenderer.end();

        batch.begin();
    }

    public float getBrushSize()
    {
        return brushSize;
    }

    @Override
    protected void positionChanged()
    {
        super.positionChanged();
    }

    public void setBrushSize(float brushSize)
    {
        this.brushSize = brushSize;
        // Any value below 10, including zero or negative, becomes 10.
        if (this.brushSize < 10)
        {
            this.brushSize = 10;
        }
    }
}
