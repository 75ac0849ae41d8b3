/*
 * Holds the state of one brush stroke: a start position, the points drawn so far, a size, and
 * either a color or a texture path. The brushes create the point list from the position when it is
 * missing. The copy constructor snapshots a stroke so the two lists can grow apart.
 */
package com.jalbeza.app.jewelry_salon.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class DataBrush {

    private Vector3 position;
    /**
     * Null until a brush constructor or setArrayListPoints supplies it; the brushes read and
     * append to it directly.
     */
    private ArrayList<Vector3> arrayListPoints;
    private Color color;
    private float size;
    private String texturePath;

    public DataBrush() {
    }

    /**
     * Copies the position into a new Vector3 and the list into a new ArrayList. The point vectors
     * and the Color are shared with previous, so changing them affects both. Throws if previous
     * has a null position or point list.
     */
    public DataBrush(DataBrush previous) {
        this.position = new Vector3(previous.getPosition());
        this.arrayListPoints = new ArrayList<>();
        this.arrayListPoints.addAll(previous.getArrayListPoints());
        this.color = previous.getColor();
        this.size = previous.getSize();
        this.texturePath = previous.getTexturePath();
    }

    /**
     * Color brush; texturePath and the point list stay null.
     */
    public DataBrush(Vector3 position, float size, Color color) {
        this.color = color;
        this.position = position;
        this.size = size;
    }

    /**
     * Texture brush; color stays null, which the texture brush does not use.
     */
    public DataBrush(Vector3 position, float size, String texturePath) {
        this.texturePath = texturePath;
        this.position = position;
        this.size = size;
    }

    public ArrayList<Vector3> getArrayListPoints() {
        return arrayListPoints;
    }

    public Color getColor() {
        return color;
    }

    public Vector3 getPosition() {
        return position;
    }

    public float getSize() {
        return size;
    }

    public String getTexturePath() {
        return texturePath;
    }

    public void setArrayListPoints(ArrayList<Vector3> arrayListPoints) {
        this.arrayListPoints = arrayListPoints;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setPosition(Vector3 position) {
        this.position = position;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    @Override
    public String toString() {
        return "DataBrush{" +
                "position=" + position +
                ", arrayListPoints=" + arrayListPoints +
                ", color=" + color +
                ", size=" + size +
                ", texturePath='" + texturePath + '\'' +
                '}';
    }
}
