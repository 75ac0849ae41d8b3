/*
 * Draws a stroke as soft square glows around each recorded point, blended over what is already
 * drawn. Each point gets four quads that meet at the point. Their vertex colors fade from a
 * quarter-alpha brush color at the shared center to full transparency at the outer corners.
 */
package com.jalbeza.app.jewelry_salon.brushes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.jalbeza.app.jewelry_salon.data.DataBrush;

import java.util.ArrayList;

public class GlowBrush extends Brush {
    public GlowBrush() {
    }

    /**
     * If the data has a start position but no point list, a list seeded with that position is
     * created so draw and addPoints have something to use. Data that already carries points, such
     * as a copy, keeps them.
     */
    public GlowBrush(DataBrush dataBrush) {
        super(dataBrush);
        if (dataBrush.getPosition() != null && dataBrush.getArrayListPoints() == null) {
            dataBrush.setArrayListPoints(new ArrayList<>());
            dataBrush.getArrayListPoints().add(dataBrush.getPosition());
        }
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, FrameBuffer frameBufferRender,
                     FrameBuffer frameBufferAlpha) {
        // The batch is paused so the shape renderer can draw, then begun again so the caller's
        // batch state is restored.
        batch.end();
        // Blending must be on for the alpha fade to show; it is turned off only after end has
        // flushed the quads.
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(dataBrush.getColor());
        // Separate copies keep the stored color unchanged. With size 10 at (100, 50), the quads
        // cover 90..110 by 40..60, and only their shared corner at (100, 50) has alpha 0.25.
        Color transparent = new Color(dataBrush.getColor());
        transparent.a = 0;
        Color color = new Color(dataBrush.getColor());
        color.a = 0.25f;
        for (Vector3 position : dataBrush.getArrayListPoints()) {
            float size = dataBrush.getSize();
            shapeRenderer.rect(position.x - size, position.y - size, size, size, transparent, transparent, color, transparent);
            shapeRenderer.rect(position.x, position.y - size, size, size, transparent, transparent, transparent, color);
            shapeRenderer.rect(position.x, position.y, size, size, color, transparent, transparent, transparent);
            shapeRenderer.rect(position.x - size, position.y, size, size, transparent, color, transparent, transparent);
        }
        shapeRenderer.end();
        Gdx.gl20.glDisable(GL20.GL_BLEND);
        batch.begin();
    }

    @Override
    public void addPoints(Vector3 coordinates) {
        // Stores the given vector itself, so later changes to it move this point.
        dataBrush.getArrayListPoints().add(coordinates);
    }

}
