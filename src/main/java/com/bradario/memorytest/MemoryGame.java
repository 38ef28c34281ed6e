package com.bradario.memorytest;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game: loads the assets and the fonts, then opens the menu. Events and ads go to the
 * platform's handler, when the launcher has set one.
 */
public class MemoryGame extends Game {

    private static IActivityRequestHandler activityRequestHandler;
    private static final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

    public void setActivityRequestHandler(IActivityRequestHandler handler) {
        activityRequestHandler = handler;
    }

    public static BitmapFont getFont(String name) {
        return fonts.get(name);
    }

    public static void logEvent(String name) {
        if (activityRequestHandler != null) {
            activityRequestHandler.logEvent(name);
        }
    }

    public static void showFullscreenAd() {
        if (activityRequestHandler != null) {
            activityRequestHandler.showFullscreenAd();
        }
    }

    @Override
    public void create() {
        Assets.getIns().load().finishLoading();

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("defaultFont.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;
        // Russian is the default language, so the Cyrillic letters are needed as well.
        parameter.characters = FreeTypeFontGenerator.DEFAULT_CHARS
                + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдеёжзийклмнопрстуфхцчшщъыьэюя";
        fonts.put("defaultFont", generator.generateFont(parameter));
        generator.dispose();

        setScreen(new MenuScreen(this));
    }
}
