/*
 * Lists saved projects from the external JewelrySalon/.jsons/ folder as scrollable rows, each with
 * a thumbnail button, a name and date, and a trash button. The user opens or deletes a project
 * through a confirmation dialog. Work is spread over render calls behind a loading image: once a
 * frame counter passes ten the skins load, then the folder is listed and the scroll pane built.
 * Opening stores the chosen path in preferences and switches to the main screen. Deleting removes
 * the files and empties that row's cell. show must run before render or dispose, because it
 * creates the stage they use.
 */
package com.jalbeza.app.jewelry_salon.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.Tools;
import com.jalbeza.app.jewelry_salon.dialogs.CustomInfoDialog;
import com.jalbeza.app.jewelry_salon.jsons.gallery.JsonGalleryData;

/**
 * Screen for loading projects that displays all save files.
 */
class GalleryScreen implements com.badlogic.gdx.Screen, ConstGdx {
    /**
     * Base screen stage. Used mainly for rendering our dialogs and
     * container.
     */
    private Stage stage;

    private float currentAlpha = 0f;

    /**
     * Base container for layout of scene
     */
    private Table container;

    /**
     * Skin for UI elements
     */
    private Skin skin;

    /**
     * Skin for our dialogs
     */
    private Skin dialogSkin;

    /**
     * Confirmation dialog currently shown
     */
    private Dialog dialog;

    /**
     * Scroll pane for the saved projects
     */
    private ScrollPane scroll;

    /**
     * Table inside the scroll pane
     */
    private Table table;

    /**
     * Arrays for save files
     */
    private FileHandle[] files;

    /**
     * Array of cells in scroll pane, used for removing rows.
     */
    private Array<Cell> cells;

    /**
     * False until the list has been built; show resets it so each visit lists the folder again.
     */
    private boolean scrollPaneLoaded = false;
    /**
     * Set once by loadAssets and never cleared, so later visits skip skin loading.
     */
    boolean isAssetsLoaded = false;

    /**
     * Counts frames spent on the loading image and is never reset. After the first visit it stays
     * above ten, so a later show builds the list on its first render.
     */
    private int framesToLoad = 0;

    private OrthographicCamera orthographicCamera;

    /**
     * Created once, used only to paint the loading image, and released in dispose.
     */
    private final SpriteBatch spriteBatchUI;
    private final Stage stageUI;

    /**
     * Creates new screen.
     */
    GalleryScreen() {
        // The camera is shared: the UI stage here and the main stage created in show both wrap it
        // in a StretchViewport of WIDTH by HEIGHT, which stretches that fixed area to the window
        // size.
        orthographicCamera = new OrthographicCamera();
        orthographicCamera.setToOrtho(false, WIDTH, HEIGHT);
        orthographicCamera.update();

        spriteBatchUI = new SpriteBatch();
        stageUI = new Stage(new StretchViewport(WIDTH, HEIGHT, orthographicCamera), spriteBatchUI);
    }

    /**
     * Disposes all screen related objects.
     */
    private void disposeScreen() {
        // The null checks allow this call before the list was ever built, when table and scroll
        // are still null.
        if (table != null) {
            if (table.getCells() != null)
                table.getCells().clear();
            table.clearChildren();
            table.clear();
            table.reset();
        }
        if (scroll != null) {
            scroll.setScrollX(0f);
            scroll.clear();
        }
    }

    /**
     * Hides dialog box
     */
    private void hideDialog() {
        // Nulling the field matters beyond cleanup: render treats a null dialog as no dialog open,
        // so the next Back press exits the app.
        if (dialog != null) {
            dialog.hide();
            dialog.remove();
            dialog = null;
        }
    }

