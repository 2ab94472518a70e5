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
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;

/**
 * A full-screen canvas that also acts as a Runnable and a CommandListener. The gameplay fields are
 * static, so every instance reads and writes the same pools and counters.
 */
public final class GameCanvas extends FullCanvas
  implements Runnable, CommandListener {

  public Persiaprince display;
  public Thread gameThread;
  /**
   * Shared random source for spawn positions and spray angles. Every use takes Math.abs of
   * nextInt() modulo n, which gives 0 to n-1, because the remainder's magnitude is always below n.
   */
  public Random random;

  /**
   * Screen size in pixels. Gameplay uses screenWidth as a modulus for random x positions, so it
   * has to be nonzero before state 8 runs.
   */
  public static int screenWidth;
  public static int screenHeight;
  /**
   * Instance value compared for exact equality with the boss body's x. Boss kind 1 fires its
   * seven-shot fan only when it sits exactly here at y 32, and after a dive it uses this value to
   * pick its sweep direction.
   */
  public final int SCREEN_CENTER;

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

  public static int effectY;
  /**
   * Selects the branch of updateGame. The values handled here are 0, 1, 7, 8 and 13; any other
   * value falls through the switch and does nothing.
   */
  public static int screenState;
  /**
   * Cursor for the state 7 loader. Negative values count up to 0 as a delay, 0 to 22 each load or
   * clear one image slot, and 23 moves the game to state 8.
   */
  public static int counter;
  /**
   * Read only by the charge logic. A release (false) after more than 10 ticks of charge launches
   * the orbiting burst, and a release after 1 to 9 ticks just discards the charge.
   */
  public static boolean fireHeld;
  /**
   * True while an orbiting charge burst runs. It blocks a second launch, and it clears when the
   * first orbiter's countdown reaches zero.
   */
  public boolean dirty = false;
  /**
   * Ticks spent in state 1; at 20 the game moves to state 3.
   */
  public static int frameCounter;
  /**
   * Counts ticks after bossDefeated becomes true; at 10 the game moves to state 12.
   */
  public static int endCounter;
  public static Image backgroundImage;
  public static Image[] heroSprites;
  public static Image firstImage;
  public static Image boxImage;
  public static Image[] backgroundImages;
  public static Image[] bossImages;
  public static int[] enemyKind;
  public static int[] enemyXs;
  public static int[] enemyYs;
  /**
   * energy2 regenerates toward the cap baseHealth, and hp toward the cap fallSpeed. Each gains 1
   * whenever the tick counter extraLives is a multiple of 120 minus its cap, so a higher cap
   * refills faster.
   */
  public static int energy2;
  public static int baseHealth;
  public static int hp;
  public static int fallSpeed;
  /**
   * While true the player auto-fires and can be hit. While false, effectStage counts up, and after
   * 20 ticks the run is marked ended.
   */
  public static boolean playing;
  public static int animFrame;
  /**
   * Grows by one on every tick that play is stopped. While it is above 0, a dying boss body is
   * never finalized.
   */
  public static int effectStage;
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
  public static int ammo;
  /**
   * While this is 2, auto-fire is suspended. While it is 1, the bonusTimer bomb runs every tick.
   * Launching a charge burst sets it to 0.
   */
  public static int bossPhase;
  public static int ammoA;
  /**
   * Index 5 sets how many orbiters a charge burst launches, with 0 counting as 1. Index 6 sets the
   * damage of bomb variant 1.
   */
  public static int[] slotLevels; // 탄 슬롯별 레벨
  public static boolean bossActive;
  /**
   * Chooses the bomb variant while bossPhase is 1: 0 sweeps columns, 1 hits every live target, and
   * 2 deals bonusTimer plus enemyX[1] to every live target.
   */
  public static int bonusTimer;
  public static int[] enemyX;
  /**
   * Together with menuCursor, an x column used by bomb variant 0 outside boss fights. An enemy is
   * hit when its centre lies within half its width of either column.
   */
  public static int bossX;
  public static int menuCursor;
  /**
   * Not advanced in updateGame; it is only read, and reset to 0, when fire is released.
   */
  public static int chargeTimer;
  /**
   * Number of orbiters in the current charge burst, from 1 upward; the update loop moves this many
   * entries of buttonStates and bulletXs/bulletYs.
   */
  public static int bulletCount;
  /**
   * Positions of the charge orbiters, in pixels. They start 40 px above the player and are moved
   * in 2 px diagonal steps.
   */
  public static int[] bulletXs;
  public static int[] bulletYs;
  /**
   * blinkCounter and fadeLevel only count down to 0 in this method. blinkCounter is pushed back to
   * 10 on every tick a boss body is dying.
   */
  public static int blinkCounter;
  public static int fadeLevel;
  /**
   * Auto-fire countdown. It fires at 5 and at 0 and reloads to 10; the exact timing depends on the
   * pattern in ammo.
   */
  public static int fireCooldown;
  /**
   * Flipped between 0 and 1 (1 - value) on every tick the bomb runs.
   */
  public static int ammoCap;
  /**
   * Zeroed at the start of each bomb tick; bomb variant 0 uses it as the height of its vertical
   * window in the boss test.
   */
  public static int bossDrop;
  /**
   * Pool of 50 player shots. bulletSpeedX and bulletSpeedY hold the shot's position, not its
   * speed: each substep adds bulletDXs/bulletDYs to them, and they are checked against the screen
   * edges.
   */
  public static boolean bulletActive2[];
  /**
   * Frames 1 to 5 mark a piercing shot that survives contact and cycles through its frames. Frame
   * 0, or 6 and above, marks a shot that is removed on its first hit; frames 6 and up deal 3
   * damage to bosses.
   */
  public static int bulletFrame[];
  public static int bulletAnimCounter[];
  public static int bulletHit[];
  public static int bulletSpeedX[];
  public static int bulletSpeedY[];
  public static int bulletDXs[];
  public static int bulletDYs[];
  /**
   * Per-orbiter countdowns of the charge burst, starting at 80, 85 and 90. The current value picks
   * the orbiter's movement band and its firing ticks.
   */
  public static int buttonStates[];

  /**
   * Counts down while bossStage is 0. Each time it reaches zero, runLevelScript runs and the
   * counter reloads to 10, so the script advances every 10 ticks.
   */
  public static int attackTimer;

  /**
   * Pool of 20 normal enemies. A nonzero kind picks the behaviour in the enemy switch, and 0 marks
   * a free slot. enemyAlive2 false with a nonzero kind is the dying state.
   */
  public static int enemyKindActive[];
  /**
   * A nonzero value is passed to spawnEnemy when the enemy is killed.
   */
  public static int enemyDropType[];
  public static boolean enemyAlive2[];
  public static int enemyHealth[];
  public static int enemyX2[];
  public static int enemyY[];
  public static int enemyWidths[];
  public static int enemyHeights[];
  /**
   * enemyPhase and chainX are per-kind counters and mode values; each enemy kind below reads them
   * in its own way.
   */
  public static int enemyPhase[];
  public static int chainX[];
  /**
   * chainY counts the ticks of a dying enemy, and chainLength is the score handed to addExp when
   * it is killed.
   */
  public static int chainY[];
  public static int chainLength[];

  /**
   * Ticks spent in bossStage 1; at 20 the fight starts.
   */
  public static int bossIntroTimer;
  /**
   * Five boss slots. Slot 0 is the body, and its kind, 1 to 5, chooses the attack script. Slots 1
   * and 2 are parts pinned to fixed offsets from the body every tick. Kind 0 marks an empty slot.
   */
  public static int bossKind[];
  public static boolean bossAlive[];
  /**
   * Cleared at the start of each gameplay tick and set whenever a slot takes damage, so it is only
   * true for the tick of the hit.
   */
  public static boolean bossHitThisFrame[];
  /**
   * Each script compares the body's health with half of this value to decide when to jump to its
   * second phase.
   */
  public static int bossMaxHealth;
  public static int bossHealth[];
  public static int bossXs[];
  public static int bossYs[];
  public static int bossWidths[];
  public static int bossHeights[];
  /**
   * Movement state of a boss slot: 0 is the entry descent, 1 a sweep to the left, 2 a sweep to the
   * right, and for kind 1 only, 3 a dive and 4 a climb.
   */
  public static int bossMoveState[];
  /**
   * Script clock of each boss slot. It is incremented every tick, and the attack windows and wrap
   * points below are values of this clock.
   */
  public static int bossTimers[];
  /**
   * Set by certain boss attacks. Projectile types 12, 19 and 20 reset entry 0 to 0 when they are
   * removed.
   */
  public static int bossAttackMode[];
  /**
   * Ticks since a slot died. Parts clear after 5 ticks, and the body clears once this value
   * divided by 4 reaches 5.
   */
  public static int bossDeadTimers[];
  public static int bossScores[];

  /**
   * Pool of 100 enemy projectiles. coinX and coinY are kept at ten times pixel scale: they are
   * divided by 10 for every comparison with the player, and the edge limits use (size + 10) * 10.
   * Each tick coinDirection and itemDYs are added to them, and itemType picks the motion rule and
   * the hitbox.
   */
  public static boolean coinActive[];
  public static int itemType[];
  public static int coinX[];
  public static int coinY[];
  public static int coinDirection[];
  public static int itemDYs[];
  /**
   * Age counter of each projectile, used by the types whose behaviour depends on time.
   */
  public static int coinValue[];

  /**
   * At 1, kind 3 enemies fire every 15 ticks instead of every 5.
   */
  public static int difficulty;
  /**
   * From 1 to 5. It picks which images state 7 loads, and it unlocks extra enemy fire at stages
   * above 1 and above 2.
   */
  public static int stageNumber;
  public static boolean bossDefeated;
  public static boolean gameEnded;
  /**
   * 0 runs the level script, 1 is a 20-tick wait before the fight, and 2 is the fight itself. It
   * also decides whether shots, bombs and contact test the boss slots or the enemy slots.
   */
  public static int bossStage;
  public static int highScore;
  public static int flashTimer;
  public static int clearTimer;
  /**
   * Scratch holder reassigned to computeVelocity's result at each use; only entries 0 and 1 are
   * read, as an x and y step.
   */
  public static int saveSlots[];
  /**
   * Increases by one every gameplay tick and serves as the clock for the regeneration tests.
   */
  public static int extraLives;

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
                // extraLives is a running tick count here. With baseHealth 100, 120 - 100 = 20, so
                // energy2 gains 1 every 20 ticks until it equals baseHealth. hp uses fallSpeed in
                // the same way.
                ++extraLives;
                if (extraLives % (120 - baseHealth) == 0 && energy2 < baseHealth) {
                    energy2++;
                }
                if (extraLives % (120 - fallSpeed) == 0 && hp < fallSpeed) {
                    hp++;
                }
                // After play stops, effectStage counts ticks. Once it passes 20, the run is marked
                // ended and auto-fire returns to pattern 0. The block repeats on every later tick
                // with the same result, and gameEnded sends the end of this branch to the clear
                // countdown.
                if (!playing) {
                    effectStage++;
                    if (effectStage > 20) {
                        if (ammoA < 50) ammoA = 1;
                        ammo = 0;
                        animFrame = 3;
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
                if (highScore > 0) {
                    highScore--;
                }
                if (flashTimer > 0) {
                    flashTimer--;
                }
                int k;
                // Twenty drifting objects fall at 2 + k/4 px per tick, so k 0 to 3 move 2 px and k
                // 16 to 19 move 6 px. An object that passes 10 px below the screen respawns at a
                // random x from 0 to screenWidth - 1, at a y from -109 to -10, with kind k & 3.
                for ( k = 0; k < 20; k++) {
                    if (enemyYs[k] >= screenHeight + 10) {
                        enemyKind[k] = (k & 3);
                        enemyXs[k] = Math.abs(random.nextInt() % screenWidth);
                        enemyYs[k] = -Math.abs(random.nextInt() % 100) - 10;
                    } else {
                        enemyYs[k] += 2 + (k >> 2);
                    }
                }

                int i1;
                // Shots move twice per tick, with a full hit test after each move, so a fast shot
                // is checked at half its per-tick distance.
                for (int j = 0; j < 2; j++) {
                    for (i1 = 0; i1 < 50; i1++) {
                        if (bulletActive2[i1]) {
                            // The position advances by the per-shot step; the shot's speed stays
                            // fixed from spawn onward.
                            bulletSpeedX[i1] += bulletDXs[i1];
                            bulletSpeedY[i1] += bulletDYs[i1];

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
                            if (bulletSpeedX[i1] < -10) bulletActive2[i1] = false;
                            if (bulletSpeedX[i1] > screenWidth + 10) bulletActive2[i1] = false;
                            if (bulletSpeedY[i1] < 0) bulletActive2[i1] = false;
                            if (bulletSpeedY[i1] > screenHeight + 10) bulletActive2[i1] = false;
                            // In a boss fight, shots test the five boss slots against their half
                            // width and half height. Otherwise they test the 20 enemies with a 4
                            // px extra margin. The loop does not stop at the first hit, so a shot
                            // overlapping several targets damages each of them.
                            if (bossStage == 2) {
                                for (int i2 = 0; i2 < 5; i2++) {
                                    if ((bossKind[i2] != 0) && bossAlive[i2] &&
                                            Math.abs(bossXs[i2] - bulletSpeedX[i1]) <= bossWidths[i2] >> 1 &&
                                            Math.abs(bossYs[i2] - bulletSpeedY[i1]) <= bossHeights[i2] >> 1) {
                                        // A piercing shot survives the hit and is only flagged in
                                        // bulletHit; any other shot is removed. Frame 6 and above
                                        // deals 1 + 2 = 3 damage to a boss, and every other shot
                                        // deals 1.
                                        if ((bulletFrame[i1] > 0 && bulletFrame[i1] < 6)) {
                                            bulletHit[i1] = 1;
                                        } else {
                                            bulletActive2[i1] = false;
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
                                    if ((enemyKindActive[i2] != 0) && enemyAlive2[i2] &&
                                            Math.abs(enemyX2[i2] - bulletSpeedX[i1]) <= (enemyWidths[i2] >> 1) + 4 &&
                                            Math.abs(enemyY[i2] - bulletSpeedY[i1]) <= (enemyHeights[i2] >> 1) + 4) {
                                        if ((bulletFrame[i1] > 0) && (bulletFrame[i1] < 6)) {
                                            bulletHit[i1] = 1;
                                        } else {
                                            bulletActive2[i1] = false;
                                        }
                                        enemyHealth[i2]--;
                                        if (enemyHealth[i2] <= 0) {
                                            // The drop is spawned only when health lands exactly
                                            // on 0, which is where a 1-point hit leaves a live
                                            // enemy that had 1 health.
                                            if ((enemyDropType[i2] != 0) && (enemyHealth[i2] == 0)) {
                                                spawnEnemy(enemyDropType[i2], enemyX2[i2], enemyY[i2]);
                                            }
                                            enemyAlive2[i2] = false;
                                            addExp(chainLength[i2]);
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
                    if ((bossPhase != 2)) {
                        fireCooldown--;
                        if (fireCooldown <= 0 || fireCooldown == 5) {
                            switch (ammo) {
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
                    // While bossPhase is 1, a bomb effect runs every tick, selected by bonusTimer.
                    // i1 is reused here as a flag meaning some target survived a hit.
                    if ((bossPhase == 1)) {
                        ammoCap = 1 - ammoCap;
                        bossDrop = 0;
                        i1 = 0;
                        switch (bonusTimer) {
                            case 0:
                                // Variant 0 repeats its sweep up to 15 times within one tick. Each
                                // pass deals 5 damage to every target in range, so a target that
                                // stays in range can take up to 75. The loop stops after the first
                                // pass in which a hit target survives.
                                for (i3 = 0; i3 < 15; i3++) {
                                    if (bossStage == 2) {
                                        for (int i4 = 0; i4 < 5; i4++) {
                                            if ((bossKind[i4] != 0) && bossAlive[i4] && (bossYs[i4] <= playerY) && (bossYs[i4] >= (playerY - bossDrop)) &&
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
                                        // width of the bossX column or the menuCursor column,
                                        // whatever its y.
                                        for (int i4 = 0; i4 < 20; i4++) {
                                            if ((enemyKindActive[i4] != 0) && enemyAlive2[i4] &&
                                                    ((Math.abs(enemyX2[i4] - bossX) <= (enemyWidths[i4] >> 1)) ||
                                                            (Math.abs(enemyX2[i4] - menuCursor) <= (enemyWidths[i4] >> 1)))) {
                                                enemyHealth[i4] -= 5;
                                                if (enemyHealth[i4] <= 0) {
                                                    enemyAlive2[i4] = false;
                                                    addExp(chainLength[i4]);
                                                    // Unlike kills by shots, bomb kills spawn the drop
                                                    // whenever enemyDropType is positive, however far
                                                    // below 0 the health went.
                                                    if (enemyDropType[i4] > 0) {
                                                        spawnEnemy(enemyDropType[i4], enemyX2[i4], enemyY[i4]);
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
                                        if ((enemyKindActive[i3] != 0) && enemyAlive2[i3]) {
                                            if (slotLevels[6] < 2) {
                                                enemyHealth[i3] -= slotLevels[6] + 1;
                                            } else {
                                                enemyHealth[i3] -= slotLevels[6];
                                            }
                                            if (enemyHealth[i3] <= 0) {
                                                enemyAlive2[i3] = false;
                                                addExp(chainLength[i3]);
                                                if (enemyDropType[i3] > 0) {
                                                    spawnEnemy(enemyDropType[i3], enemyX2[i3], enemyY[i3]);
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
                                // they travel twice as far this tick. It then deals bonusTimer +
                                // enemyX[1] to every live target; with bonusTimer 2 and enemyX[1]
                                // 3, that is 5.
                                for (i3 = 0; i3 < 20; i3++) {
                                    if (enemyYs[i3] >= screenHeight + 10) {
                                        enemyKind[i3] = (i3 & 3);
                                        enemyXs[i3] = Math.abs(random.nextInt() % screenWidth);
                                        enemyYs[i3] = -Math.abs(random.nextInt() % 100) - 10;
                                    } else {
                                        enemyYs[i3] += 2 + (i3 >> 2);
                                    }
                                }
                                if (bossStage == 2) {
                                    for (i3 = 0; i3 < 5; i3++) {
                                        if ((bossKind[i3] != 0) && bossAlive[i3]) {
                                            bossHitThisFrame[i3] = true;
                                            bossHealth[i3] -= (bonusTimer + enemyX[1]);
                                            if (bossHealth[i3] <= 0) {
                                                bossAlive[i3] = false;
                                                addExp(bossScores[i3]);
                                            }
                                        }
                                    }
                                } else {
                                    for (i3 = 0; i3 < 20; i3++) {
                                        if ((enemyKindActive[i3] != 0) && enemyAlive2[i3]) {
                                            enemyHealth[i3] -= (bonusTimer + enemyX[1]);
                                            if (enemyHealth[i3] <= 0) {
                                                enemyAlive2[i3] = false;
                                                addExp(chainLength[i3]);
                                                if (enemyDropType[i3] > 0) {
                                                    spawnEnemy(enemyDropType[i3], enemyX2[i3], enemyY[i3]);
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
                if (!fireHeld && (chargeTimer > 10) && (dirty == false)) {
                    // Runs once, when fire is released after more than 10 ticks of charge and no
                    // burst is active. Each orbiter starts 40 px above the player with a countdown
                    // of 80, 85 or 90. No movement band covers values of 80 and above, so the
                    // later orbiters hold still for 5 and 10 ticks, which staggers them.
                    bulletCount = (slotLevels[5] == 0) ? 1 : slotLevels[5];
                    dirty = true;
                    bossPhase = 0;
                    chargeTimer = 0;
                    buttonStates[0] = 80;
                    bulletXs[0] = playerX;
                    bulletYs[0] = playerY-40;
                    if (bulletCount > 1) {
                        buttonStates[1] = 85;
                        bulletXs[1] = playerX;
                        bulletYs[1] = playerY-40;
                    }
                    if (bulletCount > 2) {
                        buttonStates[2] = 90;
                        bulletXs[2] = playerX;
                        bulletYs[2] = playerY-40;
                    }
                } else if ((buttonStates[0] > 0) && (dirty == true)) {
                    // Each tick every orbiter's countdown drops by 1, and the value picks a
                    // 10-tick band of 2 px diagonal steps: 79–70 down-right, 69–60 down-left,
                    // 59–50 up-left, 49–40 up-right. The same loop repeats for 39–0. A 40-tick
                    // loop moves +20,+20, then -20,+20, -20,-20 and +20,-20, which returns the
                    // orbiter to its start.
                    for (i1 = 0; i1 < bulletCount; i1++) {
                        buttonStates[i1]--;
                        if ((buttonStates[i1] < 80) && (buttonStates[i1] >= 70)) {
                            bulletXs[i1] += 2;
                            bulletYs[i1] += 2;
                        } else if ((buttonStates[i1] < 70) && (buttonStates[i1] >= 60)) {
                            bulletXs[i1] -= 2;
                            bulletYs[i1] += 2;
                        } else if ((buttonStates[i1] < 60) && (buttonStates[i1] >= 50)) {
                            bulletXs[i1] -= 2;
                            bulletYs[i1] -= 2;
                        } else if ((buttonStates[i1] < 50) && (buttonStates[i1] >= 40)) {
                            bulletXs[i1] += 2;
                            bulletYs[i1] -= 2;
                        } else if ((buttonStates[i1] < 40) && (buttonStates[i1] >= 30)) {
                            bulletXs[i1] += 2;
                            bulletYs[i1] += 2;
                        } else if ((buttonStates[i1] < 30) && (buttonStates[i1] >= 20)) {
                            bulletXs[i1] -= 2;
                            bulletYs[i1] += 2;
                        } else if ((buttonStates[i1] < 20) && (buttonStates[i1] >= 10)) {
                            bulletXs[i1] -= 2;
                            bulletYs[i1] -= 2;
                        } else if ((buttonStates[i1] < 10) && (buttonStates[i1] >= 0)) {
                            bulletXs[i1] += 2;
                            bulletYs[i1] -= 2;
                        }
                        // Orbiter 0 fires a type 6 shot on countdown values divisible by 5. The
                        // others fire type 6 + index every 3 ticks. Every shot starts 8 px above
                        // its orbiter.
                        if (i1 > 0) {
                            if (buttonStates[i1] % 3 == 0) spawnBullet(6 + i1, 0, -5, bulletXs[i1], bulletYs[i1] - 8);
                        } else {
                            if (buttonStates[i1] % 5 == 0) spawnBullet(6 + i1, 0, -5, bulletXs[i1], bulletYs[i1] - 8);
                        }
                        // Orbiter 0 ends the burst for all of them. When its countdown reaches 0,
                        // dirty clears and this branch stops running, so orbiters 1 and 2 stop
                        // with 5 and 10 ticks unused.
                        if (buttonStates[0] <= 0){
                            bossPhase = 0;
                            dirty = false;
                        }
                    }
                } else if (!fireHeld && (chargeTimer < 10) && (chargeTimer > 0) && (!dirty)) {
                    // A short press, charged for 1 to 9 ticks while no burst runs, only discards
                    // the charge.
                    bossPhase = 0;
                    chargeTimer = 0;
                    dirty = false;
                }

                // Moves the 100 enemy projectiles. While bossActive is true, every active
                // projectile is removed instead of moved.
                for (i1 = 0; i1 < 100; i1++) {
                    if (coinActive[i1]) {
                        if (bossActive) {
                            coinActive[i1] = false;
                        } else {
                            // These types fly straight. They are removed 2 px beyond the left or
                            // top edge (-20 at ten-times scale) or 10 px beyond the right or
                            // bottom edge.
                            switch (itemType[i1]) {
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
                                    coinX[i1] += coinDirection[i1];
                                    coinY[i1] += itemDYs[i1];
                                    if (coinX[i1] <= -20) coinActive[i1] = false;
                                    if (coinX[i1] >= (screenWidth + 10) * 10) coinActive[i1] = false;
                                    if (coinY[i1] <= -20) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
                                    break;

                                // Type 6 falls under gravity: its vertical step grows by 1 after
                                // each move, for example 10, 11, 12. It is allowed 10 px past the
                                // left and top edges.
                                case 6:
                                    coinX[i1] += coinDirection[i1];
                                    coinY[i1] += itemDYs[i1];
                                    itemDYs[i1]++;
                                    if (coinX[i1] <= -100) coinActive[i1] = false;
                                    if (coinX[i1] >= (screenWidth + 10) * 10) coinActive[i1] = false;
                                    if (coinY[i1] <= -100) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
                                    break;

                                // Type 7 bounces between x 0 and the right edge by forcing the
                                // sign of its horizontal step, and it can only leave through the
                                // top or the bottom.
                                case 7:
                                    coinX[i1] += coinDirection[i1];
                                    coinY[i1] += itemDYs[i1];
                                    if (coinX[i1] <= 0) coinDirection[i1] = Math.abs(coinDirection[i1]);
                                    if (coinX[i1] >= screenWidth * 10) coinDirection[i1] = -Math.abs(coinDirection[i1]);
                                    if (coinY[i1] <= -100) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
                                    break;

                                // Type 8 lives exactly 5 ticks of its age counter and is not
                                // removed when it touches the player.
                                case 8:
                                    coinX[i1] += coinDirection[i1];
                                    coinY[i1] += itemDYs[i1];
                                    coinValue[i1]++;
                                    if (coinValue[i1] >= 5) coinActive[i1] = false;
                                    break;

                                // Type 10 hangs still for the first 100 ticks of its age. Whenever
                                // its age is a multiple of 10, it fires an aimed type 2 shot at
                                // twice computeVelocity's speed-4 step, which gives 9 shots at
                                // ages 10 to 90. From age 100 on it moves only vertically. The
                                // shot starts at its pixel position, 5 px lower.
                                case 10:
                                    if (coinValue[i1] >= 100)
                                        coinY[i1] += itemDYs[i1];
                                    coinValue[i1]++;
                                    if ((coinValue[i1] % 10 == 0) && (coinValue[i1] < 100)) {
                                        saveSlots = computeVelocity(coinX[i1] / 10, coinY[i1] / 10, playerX, playerY, 4);
                                        Math.abs(random.nextInt() % 41);
                                        spawnItem(2, coinX[i1] / 10, (coinY[i1] / 10) + 5, saveSlots[0] * 2, saveSlots[1] * 2);
                                    }
                                    if (coinX[i1] <= -100) coinActive[i1] = false;
                                    if (coinX[i1] >= (screenWidth + 10) * 10) coinActive[i1] = false;
                                    if (coinY[i1] <= -100) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
                                    break;

                                // Type 11 homes for the first 120 ticks of its age. In each
                                // 12-tick cycle it moves while age mod 12 is 0 to 9; on the other
                                // two ticks it stays put and replaces its step with
                                // computeVelocity's speed-4 vector toward the player. After age
                                // 120 it flies straight.
                                case 11:
                                    coinValue[i1]++;
                                    if (coinValue[i1] > 120) {
                                        coinX[i1] += coinDirection[i1];
                                        coinY[i1] += itemDYs[i1];
                                    } else {
                                        if (coinValue[i1] % 12 < 10) {
                                            coinX[i1] += coinDirection[i1];
                                            coinY[i1] += itemDYs[i1];
                                        } else if (coinValue[i1] % 12 < 12) {
                                            saveSlots = computeVelocity(coinX[i1] / 10, coinY[i1] / 10, playerX, playerY, 4);
                                            coinDirection[i1] = saveSlots[0];
                                            itemDYs[i1] = saveSlots[1];
                                        }
                                    }
                                    if (coinX[i1] <= -100) coinActive[i1] = false;
                                    if (coinX[i1] >= (screenWidth + 10) * 10) coinActive[i1] = false;
                                    if (coinY[i1] <= -100) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
                                    break;

                                // Type 12 falls until its pixel y reaches the player's row. It
                                // then bursts into fragments and clears bossAttackMode[0], which
                                // boss kind 2 sets when it drops this type.
                                case 12:
                                    coinX[i1] += coinDirection[i1];
                                    coinY[i1] += itemDYs[i1];
                                    coinValue[i1]++;
                                    if ((coinY[i1] / 10) >= playerY) {
                                        for (i3 = 0; i3 < 32; i3 += 2) {
                                            // cosTable and sinTable hold 40 matching entries: 32
                                            // steps per full turn, each about 10 long. Index 0 is
                                            // (10,0), pointing right; 8 is (0,-10), pointing up
                                            // the screen; 16 is (-10,0); 24 is (0,10), straight
                                            // down. Entries 32 to 39 repeat 0 to 7, so indices up
                                            // to 39 stay in range. Stepping by 2 from 0 to 30
                                            // gives 16 evenly spaced directions.
                                            spawnItem(3, coinX[i1] / 10, coinY[i1] / 10, cosTable[i3] * 4, sinTable[i3] * 4);
                                        }

                                        coinActive[i1] = false;
                                        bossAttackMode[0] = 0;
                                    }
                                    if (coinX[i1] <= -20) coinActive[i1] = false;
                                    if (coinX[i1] >= (screenWidth + 10) * 10) coinActive[i1] = false;
                                    if (coinY[i1] <= -20) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
                                    break;

                                // Types 19 and 20 ignore the side and top edges. They are removed
                                // only below the screen, and that removal also clears
                                // bossAttackMode[0], which boss kind 4 sets when it launches them.
                                case 19:
                                case 20:
                                    coinX[i1] += coinDirection[i1];
                                    coinY[i1] += itemDYs[i1];
                                    coinValue[i1]++;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) {
                                        coinActive[i1] = false;
                                        bossAttackMode[0] = 0;
                                    }
                                    break;

                                // Types 21 and 22 move only vertically; their horizontal step is
                                // ignored.
                                case 21:
                                case 22:
                                    coinY[i1] += itemDYs[i1];
                                    if (coinX[i1] <= -20) coinActive[i1] = false;
                                    if (coinX[i1] >= (screenWidth + 10) * 10) coinActive[i1] = false;
                                    if (coinY[i1] <= -20) coinActive[i1] = false;
                                    if (coinY[i1] >= (screenHeight + 10) * 10) coinActive[i1] = false;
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
                                    // only while effectStage is not above 0.
                                    if (!bossAlive[i3]) {
                                        blinkCounter = 10;
                                        bossAlive[1] = false;
                                        bossAlive[2] = false;
                                        bossDeadTimers[i3]++;

                                        if (((bossDeadTimers[i3] / 4) >= 5) &&
                                                (effectStage <= 0)) {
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
                                        int[] bossPattern = {1, 1, 1, 2, 2, 2, 3, 3, 3};
                                        Object patternRef = null;
                                        if (bossTimers[i3] >= 10 && bossTimers[i3] < 19) {
                                            // l1 runs from 0 to 8, so indices 16 to 32 sweep from
                                            // left through straight down to right. The right part
                                            // negates x, which mirrors the sweep.
                                            l1 = bossTimers[i3] - 10;
                                            if (bossAlive[1]) {
                                                spawnItem(2, bossXs[i3] - 16, bossYs[i3] - 10, cosTable[l1 * 2 + 16] * 6, sinTable[l1 * 2 + 16] * 6);
                                                i1 = 0;
                                            }
                                            if (bossAlive[2]) {
                                                spawnItem(2, bossXs[i3] + 16, bossYs[i3] - 10, -cosTable[l1 * 2 + 16] * 6, sinTable[l1 * 2 + 16] * 6);
                                                i1 = 0;
                                            }
                                        } else if ((bossXs[i3] == SCREEN_CENTER) && (bossYs[i3] == 32)) {
                                            spawnItem(5, (SCREEN_CENTER) - 4, bossYs[i3] + 10, -24, 32);
                                            spawnItem(5, (SCREEN_CENTER) - 4, bossYs[i3] + 10, -12, 36);
                                            spawnItem(5, SCREEN_CENTER, bossYs[i3] + 10, 0, 40);
                                            spawnItem(5, (SCREEN_CENTER) + 4, bossYs[i3] + 10, 12, 36);
                                            spawnItem(5, (SCREEN_CENTER) + 4, bossYs[i3] + 10, 24, 32);
                                            spawnItem(5, (SCREEN_CENTER) + 6, bossYs[i3] + 10, 32, 28);
                                            spawnItem(5, (SCREEN_CENTER) - 6, bossYs[i3] + 10, -32, 28);
                                        } else if (bossTimers[i3] >= 40 && bossTimers[i3] < 50) {
                                            if (bossTimers[i3] % 2 == 0) {
                                                if (bossAlive[1]) {
                                                    spawnItem(4, (bossXs[i3]) - 24 - 4, (bossYs[i3]) + 22, 0, 80);
                                                    spawnItem(4, (bossXs[i3]) - 24 + 4, (bossYs[i3]) + 22, 0, 80);
                                                }
                                                if (bossAlive[2]) {
                                                    spawnItem(4, (bossXs[i3]) + 24 - 4, (bossYs[i3]) + 22, 0, 80);
                                                    spawnItem(4, (bossXs[i3]) + 24 + 4, (bossYs[i3]) + 22, 0, 80);
                                                }
                                            }
                                        } else if (bossTimers[i3] == 65) {
                                            bossTimers[i3] = 0;
                                        } else if (((bossTimers[i3] >= 80) && (bossTimers[i3] < 89)) ||
                                                ((bossTimers[i3] >= 100) && (bossTimers[i3] < 109))) {
                                            if (bossTimers[i3] % 3 == 0) {
                                                if (bossAlive[1]) {
                                                    spawnItem(4, (bossXs[i3]) - 27 - 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                    spawnItem(4, (bossXs[i3]) - 27 + 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                }
                                                if (bossAlive[2]) {
                                                    spawnItem(4, (bossXs[i3]) + 27 - 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                    spawnItem(4, (bossXs[i3]) + 27 + 4, (bossYs[i3]) + 6 + 25, 0, 60);
                                                }
                                            }
                                        } else if ((bossTimers[i3] >= 120) && (bossTimers[i3] < 160)) {
                                            // l1 = (t - 120) mod 15 steps through indices 6 to 34,
                                            // and the second shot negates both components, so the
                                            // pair turns as two opposite arms. At t 120, for
                                            // example, index 6 gives (3,-9) times 10 and its
                                            // opposite (-3,9).
                                            l1 = (bossTimers[i3] - 120) % 15;
                                            spawnItem(2, bossXs[i3], bossYs[i3], cosTable[l1 * 2 + 6] * 10, sinTable[l1 * 2 + 6] * 10);
                                            spawnItem(2, bossXs[i3], bossYs[i3], cosTable[l1 * 2 + 6] * 10 * -1, sinTable[l1 * 2 + 6] * 10 * -1);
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
                                        // heads left if it is right of SCREEN_CENTER, and right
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
                                                    if (bossXs[i3] > SCREEN_CENTER)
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
                                                (effectStage <= 0)) {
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
                                                spawnItem(0, bossXs[i3], bossYs[i3], cosTable[l1] * 3, sinTable[l1] * 3);
                                                l1 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnItem(0, bossXs[i3], bossYs[i3], cosTable[l1] * 3, sinTable[l1] * 3);
                                                l1 = Math.abs(random.nextInt() % 16) + 16;
                                                spawnItem(0, bossXs[i3], bossYs[i3], cosTable[l1] * 3, sinTable[l1] * 3);
                                            }
                                        } else if (bossTimers[i3] == 40) {
                                            // If the body is right of the middle and part 1 is
                                            // alive, a type 12 drop appears 35 px to the right of
                                            // the body and the attack mode is set to 1. If the
                                            // body is left of the middle and part 2 is alive, the
                                            // drop appears 35 px to the left with mode 2. Exactly
                                            // at the middle nothing is spawned.
                                            if (bossXs[i3] > (screenWidth / 2) && bossAlive[1]) {
                                                spawnItem(12, bossXs[i3] + 35, bossYs[i3], 0, 80);
                                                bossAttackMode[0] = 1;
                                            } else if ((bossXs[i3] < (screenWidth / 2)) && bossAlive[2]) {
                                                spawnItem(12, bossXs[i3] - 35, bossYs[i3], 0, 80);
                                                bossAttackMode[0] = 2;
                                            }
                                            i1 = 0;
                                        } else if (((bossTimers[i3] >= 50) && (bossTimers[i3] < 65)) ||
                                                ((bossTimers[i3] >= 100) && (bossTimers[i3] < 115))) {
                                            if (bossTimers[i3] % 3 == 0) {
                                                spawnItem(4, bossXs[i3], bossYs[i3] + 20, 0, 60);
                                                spawnItem(4, bossXs[i3], bossYs[i3] + 20, 0, 60);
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
                                                    spawnItem(5, bossXs[i3] - 9, bossYs[i3] - 4, cosTable[l1 + 16] * 8, sinTable[l1 + 16] * 8);
                                                    spawnItem(5, bossXs[i3] + 9, bossYs[i3] - 4, -cosTable[l1 + 16] * 8, sinTable[l1 + 16] * 8);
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
                                                (effectStage <= 0)) {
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
                                                spawnItem(13, (bossXs[i3]) + 18, (bossYs[i3]) + 4, 0, 80);
                                                spawnItem(13, (bossXs[i3]) - 18, (bossYs[i3]) + 4, 0, 80);
                                                i1 = 0;
                                            }
                                        } else if ((bossTimers[i3] >= 70) && (bossTimers[i3] < 100)) {
                                            if (bossTimers[i3] % 4 == 0) {
                                                if (bossAlive[1]) {
                                                    // A random start index from 0 to 7, plus offsets of
                                                    // 0, 8, 16 and 24, gives four shots a quarter turn
                                                    // apart: a cross rotated by up to seven steps.
                                                    l1 = Math.abs(random.nextInt() % 8);
                                                    spawnItem(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1] * 6, sinTable[l1] * 6);
                                                    spawnItem(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1 + 8] * 6, sinTable[l1 + 8] * 6);
                                                    spawnItem(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1 + 16] * 6, sinTable[l1 + 16] * 6);
                                                    spawnItem(9, (bossXs[i3]) + 18, (bossYs[i3]) + 10, cosTable[l1 + 24] * 6, sinTable[l1 + 24] * 6);
                                                }
                                                if (bossAlive[2]) {
                                                    l1 = Math.abs(random.nextInt() % 8);
                                                    spawnItem(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1] * 6, sinTable[l1] * 6);
                                                    spawnItem(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1 + 8] * 6, sinTable[l1 + 8] * 6);
                                                    spawnItem(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1 + 16] * 6, sinTable[l1 + 16] * 6);
                                                    spawnItem(9, (bossXs[i3]) - 18, (bossYs[i3]) + 10, cosTable[l1 + 24] * 6, sinTable[l1 + 24] * 6);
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
                                            spawnItem(2, bossXs[i3], bossYs[i3], cosTable[l1] * 4, sinTable[l1] * 4);
                                            spawnItem(3, bossXs[i3], bossYs[i3], -cosTable[l1] * 4, sinTable[l1] * 4);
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
                                                (effectStage <= 0)) {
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
                                                    spawnItem(6, bossXs[i3], (bossYs[i3]) + 10, l1, 10);
                                                }
                                                i1 = 0;
                                            }
                                        } else if (bossTimers[i3] >= 70 && bossTimers[i3] < 95) {
                                            if (bossAlive[2]) {
                                                spawnItem(14, bossXs[i3] + 20, bossYs[i3] + 50, 0, 100);
                                            }
                                            if (bossAlive[1]) {
                                                spawnItem(14, bossXs[i3] - 20, bossYs[i3] + 50, 0, 100);
                                            }
                                        } else if (bossTimers[i3] >= 95 && bossTimers[i3] < 120) {
                                            if (bossAlive[2]) {
                                                spawnItem(15, bossXs[i3] + 20, bossYs[i3] + 54, 0, 100);
                                            }
                                            if (bossAlive[1]) {
                                                spawnItem(15, bossXs[i3] - 20, bossYs[i3] + 54, 0, 100);
                                            }
                                        } else if (bossTimers[i3] >= 120 && bossTimers[i3] < 145) {
                                            if (bossAlive[2]) {
                                                spawnItem(16, bossXs[i3] + 20, bossYs[i3] + 54, 0, 100);
                                            }
                                            if (bossAlive[1]) {
                                                spawnItem(16, bossXs[i3] - 20, bossYs[i3] + 54, 0, 100);
                                            }
                                        } else if (bossTimers[i3] == 160)
                                            bossTimers[i3] = 0;
                                        else if (bossTimers[i3] == 190 || bossTimers[i3] == 270) {
                                            // The type 19 shots at 190 and 270 and the type 20
                                            // shots in 220–239 set bossAttackMode[0] to 1 and 2;
                                            // both values are cleared when those projectiles leave
                                            // through the bottom.
                                            spawnItem(19, bossXs[i3], (bossYs[i3]) + 15, 0, 80);
                                            bossAttackMode[i3] = 1;
                                        } else if (bossTimers[i3] >= 220 && bossTimers[i3] < 240) {
                                            if (bossTimers[i3] % 3 == 0) {
                                                spawnItem(20, bossXs[i3], (bossYs[i3]) + 36, 0, 80);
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
                                                (effectStage <= 0)) {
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
                                            spawnItem(5, bossXs[i3] + 13 + i6, bossYs[i3] + 43, cosTable[l1] * 8, sinTable[l1] * 8);
                                            l1 = Math.abs(random.nextInt() % 16) + 16;
                                            i6 = Math.abs(random.nextInt() % 17) - 8;
                                            spawnItem(5, bossXs[i3] - 13 + i6, bossYs[i3] + 43, cosTable[l1] * 8, sinTable[l1] * 8);

                                            i1 = 0;
                                        } else if (bossTimers[i3] >= 70 && bossTimers[i3] < 120) {
                                            if (bossTimers[i3] % 10 == 0) {
                                                // l1 from 0 to 30 in steps of 2 gives a 16-way ring
                                                // every 10 ticks.
                                                for (l1 = 0; l1 < 32; l1 += 2) {
                                                    spawnItem(1, bossXs[i3], bossYs[i3] + 22, cosTable[l1] * 8, sinTable[l1] * 8);
                                                }
                                            }
                                        } else if (bossTimers[i3] >= 130 && bossTimers[i3] < 170) {
                                            if (bossTimers[i3] % 4 == 0) {
                                                spawnItem(21, (bossXs[i3]) - 5, (bossYs[i3]) + 38, 0, 60);
                                                spawnItem(21, (bossXs[i3]) + 5, (bossYs[i3]) + 38, 0, 60);
                                            }
                                        } else if (bossTimers[i3] >= 190 && bossTimers[i3] < 200) {
                                            i1 = 0;
                                        } else if (bossTimers[i3] >= 210 && bossTimers[i3] < 240 && bossTimers[i3] % 10 == 0) {
                                            // At 210, 220 and 230, eight type 22 shots appear in a
                                            // row at 28, 56, 84 and 112 px on each side of the
                                            // body.
                                            for (l1 = 1; l1 < 5; l1++) {
                                                spawnItem(22, (bossXs[i3]) + l1 * 28, (bossYs[i3]) + 24, 0, 80);
                                                spawnItem(22, (bossXs[i3]) - l1 * 28, (bossYs[i3]) + 24, 0, 80);
                                            }
                                            bossAttackMode[i3] = 2;
                                        } else if (bossTimers[i3] >= 250 && bossTimers[i3] < 270) {
                                            if (bossTimers[i3] % 2 == 0) {
                                                spawnItem(21, (bossXs[i3]) - 2, (bossYs[i3]) + 34, 0, 120);
                                                spawnItem(21, (bossXs[i3]) + 2, (bossYs[i3]) + 34, 0, 120);
                                                spawnItem(21, (bossXs[i3]), (bossYs[i3]) + 42, 0, 120);
                                            }
                                            i1 = 0;
                                        } else if (bossTimers[i3] == 280)
                                            bossTimers[i3] = Math.abs(random.nextInt() % 280) + 1;
                                        else if (bossTimers[i3] >= 300 && bossTimers[i3] < 320) {
                                            // During 300–319, type 4 shots fall from random x
                                            // positions along the top edge while the body rises 1
                                            // px per tick, 20 px in all.
                                            spawnItem(4, Math.abs(random.nextInt() % screenWidth), 0, 0, 60);
                                            bossYs[i3]--;
                                        } else if (bossTimers[i3] >= 340 && bossTimers[i3] < 360 && bossTimers[i3] % 5 == 0) {
                                            for (l1 = 0; l1 < 32; l1 += 2) {
                                                spawnItem(9, bossXs[i3], bossYs[i3] + 22, cosTable[l1] * 8, sinTable[l1] * 8);
                                            }
                                        } else if (bossTimers[i3] >= 370 && bossTimers[i3] < 500) {
                                            // Within 370–499 a type 10 turret drops every 30
                                            // ticks, at 390, 420, 450 and 480. Rotating crosses
                                            // are added on even ticks in 390–429, and paired type
                                            // 21 shots in 450–469.
                                            if (bossTimers[i3] % 30 == 0) {
                                                spawnItem(10, bossXs[0], bossYs[0] + 50, 0, 80);
                                            }
                                            if (bossTimers[i3] >= 390 && bossTimers[i3] < 430) {
                                                if (bossTimers[i3] % 2 == 0) {
                                                    // The start index advances one step every two ticks
                                                    // and wraps after 8, so the cross turns a quarter
                                                    // turn and then repeats.
                                                    l1 = ((bossTimers[i3] - 390) / 2) % 8;
                                                    spawnItem(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1] * 6, sinTable[l1] * 6);
                                                    spawnItem(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1 + 8] * 6, sinTable[l1 + 8] * 6);
                                                    spawnItem(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1 + 16] * 6, sinTable[l1 + 16] * 6);
                                                    spawnItem(9, bossXs[i3], bossYs[i3] + 10, cosTable[l1 + 24] * 6, sinTable[l1 + 24] * 6);
                                                }
                                            } else if (bossTimers[i3] >= 450 && bossTimers[i3] < 470) {
                                                if (bossTimers[i3] % 4 == 0) {
                                                    spawnItem(21, (bossXs[i3]) - 5, (bossYs[i3]) + 38, 0, 100);
                                                    spawnItem(21, (bossXs[i3]) + 5, (bossYs[i3]) + 38, 0, 100);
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
                        // A killed enemy keeps its kind for 5 ticks, counted in chainY, before the
                        // slot is freed by setting the kind to 0.
                        if ((enemyKindActive[i1] != 0) && (!enemyAlive2[i1])) {
                            chainY[i1]++;

                            if (chainY[i1] >= 5) {
                                enemyKindActive[i1] = 0;
                            }
                        } else {
                            switch (enemyKindActive[i1]) {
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
                                        enemyY[i1] += 4;
                                        enemyX2[i1] -= 3;
                                        if (enemyY[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 1;
                                            if (stageNumber > 1) {
                                                saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 4);
                                                spawnItem(0, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                            }
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        enemyX2[i1] -= 3;
                                        enemyY[i1] -= 3;
                                    }
                                    if (enemyPhase[i1] == 10) {
                                        enemyY[i1] += 4;
                                        enemyX2[i1] += 3;
                                        if (enemyY[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 11;
                                            if (stageNumber > 1) {
                                                saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 4);
                                                spawnItem(0, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                            }
                                        }
                                    } else if (enemyPhase[i1] == 11) {
                                        enemyX2[i1] += 3;
                                        enemyY[i1] -= 3;
                                    }
                                    if (enemyPhase[i1] == 20) {
                                        enemyY[i1] += 4;
                                        if (enemyY[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 21;
                                            if (stageNumber > 1) {
                                                saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 4);
                                                spawnItem(0, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                            }
                                            if (stageNumber > 2) {
                                                spawnItem(0, enemyX2[i1] + 5, enemyY[i1], saveSlots[0], saveSlots[1]);
                                                spawnItem(0, enemyX2[i1] - 5, enemyY[i1], saveSlots[0], saveSlots[1]);
                                            }
                                        }
                                    } else if (enemyPhase[i1] == 21) {
                                        // Phase 21 climbs 3 px per tick and drifts outward toward
                                        // the side of the screen it is already on.
                                        if (enemyX2[i1] < screenWidth / 2) {
                                            enemyX2[i1] -= 3;
                                        } else {
                                            enemyX2[i1] += 3;
                                        }
                                        enemyY[i1] -= 3;
                                    }
                                    // Each path is removed only by the exit that matches its
                                    // phase: the left edge for 1, the right edge for 11, the top
                                    // for 21.
                                    if (((enemyX2[i1] <= -24) && (enemyPhase[i1] == 1)) ||
                                            ((enemyX2[i1] >= screenWidth + 24) && (enemyPhase[i1] == 11)) ||
                                            ((enemyY[i1] < 0) && (enemyPhase[i1] == 21))) {
                                        removeSprite(i1);
                                    }
                                    break;
                                // Kind 2 descends 3 px per tick until it is below y 50; after that
                                // its phase counter rises every tick while chainX sweeps it 3 px
                                // left or right. Coming within 40 px of the left or the right edge
                                // drops a 3 by 2 block of type 9 shots, 30 px apart in rows 10 px
                                // apart, and flips its direction. The phase is then set to 150 or
                                // to 1.
                                case 2:
                                    if (enemyY[i1] <= 50) {
                                        enemyY[i1] += 3;
                                    } else {
                                        enemyPhase[i1]++;
                                    }
                                    if (chainX[i1] == 0 && enemyPhase[i1] > 0) {
                                        enemyX2[i1] -= 3;
                                        if (enemyX2[i1] < 40) {
                                            spawnItem(9, enemyX2[i1] - 30, enemyY[i1], 0, 50);
                                            spawnItem(9, enemyX2[i1], enemyY[i1], 0, 50);
                                            spawnItem(9, enemyX2[i1] + 30, enemyY[i1], 0, 50);
                                            spawnItem(9, enemyX2[i1] - 30, enemyY[i1] - 10, 0, 50);
                                            spawnItem(9, enemyX2[i1], enemyY[i1] - 10, 0, 50);
                                            spawnItem(9, enemyX2[i1] + 30, enemyY[i1] - 10, 0, 50);
                                            chainX[i1] = 1;
                                            enemyPhase[i1] = 150;
                                        }
                                    } else if (chainX[i1] == 1) {
                                        enemyX2[i1] += 3;
                                        if (enemyX2[i1] > screenWidth - 40) {
                                            spawnItem(9, enemyX2[i1] - 30, enemyY[i1], 0, 50);
                                            spawnItem(9, enemyX2[i1], enemyY[i1], 0, 50);
                                            spawnItem(9, enemyX2[i1] + 30, enemyY[i1], 0, 50);
                                            spawnItem(9, enemyX2[i1] - 30, enemyY[i1] - 10, 0, 50);
                                            spawnItem(9, enemyX2[i1], enemyY[i1] - 10, 0, 50);
                                            spawnItem(9, enemyX2[i1] + 30, enemyY[i1] - 10, 0, 50);
                                            chainX[i1] = 0;
                                            enemyPhase[i1] = 1;
                                        }
                                    }
                                    // Whenever the phase is a multiple of 3 and x is more than 60
                                    // px from both edges, it fires an aimed type 9 shot.
                                    if (enemyPhase[i1] > 0 && (enemyX2[i1] > 60) && (enemyX2[i1] < screenWidth - 60) && (enemyPhase[i1] % 3 == 0)) {
                                        saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 4);
                                        spawnItem(9, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                    }
                                    break;
                                // Kind 3 dashes 6 px per tick, leftward in phase 0 and rightward
                                // otherwise. From stage 2 it fires an aimed shot every 15 ticks at
                                // difficulty 1 and every 5 ticks otherwise.
                                case 3:
                                    if (enemyPhase[i1] == 0) {
                                        enemyX2[i1] -= 6;
                                    } else {
                                        enemyX2[i1] += 6;
                                    }
                                    chainX[i1]++;
                                    if (difficulty == 1) {
                                        if (chainX[i1] >= 15 && stageNumber > 1) {
                                            saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 4);
                                            spawnItem(0, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                            chainX[i1] = 0;
                                        }
                                    } else {
                                        if (chainX[i1] >= 5 && stageNumber > 1) {
                                            saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 4);
                                            spawnItem(0, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                            chainX[i1] = 0;
                                        }
                                    }

                                    if ((enemyPhase[i1] == 0) && (enemyX2[i1] <= -16)) {
                                        removeSprite(i1);
                                    }
                                    if ((enemyPhase[i1] != 0) && (enemyX2[i1] >= screenWidth + 16)) {
                                        removeSprite(i1);
                                    }
                                    break;
                                // Kind 4 drops 6 px per tick to half screen height, then drifts
                                // down 1 px per tick for 30 ticks while firing aimed type 1 shots
                                // at speed 5. It then climbs 6 px per tick until it is 16 px above
                                // the top.
                                case 4:
                                    if (enemyPhase[i1] == 0) {
                                        enemyY[i1] += 6;
                                        if (enemyY[i1] >= screenHeight / 2) {
                                            enemyPhase[i1] = 1;
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        enemyY[i1]++;
                                    } else if (enemyPhase[i1] == 2) {
                                        enemyY[i1] -= 6;
                                    }
                                    if (enemyPhase[i1] == 1) {
                                        chainX[i1]++;
                                        // Example: chainX 10 fires at every stage, while chainX 5
                                        // and 15 fire only from stage 3.
                                        if ((chainX[i1] % 5 == 0 && stageNumber > 2) ||
                                                (chainX[i1] % 10 == 0)) {
                                            saveSlots = computeVelocity(enemyX2[i1], enemyY[i1], playerX, playerY, 5);
                                            spawnItem(1, enemyX2[i1], enemyY[i1], saveSlots[0], saveSlots[1]);
                                        }
                                        if (chainX[i1] >= 30) {
                                            enemyPhase[i1] = 2;
                                        }
                                    }

                                    if (enemyY[i1] < -16) {
                                        removeSprite(i1);
                                    }
                                    if (enemyY[i1] >= screenHeight + 16) {
                                        removeSprite(i1);
                                    }
                                    break;
                                // Kind 5 creeps down 1 px per tick until half screen height. Its
                                // phase rises every tick and resets at 40, so each firing cycle
                                // lasts 40 ticks.
                                case 5:
                                    if (enemyY[i1] < screenHeight / 2) {
                                        enemyY[i1]++;
                                    }
                                    if (enemyY[i1] >= screenHeight + 16) {
                                        removeSprite(i1);
                                    }
                                    enemyPhase[i1]++;
                                    // For phases 10 to 14, l1 = phase - 15 runs from -5 to -1, so
                                    // index l1*2+13 runs 3, 5, 7, 9, 11. Phase 10, for example,
                                    // uses index 3, which is (8,-6) times 6, plus its opposite,
                                    // from guns 25 px either side.
                                    if ((enemyPhase[i1] >= 10) && (enemyPhase[i1] < 15)) {
                                        l1 = enemyPhase[i1] - 15;
                                        spawnItem(1, enemyX2[i1] - 25, enemyY[i1], cosTable[l1 * 2 + 13] * 6, sinTable[l1 * 2 + 13] * 6);
                                        spawnItem(1, enemyX2[i1] - 25, enemyY[i1], cosTable[l1 * 2 + 13] * 6 * -1, sinTable[l1 * 2 + 13] * 6 * -1);

                                        spawnItem(1, enemyX2[i1] + 25, enemyY[i1], cosTable[l1 * 2 + 13] * 6, sinTable[l1 * 2 + 13] * 6);
                                        spawnItem(1, enemyX2[i1] + 25, enemyY[i1], cosTable[l1 * 2 + 13] * 6 * -1, sinTable[l1 * 2 + 13] * 6 * -1);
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
                                        enemyX2[i1] += 2;
                                        enemyY[i1] -= 2;
                                        if (enemyX2[i1] > screenWidth + 30) {
                                            enemyKindActive[i1] = 0;
                                        }
                                    } else if (enemyPhase[i1] == 1) {
                                        enemyX2[i1] -= 2;
                                        enemyY[i1] -= 2;
                                        if (enemyX2[i1] < -30) {
                                            enemyKindActive[i1] = 0;
                                        }
                                    }
                                    if ((enemyX2[i1] < -30) || (enemyY[i1] > screenWidth + 40)) {
                                        chainX[i1] = 0;
                                    }
                                    chainX[i1]++;
                                    if (chainX[i1] >= 24) {
                                        chainX[i1] = 0;
                                        spawnItem(5, enemyX2[i1], enemyY[i1], -96, 116);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], -48, 112);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], 0, 120);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], 48, 116);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], 96, 112);

                                        spawnItem(5, enemyX2[i1], enemyY[i1], -48, 64);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], -24, 72);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], 0, 80);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], 24, 72);
                                        spawnItem(5, enemyX2[i1], enemyY[i1], 48, 64);
                                        if (enemyY[i1] < screenHeight / 3) {
                                            spawnItem(5, enemyX2[i1], enemyY[i1], -24, 32);
                                            spawnItem(5, enemyX2[i1], enemyY[i1], -12, 36);
                                            spawnItem(5, enemyX2[i1], enemyY[i1], 0, 40);
                                            spawnItem(5, enemyX2[i1], enemyY[i1], 12, 36);
                                            spawnItem(5, enemyX2[i1], enemyY[i1], 24, 32);
                                        }
                                    }
                                    break;
                                // Kind 7 descends 2 px per tick until y reaches half its height.
                                // Phase 1 then runs chainX upward from -50: a 16-step fan in -46
                                // to -31, twin drops at -10 and -5, a second fan in 10 to 25, and
                                // from 60 on it descends again.
                                case 7:
                                    if (enemyPhase[i1] == 0) {
                                        enemyY[i1] += 2;
                                        if (enemyY[i1] >= enemyHeights[i1] / 2) {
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
                                            if (enemyX2[i1] < screenWidth / 2) {
                                                spawnItem(2, enemyX2[i1], enemyY[i1], cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            } else {
                                                spawnItem(2, enemyX2[i1], enemyY[i1], -cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            }
                                        } else if ((chainX[i1] >= -10) && (chainX[i1] < 0)) {
                                            // Java's % keeps the sign of the dividend, so -10 % 5
                                            // and -5 % 5 are both 0, and the twin shots fire
                                            // exactly at -10 and -5.
                                            if (chainX[i1] % 5 == 0) {
                                                spawnItem(4, enemyX2[i1] - 15, enemyY[i1] + 24, 0, 60);
                                                spawnItem(4, enemyX2[i1] + 15, enemyY[i1] + 24, 0, 60);
                                            }
                                        } else if ((chainX[i1] >= 10) && (chainX[i1] < 26)) {
                                            l1 = chainX[i1] - 10;
                                            if (enemyX2[i1] < screenWidth / 2) {
                                                spawnItem(2, enemyX2[i1], enemyY[i1], cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            } else {
                                                spawnItem(2, enemyX2[i1], enemyY[i1], -cosTable[l1 + 16] * 4, sinTable[l1 + 16] * 4);
                                            }
                                        } else if (chainX[i1] >= 60) {
                                            enemyPhase[i1] = 2;
                                        }
                                    } else if (enemyPhase[i1] == 2) {
                                        enemyY[i1] += 2;
                                    }
                                    // A y exactly equal to screenHeight - 20 fires 8 directions
                                    // from each of two guns 20 px apart. Indices 0 to 14 cover the
                                    // upper half of the circle, from right through up to nearly
                                    // left.
                                    if (enemyY[i1] == screenHeight - 20) {
                                        for (int i6 = 0; i6 < 16; i6 += 2) {
                                            spawnItem(2, enemyX2[i1] - 10, enemyY[i1], cosTable[i6] * 4, sinTable[i6] * 4);
                                            spawnItem(2, enemyX2[i1] + 10, enemyY[i1], cosTable[i6] * 4, sinTable[i6] * 4);
                                        }
                                    }
                                    if (enemyY[i1] >= screenHeight + 16)
                                        removeSprite(i1);
                                    break;

                                default:
                                    // Other nonzero kinds fall 6 px per tick and are removed below
                                    // the screen; kind 0 is an empty slot and is skipped.
                                    if (enemyKindActive[i1] == 0)
                                        break;
                                    enemyY[i1] += 6;
                                    if (enemyY[i1] >= screenHeight + 16)
                                        removeSprite(i1);
                                    break;
                            }
                        }
                    }
                }

                //------------플레이어와 적의 충돌여부 확인 ----------------
                int enemyHalfWidthArray[] = {5, 7, 4, 6, 2, 4, 6, 4, 8, 4, 4, 6,
                        4, 4, 5, 5, 7, 7, 3, 11, 19, 2, 11};
                // Half-width table (above) and half-height table, indexed by itemType with 23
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
                            if ((enemyKindActive[j3] != 0) && enemyAlive2[j3] &&
                                    Math.abs(playerX - enemyX2[j3]) <= enemyWidths[j3] / 2 &&
                                    Math.abs(playerY - enemyY[j3]) <= enemyHeights[j3] / 2) {
                                onPlayerHit(2);
                            }
                        }
                    }
                    // Box overlap between the projectile, centred at its pixel position coinX/10
                    // and coinY/10 with the table's half sizes, and the player's ±4 px box. For
                    // example, a type 0 shot at pixel (50, 60) spans x 45–55 and y 57–63, so a
                    // player at (58, 62) is hit, because 45 < 62 and 55 > 54.
                    for (i3 = 0; i3 < 100; i3++) {
                        // playing is read again for each projectile, so if a hit clears it, the
                        // remaining projectiles are left alone for this tick.
                        if ((coinActive[i3]) && playing &&
                                (((coinX[i3]) / 10 - enemyHalfWidthArray[itemType[i3]] < playerX + 4) && ((coinX[i3]) / 10 + enemyHalfWidthArray[itemType[i3]] > playerX - 4)) &&
                                (((coinY[i3]) / 10 - enemyHalfHeightArray[itemType[i3]] < playerY + 4) && ((coinY[i3]) / 10 + enemyHalfHeightArray[itemType[i3]] > playerY - 4))) {
                            // Type 8 stays active after contact and can hit again on later ticks
                            // of its 5-tick life. Types below 4 cost 1, all others cost 2.
                            if (itemType[i3] != 8) coinActive[i3] = false;
                            if (itemType[i3] < 4)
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
}
