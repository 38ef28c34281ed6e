/*
 * Recall round: all 49 pictures appear in shuffled order and the player clicks the ones remembered
 * from GameStartScreen. Correct picks turn green and wrong ones red, each counted only once, and
 * the counter labels update after every new pick. Finding every picture unlocks the next level if
 * this was the newest one and returns to the menu; reaching maxErrors wrong picks moves on to
 * FinalScreen.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class GameScreen extends ScreenAdapter {

    MemoryGame game;
    Stage stage;
    float w, h;
    /**
     * The pictures to find, handed over from GameStartScreen; the two lists below hold the
     * distinct correct and wrong picks made so far.
     */
    IntArray memoryInts;
    IntArray selectedTrueInts;
    IntArray selectedFalseInts;

    /**
     * Number of wrong picks that ends the game; checkGameover compares with ==, which works
     * because repeated clicks never reach the list, so the count rises one at a time.
     */
    int maxErrors = 4;

    Label trueLbl, falseLbl;
    int currentGameId;

    public GameScreen(final MemoryGame game, IntArray memoryInts) {
        this.game = game;
        this.memoryInts = memoryInts;
        // GameStartScreen shows id * 2 pictures, so halving the count gives back the level id,
        // e.g. 6 pictures give level 3.
        this.currentGameId = memoryInts.size / 2;

        selectedTrueInts = new IntArray();
        selectedFalseInts = new IntArray();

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

        trueLbl = new Label(Localizaton.get("TRUE_COUNT") + selectedTrueInts.size + " / " + memoryInts.size,
                new Label.LabelStyle(MemoryGame.getFont("defaultFont"), Color.WHITE));
        trueLbl.setFontScale(1f);
        table.add(trueLbl).pad(10);

        table.row();
        falseLbl = new Label(Localizaton.get("ERROR_COUNT") + selectedFalseInts.size + " / " + maxErrors,
                new Label.LabelStyle(MemoryGame.getFont("defaultFont"), Color.WHITE));
        falseLbl.setFontScale(1f);
        table.add(falseLbl).pad(10);
        table.row();

        Table imagesTable = new Table();
        fillTableImages(imagesTable);
        table.add(imagesTable);

        stage.addActor(table);

        MemoryGame.logEvent("GameScreen create");
    }

    private void fillTableImages(Table table) {
        IntArray imagesNames = new IntArray();
        IntArray ranNames = new IntArray();

        // Start from all 49 picture numbers and draw them out at random, so ranNames ends up a
        // shuffled permutation of 0 to 48.
        for (int i = 0; i < 49; i++) {
            imagesNames.add(i);
        }

        while (imagesNames.size > 0) {
            // Each pass takes a random remaining index and removes it, so no number repeats and
            // the loop runs exactly 49 times.
            int ran = AUtils.randInt(0, imagesNames.size - 1);
            int value = imagesNames.get(ran);
            ranNames.add(value);
            imagesNames.removeIndex(ran);
        }

        for (int i = 0; i < 49; i++) {
            final Group grp = new Group();

            final Image black = new Image(Assets.getIns().getTexture("black.jpg"));
            final Image img = new Image(Assets.getIns().getTexture(ranNames.get(i) + ".gif"));

            grp.addActor(black);
            grp.addActor(img);

            img.setPosition(black.getPrefWidth() / 2 - img.getPrefWidth() / 2,
                    black.getPrefHeight() / 2 - img.getPrefHeight() / 2);

            grp.setSize(black.getPrefWidth(), black.getPrefHeight());

            // Captured per iteration so each listener checks its own picture number.
            int value = ranNames.get(i);
            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (memoryInts.contains(value)) {
                        // A second click on a picture already counted changes nothing, so counts
                        // and colors stay in step.
                        if (!selectedTrueInts.contains(value)) {
                            selectedTrueInts.add(value);
                            img.setColor(Color.GREEN);
                            updateTrueLblText();
                        }
                    } else {
                        if (!selectedFalseInts.contains(value)) {
                            selectedFalseInts.add(value);
                            img.setColor(Color.RED);
                            updateFalseLblText();
                        }
                    }
                }
            });

            // A new row starts at i = 0, 7, ..., 42, giving a 7 by 7 grid.
            if (i % 7 == 0) {
                table.row().pad(10);
            }
            table.add(grp);
        }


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

    private void updateFalseLblText() {
        MemoryGame.logEvent("updateFalse");
        // The check runs before the label text changes and may already have switched the game to
        // FinalScreen.
        checkGameover();
        falseLbl.setText(Localizaton.get("ERROR_COUNT") + selectedFalseInts.size + " / " + maxErrors);
    }

    private void updateTrueLblText() {
        MemoryGame.logEvent("updateTrue");
        checkWin();
        trueLbl.setText(Localizaton.get("TRUE_COUNT") + selectedTrueInts.size + " / " + memoryInts.size);
    }

    private void checkWin() {
        // The sizes match only once every picture to remember has been picked, since each pick is
        // stored once.
        if (memoryInts.size == selectedTrueInts.size) {
            // Only finishing the newest unlocked level raises it, so replaying an older level
            // leaves progress unchanged.
            if (currentGameId == GameInfo.getLastOpenedLevel()) {
                GameInfo.incLastOpenedLevel();
            }
            game.setScreen(new MenuScreen(game));
        }
    }

    private void checkGameover() {
        if (selectedFalseInts.size == maxErrors) {
            game.setScreen(new FinalScreen(game, selectedTrueInts.size, memoryInts.size));
        }
    }
}
