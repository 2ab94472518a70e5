/*
 * Runs one JUnit test per job against the single MIDlet that Game keeps alive. GameCanvas's static
 * fields are the state that every test shares, reads and writes. Each test first brings the game
 * to a known screen through Game.start, menu or play. It then calls the key handlers,
 * processInput, updateGame and paint in the order a frame would, and checks screenState numbers,
 * counters and sampled pixels. Because the canvas and its statics are reused, fields one test
 * leaves set carry into the next, so tests reset what they rely on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * One test for each job of ../shared/JOBS.md, numbered as there. Each starts from a known screen
 * of the game that the host started (see Game) and drives it through its own key handlers and
 * frame methods.
 */
public class JobsTest {

    /** The placeholder art's colours, one per family (src/main/resources). */
    static final int BACKGROUND = 0x141e5a;
    /**
     * The ship's colour; job09 samples the ship's own position to tell whether it is drawn or
     * blinked away.
     */
    static final int SHIP = 0x00dcff;
    /**
     * The colour an orbiter is drawn in, sampled at the orbiter's position in job11.
     */
    static final int EFFECT = 0xff7800;
    /**
     * Used for the splash box, the loading bar before any frame and the game-over text.
     */
    static final int WHITE = 0xffffff;
    /**
     * Used for the highlighted main-menu entry and the splash's prompt.
     */
    static final int RED = 0xff0000;

    @Test
    public void job01SplashShowsFirstThenBoxThenTheMenu() throws Exception {
        GameCanvas c = Game.start();
        // Entering state 0 with splashFrames cleared and running one updateGame is expected to
        // load the background and move straight on to state 2.
        c.setState(0);
        GameCanvas.splashFrames = 0;
        c.updateGame();
        assertEquals(2, GameCanvas.screenState);
        assertNotNull(GameCanvas.backgroundImage);

        // At the first paint, (88,66) already shows background while (88,110) is still white. 29
        // more paints and one more bring splashFrames to 31, so each paint in state 2 adds one.
        int[] frame = Game.paint();
        assertEquals(BACKGROUND, Game.at(frame, 88, 66));
        assertEquals(WHITE, Game.at(frame, 88, 110));
        for (int i = 0; i < 29; i++) {
            Game.paint();
        }
        frame = Game.paint();
        assertEquals(31, GameCanvas.splashFrames);
        assertEquals(BACKGROUND, Game.at(frame, 88, 110));
        // The prompt's rows start a font height plus 14 pixels above the bottom. It is red at
        // frame 31 and absent two paints later.
        int promptY = GameCanvas.screenHeight - c.fontHeight - 14;
        assertTrue(Game.inRows(frame, promptY, promptY + c.fontHeight, RED));
        Game.paint();
        assertFalse(Game.inRows(Game.paint(), promptY, promptY + c.fontHeight, RED));
        // Painting alone ends the splash: state 3 is reached when splashFrames is 61.
        while (GameCanvas.screenState == 2) {
            Game.paint();
        }
        assertEquals(61, GameCanvas.splashFrames);
        assertEquals(3, GameCanvas.screenState);

        // A key pressed in state 2 sets splashFrames to 30, here from 5, and releasing it is
        // expected to open the main menu.
        c.setState(2);
        GameCanvas.splashFrames = 5;
        c.keyPressed(Canvas.KEY_NUM7);
        assertEquals(30, GameCanvas.splashFrames);
        c.keyReleased(Canvas.KEY_NUM7);
        assertEquals(3, GameCanvas.screenState);
    }

    @Test
    public void job02MainMenuCursorWrapsAndOpensEntries() throws Exception {
        GameCanvas c = Game.menu();
        // From index 0, key 2 wraps up to 3, the last of four entries, and 8 from 3 wraps back to
        // 0. The DOWN game action moves the cursor like 8.
        Game.press(Canvas.KEY_NUM2);
        assertEquals(3, GameCanvas.menuIndex);
        Game.press(Canvas.KEY_NUM8);
        assertEquals(0, GameCanvas.menuIndex);
        Game.press(Game.action(Canvas.DOWN));
        assertEquals(1, GameCanvas.menuIndex);

        // Entries start at half the screen height plus 10 and are a font height plus 2 apart. Only
        // the cursor's row, row 1, holds red.
        int[] frame = Game.paint();
        int row0 = GameCanvas.screenHeight / 2 + 10;
        int row1 = row0 + c.fontHeight + 2;
        assertTrue(Game.inRows(frame, row1, row1 + c.fontHeight, RED));
        assertFalse(Game.inRows(frame, row0, row1 - 1, RED));

        // Left soft opens the entry under the cursor: index 1 gives state 4. Two UPs from 0 wrap
        // to 3 and then 2, where FIRE gives state 10. Key 5 on index 0 starts loading, state 7.
        Game.press(Game.LEFT_SOFT);
        assertEquals(4, GameCanvas.screenState);
        Game.menu();
        Game.press(Game.action(Canvas.UP));
        Game.press(Game.action(Canvas.UP));
        Game.press(Game.action(Canvas.FIRE));
        assertEquals(10, GameCanvas.screenState);
        Game.menu();
        Game.press(Canvas.KEY_NUM5);
        assertEquals(7, GameCanvas.screenState);
    }

