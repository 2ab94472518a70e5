/*
 * Checks the arithmetic and edge cases beneath the jobs by calling GameCanvas's methods directly
 * on the canvas Game keeps, then reading its static fields. Most tests start from Game.play so a
 * stage is loaded. boss builds a stage's boss ready to fight, and assertSides samples pixels
 * either side of it. The asserted numbers pin each rule, such as the velocity scaling, the level
 * and bar arithmetic and the pool sizes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * The rules under the jobs: aiming, experience, damage, stage scoring, sprite placement, the
 * spawn pools, the key bits and the attribute caps, each through the game's own methods.
 */
public class RulesTest {

    @Test
    public void computeVelocityStepsNineAlongTheLongerAxis() throws Exception {
        GameCanvas c = Game.start();
        // The longer axis takes 9 per speed unit and the shorter its share of 9, truncated, then
        // both are multiplied by the speed. (20,10) gives 9 and 10*9/20 = 4, times 2 = (18,8);
        // (-5,-20) gives (-2,-9). A zero distance still yields (9,9).
        assertArrayEquals(new int[] {18, 8}, c.computeVelocity(0, 0, 20, 10, 2));
        assertArrayEquals(new int[] {-2, -9}, c.computeVelocity(0, 0, -5, -20, 1));
        assertArrayEquals(new int[] {-27, -27}, c.computeVelocity(10, 10, 0, 0, 3));
        assertArrayEquals(new int[] {9, 9}, c.computeVelocity(4, 4, 4, 4, 1));
    }

    @Test
    public void addExpGainsOneLevelPerCallAndSkillPointsWhileLevelsRemain() throws Exception {
        GameCanvas c = Game.start();
        int width = GameCanvas.screenWidth;
        GameCanvas.expLevel = 5;
        GameCanvas.expToNext = 50;
        GameCanvas.barValue = 45;
        GameCanvas.attributePoints = 0;
        GameCanvas.skillPoints = 0;
        GameCanvas.maxHealth = 20;
        GameCanvas.playerHealth = 3;
        GameCanvas.maxHp = 15;
        GameCanvas.hp = 1;
        // Gaining 3 takes the bar from 45 to 48, still below 50, so the level is unchanged.
        c.addExp(3);
        assertEquals(48, GameCanvas.barValue);
        assertEquals(5, GameCanvas.expLevel);

        // Gaining 10 passes 50: the bar keeps the excess 58 - 50 = 8 and the level drops from 5 to
        // 4. expToNext becomes width - 40 and barUnit width / expToNext. The level-up adds 5 and 1
        // points and refills energy and hp.
        c.addExp(10);
        assertEquals(8, GameCanvas.barValue);
        assertEquals(4, GameCanvas.expLevel);
        assertEquals(width - 40, GameCanvas.expToNext);
        assertEquals(width / (width - 40), GameCanvas.barUnit);
        assertEquals(5, GameCanvas.attributePoints);
        assertEquals(1, GameCanvas.skillPoints);
        assertEquals(20, GameCanvas.playerHealth);
        assertEquals(15, GameCanvas.hp);

        // Even 2 * width, more than one level's worth, drops a single level per call and keeps the
        // whole excess in the bar.
        c.addExp(2 * width);
        assertEquals(3, GameCanvas.expLevel);
        assertEquals(8 + 2 * width - (width - 40), GameCanvas.barValue);

        // At level 1 a full bar reaches level 0, where expToNext is the full width and barUnit 1.
        // This level-up still adds 5 and 1, giving 15 and 2.
        GameCanvas.expLevel = 1;
        GameCanvas.barValue = GameCanvas.expToNext;
        c.addExp(0);
        assertEquals(0, GameCanvas.expLevel);
        assertEquals(width, GameCanvas.expToNext);
        assertEquals(1, GameCanvas.barUnit);
        assertEquals(15, GameCanvas.attributePoints);
        assertEquals(2, GameCanvas.skillPoints);

        // At level 0 another full bar keeps expToNext at width and adds no skill point.
        GameCanvas.barValue = GameCanvas.expToNext;
        c.addExp(0);
        assertEquals(width, GameCanvas.expToNext);
        assertEquals(2, GameCanvas.skillPoints);
    }

