package com.jalbeza.app.jewelry_salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonBackground;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonColors;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonNailLooks;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonShapes;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonSkins;
import com.jalbeza.app.jewelry_salon.jsons.assets.JsonTexture;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every asset path the code names exists under src/main/assets (a missing one stops the game), and
 * every data file parses into its jsons/assets class with all the files it points to present.
 */
public class AssetsTest {
    private static final File ASSETS = new File("src/main/assets");
    /** A whole literal path; a name appended to a folder (+ "x.png") is a run-time file. */
    private static final Pattern LITERAL = Pattern.compile("(?<!\\+\\s{0,2})\"([A-Za-z0-9_./-]+\\.(png|jpg|json|atlas|ttf|OTF))\"");

    private final Json json = new Json();
    private final Set<String> missing = new TreeSet<>();

    @Test
    public void everyPathTheCodeNamesExists() throws Exception {
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = LITERAL.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find())
                    // The Facebook picture is written at run time under the external root.
                    if (!m.group(1).startsWith("NailSalon/")) exists(m.group(1));
            }
        }
        exists("rate_dialog/lang/lang.properties");
        assertEquals("missing assets", "[]", missing.toString());
    }

    @Test
    public void everyDataFileParsesAndPointsAtFilesThatExist() throws Exception {
        read(Assets.JSON_SKINS, JsonSkins.class);
        read(Assets.JSON_SHAPES, JsonShapes.class);
        read(Assets.JSON_BACKGROUNDS, JsonBackground.class);
        read(Assets.JSON_NAIL_LOOKS, JsonNailLooks.class);
        read(Assets.JSON_COLORS, JsonColors.class);
        read(Assets.JSON_NAIL_SPRAYS, JsonColors.class);
        for (String path : new String[]{Assets.JSON_TEXTURES, Assets.JSON_NAIL_JEWELS, Assets.JSON_NAIL_STICKERS,
                Assets.JSON_BRACELETS, Assets.JSON_RINGS, Assets.JSON_TATTOOS})
            read(path, JsonTexture.class);
        assertEquals("missing assets", "[]", missing.toString());
    }

    /**
     * Strings ending in .json are group or addon files of JsonTexture; a colour is #rrggbb, as the
     * buttons compare it; a .pack atlas has one frame a page and the two frames the buttons
     * alternate (bracelets play three).
     */
    private void read(String path, Class<?> type) throws Exception {
        if (!exists(path)) return;
        List<?> entries = json.fromJson(ArrayList.class, type, new FileHandle(new File(ASSETS, path)));
        assertTrue(path, !entries.isEmpty());
        for (Object entry : entries) {
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(entry);
                if (!(value instanceof String)) continue;
                String s = (String) value;
                if (field.getName().equals("stringColor")) assertTrue(s, s.matches("#[0-9a-f]{6}"));
                else if (s.endsWith(".json")) read(s, JsonTexture.class);
                else if (exists(s) && s.contains(".pack")) {
                    TextureAtlas.TextureAtlasData atlas = new TextureAtlas.TextureAtlasData(
                            new FileHandle(new File(ASSETS, s)), new FileHandle(new File(ASSETS, s).getParentFile()), false);
                    assertTrue(s, atlas.getRegions().size >= (s.startsWith("bracelets/") ? 3 : 2));
                    assertEquals(s, atlas.getRegions().size, atlas.getPages().size);
                    for (TextureAtlas.TextureAtlasData.Page page : atlas.getPages())
                        assertTrue(s + " page", page.textureFile.exists());
                }
            }
        }
    }

    private boolean exists(String path) {
        if (new File(ASSETS, path).isFile()) return true;
        missing.add(path);
        return false;
    }
}
