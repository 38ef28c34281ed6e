/*
 * End-of-game screen with a banner, three buttons and a result text, built by GameScreen once the
 * player hits the error limit. The constructor builds the whole stage and takes over input; the
 * listeners either return to the menu or log an event and open a store page, and hide() disposes
 * the stage, so each instance is used once.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class FinalScreen extends ScreenAdapter {
    MemoryGame game;
    Stage stage;
    float w, h;

    /**
     * trueCnt and maxTrueCnt are the guessed count and the number of pictures to remember, shown
     * as "trueCnt/maxTrueCnt".
     */
    public FinalScreen(final MemoryGame game, int trueCnt, int maxTrueCnt) {
        this.game = game;

        // World width is fixed at 800 while the height may stretch between 800 and 1480, as on the
        // other screens.
        stage = new Stage(new ExtendViewport(800, 800, 800, 1480));
        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();

        // Input moves to this stage as soon as the screen is built.
        Gdx.input.setInputProcessor(stage);

        final Image back = new Image(Assets.getIns().getTexture("back.jpg"));
        back.setPosition(w / 2 - back.getPrefWidth() / 2,
                h / 2 - back.getPrefHeight() / 2);
        stage.addActor(back);

        Table table = new Table();
        // The table fills the stage and stacks its rows top to bottom: banner, three buttons, then
        // the description, each padded by 50.
        table.setFillParent(true);

        final Image banner = new Image(Assets.getIns().getTexture("banner.png"));
        table.add(banner).pad(50);
        table.row();

        final Actor repeatBtn = AUtils.createButton("btn_border.png", Localizaton.get("REPEAT"));
        table.add(repeatBtn).pad(50);
        table.row();

        final Actor moreBtn = AUtils.createButton("btn_border.png", Localizaton.get("MORE"));
        table.add(moreBtn).pad(50);
        table.row();

        final Actor rateBtn = AUtils.createButton("btn_border.png", Localizaton.get("RATE"));
        table.add(rateBtn).pad(50);
        table.row();

        // Brain power is the stored level times ten, so level 5 shows 50%, followed on a second
        // line by the guessed count.
        final Label descLbl = new Label(Localizaton.get("BRAIN_POWER")+GameInfo.getLastOpenedLevel()*10+"%\n"
                +Localizaton.get("TRUE_COUNT") + trueCnt + "/" + maxTrueCnt,
                new Label.LabelStyle(MemoryGame.getFont("defaultFont"), Color.WHITE));
        table.add(descLbl).pad(50);
        table.row();

        repeatBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The ad is requested before switching to a fresh MenuScreen; the switch hides
                // this screen and so disposes its stage.
                MemoryGame.showFullscreenAd();
                game.setScreen(new MenuScreen(game));
            }
        });
        moreBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MemoryGame.logEvent("more");
                // Logs the choice first, then opens the page through the platform's browser.
                Gdx.net.openURI("https://play.google.com/store/apps/developer?id=example.dev");
            }
        });
        rateBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MemoryGame.logEvent("rate");
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.memorytest.android");
            }
        });
        banner.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MemoryGame.logEvent("mouse banner");
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.mousevo.android");
            }
        });
        stage.addActor(table);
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
