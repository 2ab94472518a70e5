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
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameCanvas extends FullCanvas
        implements Runnable, CommandListener {

    /**
     * Owning application; the quit paths call notifyDestroyed on it.
     */
    public Persiaprince midlet;
    public Thread gameThread;
    /**
     * Shared random source for spawn positions and spray angles. Every use takes Math.abs of
     * nextInt() modulo n, which gives 0 to n-1, because the remainder's magnitude is always below n.
     */
    public Random random;
    /**
     * Face 0, style 0 and size 8 are the MIDP constants for the plain, small system font. paint
     * sets it on the Graphics every call, so all text here uses it.
     */
    public Font font;
    /**
     * Screen size in pixels. Gameplay uses screenWidth as a modulus for random x positions, so it
     * has to be nonzero before state 8 runs.
     */
    /**
     * Screen size used for layout here: the player clamp, the centred boss and player start
     * positions, and barUnit all derive from these two values.
     */
    /**
     * Shared by every branch of paint. Full-screen fills use screenWidth + 1 by screenHeight + 1
     * so the last row and column are covered too.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Measured once at construction from the default font.
     */
    /**
     * Line height of the default font, fixed when the canvas is built.
     */
    /**
     * Line spacing comes from the default font's height, not from the small font that paint
     * actually draws with. Rows are therefore spaced by the default height plus 2 pixels.
     */
    /**
     * Measured once from the default font; drawTextMiddle uses it even when the Graphics has
     * another font set.
     */
    // height of the current font
    public final int fontHeight;
    /**
     * Instance value compared for exact equality with the boss body's x. Boss kind 1 fires its
     * seven-shot fan only when it sits exactly here at y 32, and after a dive it uses this value to
     * pick its sweep direction.
     */
    public final int centerX;
    // logic
    // ===================================================================================================
    public static boolean musicPlaying;

    /**
     * Forty entries, each within -10..10; for i from 0 to 31, sinTable[i] equals cosTable[i + 8].
     */
    // 방향 벡터의 x 성분 테이블 (최대 크기 10)
    public static final int cosTable[] = {
            10,  10, 9, 8, 7, 6,
            3,  2,  0,
            -2, -3, -6, -7, -8, -9,
            -10, -10, -10, -9, -8, -7, -6,
            -3, -2, 0,
            2,  3, 6, 7, 8, 9,
            10,  10, 10, 9, 8, 7,
            6,  3, 2,
    };

    // 방향 벡터의 y 성분 테이블 (최대 크기 10)
    public static final int sinTable[] = {
            0, -2, -3, -6, -7, -8, -9, -10,
            -10, -10, -9, -8, -7, -6, -3, -2,
            0, 2, 3, 6, 7, 8, 9, 10,
            10, 10, 9, 8, 7, 6, 3, 2,
            0, -2, -3, -6, -7, -8, -9, -10,
    };

    /**
     * The static fields below belong to the class rather than to an instance. Building a new
     * canvas resets only imagesLoaded, soundEnabled, the screen sizes and barUnit, so every other
     * value carries over from the previous one.
     */
    /**
     * On screen 3, keys advance this in a fixed order: 0 takes it from 0 to 1, 4 from 1 to 2, 0
     * from 2 to 3, 6 from 3 to 4, 0 from 4 to 5 and 6 from 5 to 6; any other key or order leaves
     * it unchanged.
     */
    public static int cheatStep = 0;
    public static int tickCount;
    public static int animTick;
    public static int effectX = 0; 
    public static int effectY = 0;
    /**
     * Selects the branch of updateGame. The values handled here are 0, 1, 7, 8 and 13; any other
     * value falls through the switch and does nothing.
     */
    /**
     * Current screen; the switches in processInput branch on it and setState changes it. State 10
     * goes back to returnState, and state 8 is where the player moves.
     */
    /**
     * Chooses the paint branch: 2 timed splash, 3 image-backed menu, 4 toggle list, 7 loading bar,
     * 8 play field, 9 and 10 framed menu and paged text, 13 and 14 fixed text screens. Any other
     * value draws only the soft-key captions.
     */
    /**
     * Values below 3 are intro screens, where any key press but the right soft key's, or any
     * release, moves on to screen 3.
     */
    public static int screenState = 0;
    // minimum delay in milliseconds between two frames of the game loop
    public static int countdown = 0;
    /**
     * Cursor for the state 7 loader. Negative values count up to 0 as a delay, 0 to 22 each load or
     * clear one image slot, and 23 moves the game to state 8.
     */
    /**
     * Loading progress for state 7. Values 0 to 23 map to a bar fill of 1 to 100 pixels.
     */
    public static int counter = 0;
    /**
     * Bit set of pressed direction keys; processInput tests single bits of it in states 6 and 8.
     */
    // key bit flags: 0x8 '#', 0x400 '*', (0x10000 << n) for number key n
    public static int keyFlags = 0;
    public static int gameAction = 0;
    /**
     * Vertical offset of the scrolling background. paint adds one per frame and resets it to 0
     * once it passes screenHeight.
     */
    public static int scrollY;
    public static boolean imagesLoaded = false;
    public static boolean leftSoftPressed = false;
    public static boolean pendingBack = false;
    public static boolean key0Pressed = false;
    /**
     * Read only by the charge logic. A release (false) after more than 10 ticks of charge launches
     * the orbiting burst, and a release after 1 to 9 ticks just discards the charge.
     */
    public static boolean fireHeld = false;
    public static boolean upHeld = false;
    public static boolean downHeld = false;
    /**
     * paused and battleStart both stop background scrolling, the overlay animation and pickup
     * fall. battleStart also draws the attribute panel and skips the soft-key captions.
     */
    public static boolean paused = false;
    public static boolean battleStart = false;
    /**
     * True while an orbiting charge burst runs. It blocks a second launch, and it clears when the
     * first orbiter's countdown reaches zero.
     */
    /**
     * Reset to false by startBomb, resetGame and resetState; while it is true, holding fire in
     * state 8 does not charge.
     */
    /**
     * When true, the play field also draws orbiterCount images from orbiterImages at the positions
     * in orbiterXs and orbiterYs.
     */
    public boolean burstActive = false;
    
    public static boolean running;
    /**
     * Ticks spent in state 1; at 20 the game moves to state 3.
     */
    public static int frameCounter = 0;
    public static int stateTick;
    /**
     * Counts ticks after bossDefeated becomes true; at 10 the game moves to state 12.
     */
    public static int endCounter = 0;
    /**
     * Cursor in the four-entry menus of states 3 and 9; the up and down flags wrap it within 0 to
     * 3.
     */
    /**
     * Highlighted row in the current menu. It must stay below half the length of menuItems for the
     * screen in use: 0 to 2 for the toggle list, 0 to 3 for the two four-row menus.
     */
    public static int menuIndex = 0;
    /**
     * Screen that state 10 returns to when back is pressed; it is set to 3 or 9 just before
     * entering state 10.
     */
    public static int returnState;
    public static int energy = 0;
    /**
     * Frame count for the splash screen. One is added per paint, so the splash lasts a number of
     * repaints, not a fixed time.
     */
    public static int splashFrames = 0;
    /**
     * Selected upgrade slot in state 8 while battleStart is set; it wraps within 0 to 6 to match
     * the seven entries of slotLevels.
     */
    public static int selectedIndex = 0;
    /**
     * Rebuilt on every paint of a menu screen. Only the first half of the array is drawn as rows;
     * on the toggle screen the second half holds the alternate label for each row.
     */
    public static String menuItems[] = null;
    public static String attrNames[] = null;

    /**
     * message is drawn at the bottom left and rightSoftKey right-aligned at the bottom right,
     * after every screen's own drawing.
     */
    public static String message = "";
    public static String rightSoftKey = "";
    /**
     * Set on a successful dodge, together with messageTimer = 5.
     */
    /**
     * Banner text on the play field. It shows only while messageTimer is above zero and no
     * higher-priority banner applies.
     */
    public static String bannerText = ""; 
    public static Image buffer = null;
    // ===================================================================================================
    // media
    // ===================================================================================================
    private Player music = null;

    public static Image backgroundImage, heroSprites[], firstImage, boxImage;
    /**
     * Indexed by stageNumber - 1, so stageNumber is 1-based and must not exceed the array length.
     */
    public static Image shadowImage, starImages[], backgroundImages[];
    // ===================================================================================================
    public static Image bottleImages[], heroHitSprites[], bulletImages[], bossImages[];
    /**
     * On the play field, entries 0 to 3 are used as explosion frames, chosen as bossDeadTimers /
     * 4, and entry 0 also marks the player when playerFlags[5] is set.
     */
    public static Image effectImages[], enemyShotImages[], explosionImages[], levelImages[];
    /**
     * Entries 0 to 6 are picked by the overlay counter when bombVariant is 1.
     */
    public static Image fireImages[], orbiterImages[], powerImages[];
    
    /**
     * Per-enemy arrays use 20 slots and must all be indexed with the same slot number, so no more
     * than 20 enemies can be stored at once.
     */
    public static int driftKind[] = new int[20];
    public static int driftXs[] = new int[20];
    public static int driftYs[] = new int[20];
    /**
     * playerHealth regenerates toward the cap maxHealth, and hp toward the cap maxHp. Each gains 1
     * whenever the tick counter playTicks is a multiple of 120 minus its cap, so a higher cap
     * refills faster.
     */
    /**
     * Reduced by each undodged hit; reaching zero or below ends play and respawns the player.
     */
    /**
     * playerHealth is the filled part of the left status bar and is capped at maxHealth when a pickup
     * adds to it. hp and maxHp form the right bar in the same way.
     */
    // game properties
    // ===================================================================================================
    public static int playerHealth = 10;
    public static int hp = 10;
    public static int maxHp = 2;
    public static int maxHealth = 10;
    /**
     * Compared against a roll of mostly 0 to 49, so a value of 10 dodges about one hit in five.
     */
    public static int dodgeChance = 0;
    public static int expLevel = 10;
    /**
     * While true the player auto-fires and can be hit. While false, deathTicks counts up, and after
     * 20 ticks the run is marked ended.
     */
    public static boolean playing = false;
    public static int direction = 2;
    /**
     * The level-up threshold for barValue; barUnit is derived from it as screenWidth / expToNext.
     */
    public static int expToNext = 50;
    /**
     * The bottom row bar fills (barValue + 1) * barUnit pixels.
     */
    public static int barUnit = 0;
    public static int barValue = 0;
    public static int moveStep = 3;
    /**
     * Grows by one on every tick that play is stopped. While it is above 0, a dying boss body is
     * never finalized.
     */
    public static int deathTicks = 0;
    /**
     * Player position in whole pixels. Shots and orbiters start from here, and projectile
     * coordinates are divided by 10 before they are compared with it.
     */
    public static int playerX;
    public static int playerY;
    /**
     * Selects the auto-fire pattern: 0 fires one shot, 1 a pair 8 px apart, 2 three shots, and 3 or
     * more three shots plus two slower wide shots.
     */
    public static int firePattern;
    /**
     * While this is 2, auto-fire is suspended. While it is 1, the bombVariant bomb runs every tick.
     * Launching a charge burst sets it to 0.
     */
    public static int fireMode;
    public static int missCount;
    public static int attributePoints = 0; 

    /**
     * Index 5 sets how many orbiters a charge burst launches, with 0 counting as 1. Index 6 sets the
     * damage of bomb variant 1.
     */
    // 탄 슬롯별 레벨
    /**
     * Seven upgrade levels: entries 0 to 3 start at 1 and rise to 100 by spending attributePoints, entries 4
     * to 6 start at 0 and rise to 3 by spending skillPoints.
     */
    /**
     * Indexes 0 to 4 feed the stats applied by '#', and drawAttributes reads indexes 0 to 6, so
     * the array needs at least seven entries.
     */
    public static int slotLevels[] = new int[7];
    public static int skillPoints = 0;
    public static boolean bombActive = false;
    /**
     * Chooses the bomb variant while fireMode is 1: 0 sweeps columns, 1 hits every live target, and
     * 2 deals bombVariant plus playerStats[1] to every live target.
     */
    public static int bombVariant = 0;
    public static int playerStats[] = new int[15]; 
    public static boolean playerFlags[] = new boolean[15];
    public static int bombTicks = 0;
    public static int bombStep = 5;
    public static int spawnX;
    public static int spawnY;
    /**
     * Together with bombMirrorX, an x column used by bomb variant 0 outside boss fights. An enemy is
     * hit when its centre lies within half its width of either column.
     */
    public static int bombX = 0;
    public static int bombMirrorX;
    public static int cycleIndex;
    /**
     * This 20-slot group is the pool of bottles that spawnBottle fills, with all entries
     * sized 7 by 7.
     */
    public static boolean bottleActive[] = new boolean[20];
    public static int bottleType[] = new int[20];
    public static int bottleX[] = new int[20];
    public static int bottleY[] = new int[20];
    public static int bottleWidth[] = new int[20];
    public static int bottleHeight[] = new int[20];
    public static int shotOriginX;
    public static int shotOriginY;

    /**
     * Positions of the charge orbiters, in pixels. They start 40 px above the player and are moved
     * in 2 px diagonal steps.
     */
    public static int orbiterXs[] = new int[3];
    public static int orbiterYs[] = new int[3];
    /**
     * Not advanced in updateGame; it is only read, and reset to 0, when fire is released.
     */
    /**
     * Reset to 0 on death, while orbiterCount drops back to 1.
     */
    public static int chargeTimer = 0;
    /**
     * Number of orbiters in the current charge burst, from 1 upward; the update loop moves this many
     * entries of orbiterTimers and orbiterXs/orbiterYs.
     */
    public static int orbiterCount = 0;
    /**
     * blinkCounter and fadeLevel only count down to 0 in this method. blinkCounter is pushed back to
     * 10 on every tick a boss body is dying.
     */
    /**
     * While above zero, onPlayerHit ignores hits; a nonfatal hit sets it to 4.
     */
    public static int blinkCounter;
    public static int fadeLevel;
    /**
     * Auto-fire countdown. It fires at 5 and at 0 and reloads to 10; the exact timing depends on the
     * pattern in firePattern.
     */
    public static int fireCooldown;
    /**
     * Flipped between 0 and 1 (1 - value) on every tick the bomb runs.
     */
    public static int bombFrame;
    /**
     * Zeroed at the start of each bomb tick and grown by 20 with each pass of bomb variant 0, which
     * uses it as the height of its vertical window in the boss test.
     */
    public static int bombReach;
    public static int deadCount;
    /**
     * The bullet arrays are parallel with 50 slots each, indexed together with bulletActive.
     */
    /**
     * Pool of 50 player shots. bulletX and bulletY hold the shot's position, not its
     * speed: each substep adds bulletDXs/bulletDYs to them, and they are checked against the screen
     * edges.
     */
    /**
     * 100-slot pool filled by spawnBullet; index i in every array of this group describes the same
     * projectile.
     */
    public static boolean bulletActive[] = new boolean[50];
    /**
     * Frames 1 to 5 mark a piercing shot that survives contact and cycles through its frames. Frame
     * 0, or 6 and above, marks a shot that is removed on its first hit; frames 6 and up deal 3
     * damage to bosses.
     */
    public static int bulletFrame[] = new int[50];
    public static int bulletHit[] = new int[50];
    public static int bulletX[] = new int[50];
    public static int bulletY[] = new int[50];
    public static int bulletDXs[] = new int[50];
    public static int bulletDYs[] = new int[50];
    public static int bulletAnimCounter[] = new int[50];
    /**
     * Per-orbiter countdowns of the charge burst, starting at 80, 85 and 90. The current value picks
     * the orbiter's movement band and its firing ticks.
     */
    public static int orbiterTimers[] = new int[3];
    /**
     * Counts down while bossStage is 0. Each time it reaches zero, runLevelScript runs and the
     * counter reloads to 10, so the script advances every 10 ticks.
     */
    public static int attackTimer;
    /**
     * Pool of 20 normal enemies. A nonzero kind picks the behaviour in the enemy switch, and 0 marks
     * a free slot. enemyAlive false with a nonzero kind is the dying state.
     */
    /**
     * 20-slot enemy table; enemyKind 0 marks a free slot, which is the only thing spawnEnemy checks
     * and removeEnemy clears.
     */
    public static int enemyKind[] = new int[20];
    /**
     * A nonzero value is passed to spawnBottle when the enemy is killed.
     */
    public static int enemyDropType[] = new int[20];
    public static boolean enemyAlive[] = new boolean[20];
    public static int enemyHealth[] = new int[20];
    public static int enemyXs[] = new int[20];
    public static int enemyYs[] = new int[20];
    /**
     * enemyPhase and chainX are per-kind counters and mode values; each enemy kind below reads them
     * in its own way.
     */
    /**
     * Starting value chosen by spawnEnemy from the type and the side of the screen the sprite
     * enters from.
     */
    public static int enemyPhase[] = new int[20];
    public static int chainX[] = new int[20];
    /**
     * enemyDeadTimers counts the ticks of a dying enemy, and enemyScores is the score handed to addExp when
     * it is killed.
     */
    public static int enemyDeadTimers[] = new int[20];
    /**
     * Copied from scoreList in spawnEnemy, from 1 for type 1 up to 7 for type 7.
     */
    public static int enemyScores[] = new int[20];
    public static int enemyWidths[] = new int[20];
    public static int enemyHeights[] = new int[20];
    /**
     * Ticks spent in bossStage 1; at 20 the fight starts.
     */
    public static int bossIntroTimer = 0;
    /**
     * Boss data is kept in parallel arrays of 5 slots.
     */
    /**
     * Five boss slots. Slot 0 is the body, and its kind, 1 to 5, chooses the attack script. Slots 1
     * and 2 are parts pinned to fixed offsets from the body every tick. Kind 0 marks an empty slot.
     */
    public static int bossKind[] = new int[5];
    public static boolean bossAlive[] = new boolean[5];
    /**
     * Cleared at the start of each gameplay tick and set whenever a slot takes damage, so it is only
     * true for the tick of the hit.
     */
    public static boolean bossHitThisFrame[] = new boolean[5];
    /**
     * Each script compares the body's health with half of this value to decide when to jump to its
     * second phase.
     */
    public static int bossMaxHealth = 0;
    /**
     * Health of the five boss slots; slot 0 is the main body and slots 1 and 2 its side parts.
     * setupLevel copies slot 0 into bossMaxHealth.
     */
    public static int bossHealth[] = new int[5];
    public static int bossXs[] = new int[5];
    public static int bossYs[] = new int[5];
    public static int bossWidths[] = new int[5];
    public static int bossHeights[] = new int[5];
    /**
     * Movement state of a boss slot: 0 is the entry descent, 1 a sweep to the left, 2 a sweep to the
     * right, and for kind 1 only, 3 a dive and 4 a climb.
     */
    public static int bossMoveState[] = new int[5];
    /**
     * Script clock of each boss slot. It is incremented every tick, and the attack windows and wrap
     * points below are values of this clock.
     */
    public static int bossTimers[] = new int[5];
    /**
     * Set by certain boss attacks. Projectile types 12, 19 and 20 reset entry 0 to 0 when they are
     * removed.
     */
    public static int bossAttackMode[] = new int[5];
    public static int bossHitTimers[] = new int[5];
    /**
     * Ticks since a slot died. Parts clear after 5 ticks, and the body clears once this value
     * divided by 4 reaches 5.
     */
    public static int bossDeadTimers[] = new int[5];
    public static int bossScores[] = new int[5];
    public static boolean crosshairShown;
    public static int crosshairX; 
    public static int crosshairY;
    /**
     * Enemy shots use 100 parallel slots, with enemyShotActive marking which slots are in use.
     */
    /**
     * Pool of 100 enemy projectiles. enemyShotX and enemyShotY are kept at ten times pixel scale: they are
     * divided by 10 for every comparison with the player, and the edge limits use (size + 10) * 10.
     * Each tick enemyShotDX and enemyShotDY are added to them, and enemyShotType picks the motion rule and
     * the hitbox.
     */
    /**
     * 100-slot pool filled by spawnEnemyShot; enemyShotX and enemyShotY hold ten times the pixel
     * position passed in.
     */
    public static boolean enemyShotActive[] = new boolean[100];
    public static int enemyShotType[] = new int[100];
    public static int enemyShotX[] = new int[100];
    public static int enemyShotY[] = new int[100];
    public static int enemyShotDX[] = new int[100];
    public static int enemyShotDY[] = new int[100];
    /**
     * Age counter of each projectile, used by the types whose behaviour depends on time.
     */
    public static int enemyShotAge[] = new int[100];
    /**
     * Index 0 controls background music in run; the constructor sets all three entries to true.
     */
    public static boolean soundEnabled[] = new boolean[3];
    /**
     * At 1, kind 3 enemies fire every 15 ticks instead of every 5.
     */
    public static int difficulty = 1; 
    /**
     * From 1 to 5. It picks which images state 7 loads, and it unlocks extra enemy fire at stages
     * above 1 and above 2.
     */
    /**
     * Runs 1 to 5 and scales enemy health in spawnEnemy.
     */
    public static int stageNumber = 1; 
    public static int inputDown = 0;
    public static int clearPercent = 0;
    /**
     * Counts every sprite actually placed by spawnEnemy; spawns dropped for lack of a slot are not
     * counted.
     */
    public static int inputLeft = 0;
    public static int inputRight = 0;    
    public static boolean bossDefeated = false;
    public static boolean gameEnded = false;
    /**
     * 0 runs the level script, 1 is a 20-tick wait before the fight, and 2 is the fight itself. It
     * also decides whether shots, bombs and contact test the boss slots or the enemy slots.
     */
    /**
     * Set to 1 once the wave table has been fully read.
     */
    public static int bossStage = 0;
    /**
     * Read cursor into the current wave table, advanced once per runLevelScript call.
     */
    public static int waveIndex = 0;
    public static int stageBannerTimer = 0;
    public static int flashTimer = 0;
    public static int clearTimer = 0;
    /**
     * Set to 20 on level-up and decremented once per drawShadowText call.
     */
    public static int messageTimer = 0;
    public static int helpPage = 0;
    /**
     * Scratch holder reassigned to computeVelocity's result at each use; only entries 0 and 1 are
     * read, as an x and y step.
     */
    public static int aimStep[] = new int[2];
    public static boolean menuFlags[] = new boolean[3];
    /**
     * Increases by one every gameplay tick and serves as the clock for the regeneration tests.
     */
    public static int playTicks;

	static {
		heroSprites = new Image[4];
        starImages = new Image[4];
        backgroundImages = new Image[5];
        bottleImages = new Image[2];
        heroHitSprites = new Image[7];
        bulletImages = new Image[10];
        bossImages = new Image[23];
        effectImages = new Image[15];
        enemyShotImages = new Image[11];
        explosionImages = new Image[4];
        levelImages = new Image[4];
        fireImages = new Image[4];
        orbiterImages = new Image[3];
        powerImages = new Image[7];
	}

    /**
     * Draws falling pickups. Each pickup type selects a 13 by 16 cell, moving 13 pixels per type.
     */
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
        imagesLoaded = false;
        this.midlet = midlet;
        // The screen size is stored in static fields, so other code can read it without holding a
        // reference to this canvas.
        screenHeight = getHeight();
        screenWidth = getWidth();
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
                if (System.currentTimeMillis() - time < countdown) {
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

    /*
     * Runs one game tick per call to updateGame, with screenState choosing the work: state 0 loads the
     * title art, state 1 waits 20 ticks, state 7 loads the stage's images one slot per tick, and state
     * 8 runs the whole shooter simulation before moving on to state 12 or 3. Nearly all game data sits
     * in static parallel arrays indexed by slot. Player shots, enemies, boss parts and enemy
     * projectiles are each a fixed pool whose entries are reused by flipping an active flag or a kind
     * value. A gameplay tick always runs in this order: regeneration and timers, drifting objects,
     * shots and their hits, auto-fire and bombs, the charge burst, projectile motion, boss or enemy
     * scripts, contact damage, then level pacing and end checks.
     */
    /**
     * A full-screen canvas that also acts as a Runnable and a CommandListener. The gameplay fields are
     * static, so every instance reads and writes the same pools and counters.
     */
    /**
     * Called once per game tick, so every timing below is counted in ticks. Each state branch
     * either finishes its work and calls setState, or leaves the state unchanged so the same
     * branch runs again on the next tick.
     */
    public final void updateGame() {
        switch (screenState) {
            // Loads the title art in one tick. If any createImage throws, the catch only logs it
            // and screenState stays 0, so the whole load is retried on the next tick.
            case 0:
                try {
                    backgroundImage = Image.createImage("/title.png");
                    // i runs from 1 to 4 to match the file names ship1 to ship4, while i - 1
                    // stores them in heroSprites 0 to 3.
                    for (int i = 1; i < 5; i++) {
                        heroSprites[i - 1] = Image.createImage("/ship" + i + ".png");
                    }
                    firstImage = Image.createImage("/first.png");
                    boxImage = Image.createImage("/box.png");
                    // Reached only after every image above has loaded.
                    setState(2);
                } catch (Exception e) {
                    System.out.println("Image Error");
                }
                break;

            // A fixed pause. frameCounter is not reset here, so the wait lasts the full 20 ticks
            // only if the counter starts at 0.
            case 1:
                frameCounter++;
                if (frameCounter >= 20) {
                    setState(3);
                }
                break;

            // Loads the stage's images one slot per tick, so no single tick does all the loading;
            // counter is the cursor.
            case 7:
                // The title images are released first, which lets the garbage collector reclaim
                // them before the stage images are loaded.
                if (firstImage != null) {
                    firstImage = null;
                }
                if (boxImage != null) {
                    boxImage = null;
                }
                try {
                    // A negative counter is a delay: it climbs by one per tick, and nothing loads
                    // until it reaches 0.
                    if (counter < 0) counter++;
                    if (counter >= 0 && counter <= 22) {
                        // During the first five ticks the background slots 0 to 4 are set. Only
                        // slot stageNumber - 1 gets an image; stage 3, for example, loads /bg2.png
                        // into slot 2, and the other four slots are nulled.
                        if (counter >= 0 && counter < 5) {
                            if (counter == stageNumber-1) {
                                backgroundImages[stageNumber-1] = Image.createImage("/bg" + (stageNumber-1) + ".png");
                            } else {
                                backgroundImages[counter] = null;
                            }
                        }
                        // counter advances only inside these stage branches, after createImage has
                        // returned. A throw skips the increment, so the same slot is retried on
                        // the next tick. A stageNumber outside 1 to 5 never advances it.
                        if(stageNumber == 2){
                            if (counter >= 0 && counter <= 9) {
                                // String concatenation builds names such as /boss13.png for
                                // counter 3. Slots after the stage's last file are nulled until
                                // counter passes 22.
                                bossImages[counter] = Image.createImage("/boss1" + counter + ".png");
                            } else {
                                bossImages[counter] = null;
                            }
                            ++counter;

                        } else if (stageNumber == 1) {

                            if (counter >= 0 && counter < 6) {
                                // Stage 1 uses six files, b0 to b5, in slots 0 to 5.
                                bossImages[counter] = Image.createImage("/b" + counter + ".png");
                            } else {
                                bossImages[counter] = null;
                            }
                            ++counter;
                        } else  if(stageNumber == 3) {
                            if (counter >= 0 && counter <= 9) {
                                bossImages[counter] = Image.createImage("/boss2" + counter + ".png");
                            } else {
                                bossImages[counter] = null;
                            }
                            ++counter;
                        } else if(stageNumber == 4) {
                            if (counter >= 0 && counter <= 20) {
                                // Stage 4 fills slots 0 to 20; for example, counter 12 loads
                                // /boss412.png.
                                bossImages[counter] = Image.createImage("/boss4" + counter + ".png");
                            } else {
                                bossImages[counter] = null;
                            }
                            ++counter;
                        } else if(stageNumber == 5) {
                            // Stage 5 loads boss50 to boss59 into slots 0 to 9. Counter 10 then
                            // fills slots 10 to 13 at once from other bosses' files. Counters 11
                            // to 13 match no branch, which leaves those four images in place, and
                            // from 14 on the slots are nulled.
                            if (counter >= 0 && counter <= 9) {
                                bossImages[counter] = Image.createImage("/boss5" + counter + ".png");
                            } else if (counter == 10) {
                                bossImages[10] = Image.createImage("/boss29.png");
                                bossImages[11] = Image.createImage("/boss28.png");
                                bossImages[12] = Image.createImage("/boss412.png");
                                bossImages[13] = Image.createImage("/boss414.png");
                            } else if(counter > 13) {
                                bossImages[counter] = null;
                            }
                            ++counter;
                        }
                    } else if (counter == 23) {
                        // Counter 23 is reached only after slots 0 to 22 have all been handled,
                        // and then play begins.
                        setState(8);
                    }
                } catch (Exception e) {
                    System.out.println("AutoEvent-Image Error");
                }
                break;
            // One tick of play; every subsystem below runs in this fixed order.
            case 8:
                // playTicks is a running tick count here. With maxHealth 100, 120 - 100 = 20, so
                // playerHealth gains 1 every 20 ticks until it equals maxHealth. hp uses maxHp in
                // the same way.
                ++playTicks;
                if (playTicks % (120 - maxHealth) == 0 && playerHealth < maxHealth) {
                    playerHealth++;
                }
                if (playTicks % (120 - maxHp) == 0 && hp < maxHp) {
                    hp++;
                }
                // After play stops, deathTicks counts ticks. Once it passes 20, the run is marked
                // ended and auto-fire returns to pattern 0. The block repeats on every later tick
                // with the same result, and gameEnded sends the end of this branch to the clear
                // countdown.
                if (!playing) {
                    deathTicks++;
                    if (deathTicks > 20) {
                        if (attributePoints < 50) attributePoints = 1;
                        firePattern = 0;
                        moveStep = 3;
                        playing = false;
                        gameEnded = true;
                    }
                }
                // Hit flags cover a single tick, so they are cleared before any damage below sets
                // them again.
                for (int i = 0; i < 5; i++) {
                    bossHitThisFrame[i] = false;
                }
                if (fadeLevel > 0) fadeLevel--;
                if (blinkCounter > 0) blinkCounter--;
                if (stageBannerTimer > 0) {
                    stageBannerTimer--;
                }
                if (flashTimer > 0) {
                    flashTimer--;
                }
                int k;
                // Twenty drifting objects fall at 2 + k/4 px per tick, so k 0 to 3 move 2 px and k
                // 16 to 19 move 6 px. An object that passes 10 px below the screen respawns at a
                // random x from 0 to screenWidth - 1, at a y from -109 to -10, with kind k & 3.
                for ( k = 0; k < 20; k++) {
                    if (driftYs[k] >= screenHeight + 10) {
                        driftKind[k] = (k & 3);
                        driftXs[k] = Math.abs(random.nextInt() % screenWidth);
                        driftYs[k] = -Math.abs(random.nextInt() % 100) - 10;
                    } else {
                        driftYs[k] += 2 + (k >> 2);
                    }
                }

                int i1;
                // Shots move twice per tick, with a full hit test after each move, so a fast shot
                // is checked at half its per-tick distance.
                for (int j = 0; j < 2; j++) {
                    for (i1 = 0; i1 < 50; i1++) {
                        if (bulletActive[i1]) {
                            // The position advances by the per-shot step; the shot's speed stays
                            // fixed from spawn onward.
                            bulletX[i1] += bulletDXs[i1];
                            bulletY[i1] += bulletDYs[i1];

                            // Only piercing shots animate. bulletAnimCounter gives frame 1 for
                            // counts 1 to 5, frame 2 for 6 to 10, and so on up to frame 5 for 21
                            // to 25; at 26 it wraps to 0 with frame 1. The counter rises in each
                            // substep, so one frame lasts 2.5 ticks.
                            if ((bulletFrame[i1] > 0) && (bulletFrame[i1] < 6)) {
                                bulletAnimCounter[i1]++;
                                if (bulletAnimCounter[i1] <= 5)
                                    bulletFrame[i1] = 1;
                                else if ((bulletAnimCounter[i1] > 5) && (bulletAnimCounter[i1] <= 10))
                                    bulletFrame[i1] = 2;
                                else if ((bulletAnimCounter[i1] > 10) && (bulletAnimCounter[i1] <= 15))
                                    bulletFrame[i1] = 3;
                                else if ((bulletAnimCounter[i1] > 15) && (bulletAnimCounter[i1] <= 20))
                                    bulletFrame[i1] = 4;
                                else if ((bulletAnimCounter[i1] > 20) && (bulletAnimCounter[i1] <= 25))
                                    bulletFrame[i1] = 5;
                                else if ((bulletAnimCounter[i1] >= 25)) {
                                    bulletAnimCounter[i1] = 0;
                                    bulletFrame[i1] = 1;
                                }
                            }
                            // A shot is dropped once it is more than 10 px past the left, right or
                            // bottom edge, or as soon as its y goes below 0 at the top.
                            if (bulletX[i1] < -10) bulletActive[i1] = false;
                            if (bulletX[i1] > screenWidth + 10) bulletActive[i1] = false;
                            if (bulletY[i1] < 0) bulletActive[i1] = false;
                            if (bulletY[i1] > screenHeight + 10) bulletActive[i1] = false;
                            // In a boss fight, shots test the five boss slots against their half
                            // width and half height. Otherwise they test the 20 enemies with a 4
                            // px extra margin. The loop does not stop at the first hit, so a shot
                            // overlapping several targets damages each of them.
                            if (bossStage == 2) {
                                for (int i2 = 0; i2 < 5; i2++) {
                                    if ((bossKind[i2] != 0) && bossAlive[i2] &&
                                            Math.abs(bossXs[i2] - bulletX[i1]) <= bossWidths[i2] >> 1 &&
                                            Math.abs(bossYs[i2] - bulletY[i1]) <= bossHeights[i2] >> 1) {
                                        // A piercing shot survives the hit and is only flagged in
                                        // bulletHit; any other shot is removed. Frame 6 and above
                                        // deals 1 + 2 = 3 damage to a boss, and every other shot
                                        // deals 1.
                                        if ((bulletFrame[i1] > 0 && bulletFrame[i1] < 6)) {
                                            bulletHit[i1] = 1;
                                        } else {
                                            bulletActive[i1] = false;
                                        }
                                        bossHitThisFrame[i2] = true;
                                        bossHealth[i2]--;
                                        if (bulletFrame[i1] >= 6) bossHealth[i2] -= 2;
                                        if (bossHealth[i2] <= 0) {
                                            bossAlive[i2] = false;
                                            // addExp receives the slot's score on the tick its
                                            // health reaches zero or below.
                                            addExp(bossScores[i2]);
                                        }
                                    }
                                }
                            } else {
                                for (int i2 = 0; i2 < 20; i2++) {
                                    if ((enemyKind[i2] != 0) && enemyAlive[i2] &&
                                            Math.abs(enemyXs[i2] - bulletX[i1]) <= (enemyWidths[i2] >> 1) + 4 &&
                                            Math.abs(enemyYs[i2] - bulletY[i1]) <= (enemyHeights[i2] >> 1) + 4) {
                                        if ((bulletFrame[i1] > 0) && (bulletFrame[i1] < 6)) {
                                            bulletHit[i1] = 1;
                                        } else {
                                            bulletActive[i1] = false;
                                        }
                                        enemyHealth[i2]--;
                                        if (enemyHealth[i2] <= 0) {
                                            // The drop is spawned only when health lands exactly
                                            // on 0, which is where a 1-point hit leaves a live
                                            // enemy that had 1 health.
                                            if ((enemyDropType[i2] != 0) && (enemyHealth[i2] == 0)) {
                                                spawnBottle(enemyDropType[i2], enemyXs[i2], enemyYs[i2]);
                                            }
                                            enemyAlive[i2] = false;
                                            addExp(enemyScores[i2]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                int l1;
                int i3;
                // Auto-fire. For patterns 0 to 2 the reload to 10 happens on either trigger, so
                // after the first volley the counter runs from 10 down to 5 and fires every 5
                // ticks. The default pattern reloads only at 0: it fires the main three shots at 5
                // and at 0 (every 5 ticks), and adds the two wide type 1 shots every 10 ticks.
                if (playing) {
                    if ((fireMode != 2)) {
                        fireCooldown--;
                        if (fireCooldown <= 0 || fireCooldown == 5) {
                            switch (firePattern) {
                                case 0:
                                    spawnBullet(0, 0, -8, playerX, playerY);
                                    fireCooldown = 10;
                                    break;

                                case 1:
                                    // Horizontal offsets from the player: pattern 1 fires at -4
                                    // and +4, patterns 2 and up at -8, 0 and +8, and the wide pair
                                    // sits at -24 and +24.
                                    spawnBullet(0, 0, -8, playerX - 4, playerY);
                                    spawnBullet(0, 0, -8, playerX + 4, playerY);
                                    fireCooldown = 10;
                                    break;

                                case 2:
                                    spawnBullet(0, 0, -8, playerX - 8, playerY);
                                    spawnBullet(0, 0, -8, playerX + 8, playerY);
                                    spawnBullet(0, 0, -8, playerX, playerY);
                                    fireCooldown = 10;
                                    break;
                                default:
                                    spawnBullet(0, 0, -8, playerX, playerY);
                                    spawnBullet(0, 0, -8, playerX - 8, playerY);
                                    spawnBullet(0, 0, -8, playerX + 8, playerY);
                                    if (fireCooldown <= 0) {
                                        spawnBullet(1, 0, -5, playerX - 24, playerY);
                                        spawnBullet(1, 0, -5, playerX + 24, playerY);
                                        fireCooldown = 10;
                                    }
                                    break;
                            }

                        }
                    }
                    // While fireMode is 1, a bomb effect runs every tick, selected by bombVariant.
                    // i1 is reused here as a flag meaning some target survived a hit.
                    if ((fireMode == 1)) {
                        bombFrame = 1 - bombFrame;
                        bombReach = 0;
                        i1 = 0;
                        switch (bombVariant) {
                            case 0:
                                // Variant 0 repeats its sweep up to 15 times within one tick. Each
                                // pass deals 5 damage to every target in range, so a target that
                                // stays in range can take up to 75. The loop stops after the first
                                // pass in which a hit target survives.
                                for (i3 = 0; i3 < 15; i3++) {
                                    bombReach += 20;
                                    if (bossStage == 2) {
                                        for (int i4 = 0; i4 < 5; i4++) {
                                            if ((bossKind[i4] != 0) && bossAlive[i4] && (bossYs[i4] <= playerY) && (bossYs[i4] >= (playerY - bombReach)) &&
                                                    Math.abs(bossXs[i4] - playerX) <= (bossWidths[i4] >> 1) + 4) {
                                                bossHitThisFrame[i4] = true;
                                                bossHealth[i4] -= 5;
                                                if (bossHealth[i4] <= 0) {
                                                    bossAlive[i4] = false;
                                                    addExp(bossScores[i4]);
                                                } else {
                                                    i1 = 1;
                                                }
                                            }
                                        }
                                    } else {
                                        // Outside boss fights the range test is horizontal only:
                                        // an enemy is hit when its centre lies within half its
                                        // width of the bombX column or the bombMirrorX column,
                                        // whatever its y.
                                        for (int i4 = 0; i4 < 20; i4++) {
                                            if ((enemyKind[i4] != 0) && enemyAlive[i4] &&
                                                    ((Math.abs(enemyXs[i4] - bombX) <= (enemyWidths[i4] >> 1)) ||
                                                            (Math.abs(enemyXs[i4] - bombMirrorX) <= (enemyWidths[i4] >> 1)))) {
                                                enemyHealth[i4] -= 5;
                                                if (enemyHealth[i4] <= 0) {
                                                    enemyAlive[i4] = false;
                                                    addExp(enemyScores[i4]);
                                                    // Unlike kills by shots, bomb kills spawn the drop
                                                    // whenever enemyDropType is positive, however far
                                                    // below 0 the health went.
                                                    if (enemyDropType[i4] > 0) {
                                                        spawnBottle(enemyDropType[i4], enemyXs[i4], enemyYs[i4]);
                                                    }
                                                } else {
                                                    i1 = 1;
                                                }
                                            }
                                        }
                                    }
                                    if (i1 != 0) break;
                                }
                                break;

                            case 1:
                                if (bossStage == 2) {
                                    for (i3 = 0; i3 < 5; i3++) {
                                        if ((bossKind[i3] != 0) && bossAlive[i3]) {
                                            bossHitThisFrame[i3] = true;
                                            // Variant 1 hits every live target once. The damage is
                                            // slotLevels[6] + 1 below level 2 and slotLevels[6]
                                            // from level 2 up, so levels 0, 1, 2 and 3 deal 1, 2,
                                            // 2 and 3.
                                            if (slotLevels[6] < 2) {
                                                bossHealth[i3] -= slotLevels[6] + 1;
                                            } else {
                                                bossHealth[i3] -= slotLevels[6];
                                            }
                                            if (bossHealth[i3] <= 0) {
                                                bossAlive[i3] = false;
                                                addExp(bossScores[i3]);
                                            } else {
                                                i1 = 1;
                                            }
                                        }
                                    }
                                } else {
                                    for (i3 = 0; i3 < 20; i3++) {
                                        if ((enemyKind[i3] != 0) && enemyAlive[i3]) {
                                            if (slotLevels[6] < 2) {
                                                enemyHealth[i3] -= slotLevels[6] + 1;
                                            } else {
                                                enemyHealth[i3] -= slotLevels[6];
                                            }
                                            if (enemyHealth[i3] <= 0) {
                                                enemyAlive[i3] = false;
                                                addExp(enemyScores[i3]);
                                                if (enemyDropType[i3] > 0) {
                                                    spawnBottle(enemyDropType[i3], enemyXs[i3], enemyYs[i3]);
                                                }
                                            } else {
                                                i1 = 1;
                                            }
                                        }
                                    }
                                }
                                break;
                            case 2:
                                // Variant 2 first moves the drifting objects a second time, so
                                // they travel twice as far this tick. It then deals bombVariant +
                                // playerStats[1] to every live target; with bombVariant 2 and playerStats[1]
                                // 3, that is 5.
                                for (i3 = 0; i3 < 20; i3++) {
                                    if (driftYs[i3] >= screenHeight + 10) {
                                        driftKind[i3] = (i3 & 3);
                                        driftXs[i3] = Math.abs(random.nextInt() % screenWidth);
                                        driftYs[i3] = -Math.abs(random.nextInt() % 100) - 10;
                                    } else {
                                        driftYs[i3] += 2 + (i3 >> 2);
                                    }
                                }
                                if (bossStage == 2) {
                                    for (i3 = 0; i3 < 5; i3++) {
                                        if ((bossKind[i3] != 0) && bossAlive[i3]) {
                                            bossHitThisFrame[i3] = true;
                                            bossHealth[i3] -= (bombVariant + playerStats[1]);
                                            if (bossHealth[i3] <= 0) {
                                                bossAlive[i3] = false;
                                                addExp(bossScores[i3]);
                                            }
                                        }
                                    }
                                } else {
                                    for (i3 = 0; i3 < 20; i3++) {
                                        if ((enemyKind[i3] != 0) && enemyAlive[i3]) {
                                            enemyHealth[i3] -= (bombVariant + playerStats[1]);
                                            if (enemyHealth[i3] <= 0) {
                                                enemyAlive[i3] = false;
                                                addExp(enemyScores[i3]);
                                                if (enemyDropType[i3] > 0) {
                                                    spawnBottle(enemyDropType[i3], enemyXs[i3], enemyYs[i3]);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }

                /* ====== 차지 게이지 동작 ====== */
                if (!fireHeld && (chargeTimer > 10) && (burstActive == false)) {
                    // Runs once, when fire is released after more than 10 ticks of charge and no
                    // burst is active. Each orbiter starts 40 px above the player with a countdown
                    // of 80, 85 or 90. No movement band covers values of 80 and above, so the
                    // later orbiters hold still for 5 and 10 ticks, which staggers them.
                    orbiterCount = (slotLevels[5] == 0) ? 1 : slotLevels[5];
                    burstActive = true;
                    fireMode = 0;
                    chargeTimer = 0;
                    orbiterTimers[0] = 80;
                    orbiterXs[0] = playerX;
                    orbiterYs[0] = playerY-40;
                    if (orbiterCount > 1) {
                        orbiterTimers[1] = 85;
                        orbiterXs[1] = playerX;
                        orbiterYs[1] = playerY-40;
                    }
                    if (orbiterCount > 2) {
                        orbiterTimers[2] = 90;
                        orbiterXs[2] = playerX;
                        orbiterYs[2] = playerY-40;
                    }
                } else if ((orbiterTimers[0] > 0) && (burstActive == true)) {
                    // Each tick every orbiter's countdown drops by 1, and the value picks a
                    // 10-tick band of 2 px diagonal steps: 79–70 down-right, 69–60 down-left,
                    // 59–50 up-left, 49–40 up-right. The same loop repeats for 39–0. A 40-tick
                    // loop moves +20,+20, then -20,+20, -20,-20 and +20,-20, which returns the
                    // orbiter to its start.
                    for (i1 = 0; i1 < orbiterCount; i1++) {
                        orbiterTimers[i1]--;
                        if ((orbiterTimers[i1] < 80) && (orbiterTimers[i1] >= 70)) {
                            orbiterXs[i1] += 2;
                            orbiterYs[i1] += 2;
                        } else if ((orbiterTimers[i1] < 70) && (orbiterTimers[i1] >= 60)) {
                            orbiterXs[i1] -= 2;
                            orbiterYs[i1] += 2;
                        } else if ((orbiterTimers[i1] < 60) && (orbiterTimers[i1] >= 50)) {
                            orbiterXs[i1] -= 2;
                            orbiterYs[i1] -= 2;
                        } else if ((orbiterTimers[i1] < 50) && (orbiterTimers[i1] >= 40)) {
                            orbiterXs[i1] += 2;
                            orbiterYs[i1] -= 2;
                        } else if ((orbiterTimers[i1] < 40) && (orbiterTimers[i1] >= 30)) {
                            orbiterXs[i1] += 2;
                            orbiterYs[i1] += 2;
                        } else if ((orbiterTimers[i1] < 30) && (orbiterTimers[i1] >= 20)) {
                            orbiterXs[i1] -= 2;
                            orbiterYs[i1] += 2;
                        } else if ((orbiterTimers[i1] < 20) && (orbiterTimers[i1] >= 10)) {
                            orbiterXs[i1] -= 2;
                            orbiterYs[i1] -= 2;
                        } else if ((orbiterTimers[i1] < 10) && (orbiterTimers[i1] >= 0)) {
                            orbiterXs[i1] += 2;
                            orbiterYs[i1] -= 2;
                        }
                        // Orbiter 0 fires a type 6 shot on countdown values divisible by 5. The
                        // others fire type 6 + index every 3 ticks. Every shot starts 8 px above
                        // its orbiter.
                        if (i1 > 0) {
                            if (orbiterTimers[i1] % 3 == 0) spawnBullet(6 + i1, 0, -5, orbiterXs[i1], orbiterYs[i1] - 8);
                        } else {
                            if (orbiterTimers[i1] % 5 == 0) spawnBullet(6 + i1, 0, -5, orbiterXs[i1], orbiterYs[i1] - 8);
                        }
                        // Orbiter 0 ends the burst for all of them. When its countdown reaches 0,
                        // burstActive clears and this branch stops running, so orbiters 1 and 2 stop
                        // with 5 and 10 ticks unused.
                        if (orbiterTimers[0] <= 0){
                            fireMode = 0;
                            burstActive = false;
                        }
                    }
                } else if (!fireHeld && (chargeTimer <= 10) && (chargeTimer > 0) && (!burstActive)) {
                    // A short press, charged for 1 to 10 ticks while no burst runs, only discards
                    // the charge.
                    fireMode = 0;
                    chargeTimer = 0;
                    burstActive = false;
                }

                // Moves the 100 enemy projectiles. While bombActive is true, every active
                // projectile is removed instead of moved.
                for (i1 = 0; i1 < 100; i1++) {
                    if (enemyShotActive[i1]) {
                        if (bombActive) {
                            enemyShotActive[i1] = false;
                        } else {
                            // These types fly straight. They are removed 2 px beyond the left or
                            // top edge (-20 at ten-times scale) or 10 px beyond the right or
                            // bottom edge.
                            switch (enemyShotType[i1]) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 9:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                case 17:
                                case 18:
                                    enemyShotX[i1] += enemyShotDX[i1];
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    if (enemyShotX[i1] <= -20) enemyShotActive[i1] = false;
                                    if (enemyShotX[i1] >= (screenWidth + 10) * 10) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] <= -20) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;

                                // Type 6 falls under gravity: its vertical step grows by 1 after
                                // each move, for example 10, 11, 12. It is allowed 10 px past the
                                // left and top edges.
                                case 6:
                                    enemyShotX[i1] += enemyShotDX[i1];
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    enemyShotDY[i1]++;
                                    if (enemyShotX[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotX[i1] >= (screenWidth + 10) * 10) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;

                                // Type 7 bounces between x 0 and the right edge by forcing the
                                // sign of its horizontal step, and it can only leave through the
                                // top or the bottom.
                                case 7:
                                    enemyShotX[i1] += enemyShotDX[i1];
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    if (enemyShotX[i1] <= 0) enemyShotDX[i1] = Math.abs(enemyShotDX[i1]);
                                    if (enemyShotX[i1] >= screenWidth * 10) enemyShotDX[i1] = -Math.abs(enemyShotDX[i1]);
                                    if (enemyShotY[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;

                                // Type 8 lives exactly 5 ticks of its age counter and is not
                                // removed when it touches the player.
                                case 8:
                                    enemyShotX[i1] += enemyShotDX[i1];
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    enemyShotAge[i1]++;
                                    if (enemyShotAge[i1] >= 5) enemyShotActive[i1] = false;
                                    break;

                                // Type 10 hangs still for the first 100 ticks of its age. Whenever
                                // its age is a multiple of 10, it fires an aimed type 2 shot at
                                // twice computeVelocity's speed-4 step, which gives 9 shots at
                                // ages 10 to 90. From age 100 on it moves only vertically. The
                                // shot starts at its pixel position, 5 px lower.
                                case 10:
                                    if (enemyShotAge[i1] >= 100)
                                        enemyShotY[i1] += enemyShotDY[i1];
                                    enemyShotAge[i1]++;
                                    if ((enemyShotAge[i1] % 10 == 0) && (enemyShotAge[i1] < 100)) {
                                        aimStep = computeVelocity(enemyShotX[i1] / 10, enemyShotY[i1] / 10, playerX, playerY, 4);
                                        Math.abs(random.nextInt() % 41);
                                        spawnEnemyShot(2, enemyShotX[i1] / 10, (enemyShotY[i1] / 10) + 5, aimStep[0] * 2, aimStep[1] * 2);
                                    }
                                    if (enemyShotX[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotX[i1] >= (screenWidth + 10) * 10) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;

                                // Type 11 homes for the first 120 ticks of its age. In each
                                // 12-tick cycle it moves while age mod 12 is 0 to 9; on the other
                                // two ticks it stays put and replaces its step with
                                // computeVelocity's speed-4 vector toward the player. After age
                                // 120 it flies straight.
                                case 11:
                                    enemyShotAge[i1]++;
                                    if (enemyShotAge[i1] > 120) {
                                        enemyShotX[i1] += enemyShotDX[i1];
                                        enemyShotY[i1] += enemyShotDY[i1];
                                    } else {
                                        if (enemyShotAge[i1] % 12 < 10) {
                                            enemyShotX[i1] += enemyShotDX[i1];
                                            enemyShotY[i1] += enemyShotDY[i1];
                                        } else if (enemyShotAge[i1] % 12 < 12) {
                                            aimStep = computeVelocity(enemyShotX[i1] / 10, enemyShotY[i1] / 10, playerX, playerY, 4);
                                            enemyShotDX[i1] = aimStep[0];
                                            enemyShotDY[i1] = aimStep[1];
                                        }
                                    }
                                    if (enemyShotX[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotX[i1] >= (screenWidth + 10) * 10) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] <= -100) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;

                                // Type 12 falls until its pixel y reaches the player's row. It
                                // then bursts into fragments and clears bossAttackMode[0], which
                                // boss kind 2 sets when it drops this type.
                                case 12:
                                    enemyShotX[i1] += enemyShotDX[i1];
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    enemyShotAge[i1]++;
                                    if ((enemyShotY[i1] / 10) >= playerY) {
                                        for (i3 = 0; i3 < 32; i3 += 2) {
                                            // cosTable and sinTable hold 40 matching entries: 32
                                            // steps per full turn, each about 10 long. Index 0 is
                                            // (10,0), pointing right; 8 is (0,-10), pointing up
                                            // the screen; 16 is (-10,0); 24 is (0,10), straight
                                            // down. Entries 32 to 39 repeat 0 to 7, so indices up
                                            // to 39 stay in range. Stepping by 2 from 0 to 30
                                            // gives 16 evenly spaced directions.
                                            spawnEnemyShot(3, enemyShotX[i1] / 10, enemyShotY[i1] / 10, cosTable[i3] * 4, sinTable[i3] * 4);
                                        }

                                        enemyShotActive[i1] = false;
                                        bossAttackMode[0] = 0;
                                    }
                                    if (enemyShotX[i1] <= -20) enemyShotActive[i1] = false;
                                    if (enemyShotX[i1] >= (screenWidth + 10) * 10) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] <= -20) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;

                                // Types 19 and 20 ignore the side and top edges. They are removed
                                // only below the screen, and that removal also clears
                                // bossAttackMode[0], which boss kind 4 sets when it launches them.
                                case 19:
                                case 20:
                                    enemyShotX[i1] += enemyShotDX[i1];
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    enemyShotAge[i1]++;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) {
                                        enemyShotActive[i1] = false;
                                        bossAttackMode[0] = 0;
                                    }
                                    break;

                                // Types 21 and 22 move only vertically; their horizontal step is
                                // ignored.
                                case 21:
                                case 22:
                                    enemyShotY[i1] += enemyShotDY[i1];
                                    if (enemyShotX[i1] <= -20) enemyShotActive[i1] = false;
                                    if (enemyShotX[i1] >= (screenWidth + 10) * 10) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] <= -20) enemyShotActive[i1] = false;
                                    if (enemyShotY[i1] >= (screenHeight + 10) * 10) enemyShotActive[i1] = false;
                                    break;
                            }
                        }
                    }
                }
                // Boss fight update. i1 starts at 1 and works as a may-move flag: attack windows
                // that want the body to hold still set it to 0, and the sideways movement states
                // then skip their step for that tick. Slots are visited from 0 to 4, so parts 1
                // and 2 are re-pinned to the body after it has moved this tick.
                if (bossStage == 2) {
                    i1 = 1;
                    for (i3 = 0; i3 < 5; i3++) {
                        switch (bossKind[i3]) {
                            case 1:
                                if (i3 == 0) {
                                    // When the body dies, the parts die with it and blinkCounter
                                    // is held at 10. Once bossDeadTimers / 4 reaches 5, which
                                    // takes 20 ticks, the slot clears and bossDefeated is set, but
                                    // only while deathTicks is not above 0.
                                    if (!bossAlive[i3]) {
                                        blinkCounter = 10;
                                        bossAlive[1] = false;
                                        bossAlive[2] = false;
                                        bossDeadTimers[i3]++;

                                        if (((bossDeadTimers[i3] / 4) >= 5) &&
                                                (deathTicks <= 0)) {
                                            bossKind[i3] = 0;
                                            bossDefeated = true;
                                        }
                                    } else {
                                        // Kind 1 script, counted in bossTimers ticks: 10–18 fire
                                        // fans from each live part, 40–49 fire paired drops on
                                        // even ticks, and at 65 the clock wraps to 0. Because the
                                        // wrap at 65 comes before 70, phase two (80–108 part
                                        // volleys, 120–159 twin spiral, back to 70 at 170) can be
                                        // entered only through the half-health jump below.
                                        bossTimers[i3]++;
                                        if (bossTimers[i3] >= 10 && bossTimers[i3] < 19) {
                                            // l1 runs from 0 to 8, so indices 16 to 32 sweep from
                                            // left through straight down to right. The right part
                                            // negates x, which mirrors the sweep.
                                            l1 = bossTimers[i3] - 10;
                                            if (bossAlive[1]) {
                                                spawnEnemyShot(2, bossXs[i3] - 16, bossYs[i3] - 10, cosTable[l1 * 2 + 16] * 6, sinTable[l1 * 2 + 16] * 6);
                                                i1 = 0;
                                            }
                                            if (bossAlive[2]) {
                                                spawnEnemyShot(2, bossXs[i3] + 16, bossYs[i3] - 10, -cosTable[l1 * 2 + 16] * 6, sinTable[l1 * 2 + 16] * 6);
                                                i1 = 0;
                                            }
                                        } else if ((bossXs[i3] == centerX) && (bossYs[i3] == 32)) {
                                            spawnEnemyShot(5, (centerX) - 4, bossYs[i3] + 10, -24, 32);
                                            spawnEnemyShot(5, (centerX) - 4, bossYs[i3] + 10, -12, 36);
                                            spawnEnemyShot(5, centerX, bossYs[i3] + 10, 0, 40);
                                            spawnEnemyShot(5, (centerX) + 4, bossYs[i3] + 10, 12, 36);
                                            spawnEnemyShot(5, (centerX) + 4, bossYs[i3] + 10, 24, 32);
                                            spawnEnemyShot(5, (centerX) + 6, bossYs[i3] + 10, 32, 28);
                                            spawnEnemyShot(5, (centerX) - 6, bossYs[i3] + 10, -32, 28);
                                        } else if (bossTimers[i3] >= 40 && bossTimers[i3] < 50) {
                                            if (bossTimers[i3] % 2 == 0) {
                                                if (bossAlive[1]) {
                                                    spawnEnemyShot(4, (bossXs[i3]) - 24 - 4, (bossYs[i3]) + 22, 0, 80);
                                                    spawnEnemyShot(4, (bossXs[i3]) - 24 + 4, (bossYs[i3]) + 22, 0, 80);
                                                }
                                                if (bossAlive[2]) {
                                                    spawnEnemyShot(4, (bossXs[i3]) + 24 - 4, (bossYs[i3]) + 22, 0, 80);
                                                    spawnEnemyShot(4, (bossXs[i3]) + 24 + 4, (bossYs[i3]) + 22, 0, 80);
                                                }
                                            }
                                        } else if (bossTimers[i3] == 65) {
                                            bossTimers[i3] = 0;
                                        } else if (((bossTimers[i3] >= 80) && (bossTimers[i3] < 89)) ||
                                                ((bossTimers[i3] >= 100) && (bossTimers[i3] < 109))) {
                                            if (bossTimers[i3] % 3 == 0) {
                                                if (bossAlive[1]) {
                                                    spawnEnemyShot(4, (bossXs[i3]) - 27 - 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                    spawnEnemyShot(4, (bossXs[i3]) - 27 + 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                }
                                                if (bossAlive[2]) {
                                                    spawnEnemyShot(4, (bossXs[i3]) + 27 - 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                    spawnEnemyShot(4, (bossXs[i3]) + 27 + 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                }
                                            }
                                        } else if ((bossTimers[i3] >= 120) && (bossTimers[i3] < 160)) {
                                            // l1 = (t - 120) mod 15 steps through indices 6 to 34,
                                            // and the second shot negates both components, so the
                                            // pair turns as two opposite arms. At t 120, for
                                            // example, index 6 gives (3,-9) times 10 and its
                                            // opposite (-3,9).
                                            l1 = (bossTimers[i3] - 120) % 15;
                                            spawnEnemyShot(2, bossXs[i3], bossYs[i3], cosTable[l1 * 2 + 6] * 10, sinTable[l1 * 2 + 6] * 10);
                                            spawnEnemyShot(2, bossXs[i3], bossYs[i3], cosTable[l1 * 2 + 6] * 10 * -1, sinTable[l1 * 2 + 6] * 10 * -1);
                                            i1 = 0;
                                        } else if (bossTimers[i3] == 170) {
                                            bossTimers[i3] = 70;
                                        }
                                        // Half-health jump. Once bossHealth[0] is at or below half
                                        // of bossMaxHealth, any clock value below 70 is raised to
                                        // 70, and on the same tick that value tells movement state
                                        // 1 or 2 to start a dive.
                                        if ((bossTimers[i3] < 70) && (bossHealth[0] <= (bossMaxHealth / 2))) {
                                            bossTimers[i3] = 70;
                                        }
                                        // State 0 descends 4 px per tick until y reaches half the
                                        // body's height, then the body sweeps 2 px per tick
                                        // between half a width from each edge. At clock 70 a sweep
                                        // turns into a dive of 4 px per tick to 50 px above the
                                        // bottom, then a climb back to the top. After the climb it
                                        // heads left if it is right of centerX, and right
                                        // otherwise.
                                        switch (bossMoveState[i3]) {
                                            case 0:
                                                bossYs[i3] += 4;
                                                if ((bossYs[i3] >= (bossHeights[i3] / 2 + 0))) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            case 1:
                                                if (i1 == 0) break;
                                                bossXs[i3] -= 2;
                                                if (bossXs[i3] <= bossWidths[i3] / 2) {
                                                    bossMoveState[i3] = 2;
                                                } else if (bossTimers[i3] == 70)
                                                    bossMoveState[i3] = 3;
                                                break;
                                            case 2:
                                                if (i1 == 0) break;
                                                bossXs[i3] += 2;
                                                if (bossXs[i3] >= screenWidth - bossWidths[i3] / 2) {
                                                    bossMoveState[i3] = 1;
                                                } else if (bossTimers[i3] == 70)
                                                    bossMoveState[i3] = 3;
                                                break;
                                            case 3:
                                                bossYs[i3] += 4;
                                                if (bossYs[i3] >= screenHeight - 50) bossMoveState[i3] = 4;
                                                break;
                                            case 4:
                                                bossYs[i3] -= 4;
                                                if ((bossYs[i3] <= (bossHeights[i3] / 2 + 0))) {
                                                    if (bossXs[i3] > centerX)
                                                        bossMoveState[i3] = 1;
                                                    else {
                                                        bossMoveState[i3] = 2;
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                } else if (!bossAlive[i3]) {
                                    // A destroyed part stays in its slot for 5 ticks, then the
                                    // slot clears.
                                    bossDeadTimers[i3]++;
                                    if (bossDeadTimers[i3] >= 5) {
                                        bossKind[i3] = 0;
                                    }
                                } else if (i3 == 1) {
                                    // Kind 1 parts are pinned 27 px left and right of the body and
                                    // 6 px below it; they never move on their own.
                                    bossXs[1] = bossXs[0] - 27;
                                    bossYs[1] = bossYs[0] + 6;
                                } else if (i3 == 2) {
                                    bossXs[2] = bossXs[0] + 27;
                                    bossYs[2] = bossYs[0] + 6;
                                }
                                break;
                            case 2:
                                if (i3 == 0) {
                                    if (!bossAlive[i3]) {
                                        blinkCounter = 10;
                                        bossAlive[1] = false;
                                        bossAlive[2] = false;
                                        bossDeadTimers[i3]++;

                                        if (((bossDeadTimers[i3] / 4) >= 5) &&
                                                (deathTicks <= 0)) {
                                            bossKind[i3] = 0;
                                            bossDefeated = true;
                                        }
                                    } else {
                                        // Kind 2 script: random spray in 10–24 and 80–94, a type
                                        // 12 drop at 40, downward pairs in 50–64 and 100–114, and
                                        // a wrap to 0 at 95. Phase two runs 100–179 and returns to
                                        // 100 at 180. It is reached only by the half-health jump,
                                        // which sits at the end of this else-if chain and so fires
                                        // only on ticks no earlier window matched.
                                        bossTimers[i3]++;
                                        if (((bossTimers[i3] >= 10) && (bossTimers[i3] < 25)) ||
                                                ((bossTimers[i3] >= 80) && (bossTimers[i3] < 95))) {
                                            if (bossTimers[i3] % 2 == 0) {
                                                // Math.abs(nextInt % 16) + 16 picks an index from 16
                                                // to 31, a direction in the lower half of the circle
                                                // from left round to just below right, scaled by 3.
                                                l1 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnEnemyShot(0, bossXs[i3], bossYs[i3], cosTable[l1] * 3, sinTable[l1] * 3);
                                                l1 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnEnemyShot(0, bossXs[i3], bossYs[i3], cosTable[l1] * 3, sinTable[l1] * 3);
                                                l1 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnEnemyShot(0, bossXs[i3], bossYs[i3], cosTable[l1] * 3, sinTable[l1] * 3);
                                            }
                                        } else if (bossTimers[i3] == 40) {
                                            // If the body is right of the middle and part 2 is
                                            // alive, a type 12 drop appears 35 px to the right of
                                            // the body and the attack mode is set to 1. If the
                                            // body is left of the middle and part 1 is alive, the
                                            // drop appears 35 px to the left with mode 2. Exactly
                                            // at the middle nothing is spawned.
                                            if (bossXs[i3] > (screenWidth / 2) && bossAlive[2]) {
                                                spawnEnemyShot(12, bossXs[i3] + 35, bossYs[i3], 0, 80);
                                                bossAttackMode[0] = 1;
                                            } else if ((bossXs[i3] < (screenWidth / 2)) && bossAlive[1]) {
                                                spawnEnemyShot(12, bossXs[i3] - 35, bossYs[i3], 0, 80);
                                                bossAttackMode[0] = 2;
                                            }
                                            i1 = 0;
                                        } else if (((bossTimers[i3] >= 50) && (bossTimers[i3] < 65)) ||
                                                ((bossTimers[i3] >= 100) && (bossTimers[i3] < 115))) {
                                            if (bossTimers[i3] % 3 == 0) {
                                                spawnEnemyShot(4, bossXs[i3], bossYs[i3] + 20, 0, 60);
                                                spawnEnemyShot(4, bossXs[i3], bossYs[i3] + 20, 0, 60);
                                            }
                                        } else if (bossTimers[i3] == 95)
                                            bossTimers[i3] = 0;
                                        else if ((bossTimers[i3] >= 120) && (bossTimers[i3] < 170)) {
                                            if ((bossTimers[i3] >= 130) && (bossTimers[i3] < 150) &&
                                                    bossTimers[i3] % 4 == 0) {
                                                // l1 from 2 to 12 gives indices 18 to 28, six
                                                // directions across the lower half of the circle,
                                                // and the right gun mirrors the left.
                                                for (l1 = 2; l1 <= 12; l1 += 2) {
                                                    spawnEnemyShot(5, bossXs[i3] - 9, bossYs[i3] - 4, cosTable[l1 + 16] * 8, sinTable[l1 + 16] * 8);
                                                    spawnEnemyShot(5, bossXs[i3] + 9, bossYs[i3] - 4, -cosTable[l1 + 16] * 8, sinTable[l1 + 16] * 8);
                                                }
                                            }
                                            i1 = 0;
                                        } else if (bossTimers[i3] == 180) {
                                            bossTimers[i3] = 100;
                                        } else if ((bossTimers[i3] < 100) && (bossHealth[i3] <= (bossMaxHealth >> 1))) {
                                            bossTimers[i3] = 100;
                                        }
                                        switch (bossMoveState[i3]) {
                                            case 0:
                                                bossYs[i3] += 4;
                                                if ((bossYs[i3] >= ((bossHeights[i3] >> 1) + 0))) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            case 1:
                                                if (i1 == 0) break;
                                                bossXs[i3] -= 2;
                                                // For kinds 2 to 4 the sweep keeps the body a full
                                                // width plus 20 px away from each side.
                                                if (bossXs[i3] <= bossWidths[i3] + 20) {
                                                    bossMoveState[i3] = 2;
                                                }
                                                break;
                                            case 2:
                                                if (i1 == 0) break;
                                                bossXs[i3] += 2;
                                                if (bossXs[i3] >= screenWidth - (bossWidths[i3] + 20)) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (!bossAlive[i3]) {
                                    bossDeadTimers[i3]++;
                                    if (bossDeadTimers[i3] >= 5) {
                                        bossKind[i3] = 0;
                                    }
                                } else if (i3 == 1) {
                                    // Kind 2 parts are pinned 25 px left and right of the body and
                                    // 6 px above it.
                                    bossXs[1] = bossXs[0] - 25;
                                    bossYs[1] = bossYs[0] - 6;
                                } else if (i3 == 2) {
                                    bossXs[2] = bossXs[0] + 25;
                                    bossYs[2] = bossYs[0] - 6;
                                }
                                break;
                            case 3:
                                if (i3 == 0) {
                                    if (!bossAlive[i3]) {
                                        blinkCounter = 10;
                                        bossAlive[1] = false;
                                        bossAlive[2] = false;
                                        bossDeadTimers[i3]++;

                                        if (((bossDeadTimers[i3] / 4) >= 5) &&
                                                (deathTicks <= 0)) {
                                            bossKind[i3] = 0;
                                            bossDefeated = true;
                                        }
                                    } else {
                                        // Kind 3 script: type 13 pairs from ±18 px on every 5th
                                        // tick in 10–49, rotating crosses from each live part on
                                        // every 4th tick in 70–99, and a wrap to 0 at 120. Phase
                                        // two starts at 130 at half health, spends 160–299 on a
                                        // spiral, and returns to 130 at 320.
                                        bossTimers[i3]++;
                                        if ((bossTimers[i3] >= 10) && (bossTimers[i3] < 50)) {
                                            if (bossTimers[i3] % 5 == 0) {
                                                spawnEnemyShot(13, (bossXs[i3]) + 18, (bossYs[i3]) + 4, 0, 80);
                                                spawnEnemyShot(13, (bossXs[i3]) - 18, (bossYs[i3]) + 4, 0, 80);
                                                i1 = 0;
                                            }
                                        } else if ((bossTimers[i3] >= 70) && (bossTimers[i3] < 100)) {
                                            if (bossTimers[i3] % 4 == 0) {
                                                if (bossAlive[2]) {
                                                    // A random start index from 0 to 7, plus offsets of
                                                    // 0, 8, 16 and 24, gives four shots a quarter turn
                                                    // apart: a cross rotated by up to seven steps.
                                                    l1 = Math.abs(random.nextInt() % 8);
                                                    spawnEnemyShot(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1] * 6, sinTable[l1] * 6);
                                                    spawnEnemyShot(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1 + 8] * 6, sinTable[l1 + 8] * 6);
                                                    spawnEnemyShot(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1 + 16] * 6, sinTable[l1 + 16] * 6);
                                                    spawnEnemyShot(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1 + 24] * 6, sinTable[l1 + 24] * 6);
                                                }
                                                if (bossAlive[1]) {
                                                    l1 = Math.abs(random.nextInt() % 8);
                                                    spawnEnemyShot(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1] * 6, sinTable[l1] * 6);
                                                    spawnEnemyShot(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1 + 8] * 6, sinTable[l1 + 8] * 6);
                                                    spawnEnemyShot(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1 + 16] * 6, sinTable[l1 + 16] * 6);
                                                    spawnEnemyShot(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1 + 24] * 6, sinTable[l1 + 24] * 6);
                                                }
                                            }
                                            i1 = 0;
                                        } else if (bossTimers[i3] == 120)
                                            bossTimers[i3] = 0;
                                        else if ((bossTimers[i3] >= 160) && (bossTimers[i3] < 300)) {
                                            // (t - 160) mod 32 moves one step per tick through a
                                            // full turn every 32 ticks. The type 3 shot negates x,
                                            // so the two arms turn in opposite directions.
                                            l1 = (bossTimers[i3] - 160) % 32;
                                            spawnEnemyShot(2, bossXs[i3], bossYs[i3], cosTable[l1] * 4, sinTable[l1] * 4);
                                            spawnEnemyShot(3, bossXs[i3], bossYs[i3], -cosTable[l1] * 4, sinTable[l1] * 4);
                                        } else if (bossTimers[i3] == 320) {
                                            bossTimers[i3] = 130;
                                        }
                                        if ((bossTimers[i3] < 130) && (bossHealth[i3] <= (bossMaxHealth >> 1))) {
                                            bossTimers[i3] = 130;
                                        }
                                        switch (bossMoveState[i3]) {
                                            case 0:
                                                bossYs[i3] += 4;
                                                if ((bossYs[i3] >= ((bossHeights[i3] >> 1) + 0))) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            case 1:
                                                if (i1 == 0) break;
                                                // Kinds 3 and 4 sweep at 1 px per tick.
                                                bossXs[i3] -= 1;
                                                if (bossXs[i3] <= bossWidths[i3] + 20) {
                                                    bossMoveState[i3] = 2;
                                                }
                                                break;
                                            case 2:
                                                if (i1 == 0) break;
                                                bossXs[i3] += 1;
                                                if (bossXs[i3] >= screenWidth - (bossWidths[i3] + 20)) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (!bossAlive[i3]) {
                                    bossDeadTimers[i3]++;
                                    if (bossDeadTimers[i3] >= 5) {
                                        bossKind[i3] = 0;
                                    }
                                } else if (i3 == 1) {
                                    // Kind 3, 4 and 5 parts are pinned 21 px left and right of the
                                    // body and 7 px below it.
                                    bossXs[1] = bossXs[0] - 21;
                                    bossYs[1] = bossYs[0] + 7;
                                } else if (i3 == 2) {
                                    bossXs[2] = bossXs[0] + 21;
                                    bossYs[2] = bossYs[0] + 7;
                                }
                                break;
                            case 4:
                                if (i3 == 0) {
                                    if (!bossAlive[i3]) {
                                        blinkCounter = 10;
                                        bossAlive[1] = false;
                                        bossAlive[2] = false;
                                        bossDeadTimers[i3]++;

                                        if (((bossDeadTimers[i3] / 4) >= 5) &&
                                                (deathTicks <= 0)) {
                                            bossKind[i3] = 0;
                                            bossDefeated = true;
                                        }
                                    } else {
                                        // Kind 4 script: gravity shots in 10–39, then three
                                        // 25-tick bursts of types 14, 15 and 16 below each live
                                        // part in 70–144, and a wrap to 0 at 160. Phase two runs
                                        // 160–279 and loops back to 160 at 280.
                                        bossTimers[i3]++;
                                        if (bossTimers[i3] >= 10 && bossTimers[i3] < 40) {
                                            if (bossTimers[i3] % 2 == 0) {
                                                if (bossTimers[i3] % 2 == 0) {
                                                    // The horizontal step is a random value from -20 to
                                                    // 20 and the vertical step is 10; type 6 then speeds
                                                    // up downward by itself.
                                                    l1 = Math.abs(random.nextInt() % 41) - 20;
                                                    spawnEnemyShot(6, bossXs[i3], (bossYs[i3]) + 10, l1, 10);
                                                }
                                                i1 = 0;
                                            }
                                        } else if (bossTimers[i3] >= 70 && bossTimers[i3] < 95) {
                                            if (bossAlive[2]) {
                                                spawnEnemyShot(14, bossXs[i3] + 20, bossYs[i3] + 50, 0, 100);
                                            }
                                            if (bossAlive[1]) {
                                                spawnEnemyShot(14, bossXs[i3] - 20, bossYs[i3] + 50, 0, 100);
                                            }
                                        } else if (bossTimers[i3] >= 95 && bossTimers[i3] < 120) {
                                            if (bossAlive[2]) {
                                                spawnEnemyShot(15, bossXs[i3] + 20, bossYs[i3] + 54, 0, 100);
                                            }
                                            if (bossAlive[1]) {
                                                spawnEnemyShot(15, bossXs[i3] - 20, bossYs[i3] + 54, 0, 100);
                                            }
                                        } else if (bossTimers[i3] >= 120 && bossTimers[i3] < 145) {
                                            if (bossAlive[2]) {
                                                spawnEnemyShot(16, bossXs[i3] + 20, bossYs[i3] + 54, 0, 100);
                                            }
                                            if (bossAlive[1]) {
                                                spawnEnemyShot(16, bossXs[i3] - 20, bossYs[i3] + 54, 0, 100);
                                            }
                                        } else if (bossTimers[i3] == 160)
                                            bossTimers[i3] = 0;
                                        else if (bossTimers[i3] == 190 || bossTimers[i3] == 270) {
                                            // The type 19 shots at 190 and 270 and the type 20
                                            // shots in 220–239 set bossAttackMode[0] to 1 and 2;
                                            // both values are cleared when those projectiles leave
                                            // through the bottom.
                                            spawnEnemyShot(19, bossXs[i3], (bossYs[i3]) + 15, 0, 80);
                                            bossAttackMode[i3] = 1;
                                        } else if (bossTimers[i3] >= 220 && bossTimers[i3] < 240) {
                                            if (bossTimers[i3] % 3 == 0) {
                                                spawnEnemyShot(20, bossXs[i3], (bossYs[i3]) + 36, 0, 80);
                                                bossAttackMode[i3] = 2;
                                            }
                                        } else if (bossTimers[i3] == 280)
                                            bossTimers[i3] = 160;
                                        // This check runs every tick and uses <= 160. Reaching
                                        // half health jumps the clock to 160 and destroys both
                                        // parts, so phase two has no part attacks. A natural 160
                                        // has already wrapped to 0 earlier in the same tick, so
                                        // the boss stays in phase one until half health.
                                        if ((bossTimers[i3] <= 160) && (bossHealth[i3] <= (bossMaxHealth >> 1))) {
                                            bossTimers[i3] = 160;
                                            bossAlive[1] = false;
                                            bossAlive[2] = false;
                                        }
                                        switch (bossMoveState[i3]) {
                                            case 0:
                                                bossYs[i3] += 4;
                                                if ((bossYs[i3] >= ((bossHeights[i3] >> 1) + 0))) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            case 1:
                                                if (i1 == 0) break;
                                                bossXs[i3] -= 1;
                                                if (bossXs[i3] <= bossWidths[i3] + 20) {
                                                    bossMoveState[i3] = 2;
                                                }
                                                break;
                                            case 2:
                                                if (i1 == 0) break;
                                                bossXs[i3] += 1;
                                                if (bossXs[i3] >= screenWidth - (bossWidths[i3] + 20)) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (!bossAlive[i3]) {
                                    bossDeadTimers[i3]++;
                                    if (bossDeadTimers[i3] >= 5) {
                                        bossKind[i3] = 0;
                                    }
                                } else if (i3 == 1) {
                                    bossXs[1] = bossXs[0] - 21;
                                    bossYs[1] = bossYs[0] + 7;
                                } else if (i3 == 2) {
                                    bossXs[2] = bossXs[0] + 21;
                                    bossYs[2] = bossYs[0] + 7;
                                }
                                break;
                            case 5:
                                if (i3 == 0) {
                                    if (!bossAlive[i3]) {
                                        blinkCounter = 10;
                                        bossAlive[1] = false;
                                        bossAlive[2] = false;
                                        bossDeadTimers[i3]++;

                                        if (((bossDeadTimers[i3] / 4) >= 5) &&
                                                (deathTicks <= 0)) {
                                            bossKind[i3] = 0;
                                            bossDefeated = true;
                                        }
                                    } else {
                                        // Kind 5 script. Phase one, up to 280, mixes sprays,
                                        // rings, drops and a pause in 190–199. At 280 the clock
                                        // restarts at a random value from 1 to 280, so the
                                        // patterns recur in random order. Half health sends the
                                        // clock to 330 and kills the parts. Phase two runs
                                        // 340–499, and past 500 it restarts at a random value from
                                        // 1 to 330, which can land back in phase-one windows.
                                        bossTimers[i3]++;
                                        if (bossTimers[i3] >= 10 && bossTimers[i3] < 50) {
                                            l1 = Math.abs(random.nextInt() % 16) + 16;
                                            // Each gun adds a random offset of -8 to 8 px to its
                                            // muzzle, and fires in directions from the lower half
                                            // of the circle scaled by 8.
                                            int i6 = Math.abs(random.nextInt() % 17) - 8;
                                            spawnEnemyShot(5, bossXs[i3] + 13 + i6, bossYs[i3] + 43, cosTable[l1] * 8, sinTable[l1] * 8);
                                            l1 = Math.abs(random.nextInt() % 16) + 16;
                                            i6 = Math.abs(random.nextInt() % 17) - 8;
                                            spawnEnemyShot(5, bossXs[i3] - 13 + i6, bossYs[i3] + 43, cosTable[l1] * 8, sinTable[l1] * 8);

                                            i1 = 0;
                                        } else if (bossTimers[i3] >= 70 && bossTimers[i3] < 120) {
                                            if (bossTimers[i3] % 10 == 0) {
                                                // l1 from 0 to 30 in steps of 2 gives a 16-way ring
                                                // every 10 ticks.
                                                for (l1 = 0; l1 < 32; l1 += 2) {
                                                    spawnEnemyShot(1, bossXs[i3], bossYs[i3] + 22, cosTable[l1] * 8, sinTable[l1] * 8);
                                                }
                                            }
                                        } else if (bossTimers[i3] >= 130 && bossTimers[i3] < 170) {
                                            if (bossTimers[i3] % 4 == 0) {
                                                spawnEnemyShot(21, (bossXs[i3]) - 5, (bossYs[i3]) + 38, 0, 60);
                                                spawnEnemyShot(21, (bossXs[i3]) + 5, (bossYs[i3]) + 38, 0, 60);
                                            }
                                        } else if (bossTimers[i3] >= 190 && bossTimers[i3] < 200) {
                                            i1 = 0;
                                        } else if (bossTimers[i3] >= 210 && bossTimers[i3] < 240 && bossTimers[i3] % 10 == 0) {
                                            // At 210, 220 and 230, eight type 22 shots appear in a
                                            // row at 28, 56, 84 and 112 px on each side of the
                                            // body.
                                            for (l1 = 1; l1 < 5; l1++) {
                                                spawnEnemyShot(22, (bossXs[i3]) + l1 * 28, (bossYs[i3]) + 24, 0, 80);
                                                spawnEnemyShot(22, (bossXs[i3]) - l1 * 28, (bossYs[i3]) + 24, 0, 80);
                                            }
                                            bossAttackMode[i3] = 2;
                                        } else if (bossTimers[i3] >= 250 && bossTimers[i3] < 270) {
                                            if (bossTimers[i3] % 2 == 0) {
                                                spawnEnemyShot(21, (bossXs[i3]) - 2, (bossYs[i3]) + 34, 0, 120);
                                                spawnEnemyShot(21, (bossXs[i3]) + 2, (bossYs[i3]) + 34, 0, 120);
                                                spawnEnemyShot(21, (bossXs[i3]), (bossYs[i3]) + 42, 0, 120);
                                            }
                                            i1 = 0;
                                        } else if (bossTimers[i3] == 280)
                                            bossTimers[i3] = Math.abs(random.nextInt() % 280) + 1;
                                        else if (bossTimers[i3] >= 300 && bossTimers[i3] < 320) {
                                            // During 300–319, type 4 shots fall from random x
                                            // positions along the top edge while the body rises 1
                                            // px per tick, 20 px in all; at 320 it comes back down
                                            // as it came in.
                                            spawnEnemyShot(4, Math.abs(random.nextInt() % screenWidth), 0, 0, 60);
                                            bossYs[i3]--;
                                        } else if (bossTimers[i3] == 320) {
                                            bossMoveState[i3] = 0;
                                        } else if (bossTimers[i3] >= 340 && bossTimers[i3] < 360 && bossTimers[i3] % 5 == 0) {
                                            for (l1 = 0; l1 < 32; l1 += 2) {
                                                spawnEnemyShot(9, bossXs[i3], bossYs[i3] + 22, cosTable[l1] * 8, sinTable[l1] * 8);
                                            }
                                        } else if (bossTimers[i3] >= 370 && bossTimers[i3] < 500) {
                                            // Within 370–499 a type 10 turret drops every 30
                                            // ticks, at 390, 420, 450 and 480. Rotating crosses
                                            // are added on even ticks in 390–429, and paired type
                                            // 21 shots in 450–469.
                                            if (bossTimers[i3] % 30 == 0) {
                                                spawnEnemyShot(10, bossXs[0], bossYs[0] + 50, 0, 80);
                                            }
                                            if (bossTimers[i3] >= 390 && bossTimers[i3] < 430) {
                                                if (bossTimers[i3] % 2 == 0) {
                                                    // The start index advances one step every two ticks
                                                    // and wraps after 8, so the cross turns a quarter
                                                    // turn and then repeats.
                                                    l1 = ((bossTimers[i3] - 390) / 2) % 8;
                                                    spawnEnemyShot(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1] * 6, sinTable[l1] * 6);
                                                    spawnEnemyShot(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1 + 8] * 6, sinTable[l1 + 8] * 6);
                                                    spawnEnemyShot(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1 + 16] * 6, sinTable[l1 + 16] * 6);
                                                    spawnEnemyShot(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1 + 24] * 6, sinTable[l1 + 24] * 6);
                                                }
                                            } else if (bossTimers[i3] >= 450 && bossTimers[i3] < 470) {
                                                if (bossTimers[i3] % 4 == 0) {
                                                    spawnEnemyShot(21, (bossXs[i3]) - 5, (bossYs[i3]) + 38, 0, 100);
                                                    spawnEnemyShot(21, (bossXs[i3]) + 5, (bossYs[i3]) + 38, 0, 100);
                                                }
                                            }
                                        } else if ((bossTimers[i3] <= 280) && (bossHealth[i3] <= (bossMaxHealth >> 1))) {
                                            bossTimers[i3] = 330;
                                            bossAlive[1] = false;
                                            bossAlive[2] = false;
                                        } else if (bossTimers[i3] > 500) {
                                            // Past 500 the clock re-rolls to abs(nextInt % 330) +
                                            // 1, a value from 1 to 330.
                                            bossTimers[i3] = Math.abs(random.nextInt() % 330) + 1;
                                        }
                                        switch (bossMoveState[i3]) {
                                            case 0:
                                                bossYs[i3] += 4;
                                                if ((bossYs[i3] >= ((bossHeights[i3] >> 1) + 0))) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            case 1:
                                                if (i1 == 0) break;
                                                bossXs[i3] -= 1;
                                                // Kind 5 sweeps at 1 px per tick and stays a full
                                                // width plus 5 px away from each side.
                                                if (bossXs[i3] <= bossWidths[i3] + 5) {
                                                    bossMoveState[i3] = 2;
                                                }
                                                break;
                                            case 2:
                                                if (i1 == 0) break;
                                                bossXs[i3] += 1;
                                                if (bossXs[i3] >= screenWidth - (bossWidths[i3] + 5)) {
                                                    bossMoveState[i3] = 1;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } else if (!bossAlive[i3]) {
                                    bossDeadTimers[i3]++;
                                    if (bossDeadTimers[i3] >= 5) {
                                        bossKind[i3] = 0;
                                    }
                                } else if (i3 == 1) {
                                    bossXs[1] = bossXs[0] - 21;
                                    bossYs[1] = bossYs[0] + 7;
                                } else if (i3 == 2) {
                                    bossXs[2] = bossXs[0] + 21;
                                    bossYs[2] = bossYs[0] + 7;
                                }
                                break;
                        }
                    }
                } else {//일반 적 컨트롤
                    for (i1 = 0; i1 < 20; i1++) {
                        // A killed enemy keeps its kind for 5 ticks, counted in enemyDeadTimers, before the
                        // slot is freed by setting the kind to 0.
                        if ((enemyKind[i1] != 0) && (!enemyAlive[i1])) {
                            enemyDeadTimers[i1]++;

                            if (enemyDeadTimers[i1] >= 5) {
                                enemyKind[i1] = 0;
                            }
                        } else {
                            switch (enemyKind[i1]) {
                                // Kind 1 swoops: phase 0 dives down-left (+4 y, -3 x), phase 10
                                // down-right, phase 20 straight down. At half screen height each
                                // turns into its climb phase (1, 11 or 21). From stage 2 it fires
                                // one aimed shot as it turns; for phase 20, from stage 3, two more
                                // shots 5 px either side reuse the same aim.
                                case 1:
                                    // chainX cycles through 0, 1, 2, 3.
                                    chainX[i1]++;
                                    if (chainX[i1] == 4) {
                                        chainX[i1] = 0;
                                    }
                                    if (enemyPhase[i1] == 0) {
                                        enemyYs[i1] += 4;
                                        enemyXs[i1] -= 3;
                                        if (enemyYs[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 1;
                                            if (stageNumber > 1) {
                                                aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 4);
                                                spawnEnemyShot(0, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                            }
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        enemyXs[i1] -= 3;
                                        enemyYs[i1] -= 3;
                                    }
                                    if (enemyPhase[i1] == 10) {
                                        enemyYs[i1] += 4;
                                        enemyXs[i1] += 3;
                                        if (enemyYs[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 11;
                                            if (stageNumber > 1) {
                                                aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 4);
                                                spawnEnemyShot(0, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                            }
                                        }
                                    } else if (enemyPhase[i1] == 11) {
                                        enemyXs[i1] += 3;
                                        enemyYs[i1] -= 3;
                                    }
                                    if (enemyPhase[i1] == 20) {
                                        enemyYs[i1] += 4;
                                        if (enemyYs[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 21;
                                            if (stageNumber > 1) {
                                                aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 4);
                                                spawnEnemyShot(0, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                            }
                                            if (stageNumber > 2) {
                                                spawnEnemyShot(0, enemyXs[i1] + 5, enemyYs[i1], aimStep[0], aimStep[1]);
                                                spawnEnemyShot(0, enemyXs[i1] - 5, enemyYs[i1], aimStep[0], aimStep[1]);
                                            }
                                        }
                                    } else if (enemyPhase[i1] == 21) {
                                        // Phase 21 climbs 3 px per tick and drifts outward toward
                                        // the side of the screen it is already on.
                                        if (enemyXs[i1] < screenWidth / 2) {
                                            enemyXs[i1] -= 3;
                                        } else {
                                            enemyXs[i1] += 3;
                                        }
                                        enemyYs[i1] -= 3;
                                    }
                                    // Each path is removed only by the exit that matches its
                                    // phase: the left edge for 1, the right edge for 11, the top
                                    // for 21.
                                    if (((enemyXs[i1] <= -24) && (enemyPhase[i1] == 1)) ||
                                            ((enemyXs[i1] >= screenWidth + 24) && (enemyPhase[i1] == 11)) ||
                                            ((enemyYs[i1] < 0) && (enemyPhase[i1] == 21))) {
                                        removeEnemy(i1);
                                    }
                                    break;
                                // Kind 2 descends 3 px per tick until it is below y 50; after that
                                // its phase counter rises every tick while chainX sweeps it 3 px
                                // left or right. Coming within 40 px of the left or the right edge
                                // drops a 3 by 2 block of type 9 shots, 30 px apart in rows 10 px
                                // apart, and flips its direction. The phase is then set to 150 or
                                // to 1.
                                case 2:
                                    if (enemyYs[i1] <= 50) {
                                        enemyYs[i1] += 3;
                                    } else {
                                        enemyPhase[i1]++;
                                    }
                                    if (chainX[i1] == 0 && enemyPhase[i1] > 0) {
                                        enemyXs[i1] -= 3;
                                        if (enemyXs[i1] < 40) {
                                            spawnEnemyShot(9, enemyXs[i1] - 30, enemyYs[i1], 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1], enemyYs[i1], 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1] + 30, enemyYs[i1], 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1] - 30, enemyYs[i1] - 10, 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1], enemyYs[i1] - 10, 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1] + 30, enemyYs[i1] - 10, 0, 50);
                                            chainX[i1] = 1;
                                            enemyPhase[i1] = 150;
                                        }
                                    } else if (chainX[i1] == 1) {
                                        enemyXs[i1] += 3;
                                        if (enemyXs[i1] > screenWidth - 40) {
                                            spawnEnemyShot(9, enemyXs[i1] - 30, enemyYs[i1], 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1], enemyYs[i1], 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1] + 30, enemyYs[i1], 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1] - 30, enemyYs[i1] - 10, 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1], enemyYs[i1] - 10, 0, 50);
                                            spawnEnemyShot(9, enemyXs[i1] + 30, enemyYs[i1] - 10, 0, 50);
                                            chainX[i1] = 0;
                                            enemyPhase[i1] = 1;
                                        }
                                    }
                                    // Whenever the phase is a multiple of 3 and x is more than 60
                                    // px from both edges, it fires an aimed type 9 shot.
                                    if (enemyPhase[i1] > 0 && (enemyXs[i1] > 60) && (enemyXs[i1] < screenWidth - 60) && (enemyPhase[i1] % 3 == 0)) {
                                        aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 4);
                                        spawnEnemyShot(9, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                    }
                                    break;
                                // Kind 3 dashes 6 px per tick, leftward in phase 0 and rightward
                                // otherwise. From stage 2 it fires an aimed shot every 15 ticks at
                                // difficulty 1 and every 5 ticks otherwise.
                                case 3:
                                    if (enemyPhase[i1] == 0) {
                                        enemyXs[i1] -= 6;
                                    } else {
                                        enemyXs[i1] += 6;
                                    }
                                    chainX[i1]++;
                                    if (difficulty == 1) {
                                        if (chainX[i1] >= 15 && stageNumber > 1) {
                                            aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 4);
                                            spawnEnemyShot(0, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                            chainX[i1] = 0;
                                        }
                                    } else {
                                        if (chainX[i1] >= 5 && stageNumber > 1) {
                                            aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 4);
                                            spawnEnemyShot(0, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                            chainX[i1] = 0;
                                        }
                                    }

                                    if ((enemyPhase[i1] == 0) && (enemyXs[i1] <= -16)) {
                                        removeEnemy(i1);
                                    }
                                    if ((enemyPhase[i1] != 0) && (enemyXs[i1] >= screenWidth + 16)) {
                                        removeEnemy(i1);
                                    }
                                    break;
                                // Kind 4 drops 6 px per tick to half screen height, then drifts
                                // down 1 px per tick for 30 ticks while firing aimed type 1 shots
                                // at speed 5. It then climbs 6 px per tick until it is 16 px above
                                // the top.
                                case 4:
                                    if (enemyPhase[i1] == 0) {
                                        enemyYs[i1] += 6;
                                        if (enemyYs[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 1;
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        enemyYs[i1]++;
                                    } else if (enemyPhase[i1] == 2) {
                                        enemyYs[i1] -= 6;
                                    }
                                    if (enemyPhase[i1] == 1) {
                                        chainX[i1]++;
                                        // Example: chainX 10 fires at every stage, while chainX 5
                                        // and 15 fire only from stage 3.
                                        if ((chainX[i1] % 5 == 0 && stageNumber > 2) ||
                                                (chainX[i1] % 10 == 0)) {
                                            aimStep = computeVelocity(enemyXs[i1], enemyYs[i1], playerX, playerY, 5);
                                            spawnEnemyShot(1, enemyXs[i1], enemyYs[i1], aimStep[0], aimStep[1]);
                                        }
                                        if (chainX[i1] >= 30) {
                                            enemyPhase[i1] = 2;
                                        }
                                    }

                                    if (enemyYs[i1] < -16) {
                                        removeEnemy(i1);
                                    }
                                    if (enemyYs[i1] >= screenHeight + 16) {
                                        removeEnemy(i1);
                                    }
                                    break;
                                // Kind 5 creeps down 1 px per tick until half screen height. Its
                                // phase rises every tick and resets at 40, so each firing cycle
                                // lasts 40 ticks.
                                case 5:
                                    if (enemyYs[i1] < screenHeight / 2) {
                                        enemyYs[i1]++;
                                    }
                                    if (enemyYs[i1] >= screenHeight + 16) {
                                        removeEnemy(i1);
                                    }
                                    enemyPhase[i1]++;
                                    // For phases 10 to 14, l1 = phase - 15 runs from -5 to -1, so
                                    // index l1*2+13 runs 3, 5, 7, 9, 11. Phase 10, for example,
                                    // uses index 3, which is (8,-6) times 6, plus its opposite,
                                    // from guns 25 px either side.
                                    if ((enemyPhase[i1] >= 10) && (enemyPhase[i1] < 15)) {
                                        l1 = enemyPhase[i1] - 15;
                                        spawnEnemyShot(1, enemyXs[i1] - 25, enemyYs[i1], cosTable[l1 * 2 + 13] * 6, sinTable[l1 * 2 + 13] * 6);
                                        spawnEnemyShot(1, enemyXs[i1] - 25, enemyYs[i1], cosTable[l1 * 2 + 13] * 6 * -1, sinTable[l1 * 2 + 13] * 6 * -1);

                                        spawnEnemyShot(1, enemyXs[i1] + 25, enemyYs[i1], cosTable[l1 * 2 + 13] * 6, sinTable[l1 * 2 + 13] * 6);
                                        spawnEnemyShot(1, enemyXs[i1] + 25, enemyYs[i1], cosTable[l1 * 2 + 13] * 6 * -1, sinTable[l1 * 2 + 13] * 6 * -1);
                                    } else if (enemyPhase[i1] == 40) {
                                        enemyPhase[i1] = 0;
                                    }
                                    break;
                                // Kind 6 drifts 2 px per tick up and to the right in phase 0, or
                                // up and to the left in phase 1; leaving a side frees the slot
                                // directly. Every 24 ticks it fires a fast five-shot row and a
                                // slower five-shot row, plus a slowest third row while it is in
                                // the top third of the screen.
                                case 6:
                                    if (enemyPhase[i1] == 0) {
                                        enemyXs[i1] += 2;
                                        enemyYs[i1] -= 2;
                                        if (enemyXs[i1] > screenWidth + 30) {
                                            enemyKind[i1] = 0;
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        enemyXs[i1] -= 2;
                                        enemyYs[i1] -= 2;
                                        if (enemyXs[i1] < -30) {
                                            enemyKind[i1] = 0;
                                        }
                                    }
                                    if ((enemyXs[i1] < -30) || (enemyYs[i1] > screenWidth + 40)) {
                                        chainX[i1] = 0;
                                    }
                                    chainX[i1]++;
                                    if (chainX[i1] >= 24) {
                                        chainX[i1] = 0;
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], -96, 116);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], -48, 112);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 0, 120);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 48, 116);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 96, 112);

                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], -48, 64);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], -24, 72);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 0, 80);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 24, 72);
                                        spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 48, 64);
                                        if (enemyYs[i1] < screenHeight / 3) {
                                            spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], -24, 32);
                                            spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], -12, 36);
                                            spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 0, 40);
                                            spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 12, 36);
                                            spawnEnemyShot(5, enemyXs[i1], enemyYs[i1], 24, 32);
                                        }
                                    }
                                    break;
                                // Kind 7 descends 2 px per tick until y reaches half its height.
                                // Phase 1 then runs chainX upward from -50: a 16-step fan in -46
                                // to -31, twin drops at -10 and -5, a second fan in 10 to 25, and
                                // from 60 on it descends again.
                                case 7:
                                    if (enemyPhase[i1] == 0) {
                                        enemyYs[i1] += 2;
                                        if (enemyYs[i1] >= enemyHeights[i1] / 2) {
                                            enemyPhase[i1] = 1;
                                            chainX[i1] = -50;
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        chainX[i1]++;
                                        if ((chainX[i1] >= -46) && (chainX[i1] < -30)) {
                                            // l1 from 0 to 15 picks indices 16 to 31, sweeping
                                            // from left through down. On the right half of the
                                            // screen x is negated, so the fan is mirrored.
                                            l1 = chainX[i1] + 46;
                                            if (enemyXs[i1] < screenWidth / 2) {
                                                spawnEnemyShot(2, enemyXs[i1], enemyYs[i1], cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            } else {
                                                spawnEnemyShot(2, enemyXs[i1], enemyYs[i1], -cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            }
                                        } else if ((chainX[i1] >= -10) && (chainX[i1] < 0)) {
                                            // Java's % keeps the sign of the dividend, so -10 % 5
                                            // and -5 % 5 are both 0, and the twin shots fire
                                            // exactly at -10 and -5.
                                            if (chainX[i1] % 5 == 0) {
                                                spawnEnemyShot(4, enemyXs[i1] - 15, enemyYs[i1] + 24, 0, 60);
                                                spawnEnemyShot(4, enemyXs[i1] + 15, enemyYs[i1] + 24, 0, 60);
                                            }
                                        } else if ((chainX[i1] >= 10) && (chainX[i1] < 26)) {
                                            l1 = chainX[i1] - 10;
                                            if (enemyXs[i1] < screenWidth / 2) {
                                                spawnEnemyShot(2, enemyXs[i1], enemyYs[i1], cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            } else {
                                                spawnEnemyShot(2, enemyXs[i1], enemyYs[i1], -cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            }
                                        } else if (chainX[i1] >= 60) {
                                            enemyPhase[i1] = 2;
                                        }
                                    } else if (enemyPhase[i1] == 2) {
                                        enemyYs[i1] += 2;
                                    }
                                    // A y exactly equal to screenHeight - 20 fires 8 directions
                                    // from each of two guns 20 px apart. Indices 0 to 14 cover the
                                    // upper half of the circle, from right through up to nearly
                                    // left.
                                    if (enemyYs[i1] == screenHeight - 20) {
                                        for (int i6 = 0; i6 < 16; i6 += 2) {
                                            spawnEnemyShot(2, enemyXs[i1] - 10, enemyYs[i1], cosTable[i6] * 4, sinTable[i6] * 4);
                                            spawnEnemyShot(2, enemyXs[i1] + 10, enemyYs[i1], cosTable[i6] * 4, sinTable[i6] * 4);
                                        }
                                    }
                                    if (enemyYs[i1] >= screenHeight + 16)
                                        removeEnemy(i1);
                                    break;

                                default:
                                    // Other nonzero kinds fall 6 px per tick and are removed below
                                    // the screen; kind 0 is an empty slot and is skipped.
                                    if (enemyKind[i1] == 0)
                                        break;
                                    enemyYs[i1] += 6;
                                    if (enemyYs[i1] >= screenHeight + 16)
                                        removeEnemy(i1);
                                    break;
                            }
                        }
                    }
                }

                //------------플레이어와 적의 충돌여부 확인 ----------------
                int enemyHalfWidthArray[] = {5, 7, 4, 6, 2, 4, 6, 4, 8, 4, 4, 6,
                        4, 4, 5, 5, 7, 7, 3, 11, 19, 2, 11};
                // Half-width table (above) and half-height table, indexed by enemyShotType with 23
                // entries for types 0 to 22. The player's own box is ±4 px.
                int enemyHalfHeightArray[] = {3, 7, 4, 21, 6, 4, 6, 4, 8, 4, 4, 6,
                        15, 24, 8, 8, 9, 9, 5, 13, 10, 12, 13};
                // Contact damage runs only while playing. Touching a boss slot calls
                // onPlayerHit(4) and touching an enemy calls onPlayerHit(2); both tests use the
                // target's half size with no extra margin.
                if (playing) {
                    if (bossStage == 2) {
                        for (int j3 = 0; j3 < 5; j3++) {
                            if ((bossKind[j3] != 0) && bossAlive[j3] &&
                                    Math.abs(playerX - bossXs[j3]) <= bossWidths[j3] / 2 &&
                                    Math.abs(playerY - bossYs[j3]) <= bossHeights[j3] / 2) {
                                onPlayerHit(4);
                            }
                        }
                    } else {
                        for (int j3 = 0; j3 < 20; j3++) {
                            if ((enemyKind[j3] != 0) && enemyAlive[j3] &&
                                    Math.abs(playerX - enemyXs[j3]) <= enemyWidths[j3] / 2 &&
                                    Math.abs(playerY - enemyYs[j3]) <= enemyHeights[j3] / 2) {
                                onPlayerHit(2);
                            }
                        }
                    }
                    // Box overlap between the projectile, centred at its pixel position enemyShotX/10
                    // and enemyShotY/10 with the table's half sizes, and the player's ±4 px box. For
                    // example, a type 0 shot at pixel (50, 60) spans x 45–55 and y 57–63, so a
                    // player at (58, 62) is hit, because 45 < 62 and 55 > 54.
                    for (i3 = 0; i3 < 100; i3++) {
                        // playing is read again for each projectile, so if a hit clears it, the
                        // remaining projectiles are left alone for this tick.
                        if ((enemyShotActive[i3]) && playing &&
                                (((enemyShotX[i3]) / 10 - enemyHalfWidthArray[enemyShotType[i3]] < playerX + 4) && ((enemyShotX[i3]) / 10 + enemyHalfWidthArray[enemyShotType[i3]] > playerX - 4)) &&
                                (((enemyShotY[i3]) / 10 - enemyHalfHeightArray[enemyShotType[i3]] < playerY + 4) && ((enemyShotY[i3]) / 10 + enemyHalfHeightArray[enemyShotType[i3]] > playerY - 4))) {
                            // Type 8 stays active after contact and can hit again on later ticks
                            // of its 5-tick life. Types below 4 cost 1, all others cost 2.
                            if (enemyShotType[i3] != 8) enemyShotActive[i3] = false;
                            if (enemyShotType[i3] < 4)
                                onPlayerHit(1);
                            else
                                onPlayerHit(2);
                        }
                    }
                }
                // Stage pacing. bossStage 0 advances the level script every 10 ticks. bossStage 1
                // waits 20 ticks of bossIntroTimer, then switches to the fight and calls
                // setupLevel for the current stage. bossStage 2 does nothing here.
                switch (bossStage) {
                    case 0:
                        attackTimer--;
                        if (attackTimer <= 0) {
                            runLevelScript();
                            attackTimer = 10;
                        }
                        break;
                    case 1:
                        ++bossIntroTimer;
                        if (bossIntroTimer >= 20) {
                            bossStage = 2;
                            setupLevel(stageNumber);
                        }
                        break;
                }
                // While the run is still going, the game moves to state 12 ten ticks after the
                // boss body is finished. Once gameEnded is set, clearTimer counts 50 ticks and the
                // game returns to state 3.
                if (!gameEnded) {
                    if (bossDefeated) {
                        endCounter++;
                        if (endCounter >= 10) {
                            setState(12);
                        }
                    }
                    break;
                }
                clearTimer++;
                if (clearTimer >= 50) setState(3);
                break;
            // State 13 does no work in this method.
            case 13:
                break;

        }
    }

    /*
     * Holds a vertical shooter's state in static fields and parallel arrays, drawn on a Nokia
     * full-screen canvas. Each runLevelScript call reads one entry of the current stage's wave table,
     * using waveIndex as the cursor, and hands it to spawnWave, which places enemy groups through
     * spawnEnemy into a 20-slot table. Three further pools, filled by spawnBullet (100 slots),
     * spawnBottle (20 slots) and spawnEnemyShot (100 slots), each take the first inactive slot and silently
     * drop the spawn when full. onPlayerHit applies damage with a blink window and a dodge roll, and
     * nextLevel cycles stages 1 to 5.
     */
    /**
     * Nearly every field is static, so all instances share one set of pools, counters and player
     * state; only display, random and fontHeight belong to an instance.
     */
    /**
     * Consumes one table entry per call. Zero entries act as pauses, because spawnWave has no case
     * for 0; nonzero entries are wave codes 1 to 19.
     */
    public final void runLevelScript() {
        int[] enemyData = null;

        // The table is rebuilt on every call from the current stageNumber, so changing stages
        // switches tables while waveIndex keeps its value.
        switch (this.stageNumber) {
            case 1:
                // Level 1 enemy spawn data
                enemyData = new int[]{
                        3, 0, 0, 5, 0, 0, 6, 0, 0, 9, 0, 0, 4, 0, 0, 5,
                        0, 0, 0, 3, 0, 0, 2, 0, 10, 0, 2, 0, 1, 0, 0, 2,
                        9, 0, 0, 6, 0, 0, 12, 0, 0, 0, 9, 0, 0, 10, 0, 10,
                        0, 0, 7, 0, 0, 0, 0, 0, 13, 0, 0, 8, 0, 0, 0, 11,
                        0, 0, 6, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 10, 0, 12,
                        0, 0, 7, 0, 0, 16, 0, 0, 0, 0, 0, 8, 0, 0, 0, 9,
                        0, 0, 3, 0, 0, 2, 0, 0, 10, 0, 0, 0, 1, 0, 0, 0,
                        2, 0, 10, 0, 0, 9, 0, 0, 10, 0, 0, 0, 11, 0, 0, 0,
                        12, 0, 11, 0, 18, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0,
                };
                break;

            case 2:
                // Level 2 enemy spawn data
                enemyData = new int[]{
                        3, 0, 0, 1, 0, 0, 2, 0, 0, 19, 0, 0, 4, 0, 0, 0,
                        5, 0, 2, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 10,
                        0, 0, 4, 0, 0, 13, 0, 0, 0, 12, 0, 0, 0, 9, 0, 0,
                        0, 10, 0, 2, 0, 0, 7, 0, 0, 0, 3, 0, 0, 0, 8, 0,
                        0, 0, 4, 0, 0, 5, 0, 0, 0, 13, 0, 0, 0, 9, 0, 0,
                        0, 10, 0, 6, 0, 0, 7, 0, 0, 0, 1, 0, 0, 2, 0, 0,
                        0, 8, 0, 0, 0, 4, 0, 0, 5, 0, 0, 4, 0, 0, 10, 0,
                        0, 0, 4, 0, 0, 0, 5, 0, 6, 0, 0, 9, 0, 0, 10, 0,
                        0, 0, 11, 0, 0, 0, 12, 0, 4, 0, 19, 0, 0, 0, 0, 0,
                        0, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                };
                break;

            case 3:
                // Level 3 enemy spawn data
                enemyData = new int[]{
                        0, 3, 0, 1, 0, 0, 2, 0, 0, 14, 0, 0, 4, 0, 0, 0,
                        5, 0, 4, 0, 0, 0, 18, 0, 0, 0, 0, 10, 0, 0, 0, 5,
                        0, 0, 16, 0, 0, 2, 0, 0, 12, 0, 3, 0, 9, 0, 0, 0,
                        6, 0, 0, 17, 0, 0, 0, 3, 0, 0, 0, 19, 0, 8, 0, 0,
                        0, 9, 0, 0, 6, 0, 0, 0, 18, 0, 0, 0, 9, 0, 0, 0,
                        10, 0, 10, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 0, 11,
                        0, 0, 5, 0, 0, 4, 0, 0, 10, 0, 0, 0, 4, 0, 0, 0,
                        5, 0, 12, 0, 0, 9, 0, 0, 0, 0, 0, 18, 0, 0, 0, 11,
                        0, 0, 0, 12, 0, 5, 16, 0, 0, 0, 0, 0, 0, 0, 0, 17,
                        0, 0, 0, 0, 0, 9, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0
                };
                break;

            case 4:
                // Level 4 enemy spawn data
                enemyData = new int[]{
                        3, 0, 0, 1, 0, 0, 2, 0, 0, 16, 0, 0, 0, 4, 0, 0,
                        5, 0, 4, 0, 17, 0, 0, 0, 0, 2, 0, 0, 0, 10, 0, 0,
                        0, 0, 0, 5, 0, 0, 6, 0, 0, 2, 0, 0, 13, 0, 0, 0,
                        9, 0, 0, 0, 10, 0, 2, 0, 0, 7, 0, 0, 2, 0, 0, 3,
                        0, 0, 0, 0, 0, 8, 0, 0, 0, 1, 0, 0, 6, 0, 0, 0,
                        0, 0, 14, 0, 0, 0, 9, 0, 0, 0, 10, 0, 12, 0, 0, 7,
                        0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 8, 0, 0, 0, 11,
                        0, 0, 5, 0, 0, 4, 0, 0, 7, 0, 0, 0, 4, 0, 0, 0,
                        5, 0, 10, 0, 0, 9, 0, 0, 0, 0, 0, 8, 0, 0, 0, 11,
                        0, 0, 0, 12, 0, 9, 0, 19, 0, 0, 0, 0, 0, 3, 0, 0,
                        5, 0, 0, 1, 0, 0, 0, 4, 0, 0, 0, 2, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0
                };
                break;

            case 5:
                // Level 5 enemy spawn data
                enemyData = new int[]{
                        0, 0, 0, 1, 0, 0, 2, 0, 0, 19, 0, 0, 0, 4, 0, 0,
                        0, 5, 0, 0, 0, 0, 8, 0, 0, 0, 0, 7, 0, 0, 0, 0,
                        10, 0, 0, 9, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 0, 12,
                        0, 0, 0, 9, 0, 0, 0, 10, 0, 0, 0, 0, 7, 0, 0, 0,
                        16, 0, 3, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 9,
                        0, 0, 17, 0, 0, 16, 0, 0, 0, 9, 0, 0, 0, 10, 0, 0,
                        0, 0, 10, 0, 0, 19, 0, 0, 1, 0, 0, 3, 0, 0, 2, 0,
                        5, 0, 0, 0, 0, 11, 0, 0, 18, 0, 0, 1, 0, 0, 0, 19,
                        0, 0, 2, 0, 8, 0, 0, 0, 12, 0, 0, 16, 0, 0, 17, 0,
                        0, 0, 7, 0, 0, 0, 8, 0, 0, 0, 0, 7, 0, 0, 0, 1,
                        0, 0, 0, 2, 0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 5, 0,
                        0, 4, 0, 0, 10, 0, 2, 0, 4, 0, 0, 0, 5, 0, 0, 0,
                        0, 9, 0, 0, 0, 0, 0, 10, 0, 0, 0, 11, 0, 0, 0, 12,
                        0, 0, 0, 19, 0, 0, 3, 0, 0, 0, 18, 0, 0, 0, 0, 4,
                        0, 16, 0, 17, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        0,
                };
                break;

            default:
                enemyData = null;
                break;
        }

        // The entry at the cursor is spawned before the cursor moves, so the first call uses index
        // 0.
        this.spawnWave(enemyData[this.waveIndex]);

        // 递增索引
        this.waveIndex += 1;

        // 如果达到波次数据的末尾，表示当前阶段结束
        if (this.waveIndex >= enemyData.length) {
            // The end of the table flags bossStage and marks all 20 enemies not alive, but leaves
            // enemyKind set, so those slots stay occupied for spawnEnemy.
            bossStage = 1;
            for (int i = 0; i < 20; ++i) {
                this.enemyAlive[i] = false;
            }
        }

    }

    /**
     * Stage 5 advances to 6 and wraps to 1; resetState runs after the update so it sees the new
     * stage.
     */
    public final void nextLevel() {
        this.stageNumber++;
        if (this.stageNumber > 5) {
            this.stageNumber = 1;
        }

        this.resetState();

    }

    /**
     * Only the type is cleared; the slot's other arrays keep stale values until spawnEnemy
     * overwrites them all on reuse.
     */
    public final void removeEnemy(int index) {
        enemyKind[index] = 0;
    }

    /**
     * Hits are ignored when not playing or while blinking, and the dodge roll comes before damage,
     * so a dodged hit costs no energy.
     */
    public final void onPlayerHit(int damage) {
        if (playing) {
            if (blinkCounter > 0) {
                return;
            } else {
                // Math.abs of nextInt modulo 50 gives a roll mostly in 0 to 49; rolls below
                // dodgeChance count as dodges.
                if (Math.abs(random.nextInt()) % 50 < dodgeChance) {
                    bannerText = "\u54c8\u54c8!! \u6211 \u95ea";
                    messageTimer = 5;
                } else {
                    // With playerHealth 10 and damage 3, energy becomes 7 and the player blinks for 4;
                    // with playerHealth 3 and damage 3 it becomes 0 and the death branch runs.
                    playerHealth -= damage;
                    if (playerHealth > 0) {
                        blinkCounter = 4;
                    } else {
                        // Death stops play and resets boss, miss and firePattern counters before
                        // respawning.
                        playing = false;
                        fireMode = 0;
                        missCount = 0;
                        firePattern = 0;
                        // Values below 50 fall to 1; 50 or more are kept.
                        if (attributePoints < 50) {
                            attributePoints = 1;
                        }
                        bombActive = false;
                        // The death position is saved before playerX and playerY are overwritten
                        // below; swapping the order would record the respawn point instead.
                        effectX = playerX;
                        effectY = playerY;
                        orbiterCount = 1;
                        chargeTimer = 0;
                        // Respawn at the horizontal center, four fifths down; on a 128 by 128
                        // screen that is 64, 102.
                        playerX = screenWidth / 2;
                        playerY = screenHeight * 4 / 5;
                    }
                }
            }
        }
    }

    /**
     * Takes the first inactive of 100 slots; when all are active the projectile is dropped without
     * notice. bulletHit is cleared so a reused slot starts fresh.
     */
    public final void spawnBullet(int frame, int dx, int dy, int x, int y) {
        for (int i = 0; i < 100; i++) {
            if (!this.bulletActive[i]) {
                this.bulletActive[i] = true;
                this.bulletFrame[i] = frame;
                this.bulletX[i] = x;
                this.bulletY[i] = y;
                this.bulletHit[i] = 0;

                // nextInt() % 25 lies in -24 to 24, so the counter starts between 0 and 24; frame
                // 0 leaves the previous occupant's counter in place.
                if (frame > 0) {
                    this.bulletAnimCounter[i] = Math.abs(this.random.nextInt() % 25);
                }

                this.bulletDXs[i] = dx;
                this.bulletDYs[i] = dy;
                break;
            }
        }
    }

    /**
     * Uses the 20-slot bottle* pool. Only x is clamped to 7 through screenWidth - 7; on a 128-wide
     * screen x = 3 becomes 7 and x = 125 becomes 121, while y is stored as given.
     */
    public final void spawnBottle(int type, int x, int y) {
        for (int i = 0; i < 20; i++) {
            if (!this.bottleActive[i]) {
                this.bottleActive[i] = true;
                // keep the x position inside the screen
                if (x < 7) {
                    x = 7;
                }
                if (x > screenWidth - 7) {
                    x = screenWidth - 7;
                }
                this.bottleX[i] = x;
                this.bottleY[i] = y;
                this.bottleType[i] = type;
                this.bottleWidth[i] = 7;
                this.bottleHeight[i] = 7;
                break;
            }
        }
    }

    /**
     * Pixel positions are stored at ten times scale, so x 4 gives enemyShotX 40; dx and
     * dy are stored as the movement values.
     */
    public final void spawnEnemyShot(int type, int x, int y, int dx, int dy) {
        for (int i = 0; i < 100; i++) {
            if (!this.enemyShotActive[i]) {
                this.enemyShotActive[i] = true;
                this.enemyShotType[i] = type;
                this.enemyShotX[i] = x * 10;
                this.enemyShotY[i] = y * 10;
                this.enemyShotDX[i] = dx;
                this.enemyShotDY[i] = dy;
                this.enemyShotAge[i] = 0;
                break;
            }
        }
    }

    /**
     * Maps a wave code to a fixed formation; codes outside 1 to 19 spawn nothing. Positions may
     * lie off screen, and spawnEnemy uses that side to pick each sprite's starting phase.
     */
    public final void spawnWave(int spawnType) {
        switch (spawnType) {
            case 1:
                // Four type-1 sprites stepped 24 apart beyond the right edge and above the top;
                // only the last carries drop type 1.
                spawnEnemy(1, screenWidth + 24, -24, 0);
                spawnEnemy(1, screenWidth + 48, -48, 0);
                spawnEnemy(1, screenWidth + 72, -72, 0);
                spawnEnemy(1, screenWidth + 96, -96, 1);
                break;
            case 2:
                // Mirror of case 1 beyond the left edge, with the last sprite carrying drop type
                // 2.
                spawnEnemy(1, -24, -24, 0);
                spawnEnemy(1, -48, -48, 0);
                spawnEnemy(1, -72, -72, 0);
                spawnEnemy(1, -96, -96, 2);
                break;
            case 3:
                spawnEnemy(1, screenWidth + 24, -24, 0);
                spawnEnemy(1, screenWidth + 48, -48, 0);
                spawnEnemy(1, screenWidth + 72, -72, 0);
                spawnEnemy(1, screenWidth + 96, -96, 0);
                spawnEnemy(1, -24, -24, 0);
                spawnEnemy(1, -48, -48, 0);
                spawnEnemy(1, -72, -72, 0);
                spawnEnemy(1, -96, -96, 0);
                break;
            case 4:
                // These x values lie on screen, so spawnEnemy gives each type-1 sprite phase 20
                // rather than an edge phase.
                spawnEnemy(1, screenWidth - 24, -24, 0);
                spawnEnemy(1, screenWidth - 48, -48, 0);
                spawnEnemy(1, screenWidth - 72, -72, 0);
                spawnEnemy(1, 24, -24, 0);
                spawnEnemy(1, 48, -48, 0);
                spawnEnemy(1, 72, -72, 0);
                break;
            case 5:
                spawnEnemy(1, screenWidth - 72, -24, 0);
                spawnEnemy(1, screenWidth - 48, -48, 0);
                spawnEnemy(1, screenWidth - 24, -72, 0);
                spawnEnemy(1, 24, -72, 0);
                spawnEnemy(1, 48, -48, 0);
                spawnEnemy(1, 72, -24, 0);
                break;
            case 6:
                spawnEnemy(2, centerX, -60, 1);
                break;
            case 7:
                spawnEnemy(4, centerX - 32, -8, 0);
                spawnEnemy(4, centerX + 32, -8, 0);
                break;
            case 8:
                spawnEnemy(4, centerX - 48, -8, 0);
                spawnEnemy(4, centerX + 48, -8, 0);
                break;
            case 9:
                // One sprite starts above the center; the rest start beside the screen at height
                // 20, alternating sides, and only the last carries a drop.
                spawnEnemy(3, centerX, -60, 0);
                spawnEnemy(3, -20, 20, 0);
                spawnEnemy(3, screenWidth + 20, 20, 0);
                spawnEnemy(3, -40, 20, 0);
                spawnEnemy(3, screenWidth + 40, 20, 0);
                spawnEnemy(3, -60, 20, 0);
                spawnEnemy(3, screenWidth + 60, 20, 3);
                break;
            case 10:
                spawnEnemy(3, -20, 42, 0);
                spawnEnemy(3, screenWidth + 20, 42, 0);
                spawnEnemy(3, -40, 42, 0);
                spawnEnemy(3, screenWidth + 40, 42, 0);
                spawnEnemy(3, -60, 42, 0);
                spawnEnemy(3, screenWidth + 60, 42, 0);
                break;
            case 11:
                spawnEnemy(3, -20, 48, 0);
                spawnEnemy(3, screenWidth + 20, 48, 0);
                spawnEnemy(3, -40, 32, 0);
                spawnEnemy(3, screenWidth + 40, 32, 0);
                spawnEnemy(3, -60, 16, 0);
                spawnEnemy(3, screenWidth + 60, 16, 0);
                break;
            case 12:
                spawnEnemy(3, -16, 16, 0);
                spawnEnemy(3, screenWidth + 16, 16, 0);
                spawnEnemy(3, -32, 32, 0);
                spawnEnemy(3, screenWidth + 32, 32, 0);
                spawnEnemy(3, -48, 48, 0);
                spawnEnemy(3, screenWidth + 48, 48, 0);
                break;
            case 13:
                spawnEnemy(5, centerX, -8, 1);
                break;
            case 14:
                spawnEnemy(5, centerX - 32, -8, 0);
                spawnEnemy(5, centerX + 32, -8, 0);
                break;
            case 15:
                spawnEnemy(5, centerX, -8, 2);
                spawnEnemy(5, centerX - 48, -8, 0);
                spawnEnemy(5, centerX + 48, -8, 0);
                break;
            case 16:
                // Enters from beyond the left edge near the bottom; spawnEnemy gives type 6 phase 0
                // on the left half and 1 on the right.
                spawnEnemy(6, -30, screenHeight - 30, 1);
                break;
            case 17:
                spawnEnemy(6, screenWidth + 30, screenHeight - 30, 1);
                break;
            case 18:
                spawnEnemy(7, centerX, -32, 1);
                break;
            case 19:
                // Last case, so execution leaves the switch without a break.
                spawnEnemy(7, centerX - 48, -32, 1);
                spawnEnemy(7, centerX + 48, -32, 1);
        }

    }

    /**
     * Lookup tables are indexed by typeId, so only 1 to 7 are meaningful and values outside 0 to 7
     * throw ArrayIndexOutOfBoundsException. Health grows with stage: type 2 at stage 3 gets 10 + 2
     * * 20 = 50.
     */
    public final void spawnEnemy(int typeId, int spawnX, int spawnY, int dropType) {
        int[] widthList = new int[]{0, 18, 66, 28, 28, 60, 22, 38};
        int[] heightList = new int[]{0, 15, 46, 26, 26, 30, 20, 32};
        int[] scoreList = new int[]{0, 1, 1, 1, 2, 4, 5, 7};
        int[] healthList = new int[]{
                0,
                1 + (this.stageNumber - 1),
                10 + (this.stageNumber - 1) * 20,
                1 + (this.stageNumber - 1),
                3 + (this.stageNumber - 1) * 15,
                15 + (this.stageNumber - 1) * 20,
                8 + (this.stageNumber - 1) * 15,
                20 + (this.stageNumber - 1) * 30
        };

        // First slot whose type is 0 wins; if all 20 are taken the sprite is dropped and inputLeft
        // stays unchanged.
        for (int i = 0; i < 20; i++) {
            if (this.enemyKind[i] == 0) {
                this.inputLeft++;
                // Every per-slot array is rewritten here, so values left behind by removeEnemy
                // never leak into the new sprite.
                this.enemyKind[i] = typeId;
                this.enemyAlive[i] = true;
                this.enemyDeadTimers[i] = 0;
                this.enemyWidths[i] = widthList[typeId];
                this.enemyHeights[i] = heightList[typeId];
                this.enemyPhase[i] = 0;
                this.chainX[i] = 0;
                this.enemyScores[i] = scoreList[typeId];
                this.enemyXs[i] = spawnX;
                this.enemyYs[i] = spawnY;
                this.enemyHealth[i] = healthList[typeId];
                this.enemyDropType[i] = dropType;
                switch (typeId) {
                    case 1:
                        // Type 1 phase by side: x below 0 gives 10, beyond screenWidth gives 0,
                        // otherwise 20; case 2's x = -24 gives 10.
                        if (this.enemyXs[i] < 0) {
                            this.enemyPhase[i] = 10;
                        } else if (this.enemyXs[i] > screenWidth) {
                            this.enemyPhase[i] = 0;
                        } else {
                            this.enemyPhase[i] = 20;
                        }
                        break;
                    case 2:
                    case 4:
                    default:
                        break;
                    case 3:
                        // Type 3 starting at or left of the middle gets phase 1, so x = -20 gives
                        // 1 and screenWidth + 20 gives 0.
                        if (this.enemyXs[i] <= screenWidth / 2) {
                            this.enemyPhase[i] = 1;
                        } else {
                            this.enemyPhase[i] = 0;
                        }
                        break;
                    case 6:
                        // Type 6 uses the opposite assignment: left half gives 0, right half gives
                        // 1.
                        if (this.enemyXs[i] <= screenWidth / 2) {
                            this.enemyPhase[i] = 0;
                        } else {
                            this.enemyPhase[i] = 1;
                        }
                }
                break;
            }
        }

    }

    /*
     * Drives a full-screen game canvas whose state lives mostly in static fields shared across the
     * class. processInput reads flag fields (leftSoftPressed, pendingBack, fireHeld, key0Pressed,
     * upHeld, downHeld and the keyFlags bits) and, depending on screenState, changes screen, moves
     * menu cursors, spends upgrade points or moves the player. resetGame sets the values that last a
     * whole run, loads images once and then calls resetState, which clears the per-round arrays and
     * counters. setupLevel fills the five boss slots for a level, and startBomb sets bombActive and a
     * short message. Input flags are handled in a fixed priority order, and most are cleared once
     * consumed.
     */
	/**
	 * n indexes both score tables, so it must be 0 to 5. Only 1 to 5 place bosses; 0 leaves every
	 * slot empty, with zero scores and bossMaxHealth 0. Every slot is wiped first, so nothing from
	 * the previous level lingers in slots 3 and 4.
	 */
	public final void setupLevel(int n) {
		// 各Boss段的分值：主体与子段
		int[] mainScores = { 0, 10, 20, 30, 40, 50 };
		int[] subScores = { 0, 5, 10, 15, 20, 25 };
		// 清空所有Boss槽
		for (int i = 0; i < 5; i++) {
			bossAlive[i] = false;
			bossKind[i] = 0;
			bossXs[i] = 0;
			bossYs[i] = 0;
			bossWidths[i] = 0;
			bossHeights[i] = 0;
			bossHealth[i] = 0;
			bossMoveState[i] = 0;
			bossTimers[i] = 0;
			bossDeadTimers[i] = 0;
			bossAttackMode[i] = 0;
			bossScores[i] = 0;
		}
		// Slot 0 takes the main score and slots 1 to 4 the sub score; for n = 3 these are 30 and
		// 15.
		bossScores[0] = mainScores[n];
		for (int i = 1; i < 5; i++)
			bossScores[i] = subScores[n];

		switch (n) {
		case 1:
			bossAlive[0] = true;
			bossKind[0] = 1;
			// The body starts centred above the top edge at y -72. The side parts are placed
			// relative to it after the loop, so their offsets hold on any screen width: with a
			// width of 176 the body is at x 88 and the parts at 53 and 123, y -66.
			bossXs[0] = screenWidth / 2;
			bossYs[0] = -72;
			bossWidths[0] = 50;
			bossHeights[0] = 66;
			bossHealth[0] = 500;
			bossMoveState[0] = 0;
			bossTimers[0] = 0;
			for (int i = 1; i <= 2; i++) {
				bossAlive[i] = true;
				bossKind[i] = 1;
				bossWidths[i] = 19;
				bossHeights[i] = 40;
				bossHealth[i] = 80;
				bossMoveState[i] = 0;
				bossTimers[i] = 0;
			}
			bossXs[1] = bossXs[0] - 35;
			bossYs[1] = bossYs[0] + 6;
			bossXs[2] = bossXs[0] + 35;
			bossYs[2] = bossYs[0] + 6;
			break;

		case 2:
			bossAlive[0] = true;
			bossKind[0] = 2;
			bossXs[0] = screenWidth / 2;
			bossYs[0] = -72;
			bossWidths[0] = 20;
			bossHeights[0] = 42;
			bossHealth[0] = 1200;
			bossMoveState[0] = 0;
			bossTimers[0] = 0;
			for (int i = 1; i <= 2; i++) {
				bossAlive[i] = true;
				bossKind[i] = 2;
				bossWidths[i] = 26;
				bossHeights[i] = 45;
				bossHealth[i] = 300;
				bossMoveState[i] = 0;
				bossTimers[i] = 0;
			}
			bossXs[1] = bossXs[0] - 20;
			bossYs[1] = bossYs[0] - 6;
			bossXs[2] = bossXs[0] + 20;
			bossYs[2] = bossYs[0] - 6;
			break;

		case 3:
			bossAlive[0] = true;
			bossKind[0] = 3;
			bossXs[0] = screenWidth / 2;
			bossYs[0] = -72;
			bossWidths[0] = 22;
			bossHeights[0] = 25;
			bossHealth[0] = 1400;
			bossMoveState[0] = 0;
			bossTimers[0] = 0;
			for (int i = 1; i <= 2; i++) {
				bossAlive[i] = true;
				bossKind[i] = 3;
				bossWidths[i] = 22;
				bossHeights[i] = 25;
				bossHealth[i] = 500;
				bossMoveState[i] = 0;
				bossTimers[i] = 0;
			}
			bossXs[1] = bossXs[0] - 11;
			bossYs[1] = bossYs[0] + 12;
			bossXs[2] = bossXs[0] + 11;
			bossYs[2] = bossYs[0] + 12;
			break;

		case 4:
			bossAlive[0] = true;
			bossKind[0] = 4;
			bossXs[0] = screenWidth / 2;
			bossYs[0] = -72;
			bossWidths[0] = 35;
			bossHeights[0] = 50;
			bossHealth[0] = 4000;
			bossMoveState[0] = 0;
			bossTimers[0] = 0;
			for (int i = 1; i <= 2; i++) {
				bossAlive[i] = true;
				bossKind[i] = 4;
				bossWidths[i] = 39;
				bossHeights[i] = 70;
				bossHealth[i] = 1000;
				bossMoveState[i] = 0;
				bossTimers[i] = 0;
			}
			bossXs[1] = bossXs[0] - 20;
			bossYs[1] = bossYs[0] + 35;
			bossXs[2] = bossXs[0] + 20;
			bossYs[2] = bossYs[0] + 35;
			break;

		case 5:
			bossAlive[0] = true;
			bossKind[0] = 5;
			bossXs[0] = screenWidth / 2;
			bossYs[0] = -72;
			bossWidths[0] = 20;
			bossHeights[0] = 30;
			bossHealth[0] = 8000;
			bossMoveState[0] = 0;
			bossTimers[0] = 0;
			for (int i = 1; i <= 2; i++) {
				bossAlive[i] = true;
				bossKind[i] = 5;
				bossWidths[i] = 20;
				bossHeights[i] = 20;
				bossHealth[i] = 1500;
				bossMoveState[i] = 0;
				bossTimers[i] = 0;
			}
			bossXs[1] = bossXs[0] - 30;
			bossYs[1] = bossYs[0] + 31;
			bossXs[2] = bossXs[0] + 30;
			bossYs[2] = bossYs[0] + 31;
			break;
		}
		// Read from slot 0 after the switch, so it is the body's starting health, for example 500
		// on level 1.
		bossMaxHealth = bossHealth[0];
	}

	/**
	 * At most one of the soft-key and back branches runs per call, because each returns after
	 * clearing its flag. Fire, key 0, the two cursor flags and the movement bits may all be
	 * handled in the same call.
	 */
	public final void processInput() {
		// While paused, every input except back is ignored, so back is the only way out of the
		// pause.
		if (paused && !pendingBack) {
			return;
		}
		if (leftSoftPressed) {
			switch (screenState) {
			case 2: {
				this.setState(3);
				break;
			}
			case 3: {
				switch (menuIndex) {
				case 0: {
					this.resetGame();
					this.setState(7);
					break;
				}
				case 1: {
					this.setState(4);
					break;
				}
				case 2: {
					returnState = 3;
					this.setState(10);
					helpPage = 0;
					break;
				}
				case 3: {
					// A failure of notifyDestroyed is swallowed and the menu simply stays on
					// screen.
					try {
						midlet.notifyDestroyed();
						break;
					} catch (Exception e) {
						break;
					}
				}
				}
				break;
			}
			case 4: {
				if (soundEnabled[0]) {
					soundEnabled[0] = false;
					break;
				}
				soundEnabled[0] = true;
				break;
			}
			case 6: {
				this.setState(7);
				break;
			}
			case 8: {
				if (!battleStart) {
					this.setState(9);
					break;
				}
				// Steps cycleIndex through 0, 1, 2 and back to 0.
				cycleIndex++;
				if (cycleIndex > 2) {
					cycleIndex = 0;
				}
				break;
			}
			case 9: {
				switch (menuIndex) {
				case 0: {
					this.setState(8);
					break;
				}
				case 1: {
					returnState = 9;
					this.setState(10);
					break;
				}
				case 2: {
					this.setState(4);
					break;
				}
				case 3: {
					this.setState(3);
					playing = false;
					break;
				}
				}
				// Cleared here and again after the switch; the second clear covers every other
				// state.
				leftSoftPressed = false;
				break;
			}
			case 12: {
				// Adds the uncleared share to inputDown: with clearPercent 70 it adds 30. From
				// stage 5 on, the end screen, state 13, follows; otherwise nextLevel runs and play
				// restarts in state 7.
				inputDown += 100 - clearPercent;
				if (stageNumber >= 5) {
					this.setState(13);
					break;
				}
				this.nextLevel();
				this.setState(7);
				break;
			}
			case 13: {
				this.setState(3);
				break;
			}
			case 14: {
				this.setState(3);
				break;
			}
			}
			leftSoftPressed = false;
			return;
		}
		if (pendingBack) {
			switch (screenState) {
			case 2:
			case 3: {
				try {
					midlet.notifyDestroyed();
					break;
				} catch (Exception e) {
					break;
				}
			}
			case 4: {
				if (playing) {
					this.setState(9);
					break;
				}
				this.setState(3);
				break;
			}
			case 5: {
				this.setState(3);
				break;
			}
			case 8: {
				// Back toggles the pause during play, but it can only pause while battleStart is
				// false.
				if (paused) {
					paused = false;
					break;
				}
				if (!battleStart && !paused) {
					paused = true;
				}
				break;
			}
			case 10: {
				this.setState(returnState);
				break;
			}
			}
			pendingBack = false;
			return;
		}
		// In state 8 this method leaves fireHeld set, so every call while it stays set spends
		// another point or adds to the charge.
		if (fireHeld) {
			switch (screenState) {
			case 3: {
				switch (menuIndex) {
				case 0: {
					this.resetGame();
					this.setState(7);
					break;
				}
				case 1: {
					this.setState(4);
					break;
				}
				case 2: {
					returnState = 3;
					this.setState(10);
					break;
				}
				case 3: {
					try {
						midlet.notifyDestroyed();
						break;
					} catch (Exception e) {
						break;
					}
				}
				}
				fireHeld = false;
				break;
			}
			case 4: {
				if (soundEnabled[0]) {
					soundEnabled[0] = false;
				} else {
					soundEnabled[0] = true;
				}
				fireHeld = false;
				break;
			}
			case 8: {
				if (!playing) {
					break;
				}
				if (battleStart) {
					// Slots 0 to 3 spend attributePoints up to level 100, and slots 4 to 6 spend skillPoints up to
					// level 3. With no points left, nothing changes.
					if (slotLevels[selectedIndex] < 100 && selectedIndex < 4
							&& attributePoints > 0) {
						slotLevels[selectedIndex]++;
						attributePoints--;
						break;
					}
					if (slotLevels[selectedIndex] < 3 && selectedIndex >= 4
							&& skillPoints > 0) {
						slotLevels[selectedIndex]++;
						skillPoints--;
					}
					break;
				}
				if (fireHeld && !bombActive && !burstActive) {
					// chargeTimer rises by one per call to a ceiling of 11, because at 10 it still
					// passes the test.
					if (chargeTimer <= 10) {
						chargeTimer++;
					}
					if (fireMode != 2) {
						fireMode = 2;
					}
				}
				break;
			}
			case 9: {
				switch (menuIndex) {
				case 0: {
					this.setState(8);
					break;
				}
				case 1: {
					returnState = 9;
					this.setState(10);
					break;
				}
				case 2: {
					this.setState(4);
					break;
				}
				case 3: {
					this.setState(3);
					playing = false;
					break;
				}
				}
				fireHeld = false;
				break;
			}
			}
		}
		if (key0Pressed && screenState == 8) {
			// Costs 10 hp and starts the bomb with bombVariant 1. Because startBomb sets
			// bombActive, this cannot run again until bombActive is cleared.
			if (hp >= 10 && !bombActive && !paused && !battleStart) {
				bombVariant = 1;
				hp -= 10;
				this.startBomb();
			}
			key0Pressed = false;
		}
		// When upHeld is set, the cursor of the current screen steps back: it wraps from 0 to 3
		// in the menus and from 0 to 6 in the slot selector, and the help page stops at 0.
		if (upHeld) {
			switch (screenState) {
			case 3: {
				if (menuIndex > 0) {
					--menuIndex;
					break;
				}
				menuIndex = 3;
				break;
			}
			case 8: {
				if (battleStart) {
					--selectedIndex;
					if (selectedIndex < 0) {
						selectedIndex = 6;
					}
					upHeld = false;
				}
				break;
			}
			case 9: {
				if (menuIndex > 0) {
					--menuIndex;
					break;
				}
				if (menuIndex == 0) {
					menuIndex = 3;
				}
				break;
			}
			case 10: {
				if (helpPage > 0) {
					--helpPage;
				}
				break;
			}
			}
			upHeld = false;
		}
		// downHeld steps the cursor forward, wrapping 3 to 0 in the menus and 6 to 0 in the slot
		// selector; the help page stops at 5.
		if (downHeld) {
			switch (screenState) {
			case 3: {
				if (menuIndex < 3) {
					++menuIndex;
					break;
				}
				menuIndex = 0;
				break;
			}
			case 8: {
				if (battleStart) {
					++selectedIndex;
					if (selectedIndex == 7) {
						selectedIndex = 0;
					}
					upHeld = false;
				}
				break;
			}
			case 9: {
				if (menuIndex < 3) {
					++menuIndex;
					break;
				}
				menuIndex = 0;
				break;
			}
			case 10: {
				if (helpPage < 5) {
					++helpPage;
				}
				break;
			}
			}
			downHeld = false;
		}
		// The direction bits are read on every call and not cleared here, so movement repeats
		// while the keys stay down.
		switch (screenState) {
		case 6: {
			// One bit selects entry 0 and another selects entry 1; if both are set, entry 1 wins.
			if (0 != (keyFlags & 0x100000)) {
				menuIndex = 0;
			}
			if (0 != (keyFlags & 0x400000)) {
				menuIndex = 1;
				return;
			}
			break;
		}
		case 8: {
			if (playing) {
				// direction becomes 2 unless a single horizontal bit sets it to 1 or 3; diagonal
				// moves keep 2.
				direction = 2;
				// 斜向按键优先，否则按单方向移动
				if (0 != (keyFlags & 0x20000)) {
					this.moveHorizontal(-1);
					this.moveVertical(-1);
				} else if (0 != (keyFlags & 0x80000)) {
					this.moveHorizontal(1);
					this.moveVertical(-1);
				} else if (0 != (keyFlags & 0x800000)) {
					this.moveHorizontal(-1);
					this.moveVertical(1);
				} else if (0 != (keyFlags & 0x2000000)) {
					this.moveHorizontal(1);
					this.moveVertical(1);
				} else {
					if (0 != (keyFlags & 0x40000)) {
						this.moveVertical(-1);
					}
					if (0 != (keyFlags & 0x100000)) {
						this.moveHorizontal(-1);
						direction = 1;
					}
					if (0 != (keyFlags & 0x400000)) {
						this.moveHorizontal(1);
						direction = 3;
					}
					if (0 != (keyFlags & 0x1000000)) {
						this.moveVertical(1);
					}
				}
			}
			// The clamp runs even when not playing. It keeps playerX within 8 to width - 8 and
			// playerY within 0 to height - 20; on a 176 by 208 screen that is 8 to 168 and 0 to
			// 188.
			if (playerX < 8) {
				playerX = 8;
			}
			if (playerX > screenWidth - 8) {
				playerX = screenWidth - 8;
			}
			if (playerY < 0) {
				playerY = 0;
			}
			if (playerY > screenHeight - 20) {
				playerY = screenHeight - 20;
			}
			break;
		}
		}
	}

	/**
	 * bombVariant picks the message and setup, and case 0 also centres bombX and bombMirrorX; any
	 * other value leaves bannerText and messageTimer as they were. fireMode 1 and a zero
	 * chargeTimer restart the charge, and fireHeld is cleared so a held key does not charge at
	 * once.
	 */
	private void startBomb() {
		burstActive = false;
		bombActive = true;
		bombTicks = 0;
		bombStep = 5;
		switch (bombVariant) {
		case 0: {
			bannerText = "双龙出海";
			messageTimer = 10;
			bombX = screenWidth / 2;
			bombMirrorX = screenWidth / 2;
			break;
		}
		case 1: {
			bannerText = "";
			messageTimer = 10;
			break;
		}
		case 2: {
			bannerText = "流星火雨";
			messageTimer = 10;
			bombTicks = 0;
			break;
		}
		}
		fireMode = 1;
		chargeTimer = 0;
		fireHeld = false;
	}

	/**
	 * Moves by moveStep pixels, and only the sign of n matters; n = 0 or moveStep = 0 leaves the
	 * position unchanged. processInput clamps the result afterwards.
	 */
	public final void moveHorizontal(final int n) {
		if (n < 0) {
			playerX -= moveStep;
		}
		if (n > 0) {
			playerX += moveStep;
		}
	}

	public final void moveVertical(final int n) {
		if (n < 0) {
			playerY -= moveStep;
		}
		if (n > 0) {
			playerY += moveStep;
		}
	}

	/**
	 * Sets the run-wide values, then calls resetState for the per-round ones. Where both set a
	 * field (fireCooldown, bombActive, chargeTimer, burstActive), the value from resetState is the one
	 * that remains.
	 */
	public final void resetGame() {
		playerStats[0] = 1;
		burstActive = false;
		firePattern = 0;
		playerFlags[0] = true;
		stageNumber = 1;
		skillPoints = 0;
		attributePoints = 0;
		hp = 10;
		maxHp = 10;
		maxHealth = 10;
		playerHealth = maxHealth;
		playTicks = 0;
		dodgeChance = 2;
		expToNext = 50;
		barValue = 0;
		expLevel = 10;
		fireCooldown = 10;
		// Pixels per bar unit: with a width of 176 and expToNext 50 this is 3, the remainder
		// dropped.
		barUnit = screenWidth / expToNext;
		fireHeld = false;
		key0Pressed = false;
		chargeTimer = 0;
		orbiterCount = 1;
		bombActive = false;
		// When cheatStep is 6, the run starts with full points and expLevel 4, and cheatStep goes back to
		// 0 so this applies only once.
		if (cheatStep == 6) {
			skillPoints = 3;
			attributePoints = 100;
			expLevel = 4;
			cheatStep = 0;
		}
		inputDown = 0;
		for (int i = 0; i < 7; ++i) {
			if (i < 4) {
				slotLevels[i] = 1;
			} else {
				slotLevels[i] = 0;
			}
		}
		try {
			// Images load only on the first reset. If any createImage throws, the rest of the
			// batch is skipped and imagesLoaded stays false, so the next reset retries from the
			// start; resetState runs either way.
			if (!imagesLoaded) {
				for (int i = 0; i < 9; ++i) {
					effectImages[i] = Image.createImage("/tshot" + i
							+ ".png");
				}
				bottleSprite = new Sprite("/bottle.png", 1, 1, true);
				bottleImages[0] = Image.createImage("/bottle.png");
				for (int i = 1; i < 5; ++i) {
					levelImages[i - 1] = Image.createImage("/l" + i
							+ ".png");
				}
				for (int i = 0; i < 7; ++i) {
					heroHitSprites[i] = Image.createImage("/z" + i
							+ ".png");
					powerImages[i] = Image.createImage("/power" + i
							+ ".png");
				}
				for (int i = 0; i < 11; ++i) {
					enemyShotImages[i] = Image.createImage("/eshot" + i
							+ ".png");
				}
				for (int i = 0; i < 4; ++i) {
					explosionImages[i] = Image.createImage("/bomb" + i
							+ ".png");
					fireImages[i] = Image.createImage("/fire" + i + ".png");
				}
				for (int i = 0; i < 3; ++i) {
					orbiterImages[i] = Image.createImage("/p" + i + ".png");
				}
				for (int i = 0; i < 4; ++i) {
					starImages[i] = Image.createImage("/star" + i
							+ ".png");
				}
				for (int i = 0; i < 10; ++i) {
					bulletImages[i] = Image.createImage("/z0" + i + ".png");
				}
				imagesLoaded = true;
			}
		} catch (Exception ex) {
			System.out.println("Image Error");
		}
		resetState();

	}

	public final void resetState() {
		gameEnded = false;
		bossDefeated = false;
		playing = true;
		bombActive = false;
		deathTicks = 0;
		playerX = screenWidth / 2;
		// Starts three quarters of the way down: a height of 208 gives y 156, and so does 210,
		// because 210 / 4 is 52 and 52 * 3 = 156.
		playerY = (screenHeight / 4) * 3;
		fireMode = 0;
		missCount = 0;
		chargeTimer = 0;
		messageTimer = 0;
		burstActive = false;
		waveIndex = 0;
		bossStage = 0;
		bossIntroTimer = 0;
		endCounter = 0;
		fireCooldown = 10;
		bombFrame = 0;
		stageBannerTimer = 20;
		fadeLevel = 0;
		flashTimer = 0;
		clearTimer = 0;
		clearPercent = 0;
		inputLeft = 0;
		inputRight = 0;
		// These loops require minimum array lengths: 3 menu flags, 30 bullet and 20 bottle flags,
		// 100 enemy shots, 20 enemies and 5 boss slots.
		for (int i = 0; i < 3; ++i) {
			menuFlags[i] = false;
		}
		for (int i = 29; i >= 0; --i) {
			bulletActive[i] = false;
		}
		for (int i = 99; i >= 0; --i) {
			enemyShotActive[i] = false;
		}
		for (int i = 19; i >= 0; --i) {
			bottleActive[i] = false;
		}
		attackTimer = 0;
		for (int i = 19; i >= 0; --i) {
			enemyKind[i] = 0;
			enemyAlive[i] = false;
			enemyHealth[i] = 0;
		}
		// Only the kind, life flag and timers of the boss slots are cleared here; positions,
		// health and scores stay until setupLevel rewrites them.
		for (int i = 4; i >= 0; --i) {
			bossKind[i] = 0;
			bossAlive[i] = false;
			bossHitTimers[i] = 0;
			bossDeadTimers[i] = 0;
		}
		crosshairShown = false;
		crosshairX = 0;
		crosshairY = 0;
	}

    /*
     * Draws every screen of a full-screen game from mostly static state that other code writes. A
     * single paint method switches on screenState and draws one of several screens: a loading bar, a
     * timed splash, three framed or image-backed menus, paged help text, two fixed text screens, or
     * the scrolling play field. The play field draws its layers in a fixed order: background, boss or
     * enemies, hit effects, items, an optional overlay, the player or its burst, falling pickups,
     * marker, banners and status bars. paint also changes state as it draws: it advances the scroll
     * offset, the splash counter, hit-animation frames, the overlay counter and pickup fall, and it
     * applies pickup collection. Repaint frequency therefore sets the speed of these animations. Every
     * screen ends with the two soft-key captions at the bottom, except when battleStart makes paint
     * return early.
     */
    /**
     * FullCanvas gives paint the whole display, soft-key rows included, so the soft-key captions are
     * drawn by hand at the end of paint.
     */
    /**
     * Paints the screen chosen by screenState, then the two soft-key captions. The locals i and
     * frame are reused as loop and frame indexes by several branches.
     */
    public final void paint(Graphics graphics) {
        int i = 0;
        int frame = 0;
        // MIDP gives paint a Graphics with the default font, so the small font is set again on
        // every call.
        graphics.setFont(this.font);
        switch (screenState) {
            case 7: {
                // Loading screen: a white fill, then the stage label and a fixed line. Anchor 17
                // (TOP | HCENTER) centres each string on x.
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                graphics.setColor(6448230);
                // Builds the stage label from stageNumber placed between two fixed characters.
                graphics.drawString(new StringBuffer().append("\u7b2c").append(stageNumber).append("\u5173").toString(), screenWidth / 2, screenHeight / 2 - 33, 17);
                graphics.drawString("\u6b63\u5728\u8bfb\u53d6\u4e2d \u8bf7\u7a0d\u5019", screenWidth / 2, screenHeight / 2 - 15, 17);
                graphics.setColor(6448230);
                // The outline is 102 by 6 pixels, starting one pixel right of and below (w/2 - 50,
                // h/2 + 10).
                graphics.drawRect(screenWidth / 2 - 50 + 1, screenHeight / 2 + 10 + 1, 101, 5);
                graphics.setColor(6448230);
                // Fill width is counter * 99 / 23 + 1, so counter 0 gives 1 pixel and 23 gives
                // 100. For example, counter 10 gives 990 / 23 = 43, plus 1, which is 44 pixels.
                graphics.fillRect(screenWidth / 2 - 50 + 1, screenHeight / 2 + 10 + 1, counter * 99 / 23 + 1, 4);
                graphics.setColor(6448230);
                break;
            }
            case 4: {
                graphics.setColor(0, 50, 200);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                graphics.setColor(255, 255, 255);
                graphics.drawRect(10, 10, 155, 188);
                graphics.drawRect(5, 5, 165, 198);
                graphics.drawRect(1, 1, 174, 205);
                for (i = 0; i < 4; ++i) {
                    graphics.drawLine(10, i * 4 + 10, 100, 10 + i * 4);
                    graphics.drawLine(165, 198 - i * 4, 72, 198 - i * 4);
                }
                // Six labels form two halves of three. Row i shows label i when soundEnabled[i] is
                // true and label i + 3 otherwise, so soundEnabled needs at least three entries.
                menuItems = new String[]{"\u97f3\u4e50 \u5f00", "", "", "\u97f3\u4e50 \u5173", "", ""};
                graphics.setColor(16777215);
                graphics.drawString("\u6e38\u620f\u8bbe\u7f6e", screenWidth / 2, this.fontHeight + 10, 17);
                // menuItems.length >> 1 is 3 here. Rows start at half the screen height and are
                // fontHeight + 2 pixels apart.
                for (i = 0; i < menuItems.length >> 1; ++i) {
                    if (soundEnabled[i]) {
                        graphics.drawString(menuItems[i], screenWidth / 2, screenHeight / 2 + (this.fontHeight + 2) * i, 17);
                        continue;
                    }
                    graphics.drawString(menuItems[i + (menuItems.length >> 1)], screenWidth / 2, screenHeight / 2 + (this.fontHeight + 2) * i, 17);
                }
                // The selected row is drawn again in red over its white copy. It uses the same
                // soundEnabled test, so the highlight matches the label the row shows.
                graphics.setColor(16711680);
                if (soundEnabled[menuIndex]) {
                    graphics.drawString(menuItems[menuIndex], screenWidth / 2, screenHeight / 2 + (this.fontHeight + 2) * menuIndex, 17);
                    break;
                }
                graphics.drawString(menuItems[menuIndex + (menuItems.length >> 1)], screenWidth / 2, screenHeight / 2 + (this.fontHeight + 2) * menuIndex, 17);
                break;
            }
            case 3: {
                // A black fill, then backgroundImage at the top-left corner; anchor 0 means TOP |
                // LEFT in MIDP.
                graphics.setColor(0);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                graphics.drawImage(backgroundImage, 0, 0, 0);
                // Nine entries, but length >> 1 is 4, so only indexes 0 to 3 are drawn and the
                // empty trailing strings never appear.
                menuItems = new String[]{"\u65b0\u7684\u6e38\u620f", "\u6e38\u620f\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u9000\u51fa\u6e38\u620f", "", "", "", "", ""};
                graphics.setColor(16777215);
                for (i = 0; i < menuItems.length >> 1; ++i) {
                    graphics.drawString(menuItems[i], screenWidth / 2, screenHeight / 2 + (this.fontHeight + 2) * i + 10, 17);
                }
                graphics.setColor(16711680);
                // Redraws the selected row in red, 10 pixels below centre, the same offset the
                // loop uses.
                graphics.drawString(menuItems[menuIndex], screenWidth / 2, screenHeight / 2 + (this.fontHeight + 2) * menuIndex + 10, 17);
                break;
            }
            case 2: {
                // Timeline in paints: frames 1 to 29 show firstImage, 30 to 59 show boxImage, 60
                // draws nothing of its own. At 61 both images are released and the state moves to
                // 3 before anything reads them again.
                ++splashFrames;
                if (splashFrames > 60) {
                    // Nulling the two splash images lets their memory be reclaimed once the splash
                    // is over.
                    firstImage = null;
                    boxImage = null;
                    this.setState(3);
                }
                if (splashFrames < 30) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                    // The prompt is black on every third frame and red otherwise, which makes it
                    // flicker.
                    if (splashFrames % 3 == 0) {
                        graphics.setColor(0, 0, 0);
                    } else {
                        graphics.setColor(16711680);
                    }
                    graphics.drawString("\u6309\u4efb\u610f\u952e\u8fdb\u5165\u6e38\u620f", screenWidth / 2, screenHeight - this.fontHeight - 14, 17);
                    // Anchor 17 places firstImage centred horizontally, with its top edge at a
                    // quarter of the screen height.
                    graphics.drawImage(firstImage, screenWidth / 2, screenHeight / 4, 17);
                    break;
                }
                // Only frames 30 to 59 get past this test. Frame 60, and frame 61 after the state
                // change, draw nothing here.
                if (splashFrames >= 60 || splashFrames < 30) break;
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                // Anchor 3 (HCENTER | VCENTER) centres boxImage on the screen.
                graphics.drawImage(boxImage, screenWidth / 2, screenHeight / 2, 3);
                if (splashFrames % 3 == 0) {
                    graphics.setColor(0, 0, 0);
                } else {
                    graphics.setColor(16711680);
                }
                graphics.drawString("\u6309\u4efb\u610f\u952e\u8fdb\u5165\u6e38\u620f", screenWidth / 2, screenHeight - this.fontHeight - 14, 17);
                break;
            }
            case 9: {
                graphics.setColor(0, 50, 200);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                graphics.setColor(255, 255, 255);
                graphics.drawRect(10, 10, 155, 188);
                graphics.drawRect(5, 5, 165, 198);
                graphics.drawRect(1, 1, 174, 205);
                for (i = 0; i < 4; ++i) {
                    graphics.drawLine(10, i * 4 + 10, 100, 10 + i * 4);
                    graphics.drawLine(165, 198 - i * 4, 72, 198 - i * 4);
                }
                // Eight entries with four visible rows. The rows start at a third of the screen
                // height instead of the middle.
                menuItems = new String[]{"\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u5e2e\u52a9", "\u6e38\u620f\u8bbe\u7f6e", "\u56de\u4e3b\u83dc\u5355", "", "", "", ""};
                graphics.setColor(16777215);
                for (i = 0; i < menuItems.length >> 1; ++i) {
                    graphics.drawString(menuItems[i], screenWidth / 2, screenHeight / 3 + (this.fontHeight + 2) * i, 17);
                }
                graphics.setColor(16711680);
                graphics.drawString(menuItems[menuIndex], screenWidth / 2, screenHeight / 3 + (this.fontHeight + 2) * menuIndex, 17);
                break;
            }
            case 10: {
                graphics.setColor(0, 50, 200);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                graphics.setColor(255, 255, 255);
                graphics.drawRect(10, 10, 155, 188);
                graphics.drawRect(5, 5, 165, 198);
                graphics.drawRect(1, 1, 174, 205);
                for (i = 0; i < 4; ++i) {
                    graphics.drawLine(10, i * 4 + 10, 100, 10 + i * 4);
                    graphics.drawLine(165, 198 - i * 4, 72, 198 - i * 4);
                }
                // Pages 0 to 3 share one heading and page 4 onward use another.
                if (helpPage < 4) {
                    graphics.drawString("\u6e38\u620f\u5e2e\u52a9", screenWidth / 2, this.fontHeight + 10, 17);
                } else {
                    graphics.drawString("[\u5173\u4e8e]", screenWidth / 2, this.fontHeight + 10, 17);
                }
                // Six pages of at least six strings each. The loop below reads exactly six, so
                // helpPage must stay in 0 to 5.
                String[][] helpLines = new String[][]{{"\u5de6\u8f6f\u952e\u8fd4\u56de\u83dc\u5355", "\u53f3\u8f6f\u952e\u6e38\u620f\u6682\u505c", "\u6309\u952e0 \u9b54\u6cd5\u653b\u51fb", "\u6309\u952e5 \u84c4\u6c14\u653b\u51fb", "\u6309\u952e#  \u8bbe\u7f6e\u5c5e\u6027", ""}, {"\u6309\u952e4 \u5411\u5de6\u79fb\u52a8", "\u6309\u952e8 \u5411\u4e0b\u79fb\u52a8", "\u6309\u952e6 \u5411\u53f3\u79fb\u52a8", "\u6309\u952e2 \u5411\u4e0a\u79fb\u52a8", "\u5956\u52b1\u70b9\u6570\u6709\u4e24\u79cd", ""}, {"\u5c5e\u6027\u70b9\u6570\u53ef\u4ee5\u52a0\u5c5e\u6027 \u4e0a\u9650100", "\u9b54\u6cd5\u5bf9\u5e94\u9b54\u6cd5\u4e0a\u9650\u548c\u6062\u590d\u901f\u5ea6", "\u654f\u6377\u5bf9\u5e94\u79fb\u52a8\u901f\u5ea6\u548c\u95ea\u907f\u51e0\u7387", "\u4f53\u529b\u5bf9\u5e94\u4f53\u529b\u4e0a\u9650\u548c\u6062\u590d\u901f\u5ea6", "\u5347\u7ea7\u529b\u91cf\u53ef\u4ee5\u52a0\u5f3a\u5b50\u5f39\u4f24\u5bb3", ""}, {"\u6280\u80fd\u70b9\u6570\u53ef\u4ee5\u52a0\u5728\u6280\u80fd\u4e0a", "\u5206\u522b\u4e3a\u4e09\u4e2a\u7b49\u7ea7 ", "\u5347\u7ea7\u5b50\u5f39\u53ef\u4ee5\u589e\u52a0\u6570\u91cf\u548c\u8303\u56f4", "\u5347\u7ea7\u805a\u6c14\u53ef\u4ee5\u589e\u52a0\u4f24\u5bb3", "\u5347\u7ea7\u4fdd\u9669\u53ef\u4ee5\u589e\u52a0\u6301\u7eed\u65f6\u95f4", ""}, {"\u793a\u4f8b\u6e38\u620f\u8f6f\u4ef6", "\u6709\u9650\u516c\u53f8\uff0c\u4e2d\u56fd\u5730", "\u533a\u72ec\u5bb6\u53d1\u884c", "mobile.publisher.example", "\u5ba2\u670d\u7535\u8bdd\uff1a", "", "", ""}, {"010-12345678", "support@publisher.example", "\u5185\u5bb9\u63d0\u4f9b\uff1a", "\u5236\u4f5c\u4eba:\u5f20\u4e09", "producer@studio.example", "", "", ""}};
                for (i = 0; i < 6; ++i) {
                    graphics.setColor(8421504);
                    // Each line is drawn in grey one pixel to the right, then in white at its
                    // place, giving a thin shadow.
                    this.drawTextCenter(helpLines[helpPage][i], screenWidth / 2 + 1, screenHeight * 1 / 3 + i * (this.fontHeight + 2), graphics);
                    graphics.setColor(16777215);
                    this.drawTextCenter(helpLines[helpPage][i], screenWidth / 2, screenHeight * 1 / 3 + i * (this.fontHeight + 2), graphics);
                }
                break;
            }
            case 13: {
                graphics.setColor(0, 50, 200);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                graphics.setColor(255, 255, 255);
                graphics.drawRect(10, 10, 155, 188);
                graphics.drawRect(5, 5, 165, 198);
                graphics.drawRect(1, 1, 174, 205);
                for (i = 0; i < 4; ++i) {
                    graphics.drawLine(10, i * 4 + 10, 100, 10 + i * 4);
                    graphics.drawLine(165, 198 - i * 4, 72, 198 - i * 4);
                }
                graphics.setColor(8421504);
                // Rows 0, 1 and 3 hold text and row 2 is left blank as a gap. The grey copies are
                // offset one pixel right and down for a shadow.
                this.drawTextCenter("\u606d\u559c", screenWidth / 2 + 1, (this.fontHeight + 2) * 0 + 50 + 1, graphics);
                this.drawTextCenter("\u5168\u90e8\u5b8c\u6210!!", screenWidth / 2 + 1, (this.fontHeight + 2) * 1 + 50 + 1, graphics);
                this.drawTextCenter("\u8c22\u8c22\u60a8\u53c2\u4e0e", screenWidth / 2 + 1, (this.fontHeight + 2) * 3 + 50 + 1, graphics);
                graphics.setColor(16777215);
                this.drawTextCenter("\u606d\u559c", screenWidth / 2, (this.fontHeight + 2) * 0 + 50, graphics);
                this.drawTextCenter("\u5168\u90e8\u5b8c\u6210!!", screenWidth / 2, (this.fontHeight + 2) * 1 + 50, graphics);
                this.drawTextCenter("\u8c22\u8c22\u60a8\u53c2\u4e0e", screenWidth / 2, (this.fontHeight + 2) * 3 + 50, graphics);
                break;
            }
            case 14: {
                // Four fixed lines on black from y = 2, each with a one-pixel grey shadow.
                String[] lines = new String[]{"\u751f\u547d\u88ab", "\u7ec8\u7ed3!", "\u4efb\u52a1", "\u5931\u8d25"};
                graphics.setColor(0);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                for (i = 0; i < lines.length; ++i) {
                    graphics.setColor(8421504);
                    this.drawTextCenter(lines[i], screenWidth / 2 + 1, (this.fontHeight + 2) * i + 2 + 1, graphics);
                    graphics.setColor(16777215);
                    this.drawTextCenter(lines[i], screenWidth / 2, (this.fontHeight + 2) * i + 2, graphics);
                }
                break;
            }
            case 8: {
                // The fill is blue (RGB 0x0000FF) while fadeLevel is positive and black otherwise.
                // It shows only where the background image does not cover.
                if (fadeLevel > 0) {
                    graphics.setColor(255);
                } else {
                    graphics.setColor(0);
                }
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                // Scrolling stops while paused or battleStart is set. Otherwise scrollY climbs one
                // pixel per paint up to screenHeight + 1, then resets to 0.
                if (!paused && !battleStart) {
                    if (scrollY > screenHeight) {
                        scrollY = 0;
                    } else {
                        ++scrollY;
                    }
                }
                // Two copies of the stage image, one at scrollY and one a screen height above it,
                // tile the view, so the picture moves down with no gap.
                graphics.drawImage(backgroundImages[stageNumber - 1], 0, scrollY, 20);
                graphics.drawImage(backgroundImages[stageNumber - 1], 0, scrollY - screenHeight, 20);
                // With bossStage 2, boss slots 0 to 4 are drawn by bossKind. Slot 0 is the body at
                // its own position; slots 1 and 2 are side parts, mostly placed relative to slot
                // 0. Otherwise the regular enemy slots are drawn.
                if (bossStage == 2) {
                    for (i = 0; i < 5; ++i) {
                        switch (bossKind[i]) {
                            case 1: {
                                if (i == 0) {
                                    if (bossDeadTimers[i] == 0) {
                                        if (bossAlive[1]) {
                                            graphics.drawImage(bossImages[2], bossXs[i] - 18, bossYs[i] - 2, 3);
                                        } else {
                                            graphics.drawImage(bossImages[4], bossXs[i] - 18, bossYs[i] - 6, 3);
                                        }
                                        if (bossAlive[2]) {
                                            graphics.drawImage(bossImages[3], bossXs[i] + 18, bossYs[i] - 2, 3);
                                        } else {
                                            graphics.drawImage(bossImages[5], bossXs[i] + 18, bossYs[i] - 4, 3);
                                        }
                                        // playTicks acts as a frame ticker here: when it is a
                                        // multiple of 4, image 1 is drawn 2 pixels higher instead
                                        // of image 0.
                                        if (playTicks % 4 == 0) {
                                            graphics.drawImage(bossImages[1], bossXs[i], bossYs[i] - 2, 3);
                                            break;
                                        }
                                        graphics.drawImage(bossImages[0], bossXs[i], bossYs[i], 3);
                                        break;
                                    }
                                    // Burst after the body dies: bossDeadTimers / 4 picks frame 0
                                    // to 3, drawn at eight points 3 * timer pixels from the
                                    // centre. For example, timer 6 uses frame 1 at offsets of ±18.
                                    // From timer 16 on, the quotient is 4 and nothing is drawn.
                                    if (bossDeadTimers[i] / 4 <= 3) {
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                }
                                break;
                            }
                            case 5: {
                                if (i == 0) {
                                    if (bossDeadTimers[i] == 0) {
                                        // Kind 5 hides image 0 once bossTimers[0] reaches 290,
                                        // while image 9 stays 33 pixels lower.
                                        if (bossTimers[0] < 290) {
                                            graphics.drawImage(bossImages[0], bossXs[i], bossYs[i], 3);
                                        }
                                        graphics.drawImage(bossImages[9], bossXs[i], bossYs[i] + 33, 3);
                                        break;
                                    }
                                    if (bossDeadTimers[i] / 4 <= 3) {
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    // Side parts show only while bossTimers[0] is below 300. From
                                    // 291 to 299 piece 7 slides outward by timer - 290 pixels; for
                                    // example, timer 295 puts it 5 pixels beyond its resting
                                    // offset of 13.
                                    if (i == 2 && bossTimers[0] < 300) {
                                        if (bossTimers[0] > 290) {
                                            graphics.drawImage(bossImages[7], bossXs[0] + 13 + (bossTimers[0] - 290), bossYs[0] + 38, 3);
                                        } else {
                                            graphics.drawImage(bossImages[7], bossXs[0] + 13, bossYs[0] + 38, 3);
                                        }
                                        // The side image changes at timer 200, and an extra piece
                                        // appears below 190.
                                        if (bossTimers[0] < 200) {
                                            graphics.drawImage(bossImages[5], bossXs[0] + 12, bossYs[0] + 22, 3);
                                        } else {
                                            graphics.drawImage(bossImages[2], bossXs[0] + 14, bossYs[0] + 22, 3);
                                        }
                                        if (bossTimers[0] < 190) {
                                            graphics.drawImage(bossImages[4], bossXs[0] + 19, bossYs[0] + 21, 3);
                                        }
                                    }
                                    if (i == 1 && bossTimers[0] < 300) {
                                        if (bossTimers[0] > 290) {
                                            graphics.drawImage(bossImages[7], bossXs[0] - 13 - (bossTimers[0] - 290), bossYs[0] + 38, 3);
                                        } else {
                                            graphics.drawImage(bossImages[7], bossXs[0] - 13, bossYs[0] + 38, 3);
                                        }
                                        if (bossTimers[0] < 200) {
                                            graphics.drawImage(bossImages[6], bossXs[0] - 12, bossYs[0] + 22, 3);
                                        } else {
                                            graphics.drawImage(bossImages[1], bossXs[0] - 14, bossYs[0] + 22, 3);
                                        }
                                        if (bossTimers[0] < 190) {
                                            graphics.drawImage(bossImages[3], bossXs[0] - 19, bossYs[0] + 21, 3);
                                        }
                                    }
                                } else {
                                    // A side part that has started dying passes its own timer to
                                    // drawIcon at its own position.
                                    this.drawIcon(bossDeadTimers[i], bossXs[i], bossYs[i], graphics);
                                }
                                break;
                            }
                            case 3: {
                                if (i == 0) {
                                    if (bossDeadTimers[i] == 0) {
                                        // With at least one side part alive, the body bobs 2
                                        // pixels on frames where playTicks is not a multiple of
                                        // 4. The paired images and piece 6 appear only while both
                                        // parts are alive.
                                        if (bossAlive[1] || bossAlive[2]) {
                                            if (playTicks % 4 == 0) {
                                                graphics.drawImage(bossImages[0], bossXs[i], bossYs[i], 3);
                                                if (bossAlive[2] && bossAlive[1]) {
                                                    graphics.drawImage(bossImages[8], bossXs[i] - 23, bossYs[i] + 26, 3);
                                                    graphics.drawImage(bossImages[8], bossXs[i] + 23, bossYs[i] + 26, 3);
                                                }
                                            } else {
                                                graphics.drawImage(bossImages[0], bossXs[i], bossYs[i] + 2, 3);
                                                if (bossAlive[2] && bossAlive[1]) {
                                                    graphics.drawImage(bossImages[7], bossXs[i] - 23, bossYs[i] + 24, 3);
                                                    graphics.drawImage(bossImages[7], bossXs[i] + 23, bossYs[i] + 24, 3);
                                                }
                                            }
                                            if (!bossAlive[1] || !bossAlive[2]) break;
                                            graphics.drawImage(bossImages[6], bossXs[i], bossYs[i] + 18, 3);
                                            break;
                                        }
                                        // With both side parts gone, the body is drawn still at
                                        // its position.
                                        graphics.drawImage(bossImages[0], bossXs[i], bossYs[i], 3);
                                        break;
                                    }
                                    if (bossDeadTimers[i] / 4 <= 3) {
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    // Kind 3 side parts sit 38 pixels from their own slot
                                    // coordinates and bob with the same playTicks test as the
                                    // body.
                                    if (i == 1 && bossAlive[1]) {
                                        if (playTicks % 4 == 0) {
                                            graphics.drawImage(bossImages[4], bossXs[i] + 38, bossYs[i], 3);
                                        } else {
                                            graphics.drawImage(bossImages[4], bossXs[i] + 38, bossYs[i] + 2, 3);
                                        }
                                    }
                                    if (i == 2 && bossAlive[2]) {
                                        if (playTicks % 4 == 0) {
                                            graphics.drawImage(bossImages[3], bossXs[i] - 38, bossYs[i], 3);
                                        } else {
                                            graphics.drawImage(bossImages[3], bossXs[i] - 38, bossYs[i] + 2, 3);
                                        }
                                    }
                                } else {
                                    this.drawIcon(bossDeadTimers[i], bossXs[i], bossYs[i], graphics);
                                }
                                break;
                            }
                            case 4: {
                                if (i == 0) {
                                    if (bossDeadTimers[i] == 0) {
                                        graphics.drawImage(bossImages[0], bossXs[i], bossYs[i], 3);
                                        // Any nonzero attack mode raises piece 3 by 6 pixels. Mode
                                        // 2 replaces the outer pieces 8 and 7 with the closer
                                        // pieces 4 and 11.
                                        if (bossAttackMode[0] != 0) {
                                            graphics.drawImage(bossImages[3], bossXs[i], bossYs[i] + 23, 3);
                                        } else {
                                            graphics.drawImage(bossImages[3], bossXs[i], bossYs[i] + 29, 3);
                                        }
                                        graphics.drawImage(bossImages[10], bossXs[i] + 22, bossYs[i] - 12, 3);
                                        graphics.drawImage(bossImages[9], bossXs[i] - 22, bossYs[i] - 12, 3);
                                        if (bossAttackMode[0] == 2) {
                                            graphics.drawImage(bossImages[4], bossXs[i] + 14, bossYs[i] + 14, 3);
                                            graphics.drawImage(bossImages[11], bossXs[i] - 14, bossYs[i] + 14, 3);
                                        } else {
                                            graphics.drawImage(bossImages[8], bossXs[i] + 32, bossYs[i] + 8, 3);
                                            graphics.drawImage(bossImages[7], bossXs[i] - 32, bossYs[i] + 8, 3);
                                        }
                                        // The two top pieces are drawn only when playTicks is a
                                        // multiple of 3.
                                        if (playTicks % 3 != 0) break;
                                        graphics.drawImage(bossImages[1], bossXs[i] - 8, bossYs[i] - 14, 3);
                                        graphics.drawImage(bossImages[2], bossXs[i] + 8, bossYs[i] - 14, 3);
                                        break;
                                    }
                                    if (bossDeadTimers[i] / 4 <= 3) {
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    if (i == 1 && bossAlive[1]) {
                                        graphics.drawImage(bossImages[5], bossXs[0] - 26, bossYs[0] + 27, 3);
                                        // While bossTimers[0] is in 70 to 144, an extra image 15 +
                                        // playTicks % 3 is drawn, cycling through 15, 16 and 17.
                                        if (bossTimers[0] >= 70 && bossTimers[0] < 145) {
                                            graphics.drawImage(bossImages[15 + playTicks % 3], bossXs[0] - 20, bossYs[0] + 40, 3);
                                        }
                                    }
                                    if (i == 2 && bossAlive[2]) {
                                        graphics.drawImage(bossImages[6], bossXs[0] + 26, bossYs[0] + 27, 3);
                                        if (bossTimers[0] >= 70 && bossTimers[0] < 145) {
                                            graphics.drawImage(bossImages[15 + playTicks % 3], bossXs[0] + 20, bossYs[0] + 40, 3);
                                        }
                                    }
                                } else {
                                    this.drawIcon(bossDeadTimers[i], bossXs[i], bossYs[i], graphics);
                                }
                                break;
                            }
                            case 2: {
                                if (i == 0) {
                                    if (bossDeadTimers[i] == 0) {
                                        graphics.drawImage(bossImages[0], bossXs[i], bossYs[i], 3);
                                        // Kind 2 normally shows image 2 below the body. During
                                        // timer windows 50 to 64 and 100 to 114 it shows image 9,
                                        // 12 pixels to the right.
                                        if ((bossTimers[i] < 50 || bossTimers[i] >= 65) && (bossTimers[i] < 100 || bossTimers[i] >= 115)) {
                                            graphics.drawImage(bossImages[2], bossXs[i], bossYs[i] + 20, 3);
                                            break;
                                        }
                                        graphics.drawImage(bossImages[9], bossXs[i] + 12, bossYs[i] + 20, 3);
                                        break;
                                    }
                                    if (bossDeadTimers[i] / 4 <= 3) {
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(explosionImages[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    // Each side assembly is built from several images placed
                                    // relative to slot 0. The attack mode decides whether the end
                                    // piece sits at 35 or 30 pixels out.
                                    if (i == 1 && bossAlive[1]) {
                                        graphics.drawImage(bossImages[8], bossXs[0] - 12, bossYs[0], 3);
                                        graphics.drawImage(bossImages[8], bossXs[0] - 14, bossYs[0], 3);
                                        graphics.drawImage(bossImages[1], bossXs[0] - 20, bossYs[0], 3);
                                        graphics.drawImage(bossImages[8], bossXs[0] - 26, bossYs[0], 3);
                                        graphics.drawImage(bossImages[6], bossXs[0] - 35, bossYs[0], 3);
                                        if (bossAttackMode[0] != 2) {
                                            graphics.drawImage(bossImages[7], bossXs[0] - 35, bossYs[0], 3);
                                            graphics.drawImage(bossImages[3], bossXs[0] - 35, bossYs[0] + 21, 3);
                                        } else {
                                            graphics.drawImage(bossImages[3], bossXs[0] - 30, bossYs[0] + 21, 3);
                                        }
                                        graphics.drawImage(bossImages[8], bossXs[0] - 26, bossYs[0] + 18, 3);
                                        graphics.drawImage(bossImages[8], bossXs[0] - 28, bossYs[0] + 18, 3);
                                    }
                                    if (i == 2 && bossAlive[2]) {
                                        graphics.drawImage(bossImages[8], bossXs[0] + 12, bossYs[0], 3);
                                        graphics.drawImage(bossImages[8], bossXs[0] + 14, bossYs[0], 3);
                                        graphics.drawImage(bossImages[1], bossXs[0] + 20, bossYs[0], 3);
                                        graphics.drawImage(bossImages[8], bossXs[0] + 26, bossYs[0], 3);
                                        graphics.drawImage(bossImages[5], bossXs[0] + 35, bossYs[0], 3);
                                        if (bossAttackMode[0] != 1) {
                                            graphics.drawImage(bossImages[7], bossXs[0] + 35, bossYs[0], 3);
                                            graphics.drawImage(bossImages[4], bossXs[0] + 35, bossYs[0] + 21, 3);
                                        } else {
                                            graphics.drawImage(bossImages[4], bossXs[0] + 30, bossYs[0] + 21, 3);
                                        }
                                        graphics.drawImage(bossImages[8], bossXs[0] + 26, bossYs[0] + 18, 3);
                                        graphics.drawImage(bossImages[8], bossXs[0] + 28, bossYs[0] + 18, 3);
                                    }
                                } else {
                                    this.drawIcon(bossDeadTimers[i], bossXs[i], bossYs[i], graphics);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                } else {
                    // Twenty enemy slots; a kind of 0 marks an empty slot. Live enemies are drawn
                    // by kind, and dead ones hand enemyDeadTimers to drawIcon at their position.
                    for (i = 0; i < 20; ++i) {
                        if (enemyKind[i] == 0) continue;
                        if (enemyAlive[i]) {
                            if (enemyKind[i] == 7) {
                                // Kind 7 frame is |chainX| % 4. A result of 0 uses
                                // heroHitSprites[5], and 1 to 3 use bulletImages 7 to 9; for
                                // example, chainX -6 gives 2, so bulletImages[8].
                                if ((frame = Math.abs(chainX[i]) % 4) == 0) {
                                    graphics.drawImage(heroHitSprites[5], enemyXs[i], enemyYs[i], 3);
                                    continue;
                                }
                                graphics.drawImage(bulletImages[6 + frame], enemyXs[i], enemyYs[i], 3);
                                continue;
                            }
                            // Kind 5 flashes bulletImages[2] on even phases from 10 to 24.
                            if (enemyKind[i] == 5 && enemyPhase[i] >= 10 && enemyPhase[i] < 25 && enemyPhase[i] % 2 == 0) {
                                graphics.drawImage(bulletImages[2], enemyXs[i], enemyYs[i], 3);
                                continue;
                            }
                            if (enemyKind[i] == 5 && enemyPhase[i] >= 10 && enemyPhase[i] < 25 && enemyPhase[i] % 2 == 0) {
                                graphics.drawImage(bulletImages[2], enemyXs[i], enemyYs[i], 3);
                                continue;
                            }
                            // Kind 2 uses bulletImages[0] only at phases 1 and 150, and the
                            // fallback image otherwise.
                            if (enemyKind[i] == 2 && (enemyPhase[i] == 150 || enemyPhase[i] == 1)) {
                                graphics.drawImage(bulletImages[0], enemyXs[i], enemyYs[i], 3);
                                continue;
                            }
                            if (enemyKind[i] == 6) {
                                // Kind 6 side pieces follow chainX: 0 to 5 use image 4, 6 to 17
                                // image 5, and any other value image 6. The body alternates images
                                // when chainX is a multiple of 4.
                                if (chainX[i] >= 0 && chainX[i] < 6) {
                                    graphics.drawImage(bulletImages[4], enemyXs[i] + 10, enemyYs[i] + 16, 3);
                                    graphics.drawImage(bulletImages[4], enemyXs[i] - 10, enemyYs[i] + 16, 3);
                                } else if (chainX[i] >= 6 && chainX[i] < 12 || chainX[i] >= 12 && chainX[i] < 18) {
                                    graphics.drawImage(bulletImages[5], enemyXs[i] + 10, enemyYs[i] + 16, 3);
                                    graphics.drawImage(bulletImages[5], enemyXs[i] - 10, enemyYs[i] + 16, 3);
                                } else {
                                    graphics.drawImage(bulletImages[6], enemyXs[i] + 10, enemyYs[i] + 16, 3);
                                    graphics.drawImage(bulletImages[6], enemyXs[i] - 10, enemyYs[i] + 16, 3);
                                }
                                if (chainX[i] % 4 == 0) {
                                    graphics.drawImage(heroHitSprites[6], enemyXs[i], enemyYs[i], 3);
                                    continue;
                                }
                                graphics.drawImage(bulletImages[3], enemyXs[i], enemyYs[i], 3);
                                continue;
                            }
                            // Kind 1 draws levelImages[chainX] 6 pixels above the body, so chainX
                            // must be a valid index into levelImages for this kind.
                            if (enemyKind[i] == 1) {
                                graphics.drawImage(heroHitSprites[0], enemyXs[i], enemyYs[i], 3);
                                graphics.drawImage(levelImages[chainX[i]], enemyXs[i], enemyYs[i] - 6, 3);
                                continue;
                            }
                            if (enemyKind[i] == 4) {
                                if (chainX[i] % 4 == 0) {
                                    graphics.drawImage(heroHitSprites[3], enemyXs[i], enemyYs[i], 3);
                                    continue;
                                }
                                graphics.drawImage(bulletImages[1], enemyXs[i], enemyYs[i], 3);
                                continue;
                            }
                            // Fallback for kind 3, and for kinds 2 and 5 outside their special
                            // phases: heroHitSprites[kind - 1].
                            graphics.drawImage(heroHitSprites[enemyKind[i] - 1], enemyXs[i], enemyYs[i], 3);
                            continue;
                        }
                        this.drawIcon(enemyDeadTimers[i], enemyXs[i], enemyYs[i], graphics);
                    }
                }
                // Fifty effect slots. A positive bulletHit plays fireImages 0 to 2 over three
                // paints and frees the slot when it reaches 4; otherwise effectImages[bulletFrame]
                // is drawn.
                for (i = 0; i < 50; ++i) {
                    if (!bulletActive[i]) continue;
                    if (bulletHit[i] > 0) {
                        if (bulletHit[i] == 4) {
                            bulletActive[i] = false;
                            continue;
                        }
                        graphics.drawImage(fireImages[bulletHit[i] - 1], bulletX[i], bulletY[i], 3);
                        ++bulletHit[i];
                        continue;
                    }
                    graphics.drawImage(effectImages[bulletFrame[i]], bulletX[i], bulletY[i], 3);
                }
                i = 0;
                // One hundred item slots with coordinates stored at ten times pixel scale; for
                // example, enemyShotX 1234 draws at x = 123.
                while (i < 100) {
                    if (enemyShotActive[i]) {
                        // Types 10 and 22 are tested on their own, before the else-if chain, so
                        // their image is drawn and the chain below still runs for them.
                        if (enemyShotType[i] == 10) {
                            graphics.drawImage(bossImages[13], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        }
                        if (enemyShotType[i] == 22) {
                            graphics.drawImage(bossImages[12], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        }
                        if (enemyShotType[i] == 21) {
                            graphics.drawImage(bossImages[10], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 19) {
                            graphics.drawImage(bossImages[12], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 20) {
                            // Type 20 shows image 13 while enemyShotAge is 5 or less, and image 14
                            // above that.
                            if (enemyShotAge[i] <= 5) {
                                graphics.drawImage(bossImages[13], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                            } else {
                                graphics.drawImage(bossImages[14], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                            }
                        } else if (enemyShotType[i] <= 16 && enemyShotType[i] >= 14) {
                            graphics.drawImage(bossImages[enemyShotType[i] + 4], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] <= 6 && enemyShotType[i] != 1) {
                            graphics.drawImage(enemyShotImages[enemyShotType[i]], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 12) {
                            graphics.drawImage(bossImages[7], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 13) {
                            graphics.drawImage(bossImages[9], enemyShotX[i] / 10 + 2, enemyShotY[i] / 10, 3);
                            graphics.drawImage(bossImages[9], enemyShotX[i] / 10, enemyShotY[i] / 10 + 10, 3);
                            graphics.drawImage(bossImages[9], enemyShotX[i] / 10 - 2, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 7) {
                            // Type 7 picks its image by the sign of enemyShotDX: negative gives
                            // 7, zero or positive gives 8.
                            if (enemyShotDX[i] < 0) {
                                graphics.drawImage(enemyShotImages[7], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                            } else {
                                graphics.drawImage(enemyShotImages[8], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                            }
                        } else if (enemyShotType[i] == 8) {
                            this.drawIcon(enemyShotAge[i], enemyShotX[i] / 10, enemyShotY[i] / 10, graphics);
                        } else if (enemyShotType[i] == 9) {
                            graphics.drawImage(enemyShotImages[9], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 11) {
                            graphics.drawImage(enemyShotImages[6], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        } else if (enemyShotType[i] == 1) {
                            // Type 1 switches between two images with the parity of playTicks.
                            graphics.drawImage(playTicks % 2 == 0 ? enemyShotImages[10] : enemyShotImages[1], enemyShotX[i] / 10, enemyShotY[i] / 10, 3);
                        }
                    }
                    ++i;
                }
                if (this.burstActive) {
                    for (i = 0; i < orbiterCount; ++i) {
                        graphics.drawImage(orbiterImages[i], orbiterXs[i], orbiterYs[i], 3);
                    }
                }
                // Overlay that runs while fireMode is 1. bombVariant picks the variant and
                // bombTicks counts its frames; paused or battleStart freezes it and hides it.
                if (!paused && !battleStart && fireMode == 1) {
                    switch (bombVariant) {
                        case 0: {
                            // Two mirrored columns: bombX moves by bombStep each paint, and the
                            // mirror sits at screenWidth - bombX. For example, width 176, bombX
                            // 100 and step 4 give 104 and 72. Each column has a base image plus 13
                            // segments stepping up 20 pixels.
                            bombX += bombStep;
                            bombMirrorX = screenWidth - bombX;
                            graphics.drawImage(effectImages[9 + bombFrame], bombX, screenHeight, 3);
                            graphics.drawImage(effectImages[9 + bombFrame], bombMirrorX, screenHeight, 3);
                            for (int row = 1; row < 14; ++row) {
                                graphics.drawImage(effectImages[11 + bombFrame], bombX, screenHeight - row * 20, 3);
                                graphics.drawImage(effectImages[11 + bombFrame], bombMirrorX, screenHeight - row * 20, 3);
                                graphics.drawImage(effectImages[13 + bombFrame], bombX, screenHeight - row * 20, 3);
                                graphics.drawImage(effectImages[13 + bombFrame], bombMirrorX, screenHeight - row * 20, 3);
                            }
                            // The step reverses when bombX + 8 leaves 0 to screenWidth. After 30
                            // frames the overlay ends by clearing bombActive and fireMode.
                            if (bombTicks < 30) {
                                if (bombX + 8 < 0) {
                                    bombStep = -bombStep;
                                } else if (bombX + 8 > screenWidth) {
                                    bombStep = -bombStep;
                                }
                                ++bombTicks;
                                break;
                            }
                            bombActive = false;
                            fireMode = 0;
                            break;
                        }
                        case 1: {
                            // bombTicks rises once per paint and selects a countdown image by
                            // ranges. In the first cycle, counts 1-2 give image 1, 3-4 image 2,
                            // and so on up to 11-12 giving image 6, then 13-15 give image 0.
                            // Counts 16 to 30 and 31 to 45 repeat the pattern.
                            ++bombTicks;
                            if (bombTicks <= 30 && bombTicks > 27 || bombTicks <= 15 && bombTicks > 12 || bombTicks <= 45 && bombTicks > 42) {
                                graphics.drawImage(powerImages[0], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (bombTicks <= 27 && bombTicks > 25 || bombTicks <= 12 && bombTicks > 10 || bombTicks <= 42 && bombTicks > 40) {
                                graphics.drawImage(powerImages[6], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (bombTicks <= 24 && bombTicks > 23 || bombTicks <= 10 && bombTicks > 8 || bombTicks <= 40 && bombTicks > 38) {
                                graphics.drawImage(powerImages[5], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (bombTicks <= 23 && bombTicks > 21 || bombTicks <= 8 && bombTicks > 6 || bombTicks <= 38 && bombTicks > 36) {
                                graphics.drawImage(powerImages[4], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (bombTicks <= 21 && bombTicks > 19 || bombTicks <= 6 && bombTicks > 4 || bombTicks <= 36 && bombTicks > 34) {
                                graphics.drawImage(powerImages[3], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (bombTicks <= 19 && bombTicks > 17 || bombTicks <= 4 && bombTicks > 2 || bombTicks <= 34 && bombTicks > 32) {
                                graphics.drawImage(powerImages[2], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (bombTicks <= 17 && bombTicks > 15 || bombTicks <= 2 && bombTicks > 0 || bombTicks <= 32 && bombTicks > 30) {
                                graphics.drawImage(powerImages[1], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            // The countdown ends after 15 counts when slotLevels[6] is below 2,
                            // after 30 when it is 2 or 3, and after 45 when it is 4.
                            if (!(bombTicks > 15 && slotLevels[6] < 2 || bombTicks > 30 && slotLevels[6] >= 2 && slotLevels[6] < 4 || bombTicks > 45 && slotLevels[6] == 4)) break;
                            bombActive = false;
                            fireMode = 0;
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The player is drawn only while blinkCounter is even. playerFlags[6] adds
                // shadowImage 10 pixels below, and playerFlags[5] adds two small marks 3 pixels
                // either side.
                if (playing) {
                    // the player blinks while the counter is odd
                    if ((GameCanvas.blinkCounter & 1) == 0) {
                        if (playerFlags[6]) {
                            graphics.drawImage(shadowImage, playerX, playerY + 10, 3);
                        }
                        if (playerFlags[5]) {
                            graphics.drawImage(explosionImages[0], playerX + 3, playerY + 10, 3);
                            graphics.drawImage(explosionImages[0], playerX - 3, playerY + 10, 3);
                        }
                        // A chargeTimer above 10 shows heroSprites[3]. Otherwise direction selects
                        // heroSprites[direction - 1], so direction must be at least 1.
                        if (GameCanvas.chargeTimer > 10) {
                            graphics.drawImage(heroSprites[3], playerX, playerY, 3);
                        } else {
                            graphics.drawImage(heroSprites[direction - 1], playerX, playerY, 3);
                        }
                    }
                } else if (GameCanvas.deathTicks < 5) {
                    this.drawIcon(GameCanvas.deathTicks, effectX, effectY, graphics);
                } else if (GameCanvas.deathTicks < 20) {
                    // For stages 5 to 19, drawIcon runs for eight copies spread 5 pixels per step.
                    // For example, deathTicks 9 gives step 4, so the copies sit 20 pixels out.
                    // Stage 20 and above draws nothing.
                    int step = GameCanvas.deathTicks - 5;
                    this.drawIcon(step, effectX - step * 5, effectY - step * 5, graphics);
                    this.drawIcon(step, effectX, effectY - step * 5, graphics);
                    this.drawIcon(step, effectX + step * 5, effectY - step * 5, graphics);
                    this.drawIcon(step, effectX - step * 5, effectY, graphics);
                    this.drawIcon(step, effectX + step * 5, effectY, graphics);
                    this.drawIcon(step, effectX - step * 5, effectY + step * 5, graphics);
                    this.drawIcon(step, effectX, effectY + step * 5, graphics);
                    this.drawIcon(step, effectX + step * 5, effectY + step * 5, graphics);
                }
                // Twenty falling pickups, each collected when its centre is within 14 pixels of
                // the player on both axes. Collection happens before the paused check, so it also
                // occurs while paused.
                for (i = 0; i < 20; ++i) {
                    if (!bottleActive[i]) continue;
                    if (bottleX[i] - 7 < playerX + 7 && bottleX[i] + 7 > playerX - 7 && bottleY[i] - 7 < playerY + 7 && bottleY[i] + 7 > playerY - 7) {
                        bottleActive[i] = false;
                        switch (bottleType[i]) {
                            case 1: {
                                // Type 1 adds 5 to attributePoints and shows bannerText with messageTimer set
                                // to 5. Types 2 and 3 add 5 and clamp to their caps. Any other
                                // type just disappears.
                                attributePoints += 5;
                                GameCanvas.bannerText = " \u5c5e\u6027\u70b9\u6570 + 5";
                                messageTimer = 5;
                                break;
                            }
                            case 2: {
                                GameCanvas.playerHealth += 5;
                                if (GameCanvas.playerHealth <= GameCanvas.maxHealth) break;
                                GameCanvas.playerHealth = GameCanvas.maxHealth;
                                break;
                            }
                            case 3: {
                                GameCanvas.hp += 5;
                                if (GameCanvas.hp <= GameCanvas.maxHp) break;
                                GameCanvas.hp = GameCanvas.maxHp;
                                break;
                            }
                            default:
                                break;
                        }
                        continue;
                    }
                    // The pickup type picks a 13-pixel-wide cell; for example, type 3 starts at x
                    // = 26.
                    this.bottleSprite.draw(graphics, bottleX[i], bottleY[i], (bottleType[i] - 1) * 13, 0, 13, 16);
                    if (paused || battleStart) continue;
                    // An uncollected pickup falls 2 pixels per paint. It is removed once its y
                    // reaches screenHeight, but it still moves on that same frame.
                    if (bottleY[i] >= screenHeight) {
                        bottleActive[i] = false;
                    }
                    bottleY[i] += 2;
                }
                // Boss marker: a red 10 by 10 square with two crossing 20-pixel diagonals, centred
                // on crosshairX and crosshairY.
                if (bossStage == 2 && crosshairShown) {
                    graphics.setColor(16711680);
                    graphics.drawRect(crosshairX - 5, crosshairY - 5, 10, 10);
                    graphics.drawLine(crosshairX - 10, crosshairY - 10, crosshairX + 10, crosshairY + 10);
                    graphics.drawLine(crosshairX + 10, crosshairY - 10, crosshairX - 10, crosshairY + 10);
                }
                // Banner priority: first the end text, then the two-line stage banner while
                // stageBannerTimer is positive, then, unless bossStage is 1, the boss-cleared text or
                // bannerText. messageTimer is only read here, not decremented.
                if (gameEnded) {
                    graphics.setColor(8421504);
                    this.drawTextMiddle("\u6e38\u620f\u7ed3\u675f", screenWidth / 2 + 1, screenHeight / 2 + 1, graphics);
                    graphics.setColor(16777215);
                    this.drawTextMiddle("\u6e38\u620f\u7ed3\u675f", screenWidth / 2, screenHeight / 2, graphics);
                } else if (stageBannerTimer > 0) {
                    graphics.setColor(8421504);
                    this.drawTextMiddle(new StringBuffer().append("\u56de\u5408 ").append(stageNumber).toString(), screenWidth / 2 + 1, screenHeight / 2 + 1, graphics);
                    this.drawTextMiddle("\u5f00\u59cb", screenWidth / 2 + 1, screenHeight / 2 + 1 + this.fontHeight, graphics);
                    // The stage banner is white when difficulty is 1 and red otherwise; its grey
                    // shadow is drawn first either way.
                    if (difficulty == 1) {
                        graphics.setColor(16777215);
                    } else {
                        graphics.setColor(16711680);
                    }
                    this.drawTextMiddle(new StringBuffer().append("\u56de\u5408 ").append(stageNumber).toString(), screenWidth / 2, screenHeight / 2, graphics);
                    this.drawTextMiddle("\u5f00\u59cb", screenWidth / 2, screenHeight / 2 + this.fontHeight, graphics);
                } else if (bossStage != 1) {
                    if (bossDefeated) {
                        graphics.setColor(8421504);
                        this.drawTextMiddle("\u4e0b\u4e00\u5173 !!", screenWidth / 2 + 1, screenHeight / 2 + 1, graphics);
                        graphics.setColor(16777215);
                        this.drawTextMiddle("\u4e0b\u4e00\u5173 !!", screenWidth / 2, screenHeight / 2, graphics);
                    } else if (messageTimer > 0) {
                        this.drawShadowText(bannerText, graphics);
                    }
                }
                // Status bars 4 pixels high near the bottom. On the left, maxHealth in red with
                // playerHealth in yellow over it. On the right, maxHp in blue with hp in cyan,
                // measured from the right edge.
                graphics.setColor(16711680);
                graphics.fillRect(0, screenHeight - 8 + 1, maxHealth, 4);
                graphics.setColor(16776960);
                graphics.fillRect(0, screenHeight - 8 + 1, playerHealth, 4);
                graphics.setColor(255);
                graphics.fillRect(screenWidth - maxHp, screenHeight - 8 + 1, maxHp, 4);
                graphics.setColor(65535);
                graphics.fillRect(screenWidth - hp, screenHeight - 8 + 1, hp, 4);
                // At hp 10 or more, the hp bar turns orange on even playTicks frames, so it
                // flashes.
                if (hp >= 10 && playTicks % 2 == 0) {
                    graphics.setColor(16742144);
                    graphics.fillRect(screenWidth - hp, screenHeight - 8 + 1, hp, 4);
                }
                graphics.setColor(7798784);
                // Bottom row: a full-width dark bar, then a fill of (barValue + 1) * barUnit
                // pixels. For example, barValue 3 and barUnit 10 give 40 pixels.
                graphics.fillRect(0, screenHeight - 4 + 1, screenWidth, 4);
                graphics.setColor(7829248);
                graphics.fillRect(0, screenHeight - 4 + 1, (barValue + 1) * barUnit, 4);
                // The pause text is drawn as a white copy offset one pixel, then the coloured text
                // over it.
                if (paused) {
                    graphics.setColor(16777215);
                    this.drawTextMiddle("\u6682\u505c", screenWidth / 2 + 1, screenHeight / 2 + 1, graphics);
                    graphics.setColor(8454016);
                    this.drawTextMiddle("\u6682\u505c", screenWidth / 2, screenHeight / 2, graphics);
                }
                // With battleStart set, the attribute panel is drawn last and paint returns, so
                // the soft-key captions are not drawn on that frame.
                if (battleStart) {
                    this.drawAttributes(graphics);
                    return;
                }
                break;
            }
            default:
                break;
        }
        // Shared by every screen that reaches this point: message is drawn at the bottom left and
        // rightSoftKey right-aligned at the screen edge, both one font height above the bottom.
        graphics.setColor(16777215);
        this.drawText(message, 0, screenHeight - this.fontHeight, graphics);
        this.drawTextRight(rightSoftKey, screenWidth, screenHeight - this.fontHeight, graphics);
    }

    /*
     * Implements a full-screen Nokia canvas that keeps a game's screen state machine, key input and
     * level-up arithmetic in static fields shared by every method here. Key presses set bits in
     * keyFlags and boolean latches, and releases clear them, so other code can poll the current input.
     * setState resets the per-screen counters, runs any setup for the new screen, then calls
     * updateMessage. For screen 12, updateMessage itself calls setState again, so one state change can
     * chain into a second one. The drawing helpers place text and images by anchor arithmetic around a
     * point. hideNotify pauses a running battle and stops the music when the canvas is hidden.
     */
    public final void drawText(String text, int x, int y, Graphics g)
    {
        g.drawString(text, x, y, 0);
    }

    public final void drawTextRight(String text, int x, int y, Graphics g)
    {
        // x is treated as the right edge, so the text ends at x whatever its width.
        g.drawString(text, x - g.getFont().stringWidth(text), y, 0);
    }

    public final void drawTextMiddle(String text, int x, int y, Graphics g)
    {
        // Centres on (x, y) on both axes: text 40 pixels wide at x = 100 starts at 80, and half a
        // font height is taken off y.
        g.drawString(text, x - (g.getFont().stringWidth(text) >> 1), y - (fontHeight >> 1), 0);
    }

    public final void drawTextCenter(String text, int x, int y, Graphics g)
    {
        g.drawString(text, x - (g.getFont().stringWidth(text) >> 1), y, 0);
    }

    public final void drawIcon(int index, int x, int y, Graphics g)
    {
        // Indexes 0 and 1 both draw image 0, and indexes outside 0 to 4 draw nothing; anchor 3 is
        // HCENTER | VCENTER, so the image is centred on (x, y).
        switch (index)
        {
            case 0:
            case 1:
                g.drawImage(explosionImages[0], x, y, 3);
                break;
            case 2:
                g.drawImage(explosionImages[1], x, y, 3);
                break;
            case 3:
                g.drawImage(explosionImages[2], x, y, 3);
                break;
            case 4:
                g.drawImage(explosionImages[3], x, y, 3);
                break;
        }
    }

    public final void setState(int state)
    {
        screenState = state;
        stateTick = 0;
        counter = 0;
        // Every state change resets stateTick and counter to 0 and countdown to 50 before any per-state
        // setup runs.
        countdown = 50;

        switch (screenState)
        {
            case 7: // release the cached images
                // Nulls each cached entry so the images can be reclaimed but keeps the array, so
                // bossImages must already be non-null when screen 7 is entered.
                for (int i = 0; i < bossImages.length; i++)
                {
                    bossImages[i] = null;
                }
                break;

            case 1:
                frameCounter = 0;
                break;

            case 10:
                helpPage = 0;
                break;

            case 12: // compute the clear percentage
                // The guard avoids dividing by zero. With inputLeft 40 and inputRight 10, (40 -
                // 10) * 100 / 40 gives 75; integer division truncates.
                if (inputLeft > 0)
                {
                    clearPercent = ((inputLeft - inputRight) * 100) / inputLeft;
                }
                else
                {
                    clearPercent = 0;
                }
                break;
        }

        // Runs after the per-state setup so that screen 12 sees the clearPercent computed just
        // above.
        updateMessage();
    }

    public final void keyPressed(int keyCode)
    {
        if (screenState < 3 && keyCode != -7) // Intro screens - any key but the right soft key skips
        {
            // A press while splashFrames is between 1 and 29 only jumps it to 30 and consumes the
            // key; otherwise the intro is left at once.
            if (splashFrames < 30 && splashFrames > 0)
            {
                splashFrames = 30;
                return;
            }
            else
            {
                setState(3);
                return;
            }
        }

        // Direction keys come in opposite pairs, 1/9, 2/8, 3/7 and 4/6; pressing one sets its own
        // bit and clears its partner's bit, so two opposite directions are never held together.
        switch (keyCode)
        {
            // The codes -7 and -6 only set latches here and leave keyFlags unchanged.
            case -7: // right soft key
                pendingBack = true;
                return;

            case -6: // left soft key
                leftSoftPressed = true;
                return;

            case Canvas.KEY_POUND: // # key - apply or open the attribute editing on screen 8
                keyFlags |= 0x0008;
                // On screen 8 the first '#' sets battleStart, unless paused is set, and the second
                // derives the stats from slotLevels. For example, slotLevels {20, 30, 40, 50, 5}
                // gives maxHp 20, dodgeChance 5, maxHealth 30, moveStep 4, playerStats[1] 5 and
                // firePattern 5.
                if (battleStart && screenState == 8)
                {
                    firePattern = slotLevels[4];
                    maxHp = (slotLevels[0] / 2) + 10;
                    dodgeChance = 2 + (slotLevels[1] / 10);
                    maxHealth = (slotLevels[2] / 2) + 10;
                    moveStep = (slotLevels[1] / 20) + 3;
                    playerStats[1] = slotLevels[3] / 10;
                    // slotLevels[3] values from 0 to 9 divide down to 0, so they are raised to a
                    // minimum of 1.
                    if (playerStats[1] == 0)
                        playerStats[1] = 1;
                    battleStart = false;
                }
                else if (screenState == 8 && !paused)
                {
                    battleStart = true;
                }
                return;

            case Canvas.KEY_STAR: // * key
                keyFlags |= 0x0400;
                return;

            case Canvas.KEY_NUM0: // 0 key
                keyFlags |= 0x10000;
                key0Pressed = true;
                if (screenState == 3 &&
                        (cheatStep == 0 || cheatStep == 2 || cheatStep == 4))
                {
                    cheatStep++;
                }
                return;

            case Canvas.KEY_NUM1: // 1 key
                keyFlags |= 0x20000;
                // The mask 0xFDFFFFFF clears 0x2000000, which is the 9-key bit.
                keyFlags &= 0xFDFFFFFF;
                return;

            case Canvas.KEY_NUM2: // Up
                keyFlags |= 0x40000;
                // The mask 0xFEFFFFFF clears 0x1000000, the 8-key (down) bit; the same Up
                // handling, including setting upHeld, is repeated for Canvas.UP below.
                keyFlags &= 0xFEFFFFFF;
                upHeld = true;
                return;

            case Canvas.KEY_NUM3:
                keyFlags |= 0x80000;
                keyFlags &= (~0x800000);
                return;

            case Canvas.KEY_NUM4: // Left/4 key
                keyFlags |= 0x100000;
                keyFlags &= (~0x400000);
                if (screenState == 3 && cheatStep == 1)
                {
                    cheatStep++;
                }
                return;

            case Canvas.KEY_NUM5: // Fire
                keyFlags |= 0x200000;
                fireHeld = true;
                return;

            case Canvas.KEY_NUM6: // Right/6 key
                keyFlags |= 0x400000;
                keyFlags &= (~0x100000);
                if (screenState == 3 &&
                        (cheatStep == 3 || cheatStep == 5))
                {
                    cheatStep++;
                }
                return;

            case Canvas.KEY_NUM7:
                keyFlags |= 0x800000;
                keyFlags &= (~0x80000);
                return;

            case Canvas.KEY_NUM8: // Down
                keyFlags |= 0x1000000;
                keyFlags &= (~0x40000);
                downHeld = true;
                return;

            case Canvas.KEY_NUM9:
                keyFlags |= 0x2000000;
                keyFlags &= (~0x20000);
                return;

            default:
                // Try game action
                try
                {
                    // getGameAction may throw for a code it doesn't map; then no action applies.
                    gameAction = getGameAction(keyCode);
                }
                catch (Exception e)
                {
                    gameAction = 0;
                }

                // Unlike keys 0, 4 and 6, these game actions never advance stage on screen 3.
                switch (gameAction)
                {
                    case Canvas.UP:
                        keyFlags |= 0x40000;
                        keyFlags &= 0xFEFFFFFF;
                        upHeld = true;
                        return;

                    case Canvas.LEFT:
                        keyFlags |= 0x100000;
                        keyFlags &= (~0x400000);
                        return;

                    case Canvas.RIGHT:
                        keyFlags |= 0x400000;
                        keyFlags &= (~0x100000);
                        return;

                    case Canvas.DOWN:
                        keyFlags |= 0x1000000;
                        keyFlags &= (~0x40000);
                        downHeld = true;
                        return;

                    case Canvas.FIRE:
                        keyFlags |= 0x200000;
                        fireHeld = true;
                        return;
                }
                return;
        }
    }

    public final void keyReleased(int keyCode)
    {
        // Releasing any key also leaves the intro screens, so a press that only skipped to frame
        // 30 is followed by screen 3 on release.
        if (screenState < 3)
        {
            setState(3);
        }

        switch (keyCode)
        {
            case Canvas.KEY_NUM0: // Release 0
                keyFlags &= (~0x10000);
                return;

            case Canvas.KEY_NUM1:
                keyFlags &= (~0x20000);
                return;

            case Canvas.KEY_NUM2:
                keyFlags &= (~0x40000);
                return;

            case Canvas.KEY_NUM3:
                keyFlags &= (~0x80000);
                return;

            case Canvas.KEY_NUM4:
                keyFlags &= (~0x100000);
                return;

            // Code -5 shares the release path of key 5, clearing the fire bit and fireHeld.
            case -5:
            case Canvas.KEY_NUM5:
                keyFlags &= (~0x200000);
                fireHeld = false;
                return;

            case Canvas.KEY_NUM6:
                keyFlags &= (~0x400000);
                return;

            case Canvas.KEY_NUM7:
                keyFlags &= (~0x800000);
                return;

            case Canvas.KEY_NUM8:
                keyFlags &= (0xFEFFFFFF);
                return;

            case Canvas.KEY_NUM9:
                keyFlags &= (0xFDFFFFFF);
                return;

            case Canvas.KEY_POUND:
                keyFlags &= (~0x0008);
                return;

            case Canvas.KEY_STAR:
                keyFlags &= (~0x0400);
                return;

            default:
                try
                {
                    gameAction = getGameAction(keyCode);
                }
                catch (Exception ex)
                {
                    // A failed lookup on release clears every key bit at once, unlike the press
                    // path, which changes nothing.
                    keyFlags = 0;
                }

                switch (gameAction)
                {
                    case Canvas.UP:
                        keyFlags &= (~0x40000);
                        break;
                    case Canvas.DOWN:
                        keyFlags &= (0xFEFFFFFF);
                        break;
                    case Canvas.LEFT:
                        keyFlags &= (~0x100000);
                        break;
                    case Canvas.RIGHT:
                        keyFlags &= (~0x400000);
                        break;
                    case Canvas.FIRE:
                        keyFlags &= (~0x200000);
                        fireHeld = false;
                        break;
                }
                return;
        }

    }

    /**
     * Each call uses up one tick of messageTimer. The red copy is drawn one pixel down and right,
     * then the yellow copy over it, which gives a drop shadow; the text's top is anchored at the
     * screen centre.
     */
    public final void drawShadowText(String text, Graphics g)
    {
        messageTimer--;
        g.setColor(0xff0000);
        g.drawString(text, (screenWidth / 2) + 1, (screenHeight / 2) + 1, Graphics.HCENTER | Graphics.TOP);

        g.setColor(0xffff00);
        g.drawString(text, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.TOP);

    }

    public final void updateMessage()
    {
        // Every state except 12 clears message. Screen 12 acts as a pass-through: it adds (100 -
        // clearPercent) to inputDown, then goes to screen 13 once stageNumber reaches 5, or else
        // calls nextLevel and goes to screen 7.
        switch (screenState)
        {
            case 3:
                message = "";
                break;

            case 4:
            case 6:
            case 9:
                message = "";
                break;

            case 8:
                message = "";
                break;

            case 10:
            case 13:
            case 14:
                message = "";
                break;

            case 12:
                inputDown += (100 - clearPercent);
                if (stageNumber >= 5)
                {
                    setState(13);
                }
                else
                {
                    nextLevel();
                    setState(7);
                }
                break;

            default:
                message = "";
                break;
        }

        // Screens 4, 5 and 10 keep whatever right soft key label they had; every other screen
        // clears it.
        switch (screenState)
        {
            case 3:
                rightSoftKey = "";
                break;
            case 4:
            case 5:
            case 10:
                // these states keep the current soft key label
                break;
            default:
                rightSoftKey = "";
                break;
        }
    }

    // Simple vector math - find velocity vector toward target with given speed
    public final int[] computeVelocity(int fromX, int fromY, int toX, int toY, int speed)
    {
        // The axis with the larger distance gets magnitude 9, the other is scaled by integer
        // division, and both are then multiplied by speed. From (0,0) to (20,10) with speed 2:
        // velX = 9, velY = 10 * 9 / 20 = 4, giving {18, 8}.
        int velX = 0;
        int velY = 0;
        int direction = 0;

        // The divisor in each branch is the strictly larger distance, so it is never zero.
        if (Math.abs(fromX - toX) > Math.abs(fromY - toY))
        { // Horizontal movement dominant
            // Set X direction
            if (toX < fromX) 
                velX = -9;
            else
                velX = 9;

            // Calculate proportional Y
            if (toY < fromY)
            {
                velY = -((Math.abs(fromY - toY) * 9) / Math.abs(fromX - toX));
            }
            else
            {
                velY = (Math.abs(fromY - toY) * 9) / Math.abs(fromX - toX);
            }
        }
        else if (Math.abs(fromX - toX) < Math.abs(fromY - toY))
        { // Vertical movement dominant
            // Set Y direction
            if (toY < fromY) 
                velY = -9;
            else
                velY = 9;

            // Calculate proportional X
            if (toX < fromX)
            {
                velX = -((Math.abs(fromX - toX) * 9) / Math.abs(fromY - toY));
            }
            else
            {
                velX = (Math.abs(fromX - toX) * 9) / Math.abs(fromY - toY);
            }
        }
        else
        { // Equal X and Y - diagonal
            // This branch also covers from == to; there, both components come out as +9 * speed.
            if (toY < fromY) 
                velY = -9;
            else
                velY = 9;
            if (toX < fromX) 
                velX = -9;
            else
                velX = 9;
        }

        int[] result = new int[]
        {
            velX * speed, velY * speed
        };
        return result;
    }

    public final void drawAttributes(Graphics g)
    {
        g.setColor(0);
        // Clears the whole screen to black on every paint before drawing the rows.
        g.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
        g.setColor(0xffffff);
        // Rebuilt on every paint; the list has 14 entries, but the loop below shows only the first
        // seven (length >> 1).
        attrNames = new String[]
        {
            "魔法", "敏捷", "体力", "力量", "子弹", "聚气", "保险", "", "", "", "", "", "", ""
        };

        g.setColor(0x888800);
        // Anchor 0x11 is HCENTER | TOP, so each label and count is centred on its x.
        g.drawString("属性点数", screenWidth / 6, (screenHeight / 8) - (fontHeight + 2), 0x11);
        g.drawString(attributePoints + "", (screenWidth / 3) + 12, (screenHeight / 8) - (fontHeight + 2), 0x11);
        g.drawString("技能点数", (screenWidth * 2) / 3, (screenHeight / 8) - (fontHeight + 2), 0x11);
        g.drawString(skillPoints + "", screenWidth - 10, (screenHeight / 8) - (fontHeight + 2), 0x11);

        g.setColor(0xffffff);
        // Rows are spaced fontHeight + 5 apart. Each row draws a 16 by 16 white box with a '+' in
        // it; the '+' is red on the row at selectedIndex and black on all others.
        for (int i = 0; i < (attrNames.length >> 1); i++)
        {
            g.setColor(0xffffff);
            g.drawString(attrNames[i], screenWidth / 6, (screenHeight / 7) + (i * (fontHeight + 5)) + 8, 0x11);
            g.setColor(0xffffff);
            g.drawString(slotLevels[i] + "", screenWidth / 2, ((screenHeight / 6) + (i * (fontHeight + 5))) + 3, 0x11);
            g.fillRect((screenWidth * 5) / 6, (screenHeight / 6) + (i * (fontHeight + 5)), 16, 16);
            if (i == selectedIndex)
            {
                g.setColor(0xff0000);
            }
            else
            {
                g.setColor(0x000000);
            }
            g.drawString("+", ((screenWidth * 5) / 6) + 8, ((screenHeight / 6) + (i * (fontHeight + 5))) + 1, 0x11);
        }
    }

    public final void addExp(int amount)
    {
        // At most one level is gained per call: any surplus beyond expToNext stays in barValue
        // even if it exceeds the new threshold.
        barValue += amount;
        if (barValue >= expToNext)
        {
            // expLevel counts down with each level. With screenWidth 176 and expLevel going from 5
            // to 4, expToNext becomes 176 - 40 = 136 and barUnit becomes 176 / 136 = 1.
            expLevel--;
            barValue = barValue - expToNext;
            expToNext = screenWidth - (expLevel * 10);
            if (expToNext > screenWidth)
            {
                expToNext = screenWidth;
            }
            if (screenWidth > expToNext)
            {
                barUnit = screenWidth / expToNext;
            }
            else
            {
                barUnit = 1;
            }
            bannerText = "升级了！！！";
            messageTimer = 20;
            attributePoints += 5;
            // The skill point is granted only while expLevel is still positive after the
            // decrement; the 5 attribute points are always granted.
            if (expLevel > 0)
            {
                skillPoints += 1;
            }
            // A level-up restores playerHealth to maxHealth and hp to maxHp.
            playerHealth = maxHealth;
            hp = maxHp;
        }
    }

    /**
     * Does nothing on return, so paused stays set and the music stays stopped until other code
     * changes them.
     */
    public final void showNotify()
    {
    }

    public final void hideNotify()
    {
        // Acts only during screen 8 when '#' has not armed battleStart. Setting paused here also
        // stops '#' from arming battleStart until it is cleared.
        if (screenState == 8 && !battleStart)
        {
            paused = true;
            try
            {
                // If stop throws a MediaException, it is swallowed and musicPlaying is left
                // unchanged. music is null when back.mid failed to load.
                if (music != null) music.stop();
                musicPlaying = false;
            }
            catch (javax.microedition.media.MediaException mediaException)
            {
            }
        }
    }
}
