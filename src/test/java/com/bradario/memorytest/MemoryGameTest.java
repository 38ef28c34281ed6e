/*
 * Drives the real game headless. A shared application with a mocked GL starts once for the class.
 * Before each test, saved progress is cleared, Russian is chosen, and a fresh MemoryGame is
 * created with mocked input, network and activity handler. Tests act only through the stage of the
 * newest screen, which they get by capturing the last input processor the game set, and they find
 * actors by class and predicate across the whole actor tree. A click is a touch-down and a
 * touch-up fired at an actor's centre, so listeners run as if a player tapped. Results are checked
 * on screen types, actor colours and texts, saved preferences, and calls on the mocks.
 */
package com.bradario.memorytest;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/**
 * Plays the game headless, through the real MemoryGame and screens, clicking as a player would.
 */
public class MemoryGameTest {
    /**
     * Preferences are written under this directory, so a progress test can read the saved file
     * back with a separate HeadlessPreferences.
     */
    private static final String PREFS_DIR = ".prefs/memorytest-test/";
    /**
     * One application serves the whole class: it supplies Gdx.files and preferences to every test
     * and is exited once after all of them.
     */
    private static HeadlessApplication app;

    private MemoryGame game;
    /**
     * Recreated by newGame before each test; the mock records the events and ad requests the game
     * sends.
     */
    private IActivityRequestHandler handler;

    @BeforeClass
    public static void startApp() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = PREFS_DIR;
        // The listener is empty: the test builds MemoryGame itself and calls create by hand, so
        // the headless loop never runs game code.
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Shader compiling and program linking must report success. Shader and program creation
        // return handle 1, and the status queries write 1 into the buffer at index 0. Every other
        // call on the mock does nothing and returns a default.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> ((IntBuffer) inv.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // Both fields point at the same mock, so code that reads either one gets the same stubbed
        // calls.
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    @AfterClass
    public static void stopApp() {
        app.exit();
    }

    @Before
    public void newGame() {
        // Clears saved progress so that levels unlocked by an earlier test do not carry over.
        GameInfo.clearAll();
        // Tests compare Russian label texts, so the language is reset even if an earlier test
        // switched to English.
        Localizaton.setRussian();
        // A new Input mock per test means stage() only captures input processors set by this
        // test's screens.
        Gdx.input = mock(Input.class);
        Gdx.net = mock(Net.class);
        handler = mock(IActivityRequestHandler.class);
        game = new MemoryGame();
        game.setActivityRequestHandler(handler);
        // create loads every asset and the font and then shows the menu, which logs its creation
        // through the handler mock.
        game.create();
    }

    @Test
    public void startLoadsEveryAssetAndTheFontThenOpensTheMenu() {
        // Nothing is left queued, because create waits for loading to finish.
        assertEquals(0, Assets.getIns().manager.getQueuedAssets());
        assertTrue(Assets.getIns().manager.isLoaded("48.gif"));
        assertTrue(Assets.getIns().manager.isLoaded("btn_border.png"));
        // A Cyrillic letter shows that the extra characters were included in the generated font.
        assertTrue(MemoryGame.getFont("defaultFont").getData().hasGlyph('Ж'));
        assertTrue(game.getScreen() instanceof MenuScreen);
        verify(handler).logEvent("MenuScreen create");
    }

    @Test
    public void menuListsLevelsTenToOneAndOnlyUnlockedOnesOpen() {
        // With level 3 as the last opened one, level 2 is white, level 4 is dark grey, and only
        // level 3 carries an action.
        GameInfo.setLastOpenedLevel(3);
        game.setScreen(new MenuScreen(game));
        Label top = level(10), three = level(3), four = level(4), one = level(1);
        // Level 10 sits above level 1, so the list runs from ten at the top down to one.
        assertTrue(top.getY() > one.getY());
        assertEquals(Color.WHITE, level(2).getColor());
        assertEquals(Color.DARK_GRAY, four.getColor());
        assertEquals(1, three.getActions().size);
        assertEquals(0, level(2).getActions().size);

        // A locked level ignores the click: the same stage still takes input and the menu stays.
        Stage menu = stage();
        click(four);
        assertSame(menu, stage());
        assertTrue(game.getScreen() instanceof MenuScreen);
    }

    @Test
    public void flagsSwitchTheLanguage() {
        assertEquals("Уровень 1", level(1).getText().toString());
        Stage russian = stage();
        // Clicking the flag replaces the screen with a new one in English and logs the switch.
        click(image("usa.jpg"));
        assertEquals("Level 1", level(1).getText().toString());
        // The replaced screen's stage is disposed, which also empties it.
        assertEquals(0, russian.getActors().size);
        verify(handler).logEvent("english");
        click(image("russia.png"));
        assertEquals("Уровень 1", level(1).getText().toString());
    }

