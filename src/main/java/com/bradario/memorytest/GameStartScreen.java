/*
 * Memorize round for one level: it picks id * 2 distinct random pictures, shows them in rows of
 * seven under a prompt, and its start button hands the same list to a new GameScreen. The
 * constructor builds the whole stage and takes over input, and hide() disposes it.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class GameStartScreen extends ScreenAdapter {

    MemoryGame game;
    Stage stage;
    float w, h;
    IntArray memoryInts;

    /**
     * id is the level number; level 3 shows 6 pictures.
     */
    public GameStartScreen(final MemoryGame game, int id) {
        this.game = game;

        stage = new Stage(new ExtendViewport(800, 800, 800, 1480));
        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();

        Gdx.input.setInputProcessor(stage);

        Image back = new Image(Assets.getIns().getTexture("back.jpg"));
        back.setPosition(w / 2 - back.getPrefWidth() / 2,
                h / 2 - back.getPrefHeight() / 2);
        stage.addActor(back);

        Table table = new Table();
        table.setFillParent(true);

        Label lbl = new Label(Localizaton.get("MEMORY_THIS"),
                new Label.LabelStyle(MemoryGame.getFont("defaultFont"), Color.WHITE));
        table.add(lbl).pad(50);

        table.row();

        Table imagesTable = new Table();
        // Kept in a field so the start listener passes on exactly the pictures shown here.
        memoryInts = this.getImagesForMemory(id * 2);
        for (int i = 0; i < memoryInts.size; i++) {
            Group grp = new Group();

            // Each tile centers the picture on the black square, and the square sets the tile
            // size.
            Image black = new Image(Assets.getIns().getTexture("black.jpg"));
            Image img = new Image(Assets.getIns().getTexture(memoryInts.get(i) + ".gif"));

            grp.addActor(black);
            grp.addActor(img);

            img.setPosition(black.getPrefWidth() / 2 - img.getPrefWidth() / 2,
                    black.getPrefHeight() / 2 - img.getPrefHeight() / 2);

            grp.setSize(black.getPrefWidth(), black.getPrefHeight());


            // Rows start at indices 0, 7, 14 and so on, so 10 pictures fill one row of 7 and a
            // second of 3.
            if (i % 7 == 0) {
                imagesTable.row().pad(10);
            }
            imagesTable.add(grp);
        }
        table.add(imagesTable);

        table.row();

        final Actor startBtn = AUtils.createButton("btn_border.png", Localizaton.get("START"));
        table.add(startBtn).pad(50);
        table.row();
        startBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new GameScreen is built on each click; switching to it hides this screen and
                // so disposes it.
                game.setScreen(new GameScreen(game, memoryInts));
            }
        });

        stage.addActor(table);

        MemoryGame.logEvent("GameStartScreen create");

    }


    /**
     * Draws howMany distinct numbers from 0 to 48 by taking a random remaining index and removing
     * it each time; a request above 49 stops when the pool runs out, so the result has
     * min(howMany, 49) entries, and zero or less gives an empty list.
     */
    private IntArray getImagesForMemory(int howMany) {
        IntArray imagesNames = new IntArray();
        IntArray ranNames = new IntArray();

        for (int i = 0; i < 49; i++) {
            imagesNames.add(i);
        }

        while (imagesNames.size > 0 && ranNames.size < howMany) {
            int ran = AUtils.randInt(0, imagesNames.size - 1);
            int value = imagesNames.get(ran);
            ranNames.add(value);
            imagesNames.removeIndex(ran);
        }

        return ranNames;
    }


    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(dt);
        stage.draw();
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // Every switch builds a new screen, so a hidden one is never shown again.
        dispose();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
