/*
 * Draws a stroke as filled circles in the brush color, one per recorded point with radius size,
 * using the shape renderer while the sprite batch is paused.
 */
package com.jalbeza.app.jewelry_salon.brushes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.jalbeza.app.jewelry_salon.data.DataBrush;

import java.util.ArrayList;

public class PlainBrush extends Brush {
    public PlainBrush() {
    }

    /**
     * Seeds the point list with the start position when none exists yet.
     */
    public PlainBrush(DataBrush dataBrush) {
        super(dataBrush);
        if (dataBrush.getPosition() != null && dataBrush.getArrayListPoints() == null) {
            dataBrush.setArrayListPoints(new ArrayList<>());
            dataBrush.getArrayListPoints().add(dataBrush.getPosition());
        }
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, FrameBuffer frameBufferRender,
                     FrameBuffer frameBufferAlpha) {
        batch.end();
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(dataBrush.getColor());
        // Points closer together than twice the size overlap, so a dense list reads as one
        // continuous line.
        for (Vector3 position : dataBrush.getArrayListPoints()) {
            shapeRenderer.circle(position.x, position.y, dataBrush.getSize());
        }
        shapeRenderer.end();
        batch.begin();
    }

    @Override
    public void addPoints(Vector3 coordinates) {
        dataBrush.getArrayListPoints().add(coordinates);
    }

}