    @Test
    public void job03SettingsToggleMusicAndReturn() throws Exception {
        GameCanvas c = Game.menu();
        // Music starts on, so each toggle has a known start; index 1 opens Settings.
        GameCanvas.soundEnabled[0] = true;
        GameCanvas.menuIndex = 1;
        // 5 opens Settings; the frames while it is still held do not toggle music yet.
        c.keyPressed(Canvas.KEY_NUM5);
        c.processInput();
        c.processInput();
        c.keyReleased(Canvas.KEY_NUM5);
        // After the release the screen is Settings and the music flag is still unchanged.
        assertEquals(4, GameCanvas.screenState);
        assertTrue(GameCanvas.soundEnabled[0]);

        // In Settings, left soft and 5 each flip soundEnabled[0], and right soft goes back to the
        // main menu.
        Game.press(Game.LEFT_SOFT);
        assertFalse(GameCanvas.soundEnabled[0]);
        Game.press(Canvas.KEY_NUM5);
        assertTrue(GameCanvas.soundEnabled[0]);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(3, GameCanvas.screenState);
    }

    @Test
    public void job04HelpHasSixPagesAndReturns() throws Exception {
        Game.menu();
        // Index 2 opens the help pages at page 0.
        GameCanvas.menuIndex = 2;
        Game.press(Game.LEFT_SOFT);
        assertEquals(10, GameCanvas.screenState);
        assertEquals(0, GameCanvas.helpPage);
        // Seven presses of 8, painting each page on the way, stop at page 5, so paging down does
        // not wrap past the sixth page. Key 2 steps back one page.
        for (int i = 0; i < 7; i++) {
            Game.paint();
            Game.press(Canvas.KEY_NUM8);
        }
        assertEquals(5, GameCanvas.helpPage);
        Game.press(Canvas.KEY_NUM2);
        assertEquals(4, GameCanvas.helpPage);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(3, GameCanvas.screenState);
    }

