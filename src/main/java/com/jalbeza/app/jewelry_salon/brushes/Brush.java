/*
 * Base type for one brush stroke. It holds a DataBrush with the stroke's points, size and color or
 * texture, and subclasses add to it through addPoints and render it in draw.
 */
package com.jalbeza.app.jewelry_salon.brushes;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.jalbeza.app.jewelry_salon.data.DataBrush;

public abstract class Brush {

    public DataBrush dataBrush;

    public Brush() {
    }

    public Brush(DataBrush dataBrush) {
        this.dataBrush = dataBrush;
    }

    public DataBrush getDataBrush() {
        return dataBrush;
    }

    public void setDataBrush(DataBrush dataBrush) {
        this.dataBrush = dataBrush;
    }

    @Override
    public String toString() {
        return "Brush{" +
                "dataBrush=" + dataBrush +
                '}';
    }

    /**
     * Each brush here expects the batch to be begun on entry, ends it so it can draw with other
     * tools, and begins it again before returning.
     */
    public abstract void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, FrameBuffer frameBufferRender,
                              FrameBuffer frameBufferAlpha);


    public abstract void addPoints(Vector3 coordinates);

}
