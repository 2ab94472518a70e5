/*
 * Implements a full-screen Nokia canvas that keeps a game's screen state machine, key input and
 * level-up arithmetic in static fields shared by every method here. Key presses set bits in
 * keyFlags and boolean latches, and releases clear them, so other code can poll the current input.
 * setState resets the per-screen counters, runs any setup for the new screen, then calls
 * updateMessage. For screen 12, updateMessage itself calls setState again, so one state change can
 * chain into a second one. The drawing helpers place text and images by anchor arithmetic around a
 * point. hideNotify pauses a running battle and stops the music when the canvas is hidden.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class GameCanvas extends FullCanvas implements Runnable, CommandListener
{
    public Persiaprince display;
    public Thread gameThread;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Measured once from the default font; drawTextMiddle uses it even when the Graphics has
     * another font set.
     */
    public final int fontHeight = Font.getDefaultFont().getHeight(); // height of the current font
    public final int centerX;

    // logic
    // ===================================================================================================
    public static boolean musicPlaying;
    /**
     * On screen 3, keys advance this in a fixed order: 0 takes it from 0 to 1, 4 from 1 to 2, 0
     * from 2 to 3, 6 from 3 to 4, 0 from 4 to 5 and 6 from 5 to 6; any other key or order leaves
     * it unchanged.
     */
    public static int stage;
    public static int effectY;
    /**
     * Values below 3 are intro screens, where any key press or release moves on to screen 3.
     */
    public static int screenState;
    public static int pen;
    public static int counter;
    // key bit flags: 0x8 '#', 0x400 '*', (0x10000 << n) for number key n
    public static int keyFlags;
    public static int gameAction;
    public static boolean leftSoftPressed;
    public static boolean pendingBack;
    public static boolean key0Pressed;
    public static boolean fireHeld;
    public static boolean gameOver;
    public static boolean downHeld;
    public static boolean paused;
    public static boolean battleStart;
    public static int frameCounter;
    public static int stateTick;
    public static int frameCounter2;
    public static String[] attrNames;
    public static int selectedIndex;
    public static String message;
    public static String rightSoftKey;
    public static String message2;
    // ===================================================================================================

    // media
    // ===================================================================================================
    private Player music = null;
    // ===================================================================================================
    public static Image[] bossImages;
    public static Image[] backgroundLayers;

    // game properties
    // ===================================================================================================
    public static int energy2;
    public static int baseHealth;
    public static int dodgeChance;
    public static int expLevel;
    public static int hp;
    public static int fallSpeed;
    /**
     * The level-up threshold for barValue; barUnit is derived from it as screenWidth / expToNext.
     */
    public static int expToNext;
    public static int barUnit;
    public static int barValue;
    public static int animFrame;
    public static int ammo;
    public static int ammoA;
    /**
     * Indexes 0 to 4 feed the stats applied by '#', and drawAttributes reads indexes 0 to 6, so
     * the array needs at least seven entries.
     */
    public static int[] slotLevels;
    public static int ammoB;
    public static int[] enemyX;
    public static int stageNumber;
    public static int inputDown;
    public static int clearPercent;
    public static int inputLeft;
    public static int inputRight;
    /**
     * Set to 20 on level-up and decremented once per drawShadowText call.
     */
    public static int messageTimer;
    public static int helpPage;

    public final void drawText(String text, int x, int y, javax.microedition.lcdui.Graphics g)
    {
        g.drawString(text, x, y, 0);
    }

    public final void drawTextRight(String text, int x, int y, javax.microedition.lcdui.Graphics g)
    {
        // x is treated as the right edge, so the text ends at x whatever its width.
        g.drawString(text, x - g.getFont().stringWidth(text), y, 0);
    }

    public final void drawTextMiddle(String text, int x, int y, javax.microedition.lcdui.Graphics g)
    {
        // Centres on (x, y) on both axes: text 40 pixels wide at x = 100 starts at 80, and half a
        // font height is taken off y.
        g.drawString(text, x - (g.getFont().stringWidth(text) >> 1), y - (fontHeight >> 1), 0);
    }

    public final void drawTextCenter(String text, int x, int y, javax.microedition.lcdui.Graphics g)
    {
        g.drawString(text, x - (g.getFont().stringWidth(text) >> 1), y, 0);
    }

    public final void drawIcon(int index, int x, int y, javax.microedition.lcdui.Graphics g)
    {
        // Indexes 0 and 1 both draw layer 0, and indexes outside 0 to 4 draw nothing; anchor 3 is
        // HCENTER | VCENTER, so the image is centred on (x, y).
        switch (index)
        {
            case 0:
            case 1:
                g.drawImage(backgroundLayers[0], x, y, 3);
                break;
            case 2:
                g.drawImage(backgroundLayers[1], x, y, 3);
                break;
            case 3:
                g.drawImage(backgroundLayers[2], x, y, 3);
                break;
            case 4:
                g.drawImage(backgroundLayers[3], x, y, 3);
                break;
        }
    }

    public final void setState(int state)
    {
        screenState = state;
        stateTick = 0;
        counter = 0;
        // Every state change resets stateTick and counter to 0 and pen to 50 before any per-state
        // setup runs.
        pen = 50;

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
        if (screenState < 3) // Intro screens - any key skips
        {
            // A press while frameCounter2 is between 1 and 29 only jumps it to 30 and consumes the
            // key; otherwise the intro is left at once.
            if (frameCounter2 < 30 && frameCounter2 > 0)
            {
                frameCounter2 = 30;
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
                // gives fallSpeed 20, dodgeChance 5, baseHealth 30, animFrame 4, enemyX[1] 5 and
                // ammo 5.
                if (battleStart && screenState == 8)
                {
                    ammo = slotLevels[4];
                    fallSpeed = (slotLevels[0] / 2) + 10;
                    dodgeChance = 2 + (slotLevels[1] / 10);
                    baseHealth = (slotLevels[2] / 2) + 10;
                    animFrame = (slotLevels[1] / 20) + 3;
                    enemyX[1] = slotLevels[3] / 10;
                    // slotLevels[3] values from 0 to 9 divide down to 0, so they are raised to a
                    // minimum of 1.
                    if (enemyX[1] == 0)
                        enemyX[1] = 1;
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
                        (stage == 0 || stage == 2 || stage == 4))
                {
                    stage++;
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
                // handling, including setting gameOver, is repeated for Canvas.UP below.
                keyFlags &= 0xFEFFFFFF;
                gameOver = true;
                return;

            case Canvas.KEY_NUM3:
                keyFlags |= 0x80000;
                keyFlags &= (~0x800000);
                return;

            case Canvas.KEY_NUM4: // Left/4 key
                keyFlags |= 0x100000;
                keyFlags &= (~0x400000);
                if (screenState == 3 && stage == 1)
                {
                    stage++;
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
                        (stage == 3 || stage == 5))
                {
                    stage++;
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
                    // getGameAction may throw for a code it doesn't map; the exception is
                    // swallowed, so gameAction keeps whatever value it had before.
                    gameAction = getGameAction(keyCode);
                }
                catch (Exception e)
                {
                }

                // Unlike keys 0, 4 and 6, these game actions never advance stage on screen 3.
                switch (gameAction)
                {
                    case Canvas.UP:
                        keyFlags |= 0x40000;
                        keyFlags &= 0xFEFFFFFF;
                        gameOver = true;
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
                        fireHeld = false;
                        break;
                    case Canvas.FIRE:
                        keyFlags &= (~0x200000);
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
    public final void drawShadowText(String text, javax.microedition.lcdui.Graphics g)
    {
        messageTimer--;
        g.setColor(0xff0000);
        g.drawString(text, (screenWidth / 2) + 1, (screenHeight / 2) + 1, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);

        g.setColor(0xffff00);
        g.drawString(text, screenWidth / 2, screenHeight / 2, javax.microedition.lcdui.Graphics.HCENTER | javax.microedition.lcdui.Graphics.TOP);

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

    public final void drawAttributes(javax.microedition.lcdui.Graphics g)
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
        g.drawString(ammoA + "", (screenWidth / 3) + 12, (screenHeight / 8) - (fontHeight + 2), 0x11);
        g.drawString("技能点数", (screenWidth * 2) / 3, (screenHeight / 8) - (fontHeight + 2), 0x11);
        g.drawString(ammoB + "", screenWidth - 10, (screenHeight / 8) - (fontHeight + 2), 0x11);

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
            message2 = "升级了！！！";
            messageTimer = 20;
            ammoA += 5;
            // The skill point is granted only while expLevel is still positive after the
            // decrement; the 5 attribute points are always granted.
            if (expLevel > 0)
            {
                ammoB += 1;
            }
            // A level-up restores energy2 to baseHealth and hp to fallSpeed.
            energy2 = baseHealth;
            hp = fallSpeed;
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
                // unchanged.
                music.stop();
                musicPlaying = false;
            }
            catch (javax.microedition.media.MediaException mediaException)
            {
            }
        }
    }

}
