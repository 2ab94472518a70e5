/*
 * Holds a vertical shooter's state in static fields and parallel arrays, drawn on a Nokia
 * full-screen canvas. Each runLevelScript call reads one entry of the current stage's wave table,
 * using bestScore as the cursor, and hands it to spawnWave, which places enemy groups through
 * addSprite into a 20-slot table. Three further pools, filled by spawnBullet (100 slots),
 * spawnEnemy (20 slots) and spawnItem (100 slots), each take the first inactive slot and silently
 * drop the spawn when full. onPlayerHit applies damage with a blink window and a dodge roll, and
 * nextLevel cycles stages 1 to 5.
 */
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;

/**
 * Nearly every field is static, so all instances share one set of pools, counters and player
 * state; only display, random and fontHeight belong to an instance.
 */
public final class GameCanvas extends FullCanvas implements Runnable, CommandListener {

    public Persiaprince display;
    public Random random;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Measured once at construction from the default font.
     */
    public final int fontHeight = Font.getDefaultFont().getHeight();

    public static int effectX;
    public static int effectY;

    /**
     * Set on a successful dodge, together with messageTimer = 5.
     */
    public static String message2;

    /**
     * Reduced by each undodged hit; reaching zero or below ends play and respawns the player.
     */
    public static int energy2;
    /**
     * Compared against a roll of mostly 0 to 49, so a value of 10 dodges about one hit in five.
     */
    public static int dodgeChance;
    public static boolean playing;

    public static int playerX;
    public static int playerY;
    public static int ammo;
    public static int bossPhase;
    public static int missCount;
    public static int ammoA;
    public static boolean bossActive;

    /**
     * Despite the names, this 20-slot group is the pool that spawnEnemy fills, with all entries
     * sized 7 by 7.
     */
    public static boolean[] bulletActive;
    public static int[] bulletType;
    public static int[] bulletPosX;
    public static int[] bulletPosY;
    public static int[] bulletWidth;
    public static int[] bulletHeight;

    /**
     * Reset to 0 on death, while bulletCount drops back to 1.
     */
    public static int chargeTimer;
    public static int bulletCount;
    /**
     * While above zero, onPlayerHit ignores hits; a nonfatal hit sets it to 4.
     */
    public static int blinkCounter;

    /**
     * 100-slot pool filled by spawnBullet; index i in every array of this group describes the same
     * projectile.
     */
    public static boolean[] bulletActive2;
    public static int[] bulletFrame;
    public static int[] bulletAnimCounter;
    public static int[] bulletHit;
    public static int[] bulletSpeedX;
    public static int[] bulletSpeedY;
    public static int[] bulletDXs;
    public static int[] bulletDYs;

    /**
     * 20-slot enemy table; enemyType 0 marks a free slot, which is the only thing addSprite checks
     * and removeSprite clears.
     */
    public static int[] enemyType;
    public static int[] enemyDropType;
    public static boolean[] enemyAlive;
    public static int[] enemyHealth;
    public static int[] enemyX;
    public static int[] enemyY;
    public static int[] enemyWidths;
    public static int[] enemyHeights;
    /**
     * Starting value chosen by addSprite from the type and the side of the screen the sprite
     * enters from.
     */
    public static int[] enemyPhase;
    public static int[] chainX;
    public static int[] chainY;
    /**
     * Copied from segmentCounts in addSprite, from 1 for type 1 up to 7 for type 7.
     */
    public static int[] chainLength;

    /**
     * 100-slot pool filled by spawnItem; coinX and coinY hold ten times the grid index passed in.
     */
    public static boolean[] coinActive;
    public static int[] itemType;
    public static int[] coinX;
    public static int[] coinY;
    public static int[] coinDirection;
    public static int[] itemDYs;
    public static int[] coinValue;

    /**
     * Runs 1 to 5 and scales enemy health in addSprite.
     */
    public static int stageNumber;
    /**
     * Counts every sprite actually placed by addSprite; spawns dropped for lack of a slot are not
     * counted.
     */
    public static int inputLeft;
    /**
     * Set to 1 once the wave table has been fully read.
     */
    public static int bossStage;
    /**
     * Read cursor into the current wave table, advanced once per runLevelScript call.
     */
    public static int bestScore;
    public static int messageTimer;

