/*
 * Runs the game in a 400 by 740 desktop window; no activity handler is set here, so the game's
 * event logging and full-screen ads do nothing.
 */
package com.bradario.memorytest.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bradario.memorytest.MemoryGame;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Memory test");
        config.setWindowedMode(400, 740);
        new Lwjgl3Application(new MemoryGame(), config);
    }
}
