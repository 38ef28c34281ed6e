/*
 * Static helpers shared by the screens: reading a region of the screen into a pixmap, building a
 * labelled button group, and drawing an inclusive random integer. createButton needs the textures
 * loaded through Assets and the font available before it is called, and randInt drives the picture
 * shuffles in the game screens.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Random;

public class AUtils {

    public static void print(String str) {
        Gdx.app.log("", str);
    }

    public static Pixmap getScreenshot(int pX, int pY, int pWidth, int pHeight, boolean pFlipY) {
        // Alignment 1 keeps the rows tightly packed, so each row is exactly pWidth * 4 bytes,
        // which the row copy below relies on.
        Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

        final Pixmap pixmap = new Pixmap(pWidth, pHeight, Pixmap.Format.RGBA8888);

        final ByteBuffer pixels = pixmap.getPixels();

        Gdx.gl.glReadPixels(pX, pY, pWidth, pHeight, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);

        final int numBytes = pWidth * pHeight * 4;
        byte[] lines = new byte[numBytes];
        if (pFlipY) {
            final int numBytesPerLine = pWidth * 4;
            // GL hands rows back bottom-up, so row pHeight - i - 1 is copied into row i; with
            // pHeight 3, rows 2, 1, 0 become rows 0, 1, 2.
            for (int i = 0; i < pHeight; i++) {
                ((Buffer) pixels).position((pHeight - i - 1) * numBytesPerLine);
                pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
            }
            ((Buffer) pixels).clear();
            pixels.put(lines);
        } else {
            ((Buffer) pixels).clear();
            pixels.get(lines);
        }

        return pixmap;
    }

    public static Group createButton(String texName, String text) {
        final Group buttonGrp = new Group();
        final Image buttonImg = new Image(Assets.getIns().getTexture(texName));
        buttonImg.setPosition(0, 0);
        buttonImg.setName("img");
        buttonGrp.addActor(buttonImg);


        final Label buttonLbl = new Label(text,
                new Label.LabelStyle(MemoryGame.getFont("defaultFont"), Color.WHITE));
        buttonLbl.setName("lbl");
        // Centers the label on the image: an image 300 by 100 with a label 120 by 40 puts the
        // label at (90, 30).
        buttonLbl.setPosition(buttonImg.getPrefWidth() / 2 - buttonLbl.getPrefWidth() / 2,
                buttonImg.getPrefHeight() / 2 - buttonLbl.getPrefHeight() / 2);
        buttonGrp.addActor(buttonLbl);
        // Sizing the group to the image gives it bounds matching the visible button for table
        // layout.
        buttonGrp.setSize(buttonImg.getPrefWidth(),buttonImg.getPrefHeight());
        buttonGrp.setTouchable(Touchable.enabled);
        return buttonGrp;
    }

    /**
     * Возвращает случайное числа из диапазона
     */
    public static int randInt(int min, int max) {
        // Both ends are included: min 0 and max 48 gives nextInt(49), so 0 through 48; max below
        // min makes the bound non-positive and nextInt throws.
        Random rand = new Random();
        // nextInt excludes the top value so we have to add 1 to include the top value
        return rand.nextInt((max - min) + 1) + min;
    }
}