    @Test
    public void levelShowsTwiceItsNumberOfDistinctPicturesAndStart() {
        GameInfo.setLastOpenedLevel(3);
        game.setScreen(new MenuScreen(game));
        // Opening level 3 shows six pictures, twice the level number, each with a different value.
        click(level(3));
        GameStartScreen start = (GameStartScreen) game.getScreen();
        assertEquals(6, pictures().size);
        // memoryInts holds the values to remember; counting the distinct ones rules out repeats.
        assertEquals(6, distinct(start.memoryInts).size());
        Stage memorize = stage();
        // Uses the Russian button text; startLevelOne finds the same button through Localizaton.
        click(button("НАЧАТЬ"));
        assertTrue(game.getScreen() instanceof GameScreen);
        assertEquals(0, memorize.getActors().size);
    }

    @Test
    public void recallRoundMarksPicturesOnce() {
        GameScreen round = startLevelOne();
        // A round shows all 49 pictures, values 0 to 48, and the remembered ones must be picked
        // from them.
        assertEquals(49, pictures().size);
        int remembered = round.memoryInts.get(0);
        int other = notRemembered(round, 0);

        Image right = picture(remembered), wrong = picture(other);
        // Each picture is clicked twice; the counts below show that only the first click on each
        // picture is scored.
        click(right);
        click(wrong);
        click(right);
        click(wrong);
        assertEquals(Color.GREEN, right.getColor());
        assertEquals(Color.RED, wrong.getColor());
        // The totals come from level one remembering two pictures and the round ending on the
        // fourth error, as the test below shows; one guess and one error leave the round running.
        assertEquals("Угаданные: 1 / 2", round.trueLbl.getText().toString());
        assertEquals("Ошибки: 1 / 4", round.falseLbl.getText().toString());
        assertSame(round, game.getScreen());
    }

    @Test
    public void winningTheHighestLevelUnlocksTheNextAndReplayDoesNot() {
        // Winning level one while it is the highest open level raises the last opened level to 2;
        // winning it again leaves the value at 2.
        winLevelOne();
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(2, GameInfo.getLastOpenedLevel());

        winLevelOne();
        assertEquals(2, GameInfo.getLastOpenedLevel());
    }

    @Test
    public void progressIsSavedToPreferences() {
        winLevelOne();
        // A new preferences object reads the file from the same directory, so the game must have
        // written the value to disk.
        assertEquals(2, new HeadlessPreferences(GameInfo.PrefName, PREFS_DIR)
                .getInteger(GameInfo.LAST_OPENED_LEVEL));
    }

    @Test
    public void fourthErrorOpensTheFinalScreen() {
        // Switches to English first so the final label below can be matched by its English text.
        click(image("usa.jpg"));
        GameScreen round = startLevelOne();
        // Three wrong pictures leave the round on screen.
        for (int i = 0; i < 3; i++) {
            click(picture(notRemembered(round, i)));
        }
        assertSame(round, game.getScreen());
        // The fourth error swaps in the final screen and disposes the round's stage; with nothing
        // guessed, the label reads 10% and 0/2.
        click(picture(notRemembered(round, 3)));
        assertTrue(game.getScreen() instanceof FinalScreen);
        assertEquals(0, round.stage.getActors().size);
        assertNotNull(find(Label.class, l -> l.getText().toString().equals("Brain power: 10%\nGuessed: 0/2")));
    }

    @Test
    public void finalScreenButtonsShowTheAdAndOpenTheStore() {
        // Built directly with 0 guessed out of 2, so the buttons can be tested without playing a
        // round.
        game.setScreen(new FinalScreen(game, 0, 2));
        click(button("ЕЩЕ"));
        verify(handler).logEvent("more");
        verify(Gdx.net).openURI("https://play.google.com/store/apps/developer?id=example.dev");
        click(button("ОЦЕНИТЬ"));
        verify(handler).logEvent("rate");
        verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.memorytest.android");
        click(image("banner.png"));
        verify(handler).logEvent("mouse banner");
        verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=com.example.mousevo.android");
        // None of the link buttons asks for the full-screen ad; only the repeat button does,
        // before it returns to the menu.
        verify(handler, never()).showFullscreenAd();

        Stage last = stage();
        click(button("ПОВТОРИТЬ"));
        verify(handler).showFullscreenAd();
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertEquals(0, last.getActors().size);
    }

    @Test
    public void screenshotReadsTheFramebufferAndFlipsRows() {
        // GL hands the rows back bottom first; row r is filled with the value r + 1.
        doAnswer(inv -> {
            // Argument 6 of glReadPixels is the destination buffer.
            ByteBuffer pixels = inv.getArgument(6);
            // A 2 by 3 image at 4 bytes per pixel is 24 bytes. i / 8 gives the row, so bytes 0 to
            // 7 become 1, bytes 8 to 15 become 2, and bytes 16 to 23 become 3.
            for (int i = 0; i < 2 * 3 * 4; i++) {
                pixels.put(i, (byte) (i / (2 * 4) + 1));
            }
            return null;
        }).when(Gdx.gl).glReadPixels(anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), anyInt(), any());

