/*
 * Keeps the editable look of one nail: a plain colour, a named texture or a generated custom
 * texture, plus brush strokes, addons and the textures built from them. Changes such as setColor,
 * setStringTexture or addAddon call needToReDrawNailTexture, which disposes the generated frames
 * and raises a dirty flag. The drawing side then polls isNeedToGenerateTextures and feeds frames
 * back through addGeneratedTexture until framesAnimations are stored, then calls
 * textureNailReDrawn. Brush strokes wait in tempBrushes until tempBrushesAreDrawn moves them into
 * brushes. The class disposes the generated frames, the atlas and textureWithBrushes when it
 * replaces them.
 */
package com.jalbeza.app.jewelry_salon.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.actors.nail_view.Addon;
import com.jalbeza.app.jewelry_salon.brushes.Brush;
import com.jalbeza.app.jewelry_salon.brushes.GlowBrush;
import com.jalbeza.app.jewelry_salon.brushes.PlainBrush;
import com.jalbeza.app.jewelry_salon.brushes.TextureBrush;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonAddonData;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonNailData;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;

import java.util.ArrayList;
import java.util.List;

//Data class, that helps to draw real nails
public class DataNail {

    /**
     * Height scale for the nail; reload methods overwrite the default 1.125 from their source.
     */
    private float scaleHeight = 1.125f;
    private MainScreen mainScreen;
    private Group groupAddonData;

    public enum NailType{
        NAIL01,
        NAIL02,
        NAIL03,
        NAIL04,
        NAIL05
    }

    public enum Mode{
        COLOR,          //Plain nail with 1 color
        TEXTURE,        //Nail with texture
        CUSTOM_TEXTURE  //Texture with some animations, colored and made by hands
    }

    private NailType nailType;
    private Mode mode;
    private String stringTexture;
    private Color color;
    private ArrayList<Brush> brushes = new ArrayList<>();
    private ArrayList<Brush> tempBrushes = new ArrayList<>();
    private List<Texture> listNailTextures = new ArrayList<>();
    private Texture textureColor, textureWithBrushes;
    /**
     * Number of frames a custom texture needs; the default 1 means a single still frame.
     */
    private int framesAnimations = 1;

    private TextureAtlas textureAtlas;

    /**
     * Dirty flags read by the drawing side and cleared by textureNailReDrawn,
     * textureWithBrushesReDrawn and brushChanged.
     */
    private boolean
            isNeedToReDrawNailTexture,
            isUserDrawing,
            isNeedToReDrawTextureWithBrushes,
            needToChangeBrush;

    private List<DataAddon> listAddonsData = new ArrayList<>();

    /**
     * CUSTOM_TEXTURE has no branch, so switching to it only sets the mode and keeps the brushes
     * and textureWithBrushes. The COLOR branch builds textureColor from the current color, so
     * callers must set color before calling this.
     */
    private void changeMode(Mode newMode) {
        switch (newMode){
            case TEXTURE:
                clearTextureWithBrushes();
                clearBrushes();
                break;
            case COLOR:
                stringTexture = null;
                clearTextureWithBrushes();
                textureColor = Assets.getColorTexture(color);
                clearBrushes();
                break;
        }
        this.mode = newMode;
    }

    public DataNail(MainScreen mainScreen, Group groupAddonData) {
        this.mainScreen = mainScreen;
        this.groupAddonData = groupAddonData;
        clear();
    }

    private void clear(){
        mode = Mode.COLOR;
        color = new Color(Assets.parseColor("#FFFACD"));
        stringTexture = null;
        textureColor = Assets.getColorTexture(color);
        needToReDrawNailTexture();
        textureAtlas = null;
        brushes.clear();
        tempBrushes.clear();
        listAddonsData.clear();
    }