    @Test
    public void job05ExitLeavesTheMidlet() throws Exception {
        GameCanvas c = Game.menu();
        // Two wraps from index 0 to 3, then left soft, ends the MIDlet, so the current MIDlet is
        // no longer the canvas's own.
        Game.press(Canvas.KEY_NUM2);
        assertEquals(3, GameCanvas.menuIndex);
        Game.press(Game.LEFT_SOFT);
        assertNotSame(c.midlet, MIDletBridge.getCurrentMIDlet());

        // Game.menu restarts the MIDlet after each exit. Right soft exits from the main menu and
        // also from the splash (state 2).
        c = Game.menu();
        Game.press(Game.RIGHT_SOFT);
        assertNotSame(c.midlet, MIDletBridge.getCurrentMIDlet());

        c = Game.start();
        c.setState(2);
        GameCanvas.splashFrames = 10;
        Game.press(Game.RIGHT_SOFT);
        assertNotSame(c.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void job06NewGameLoadsTheStageWithABar() throws Exception {
        GameCanvas c = Game.menu();
        // Left soft on New game is expected to set stage 1, playing, imagesLoaded and full energy
        // at once, before any frame runs.
        Game.press(Game.LEFT_SOFT);
        assertEquals(7, GameCanvas.screenState);
        assertEquals(1, GameCanvas.stageNumber);
        assertTrue(GameCanvas.playing);
        assertTrue(GameCanvas.imagesLoaded);
        assertEquals(GameCanvas.maxHealth, GameCanvas.playerHealth);

        // The bar is sampled at the centre column, 12 pixels below the middle. It is white before
        // any frame and 0x626466 after 12 updateGame calls, when counter reads 12.
        int barX = GameCanvas.screenWidth / 2;
        int barY = GameCanvas.screenHeight / 2 + 12;
        assertEquals(WHITE, Game.at(Game.paint(), barX, barY));
        for (int i = 0; i < 12; i++) {
            c.updateGame();
        }
        assertEquals(12, GameCanvas.counter);
        assertEquals(0x626466, Game.at(Game.paint(), barX, barY));
        // Counting on from 12 until the state leaves 7 gives 24 updates in all, and the state
        // reached is 8.
        int ticks = 12;
        while (GameCanvas.screenState == 7) {
            c.updateGame();
            ticks++;
        }
        assertEquals(24, ticks);
        assertEquals(8, GameCanvas.screenState);
        assertNotNull(GameCanvas.backgroundImages[0]);
        assertNotNull(GameCanvas.bossImages[5]);

        // Every stage's branch finds all of its images.
        for (int stage = 2; stage <= 5; stage++) {
            // Each later stage is loaded by setting stageNumber and re-entering state 7. 24 frames
            // must again reach state 8, and backgroundImages is indexed by stage minus one.
            GameCanvas.stageNumber = stage;
            c.setState(7);
            for (int i = 0; i < 24; i++) {
                c.updateGame();
            }
            assertEquals(8, GameCanvas.screenState);
            assertNotNull(GameCanvas.backgroundImages[stage - 1]);
        }
    }

    @Test
    public void job07FlyingMovesTheShipFiresAndScrolls() throws Exception {
        GameCanvas c = Game.play();
        // Holding 4 across two processInput calls moves the ship twice, so a held key repeats its
        // move every frame.
        int step = GameCanvas.moveStep;
        int x = GameCanvas.playerX;
        int y = GameCanvas.playerY;
        c.keyPressed(Canvas.KEY_NUM4);
        c.processInput();
        c.processInput();
        c.keyReleased(Canvas.KEY_NUM4);
        assertEquals(x - 2 * step, GameCanvas.playerX);
        // 9 moves one step right and one down, leaving x at x - step. The UP action then takes y
        // back to its start.
        Game.press(Canvas.KEY_NUM9);
        assertEquals(x - step, GameCanvas.playerX);
        assertEquals(y + step, GameCanvas.playerY);
        Game.press(Game.action(Canvas.UP));
        assertEquals(y, GameCanvas.playerY);

        // Holding LEFT for 60 frames stops the ship at x 8, the left limit.
        c.keyPressed(Game.action(Canvas.LEFT));
        for (int i = 0; i < 60; i++) {
            c.processInput();
        }
        c.keyReleased(Game.action(Canvas.LEFT));
        assertEquals(8, GameCanvas.playerX);

        // Within six ticks the ship is expected to have fired a bullet from its own x, above its
        // starting row. All 50 bullet slots are searched.
        boolean fired = false;
        Game.tick(6);
        for (int i = 0; i < 50; i++) {
            fired |= GameCanvas.bulletActive[i] && GameCanvas.bulletX[i] == 8
                    && GameCanvas.bulletY[i] < y;
        }
        assertTrue(fired);
        // scrollY changes inside paint, so the background scrolls as frames are drawn.
        int scroll = GameCanvas.scrollY;
        Game.paint();
        assertTrue(scroll != GameCanvas.scrollY);
    }

    @Test
    public void job08WavesSpawnAndKillsFillTheBarUpToALevel() throws Exception {
        GameCanvas c = Game.play();
        // One tick starts the first wave: waveIndex becomes 1 and inputLeft counts its 8 sprites.
        // Ten more ticks bring the second wave.
        Game.tick(1);
        assertEquals(1, GameCanvas.waveIndex);
        assertEquals(8, GameCanvas.inputLeft);
        Game.tick(10);
        assertEquals(2, GameCanvas.waveIndex);

        // A sprite straight above the ship, placed as spawnWave places them, meets its shots.
        int points = GameCanvas.attributePoints;
        // The bar is set one short of the next level. At (140, height - 2) it reads 0x777700
        // before the kill and 0x770000 after.
        GameCanvas.barValue = GameCanvas.expToNext - 1;
        int barY = GameCanvas.screenHeight - 2;
        assertEquals(0x777700, Game.at(Game.paint(), 140, barY));
        // A kind 1 sprite on the ship's column at y 40 meets the ship's shots within 20 ticks.
        // expLevel counts down, so the kill takes it from 10 to 9.
        c.spawnEnemy(1, GameCanvas.playerX, 40, 0);
        for (int i = 0; i < 20 && GameCanvas.expLevel == 10; i++) {
            Game.tick(1);
        }
        // The level-up adds 5 attribute points and 1 skill point, sets a 20-frame message and
        // refills energy.
        assertEquals(9, GameCanvas.expLevel);
        assertEquals(0x770000, Game.at(Game.paint(), 140, barY));
        assertEquals(points + 5, GameCanvas.attributePoints);
        assertEquals(1, GameCanvas.skillPoints);
        assertEquals(20, GameCanvas.messageTimer);
        assertEquals(GameCanvas.maxHealth, GameCanvas.playerHealth);
    }

    @Test
    public void job09HitsBlinkAndZeroEnergyEndsTheGame() throws Exception {
        GameCanvas c = Game.play();
        GameCanvas.dodgeChance = 0; // no dodge roll succeeds
        // A type 0 shot on the ship hits at the next tick. It costs 1 energy, 10 to 9, and starts
        // a 4-frame blink whose first frame still draws the ship.
        c.spawnEnemyShot(0, GameCanvas.playerX, GameCanvas.playerY, 0, 0);
        Game.tick(1);
        assertEquals(9, GameCanvas.playerHealth);
        assertEquals(4, GameCanvas.blinkCounter);
        assertEquals(SHIP, Game.at(Game.paint(), GameCanvas.playerX, GameCanvas.playerY));
        // A second hit during the blink costs nothing, and on this frame the ship is not drawn.
        c.spawnEnemyShot(0, GameCanvas.playerX, GameCanvas.playerY, 0, 0);
        Game.tick(1);
        assertEquals(9, GameCanvas.playerHealth);
        assertFalse(SHIP == Game.at(Game.paint(), GameCanvas.playerX, GameCanvas.playerY));

        // With every roll dodging, 120 - maxHealth ticks bring energy from 9 back to 10.
        GameCanvas.dodgeChance = 50; // every roll dodges, so the waves cost no energy meanwhile
        Game.tick(120 - GameCanvas.maxHealth);
        assertEquals(10, GameCanvas.playerHealth);

        GameCanvas.dodgeChance = 0;
        GameCanvas.playerHealth = 1;
        // A type 4 shot at 1 energy ends play at once. 21 ticks later gameEnded is set and white
        // text fills the middle rows. 48 more ticks still show state 8, and one more returns to
        // the main menu.
        c.spawnEnemyShot(4, GameCanvas.playerX, GameCanvas.playerY, 0, 0);
        Game.tick(1);
        assertFalse(GameCanvas.playing);
        Game.tick(21);
        assertTrue(GameCanvas.gameEnded);
        int[] frame = Game.paint();
        assertTrue(Game.inRows(frame, GameCanvas.screenHeight / 2 - 8, GameCanvas.screenHeight / 2 + 8, WHITE));
        Game.tick(48);
        assertEquals(8, GameCanvas.screenState);
        Game.tick(1);
        assertEquals(3, GameCanvas.screenState);
    }

    @Test
    public void job10KilledCarriersDropBottlesThatGiveBonuses() throws Exception {
        GameCanvas c = Game.play();
        // Energy 2 leaves room for a bottle's gain. The sprite's last spawn argument, 2, is
        // expected to drop a type 2 bottle when the ship's shots kill it within 20 ticks.
        GameCanvas.playerHealth = 2;
        c.spawnEnemy(1, GameCanvas.playerX, 40, 2);
        int bottles = Game.count(GameCanvas.bottleActive);
        for (int i = 0; i < 20 && Game.count(GameCanvas.bottleActive) == bottles; i++) {
            Game.tick(1);
        }
        // The loop finds the type 2 bottle's slot, and a paint moves it down 2 pixels.
        int slot = 0;
        while (!GameCanvas.bottleActive[slot] || GameCanvas.bottleType[slot] != 2) {
            slot++;
        }
        int y = GameCanvas.bottleY[slot];
        Game.paint();
        assertEquals(y + 2, GameCanvas.bottleY[slot]);

        // With the ship placed on the bottle, the next paint collects it: type 2 gives 5 energy, 2
        // to 7.
        GameCanvas.playerX = GameCanvas.bottleX[slot];
        GameCanvas.playerY = GameCanvas.bottleY[slot];
        Game.paint();
        assertFalse(GameCanvas.bottleActive[slot]);
        assertEquals(7, GameCanvas.playerHealth);

        // Type 1 adds 5 attribute points and type 3 refills hp to maxHp, both collected in one
        // paint.
        int points = GameCanvas.attributePoints;
        c.spawnBottle(1, GameCanvas.playerX, GameCanvas.playerY);
        c.spawnBottle(3, GameCanvas.playerX, GameCanvas.playerY);
        GameCanvas.hp = GameCanvas.maxHp - 1;
        Game.paint();
        assertEquals(points + 5, GameCanvas.attributePoints);
        assertEquals(GameCanvas.maxHp, GameCanvas.hp);
    }

    @Test
    public void job11HeldFireChargesAndReleaseLaunchesOrbiters() throws Exception {
        GameCanvas c = Game.play();
        // Holding 5 for 11 ticks, with a RIGHT press after five, gives chargeTimer 11 and fireMode
        // 2.
        c.keyPressed(Canvas.KEY_NUM5);
        Game.tick(5);
        Game.press(Game.action(Canvas.RIGHT)); // steering meanwhile keeps the charge
        Game.tick(6);
        assertEquals(11, GameCanvas.chargeTimer);
        assertEquals(2, GameCanvas.fireMode);
        // Releasing 5 and one updateGame start the burst with one orbiter 40 pixels above the
        // ship.
        c.keyReleased(Canvas.KEY_NUM5);
        c.updateGame();
        assertTrue(c.burstActive);
        assertEquals(1, GameCanvas.orbiterCount);
        assertEquals(GameCanvas.playerY - 40, GameCanvas.orbiterYs[0]);

        // Five ticks later the orbiter sits 10 right of the ship and some active bullet has frame
        // 6.
        Game.tick(5);
        assertEquals(GameCanvas.playerX + 10, GameCanvas.orbiterXs[0]);
        boolean orbiterShot = false;
        for (int i = 0; i < 50; i++) {
            orbiterShot |= GameCanvas.bulletActive[i] && GameCanvas.bulletFrame[i] == 6;
        }
        assertTrue(orbiterShot);
        assertEquals(EFFECT, Game.at(Game.paint(), GameCanvas.orbiterXs[0], GameCanvas.orbiterYs[0]));
    }

    @Test
    public void job12MagicCostsHpClearsShotsAndDamagesEveryEnemy() throws Exception {
        GameCanvas c = Game.play();
        // A kind 2 sprite is placed above the screen and an enemy shot at (30,30); the loop finds
        // the sprite's slot.
        c.spawnEnemy(2, 88, -40, 0);
        int slot = 0;
        while (GameCanvas.enemyKind[slot] != 2) {
            slot++;
        }
        int health = GameCanvas.enemyHealth[slot];
        c.spawnEnemyShot(0, 30, 30, 0, 0);
        // Key 0 spends hp down to 0. The next frame clears every enemy shot and takes 1 from the
        // sprite, and the frame after takes 1 more.
        Game.press(Canvas.KEY_NUM0);
        assertEquals(0, GameCanvas.hp);
        c.updateGame();
        assertEquals(0, Game.count(GameCanvas.enemyShotActive));
        assertEquals(health - 1, GameCanvas.enemyHealth[slot]);
        c.updateGame();
        assertEquals(health - 2, GameCanvas.enemyHealth[slot]);

        // Painting runs until bombActive clears, within 50 frames. After that, updateGame does no
        // more damage.
        for (int i = 0; i < 50 && GameCanvas.bombActive; i++) {
            Game.paint();
        }
        assertFalse(GameCanvas.bombActive);
        c.updateGame();
        assertEquals(health - 2, GameCanvas.enemyHealth[slot]);
    }

    @Test
    public void job13AttributePanelSpendsPointsAndApplies() throws Exception {
        Game.play();
        GameCanvas.attributePoints = 5; // as a level-up leaves them
        GameCanvas.skillPoints = 1;
        GameCanvas.selectedIndex = 0; // the panel's cursor stays where it was last left
        // # opens the attribute panel, setting battleStart, and the pixel near the bottom left
        // reads 0.
        Game.press(Canvas.KEY_POUND);
        assertTrue(GameCanvas.battleStart);
        assertEquals(0, Game.at(Game.paint(), 2, GameCanvas.screenHeight - 2));

        // Four presses of 5 on row 0 raise slotLevels[0] to 5 and spend 4 of the 5 points, so the
        // row started at 1.
        for (int i = 0; i < 4; i++) {
            Game.press(Canvas.KEY_NUM5);
        }
        assertEquals(5, GameCanvas.slotLevels[0]);
        assertEquals(1, GameCanvas.attributePoints);
        // Key 2 from row 0 wraps to row 6. Two more reach row 4, where the first 5 spends the only
        // skill point and the second finds none.
        Game.press(Canvas.KEY_NUM2);
        assertEquals(6, GameCanvas.selectedIndex);
        Game.press(Canvas.KEY_NUM2);
        Game.press(Canvas.KEY_NUM2);
        Game.press(Canvas.KEY_NUM5);
        Game.press(Canvas.KEY_NUM5);
        assertEquals(1, GameCanvas.slotLevels[4]);
        assertEquals(0, GameCanvas.skillPoints);

        // Closing with # applies the levels, giving firePattern 1 and maxHp 12.
        Game.press(Canvas.KEY_POUND);
        assertFalse(GameCanvas.battleStart);
        assertEquals(1, GameCanvas.firePattern);
        assertEquals(12, GameCanvas.maxHp);
    }

    @Test
    public void job14RightSoftKeyAndHideNotifyPause() throws Exception {
        GameCanvas c = Game.play();
        // Right soft pauses: key 4 does not move the ship and paint does not scroll. Right soft
        // again resumes.
        Game.press(Game.RIGHT_SOFT);
        assertTrue(GameCanvas.paused);
        int x = GameCanvas.playerX;
        Game.press(Canvas.KEY_NUM4);
        assertEquals(x, GameCanvas.playerX);
        int scroll = GameCanvas.scrollY;
        Game.paint();
        assertEquals(scroll, GameCanvas.scrollY);
        Game.press(Game.RIGHT_SOFT);
        assertFalse(GameCanvas.paused);

        // hideNotify pauses and clears the music flag.
        GameCanvas.musicPlaying = true;
        c.hideNotify();
        assertTrue(GameCanvas.paused);
        assertFalse(GameCanvas.musicPlaying);

        // The private music field is cleared by reflection to check that hideNotify still pauses
        // with no player. The finally puts the player back so later tests keep it.
        java.lang.reflect.Field music = GameCanvas.class.getDeclaredField("music");
        music.setAccessible(true);
        Object player = music.get(c);
        music.set(c, null); // as when back.mid fails to load
        GameCanvas.paused = false;
        try {
            c.hideNotify();
        } finally {
            music.set(c, player);
        }
        assertTrue(GameCanvas.paused);
    }

    @Test
    public void job15GameMenuContinuesHelpsSetsAndQuits() throws Exception {
        Game.play();
        // In play, left soft opens the game menu, state 9, on index 0. Left soft there goes back
        // to play.
        Game.press(Game.LEFT_SOFT);
        assertEquals(9, GameCanvas.screenState);
        assertEquals(0, GameCanvas.menuIndex);
        Game.press(Game.LEFT_SOFT);
        assertEquals(8, GameCanvas.screenState);

        // Index 1 opens Help and right soft returns to the game menu with the cursor kept. One
        // more 8 reaches Settings likewise, and index 3 quits to the main menu and ends play.
        Game.press(Game.LEFT_SOFT);
        Game.press(Canvas.KEY_NUM8);
        Game.press(Game.LEFT_SOFT);
        assertEquals(10, GameCanvas.screenState);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(9, GameCanvas.screenState);
        Game.press(Canvas.KEY_NUM8);
        Game.press(Game.LEFT_SOFT);
        assertEquals(4, GameCanvas.screenState);
        Game.press(Game.RIGHT_SOFT);
        assertEquals(9, GameCanvas.screenState);
        Game.press(Canvas.KEY_NUM8);
        Game.press(Game.LEFT_SOFT);
        assertEquals(3, GameCanvas.screenState);
        assertFalse(GameCanvas.playing);
    }

    @Test
    public void job16BossFollowsTheWaveTableAndItsDeathLoadsTheNextStage() throws Exception {
        GameCanvas c = Game.play();
        // The next tick reads the table's last entry and sets bossStage 1. It stays 1 for 20 ticks
        // and turns 2 on the 21st, with kind 1 in part 0 and both side parts alive.
        GameCanvas.waveIndex = 151; // the last entry of stage 1's wave table is next
        Game.tick(1);
        assertEquals(1, GameCanvas.bossStage);
        Game.tick(19);
        assertEquals(1, GameCanvas.bossStage);
        Game.tick(1);
        assertEquals(2, GameCanvas.bossStage);
        assertEquals(1, GameCanvas.bossKind[0]);
        assertTrue(GameCanvas.bossAlive[1] && GameCanvas.bossAlive[2]);
        int y = GameCanvas.bossYs[0];
        // Over its first 30 ticks the boss moves down.
        Game.tick(30);
        assertTrue(GameCanvas.bossYs[0] > y);

        // A ship bullet at the boss's position with 1 health left kills part 0 on the next tick.
        // 30 ticks later stage 2 is loading, state 7, with bossStage and bossDefeated reset.
        GameCanvas.bossHealth[0] = 1; // as the fight leaves it
        c.spawnBullet(0, 0, 0, GameCanvas.bossXs[0], GameCanvas.bossYs[0]);
        Game.tick(1);
        assertFalse(GameCanvas.bossAlive[0]);
        Game.tick(30);
        assertEquals(2, GameCanvas.stageNumber);
        assertEquals(7, GameCanvas.screenState);
        assertEquals(0, GameCanvas.bossStage);
        assertFalse(GameCanvas.bossDefeated);
    }

    @Test
    public void job17ClearingStageFiveShowsTheEndScreen() throws Exception {
        GameCanvas c = Game.play();
        GameCanvas.stageNumber = 5; // as nextLevel leaves it after stage 4
        // setState(12) at stage 5 moves on to state 13, the end screen, with 0x0032c8 at (3,3).
        // Left soft there returns to the main menu.
        c.setState(12);
        assertEquals(13, GameCanvas.screenState);
        assertEquals(0x0032c8, Game.at(Game.paint(), 3, 3));
        Game.press(Game.LEFT_SOFT);
        assertEquals(3, GameCanvas.screenState);
    }

    @Test
    public void job18MusicPlaysOnlyDuringPlay() throws Exception {
        GameCanvas c = Game.play();
        GameCanvas.soundEnabled[0] = true;
        GameCanvas.musicPlaying = false;
        // The real loop runs on a thread of its own, and musicPlaying is polled as play runs,
        // pauses, resumes and sound is turned off. The finally stops and joins the loop so later
        // tests drive frames alone again.
        GameCanvas.running = true;
        Thread loop = new Thread(c);
        loop.start();
        try {
            assertTrue(waitFor(true));
            c.keyPressed(Game.RIGHT_SOFT);
            assertTrue(waitFor(false));
            c.keyPressed(Game.RIGHT_SOFT);
            assertTrue(waitFor(true));
            GameCanvas.soundEnabled[0] = false;
            assertTrue(waitFor(false));
        } finally {
            GameCanvas.running = false;
            loop.join();
        }
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, and reports whether musicPlaying reached
     * the wanted value.
     */
    private static boolean waitFor(boolean playing) throws InterruptedException {
        for (int i = 0; i < 100 && GameCanvas.musicPlaying != playing; i++) {
            Thread.sleep(20);
        }
        return GameCanvas.musicPlaying == playing;
    }

    @Test
    public void job19SecretCodeGivesTheNextGameFullPoints() throws Exception {
        Game.menu();
        // The code is entered on the main menu one press per key, and cheatStep counts the 6 keys
        // matched.
        int[] code = {Canvas.KEY_NUM0, Canvas.KEY_NUM4, Canvas.KEY_NUM0, Canvas.KEY_NUM6,
            Canvas.KEY_NUM0, Canvas.KEY_NUM6};
        for (int i = 0; i < code.length; i++) {
            Game.press(code[i]);
        }
        assertEquals(6, GameCanvas.cheatStep);
        // Starting a game then grants 100 attribute points and 3 skill points and clears
        // cheatStep.
        Game.press(Game.LEFT_SOFT);
        assertEquals(100, GameCanvas.attributePoints);
        assertEquals(3, GameCanvas.skillPoints);
        assertEquals(0, GameCanvas.cheatStep);
        // 25 ticks are enough to finish loading and reach state 8.
        Game.tick(25);
        assertEquals(8, GameCanvas.screenState);
        // The 0s of the code are not a magic attack when play begins.
        assertEquals(10, GameCanvas.hp);
    }
}
