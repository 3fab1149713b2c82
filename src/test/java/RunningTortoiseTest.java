/*
 * Drives the RunningTortoise sketch on its own animation thread, posting synthetic mouse and key
 * events into Processing's queue and then waiting for frames so the sketch has handled them. Each
 * test starts a fresh sketch, and the helpers post events and then read the sketch's fields for
 * the screen number, winner, player positions and icon colours. The expected numbers in the tests
 * show each release of D or the right arrow moving its player 5 pixels from x 40, with a player
 * reaching x 800 winning.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

/** Plays the real sketch, started as its main starts it, through Processing's own event queue. */
public class RunningTortoiseTest {
    /**
     * Opaque ARGB tortoise colours, in the left-to-right order of the colour buttons, so button
     * index i gives colours[i].
     */
    static final int GREEN = 0xff68C181, YELLOW = 0xffC1B065, BLUE = 0xff547BC2, PINK = 0xffC267AC;

    /** The sketch itself; only the JVM's exit is caught, so that EXIT is seen without ending the test run. */
    static class Sketch extends RunningTortoise {
        volatile boolean exited;

        @Override
        public void exitActual() {
            exited = true;
        }
    }

    /**
     * JUnit's default lifecycle makes a new test instance for each method, so every test gets an
     * unstarted sketch.
     */
    Sketch sketch = new Sketch();

    @BeforeEach
    void start() throws InterruptedException {
        // Starts the sketch's own thread, which is why the test needs polling rather than a direct
        // call.
        PApplet.runSketch(new String[] { "RunningTortoise" }, sketch);
        waitFrames(3);
    }

    @AfterEach
    void stop() {
        // Because exitActual is overridden, ending the sketch here only sets the flag and leaves
        // the JVM running for the next test.
        sketch.exit();
    }

    /** Waits until the sketch has drawn, and so handled the events posted before, or has exited. */
    void waitFrames(int frames) throws InterruptedException {
        // The target counts from the current frame, and that frame may already be past its event
        // handling, so callers ask for two frames to get one full frame after posting.
        int target = sketch.frameCount + frames;
        // Caps the wait at 1000 sleeps of 10 ms, about ten seconds.
        for (int i = 0; i < 1000 && sketch.frameCount < target && !sketch.exited; i++) {
            Thread.sleep(10);
        }
        assertTrue(sketch.frameCount >= target || sketch.exited, "the sketch stopped drawing");
    }

    void click(int x, int y) throws InterruptedException {
        // Posts both press and release at the same point, so a handler bound to either event sees
        // a whole left click.
        sketch.postEvent(new MouseEvent(null, 0, MouseEvent.PRESS, 0, x, y, PConstants.LEFT, 1));
        sketch.postEvent(new MouseEvent(null, 0, MouseEvent.RELEASE, 0, x, y, PConstants.LEFT, 1));
        waitFrames(2);
    }

