/*
 * Shared settings for the game: the 720x1280 screen size, animation frame durations, folder paths
 * for saved work, a libGDX Preferences store, default asset paths and values, key strings, item
 * limits and toolbar and settings event labels. Interface fields are implicitly public static
 * final, so none of these can be reassigned even where final is not written.
 */
package com.jalbeza.app.jewelry_salon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public interface ConstGdx {

    /**
     * These are constant variables, so their values are inlined where used and reading them does
     * not initialize this interface; Assets uses them as the size of its fallback texture.
     */
    public static int WIDTH = 720;
    public static int HEIGHT = 1280;
    public static float ANIMATION_FRAME_TIME_BRACELETS = 0.333f;
    public static float ANIMATION_FRAME_TIME_ICONS     = 0.333f;
    /**
     * Tattoo frames last 0.083, about a quarter of the 0.333 used by the others, so tattoo
     * animations cycle roughly four times as fast.
     */
    public static float ANIMATION_FRAME_TIME_TATTOOS   = 0.083f;
    public static float ANIMATION_FRAME_TIME_NAIL_ADDONS   = 0.333f;
    public static float ANIMATION_FRAME_TIME_RINGS     = 0.333f;

    /**
     * Each of these paths ends with '/', so a file name can be appended directly; HELPER_FOLDER
     * below has no trailing separator and needs one added.
     */
    public static String GALLERY_PHOTOS_FOLDER      = "JewelrySalon/JewelrySalon/";
    public static String GALLERY_THUMBNAILS_FOLDER  = "JewelrySalon/.thumbnails/";
    public static String GALLERY_JSON_FOLDER        = "JewelrySalon/.jsons/";
    public static String GALLERY_TEMP_FOLDER        = "JewelrySalon/.temp/";
    public static String RECOVERY_JSON_FOLDER       = "JewelrySalon/.recoveryProjectJsons/";
    public static String LATEST_PROJECT_JSON_FOLDER = "JewelrySalon/.latestProjectJsons/";

    public static String HELPER_FOLDER              = "JewelrySalon/.helper";

    /**
     * Unlike the literal constants, this initializer runs code. It executes when the interface is
     * first initialized, which happens on the first read of prefs or of any field that is not a
     * constant variable. Gdx.app must already be set at that point, or initialization fails.
     * Everyone reading it shares this one Preferences object.
     */
    public static Preferences prefs                 = Gdx.app.getPreferences("jewelry-salon-prefs");
    /**
     * Default values: six internal asset paths, then a nail length of 0.5, a null string and a
     * project number of 0.
     */
    public static String PREFS_DEFAULT_SKIN_HAND    = "skins/reka_kolor_03.png";
    public static String PREFS_DEFAULT_SKIN_FINGER  = "skins/palec_kolor_03.png";
    public static String PREFS_DEFAULT_BACKGROUND   = "backgrounds/tlo_08.jpg";
    public static String PREFS_DEFAULT_MASK         = "shapes/maska_round.png";
    public static String PREFS_DEFAULT_MASK_SMALL   = "shapes/maska_round_small.png";
    public static String PREFS_DEFAULT_GLOW         = "shapes/glow_round.png";
    public static float PREFS_DEFAULT_NAIL_LENGTH   = 0.5f;
    /**
     * Not a constant variable, because null is not a constant expression, so reading it
     * initializes the interface and with it prefs.
     */
    public static String PREFS_DEFAULT_NULL         = null;
    public static int PREFS_DEFAULT_SAVE_PROJECT_NUMBER = 0;

    /**
     * Unlike the default values above, these are short camel-case names rather than file paths, so
     * the two groups must not be swapped.
     */
    public static String PREFS_CURRENT_BACKGROUND                       = "prefsCurrentBackground";
    public static String PREFS_CURRENT_SKIN_HAND                        = "prefsCurrentSkinHand";
    public static String PREFS_CURRENT_SKIN_FINGER                      = "prefsCurrentSkinFinger";
    public static String PREFS_CURRENT_MASK                             = "prefsCurrentMask";
    public static String PREFS_CURRENT_MASK_SMALL                       = "prefsCurrentMaskSmall";
    public static String PREFS_CURRENT_GLOW                             = "prefsCurrentGlow";
    public static String PREFS_CURRENT_NAIL_LENGTH                      = "prefsCurrentNailLength";
    public static String PREFS_SAVE_PROJECT_NUMBER                      = "prefsSaveProjectNumber";
    public static String PREFS_LATEST_PROJECT_JSON                      = "prefsLatestProjectJson";
    public static String PREFS_LOADED_PROJECT_JSON                      = "prefsLoadedProjectJson";
    public static String PREFS_RECOVERY_PROJECT                         = "prefsRecoveryProject";
    public static String PREFS_IS_NEED_TO_DRAW_NAIL_WITH_MASK           = "prefsIsNeedToDrawNailWithMask";
    public static String PREFS_IS_CENTER_FINGER_LOCKED                  = "prefsIsCenterFingerLocked";
    public static String PREFS_IS_BRACELET_WITH_CENTER_FINGER_LOCKED    = "prefsIsBraceletWithCenterFingerLocked";
    public static String PREFS_LATEST_SESSION_EXIT_SUCCESS              = "prefsLatestSessionExitSuccess";
    public static String PREFS_SESSION_PAUSED                           = "prefsSessionPaused";
    public static String PREFS_IS_PUBLIC_GALLERY_PREVIEW                = "prefsIsPublicGalleryPreview";

    public static boolean PREFS_LATEST_SESSION_EXIT_SUCCESS_DEFAULT     = true;     // true session successful stop
    public static boolean PREFS_SESSION_PAUSED_DEFAULT                  = false;

    /**
     * Upper limits of 16 jewels, 16 stickers and 5 tattoos; as compile-time constants they are
     * inlined wherever they are read.
     */
    public static int MAX_JEWELS = 16;
    public static int MAX_STICKERS = 16;
    public static int MAX_TATTOOS = 5;

    /** Analytics event names for main toolbar clicks. */

    String MainToolbarButtonsShape = "Main toolbar click: shape";
    String MainToolbarButtonsSkinColor = "Main toolbar click: skin color";
    String MainToolbarButtonsBackgrounds = "Main toolbar click: backgrounds";
    String MainToolbarButtonsUndo = "Main toolbar click: undo";
    String MainToolbarButtonsShare = "Main toolbar click: share";
    String MainToolbarButtonsTattoos = "Main toolbar click: tattoos";
    String MainToolbarButtonsBracelets = "Main toolbar click: bracelets";
    String MainToolbarButtonsRings = "Main toolbar click: rings";
    String MainToolbarButtonsSettings = "Main toolbar click: settings";
    String MainToolbarButtonsNoAds = "Main toolbar click: no ads";
    String MainToolbarButtonsNailsColors = "Main toolbar click: nails colors";
    String MainToolbarButtonsSharePublicGallery = "Main toolbar click: share to public gallery";
    String MainToolbarButtonsNailsPatterns = "Main toolbar click: nails patterns";

    /** Analytics event names for nail toolbar clicks. */

    String NailToolbarButtonsTextures = "Nail toolbar click: textures";
    String NailToolbarButtonsColors = "Nail toolbar click: colors";
    String NailToolbarButtonsAddon = "Nail toolbar click: addons";
    String NailToolbarButtonsAnimatedAddons = "Nail toolbar click: animated addons";
    String NailToolbarButtonsSpray = "Nail toolbar click: spray";
    String NailToolbarButtonsUndo = "Nail toolbar click: undo";
    String NailToolbarButtonsHandView = "Nail toolbar click: hand view";

    /** Analytics event names for settings clicks. */

    String SettingsSaveToGallery = "Settings click: save to gallery";
    String SettingsShareOnFacebook = "Settings click: share on facebook";
    String SettingsShareToPublicGallery = "Settings click: share to public gallery";
    String SettingsSaveAsPhoto = "Settings click: save as photo";
    String SettingsClear = "Settings click: clear";

}
