/*
 * String table for two locales: setup() fills one map keyed by locale code joined to name, such as
 * "RU" + "START", and get() looks up the current locale, filling the table on its first call.
 */
package com.bradario.memorytest;

import java.util.HashMap;
import java.util.Map;

public class Localizaton {

    /**
     * Russian until setEnglish() is called; switching changes only which entries are looked up,
     * not the stored text.
     */
    static String currentLocale = "RU";
    static Map<String, String> values = new HashMap<>();
    static boolean isInit = false;

    private static void set(String locale, String name, String value) {
        values.put(locale + name, value);
    }

    public static String get(String name) {
        if (!isInit) {
            Localizaton.setup();
            isInit = true;
        }
        // A name not added for the current locale returns null from the map.
        return values.get(currentLocale + name);
    }

    private static void setup() {
        // Each name gets both a Russian and an English entry, so either locale finds it.
        addRu("Level", "Уровень ");
        addEn("Level", "Level ");
        addRu("START", "НАЧАТЬ");
        addEn("START", "START");
        addRu("REPEAT", "ПОВТОРИТЬ");
        addEn("REPEAT", "REPEAT");
        addRu("MORE", "ЕЩЕ");
        addEn("MORE", "MORE");
        addRu("RATE", "ОЦЕНИТЬ");
        addEn("RATE", "RATE");
        addRu("TRUE_COUNT", "Угаданные: ");
        addEn("TRUE_COUNT", "Guessed: ");
        addRu("ERROR_COUNT", "Ошибки: ");
        addEn("ERROR_COUNT", "Errors: ");
        addRu("MEMORY_THIS", "Запомните картинки: ");
        addEn("MEMORY_THIS", "Remember pictures: ");
        addRu("BRAIN_POWER", "Мощь мозга: ");
        addEn("BRAIN_POWER", "Brain power: ");

        isInit=true;
    }

    public static void setRussian() {
        currentLocale = "RU";
    }

    public static void setEnglish() {
        currentLocale = "EN";
    }

    public static void addRu(String name, String value) {
        set("RU", name, value);
    }

    public static void addEn(String name, String value) {
        set("EN", name, value);
    }
}
