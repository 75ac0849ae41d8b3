/*
 * Central static access point for the game's textures, atlases, font and colours. Three libGDX
 * AssetManagers (internal assets, dialogs, external storage) are created in init() and released in
 * dispose(). The getters load a requested texture or atlas synchronously on first use and return
 * the cached object afterwards. The class also builds a 50-pixel black font from a bundled
 * TrueType file, makes one-pixel solid-colour textures, cuts nine-patches and parses hex colour
 * strings. init() must run before the manager-backed getters can return managed assets. The single
 * instance is the error listener for all three managers and the Disposable that frees everything.
 */
package com.jalbeza.app.jewelry_salon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Disposable;

/**
 * Implements ConstGdx to use WIDTH and HEIGHT unqualified. All state is static, so the one
 * instance serves only as error listener and disposer.
 */
public class Assets implements Disposable, AssetErrorListener, ConstGdx {

    /**
     * Created in init() and set back to null in dispose(). While it is null, getTexture and
     * getTextureAtlas fall back to new unmanaged objects.
     */
    private static AssetManager assetManager;
    /**
     * Kept apart from the main manager so dialog assets can be loaded and cleared on their own;
     * callers can pass it to getTextureAtlas(AssetManager, String).
     */
    private static AssetManager assetManagerDialogs;
    /**
     * Resolves file names against external storage instead of the internal assets; in this class
     * only getTextureExternal loads through it.
     */
    private static AssetManager assetManagerExternal;

    /**
     * Created eagerly. init() registers it as the error listener of each manager, and its
     * dispose() frees the static state.
     */
    private static final Assets instance = new Assets();

    /**
     * Public and mutable: assigned in init() from createFonts(50), then disposed and set to null
     * in dispose(), so it is null before init and after disposal.
     */
    public static BitmapFont bitmapFont;
    /**
     * Created lazily by getTextureTransparent and shared by all of its callers.
     */
    private static Texture textureTransparent;

    /**
     * These paths are relative to the internal assets root, which the default AssetManager's
     * internal resolver uses when they are passed to getTexture or getNinePatch.
     */
    public static final String UI_BACKGROUND_01                  = "ui/background01.png";
    public static final String UI_BACKGROUND_02                  = "ui/background02.png";
    public static final String UI_BACKGROUND_03                  = "ui/background03.png";
    public static final String UI_BACKGROUND_VERTICAL_01_LEFT    = "ui/background_vertical01_left.png";
    public static final String UI_BACKGROUND_VERTICAL_01_RIGHT   = "ui/background_vertical01_right.png";
    public static final String UI_BACKGROUND_VERTICAL_02_LEFT    = "ui/background_vertical02_left.png";

    public static final String BUTTON_01_BACKGROUND              = "ui/button01_background.png";
    public static final String BUTTON_01_BRACELETS               = "ui/button01_bracelets.png";
    public static final String BUTTON_01_COLOR                   = "ui/button01_color.png";
    public static final String BUTTON_01_NAIL_LOOKS              = "ui/button01_nail_looks.png";
    public static final String BUTTON_01_REDO                    = "ui/button01_redo.png";
    public static final String BUTTON_01_REDO_INACTIVE           = "ui/button01_redo_inactive.png";
    public static final String BUTTON_01_RINGS                   = "ui/button01_rings.png";
    public static final String BUTTON_01_SHAPE                   = "ui/button01_shape.png";
    public static final String BUTTON_01_TATTOO                  = "ui/button01_tattoo.png";
    public static final String BUTTON_01_UNDO                    = "ui/button01_undo.png";
    public static final String BUTTON_01_UNDO_INACTIVE           = "ui/button01_undo_inactive.png";
    public static final String BUTTON_01_SKIN                    = "ui/button01_skin.png";
    public static final String BUTTON_01_SETTINGS                = "ui/button01_settings.png";
    public static final String BUTTON_01_PUBLIC_GALLERY          = "ui/button01_public_gallery.png";
    public static final String BUTTON_02_COLOR                   = "ui/button02_color.png";
    public static final String BUTTON_02_JEWELS                  = "ui/button02_jewels.png";
    public static final String BUTTON_02_SPRAY                   = "ui/button02_spray.png";
    public static final String BUTTON_02_PATTERNS                = "ui/button02_patterns.png";
    public static final String BUTTON_02_STICKERS                = "ui/button02_stickers.png";
    public static final String BUTTON_03_ALL                     = "ui/button03_all_nail.png";
    public static final String BUTTON_03_BRUSH                   = "ui/button03_brush.png";
    public static final String BUTTON_BACK_TO_HAND_VIEW         = "ui/button_cala_reka.png";
    public static final String BUTTON_SELECTED_01                = "ui/button_selected01.png";
    public static final String BUTTON_SELECTED_02                = "ui/button_selected02.png";
    public static final String BUTTON_FINGER_01                  = "ui/button_finger_01.png";
    public static final String BUTTON_FINGER_02                  = "ui/button_finger_02.png";
    public static final String BUTTON_FINGER_02_UN_ACTIVE        = "ui/button_finger_02_un_active.png";
    public static final String BUTTON_FINGER_03                  = "ui/button_finger_03.png";
    public static final String BUTTON_FINGER_04                  = "ui/button_finger_04.png";
    public static final String BUTTON_CLEAR                      = "ui/button_clear.png";
    public static final String BUTTON_SHARE_ON_FACEBOOK          = "ui/button_share_on_facebook.png";
    public static final String BUTTON_SHARE_TO_PUBLIC_GALLERY    = "ui/button_share_to_public_gallery.png";
    public static final String BUTTON_SAVE_TO_GALLERY            = "ui/button_save_to_gallery.png";
    public static final String BUTTON_SAVE_AS_PHOTO              = "ui/button_save_as_photo.png";

