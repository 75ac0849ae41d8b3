package com.jalbeza.app.jewelry_salon.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.jalbeza.app.jewelry_salon.ConstGdx;
import com.jalbeza.app.jewelry_salon.MyGame;
import com.jalbeza.app.jewelry_salon.ScreenshotPixmap;
import com.jalbeza.app.jewelry_salon.actors.UI.UIMainButton;
import com.jalbeza.app.jewelry_salon.actors.UI.UIThirdRowButton;
import com.jalbeza.app.jewelry_salon.rate.RateDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

/**
 * Runs MyGame as the hosts build it, under gdx-backend-headless with FakeGL20, a recording
 * ScreenshotPixmap as host, and a temporary home folder for preferences and saved files; drives it
 * with taps sent through the game's input processor, on the game thread.
 */
final class GameRunner implements AutoCloseable {
    static final File HOME;

    static {
        try {
            HOME = Files.createTempDirectory("jewelry-home").toFile();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("user.home", HOME.getAbsolutePath());
    }

    /** The host's calls, as "method argument…". */
    final List<String> calls = new ArrayList<>();
    final MyGame game;
    private final HeadlessApplication app;
    private final AtomicReference<Throwable> failure = new AtomicReference<>();
    private final AtomicInteger frames = new AtomicInteger();
    private final CountDownLatch disposed = new CountDownLatch(1);
    private volatile int keyJustPressed = -1;

    GameRunner(MyGame.Type type) throws Exception {
        this(type, null);
    }

    /** before runs on the game thread after the preferences are cleared, before MyGame.create. */
    GameRunner(MyGame.Type type, Runnable before) throws Exception {
        Gdx.gl = Gdx.gl20 = FakeGL20.create();

        CountDownLatch created = new CountDownLatch(1);
        game = new MyGame(new Host(), type) {
            @Override
            public void create() {
                // a 720x1280 portrait screen in place of the headless 0x0 one; time stays real
                final Graphics real = Gdx.graphics;
                Gdx.graphics = new MockGraphics() {
                    @Override
                    public int getWidth() {
                        return 720;
                    }

                    @Override
                    public int getHeight() {
                        return 1280;
                    }

                    @Override
                    public int getBackBufferWidth() {
                        return 720;
                    }

                    @Override
                    public int getBackBufferHeight() {
                        return 1280;
                    }

                    @Override
                    public float getDeltaTime() {
                        return real.getDeltaTime();
                    }

                    @Override
                    public long getFrameId() {
                        return real.getFrameId();
                    }
                };
                Gdx.input = new MockInput() {
                    private InputProcessor processor;

                    @Override
                    public void setInputProcessor(InputProcessor processor) {
                        this.processor = processor;
                    }

                    @Override
                    public InputProcessor getInputProcessor() {
                        return processor;
                    }

                    @Override
                    public boolean isKeyJustPressed(int key) {
                        if (key != keyJustPressed) return false;
                        keyJustPressed = -1;
                        return true;
                    }
                };
                try {
                    // each game starts as a new process would: the rate dialog may show once again
                    Field active = RateDialog.class.getDeclaredField("isActive");
                    active.setAccessible(true);
                    active.set(null, false);
                    Field ratePrefs = RateDialog.class.getDeclaredField("prefs");
                    ratePrefs.setAccessible(true);
                    ((Preferences) ratePrefs.get(null)).clear();
                    ConstGdx.prefs.clear();
                    ConstGdx.prefs.flush();
                    if (before != null) before.run();
                    super.create();
                } catch (Throwable t) {
                    failure.set(t);
                } finally {
                    created.countDown();
                }
            }

            @Override
            public void render() {
                try {
                    super.render();
                } catch (Throwable t) {
                    failure.compareAndSet(null, t);
                }
                frames.incrementAndGet();
            }

            @Override
            public void dispose() {
                super.dispose();
                disposed.countDown();
            }
        };
        app = new HeadlessApplication(game, new HeadlessApplicationConfiguration());
        if (!created.await(60, TimeUnit.SECONDS)) throw new AssertionError("create() did not finish");
        check();
    }

    private void check() {
        Throwable t = failure.get();
        if (t != null) throw new AssertionError("game thread failed", t);
    }

    /** Runs on the game thread and returns the result. */
    <T> T call(Callable<T> callable) throws Exception {
        CompletableFuture<T> future = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                future.complete(callable.call());
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        T result = future.get(60, TimeUnit.SECONDS);
        check();
        return result;
    }

    void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Waits for n more rendered frames (a frame lasts 1/60 s). */
    void frames(int n) throws Exception {
        int target = frames.get() + n;
        long end = System.currentTimeMillis() + 60000;
        while (frames.get() < target && System.currentTimeMillis() < end && !hasExited()) Thread.sleep(5);
        check();
    }

    void pressKey(int key) throws Exception {
        keyJustPressed = key;
        frames(2);
    }

    /** The stage the screen's input goes to first (the UI stage). */
    Stage uiStage() {
        InputProcessor p = Gdx.input.getInputProcessor();
        return (Stage) (p instanceof InputMultiplexer ? ((InputMultiplexer) p).getProcessors().get(0) : p);
    }

    /** A tap at the actor's centre, sent through the screen's input processor. */
    void tap(Actor actor) throws Exception {
        run(() -> {
            Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            tapAt(actor.getStage(), c.x, c.y);
        });
        frames(2);
    }

    /** Scrolls the button's row as a person would when the button is off screen, then taps it. */
    void tapInRow(Actor button) throws Exception {
        float shift = button.getX() < 0 ? -button.getX() : Math.min(0f, 720f - button.getX() - button.getWidth());
        float y = button.getY() + button.getHeight() / 2;
        if (shift != 0f) drag(button.getStage(), 360f, y, 360f + shift, y);
        tap(button);
    }

    /** Call on the game thread: a tap at a point of the stage. */
    static void tapAt(Stage stage, float x, float y) {
        Vector2 s = stage.stageToScreenCoordinates(new Vector2(x, y));
        InputProcessor p = Gdx.input.getInputProcessor();
        p.touchDown((int) s.x, (int) s.y, 0, 0);
        p.touchUp((int) s.x, (int) s.y, 0, 0);
    }

    /** A drag in ten steps between two points of the stage. */
    void drag(Stage stage, float x1, float y1, float x2, float y2) throws Exception {
        run(() -> {
            InputProcessor p = Gdx.input.getInputProcessor();
            Vector2 a = stage.stageToScreenCoordinates(new Vector2(x1, y1));
            Vector2 b = stage.stageToScreenCoordinates(new Vector2(x2, y2));
            p.touchDown((int) a.x, (int) a.y, 0, 0);
            for (int i = 1; i <= 10; i++)
                p.touchDragged((int) (a.x + (b.x - a.x) * i / 10), (int) (a.y + (b.y - a.y) * i / 10), 0);
            p.touchUp((int) b.x, (int) b.y, 0, 0);
        });
        frames(2);
    }

    /** Call on the game thread: the visible actors of a class under root that match. */
    static <T extends Actor> List<T> find(Group root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        for (Actor a : root.getChildren()) {
            if (!a.isVisible()) continue;
            if (type.isInstance(a) && match.test(type.cast(a))) found.add(type.cast(a));
            if (a instanceof Group) found.addAll(find((Group) a, type, match));
        }
        return found;
    }

    /** The actor of a class whose field named name holds value (e.g. a button's type). */
    <T extends Actor> T find(Stage stage, Class<T> type, String name, Object value) throws Exception {
        List<T> all = call(() -> find(stage.getRoot(), type, a -> value.equals(field(a, name))));
        if (all.isEmpty()) throw new AssertionError("no " + type.getSimpleName() + " with " + name + "=" + value);
        return all.get(0);
    }

    /** The visible actors of a class on the UI stage. */
    <T extends Actor> List<T> ui(Class<T> type) throws Exception {
        return call(() -> find(uiStage().getRoot(), type, a -> true));
    }

    /** Taps a toolbar button, scrolling the toolbar to it first. */
    void toolbar(UIMainButton.UIMainButtonType type) throws Exception {
        tapInRow(find(uiStage(), UIMainButton.class, "uiMainButtonType", type));
    }

    /** Taps a third-row button (finger, brush, confirm, delete, back to the hand). */
    void third(UIThirdRowButton.Type type) throws Exception {
        tap(find(uiStage(), UIThirdRowButton.class, "type", type));
    }

    /** Taps the dialog button with this text and waits for the dialog to close. */
    void answer(String text) throws Exception {
        tap(call(() -> find(uiStage().getRoot(), TextButton.class, b -> b.getText().toString().equals(text))).get(0));
        frames(30);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        return (T) f.get(o);
                    }
                }
            }
            throw new NoSuchFieldException(name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the saved projects, photos and shared files. */
    static void deleteFiles() {
        new FileHandle(new File(HOME, "JewelrySalon")).deleteDirectory();
    }

    private boolean hasExited() {
        return disposed.getCount() == 0;
    }

    /** Whether the game ends by itself within ten seconds. */
    boolean exits() throws InterruptedException {
        return disposed.await(10, TimeUnit.SECONDS);
    }

    @Override
    public void close() throws Exception {
        Gdx.app.exit();
        disposed.await(60, TimeUnit.SECONDS);
        check();
    }

    /** The host: saveScreenshot writes a small PNG, every call is recorded. */
    private class Host implements ScreenshotPixmap {
        private void record(String call) {
            synchronized (calls) {
                calls.add(call);
            }
        }

        @Override
        public void saveScreenshot(FileHandle file) {
            Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            PixmapIO.writePNG(file, pixmap);
            pixmap.dispose();
            record("saveScreenshot " + file.path());
        }

        @Override
        public void shareToPublicGallery(String picturePath, String thumbPath, String jsonPath) {
            record("shareToPublicGallery " + picturePath + " " + thumbPath + " " + jsonPath);
        }

        @Override
        public void sharePhotoForFB(String filePath) {
            record("sharePhotoForFB " + filePath);
        }

        @Override
        public void addPhotoToPhoneGalley(String filePath) {
            record("addPhotoToPhoneGalley " + filePath);
        }

        @Override
        public void showAdsOnExit() {
            record("showAdsOnExit");
        }

        @Override
        public void logMainToolbarEvent(String event) {
            record("logMainToolbarEvent " + event);
        }

        @Override
        public void logSettingsEvent(String event) {
            record("logSettingsEvent " + event);
        }

        @Override
        public void logNailToolbarEvent(String event) {
            record("logNailToolbarEvent " + event);
        }
    }
}