    /**
     * Brushes from the source, committed and pending alike, all land in tempBrushes, so every
     * stroke is drawn again on this nail; the Brush objects themselves are shared with the source,
     * not copied. A source with no mode is treated as CUSTOM_TEXTURE.
     */
    public void reload(DataNail newNailData){
        if (newNailData == null) {
            return;
        }
        if (newNailData.getMode() != null){
            this.mode = newNailData.getMode();
        } else {
            this.mode = Mode.CUSTOM_TEXTURE;
        }
        this.scaleHeight = newNailData.getScaleHeight();
        this.stringTexture = newNailData.getStringTexture();
        this.color = newNailData.getColor();
        this.textureColor = newNailData.getTextureColor();
        clearTextureWithBrushes();
        this.needToChangeBrush = newNailData.needToChangeBrush;
        this.listAddonsData = new ArrayList<>();
        this.listAddonsData.addAll(newNailData.getListAddonsData());
        this.brushes = new ArrayList<>();
        this.tempBrushes = new ArrayList<>();
        this.tempBrushes.addAll(newNailData.getBrushes());
        this.tempBrushes.addAll(newNailData.getTempBrushes());
        this.isUserDrawing = false;
        this.isNeedToReDrawTextureWithBrushes = true;
        // Passing null disposes the atlas currently held.
        setTextureAtlas(null);

        // Recreate addon actors from their json data; the new actors register themselves again
        List<JsonAddonData> list = new ArrayList<>();
        // The json data is collected before the list is cleared, so the loop below does not read a
        // list that grows as new addons register.
        for (int i = 0; i < listAddonsData.size(); i++) {
            list.add(listAddonsData.get(i).getJsonAddonData());
        }
        listAddonsData.clear();
        for (int i = 0; i < list.size(); i++) {
            Addon addon = new Addon(mainScreen, this, list.get(i));
            groupAddonData.addActor(addon);
        }

        needToReDrawNailTexture();
    }

    //Check, if new user custom texture need to be generated
    public boolean isNeedToGenerateTextures(){
        // Example: with framesAnimations 3, right after needToReDrawNailTexture the count is 0 and
        // this is true; after three addGeneratedTexture calls the count is 3 and it turns false.
        // It stays false while the user is drawing.
        return !isUserDrawing && getCurrentTextureNumber() < framesAnimations;
    }

    public void addAddon(DataAddon addon){
        listAddonsData.add(addon);
        needToReDrawNailTexture();
    }

    public void removeAddon(DataAddon addon){
        listAddonsData.remove(addon);
        needToReDrawNailTexture();
    }