    public static final String TRASH_BUTTON_UP                   = "ui/trashUp.png";
    public static final String TRASH_BUTTON_DOWN                 = "ui/trash.png";

    public static final String TEXTURE_COLOR_PALETTE             = "color_palette.png";
    public static final String TEXTURE_COLOR_PICKER_BACKGROUND   = "background_mask.png";

    public static final String COLOR_PICKER_FRAME                = "ui/color_picker/pasek.png";
    public static final String COLOR_PICKER_CIRCLE               = "ui/color_picker/kolko.png";
    public static final String COLOR_PICKER_BUTTON_CANCEL        = "ui/color_picker/button_cancel.png";
    public static final String COLOR_PICKER_BUTTON_OK            = "ui/color_picker/button_ok.png";

    public static final String NAIL_TEXTURE_01                   = "wzor_01.png";
    public static final String BRUSH_GLOW                        = "brush_glow.png";
    public static final String NAIL_MASK                         = "mask.png";
    public static final String NAIL_MASK_EXTRA                   = "mask_ekstra.png";
    public static final String HAND_MASK                         = "mask_hand.png";
    public static final String HAND_MASK_TATTOOS                 = "hand_maska_tattoos.png";
    public static final String HAND_GLOW                         = "skins/reka_cien.png";

    public static final String ICON_CLEAR_MASK                   = "icon_clear_mask.png";
    public static final String ICON_CLEAR                        = "icon_clear.png";

    public static final String BACKGROUND_LOADING                = "loading.jpg";
    public static final String BACKGROUND_ALPHA                  = "ui/alpha_fullscreen.png";
    public static final String JSON_SKINS                        = "skins/skins.json";
    public static final String JSON_BACKGROUNDS                  = "backgrounds/backgrounds.json";
    public static final String JSON_COLORS                       = "nail_colors/nail_colors.json";
    public static final String JSON_TEXTURES                     = "nail_textures/nail_textures.json";
    public static final String JSON_NAIL_LOOKS                   = "nail_looks/nail_looks.json";
    public static final String JSON_NAIL_SPRAYS                  = "nail_sprays/sprays.json";
    public static final String JSON_NAIL_JEWELS                  = "jewels_animated/jewels.json";
    public static final String JSON_NAIL_STICKERS                = "nail_addons/addons.json";
    public static final String JSON_SHAPES                       = "shapes/shapes.json";
    public static final String JSON_BRACELETS                    = "bracelets/bracelets.json";
    public static final String JSON_RINGS                        = "rings/rings.json";
    public static final String JSON_TATTOOS                      = "tattoos/tattoos.json";

    public static final String SKIN                              = "ui/uiskin.json";
    public static final String SKIN_DIALOG                       = "ui/dialog_skin.json";
    public static final String SKIN_DIALOG_ATLAS                 = "ui/dialog_skin.atlas";
    public static final String FRAME                             = "ui/frame.9.png";

    public static final String NAIL_FRAME                        = "ui/frame/frame.png";
    public static final String NAIL_FRAME_BUTTON_X               = "ui/frame/button_x.png";
    public static final String NAIL_FRAME_BUTTON_OK              = "ui/frame/button_ok.png";
    public static final String NAIL_FRAME_BUTTON_RESIZE          = "ui/frame/button_resize.png";

