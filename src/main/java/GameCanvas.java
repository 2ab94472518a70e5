/*
 * Provides a full-screen game canvas that owns the frame loop, background music and a large set of
 * static game state. The constructor measures the screen, sizes an off-screen buffer, prepares a
 * looping MIDI player and starts a worker thread that runs this object's run method. Each pass of
 * that loop waits out the countdown delay, calls updateGame unless paused or battleStart is set,
 * always calls processInput, starts or stops music to match screenState and the sound setting, and
 * requests a repaint. Most state is static, so it is shared by every instance and outlives any
 * single canvas.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameCanvas extends FullCanvas
        implements Runnable, CommandListener {

    public Persiaprince midlet;
    public Thread gameThread;
    public Random random;
    public Font font;
    public static int screenWidth;
    public static int screenHeight;
    public final int fontHeight;
    public final int centerX;
    public static boolean musicPlaying;

    /**
     * Forty entries, each within -10..10; for i from 0 to 31, cosTable2[i] equals cosTable[i + 8].
     */
    public static final int cosTable[] = {10,10,9,8,7,6,3,2,0,-2,-3,-6,-7,-8,-9,-10,-10,-10,-9,-8,-7,-6,-3,-2,0,2,3,6,7,8,9,10,10,10,9,8,7,6,3,2};

    public static final int cosTable2[] = 
    {0,-2,-3,-6,-7,-8,-9,-10,-10,-10,-9,-8,-7,-6,-3,-2,0,2,3,6,7,8,9,10,10,10,9,8,7,6,3,2,0,-2,-3,-6,-7,-8,-9,-10};

    /**
     * The static fields below belong to the class rather than to an instance. Building a new
     * canvas resets only imagesLoaded, soundEnabled, the screen sizes and barUnit, so every other
     * value carries over from the previous one.
     */
    public static int stage = 0;
    public static int effectX = 0; 
    public static int effectY = 0;
    public static int screenState = 0;
    // minimum delay in milliseconds between two frames of the game loop
    public static int countdown = 0;
    public static int counter = 0;
    public static int keyFlags = 0;
    public static int gameAction = 0;
    public static int scrollY;
    public static boolean imagesLoaded = false;
    public static boolean leftSoftPressed = false;
    public static boolean pendingBack = false;
    public static boolean key0Pressed = false;
    public static boolean fireHeld = false;
    public static boolean gameOver = false;
    public static boolean downHeld = false;
    public static boolean paused = false;
    public static boolean battleStart = false;
    public boolean dirty = false;
    
    public static boolean running;
    public static int frameCounter = 0;
    public static int endCounter = 0;
    public static int menuIndex = 0;
    public static int energy = 0;
    public static int frameCounter2 = 0;
    public static int selectedIndex = 0;
    public static String menuItems[] = null;
    public static String attrNames[] = null;

    public static String message = "";
    public static String rightSoftKey = "";
    public static String message2 = ""; 
    public static Image buffer = null;
    private Player music = null;

    public static Image backgroundImage, heroSprites[], firstImage, boxImage;
    public static Image shadowImage, heroJumpSprites[], backgroundImages[];
    public static Image bottleImages[], heroHitSprites[], bulletImages[], bossImages[];
    public static Image effectImages[], enemyShotImages[], backgroundLayers[], levelImages[];
    public static Image doorImages[], flyingImages[], countdownImages[];
    
    /**
     * Per-enemy arrays use 20 slots and must all be indexed with the same slot number, so no more
     * than 20 enemies can be stored at once.
     */
    public static int enemyKind[] = new int[20];
    public static int enemyXs[] = new int[20];
    public static int enemyYs[] = new int[20];
    public static int energy2 = 10;
    public static int hp = 10;
    public static int fallSpeed = 2;
    public static int maxHp = 10;
    public static int damageTaken = 0;
    public static int maxEnergy = 10;
    public static boolean playing = false;
    public static int direction = 2;
    public static int expToNext = 50;
    public static int barUnit = 0;
    public static int barValue = 0;
    public static int animFrame = 3;
    public static int effectStage = 0;
    public static int playerX;
    public static int playerY;
    public static int targetX;
    public static int targetY;
    public static int jumpHeight;
    public static int ammoA = 0; 

    public static int slotLevels[] = new int[7];
    public static int selectedSlot = 0;
    public static boolean bossActive = false;
    public static int enemyTimer = 0;
    public static int enemyX[] = new int[15]; 
    public static boolean enemyAlive[] = new boolean[15];
    public static int enemyCount = 0;
    public static int maxLives = 5;
    public static int spawnX;
    public static int spawnY;
    public static int bossX = 0;
    public static boolean enemyActive[] = new boolean[20];
    public static int enemyType[] = new int[20];
    public static int enemyDir[] = new int[20];
    public static int enemyFrame[] = new int[20];
    public static int enemyType2[] = new int[20];
    public static int enemyState[] = new int[20];
    public static int shotOriginX;
    public static int shotOriginY;

    public static int bulletXs[] = new int[3];
    public static int bulletYs[] = new int[3];
    public static int chargeTimer = 0;
    public static int bulletCount = 0;
    public static int blinkCounter;
    public static int fadeLevel;
    public static int deadCount;
    /**
     * The bullet arrays are parallel with 50 slots each, indexed together with bulletActive2.
     */
    public static boolean bulletActive2[] = new boolean[50];
    public static int bulletFrame[] = new int[50];
    public static int bulletHit[] = new int[50];
    public static int bulletSpeedX[] = new int[50];
    public static int bulletSpeedY[] = new int[50];
    public static int bulletDXs[] = new int[50];
    public static int bulletDYs[] = new int[50];
    public static int bulletLife[] = new int[50];
    public static int buttonStates[] = new int[3];
    public static int attackTimer;
    public static int enemyBaseX[] = new int[20];
    public static int enemyBaseY[] = new int[20];
    public static boolean enemyHurt[] = new boolean[20];
    public static int enemyHealth[] = new int[20];
    public static int enemyX2[] = new int[20];
    public static int enemyY[] = new int[20];
    public static int enemyPhase[] = new int[20];
    public static int chainX[] = new int[20];
    public static int chainY[] = new int[20];
    public static int chainLength[] = new int[20];
    public static int enemyCooldown[] = new int[20];
    public static int enemyScore[] = new int[20];
    public static int bossIntroTimer = 0;
    /**
     * Boss data is kept in parallel arrays of 5 slots.
     */
    public static int bossKind[] = new int[5];
    public static boolean bossAlive[] = new boolean[5];
    public static boolean bossHitThisFrame[] = new boolean[5];
    public static int bossMaxHealth = 0;
    public static int bossHealth[] = new int[5];
    public static int bossXs[] = new int[5];
    public static int bossYs[] = new int[5];
    public static int bossWidths[] = new int[5];
    public static int bossHeights[] = new int[5];
    public static int bossMoveState[] = new int[5];
    public static int bossTimers[] = new int[5];
    public static int bossAttackMode[] = new int[5];
    public static int enemyShotCount[] = new int[5];
    public static int bossDeadTimers[] = new int[5];
    public static int bossScores[] = new int[5];
    public static boolean bonusActive;
    public static int menuX; 
    public static int bonusTimer2;
    /**
     * Coins and items use 100 parallel slots, with coinActive marking which slots are in use.
     */
    public static boolean coinActive[] = new boolean[100];
    public static int itemType2[] = new int[100];
    public static int coinX[] = new int[100];
    public static int coinY[] = new int[100];
    public static int coinValue[] = new int[100];
    public static int coinSpeedY[] = new int[100];
    public static int coinTimer[] = new int[100];
    /**
     * Index 0 controls background music in run; the constructor sets all three entries to true.
     */
    public static boolean soundEnabled[] = new boolean[3];
    public static int difficulty = 1; 
    public static int stageNumber = 1; 
    public static int inputDown = 0;
    public static int clearPercent = 0;
    public static int inputLeft = 0;
    public static int inputRight = 0;    
    public static boolean bossDefeated = false;
    public static boolean gameEnded = false;
    public static int bossStage = 0;
    public static int bestScore = 0;
    public static int highScore = 0;
    public static int flashTimer = 0;
    public static int clearTimer = 0;
    public static int messageTimer = 0;
    public static int helpPage = 0;
    public static int saveSlots[] = new int[2];
    public static boolean menuFlags[] = new boolean[3];
    public static int extraLives;

	static {
		int[] offsets = {269, 250, 248, 315, 313, 296, 298, 313, 315, 330, 330, 283, 285, 325, 340};
		int[] scoreThresholds = {50000, 100000, 200000, 300000, 500000, 1000000};
		heroSprites = new Image[4];
        heroJumpSprites = new Image[4];
        backgroundImages = new Image[5];
        bottleImages = new Image[2];
        heroHitSprites = new Image[7];
        bulletImages = new Image[10];
        bossImages = new Image[23];
        effectImages = new Image[15];
        enemyShotImages = new Image[11];
        backgroundLayers = new Image[4];
        levelImages = new Image[4];
        doorImages = new Image[4];
        flyingImages = new Image[3];
        countdownImages = new Image[7];
	}

    public Sprite bottleSprite;

    public GameCanvas(Display display, Persiaprince midlet) {

        // The canvas keeps a small system font for text, but fontHeight below is measured from the
        // default font instead.
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = Font.getDefaultFont().getHeight();
        gameThread = null;
        random = new Random();

        try{
        // Loads the MIDI resource from the jar and sets a loop count of -1, which in MMAPI means
        // repeat indefinitely. If loading fails, the exception is only printed and construction
        // carries on.
        music = Manager.createPlayer(this.getClass().getResourceAsStream("/back.mid"), "audio/midi");
        music.setLoopCount(-1);
        } catch(IOException ioe){ioe.printStackTrace(); } catch (Exception e){
        System.out.println("Image Error");
}
        int index = 0;
        imagesLoaded = false;
        this.midlet = midlet;
        // The screen size is stored in static fields, so other code can read it without holding a
        // reference to this canvas.
        screenHeight = ((Canvas) this).getHeight();
        screenWidth = ((Canvas) this).getWidth();
        centerX = screenWidth / 2;
        // Integer division: a 176-pixel-wide screen with expToNext at 50 gives barUnit 3, and any
        // remainder is dropped.
        barUnit = screenWidth / expToNext;
        // Creates an off-screen image exactly the size of the screen.
        buffer = Image.createImage(screenWidth, screenHeight);
        buffer.getGraphics();
        for (int i = 0; i < soundEnabled.length; i++) {
            soundEnabled[i] = true;
        }
        // Must be set before the thread starts, because run checks running at the end of each pass
        // and stops once it is false.
        running = true;
        gameThread = new Thread(this);
        // The loop thread starts here, so it can already be running while updateMessage below is
        // still executing.
        gameThread.start();
        updateMessage();
    }

        public final void run() {
        // Starting from 0 makes the first time check pass at once, so the first frame runs without
        // waiting.
        long time = 0L;
        do {
            try {
                // Yields on every pass, including passes that skip the frame, so other threads can
                // run between time checks.
                Thread.yield();
                try {
                // A continue inside a do-while jumps to the running check. Until countdown
                // milliseconds have passed since the last frame, the loop just spins and yields.
                if (System.currentTimeMillis() - time < (long) countdown) {
                    continue;
                }
                time = System.currentTimeMillis();
                // Game logic advances only when neither paused nor battleStart is set. Music can
                // only start in screenState 8 with soundEnabled[0] true, and musicPlaying prevents
                // start from being called again on every frame.
                if (!paused && !battleStart) { 
                    updateGame();
                    if (screenState == 8 && soundEnabled[0] && !musicPlaying) {
                    try {
                        music.start();
                        musicPlaying = true;
                    } catch (MediaException ex) {
                        System.out.println("4:" + ex);
                    }
                }
                }
                // Input is processed on every frame, even while paused or during battleStart, so
                // key handling still works when updates are halted.
                processInput();
                // Stops music whenever the conditions for playing no longer hold. musicPlaying is
                // cleared only after stop succeeds, so a failed stop is tried again on the next
                // frame.
                if (paused || screenState != 8 || !soundEnabled[0]) {
                    if (musicPlaying) {
                        try {
                            music.stop();
                            musicPlaying = false;
                        } catch (MediaException ex) {
                            System.out.println("4:" + ex);
                        }
                    }
                }
                // repaint only queues a paint request, so drawing happens later on the UI thread.
                repaint();
            } catch (Exception e) {
            }
            } catch (Exception e) {return;}
        } while (running);
        
    }

    /**
     * Commands sent to this listener are ignored and have no effect.
     */
    public final void commandAction(Command command, Displayable displayable) {

    }
}