    @Test
    public void onPlayerHitSkipsBlinksAndDodgesAndKillsAtZero() throws Exception {
        GameCanvas c = Game.play();
        GameCanvas.playerHealth = 10;
        GameCanvas.blinkCounter = 2;
        // While blinkCounter is above zero a hit is ignored.
        c.onPlayerHit(3);
        assertEquals(10, GameCanvas.playerHealth);

        GameCanvas.blinkCounter = 0;
        // A successful dodge costs nothing and sets a 5-frame message.
        GameCanvas.dodgeChance = 50; // every roll dodges
        GameCanvas.messageTimer = 0;
        c.onPlayerHit(3);
        assertEquals(10, GameCanvas.playerHealth);
        assertEquals(5, GameCanvas.messageTimer);

        // With no dodge, 3 damage takes 10 to 7 and sets the blink to 4.
        GameCanvas.dodgeChance = 0; // no roll dodges
        c.onPlayerHit(3);
        assertEquals(7, GameCanvas.playerHealth);
        assertEquals(4, GameCanvas.blinkCounter);

        GameCanvas.blinkCounter = 0;
        // A hit that reaches 0 ends play: attribute points fall from 20 to 1, the effect is placed
        // where the ship was, and the ship moves to the centre column at four fifths of the
        // height.
        GameCanvas.playerHealth = 3;
        GameCanvas.attributePoints = 20;
        GameCanvas.playerX = 30;
        GameCanvas.playerY = 40;
        c.onPlayerHit(3);
        assertFalse(GameCanvas.playing);
        assertEquals(1, GameCanvas.attributePoints);
        assertEquals(30, GameCanvas.effectX);
        assertEquals(40, GameCanvas.effectY);
        assertEquals(GameCanvas.screenWidth / 2, GameCanvas.playerX);
        assertEquals(GameCanvas.screenHeight * 4 / 5, GameCanvas.playerY);

        // Hitting again after play has ended leaves energy at 0.
        c.onPlayerHit(3);
        assertEquals(0, GameCanvas.playerHealth);
    }

    @Test
    public void clearedStageScoresTheShareOfSpritesLeftAndGuardsAnEmptyStage() throws Exception {
        GameCanvas c = Game.play();
        // Here 40 and 10 give 25 in inputDown.
        GameCanvas.inputLeft = 40;
        GameCanvas.inputRight = 10;
        GameCanvas.inputDown = 0;
        // The next stage's resetState clears clearPercent; inputDown keeps 100 - clearPercent.
        c.setState(12);
        assertEquals(25, GameCanvas.inputDown);

        // With inputLeft 0 the empty-stage case still yields a value, 125.
        GameCanvas.inputLeft = 0;
        c.setState(12);
        assertEquals(125, GameCanvas.inputDown);
    }

    @Test
    public void addSpritePicksThePhaseBySideAndTheHealthByStage() throws Exception {
        GameCanvas c = Game.play();
        int half = GameCanvas.screenWidth / 2;
        // After resetState, the eight spawns fill slots 0 to 7 in order and inputLeft counts them.
        // Kind 1 gets phase 10 at x -24, 0 past the right edge and 20 at x 24. Kind 3 gets 1 at
        // the middle and 0 one pixel right, kind 6 the reverse, and kind 2 gets 0. At stage 3,
        // kind 1 has 3 health and kind 2 has 50.
        c.resetState();
        GameCanvas.stageNumber = 3;
        c.spawnEnemy(1, -24, -24, 0);
        c.spawnEnemy(1, GameCanvas.screenWidth + 24, -24, 0);
        c.spawnEnemy(1, 24, -24, 0);
        c.spawnEnemy(3, half, 0, 0);
        c.spawnEnemy(3, half + 1, 0, 0);
        c.spawnEnemy(6, half, 0, 0);
        c.spawnEnemy(6, half + 1, 0, 0);
        c.spawnEnemy(2, half, 0, 0);
        assertArrayEquals(new int[] {10, 0, 20, 1, 0, 0, 1, 0},
                java.util.Arrays.copyOf(GameCanvas.enemyPhase, 8));
        assertEquals(3, GameCanvas.enemyHealth[0]);
        assertEquals(50, GameCanvas.enemyHealth[7]);
        assertEquals(8, GameCanvas.inputLeft);
    }

