/*
 * Builds the start menu: a centred background, two flag images that switch the interface language,
 * and a column of level labels from 10 down to 1. Only levels up to the last opened one respond to
 * taps. The constructor creates the stage and makes it the input processor. It then calls the two
 * widget builders, which both place their actors from the world width and height read off the
 * viewport. Choosing a language builds a fresh menu, and choosing an open level moves to
 * GameStartScreen. The stage is disposed when the screen is hidden.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class MenuScreen extends ScreenAdapter {
    MemoryGame game;
    Stage stage;
    float w, h;

    public MenuScreen(final MemoryGame game) {
        this.game = game;
        // The world stays 800 wide while its height stretches from 800 up to 1480 on taller
        // screens; the Stage constructor updates the viewport to the current screen, so w and h
        // read next already hold the extended size.
        stage = new Stage(new ExtendViewport(800, 800, 800, 1480));
        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();
        // Each new menu takes over input, so a rebuilt menu replaces the old one as the receiver
        // of touches.
        Gdx.input.setInputProcessor(stage);
        Image back = new Image(Assets.getIns().getTexture("back.jpg"));
        // Centres by preferred size, so an image larger than the world is cropped equally on each
        // side.
        back.setPosition(w / 2 - back.getPrefWidth() / 2, h / 2 - back.getPrefHeight() / 2);
        stage.addActor(back);
        createLanguageWidget(w, h);
        createLevelSelectorWidget(w, h);
        MemoryGame.logEvent("MenuScreen create");
    }

    private void createLanguageWidget(float w, float h) {
        Image imgRU = new Image(Assets.getIns().getTexture("russia.png"));
        Image imgEN = new Image(Assets.getIns().getTexture("usa.jpg"));
        // The Russian flag sits in the top-left corner, and the English flag sits 20 units to its
        // right on the same row.
        imgRU.setPosition(0, h - imgRU.getPrefHeight());
        imgEN.setPosition(imgRU.getX(Align.right) + 20, imgRU.getY());
        stage.addActor(imgRU);
        stage.addActor(imgEN);
        imgRU.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MemoryGame.logEvent("russian");
                Localizaton.setRussian();
                // A whole new menu is built because label text is fetched from Localizaton only
                // when the labels are created.
                game.setScreen(new MenuScreen(game));
            }
        });
        imgEN.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MemoryGame.logEvent("english");
                Localizaton.setEnglish();
                game.setScreen(new MenuScreen(game));
            }
        });
    }

    private void createLevelSelectorWidget(float w, float h) {
        VerticalGroup vg = new VerticalGroup();
        vg.align(Align.top);
        // The group is anchored at the horizontal centre and 300 units above the middle, and it
        // lays out downward from that top edge.
        vg.setPosition(w / 2, h / 2 + 300);
        Array<Actor> items = new Array<Actor>();
        int lastOpenLevel = GameInfo.getLastOpenedLevel();



        // Counting down puts level 10 at the top and level 1 at the bottom. For example, with
        // lastOpenLevel 3, labels 3, 2 and 1 are open and 3 blinks, while 10 to 4 are grey.
        for (int i = 10; i >= 1; i--) {
            Actor item = createItem(i, i<= lastOpenLevel );
            if(i == lastOpenLevel) {
                // A one-second cycle (0.5 s fade out, 0.5 s fade in) repeats for as long as the
                // menu lives, marking the newest unlocked level.
                item.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.5f),Actions.fadeIn(0.5f))));
            }
            items.add(item);
        }

        for (final Actor actor : items) {
            vg.pad(10);
            vg.addActor(actor);
        }
        stage.addActor(vg);
    }

    private Actor createItem(final int id, boolean isOpened) {
        Label lbl = new Label(
                Localizaton.get("Level") + id,
                new Label.LabelStyle(MemoryGame.getFont("defaultFont"), Color.WHITE)
        );
        lbl.setFontScale(1);
        lbl.setName("lbl");
        lbl.setPosition(0, 0);
        // Locked levels get no listener, so tapping a grey label does nothing.
        if (isOpened) {
            lbl.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AUtils.print("Level " + id);
                    MemoryGame.logEvent("Level " + id + " open");
                    // The tapped level number goes to GameStartScreen.
                    game.setScreen(new GameStartScreen(game, id));
                }
            });
            lbl.setColor(Color.WHITE);

        } else {
            lbl.setColor(Color.DARK_GRAY);
        }

        return lbl;
    }

    @Override
    public void render(float dt) {
        // clear screen.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // The screen is cleared to opaque black every frame before the stage acts and draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Update
        stage.act(dt);

        //Draw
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
        // Releases the stage; the textures were taken from Assets and are not freed here.
        stage.dispose();
    }
}
