/*
 * Shows a rate-the-app popup built from libGDX scene2d actors and animated with the Tween Engine.
 * The constructor loads the fonts, skin and textures, then lays out a frame with a title, an icon,
 * five star buttons, a hidden feedback text area and a button row. It adds a full-screen dim layer
 * and the dialog group to the stage. Picking a star arms the OK button: one to three stars open
 * the feedback area and send the rating with the typed text, while four or five stars post
 * store-rating events. Shared Preferences and a static flag decide whether show displays the
 * dialog; otherwise show removes the actors and disposes the resources.
 */
package com.jalbeza.app.jewelry_salon.rate;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import org.greenrobot.eventbus.EventBus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.jalbeza.app.jewelry_salon.Assets;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterFeedback;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterRate;
import com.jalbeza.app.jewelry_salon.rate.events.AppRaterShow;
import com.jalbeza.app.jewelry_salon.rate.events.EventRate;
import com.jalbeza.app.jewelry_salon.rate.events.FabricEvent;
import com.jalbeza.app.jewelry_salon.screen.MainScreen;
import com.jalbeza.app.jewelry_salon.tween_engine.ActorAccessor;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class RateDialog {
    /**
     * Width of the dialog frame, centered in the 720-wide layout with a left margin of (720 - 588)
     * / 2 = 66.
     */
    private final static int DIALOGS_WIDTH = 588;
    private final static int iconSize = 96;
    private final static int HEIGHT = 1280;
    private final static int WIDTH = 720;
    /**
     * Number of show calls since the last display that must be reached before the dialog may
     * appear; at 1, every call passes this test.
     */
    private final static int callsNumber = 1;
    /**
     * The Never button is offered only when the stored display count is above this value.
     */
    private final static int callsNumberToNeverButton = 3;
    private final static String LANG_RATE_US = "rateUs";
    private final static String LANG_RATE_BUTTON_LATER = "rateButtonLater";
    private final static String LANG_RATE_BUTTON_NEVER = "rateButtonNever";
    private final static String LANG_TYPE_YOUR_OPINION = "typeYourOpinion";
    private final static String LANG_OK = "ok";
    // skin
    private static final String SKIN = "rate_dialog/skin/skin.json";
    private static final String ICON = "rate_dialog/ic_launcher.png";
    private static final String STAR_UNCHECKED = "rate_dialog/star_unchecked.png";
    private static final String STAR_CHECKED = "rate_dialog/star_checked.png";
    private static final String FONT_CALIBRI_BOLD = "rate_dialog/skin/skin_data/calibri_bold.ttf";
    private static final String FEEDBACK_BACKGROUND = "rate_dialog/feedback_background.png";
    private static final String BUTTON_WIDE_ACTIVE = "rate_dialog/button_wide_active.png";
    private static final String BUTTON_WIDE_INACTIVE = "rate_dialog/button_wide_inactive.png";
    private static final String BUTTON_THIN_ACTIVE = "rate_dialog/button_thin_active.png";
    private static final String BUTTON_THIN_INACTIVE = "rate_dialog/button_thin_inactive.png";
    private static final String BUTTON_THIN_NEVER = "rate_dialog/button_thin_never.png";
    private static final String BUTTON_EXIT = "rate_dialog/button_exit.png";
    private static final String BACKGROUND_BLACK_40 = "rate_dialog/background_black_40.png";
    private static final String GRAY = "rate_dialog/gray.png";
    private static final String LOCALIZATION = "rate_dialog/lang/lang";
    /**
     * Only these characters are rasterized into the three generated fonts.
     */
    private static final String POLISH_CHARACTERS = "AĄBCĆDEĘFGHIJKLŁMNŃOÓPQRSŚTUVWXYZŻŹaąbcćdeęfghijklłmnńoópqrsśtuvwxyzżź1234567890.,:;_!?\"+-*/()[]={}#%►'äÄüÜßËë";
    /**
     * Counts show calls since the last display; reset to 0 when the dialog is shown.
     */
    private static final String PREF_TIMES_CALLED = "pref_times_called";
    private static final String PREF_DO_NOT_SHOW_AGAIN = "pref_do_not_show_again";
    /**
     * Day of the month (1 to 31) of the last display; an absent value reads as 0, which never
     * matches a real day.
     */
    private static final String PREF_LAST_OPENED_DAY = "pref_last_opened_day";
    /**
     * Total number of displays, read by the constructor to choose the button row.
     */
    private static final String PREF_TIMES_OPENED = "pref_times_opened";
    /**
     * Static, so it is created when the class loads and Gdx.app must already exist by then; every
     * instance shares it.
     */
    private static Preferences prefs = Gdx.app.getPreferences("Rate");
    /**
     * True while some instance is displayed; show on another instance then removes and disposes
     * that instance instead of displaying it.
     */
    private static boolean isActive = false;

    private static final Color COLOR_GRAY = new Color(Color.valueOf("#646564"));
    private static final Color COLOR_BLUE = new Color(Color.valueOf("#14298a"));
    private BitmapFont calibriBoldFontGray38;
    private BitmapFont calibriBoldFontWhite38;
    private BitmapFont calibriBoldFontBlue50;
    private Skin skin;
    private Texture feedbackBackground;

    private Group group;
    private ActorActiveBackground background;
    private ActorDialogBackground frameBackground;
    /**
     * Index 0 to 4 equals the rating minus one.
     */
    private ActorButton stars[];
    private ActorImage textAreaBackground;
    private TextArea textArea;
    /**
     * Set once the feedback area has opened, so the expand animation runs at most once per
     * instance.
     */
    private boolean isExpanded;
    private ActorButtonWithText acceptButton;
    private Group buttonGroup;
    /**
     * Selects the single wide OK button here and the wide active texture in check.
     */
    private boolean isFromSettings;
    private MainScreen mainScreen;


    /**
     * Builds every actor but leaves the group hidden; show or forceShow decides visibility.
     */
    public RateDialog(boolean isFromSettings, Stage stage, MainScreen mainScreen) {
        this.isFromSettings = isFromSettings;
        this.mainScreen = mainScreen;
        group = new Group();
        group.setVisible(false);

        // Only the language part of the default locale is used, so the bundle is looked up by
        // language and not by region.
        Locale locale = new Locale(Locale.getDefault().getLanguage());

        I18NBundle lang = I18NBundle.createBundle(Gdx.files.internal(LOCALIZATION), locale);
        lang.get(LANG_RATE_BUTTON_LATER);
        lang.get(LANG_RATE_US);

        // get polish character
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(FONT_CALIBRI_BOLD));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.characters = POLISH_CHARACTERS;
        // The same parameter object is reused, so order matters: size stays 38 for the white font
        // and changes to 50 only before the blue one.
        parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.size = 38;
        parameter.color = COLOR_GRAY;
        calibriBoldFontGray38 = generator.generateFont(parameter);
        parameter.color = Color.WHITE;
        calibriBoldFontWhite38 = generator.generateFont(parameter);
        parameter.color = COLOR_BLUE;
        parameter.size = 50;
        calibriBoldFontBlue50 = generator.generateFont(parameter);
        // The generated fonts are kept, so disposing the generator here is enough. The fonts
        // themselves are disposed in hide, or in show when the dialog is not displayed.
        generator.dispose();


        // The dim layer covers the whole 720 by 1280 layout, and a tap on it acts like Later. It
        // is added before the group, so it draws beneath it.
        background = new ActorActiveBackground(BACKGROUND_BLACK_40, 0, 0, WIDTH, HEIGHT,
                new ActionInterface() {
                    @Override
                    public void startAction() {
                        onLaterButton();
                    }
                });

        stage.addActor(background);
        stage.addActor(group);

        float frameHeight = 351;
        float textAreaHeight = 360;
        // Centers the frame vertically: y = 640 - 351 / 2 = 464.5.
        frameBackground = new ActorDialogBackground((WIDTH - DIALOGS_WIDTH) / 2, HEIGHT / 2 - frameHeight / 2, DIALOGS_WIDTH, frameHeight, 563, true, mainScreen);
        group.addActor(frameBackground);

        ActorText text = new ActorText(frameBackground.getX(), frameBackground.getTop() - 68, frameBackground.getWidth(), 50, lang.get(LANG_RATE_US).toUpperCase(), calibriBoldFontBlue50, 1);
        group.addActor(text);

        ActorImage imageIcon = new ActorImage(ICON, (WIDTH - iconSize) / 2, frameBackground.getTop() - 174);
        group.addActor(imageIcon);

        stars = new ActorButton[5];
        // Stars are spaced 68 apart, giving x = 198, 266, 334, 402 and 470.
        float posX = 198;
        for (int i = 0; i < stars.length; i++) {
            final int finalI = i;
            stars[i] = new ActorButton(STAR_UNCHECKED, posX, frameBackground.getTop() - 232,
                    mainScreen, new ActionInterface() {
                @Override
                public void startAction() {
                    check(finalI);
                }
            });
            group.addActor(stars[i]);
            posX += 68;
        }

        // Placed in the space below the frame that expandDown(400) opens in check; it stays hidden
        // until that animation ends.
        textAreaBackground = new ActorImage(GRAY, frameBackground.getX() + 40, frameBackground.getTop() - 654, frameBackground.getWidth() - 80, textAreaHeight);
        textAreaBackground.setVisible(false);
        group.addActor(textAreaBackground);

        skin = new Skin(Gdx.files.internal(SKIN));

        textArea = new TextArea("", skin);
        textArea.setBounds(frameBackground.getX() + 50, frameBackground.getTop() - 654, frameBackground.getWidth() - 100, textAreaHeight - 10);
        textArea.setVisible(false);
        TextField.TextFieldStyle textFieldStyle = textArea.getStyle();
        textFieldStyle.font = calibriBoldFontGray38;
        textFieldStyle.fontColor = Color.GRAY;
        feedbackBackground = new Texture(FEEDBACK_BACKGROUND);
        textFieldStyle.background = new TextureRegionDrawable(new TextureRegion(feedbackBackground));
        textArea.setStyle(textFieldStyle);
        textArea.setText(lang.get(LANG_TYPE_YOUR_OPINION).toUpperCase());
        // Feedback is capped at 190 characters.
        textArea.setMaxLength(190);
        textArea.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                // Gaining keyboard focus clears the upper-cased prompt set below; typed text stays.
                super.keyboardFocusChanged(event, actor, focused);
                if (focused && textArea.getText().equals(lang.get(LANG_TYPE_YOUR_OPINION).toUpperCase()))
                    textArea.setText("");
            }
        });

        group.addActor(textArea);

        buttonGroup = new Group();
        group.addActor(buttonGroup);
        if (isFromSettings) {
            acceptButton = new ActorButtonWithText(BUTTON_WIDE_INACTIVE, WIDTH / 2 - Assets.getTexture(BUTTON_WIDE_INACTIVE).getWidth() / 2f, frameBackground.getY() - 30, lang.get(LANG_OK).toUpperCase(), calibriBoldFontWhite38, mainScreen,
                    new ActionInterface() {
                        // No action is attached until a star is chosen, because check installs the
                        // real action.
                        @Override
                        public void startAction() {

                        }
                    });
            acceptButton.setOrigin(acceptButton.getWidth() / 2, acceptButton.getHeight() / 2);
            acceptButton.setScale(2f);
            buttonGroup.addActor(acceptButton);
        } else {
            // The count is read before show increments it. After four earlier displays, 4 > 3, so
            // the fifth display offers Never.
            if (prefs.getInteger(PREF_TIMES_OPENED, 0) > callsNumberToNeverButton) {
                acceptButton = new ActorButtonWithText(BUTTON_THIN_INACTIVE, WIDTH / 2 - Assets.getTexture(BUTTON_THIN_INACTIVE).getWidth() / 2f, frameBackground.getY() - 30, lang.get(LANG_OK).toUpperCase(), calibriBoldFontWhite38, mainScreen,
                        new ActionInterface() {
                            @Override
                            public void startAction() {

                            }
                        });
                // Later sits 30 px to the left of OK, and Never is placed by the same rule on the
                // right.
                ActorButtonWithText laterButton = new ActorButtonWithText(BUTTON_THIN_ACTIVE, acceptButton.getX() - Assets.getTexture(BUTTON_THIN_ACTIVE).getWidth() - 30, frameBackground.getY() - 30, lang.get(LANG_RATE_BUTTON_LATER).toUpperCase(), calibriBoldFontWhite38, mainScreen,
                        new ActionInterface() {
                            @Override
                            public void startAction() {
                                onLaterButton();
                            }
                        });
                ActorButtonWithText neverButton = new ActorButtonWithText(BUTTON_THIN_NEVER, acceptButton.getX() + Assets.getTexture(BUTTON_THIN_NEVER).getWidth() + 30, frameBackground.getY() - 30, lang.get(LANG_RATE_BUTTON_NEVER).toUpperCase(), calibriBoldFontWhite38, mainScreen,
                        new ActionInterface() {
                            @Override
                            public void startAction() {
                                onNeverButton();
                            }
                        });
                buttonGroup.addActor(acceptButton);
                buttonGroup.addActor(laterButton);
                buttonGroup.addActor(neverButton);
            } else {
                // OK starts at x = 390 and Later mirrors it to the left of center, leaving a 60 px
                // gap.
                acceptButton = new ActorButtonWithText(BUTTON_THIN_INACTIVE, WIDTH / 2 + 30, frameBackground.getY() - 30, lang.get(LANG_OK).toUpperCase(), calibriBoldFontWhite38, mainScreen,
                        new ActionInterface() {
                            @Override
                            public void startAction() {

                            }
                        });
                ActorButtonWithText laterButton = new ActorButtonWithText(BUTTON_THIN_ACTIVE, WIDTH / 2 - Assets.getTexture(BUTTON_THIN_ACTIVE).getWidth() - 30, frameBackground.getY() - 30, lang.get(LANG_RATE_BUTTON_LATER).toUpperCase(), calibriBoldFontWhite38, mainScreen,
                        new ActionInterface() {
                            @Override
                            public void startAction() {
                                onLaterButton();
                            }
                        });
                buttonGroup.addActor(acceptButton);
                buttonGroup.addActor(laterButton);
            }
        }

        // Centered on the frame's top-right corner; closing acts like Later.
        ActorButton exitButton = new ActorButton(BUTTON_EXIT, frameBackground.getRight() - Assets.getTexture(BUTTON_EXIT).getWidth() / 2f, frameBackground.getTop() - Assets.getTexture(BUTTON_EXIT).getHeight() / 2f, Assets.getTexture(BUTTON_EXIT).getWidth(), Assets.getTexture(BUTTON_EXIT).getHeight(),
                mainScreen, new ActionInterface() {
            @Override
            public void startAction() {
                onLaterButton();
            }
        });
        group.addActor(exitButton);
    }

    /**
     * Marks the chosen star and every star before it. For example, whichStar 2 checks stars 0 to
     * 2, unchecks 3 and 4, and gives a rating of 3. Each call replaces the OK action, so a later
     * pick overrides an earlier one.
     */
    private void check(int whichStar) {
        if (isFromSettings) {
            acceptButton.setTexturePath(BUTTON_WIDE_ACTIVE);
        } else {
            acceptButton.setTexturePath(BUTTON_THIN_ACTIVE);
        }
        for (int i = 0; i < stars.length; i++) {
            if (i > whichStar) {
                stars[i].setTexturePath(STAR_UNCHECKED);
            } else {
                stars[i].setTexturePath(STAR_CHECKED);
            }
        }
        // Ratings 1 to 3 go to the in-app feedback path.
        if (whichStar < 3) {
            acceptButton.setAction(new ActionInterface() {
                @Override
                public void startAction() {
                    sendRateToUs(whichStar + 1);
                }
            });
            // Grows the frame by 400 and slides the button row down by the same 400 over 1 s, so
            // the buttons stay under the frame's new bottom edge.
            if (!isExpanded) {
                frameBackground.expandDown(400);
                Timeline timeline = Timeline.createSequence();
                Tween tween = Tween.set(buttonGroup, ActorAccessor.Y);
                tween.target(buttonGroup.getY());
                timeline.push(tween);
                tween = Tween.to(buttonGroup, ActorAccessor.Y, 1f);
                tween.ease(TweenEquations.easeInOutCubic);
                tween.target(buttonGroup.getY() - 400);

                timeline.push(tween);
                // By default a Tween Engine callback fires on completion, so the text area appears
                // after the buttons finish moving.
                timeline.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        textArea.setVisible(true);
                        textAreaBackground.setVisible(true);
                    }
                });
                timeline.start(mainScreen.getTweenManager());

                // This second timeline starts on the same manager and runs alongside the first,
                // moving the whole group to the absolute y of 215.
                timeline = Timeline.createSequence();
                tween = Tween.set(group, ActorAccessor.Y);
                tween.target(group.getY());
                timeline.push(tween);
                tween = Tween.to(group, ActorAccessor.Y, 1f);
                tween.ease(TweenEquations.easeInOutCubic);
                tween.target(215);

                timeline.push(tween);
                timeline.start(mainScreen.getTweenManager());
                isExpanded = true;
            }

        } else {
            // Ratings 4 and 5 go to the store path, even after the feedback area has opened.
            acceptButton.setAction(new ActionInterface() {
                @Override
                public void startAction() {
                    sendRateToShop(whichStar + 1);
                }
            });
        }
    }

    private void onLaterButton() {
        hide();
    }

    private void onNeverButton() {
        // The flush writes the flag at once, so every later show call skips the dialog until a
        // rating clears the flag.
        prefs.putBoolean(PREF_DO_NOT_SHOW_AGAIN, true).flush();
        hide();
    }

    /**
     * Posts three events and clears the do-not-show flag, so later show calls may display the
     * dialog again on another day.
     */
    private void sendRateToShop(int rating) {
        EventBus.getDefault().post(new EventRate());
        EventBus.getDefault().post(new FabricEvent(FabricEvent.Groups.SETTINGS, "tap", "rate"));
        EventBus.getDefault().post(new AppRaterRate(rating));
        prefs.putBoolean(PREF_DO_NOT_SHOW_AGAIN, false).flush();
        hide();
    }

    private void sendRateToUs(int rating) {
        // Sends the text as it is, which is still the upper-cased prompt if the field never gained
        // focus.
        EventBus.getDefault().post(new AppRaterFeedback(rating, textArea.getText()));
        prefs.putBoolean(PREF_DO_NOT_SHOW_AGAIN, false).flush();
        hide();
    }

    /**
     * Displays the dialog without the Preferences checks, without setting isActive and without
     * posting AppRaterShow.
     */
    public void forceShow() {
        background.setVisible(true);
        group.setVisible(true);
    }

    /**
     * All three fonts, the skin and the feedback background are disposed here, so this instance
     * must not be shown again after hide. Build a new RateDialog instead; it may show again.
     */
    public void hide() {
        background.setVisible(false);
        group.setVisible(false);
        background.remove();
        group.remove();
        // Clears the shared flag so that show on a new instance can display again.
        isActive = false;

        dispose();
    }

    private void dispose() {
        calibriBoldFontBlue50.dispose();
        calibriBoldFontWhite38.dispose();
        calibriBoldFontGray38.dispose();
        skin.dispose();
        feedbackBackground.dispose();
    }

    /**
     * Decides whether to display the dialog. Every path that does not display it removes this
     * instance's actors and disposes its resources, so the instance cannot be used afterwards.
     */
    public void show() {
        if (isActive) {
            background.remove();
            group.remove();
            dispose();
            return;
        }


        // Only the day of the month is compared. A display on the 5th therefore blocks the 5th of
        // a later month as well, while the stored default 0 lets the first call pass.
        int day = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DATE);
        // The call counter is incremented and flushed on every call, whether or not the dialog
        // appears.
        prefs.putInteger(PREF_TIMES_CALLED, prefs.getInteger(PREF_TIMES_CALLED, 0) + 1).flush();
        if (prefs.getInteger(PREF_TIMES_CALLED, 0) >= callsNumber &&
                !prefs.getBoolean(PREF_DO_NOT_SHOW_AGAIN, false) &&
                day != prefs.getInteger(PREF_LAST_OPENED_DAY, 0))
        {
            background.setVisible(true);
            group.setVisible(true);
            isActive = true;
            // These writes take effect together with the flush on the next line.
            prefs.putInteger(PREF_TIMES_CALLED, 0);
            prefs.putInteger(PREF_LAST_OPENED_DAY, day);
            prefs.putInteger(PREF_TIMES_OPENED, prefs.getInteger(PREF_TIMES_OPENED, 0) + 1).flush();
            // Posted only when the dialog actually appears.
            EventBus.getDefault().post(new AppRaterShow());
        } else {
            background.remove();
            group.remove();
            dispose();
        }
    }
}