    @Test
    public void fullPoolsDropNewSpawns() throws Exception {
        GameCanvas c = Game.play();
        c.resetState();
        // Twenty enemy and bottle spawns fill both pools, and 100 shots fill theirs. The kind 2
        // enemy, type 3 bottle and type 5 shot after them are dropped and not counted in
        // inputLeft.
        for (int i = 0; i < 20; i++) {
            c.spawnEnemy(1, 24, -24, 0);
            c.spawnBottle(1, 3, 50);
        }
        c.spawnEnemy(2, 24, -24, 0);
        c.spawnBottle(3, GameCanvas.screenWidth, 50);
        for (int i = 0; i < 100; i++) {
            c.spawnEnemyShot(0, 10, 10, 0, 0);
        }
        c.spawnEnemyShot(5, 10, 10, 0, 0);

        assertEquals(20, GameCanvas.inputLeft);
        for (int i = 0; i < 20; i++) {
            assertEquals(1, GameCanvas.enemyKind[i]);
            assertEquals(1, GameCanvas.bottleType[i]);
            // A bottle spawned at x 3 is kept at 7, and one at screenWidth at width - 7, so
            // bottles stay 7 pixels inside either edge.
            assertEquals(7, GameCanvas.bottleX[i]);
        }
        for (int i = 0; i < 100; i++) {
            assertEquals(0, GameCanvas.enemyShotType[i]);
        }
        c.resetState();
        c.spawnBottle(3, GameCanvas.screenWidth, 50);
        assertEquals(GameCanvas.screenWidth - 7, GameCanvas.bottleX[0]);
    }

    @Test
    public void eachDirectionKeyClearsItsOpposite() throws Exception {
        GameCanvas c = Game.play();
        // In each pair of opposite directions, pressing the second clears the first's bits so the
        // two never overlap. Pressing the first again leaves its bits alone, and releasing it
        // leaves none.
        int[][] pairs = {
            {Canvas.KEY_NUM1, Canvas.KEY_NUM9}, {Canvas.KEY_NUM2, Canvas.KEY_NUM8},
            {Canvas.KEY_NUM3, Canvas.KEY_NUM7}, {Canvas.KEY_NUM4, Canvas.KEY_NUM6},
            {Game.action(Canvas.UP), Game.action(Canvas.DOWN)},
            {Game.action(Canvas.LEFT), Game.action(Canvas.RIGHT)}};
        for (int i = 0; i < pairs.length; i++) {
            GameCanvas.keyFlags = 0;
            c.keyPressed(pairs[i][0]);
            int first = GameCanvas.keyFlags;
            c.keyPressed(pairs[i][1]);
            int second = GameCanvas.keyFlags;
            assertTrue(first != 0 && second != 0 && (first & second) == 0);
            c.keyPressed(pairs[i][0]);
            assertEquals(first, GameCanvas.keyFlags);
            c.keyReleased(pairs[i][0]);
            assertEquals(0, GameCanvas.keyFlags);
        }
        // upHeld and downHeld, which these presses can leave set, are cleared before later tests
        // reuse the canvas.
        GameCanvas.downHeld = GameCanvas.upHeld = false;
    }

    @Test
    public void attributeRowsStopAtTheirCapsAndNeedPoints() throws Exception {
        Game.play();
        // Row 0 caps at 100: from 99 the first 5 spends a point and the second spends nothing.
        Game.press(Canvas.KEY_POUND);
        GameCanvas.selectedIndex = 0;
        GameCanvas.slotLevels[0] = 99;
        GameCanvas.attributePoints = 5;
        Game.press(Canvas.KEY_NUM5);
        Game.press(Canvas.KEY_NUM5);
        assertEquals(100, GameCanvas.slotLevels[0]);
        assertEquals(4, GameCanvas.attributePoints);

        Game.press(Canvas.KEY_NUM8);
        // Row 1 with no points stays at 1.
        GameCanvas.attributePoints = 0;
        Game.press(Canvas.KEY_NUM5);
        assertEquals(1, GameCanvas.slotLevels[1]);

        // Row 5 at 3 takes no skill point, so 3 is its cap. Two 8s from row 5 wrap through row 6
        // to row 0, and # closes the panel.
        GameCanvas.selectedIndex = 5;
        GameCanvas.slotLevels[5] = 3;
        GameCanvas.skillPoints = 2;
        Game.press(Canvas.KEY_NUM5);
        assertEquals(3, GameCanvas.slotLevels[5]);
        assertEquals(2, GameCanvas.skillPoints);
        Game.press(Canvas.KEY_NUM8);
        Game.press(Canvas.KEY_NUM8);
        assertEquals(0, GameCanvas.selectedIndex);
        Game.press(Canvas.KEY_POUND);
        assertFalse(GameCanvas.battleStart);
    }