    /**
     * Consumes one table entry per call. Zero entries act as pauses, because spawnWave has no case
     * for 0; nonzero entries are wave codes 1 to 19.
     */
    public final void runLevelScript() {
        int[] enemyData = null;

        // The table is rebuilt on every call from the current stageNumber, so changing stages
        // switches tables while bestScore keeps its value.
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
        this.spawnWave(enemyData[this.bestScore]);

        // 递增索引
        this.bestScore += 1;

        // 如果达到波次数据的末尾，表示当前阶段结束
        if (this.bestScore >= enemyData.length) {
            // The end of the table flags bossStage and marks all 20 enemies not alive, but leaves
            // enemyType set, so those slots stay occupied for addSprite.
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
     * Only the type is cleared; the slot's other arrays keep stale values until addSprite
     * overwrites them all on reuse.
     */
    public final void removeSprite(int index) {
        enemyType[index] = 0;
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
                    message2 = "\u54c8\u54c8!! \u6211 \u95ea";
                    messageTimer = 5;
                } else {
                    // With energy2 10 and damage 3, energy becomes 7 and the player blinks for 4;
                    // with energy2 3 and damage 3 it becomes 0 and the death branch runs.
                    energy2 -= damage;
                    if (energy2 > 0) {
                        blinkCounter = 4;
                    } else {
                        // Death stops play and resets boss, miss and ammo counters before
                        // respawning.
                        playing = false;
                        bossPhase = 0;
                        missCount = 0;
                        ammo = 0;
                        // Values below 50 fall to 1; 50 or more are kept.
                        if (ammoA < 50) {
                            ammoA = 1;
                        }
                        bossActive = false;
                        // The death position is saved before playerX and playerY are overwritten
                        // below; swapping the order would record the respawn point instead.
                        effectX = playerX;
                        effectY = playerY;
                        bulletCount = 1;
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
    public final void spawnBullet(int frame, int dx, int dy, int speedX, int speedY) {
        for (int i = 0; i < 100; i++) {
            if (!this.bulletActive2[i]) {
                this.bulletActive2[i] = true;
                this.bulletFrame[i] = frame;
                this.bulletSpeedX[i] = speedX;
                this.bulletSpeedY[i] = speedY;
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
     * Uses the 20-slot bullet* pool. Only x is clamped to 7 through screenWidth - 7; on a 128-wide
     * screen x = 3 becomes 7 and x = 125 becomes 121, while y is stored as given.
     */
    public final void spawnEnemy(int type, int x, int y) {
        for (int i = 0; i < 20; i++) {
            if (!this.bulletActive[i]) {
                this.bulletActive[i] = true;
                // keep the x position inside the screen
                if (x < 7) {
                    x = 7;
                }
                if (x > screenWidth - 7) {
                    x = screenWidth - 7;
                }
                this.bulletPosX[i] = x;
                this.bulletPosY[i] = y;
                this.bulletType[i] = type;
                this.bulletWidth[i] = 7;
                this.bulletHeight[i] = 7;
                break;
            }
        }
    }

    /**
     * Grid indices become positions by multiplying by ten, so indexX 4 gives coinX 40; spawnX and
     * spawnY are stored as the movement values.
     */
    public final void spawnItem(int type, int indexX, int indexY, int spawnX, int spawnY) {
        for (int i = 0; i < 100; i++) {
            if (!this.coinActive[i]) {
                this.coinActive[i] = true;
                this.itemType[i] = type;
                this.coinX[i] = indexX * 10;
                this.coinY[i] = indexY * 10;
                this.coinDirection[i] = spawnX;
                this.itemDYs[i] = spawnY;
                this.coinValue[i] = 0;
                break;
            }
        }
    }

    /**
     * Maps a wave code to a fixed formation; codes outside 1 to 19 spawn nothing. Positions may
     * lie off screen, and addSprite uses that side to pick each sprite's starting phase.
     */
    public final void spawnWave(int spawnType) {
        int centerX = screenWidth / 2;

        switch (spawnType) {
            case 1:
                // Four type-1 sprites stepped 24 apart beyond the right edge and above the top;
                // only the last carries drop type 1.
                addSprite(1, screenWidth + 24, -24, 0);
                addSprite(1, screenWidth + 48, -48, 0);
                addSprite(1, screenWidth + 72, -72, 0);
                addSprite(1, screenWidth + 96, -96, 1);
                break;
            case 2:
                // Mirror of case 1 beyond the left edge, with the last sprite carrying drop type
                // 2.
                addSprite(1, -24, -24, 0);
                addSprite(1, -48, -48, 0);
                addSprite(1, -72, -72, 0);
                addSprite(1, -96, -96, 2);
                break;
            case 3:
                addSprite(1, screenWidth + 24, -24, 0);
                addSprite(1, screenWidth + 48, -48, 0);
                addSprite(1, screenWidth + 72, -72, 0);
                addSprite(1, screenWidth + 96, -96, 0);
                addSprite(1, -24, -24, 0);
                addSprite(1, -48, -48, 0);
                addSprite(1, -72, -72, 0);
                addSprite(1, -96, -96, 0);
                break;
            case 4:
                // These x values lie on screen, so addSprite gives each type-1 sprite phase 20
                // rather than an edge phase.
                addSprite(1, screenWidth - 24, -24, 0);
                addSprite(1, screenWidth - 48, -48, 0);
                addSprite(1, screenWidth - 72, -72, 0);
                addSprite(1, 24, -24, 0);
                addSprite(1, 48, -48, 0);
                addSprite(1, 72, -72, 0);
                break;
            case 5:
                addSprite(1, screenWidth - 72, -24, 0);
                addSprite(1, screenWidth - 48, -48, 0);
                addSprite(1, screenWidth - 24, -72, 0);
                addSprite(1, 24, -72, 0);
                addSprite(1, 48, -48, 0);
                addSprite(1, 72, -24, 0);
                break;
            case 6:
                addSprite(2, centerX, -60, 1);
                break;
            case 7:
                addSprite(4, centerX - 32, -8, 0);
                addSprite(4, centerX + 32, -8, 0);
                break;
            case 8:
                addSprite(4, centerX - 48, -8, 0);
                addSprite(4, centerX + 48, -8, 0);
                break;
            case 9:
                // One sprite starts above the center; the rest start beside the screen at height
                // 20, alternating sides, and only the last carries a drop.
                addSprite(3, centerX, -60, 0);
                addSprite(3, -20, 20, 0);
                addSprite(3, screenWidth + 20, 20, 0);
                addSprite(3, -40, 20, 0);
                addSprite(3, screenWidth + 40, 20, 0);
                addSprite(3, -60, 20, 0);
                addSprite(3, screenWidth + 60, 20, 3);
                break;
            case 10:
                addSprite(3, -20, 42, 0);
                addSprite(3, screenWidth + 20, 42, 0);
                addSprite(3, -40, 42, 0);
                addSprite(3, screenWidth + 40, 42, 0);
                addSprite(3, -60, 42, 0);
                addSprite(3, screenWidth + 60, 42, 0);
                break;
            case 11:
                addSprite(3, -20, 48, 0);
                addSprite(3, screenWidth + 20, 48, 0);
                addSprite(3, -40, 32, 0);
                addSprite(3, screenWidth + 40, 32, 0);
                addSprite(3, -60, 16, 0);
                addSprite(3, screenWidth + 60, 16, 0);
                break;
            case 12:
                addSprite(3, -16, 16, 0);
                addSprite(3, screenWidth + 16, 16, 0);
                addSprite(3, -32, 32, 0);
                addSprite(3, screenWidth + 32, 32, 0);
                addSprite(3, -48, 48, 0);
                addSprite(3, screenWidth + 48, 48, 0);
                break;
            case 13:
                addSprite(5, centerX, -8, 1);
                break;
            case 14:
                addSprite(5, centerX - 32, -8, 0);
                addSprite(5, centerX + 32, -8, 0);
                break;
            case 15:
                addSprite(5, centerX, -8, 2);
                addSprite(5, centerX - 48, -8, 0);
                addSprite(5, centerX + 48, -8, 0);
                break;
            case 16:
                // Enters from beyond the left edge near the bottom; addSprite gives type 6 phase 0
                // on the left half and 1 on the right.
                addSprite(6, -30, screenHeight - 30, 1);
                break;
            case 17:
                addSprite(6, screenWidth + 30, screenHeight - 30, 1);
                break;
            case 18:
                addSprite(7, centerX, -32, 1);
                break;
            case 19:
                // Last case, so execution leaves the switch without a break.
                addSprite(7, centerX - 48, -32, 1);
                addSprite(7, centerX + 48, -32, 1);
        }

    }

    /**
     * Lookup tables are indexed by typeId, so only 1 to 7 are meaningful and values outside 0 to 7
     * throw ArrayIndexOutOfBoundsException. Health grows with stage: type 2 at stage 3 gets 10 + 2
     * * 20 = 50.
     */
    public final void addSprite(int typeId, int spawnX, int spawnY, int dropType) {
        int[] widthList = new int[]{0, 18, 66, 28, 28, 60, 22, 38};
        int[] heightList = new int[]{0, 15, 46, 26, 26, 30, 20, 32};
        int[] segmentCounts = new int[]{0, 1, 1, 1, 2, 4, 5, 7};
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
            if (this.enemyType[i] == 0) {
                this.inputLeft++;
                // Every per-slot array is rewritten here, so values left behind by removeSprite
                // never leak into the new sprite.
                this.enemyType[i] = typeId;
                this.enemyAlive[i] = true;
                this.chainY[i] = 0;
                this.enemyWidths[i] = widthList[typeId];
                this.enemyHeights[i] = heightList[typeId];
                this.enemyPhase[i] = 0;
                this.chainX[i] = 0;
                this.chainLength[i] = segmentCounts[typeId];
                this.enemyX[i] = spawnX;
                this.enemyY[i] = spawnY;
                this.enemyHealth[i] = healthList[typeId];
                this.enemyDropType[i] = dropType;
                switch (typeId) {
                    case 1:
                        // Type 1 phase by side: x below 0 gives 10, beyond screenWidth gives 0,
                        // otherwise 20; case 2's x = -24 gives 10.
                        if (this.enemyX[i] < 0) {
                            this.enemyPhase[i] = 10;
                        } else if (this.enemyX[i] > screenWidth) {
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
                        if (this.enemyX[i] <= screenWidth / 2) {
                            this.enemyPhase[i] = 1;
                        } else {
                            this.enemyPhase[i] = 0;
                        }
                        break;
                    case 6:
                        // Type 6 uses the opposite assignment: left half gives 0, right half gives
                        // 1.
                        if (this.enemyX[i] <= screenWidth / 2) {
                            this.enemyPhase[i] = 0;
                        } else {
                            this.enemyPhase[i] = 1;
                        }
                }
                break;
            }
        }

    }

}
