/*
 * Keeps the highest unlocked level in a named Preferences store; it starts at 1 and every write is
 * flushed at once. The static field reads Gdx.app, so the class must not be touched before the
 * libGDX application exists.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameInfo {
    static final String PrefName = "PREF_NAME";
    static final String LAST_OPENED_LEVEL = "LAST_OPENED_LEVEL";

    static Preferences pref = Gdx.app.getPreferences(PrefName);

    public static void clearAll() {
        pref.clear();
        pref.flush();
    }

    public static int getLastOpenedLevel() {
        return pref.getInteger(LAST_OPENED_LEVEL, 1);
    }

    public static void setLastOpenedLevel(int what) {
        pref.putInteger(LAST_OPENED_LEVEL, what).flush();
    }

    public static int incLastOpenedLevel() {
        int cur = getLastOpenedLevel() + 1;
        setLastOpenedLevel(cur);
        return cur;
    }
}