        // When flipped, the last row read (value 3) becomes y = 0, so every byte of that pixel is
        // 3, and y = 2 holds the first row read.
        Pixmap flipped = AUtils.getScreenshot(0, 0, 2, 3, true);
        assertEquals(0x03030303, flipped.getPixel(1, 0));
        assertEquals(0x01010101, flipped.getPixel(1, 2));
        // Without flipping, y = 0 keeps the first row read.
        Pixmap plain = AUtils.getScreenshot(0, 0, 2, 3, false);
        assertEquals(0x01010101, plain.getPixel(1, 0));
        // Pack alignment 1 makes GL write rows with no padding, which matches the 24-byte layout
        // filled above.
        verify(Gdx.gl, atLeastOnce()).glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
    }

    private GameScreen startLevelOne() {
        // Callers must be on the menu. The start button is found in the current language.
        click(level(1));
        click(button(Localizaton.get("START")));
        return (GameScreen) game.getScreen();
    }

    private void winLevelOne() {
        GameScreen round = startLevelOne();
        // Clicking every remembered value once wins the round. The loop reads memoryInts from the
        // kept round object, because the last click moves the game back to the menu.
        for (int i = 0; i < round.memoryInts.size; i++) {
            click(picture(round.memoryInts.get(i)));
        }
    }

    /**
     * Returns the nth value from 0 to 48 that is not remembered. nth-- is tested before it is
     * decremented, so with nth = 1 the first free value is skipped and the second is returned. If
     * fewer than nth + 1 values are free, the method fails the test.
     */
    private static int notRemembered(GameScreen round, int nth) {
        for (int value = 0; value < 49; value++) {
            if (!round.memoryInts.contains(value) && nth-- == 0) {
                return value;
            }
        }
        throw new AssertionError();
    }

    private static Set<Integer> distinct(IntArray values) {
        Set<Integer> set = new HashSet<>();
        for (int i = 0; i < values.size; i++) {
            set.add(values.get(i));
        }
        return set;
    }

    /** The stage of the screen built last: it takes the input. */
    private Stage stage() {
        // Every setInputProcessor call is captured, and getValue returns the last one, which is
        // the stage of the newest screen.
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
        Stage stage = (Stage) processor.getValue();
        // One act and one draw run a frame, so actions and layout are applied before positions are
        // read; every lookup goes through here, so each lookup also runs a frame.
        stage.act();
        stage.draw();
        return stage;
    }

    private Label level(int id) {
        // Matches the localized prefix plus the number, so the lookup follows the current
        // language.
        return find(Label.class, l -> l.getText().toString().equals(Localizaton.get("Level") + id));
    }

    private Image image(String texture) {
        Texture tex = Assets.getIns().getTexture(texture);
        // Matches by identity with the texture loaded under that name, so it fails if two images
        // show the same texture.
        return find(Image.class, i -> texture(i) == tex);
    }

    private static Texture texture(Image image) {
        // Every Image searched must use a TextureRegionDrawable; any other drawable makes this
        // cast fail.
        return ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
    }

    private Image picture(int value) {
        return image(value + ".gif");
    }

    private Array<Image> pictures() {
        // Relies on a file-backed texture's toString returning its file name, so every .gif image
        // counts as a picture.
        return findAll(Image.class, i -> texture(i).toString().endsWith(".gif"));
    }

    private Group button(String text) {
        return find(Group.class, g -> {
            // findActor also searches nested groups, so the parent check keeps only the group that
            // directly holds the label named lbl; without it, every enclosing group would match as
            // well.
            Actor lbl = g.findActor("lbl");
            return lbl instanceof Label && lbl.getParent() == g && ((Label) lbl).getText().toString().equals(text);
        });
    }

    private <T extends Actor> T find(Class<T> type, Predicate<T> test) {
        Array<T> found = findAll(type, test);
        // Exactly one match is required; zero matches or duplicates fail the test here.
        assertEquals(1, found.size);
        return found.first();
    }

    private <T extends Actor> Array<T> findAll(Class<T> type, Predicate<T> test) {
        Array<T> found = new Array<>();
        collect(stage().getRoot(), type, test, found);
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> void collect(Actor actor, Class<T> type, Predicate<T> test, Array<T> found) {
        // isInstance checks the cast first. The actor is tested before its children, depth first.
        if (type.isInstance(actor) && test.test((T) actor)) {
            found.add((T) actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, test, found);
            }
        }
    }

    private static void click(Actor actor) {
        // The centre in stage coordinates: for example, an unscaled 100 by 40 actor at stage
        // position (10, 20) gives (60, 40).
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Sends a down and then an up at the same point, with pointer 0 and button 0, which a
        // click listener needs before it reports a click.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(centre.x);
            event.setStageY(centre.y);
            event.setPointer(0);
            event.setButton(0);
            // Fired at the actor itself with no hit test, so it arrives even if another actor
            // covers the point.
            actor.fire(event);
        }
    }
}