    /**
     * Each call appends one frame, so the frame count is the index of the next frame to generate.
     */
    public void addGeneratedTexture(Pixmap pixmap){
        changeMode(Mode.CUSTOM_TEXTURE);
        listNailTextures.add(new Texture(pixmap));
        listNailTextures.get(listNailTextures.size() - 1)
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void brushChanged(){
        needToChangeBrush = false;
    }

    public void clearBrushes(){
        brushes.clear();
    }

    public void clearTextureWithBrushes(){
        if (textureWithBrushes != null) {
            textureWithBrushes.dispose();
            textureWithBrushes = null;
        }
    }

    public ArrayList<Brush> getBrushes() {
        return brushes;
    }

    public Color getColor() {
        return color;
    }

    public int getCurrentTextureNumber() {
        return listNailTextures.size();
    }

    public int getFramesAnimations() {
        return framesAnimations;
    }

    public List<DataAddon> getListAddonsData() {
        return listAddonsData;
    }

    public List<Texture> getListNailTextures() {
        return listNailTextures;
    }

    public Mode getMode() {
        return mode;
    }

    public NailType getNailType() {
        return nailType;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public String getStringTexture() {
        return stringTexture;
    }

    public ArrayList<Brush> getTempBrushes() {
        return tempBrushes;
    }

    public TextureAtlas getTextureAtlas() {
        return textureAtlas;
    }

    public Texture getTextureColor() {
        return textureColor;
    }

    public Texture getTextureWithBrushes() {
        return textureWithBrushes;
    }

    public boolean isNeedToReDrawNailTexture() {
        return isNeedToReDrawNailTexture;
    }

    public boolean isNeedToReDrawTextureWithBrushes() {
        return isNeedToReDrawTextureWithBrushes;
    }

    public boolean isUserDrawing() {
        return isUserDrawing;
    }

    public boolean needToChangeBrush() {
        return needToChangeBrush;
    }

    /**
     * Called from every setter that changes the look, and also from the constructor through
     * clear().
     */
    public void needToReDrawNailTexture() {
        // Disposes every generated frame and the atlas and raises the flag NailEdit checks. The
        // frame count drops to 0, so generation starts again from the first frame.
        isNeedToReDrawNailTexture = true;
        for (int i = 0; i < listNailTextures.size(); i++) {
            listNailTextures.get(i).dispose();
        }
        listNailTextures.clear();
        if (textureAtlas != null) {
            textureAtlas.dispose();
            textureAtlas = null;
        }
    }

    public void needToReDrawTextureWithBrushes(boolean isNeedToReDrawTextureWithBrushes){
        this.isNeedToReDrawTextureWithBrushes = isNeedToReDrawTextureWithBrushes;
    }

    public void setBrushes(ArrayList<Brush> brushes) {
        this.brushes = brushes;
    }

    /**
     * The color is stored before changeMode so the COLOR branch builds textureColor from the new
     * value.
     */
    public void setColor(Color color, boolean removeCache){
        this.color = color;
        changeMode(Mode.COLOR);
        needToReDrawNailTexture();
        if (removeCache) {
            textureAtlas = null;
        }
    }

    public void setFramesAnimations(int framesAnimations) {
        this.framesAnimations = framesAnimations;
    }

    public void setListAddonsData(List<DataAddon> listAddonsData) {
        this.listAddonsData = listAddonsData;
    }

    public void setListNailTextures(List<Texture> listNailTextures) {
        this.listNailTextures = listNailTextures;
    }

    public void setNailType(NailType nailType) {
        this.nailType = nailType;
    }

    public void setScaleHeight(float scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    /**
     * changeMode runs before color is cleared; the TEXTURE branch does not read color.
     */
    public void setStringTexture(String stringTexture, boolean removeCache){
        changeMode(Mode.TEXTURE);
        this.color = null;
        this.stringTexture = stringTexture;
        needToReDrawNailTexture();
        if (removeCache) {
            textureAtlas = null;
        }
    }

    public void setTempBrushes(ArrayList<Brush> tempBrushes) {
        this.tempBrushes = tempBrushes;
    }

    public void setTextureAtlas(TextureAtlas textureAtlas) {
        if (this.textureAtlas != null) {
            this.textureAtlas.dispose();
            this.textureAtlas = null;
        }
        this.textureAtlas = textureAtlas;
    }

    public void setTextureColor(Texture textureColor) {
        this.textureColor = textureColor;
    }

    /**
     * The argument must not be null, since the filter is set on it right after the old texture is
     * disposed.
     */
    public void setTextureWithBrushes(Texture textureWithBrushes) {
        if (this.textureWithBrushes != null) {
            this.textureWithBrushes.dispose();
            this.textureWithBrushes = null;
        }
        this.textureWithBrushes = textureWithBrushes;
        this.textureWithBrushes.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void setUserDrawing(boolean isUserDrawing){
        this.isUserDrawing = isUserDrawing;
    }

    /**
     * Pending strokes become committed strokes; call after they have been painted into
     * textureWithBrushes.
     */
    public void tempBrushesAreDrawn(){
        brushes.addAll(tempBrushes);
        tempBrushes.clear();
    }

    public void textureNailReDrawn(){
        isUserDrawing = false;
        isNeedToReDrawNailTexture = false;
    }

    /**
     * Raises needToChangeBrush, which stays set until brushChanged is called.
     */
    public void textureWithBrushesReDrawn(){
        isNeedToReDrawTextureWithBrushes = false;
        needToChangeBrush = true;
    }

    @Override
    public String toString() {
        return "DataNail{" +
                "nailType=" + nailType +
                ", mode=" + mode +
                ", scaleHeight=" + scaleHeight +
                ", stringTexture='" + stringTexture + '\'' +
                ", color=" + color +
                ", brushes=" + brushes +
                ", tempBrushes=" + tempBrushes +
                ", listNailTextures=" + listNailTextures +
                ", textureColor=" + textureColor +
                ", textureWithBrushes=" + textureWithBrushes +
                ", framesAnimations=" + framesAnimations +
                ", textureAtlas=" + textureAtlas +
                ", isNeedToReDrawNailTexture=" + isNeedToReDrawNailTexture +
                ", isUserDrawing=" + isUserDrawing +
                ", isNeedToReDrawTextureWithBrushes=" + isNeedToReDrawTextureWithBrushes +
                ", needToChangeBrush=" + needToChangeBrush +
                ", listAddonsData=" + listAddonsData +
                '}';
    }

    /**
     * Each brush is rebuilt as a new GlowBrush, PlainBrush or TextureBrush around a copy of its
     * DataBrush; a brush of any other class is not carried over. textureColor, textureWithBrushes
     * and the addons are taken by reference, and framesAnimations keeps its default of 1.
     */
    public DataNail(DataNail dataNail){
        this.nailType = dataNail.getNailType();
        this.mode = dataNail.getMode();
        this.scaleHeight = dataNail.getScaleHeight();
        this.stringTexture = dataNail.getStringTexture();
        this.color = dataNail.getColor();
        this.brushes = new ArrayList<>();
        for (int i = 0; i < dataNail.getBrushes().size(); i++) {
            if (dataNail.getBrushes().get(i) instanceof GlowBrush) {
                brushes.add(new GlowBrush(new DataBrush(dataNail.getBrushes().get(i).getDataBrush())));
            } else if (dataNail.getBrushes().get(i) instanceof PlainBrush) {
                brushes.add(new PlainBrush(new DataBrush(dataNail.getBrushes().get(i).getDataBrush())));
            } else if (dataNail.getBrushes().get(i) instanceof TextureBrush) {
                brushes.add(new TextureBrush(new DataBrush(dataNail.getBrushes().get(i).getDataBrush())));
            }
        }
        this.tempBrushes = new ArrayList<>();
        for (int i = 0; i < dataNail.getTempBrushes().size(); i++) {
            if (dataNail.getTempBrushes().get(i) instanceof GlowBrush) {
                tempBrushes.add(new GlowBrush(new DataBrush(dataNail.getTempBrushes().get(i).getDataBrush())));
            } else if (dataNail.getTempBrushes().get(i) instanceof PlainBrush) {
                tempBrushes.add(new PlainBrush(new DataBrush(dataNail.getTempBrushes().get(i).getDataBrush())));
            } else if (dataNail.getTempBrushes().get(i) instanceof TextureBrush) {
                tempBrushes.add(new TextureBrush(new DataBrush(dataNail.getTempBrushes().get(i).getDataBrush())));
            }
        }
        this.textureColor = dataNail.getTextureColor();
        this.textureWithBrushes = dataNail.getTextureWithBrushes();
        this.isNeedToReDrawNailTexture = dataNail.isNeedToReDrawNailTexture();
        this.isUserDrawing = false;
        this.isNeedToReDrawTextureWithBrushes = dataNail.isNeedToReDrawTextureWithBrushes();
        this.needToChangeBrush = dataNail.needToChangeBrush;
        this.listAddonsData = new ArrayList<>();
        this.listAddonsData.addAll(dataNail.getListAddonsData());
        // listNailTextures is still this copy's own empty list here, so no frame of the source is
        // disposed; only the flags are set.
        needToReDrawNailTexture();
        needToReDrawTextureWithBrushes(true);
    }

    /**
     * Unlike reload(DataNail), the argument is not checked for null and addons are cleared without
     * being rebuilt. textureColor is rebuilt only when the json holds a color, so a texture nail
     * ends with textureColor null.
     */
    public void reload(JsonNailData jsonNailData) {
        this.mode = jsonNailData.getMode();
        this.scaleHeight = jsonNailData.getScaleHeight();
        this.stringTexture = jsonNailData.getStringTexture();
        this.color = jsonNailData.getColor();
        this.brushes = new ArrayList<>();
        this.tempBrushes = new ArrayList<>();
        this.tempBrushes.addAll(jsonNailData.getBrushes());
        this.tempBrushes.addAll(jsonNailData.getTempBrushes());
        this.textureColor = null;
        clearTextureWithBrushes();
        this.isNeedToReDrawNailTexture = true;
        this.isUserDrawing = false;
        this.isNeedToReDrawTextureWithBrushes = true;
        this.needToChangeBrush = false;
        setTextureAtlas(null);
        this.listAddonsData.clear();
        if (this.color != null) {
            this.textureColor = Assets.getColorTexture(this.color);
        }
        needToReDrawNailTexture();
        needToReDrawTextureWithBrushes(true);
    }
}
