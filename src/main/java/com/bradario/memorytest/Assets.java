/*
 * Lazily created single holder of one AssetManager: load() queues every texture the screens use,
 * finishLoading() blocks until all of them are in memory, and only after that may getTexture() be
 * called, since fetching an asset that is not loaded throws.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class Assets {

    private static Assets instance = null;
    public AssetManager manager = new AssetManager();

    public static Assets getIns() {
        if (instance == null) {
            instance = new Assets();
        }

        return instance;
    }

    private Assets() {
    }

    public Assets load() {
        manager.load("back.jpg", Texture.class);
        manager.load("normal_btn.png", Texture.class);
        manager.load("russia.png", Texture.class);
        manager.load("usa.jpg", Texture.class);
        manager.load("banner.png", Texture.class);
        // Queues 0.gif through 48.gif, the 49 picture textures that the game screens look up by
        // number.
        for (int i = 0; i < 49; i++) {
            manager.load(i + ".gif", Texture.class);
        }
        manager.load("black.gif", Texture.class);
        manager.load("black.jpg", Texture.class);
        manager.load("btn_border.png", Texture.class);
        return this;
    }

    public void finishLoading() {
        manager.finishLoading();
    }

    public Texture getTexture(String name) {
        return manager.get(name, Texture.class);
    }

    public void dispose() {
    }
}
