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
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas gives paint the whole display, soft-key rows included, so the soft-key captions are
 * drawn by hand at the end of paint.
 */
public final class GameCanvas
extends FullCanvas
implements Runnable, CommandListener {
    public Persiaprince display;
    /**
     * Face 0, style 0 and size 8 are the MIDP constants for the plain, small system font. paint
     * sets it on the Graphics every call, so all text here uses it.
     */
    public Font font = Font.getFont(0, 0, 8);
    /**
     * Shared by every branch of paint. Full-screen fills use screenWidth + 1 by screenHeight + 1
     * so the last row and column are covered too.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Line spacing comes from the default font's height, not from the small font that paint
     * actually draws with. Rows are therefore spaced by the default height plus 2 pixels.
     */
    public final int fontHeight = Font.getDefaultFont().getHeight();
    public final int centerX;
    public static int effectX;
    public static int effectY;
    /**
     * Chooses the paint branch: 2 timed splash, 3 image-backed menu, 4 toggle list, 7 loading bar,
     * 8 play field, 9 and 10 framed menu and paged text, 13 and 14 fixed text screens. Any other
     * value draws only the soft-key captions.
     */
    public static int screenState;
    /**
     * Loading progress for state 7. Values 0 to 23 map to a bar fill of 1 to 100 pixels.
     */
    public static int counter;
    /**
     * Vertical offset of the scrolling background. paint adds one per frame and resets it to 0
     * once it passes screenHeight.
     */
    public static int scrollY;
    /**
     * paused and battleStart both stop background scrolling, the overlay animation and pickup
     * fall. battleStart also draws the attribute panel and skips the soft-key captions.
     */
    public static boolean paused;
    public static boolean battleStart;
    /**
     * When true, the play field also draws bulletCount images from flyingImages at the positions
     * in bulletXs and bulletYs.
     */
    public boolean dirty = false;
    /**
     * Highlighted row in the current menu. It must stay below half the length of menuItems for the
     * screen in use: 0 to 2 for the toggle list, 0 to 3 for the two four-row menus.
     */
    public static int menuIndex;
    /**
     * Frame count for the splash screen. One is added per paint, so the splash lasts a number of
     * repaints, not a fixed time.
     */
    public static int frameCounter2;
    /**
     * Rebuilt on every paint of a menu screen. Only the first half of the array is drawn as rows;
     * on the toggle screen the second half holds the alternate label for each row.
     */
    public static String[] menuItems;
    /**
     * message is drawn at the bottom left and rightSoftKey right-aligned at the bottom right,
     * after every screen's own drawing.
     */
    public static String message;
    public static String rightSoftKey;
    /**
     * Banner text on the play field. It shows only while messageTimer is above zero and no
     * higher-priority banner applies.
     */
    public static String message2;
    public static Image backgroundImage;
    public static Image[] heroSprites;
    public static Image firstImage;
    public static Image boxImage;
    public static Image shadowImage;
    /**
     * Indexed by stageNumber - 1, so stageNumber is 1-based and must not exceed the array length.
     */
    public static Image[] backgroundImages;
    public static Image[] heroHitSprites;
    public static Image[] bulletImages;
    public static Image[] bossImages;
    public static Image[] effectImages;
    public static Image[] enemyShotImages;
    /**
     * On the play field, entries 0 to 3 are used as explosion frames, chosen as bossDeadTimers /
     * 4, and entry 0 also marks the player when enemyAlive[5] is set.
     */
    public static Image[] backgroundLayers;
    public static Image[] levelImages;
    public static Image[] doorImages;
    public static Image[] flyingImages;
    /**
     * Entries 0 to 6 are picked by the overlay counter when bonusTimer is 1.
     */
    public static Image[] countdownImages;
    /**
     * energy2 is the filled part of the left status bar and is capped at baseHealth when a pickup
     * adds to it. hp and fallSpeed form the right bar in the same way.
     */
    public static int energy2;
    public static int baseHealth;
    public static int hp;
    public static int fallSpeed;
    public static boolean playing;
    public static int direction;
    /**
     * The bottom row bar fills (barValue + 1) * barUnit pixels.
     */
    public static int barUnit;
    public static int barValue;
    public static int effectStage;
    public static int playerX;
    public static int playerY;
    public static int bossPhase;
    public static int ammoA;
    public static int[] slotLevels;
    public static boolean bossActive;
    public static int bonusTimer;
    public static boolean[] enemyAlive;
    public static int enemyCount;
    public static int maxLives;
    public static int bossX;
    public static int menuCursor;
    public static boolean[] bulletActive;
    public static int[] enemyType;
    public static int[] enemyDir;
    public static int[] enemyFrame;
    public static int chargeTimer;
    public static int bulletCount;
    public static int[] bulletXs;
    public static int[] bulletYs;
    public static int blinkCounter;
    public static int fadeLevel;
    public static int ammoCap;
    public static boolean[] bulletActive2;
    public static int[] bulletFrame;
    public static int[] bulletHit;
    public static int[] bulletSpeedX;
    public static int[] bulletSpeedY;
    public static int[] enemyKindActive;
    public static boolean[] enemyAlive2;
    public static int[] enemyX2;
    public static int[] enemyY;
    public static int[] enemyPhase;
    public static int[] chainX;
    public static int[] chainY;
    public static int[] bossKind;
    public static boolean[] bossAlive;
    public static int[] bossXs;
    public static int[] bossYs;
    public static int[] bossTimers;
    public static int[] bossAttackMode;
    public static int[] bossDeadTimers;
    public static boolean bossActive2;
    public static int menuX;
    public static int bonusTimer2;
    public static boolean[] coinActive;
    public static int[] itemType;
    public static int[] coinX;
    public static int[] coinY;
    public static int[] coinDirection;
    public static int[] coinValue;
    public static boolean[] soundEnabled;
    public static int difficulty;
    public static int stageNumber;
    public static boolean bossDefeated;
    public static boolean gameEnded;
    public static int bossStage;
    public static int highScore;
    public static int messageTimer;
    public static int helpPage;
    public static int extraLives;
    /**
     * Draws falling pickups. Each pickup type selects a 13 by 16 cell, moving 13 pixels per type.
     */
    public Sprite bottleSprite;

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
                ++frameCounter2;
                if (frameCounter2 > 60) {
                    // Nulling the two splash images lets their memory be reclaimed once the splash
                    // is over.
                    firstImage = null;
                    boxImage = null;
                    this.setState(3);
                }
                if (frameCounter2 < 30) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                    // The prompt is black on every third frame and red otherwise, which makes it
                    // flicker.
                    if (frameCounter2 % 3 == 0) {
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
                if (frameCounter2 >= 60 || frameCounter2 < 30) break;
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenWidth + 1, screenHeight + 1);
                // Anchor 3 (HCENTER | VCENTER) centres boxImage on the screen.
                graphics.drawImage(boxImage, screenWidth / 2, screenHeight / 2, 3);
                if (frameCounter2 % 3 == 0) {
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
                this.drawTextCenter("\u6e38\u620f\u7ed3\u675f", screenWidth / 2 + 1, (this.fontHeight + 2) * 3 + 50 + 1, graphics);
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
                                        // extraLives acts as a frame ticker here: when it is a
                                        // multiple of 4, image 1 is drawn 2 pixels higher instead
                                        // of image 0.
                                        if (extraLives % 4 == 0) {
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
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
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
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    // Side parts show only while bossTimers[0] is below 300. From
                                    // 291 to 299 piece 7 slides outward by timer - 290 pixels; for
                                    // example, timer 295 puts it 5 pixels beyond its resting
                                    // offset of 13.
                                    if (i == 1 && bossTimers[0] < 300) {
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
                                    if (i == 2 && bossTimers[0] < 300) {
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
                                        // pixels on frames where extraLives is not a multiple of
                                        // 4. The paired images and piece 6 appear only while both
                                        // parts are alive.
                                        if (bossAlive[1] || bossAlive[2]) {
                                            if (extraLives % 4 == 0) {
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
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    // Kind 3 side parts sit 38 pixels from their own slot
                                    // coordinates and bob with the same extraLives test as the
                                    // body.
                                    if (i == 1 && bossAlive[1]) {
                                        if (extraLives % 4 == 0) {
                                            graphics.drawImage(bossImages[4], bossXs[i] + 38, bossYs[i], 3);
                                        } else {
                                            graphics.drawImage(bossImages[4], bossXs[i] + 38, bossYs[i] + 2, 3);
                                        }
                                    }
                                    if (i == 2 && bossAlive[2]) {
                                        if (extraLives % 4 == 0) {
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
                                        // The two top pieces are drawn only when extraLives is a
                                        // multiple of 3.
                                        if (extraLives % 3 != 0) break;
                                        graphics.drawImage(bossImages[1], bossXs[i] - 8, bossYs[i] - 14, 3);
                                        graphics.drawImage(bossImages[2], bossXs[i] + 8, bossYs[i] - 14, 3);
                                        break;
                                    }
                                    if (bossDeadTimers[i] / 4 <= 3) {
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    if (i == 1 && bossAlive[1]) {
                                        graphics.drawImage(bossImages[5], bossXs[0] - 26, bossYs[0] + 27, 3);
                                        // While bossTimers[0] is in 70 to 144, an extra image 15 +
                                        // extraLives % 3 is drawn, cycling through 15, 16 and 17.
                                        if (bossTimers[0] >= 70 && bossTimers[0] < 145) {
                                            graphics.drawImage(bossImages[15 + extraLives % 3], bossXs[0] - 20, bossYs[0] + 40, 3);
                                        }
                                    }
                                    if (i == 2 && bossAlive[2]) {
                                        graphics.drawImage(bossImages[6], bossXs[0] + 26, bossYs[0] + 27, 3);
                                        if (bossTimers[0] >= 70 && bossTimers[0] < 145) {
                                            graphics.drawImage(bossImages[15 + extraLives % 3], bossXs[0] + 20, bossYs[0] + 40, 3);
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
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] - bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + 0, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] - bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + 0, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                        graphics.drawImage(backgroundLayers[bossDeadTimers[i] / 4], bossXs[i] + bossDeadTimers[i] * 3, bossYs[i] + bossDeadTimers[i] * 3, 3);
                                    }
                                } else if (bossDeadTimers[i] == 0) {
                                    // Each side assembly is built from several images placed
                                    // relative to slot 0. The attack mode decides whether the end
                                    // piece sits at 35 or 30 pixels out.
                                    if (i == 1 && bossAlive[2]) {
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
                                    if (i == 2 && bossAlive[1]) {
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
                    // by kind, and dead ones hand chainY to drawIcon at their position.
                    for (i = 0; i < 20; ++i) {
                        if (enemyKindActive[i] == 0) continue;
                        if (enemyAlive2[i]) {
                            if (enemyKindActive[i] == 7) {
                                // Kind 7 frame is |chainX| % 4. A result of 0 uses
                                // heroHitSprites[5], and 1 to 3 use bulletImages 7 to 9; for
                                // example, chainX -6 gives 2, so bulletImages[8].
                                if ((frame = Math.abs(chainX[i]) % 4) == 0) {
                                    graphics.drawImage(heroHitSprites[5], enemyX2[i], enemyY[i], 3);
                                    continue;
                                }
                                graphics.drawImage(bulletImages[6 + frame], enemyX2[i], enemyY[i], 3);
                                continue;
                            }
                            // Kind 5 flashes bulletImages[2] on even phases from 10 to 24.
                            if (enemyKindActive[i] == 5 && enemyPhase[i] >= 10 && enemyPhase[i] < 25 && enemyPhase[i] % 2 == 0) {
                                graphics.drawImage(bulletImages[2], enemyX2[i], enemyY[i], 3);
                                continue;
                            }
                            if (enemyKindActive[i] == 5 && enemyPhase[i] >= 10 && enemyPhase[i] < 25 && enemyPhase[i] % 2 == 0) {
                                graphics.drawImage(bulletImages[2], enemyX2[i], enemyY[i], 3);
                                continue;
                            }
                            // Kind 2 uses bulletImages[0] only at phases 1 and 150, and the
                            // fallback image otherwise.
                            if (enemyKindActive[i] == 2 && (enemyPhase[i] == 150 || enemyPhase[i] == 1)) {
                                graphics.drawImage(bulletImages[0], enemyX2[i], enemyY[i], 3);
                                continue;
                            }
                            if (enemyKindActive[i] == 6) {
                                // Kind 6 side pieces follow chainX: 0 to 5 use image 4, 6 to 17
                                // image 5, and any other value image 6. The body alternates images
                                // when chainX is a multiple of 4.
                                if (chainX[i] >= 0 && chainX[i] < 6) {
                                    graphics.drawImage(bulletImages[4], enemyX2[i] + 10, enemyY[i] + 16, 3);
                                    graphics.drawImage(bulletImages[4], enemyX2[i] - 10, enemyY[i] + 16, 3);
                                } else if (chainX[i] >= 6 && chainX[i] < 12 || chainX[i] >= 12 && chainX[i] < 18) {
                                    graphics.drawImage(bulletImages[5], enemyX2[i] + 10, enemyY[i] + 16, 3);
                                    graphics.drawImage(bulletImages[5], enemyX2[i] - 10, enemyY[i] + 16, 3);
                                } else {
                                    graphics.drawImage(bulletImages[6], enemyX2[i] + 10, enemyY[i] + 16, 3);
                                    graphics.drawImage(bulletImages[6], enemyX2[i] - 10, enemyY[i] + 16, 3);
                                }
                                if (chainX[i] % 4 == 0) {
                                    graphics.drawImage(heroHitSprites[6], enemyX2[i], enemyY[i], 3);
                                    continue;
                                }
                                graphics.drawImage(bulletImages[3], enemyX2[i], enemyY[i], 3);
                                continue;
                            }
                            // Kind 1 draws levelImages[chainX] 6 pixels above the body, so chainX
                            // must be a valid index into levelImages for this kind.
                            if (enemyKindActive[i] == 1) {
                                graphics.drawImage(heroHitSprites[0], enemyX2[i], enemyY[i], 3);
                                graphics.drawImage(levelImages[chainX[i]], enemyX2[i], enemyY[i] - 6, 3);
                                continue;
                            }
                            if (enemyKindActive[i] == 4) {
                                if (chainX[i] % 4 == 0) {
                                    graphics.drawImage(heroHitSprites[3], enemyX2[i], enemyY[i], 3);
                                    continue;
                                }
                                graphics.drawImage(bulletImages[1], enemyX2[i], enemyY[i], 3);
                                continue;
                            }
                            // Fallback for kind 3, and for kinds 2 and 5 outside their special
                            // phases: heroHitSprites[kind - 1].
                            graphics.drawImage(heroHitSprites[enemyKindActive[i] - 1], enemyX2[i], enemyY[i], 3);
                            continue;
                        }
                        this.drawIcon(chainY[i], enemyX2[i], enemyY[i], graphics);
                    }
                }
                // Fifty effect slots. A positive bulletHit plays doorImages 0 to 2 over three
                // paints and frees the slot when it reaches 4; otherwise effectImages[bulletFrame]
                // is drawn.
                for (i = 0; i < 50; ++i) {
                    if (!bulletActive2[i]) continue;
                    if (bulletHit[i] > 0) {
                        if (bulletHit[i] == 4) {
                            bulletActive2[i] = false;
                            continue;
                        }
                        graphics.drawImage(doorImages[bulletHit[i] - 1], bulletSpeedX[i], bulletSpeedY[i], 3);
                        ++bulletHit[i];
                        continue;
                    }
                    graphics.drawImage(effectImages[bulletFrame[i]], bulletSpeedX[i], bulletSpeedY[i], 3);
                }
                i = 0;
                // One hundred item slots with coordinates stored at ten times pixel scale; for
                // example, coinX 1234 draws at x = 123.
                while (i < 100) {
                    if (coinActive[i]) {
                        // Types 10 and 22 are tested on their own, before the else-if chain, so
                        // their image is drawn and the chain below still runs for them.
                        if (itemType[i] == 10) {
                            graphics.drawImage(bossImages[13], coinX[i] / 10, coinY[i] / 10, 3);
                        }
                        if (itemType[i] == 22) {
                            graphics.drawImage(bossImages[12], coinX[i] / 10, coinY[i] / 10, 3);
                        }
                        if (itemType[i] == 21) {
                            graphics.drawImage(bossImages[10], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] == 19) {
                            graphics.drawImage(bossImages[12], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] == 20) {
                            // Type 20 shows image 13 while coinValue is 5 or less, and image 14
                            // above that.
                            if (coinValue[i] <= 5) {
                                graphics.drawImage(bossImages[13], coinX[i] / 10, coinY[i] / 10, 3);
                            } else {
                                graphics.drawImage(bossImages[14], coinX[i] / 10, coinY[i] / 10, 3);
                            }
                        } else if (itemType[i] <= 16 && itemType[i] >= 14) {
                            graphics.drawImage(bossImages[itemType[i] + 4], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] <= 6 && itemType[i] != 1) {
                            graphics.drawImage(enemyShotImages[itemType[i]], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] == 12) {
                            graphics.drawImage(bossImages[7], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] == 13) {
                            graphics.drawImage(bossImages[9], coinX[i] / 10 + 2, coinY[i] / 10, 3);
                            graphics.drawImage(bossImages[9], coinX[i] / 10, coinY[i] / 10 + 10, 3);
                            graphics.drawImage(bossImages[9], coinX[i] / 10 - 2, coinY[i] / 10, 3);
                        } else if (itemType[i] == 7) {
                            // Type 7 picks its image by the sign of coinDirection: negative gives
                            // 7, zero or positive gives 8.
                            if (coinDirection[i] < 0) {
                                graphics.drawImage(enemyShotImages[7], coinX[i] / 10, coinY[i] / 10, 3);
                            } else {
                                graphics.drawImage(enemyShotImages[8], coinX[i] / 10, coinY[i] / 10, 3);
                            }
                        } else if (itemType[i] == 8) {
                            this.drawIcon(coinValue[i], coinX[i] / 10, coinY[i] / 10, graphics);
                        } else if (itemType[i] == 9) {
                            graphics.drawImage(enemyShotImages[9], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] == 11) {
                            graphics.drawImage(enemyShotImages[6], coinX[i] / 10, coinY[i] / 10, 3);
                        } else if (itemType[i] == 1) {
                            // Type 1 switches between two images with the parity of extraLives.
                            graphics.drawImage(extraLives % 2 == 0 ? enemyShotImages[10] : enemyShotImages[1], coinX[i] / 10, coinY[i] / 10, 3);
                        }
                    }
                    ++i;
                }
                if (this.dirty) {
                    for (i = 0; i < bulletCount; ++i) {
                        graphics.drawImage(flyingImages[i], bulletXs[i], bulletYs[i], 3);
                    }
                }
                // Overlay that runs while bossPhase is 1. bonusTimer picks the variant and
                // enemyCount counts its frames; paused or battleStart freezes it and hides it.
                if (!paused && !battleStart && bossPhase == 1) {
                    switch (bonusTimer) {
                        case 0: {
                            // Two mirrored columns: bossX moves by maxLives each paint, and the
                            // mirror sits at screenWidth - bossX. For example, width 176, bossX
                            // 100 and step 4 give 104 and 72. Each column has a base image plus 13
                            // segments stepping up 20 pixels.
                            bossX += maxLives;
                            menuCursor = screenWidth - bossX;
                            graphics.drawImage(effectImages[9 + ammoCap], bossX, screenHeight, 3);
                            graphics.drawImage(effectImages[9 + ammoCap], menuCursor, screenHeight, 3);
                            for (int row = 1; row < 14; ++row) {
                                graphics.drawImage(effectImages[11 + ammoCap], bossX, screenHeight - row * 20, 3);
                                graphics.drawImage(effectImages[11 + ammoCap], menuCursor, screenHeight - row * 20, 3);
                                graphics.drawImage(effectImages[13 + ammoCap], bossX, screenHeight - row * 20, 3);
                                graphics.drawImage(effectImages[13 + ammoCap], menuCursor, screenHeight - row * 20, 3);
                            }
                            // The step reverses when bossX + 8 leaves 0 to screenWidth. After 30
                            // frames the overlay ends by clearing bossActive and bossPhase.
                            if (enemyCount < 30) {
                                if (bossX + 8 < 0) {
                                    maxLives = -maxLives;
                                } else if (bossX + 8 > screenWidth) {
                                    maxLives = -maxLives;
                                }
                                ++enemyCount;
                                break;
                            }
                            bossActive = false;
                            bossPhase = 0;
                            break;
                        }
                        case 1: {
                            // enemyCount rises once per paint and selects a countdown image by
                            // ranges. In the first cycle, counts 1-2 give image 1, 3-4 image 2,
                            // and so on up to 11-12 giving image 6, then 13-15 give image 0.
                            // Counts 16 to 30 and 31 to 45 repeat the pattern.
                            ++enemyCount;
                            if (enemyCount <= 30 && enemyCount > 27 || enemyCount <= 15 && enemyCount > 12 || enemyCount <= 45 && enemyCount > 42) {
                                graphics.drawImage(countdownImages[0], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (enemyCount <= 27 && enemyCount > 25 || enemyCount <= 12 && enemyCount > 10 || enemyCount <= 42 && enemyCount > 40) {
                                graphics.drawImage(countdownImages[6], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (enemyCount <= 24 && enemyCount > 23 || enemyCount <= 10 && enemyCount > 8 || enemyCount <= 40 && enemyCount > 38) {
                                graphics.drawImage(countdownImages[5], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (enemyCount <= 23 && enemyCount > 21 || enemyCount <= 8 && enemyCount > 6 || enemyCount <= 38 && enemyCount > 36) {
                                graphics.drawImage(countdownImages[4], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (enemyCount <= 21 && enemyCount > 19 || enemyCount <= 6 && enemyCount > 4 || enemyCount <= 36 && enemyCount > 34) {
                                graphics.drawImage(countdownImages[3], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (enemyCount <= 19 && enemyCount > 17 || enemyCount <= 4 && enemyCount > 2 || enemyCount <= 34 && enemyCount > 32) {
                                graphics.drawImage(countdownImages[2], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            if (enemyCount <= 17 && enemyCount > 15 || enemyCount <= 2 && enemyCount > 0 || enemyCount <= 32 && enemyCount > 30) {
                                graphics.drawImage(countdownImages[1], screenWidth / 2, screenHeight / 2 - 10, 3);
                                break;
                            }
                            // The countdown ends after 15 counts when slotLevels[6] is below 2,
                            // after 30 when it is 2 or 3, and after 45 when it is 4.
                            if (!(enemyCount > 15 && slotLevels[6] < 2 || enemyCount > 30 && slotLevels[6] >= 2 && slotLevels[6] < 4 || enemyCount > 45 && slotLevels[6] == 4)) break;
                            bossActive = false;
                            bossPhase = 0;
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The player is drawn only while blinkCounter is even. enemyAlive[6] adds
                // shadowImage 10 pixels below, and enemyAlive[5] adds two small marks 3 pixels
                // either side.
                if (playing) {
                    // the player blinks while the counter is odd
                    if ((GameCanvas.blinkCounter & 1) == 0) {
                        if (enemyAlive[6]) {
                            graphics.drawImage(shadowImage, playerX, playerY + 10, 3);
                        }
                        if (enemyAlive[5]) {
                            graphics.drawImage(backgroundLayers[0], playerX + 3, playerY + 10, 3);
                            graphics.drawImage(backgroundLayers[0], playerX - 3, playerY + 10, 3);
                        }
                        // A chargeTimer above 10 shows heroSprites[3]. Otherwise direction selects
                        // heroSprites[direction - 1], so direction must be at least 1.
                        if (GameCanvas.chargeTimer > 10) {
                            graphics.drawImage(heroSprites[3], playerX, playerY, 3);
                        } else {
                            graphics.drawImage(heroSprites[direction - 1], playerX, playerY, 3);
                        }
                    }
                } else if (GameCanvas.effectStage < 5) {
                    this.drawIcon(GameCanvas.effectStage, effectX, effectY, graphics);
                } else if (GameCanvas.effectStage < 20) {
                    // For stages 5 to 19, drawIcon runs for eight copies spread 5 pixels per step.
                    // For example, effectStage 9 gives step 4, so the copies sit 20 pixels out.
                    // Stage 20 and above draws nothing.
                    int step = GameCanvas.effectStage - 5;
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
                    if (!bulletActive[i]) continue;
                    if (enemyDir[i] - 7 < playerX + 7 && enemyDir[i] + 7 > playerX - 7 && enemyFrame[i] - 7 < playerY + 7 && enemyFrame[i] + 7 > playerY - 7) {
                        bulletActive[i] = false;
                        switch (enemyType[i]) {
                            case 1: {
                                // Type 1 adds 5 to ammoA and shows message2 with messageTimer set
                                // to 5. Types 2 and 3 add 5 and clamp to their caps. Any other
                                // type just disappears.
                                ammoA += 5;
                                GameCanvas.message2 = " \u5c5e\u6027\u70b9\u6570 + 5";
                                messageTimer = 5;
                                break;
                            }
                            case 2: {
                                GameCanvas.energy2 += 5;
                                if (GameCanvas.energy2 <= GameCanvas.baseHealth) break;
                                GameCanvas.energy2 = GameCanvas.baseHealth;
                                break;
                            }
                            case 3: {
                                GameCanvas.hp += 5;
                                if (GameCanvas.hp <= GameCanvas.fallSpeed) break;
                                GameCanvas.hp = GameCanvas.fallSpeed;
                                break;
                            }
                            default:
                                break;
                        }
                        continue;
                    }
                    int itemX = enemyDir[i];
                    int itemY = enemyFrame[i];
                    // The pickup type picks a 13-pixel-wide cell; for example, type 3 starts at x
                    // = 26.
                    this.bottleSprite.draw(graphics, itemX, itemY, (enemyType[i] - 1) * 13, 0, 13, 16);
                    if (paused || battleStart) continue;
                    // An uncollected pickup falls 2 pixels per paint. It is removed once its y
                    // reaches screenHeight, but it still moves on that same frame.
                    if (enemyFrame[i] >= screenHeight) {
                        bulletActive[i] = false;
                    }
                    enemyFrame[i] += 2;
                }
                // Boss marker: a red 10 by 10 square with two crossing 20-pixel diagonals, centred
                // on menuX and bonusTimer2.
                if (bossStage == 2 && bossActive2) {
                    graphics.setColor(16711680);
                    graphics.drawRect(menuX - 5, bonusTimer2 - 5, 10, 10);
                    graphics.drawLine(menuX - 10, bonusTimer2 - 10, menuX + 10, bonusTimer2 + 10);
                    graphics.drawLine(menuX + 10, bonusTimer2 - 10, menuX - 10, bonusTimer2 + 10);
                }
                // Banner priority: first the end text, then the two-line stage banner while
                // highScore is positive, then, unless bossStage is 1, the boss-cleared text or
                // message2. messageTimer is only read here, not decremented.
                if (gameEnded) {
                    graphics.setColor(8421504);
                    this.drawTextMiddle("\u6e38\u620f\u7ed3\u675f", screenWidth / 2 + 1, screenHeight / 2 + 1, graphics);
                    graphics.setColor(16777215);
                    this.drawTextMiddle("\u6e38\u620f\u7ed3\u675f", screenWidth / 2, screenHeight / 2, graphics);
                } else if (highScore > 0) {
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
                        this.drawShadowText(message2, graphics);
                    }
                }
                // Status bars 4 pixels high near the bottom. On the left, baseHealth in red with
                // energy2 in yellow over it. On the right, fallSpeed in blue with hp in cyan,
                // measured from the right edge.
                graphics.setColor(16711680);
                graphics.fillRect(0, screenHeight - 8 + 1, baseHealth, 4);
                graphics.setColor(16776960);
                graphics.fillRect(0, screenHeight - 8 + 1, energy2, 4);
                graphics.setColor(255);
                graphics.fillRect(screenWidth - fallSpeed, screenHeight - 8 + 1, fallSpeed, 4);
                graphics.setColor(65535);
                graphics.fillRect(screenWidth - hp, screenHeight - 8 + 1, hp, 4);
                // At hp 10 or more, the hp bar turns orange on even extraLives frames, so it
                // flashes.
                if (hp >= 10 && extraLives % 2 == 0) {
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

}
