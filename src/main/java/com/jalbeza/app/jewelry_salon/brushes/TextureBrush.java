/*
 * Paints a stroke by showing a texture only inside circles around its points. The circles are
 * drawn into the alpha channel of a cleared off-screen buffer. The full-screen texture is drawn
 * over them with a blend that keeps it only where that alpha is set, and the result is composited
 * into the render buffer. frameBufferRender and the batch must be begun on entry and are begun
 * again on return.
 */
package com.jalbeza.app.jewelry_salon.brushes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.data.DataBrush;

import java.util.ArrayList;

public class TextureBrush extends Brush {
    public TextureBrush() {
    }

    public TextureBrush(DataBrush dataBrush) {
        super(dataBrush);
        if (dataBrush.getPosition() != null && dataBrush.getArrayListPoints() == null) {
            dataBrush.setArrayListPoints(new ArrayList<>());
            dataBrush.getArrayListPoints().add(dataBrush.getPosition());
        }
    }

    @Override
    public void draw(SpriteBatch batch, ShapeRenderer shapeRenderer, FrameBuffer frameBufferRender,
                     FrameBuffer frameBufferAlpha) {
        // draw the brush mask into the cleared alpha frame buffer
        frameBufferRender.end();
        frameBufferAlpha.begin();
        Gdx.gl20.glClearColor(0, 0, 0, 0);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.end();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.BLACK);
        // Only alpha is written, so the mask has zero color and alpha 1 inside the circles, taken
        // from opaque black.
        Gdx.gl.glColorMask(false, false, false, true);
        for (Vector3 pos : dataBrush.getArrayListPoints()) {
            shapeRenderer.circle(pos.x, pos.y, dataBrush.getSize());
        }
        Gdx.gl.glColorMask(true, true, true, true);
        shapeRenderer.end();

        batch.begin();

        // Source factor DST_ALPHA with destination ZERO scales each texture pixel by the mask:
        // alpha 1 keeps it, and alpha 0 turns it into transparent black.
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ZERO);
        batch.draw(Assets.getTexture(dataBrush.getTexturePath()), 0, 0, ConstGdx.WIDTH, ConstGdx.HEIGHT);
        // Flushing before the buffer ends makes the masked texture land in the alpha buffer rather
        // than the render buffer.
        batch.flush();

        frameBufferAlpha.end();
        frameBufferRender.begin();
        // Standard alpha blending is restored so the composite, and later batch draws, blend
        // normally.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // The final true flips the region vertically so the buffer's texture appears upright.
        batch.draw(frameBufferAlpha.getColorBufferTexture(), 0, 0,
                frameBufferAlpha.getColorBufferTexture().getWidth(),
                frameBufferAlpha.getColorBufferTexture().getHeight(), 0, 0,
                frameBufferAlpha.getColorBufferTexture().getWidth(),
                frameBufferAlpha.getColorBufferTexture().getHeight(), false, true);
        batch.flush();
    }

    @Override
    public void addPoints(Vector3 coordinates) {
        dataBrush.getArrayListPoints().add(coordinates);
    }

}