    @Test
    public void aDeadSidePartTakesOnlyItsOwnSideAlong() throws Exception {
        // Kind 3, left part dead: the crosses come from the right gun alone.
        GameCanvas c = boss(3);
        // With part 1 dead and the timer at 71, one frame leaves part 1 left of part 0 and fires 4
        // type 9 shots. Each is at part 0's x + 18, with shot x held in tenths.
        GameCanvas.bossAlive[1] = false;
        GameCanvas.bossTimers[0] = 71;
        c.updateGame();
        assertTrue(GameCanvas.bossXs[1] < GameCanvas.bossXs[0]);
        int shots = 0;
        for (int i = 0; i < 100; i++) {
            if (GameCanvas.enemyShotActive[i] && GameCanvas.enemyShotType[i] == 9) {
                assertEquals(GameCanvas.bossXs[0] + 18, GameCanvas.enemyShotX[i] / 10);
                shots++;
            }
        }
        assertEquals(4, shots);

        // Kind 2, right part dead: no drop from the right, and only the left arm is drawn.
        c = boss(2);
        // With part 2 dead, part 0 right of centre at y 60 and the timer at 39, six ticks give no
        // type 12 shot. assertSides then finds something drawn 35 to the left and background 35 to
        // the right.
        GameCanvas.bossAlive[2] = false;
        GameCanvas.bossXs[0] = GameCanvas.screenWidth / 2 + 20;
        GameCanvas.bossYs[0] = 60;
        GameCanvas.bossTimers[0] = 39;
        Game.tick(6);
        for (int i = 0; i < 100; i++) {
            assertFalse(GameCanvas.enemyShotActive[i] && GameCanvas.enemyShotType[i] == 12);
        }
        assertSides(0, 35, 0);

        // Kind 5, right part dead: only the left pieces are drawn.
        c = boss(5);
        // With kind 5's part 2 dead, something is drawn 19 left and 38 down, and background shows
        // 19 right.
        GameCanvas.bossAlive[2] = false;
        GameCanvas.bossYs[0] = 60;
        Game.tick(6);
        assertSides(1, 19, 38);
    }

    @Test
    public void theLastBossComesBackDownAfterItsRise() throws Exception {
        boss(5);
        // After 30 ticks the timer is set to 299, and 20 ticks raise the boss 20 pixels, one per
        // tick. 10 more leave it at least half its height down.
        GameCanvas.dodgeChance = 50; // every roll dodges
        Game.tick(30);
        int y = GameCanvas.bossYs[0];
        GameCanvas.bossTimers[0] = 299;
        Game.tick(20);
        assertEquals(y - 20, GameCanvas.bossYs[0]);
        Game.tick(10);
        assertTrue(GameCanvas.bossYs[0] >= GameCanvas.bossHeights[0] >> 1);
    }

    /** A stage's boss, its images loaded, in play with the ship in the bottom left corner. */
    private static GameCanvas boss(int kind) throws Exception {
        GameCanvas c = Game.play();
        // The kind's stage is first loaded through state 7 so its images exist. bossStage 2 and
        // setupLevel(kind) then put the boss in place at once.
        GameCanvas.stageNumber = kind;
        c.setState(7);
        while (GameCanvas.screenState == 7) {
            c.updateGame();
        }
        GameCanvas.bossStage = 2;
        c.setupLevel(kind);
        // The ship goes to the bottom left and enemy shots are cleared so only the boss's new
        // shots are counted.
        GameCanvas.playerX = 10;
        GameCanvas.playerY = GameCanvas.screenHeight - 10;
        java.util.Arrays.fill(GameCanvas.enemyShotActive, false);
        return c;
    }

    /** Paints with no shots or pickups: the boss's left side shows at (-dx, dy), its right not. */
    private static void assertSides(int left, int dx, int dy) {
        // Clearing shots, bottles and bullets leaves only the boss and background at the sampled
        // points: (x - dx, y) must differ from BACKGROUND and (x + dx, y) must equal it.
        java.util.Arrays.fill(GameCanvas.enemyShotActive, false);
        java.util.Arrays.fill(GameCanvas.bottleActive, false);
        java.util.Arrays.fill(GameCanvas.bulletActive, false);
        int[] frame = Game.paint();
        int x = GameCanvas.bossXs[0];
        int y = GameCanvas.bossYs[0] + dy;
        assertFalse(JobsTest.BACKGROUND == Game.at(frame, x - dx, y));
        assertEquals(JobsTest.BACKGROUND, Game.at(frame, x + dx, y));
    }
}
