/*
 * Drives a full-screen game canvas whose state lives mostly in static fields shared across the
 * class. processInput reads flag fields (leftSoftPressed, pendingBack, fireHeld, key0Pressed,
 * gameOver, downHeld and the keyFlags bits) and, depending on screenState, changes screen, moves
 * menu cursors, spends upgrade points or moves the player. resetGame sets the values that last a
 * whole run, loads images once and then calls resetState, which clears the per-round arrays and
 * counters. setupLevel fills the five boss slots for a level, and startStage sets bossActive and a
 * short message. Input flags are handled in a fixed priority order, and most are cleared once
 * consumed.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends FullCanvas implements Runnable,
		CommandListener {

	/**
	 * Owning application; the quit paths cast it to MIDlet and call notifyDestroyed on it.
	 */
	public Persiaprince midlet;

	/**
	 * Screen size used for layout here: the player clamp, the centred boss and player start
	 * positions, and barUnit all derive from these two values.
	 */
	public static int screenWidth;

	public static int screenHeight;

	/**
	 * Line height of the default font, fixed when the canvas is built.
	 */
	public final int fontHeight = Font.getDefaultFont().getHeight();

	public final int centerX;

	public static int stage;

	public static int tickCount;

	public static int animTick;

	/**
	 * Current screen; the switches in processInput branch on it and setState changes it. State 10
	 * goes back to returnState, and state 8 is where the player moves.
	 */
	public static int screenState;

	/**
	 * Bit set of pressed direction keys; processInput tests single bits of it in states 6 and 8.
	 */
	public static int keyFlags;

	public static boolean imagesLoaded;

	public static boolean leftSoftPressed;

	public static boolean pendingBack;

	public static boolean key0Pressed;

	public static boolean fireHeld;

	public static boolean gameOver;

	public static boolean downHeld;

	public static boolean paused;

	public static boolean battleStart;

	/**
	 * Reset to false by startStage, resetGame and resetState; while it is true, holding fire in
	 * state 8 does not charge.
	 */
	public boolean dirty = false;

	public static int bestScore;

	/**
	 * Cursor in the four-entry menus of states 3 and 9; the up and down flags wrap it within 0 to
	 * 3.
	 */
	public static int menuIndex;

	/**
	 * Screen that state 10 returns to when back is pressed; it is set to 3 or 9 just before
	 * entering state 10.
	 */
	public static int returnState;

	/**
	 * Selected upgrade slot in state 8 while battleStart is set; it wraps within 0 to 6 to match
	 * the seven entries of slotLevels.
	 */
	public static int selectedIndex;

	public static String message2;

	public static Image[] heroJumpSprites;

	public static Image[] bottleImages;

	public static Image[] heroHitSprites;

	public static Image[] bulletImages;

	public static Image[] effectImages;

	public static Image[] enemyShotImages;

	public static Image[] backgroundLayers;

	public static Image[] levelImages;

	public static Image[] doorImages;

	public static Image[] flyingImages;

	public static Image[] countdownImages;

	public static int energy2;

	public static int baseHealth;

	public static int dodgeChance;

	public static int expLevel;

	public static int hp;

	public static int fallSpeed;

	public static boolean playing;

	public static int direction;

	public static int expToNext;

	public static int barUnit;

	public static int barValue;

	public static int animFrame;

	public static int effectStage;

	public static int playerX;

	public static int playerY;

	public static int ammo;

	public static int bossPhase;

	public static int missCount;

	public static int ammoA;

	/**
	 * Seven upgrade levels: entries 0 to 3 start at 1 and rise to 100 by spending ammoA, entries 4
	 * to 6 start at 0 and rise to 3 by spending ammoB.
	 */
	public static int[] slotLevels;

	public static int ammoB;

	public static boolean bossActive;

	public static int bonusTimer;

	public static int[] enemyX;

	public static boolean[] slotEnabled;

	public static int enemyCount;

	public static int maxLives;

	public static int bossX;

	public static int menuCursor;

	public static int cycleIndex;

	public static boolean[] bulletActive;

	public static int chargeTimer;

	public static int bulletCount;

	public static int fadeLevel;

	public static int fireCooldown;

	public static int ammoCap;

	public static boolean[] bulletActive2;

	public static int attackTimer;

	public static int[] enemyXs;

	public static boolean[] enemyAlive;

	public static int[] enemyShotCount;

	public static int aoeTimer;

	public static int[] bossKind;

	public static boolean[] bossAlive;

	public static int bossMaxHealth;

	/**
	 * Health of the five boss slots; slot 0 is the main body and slots 1 and 2 its side parts.
	 * setupLevel copies slot 0 into bossMaxHealth.
	 */
	public static int[] bossHealth;

	public static int[] bossXs;

	public static int[] bossYs;

	public static int[] bossWidths;

	public static int[] bossHeights;

	public static int[] bossMoveState;

	public static int[] bossTimers;

	public static int[] bossDeadTimers;

	public static int[] bossAttackModes;

	public static int[] bossHitTimers;

	public static int[] bossScores;

	public static boolean bossActive2;

	public static int menuX;

	public static int menuY;

	public static boolean[] coinActive;

	public static boolean[] soundEnabled;

	public static int stageNumber;

	public static int inputDown;

	public static int clearPercent;

	public static int inputLeft;

	public static int inputRight;

	public static boolean roundWon;

	public static boolean roundOver;

	public static int coinCount;

	public static int coinTarget;

	public static int highScore;

	public static int flashTimer;

	public static int clearTimer;

	public static int messageTimer;

	public static int helpPage;

	public static boolean[] menuFlags;

	public static int extraLives;

	public Sprite bottleSprite;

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
			bossAttackModes[i] = 0;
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
						((MIDlet) midlet).notifyDestroyed();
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
					((MIDlet) midlet).notifyDestroyed();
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
						((MIDlet) midlet).notifyDestroyed();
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
					// Slots 0 to 3 spend ammoA up to level 100, and slots 4 to 6 spend ammoB up to
					// level 3. With no points left, nothing changes.
					if (slotLevels[selectedIndex] < 100 && selectedIndex < 4
							&& ammoA > 0) {
						slotLevels[selectedIndex]++;
						ammoA--;
						break;
					}
					if (slotLevels[selectedIndex] < 3 && selectedIndex >= 4
							&& ammoB > 0) {
						slotLevels[selectedIndex]++;
						ammoB--;
					}
					break;
				}
				if (fireHeld && !bossActive && !dirty) {
					// chargeTimer rises by one per call to a ceiling of 11, because at 10 it still
					// passes the test.
					if (chargeTimer <= 10) {
						chargeTimer++;
					}
					if (bossPhase != 2) {
						bossPhase = 2;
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
			// Costs 10 hp and starts the stage with bonusTimer 1. Because startStage sets
			// bossActive, this cannot run again until bossActive is cleared.
			if (hp >= 10 && !bossActive && !paused && !battleStart) {
				bonusTimer = 1;
				hp -= 10;
				this.startStage();
			}
			key0Pressed = false;
		}
		// When gameOver is set, the cursor of the current screen steps back: it wraps from 0 to 3
		// in the menus and from 0 to 6 in the slot selector, and the help page stops at 0.
		if (gameOver) {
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
					gameOver = false;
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
			gameOver = false;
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
					gameOver = false;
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
	 * bonusTimer picks the message and setup, and case 0 also centres bossX and menuCursor; any
	 * other value leaves message2 and messageTimer as they were. bossPhase 1 and a zero
	 * chargeTimer restart the charge, and fireHeld is cleared so a held key does not charge at
	 * once.
	 */
	private void startStage() {
		dirty = false;
		bossActive = true;
		enemyCount = 0;
		maxLives = 5;
		switch (bonusTimer) {
		case 0: {
			message2 = "双龙出海";
			messageTimer = 10;
			bossX = screenWidth / 2;
			menuCursor = screenWidth / 2;
			break;
		}
		case 1: {
			message2 = "";
			messageTimer = 10;
			break;
		}
		case 2: {
			message2 = "流星火雨";
			messageTimer = 10;
			enemyCount = 0;
			break;
		}
		}
		bossPhase = 1;
		chargeTimer = 0;
		fireHeld = false;
	}

	/**
	 * Moves by animFrame pixels, and only the sign of n matters; n = 0 or animFrame = 0 leaves the
	 * position unchanged. processInput clamps the result afterwards.
	 */
	public final void moveHorizontal(final int n) {
		if (n < 0) {
			playerX -= animFrame;
		}
		if (n > 0) {
			playerX += animFrame;
		}
	}

	public final void moveVertical(final int n) {
		if (n < 0) {
			playerY -= animFrame;
		}
		if (n > 0) {
			playerY += animFrame;
		}
	}

	/**
	 * Sets the run-wide values, then calls resetState for the per-round ones. Where both set a
	 * field (fireCooldown, bossActive, chargeTimer, dirty), the value from resetState is the one
	 * that remains.
	 */
	public final void resetGame() {
		enemyX[0] = 1;
		dirty = false;
		ammo = 0;
		slotEnabled[0] = true;
		stageNumber = 1;
		ammoB = 0;
		ammoA = 0;
		hp = 10;
		fallSpeed = 10;
		baseHealth = 10;
		energy2 = baseHealth;
		extraLives = 0;
		dodgeChance = 2;
		expToNext = 50;
		barValue = 0;
		expLevel = 10;
		fireCooldown = 10;
		// Pixels per bar unit: with a width of 176 and expToNext 50 this is 3, the remainder
		// dropped.
		barUnit = screenWidth / expToNext;
		fireHeld = false;
		chargeTimer = 0;
		bulletCount = 1;
		bossActive = false;
		// When stage is 6, the run starts with full points and expLevel 4, and stage goes back to
		// 0 so this applies only once.
		if (stage == 6) {
			ammoB = 3;
			ammoA = 100;
			expLevel = 4;
			stage = 0;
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
					countdownImages[i] = Image.createImage("/power" + i
							+ ".png");
				}
				for (int i = 0; i < 11; ++i) {
					enemyShotImages[i] = Image.createImage("/eshot" + i
							+ ".png");
				}
				for (int i = 0; i < 4; ++i) {
					backgroundLayers[i] = Image.createImage("/bomb" + i
							+ ".png");
					doorImages[i] = Image.createImage("/fire" + i + ".png");
				}
				for (int i = 0; i < 3; ++i) {
					flyingImages[i] = Image.createImage("/p" + i + ".png");
				}
				for (int i = 0; i < 4; ++i) {
					heroJumpSprites[i] = Image.createImage("/star" + i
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
		roundOver = false;
		roundWon = false;
		playing = true;
		bossActive = false;
		effectStage = 0;
		playerX = screenWidth / 2;
		// Starts three quarters of the way down: a height of 208 gives y 156, and so does 210,
		// because 210 / 4 is 52 and 52 * 3 = 156.
		playerY = (screenHeight / 4) * 3;
		bossPhase = 0;
		missCount = 0;
		chargeTimer = 0;
		messageTimer = 0;
		dirty = false;
		coinTarget = 0;
		coinCount = 0;
		aoeTimer = 0;
		bestScore = 0;
		fireCooldown = 10;
		ammoCap = 0;
		highScore = 20;
		fadeLevel = 0;
		flashTimer = 0;
		clearTimer = 0;
		clearPercent = 0;
		inputLeft = 0;
		inputRight = 0;
		// These loops require minimum array lengths: 3 menu flags, 30 and 20 bullet flags, 100
		// coins, 20 enemies and 5 boss slots.
		for (int i = 0; i < 3; ++i) {
			menuFlags[i] = false;
		}
		for (int i = 29; i >= 0; --i) {
			bulletActive2[i] = false;
		}
		for (int i = 99; i >= 0; --i) {
			coinActive[i] = false;
		}
		for (int i = 19; i >= 0; --i) {
			bulletActive[i] = false;
		}
		attackTimer = 0;
		for (int i = 19; i >= 0; --i) {
			enemyXs[i] = 0;
			enemyAlive[i] = false;
			enemyShotCount[i] = 0;
		}
		// Only the kind, life flag and timers of the boss slots are cleared here; positions,
		// health and scores stay until setupLevel rewrites them.
		for (int i = 4; i >= 0; --i) {
			bossKind[i] = 0;
			bossAlive[i] = false;
			bossHitTimers[i] = 0;
			bossDeadTimers[i] = 0;
		}
		bossActive2 = false;
		menuX = 0;
		menuY = 0;
	}
}