    /**
     * Init delete dialog.
     */
    private void initDeleteDialog(final FileHandle file, final FileHandle icon, final int index) {
        // YES deletes the save file and its thumbnail, empties the row's cell and closes the
        // dialog. Both handlers act on touch down and return false, so they do not claim the touch
        // and get none of its later events.
        dialog = new CustomInfoDialog("", dialogSkin).text("Do you want to delete?").button("YES",
                new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // deleteDirectory removes a plain file as well as a folder, so it works
                        // for both the JSON file and the thumbnail image.
                        file.deleteDirectory();
                        icon.deleteDirectory();
                        // index is the cell position captured when the row was added. It still
                        // points at this row after other rows are emptied, because emptying keeps
                        // the cell in place.
                        removeTabRow(index);
                        hideDialog();
                        if (cells.size == 0)
                            scrollPaneLoaded = false;
                        return false;
                    }
                }).button("CANCEL", new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideDialog();
                return false;
            }
        }).show(stage);
    }

    private void initLoadDialog(final String jsonPath, final JsonGalleryData jsonGalleryData) {
        // YES stores the chosen path and leaves this screen through loadProject before the dialog
        // is hidden.
        dialog = new CustomInfoDialog("", dialogSkin).text("Do you want to open?").button("YES",
                new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        loadProject(jsonPath, jsonGalleryData);
                        hideDialog();
                        return false;
                    }
                }).button("CANCEL", new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideDialog();
                return false;
            }
        }).show(stage);
    }

    /**
     * Init scene save scroll pane.
     */
    private void initScrollPane() {
        // Table in scroll pane
        table = new Table();

        // Create scroll pane with table
        scroll = new ScrollPane(table, skin);

        // Reused across iterations and set to null whenever a file lacks a usable thumbnail, which
        // leaves that file without a row.
        ImageButton cart;
        // Rows are added from the last file to the first; a file without a thumbnail gets no row.
        for(int i = files.length - 1; i >= 0; --i) {
            // Every entry the folder listing returned is parsed as JSON, whatever its extension.
            final JsonGalleryData jsonGalleryData = new Json().fromJson(JsonGalleryData.class, files[i]);
            final int index = i;

            final String jsonPath = files[index].path();
            // A missing thumbnail, or any exception while checking its path, makes iconLoaded
            // false.
            boolean iconLoaded = isBackgroundFileExists(jsonGalleryData.getThumbnailPath());

            final Table rowTable = new Table();
            final Table frameTable = new Table();
            NinePatch ninePatch = Assets.getNinePatch("ui/frame.9.png");
            NinePatchDrawable drawable = new NinePatchDrawable(ninePatch);
            frameTable.setBackground(drawable);
            table.row().padLeft(5f);
            // padTop sets the top padding of the whole table, not of this row. It runs on the
            // loop's last pass, at files[0], whenever any file exists.
            if (i == 0)
                table.padTop(150f);
            if (iconLoaded) {
                Texture texture = Assets.getTextureExternal(jsonGalleryData.getThumbnailPath());
                // A null texture from the asset loader is handled like a missing thumbnail: no
                // button and so no row.
                if (texture != null) {
                    texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    TextureRegion tx = new TextureRegion(texture);
                    cart = new ImageButton(new TextureRegionDrawable(tx));
                    cart.getImageCell().expand().fill();
                    cart.getImage().setScaling(Scaling.stretch);
                    // Tapping the thumbnail asks for confirmation before opening; the listener
                    // keeps this file's path and parsed data from the loop.
                    cart.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            initLoadDialog(jsonPath, jsonGalleryData);

                        }
                    });
                } else {
                    cart = null;
                }
            } else {
                cart = null;
            }
            
            Table labelTable = new Table();

            // The project name is the text before the first underscore. A name with no underscore
            // gives indexOf -1, and substring then throws.
            Label projectName = new Label(files[i].name().substring(0, files[i].name().indexOf("_")), skin);
            Label dateCreate = null;
            int dateStart = files[i].name().indexOf("_") + 1;
            String dateAsString = files[i].name().substring(dateStart, files[i].name().length());

            // File name is "<name>_<yyyyMMddHHmm...>"
            if (dateAsString.length() > 10) {
                // The first twelve characters after the underscore are cut into groups of 4, 2, 2,
                // 2 and 2. For "ring_123456789012" the label reads "1234.56.78 90:12".
                String yy = files[i].name().substring(dateStart, files[i].name().indexOf("_") + 5);
                String mm = files[i].name().substring(files[i].name().indexOf("_") + 5, files[i].name().indexOf("_") + 7);
                String dd = files[i].name().substring(files[i].name().indexOf("_") + 7, files[i].name().indexOf("_") + 9);
                String hh = files[i].name().substring(files[i].name().indexOf("_") + 9, files[i].name().indexOf("_") + 11);
                String minmin = files[i].name().substring(files[i].name().indexOf("_") + 11, files[i].name().indexOf("_") + 13);

                dateCreate = new Label(yy + "." + mm + "." + dd + " " + hh + ":" + minmin, skin);
            }
            else {
                // Shorter remainders get a one-space label, so the label table still has a second
                // line.
                dateCreate = new Label(" ", skin);
            }

            labelTable.add(projectName);
            labelTable.row();
            labelTable.add(dateCreate);

            // The trash button shows trash.png normally and trashUp.png as its pressed image.
            TextureRegion trashCartTR = new TextureRegion(Assets.getTexture("ui/trash.png"));
            TextureRegionDrawable trashCartTRD = new TextureRegionDrawable(trashCartTR);
            TextureRegion trashUpCartTR = new TextureRegion(Assets.getTexture("ui/trashUp.png"));
            TextureRegionDrawable trashUpCartTRD = new TextureRegionDrawable(trashUpCartTR);
            ImageButton trash = new ImageButton(trashCartTRD, trashUpCartTRD);
            // A row holds one cell and a skipped file adds none, so this row's cell is the next.
            final int row = table.getCells().size;
            trash.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The thumbnail handle is rebuilt from the stored path at click time; row is
                    // the cell index that removeTabRow will empty.
                    initDeleteDialog(files[index], Gdx.files.external(jsonGalleryData.getThumbnailPath()), row);
                }
            });

            // Only a file with a usable thumbnail adds a cell. Otherwise the label table and trash
            // button built above are dropped.
            if (cart != null) {
                // The frame background's minimum size is set to the button's fixed size of 384 by
                // about 234, and the cell is sized to match, so the nine-patch frame wraps the
                // thumbnail.
                cart.setHeight(384f);
                cart.setWidth(233.99998f);
                frameTable.getBackground().setMinWidth(cart.getWidth());
                frameTable.getBackground().setMinHeight(cart.getHeight());
                frameTable.add(cart).height(frameTable.getBackground().getMinHeight()).width(frameTable.getBackground().getMinWidth());
                frameTable.defaults().setActorWidth(frameTable.getBackground().getMinWidth());
                frameTable.defaults().setActorHeight(frameTable.getBackground().getMinHeight());
                // Each row is a nested table of frame, labels and trash button, added to the outer
                // table as a single cell.
                rowTable.add(frameTable).left().pad(10f).padLeft(10f);
                rowTable.add(labelTable).padRight(10f).width(300f);
                rowTable.add(trash).padLeft(20f).padRight(20f).right();
                table.add(rowTable).align(Align.left);
            }
            cells = table.getCells();
        }

        // The empty-gallery label appears only when the folder lists nothing. If files exist but
        // none has a thumbnail, the pane stays blank.
        if (files.length == 0) {
            Label label = new Label("GALLERY IS EMPTY", skin);
            table.add(label).center();
        }

        table.defaults().expandX().space(4f);
        // container is the table created by show, so show must have run before this.
        container.add(scroll).expand().fill();
    }

    /**
     * Any exception from resolving or checking the path is turned into false.
     */
    private boolean isBackgroundFileExists(String fileName) {
        try {
            FileHandle fileHandle = Gdx.files.external(fileName);
            return fileHandle.exists();
        } catch (Exception e) {
            return false;
        }
    }

    private void loadAssets() {
        TextureAtlas textureAtlas = Assets.getTextureAtlas(Assets.getAssetManagerDialogs(), "ui/dialog_skin.atlas");
        dialogSkin = new Skin(Gdx.files.internal("ui/dialog_skin.json"), textureAtlas);
        skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
        // The flag is set only after both skins exist, so render keeps showing the loading image
        // until then.
        isAssetsLoaded = true;
    }

    private void loadProject(String file, JsonGalleryData jsonGalleryData) {
        // Only the path is passed on, through preferences, before the switch to the main screen.
        Tools.putStringToPreferences("prefsLoadedProjectJson", file);
        ScreenManager.getInstance().show(Screen.MAIN_SCREEN);
    }

    /**
     * Removes a row in save scene scroll pane
     *
     * @param index index of the row's cell
     */
    private void removeTabRow(int index) {
        // The cell stays in the table with no actor, so the indices captured for other rows remain
        // valid.
        cells.get(index).clearActor();
    }

    @Override
    public void dispose() {
        disposeScreen();
        // dialogSkin stays: its atlas belongs to the dialogs asset manager.
        if (skin != null) skin.dispose();
        // stage exists only after show has run.
        stage.dispose();
        stageUI.dispose();
        spriteBatchUI.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // In phase one the loading image is painted and the counter advanced on each frame. When
        // the counter first exceeds ten, on the eleventh frame, the skins load. The return skips
        // the main stage until then.
        if (isAssetsLoaded == false) {
            stageUI.draw();
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            spriteBatchUI.begin();
            Texture loadingTxt = Assets.getTexture("loading.jpg");
            spriteBatchUI.draw(loadingTxt, 0, 0, WIDTH, HEIGHT);
            spriteBatchUI.end();
            framesToLoad++;

            if (framesToLoad > 10)
                loadAssets();

            return;
        }
        // Phase two reuses the counter, which is already above ten, so the folder is listed and
        // the list built at once. This branch does not return, so the stage is drawn in the same
        // frame.
        if (scrollPaneLoaded == false) {
            stageUI.draw();
            Gdx.gl.glClearColor(0, 0, 0, 0);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            spriteBatchUI.begin();
            Texture loadingTxt = Assets.getTexture("loading.jpg");
            spriteBatchUI.draw(loadingTxt, 0, 0, WIDTH, HEIGHT);
            spriteBatchUI.end();
            framesToLoad++;

            if (framesToLoad > 10) {
                files = Gdx.files.external("JewelrySalon/.jsons/").list();

                initScrollPane();
                scrollPaneLoaded = true;
            }
        }
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
        // Back closes a visible dialog. With no dialog, or one that is no longer visible, it exits
        // the app.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (dialog != null) {
                if (dialog.isVisible()) {
                    hideDialog();
                } else {
                    Gdx.app.exit();
                }
            } else {
                Gdx.app.exit();
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        // The stage is made once and reused; clearing it drops the previous visit's container and
        // any dialog.
        if (stage == null) {
            stage = new Stage(new StretchViewport(WIDTH, HEIGHT, orthographicCamera));
        }
        if(table != null) {
            table.clear();
        }
        if (stage != null) {
            stage.clear();
        }
        // files is cleared so that render lists the folder again for this visit.
        if (files != null) {
            files = null;
        }
        // Base container for every UI element
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);

        Gdx.input.setInputProcessor(stage);
        // Catching Back lets render's Back handling see the key instead of the system acting on
        // it.
        Gdx.input.setCatchBackKey(true);
        // Resetting this flag makes the next render rebuild the list. The skins are kept because
        // isAssetsLoaded stays true.
        scrollPaneLoaded = false;
    }
}
