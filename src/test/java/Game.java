import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet the way the host does (MicroEmulator's Headless, in the test JVM), takes
 * GameCanvas from the display and stops its loop, so that each test drives the frames itself
 * through keyPressed/keyReleased, updateGame, processInput and paint.
 */
final class Game {

    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static GameCanvas canvas;
    static Image screen;

    private Game() {
    }

    /** The running game's canvas; starts the MIDlet again when it has left (after Exit). */
    static GameCanvas start() throws Exception {
        if (canvas == null || MIDletBridge.getCurrentMIDlet() != canvas.midlet) {
            GameCanvas old = canvas;
            Headless.main(new String[] {"--appclassloader", "system", "Persiaprince"});
            for (int i = 0; i < 200 && (Persiaprince.display.getCurrent() == old
                    || !(Persiaprince.display.getCurrent() instanceof GameCanvas)); i++) {
                Thread.sleep(25);
            }
            canvas = (GameCanvas) Persiaprince.display.getCurrent();
            GameCanvas.running = false;
            canvas.gameThread.join();
            canvas.serviceRepaints();
            screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        return canvas;
    }

    /** The main menu with no key held and the cursor on New game. */
    static GameCanvas menu() throws Exception {
        GameCanvas c = start();
        GameCanvas.keyFlags = 0;
        GameCanvas.leftSoftPressed = GameCanvas.pendingBack = GameCanvas.fireHeld = false;
        GameCanvas.key0Pressed = GameCanvas.upHeld = GameCanvas.downHeld = false;
        GameCanvas.paused = GameCanvas.battleStart = GameCanvas.playing = false;
        GameCanvas.cheatStep = 0;
        c.setState(3);
        GameCanvas.menuIndex = 0;
        return c;
    }

    /** A new game from the main menu, loaded through state 7 and in play (state 8). */
    static GameCanvas play() throws Exception {
        GameCanvas c = menu();
        press(LEFT_SOFT);
        while (GameCanvas.screenState == 7) {
            c.updateGame();
        }
        return c;
    }

    /** One press and release, with the frame's input step between them. */
    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.processInput();
        canvas.keyReleased(keyCode);
    }

    /** The key code the phone sends for a game action (arrows, select). */
    static int action(int gameAction) {
        return canvas.getKeyCode(gameAction);
    }

    /** n frames of the loop's game work: updateGame, then processInput. */
    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            canvas.updateGame();
            canvas.processInput();
        }
    }

    /** Paints one frame off screen and returns its pixels, row by row, as 0xRRGGBB. */
    static int[] paint() {
        canvas.paint(screen.getGraphics());
        int w = screen.getWidth();
        int[] rgb = new int[w * screen.getHeight()];
        screen.getRGB(rgb, 0, w, 0, 0, w, screen.getHeight());
        for (int i = 0; i < rgb.length; i++) {
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    static int at(int[] rgb, int x, int y) {
        return rgb[y * screen.getWidth() + x];
    }

    /** Whether rows y0 to y1 hold the colour, or text drawn in it (smoothed at its edges). */
    static boolean inRows(int[] rgb, int y0, int y1, int colour) {
        for (int i = y0 * screen.getWidth(); i < (y1 + 1) * screen.getWidth(); i++) {
            int distance = 0;
            for (int shift = 0; shift < 24; shift += 8) {
                distance += Math.abs((rgb[i] >> shift & 255) - (colour >> shift & 255));
            }
            if (distance < 200) {
                return true;
            }
        }
        return false;
    }

    static int count(boolean[] flags) {
        int n = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                n++;
            }
        }
        return n;
    }
}