    void type(char key, int keyCode, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Each repetition is a complete press-and-release pair, matching one step of a
            // tortoise per key release.
            sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, key, keyCode, false));
            sketch.postEvent(new KeyEvent(null, 0, KeyEvent.RELEASE, 0, key, keyCode, false));
        }
        waitFrames(2);
    }

    void pressD(int times) throws InterruptedException {
        type('d', 'D', times);
    }

    void pressRight(int times) throws InterruptedException {
        // Arrow keys arrive as the CODED key with the arrow in keyCode.
        type((char) PConstants.CODED, PConstants.RIGHT, times);
    }

    void clickGo() throws InterruptedException {
        click(575, 537);
    }

    void assertPlaces(int x1, int y1, int x2, int y2) {
        // Compares one joined string so that a failure shows all four coordinates together.
        assertEquals(x1 + "," + y1 + " " + x2 + "," + y2,
                sketch.p1.x + "," + sketch.p1.y + " " + sketch.p2.x + "," + sketch.p2.y);
    }

    void assertColours(int colour1, int colour2) {
        // The top-left pixel of each icon stands for the tortoise's colour, and hex strings make a
        // mismatch readable.
        assertEquals(Integer.toHexString(colour1) + " " + Integer.toHexString(colour2),
                Integer.toHexString(sketch.p1.icon.get(0, 0)) + " " + Integer.toHexString(sketch.p2.icon.get(0, 0)));
    }

    @Test
    void startsOnTheStartScreen() {
        assertEquals("1200x600", sketch.width + "x" + sketch.height);
        assertEquals(0, sketch.screen);
        assertPlaces(120, 200, 750, 200);
        assertColours(GREEN, YELLOW);
    }

    @Test
    void colourButtonsSwitchTheirPlayersTortoise() throws InterruptedException {
        int[] colours = { GREEN, YELLOW, BLUE, PINK };
        // Going from the last button down means player two still shows the previous colour, or
        // yellow at first, when player one's click is checked.
        for (int i = 3; i >= 0; i--) {
            click(195 + 50 * i, 415);
            assertColours(colours[i], i > 2 ? YELLOW : colours[i + 1]);
            click(815 + 50 * i, 415);
            assertColours(colours[i], colours[i]);
        }
    }

    @Test
    void goOpensTheRaceAtTheStartLine() throws InterruptedException {
        clickGo();
        assertEquals(1, sketch.screen);
        assertPlaces(40, 250, 40, 400);
    }

    @Test
    void eachReleaseMovesItsPlayerAndTheFirstAt800Wins() throws InterruptedException {
        clickGo();
        pressD(1);
        pressRight(2);
        // One D gives 40 + 5 = 45, and two right arrows give 40 + 10 = 50.
        assertPlaces(45, 250, 50, 400);
        // After 150 more D presses, 45 + 750 = 795 is one step short of 800.
        pressD(150);
        assertEquals(1, sketch.screen);
        pressD(1);
        assertEquals(2, sketch.screen);
        assertEquals(1, sketch.win);
        assertPlaces(800, 250, 50, 400);
    }

    void winAsPlayerOne() throws InterruptedException {
        clickGo();
        // 152 presses take player one from 40 to 800.
        pressD(152);
        assertEquals(2, sketch.screen);
    }

    @Test
    void againGoesBackToTheStartScreenAndExitEnds() throws InterruptedException {
        winAsPlayerOne();
        click(450, 400);
        assertEquals(0, sketch.screen);
        assertPlaces(120, 200, 750, 200);
        winAsPlayerOne();
        assertFalse(sketch.exited);
        click(750, 400);
        assertTrue(sketch.exited);
    }

    @Test
    void clicksThatHitNoButtonChangeNothing() throws InterruptedException {
        click(600, 300);
        // x 220 falls between the buttons at 195 and 245.
        click(220, 415);
        assertEquals(0, sketch.screen);
        assertColours(GREEN, YELLOW);
        clickGo();
        pressD(1);
        clickGo();
        click(195, 415);
        assertEquals(1, sketch.screen);
        assertPlaces(45, 250, 40, 400);
        // From 45, 151 presses reach 800, ending the race before the clicks that follow.
        pressD(151);
        click(600, 420);
        clickGo();
        assertEquals(2, sketch.screen);
        assertFalse(sketch.exited);
    }

    @Test
    void onlyReleasesOfDAndRightMoveAndOnlyInTheRace() throws InterruptedException {
        pressD(1);
        pressRight(1);
        assertPlaces(120, 200, 750, 200);
        clickGo();
        type('a', 'A', 1);
        type((char) PConstants.CODED, PConstants.LEFT, 1);
        // A press with no release must not move anyone.
        sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, 'd', 'D', false));
        waitFrames(2);
        assertPlaces(40, 250, 40, 400);
    }

    @Test
    void playerTwoReachingTheLineFirstWins() throws InterruptedException {
        winAsPlayerOne();
        click(450, 400);
        clickGo();
        pressD(151);
        // Player one stops at 795, so player two's 152nd release reaches 800 first.
        pressRight(152);
        assertEquals(2, sketch.screen);
        assertEquals(2, sketch.win);
        assertPlaces(795, 250, 800, 400);
    }
}