    public static final String TUTORIAL_TAP_HERE                 = "ui/tutorial/tap_here.png";
    public static final String TUTORIAL_CIRCLE                   = "ui/tutorial/circle.png";

    public static final String ARROW_LEFT                        = "ui/arrow_left.png";
    public static final String ARROW_RIGHT                       = "ui/arrow_right.png";

    public static final String PROGRESS_BAR_BACKGROUND           = "progress_bar/progress_bar_background.png";
    public static final String PROGRESS_BAR_BUTTON               = "progress_bar/progress_bar_button.png";
    public static final String PROGRESS_BAR_BUTTON_PRESSED       = "progress_bar/progress_bar_button_pressed.png";

    /**
     * Unlike the constants above it is not final, so code may reassign it at runtime.
     */
    public static String SHARE_FB_PHOTO_PATH = "NailSalon/NailSalon/facebook/sharePhoto.jpg";

    /**
     * Generates a font from the bundled font/arial.ttf at the given pixel size, coloured black,
     * with linear filtering on its glyph texture so it scales smoothly. The generator is disposed
     * before returning because the generated font keeps its own texture; the returned font belongs
     * to the caller.
     */
    private static BitmapFont createFonts(int fontSize) {

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("font/arial.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        parameter.size = fontSize;
        BitmapFont newBitmapFont = generator.generateFont(parameter);
        newBitmapFont.setColor(Color.BLACK);
        newBitmapFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generator.dispose();

        return newBitmapFont;
    }

    /**
     * Null before init() and after dispose(); the same holds for the two getters below.
     */
    public static AssetManager getAssetManager() {
        return assetManager;
    }

    public static AssetManager getAssetManagerDialogs() {
        return assetManagerDialogs;
    }

    public static AssetManager getAssetManagerExternal() {
        return assetManagerExternal;
    }

    /**
     * Uploads a 1x1 RGBA8888 pixmap filled with the colour, and disposes the pixmap once the
     * texture holds its pixel. The texture is not tracked here, so the caller must dispose it.
     * Drawn stretched, it gives a flat fill of any size.
     */
    public static Texture getColorTexture (Color color) {
        Pixmap pixmap = new Pixmap(1,1, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        pixmap.dispose();
        return texture;
    }

    public static Assets getInstance() {
        return instance;
    }

    /**
     * Trims one pixel from every edge: a 100x60 texture gives a 98x58 region starting at (1,1).
     * That region is then split with fixed 10-pixel left, right, top and bottom borders. A texture
     * needs to be at least 22 pixels wide and tall to leave a non-empty centre.
     */
    public static NinePatch getNinePatch(String url) {
        // Fetched once: without a manager every getTexture call makes a new texture.
        Texture texture = getTexture(url);
        return  new NinePatch(new TextureRegion(texture, 1, 1, texture.getWidth() - 2, texture.getHeight() - 2),
                10,10,10,10);
    }

    /**
     * consumePixmap needs prepared texture data, so the data is prepared first when it is not
     * already.
     */
    public static Pixmap getPixmap(Texture texture) {

        if (!texture.getTextureData().isPrepared())
            texture.getTextureData().prepare();
        return texture.getTextureData().consumePixmap();
    }

    /**
     * Loads the file synchronously on first request and returns the cached texture afterwards;
     * finishLoading also completes anything else queued on the default manager. Linear filtering
     * is reapplied on every call. Without a manager, fileName is ignored and the result is a new
     * blank WIDTH x HEIGHT (720x1280) RGB565 texture that nothing here disposes.
     */
    public static Texture getTexture(String fileName) {
        if (assetManager != null) {
            if (!assetManager.isLoaded(fileName)) {
                assetManager.load(fileName, Texture.class);
                assetManager.finishLoading();
            }
            assetManager.get(fileName, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            return assetManager.get(fileName, Texture.class);
        }
        else {
            return new Texture(WIDTH, HEIGHT, Pixmap.Format.RGB565);
        }
    }

    /**
     * Same load-once pattern on the external-storage manager, but it does not throw. A null file
     * name, a manager that is still null (before init or after dispose), or any exception while
     * loading or fetching all yield null, so callers must check the result.
     */
    public static Texture getTextureExternal(String fileName) {
        if (fileName != null) {
            try {
                if (!assetManagerExternal.isLoaded(fileName)) {
                    assetManagerExternal.load(fileName, Texture.class);
                    assetManagerExternal.finishLoading();
                }
                assetManagerExternal.get(fileName, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                return assetManagerExternal.get(fileName, Texture.class);
            }
            catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Load-once lookup on the default manager. Without one, it returns a new empty atlas that
     * holds no regions and is not disposed here.
     */
    public static TextureAtlas getTextureAtlas(String fileName) {
        if (assetManager != null) {
            if (!assetManager.isLoaded(fileName)) {
                assetManager.load(fileName, TextureAtlas.class);
                assetManager.finishLoading();
            }
            return assetManager.get(fileName, TextureAtlas.class);
        }
        else {
            return new TextureAtlas();
        }
    }

    /**
     * Same as the one-argument version but on the given manager, for example
     * getAssetManagerDialogs(); a null manager gives a new empty atlas.
     */
    public static TextureAtlas getTextureAtlas(AssetManager manager, String fileName) {
        if (manager != null) {
            if (!manager.isLoaded(fileName)) {
                manager.load(fileName, TextureAtlas.class);
                manager.finishLoading();
            }
            return manager.get(fileName, TextureAtlas.class);
        }
        else {
            return new TextureAtlas();
        }
    }

    /**
     * Built on the first call and reused afterwards. After dispose() releases it, the next call
     * builds a fresh one. Callers share the one object and must not dispose it themselves.
     */
    public static Texture getTextureTransparent() {
        if (textureTransparent == null) {
            textureTransparent = getColorTexture(new Color(0,0,0,0));
        }
        return textureTransparent;
    }

    /**
     * Must run with Gdx set up on the rendering thread, because createFonts makes a GL texture,
     * and before the manager-backed getters are expected to return managed assets. finishLoading
     * on the freshly created, empty managers returns at once.
     */
    static void init() {

        assetManager = new AssetManager();
        assetManager.setErrorListener(getInstance());
        assetManager.finishLoading();

        assetManagerDialogs = new AssetManager();
        assetManagerDialogs.setErrorListener(getInstance());
        assetManagerDialogs.finishLoading();

        assetManagerExternal = new AssetManager(new ExternalFileHandleResolver());
        assetManagerExternal.setErrorListener(getInstance());
        assetManagerExternal.finishLoading();

        bitmapFont = createFonts(50);
    }

    // "#RRGGBB", or "#AARRGGBB" where the first byte is alpha
    public static Color parseColor(String color) {
        // Each pair of hex digits is scaled to 0..1 by dividing by 255, and the first character is
        // skipped unread. In the 9-character form the variables shift by one field (r holds alpha,
        // g red, b green, a blue), hence the constructor order (g, b, a, r). For example
        // "#80FF0000" gives red 1, green 0, blue 0 and alpha 128/255, about 0.502, while "#FF0000"
        // gives opaque red. Strings shorter than 7 characters, or exactly 8, throw
        // StringIndexOutOfBoundsException; non-hex digits throw NumberFormatException.
        float r = Integer.parseInt(color.substring(1,3), 16) / 255f;
        float g = Integer.parseInt(color.substring(3,5), 16) / 255f;
        float b = Integer.parseInt(color.substring(5,7), 16) / 255f;
        if (color.length() > 7) {
            float a = Integer.parseInt(color.substring(7, 9), 16) / 255f;
            return new Color(g, b, a, r);
        }
        else {
            return new Color(r, g, b, 1f);
        }
    }

    /**
     * clear() unloads every asset a manager holds before the manager itself is disposed, so
     * textures and atlases it returned earlier become invalid. Nulling the fields makes getTexture
     * and getTextureAtlas return unmanaged fallbacks and makes getTextureExternal return null.
     * Every block is null-guarded, so a second call, or a call before init, does nothing extra.
     */
    @Override
    public void dispose() {

        if (assetManager != null) {
            assetManager.clear();
            assetManager.dispose();
            assetManager = null;
        }

        if (assetManagerDialogs != null) {
            assetManagerDialogs.clear();
            assetManagerDialogs.dispose();
            assetManagerDialogs = null;
        }

        if (assetManagerExternal != null) {
            assetManagerExternal.clear();
            assetManagerExternal.dispose();
            assetManagerExternal = null;
        }

        if (bitmapFont != null) {
            bitmapFont.dispose();
            bitmapFont = null;
        }

        if (textureTransparent != null) {
            textureTransparent.dispose();
            textureTransparent = null;
        }

    }

    /**
     * Invoked by any of the three managers when an asset fails to load; it only logs the
     * descriptor and the cause under the tag "Error".
     */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        Gdx.app.error("Error" , "Couldn't load asset '" + asset + "'", throwable);
    }

}
