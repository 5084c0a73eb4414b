/*
 * Runs one playable level. Loading is staged from Settings, and each frame moves fish, resolves
 * eating, torpedo, jellyfish and reward contacts, scrolls the camera and draws the HUD.
 * advanceState builds the level in stages 0 to 99, each reporting the next stage number to the
 * scene listener. The tile map, LevelProgress and Shell are given this object as listener with ids
 * 10, 20 and 30, the same events onResult handles. Those events draw the fish list, swap or clear
 * the player's leader fish, and check shell pearls and traps. Many fields are static, so respawn,
 * shake and clear state are shared by every instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import basic.GameController;
import basic.GameUtil;
import basic.KeyState;
import basic.ResultListener;
import basic.Scene;
import basic.ScreenConfig;
import basic.Settings;

public final class GameLevel extends Scene implements ResultListener {

    private TileMap background;
    /**
     * Camera offset in world pixels, subtracted from positions when drawing; kept between 0 and
     * maxScrollX/maxScrollY.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Set to twice the map's overhang past the screen. A 352-pixel map on a 176-pixel screen gives
     * (352 - 176) << 1 = 352, and worldWidth becomes 528.
     */
    private int maxScrollX;
    private int introStep;
    private int maxScrollY;
    private int minScrollX;
    private static long blinkTimer = 0L;
    private Settings props;
    private static int worldWidth;
    public static int worldHeight;
    /**
     * Once stage 99 has run, this is one of the three leader fish below and the one kept in
     * fishList.
     */
    private LeaderFish player;
    private LeaderFish leaderFishA;
    private LeaderFish leaderFishB;
    private LeaderFish leaderFishC;
    private Graphics graphics;
    /**
     * Holds every updated and drawn fish, including the boss and the player. Order matters: eating
     * checks pair a fish only with those before it, and later fish are drawn on top.
     */
    private Vector fishList = new Vector();
    /**
     * True while the player waits to respawn. startTimer counts the wait in milliseconds, and
     * savedX/savedY hold where the player reappears.
     */
    private static boolean startPending;
    private static long startTimer;
    private static int savedX;
    private static int savedY;
    /**
     * Counts up to 500 ms starting from the value setShake gives.
     */
    private static long shakeTimer;
    private static boolean shaking = false;
    private SlideTransition boss;
    private int bossWait;
    /**
     * Requests one white full-screen fill at the end of the next render.
     */
    private boolean clearScreen;
    private static Image logoImage;
    private static boolean levelCleared;
    private static long clearTimer;
    private static boolean gameOver;

    /**
     * Resets level progress, then registers this level as its listener with id 20.
     */
    public final void startLoading() {
		LevelProgress.init();
        LevelProgress.setListener(20, this);
    }

    public final void setProperties(Settings settings) {
        props = settings;
    }

    // Activate screen shake
    private static void setShake(int duration) {
        shaking = true;
        // The argument is a starting count, not a length: setShake(0) shakes for the full 500 ms,
        // while setShake(300) shakes for only the last 200 ms.
        shakeTimer = duration;
    }

    /**
     * Each stage does one slice of setup and ends by passing the next stage number to the
     * listener: 0, 10, 20 and so on to 90, then 99, which reports 100. setProperties must have
     * been called before stage 0, because every stage reads props.
     */
    public final void advanceState(int state) {
        if (state == 0) {
            background = new TileMap();
            background.resetOffset(0, 0);
            background.setListener(10, this);
            // The map must be loaded before its size is read for the scroll limits below.
            background.load(props.getString("background", ""));
            introStep = 0;
            maxScrollX = (background.getMapWidth() - ScreenConfig.screenWidth) << 1;
            minScrollX = 0;
            maxScrollY = (background.getMapHeight() - ScreenConfig.screenHeight) << 1;
            // World size is the largest scroll plus one screen. Fish, boss and leader fish are all
            // bounded to this range.
            worldWidth = maxScrollX + ScreenConfig.screenWidth;
            worldHeight = maxScrollY + ScreenConfig.screenHeight;
            gameOver = false;
            levelCleared = false;
            logoImage = Point.loadImage("/menu.png");
            Splash.start(30);
            ScorePopups.init(10);
            EffectManager.init(30);
            LevelProgress.loadConfig(props);
            listener.onResult(sceneId, 10, null);

        } else if (state == 10) {
            LevelSiteList.load(props);
            int torpedoSize;
            // Torpedoes are configured only for a positive Torpedo_Size; otherwise spawn(0) is
            // still called.
            if ((torpedoSize = props.getInt("Torpedo_Size", 0)) > 0) {
                int minX = props.getInt("Torpedo_min_x", 0);
                int maxX = props.getInt("Torpedo_max_x", 0);
                int minY = props.getInt("Torpedo_min_y", 0);
                int maxY = props.getInt("Torpedo_max_y", 0);
                int createTime = props.getInt("Torpedo_create_time", 0);
                Torpedoes.setBounds(minX, maxX);
                Torpedoes.setTargetRange(minY, maxY);
                Torpedoes.setInterval(createTime);
                Torpedoes.spawn(torpedoSize);
            } else {
                Torpedoes.spawn(0);
            }
            listener.onResult(sceneId, 20, null);

        } else if (state == 20) {
            int jellyfishSize;
            // Jellyfish follow the same rule as torpedoes, keyed on Jellyfish_Size.
            if ((jellyfishSize = props.getInt("Jellyfish_Size", 0)) > 0) {
                int minX = props.getInt("Jellyfish_min_x", 0);
                int maxX = props.getInt("Jellyfish_max_x", 0);
                int createTime = props.getInt("Jellyfish_create_time", 0);
                JellyfishManager.setBounds(minX, maxX);
                JellyfishManager.setInterval(createTime);
                JellyfishManager.spawn(jellyfishSize);
            } else {
                JellyfishManager.spawn(0);
            }
            listener.onResult(sceneId, 30, null);

        } else if (state == 30) {
            SpriteHolder.sprite = Point.loadSprite("/asleep.sprite", "/asleep.png");
            listener.onResult(sceneId, 40, null);

        } else if (state == 40) {
            RewardManager.loadConfig(props);
            listener.onResult(sceneId, 50, null);

        } else if (state == 50) {
            listener.onResult(sceneId, 60, null);

        } else if (state == 60) {
            Shell.setListener(30, this);
            ShellManager.loadShells(props);
            listener.onResult(sceneId, 70, null);

        } else if (state == 70) {
            listener.onResult(sceneId, 80, null);

        } else if (state == 80) {
            Settings settings = props;
            Vector fishObjects;
            int fishId;
            fishList.removeAllElements();
            fishObjects = new Vector();
            // Builds one template Fish per type first, reading its id from keys Type_0_id,
            // Type_1_id and so on.
            int fishTypeNum = settings.getInt("Fish_type_num", 0);
            for (fishId = 0; fishId < fishTypeNum; fishId++) {
                Fish fish;
                (fish = new Fish()).setFishId(settings.getString(new StringBuffer("Type_").append(fishId).append("_id").toString(), ""));
                // Horizontal bounds reach 100 pixels past each side of the world.
                fish.setBounds(-100, worldWidth + 100, 0, worldHeight);
                fish.init();
                fishObjects.addElement(fish);
            }
            int totalFishNum = settings.getInt("Total_fish_num", 0);
            // Creates Total_fish_num copies. Each is cloned from the template numbered in
            // Fish_<n>_index (default 0) and placed at random in the world. An index of
            // Fish_type_num or more makes elementAt throw.
            for (fishId = 0; fishId < totalFishNum; fishId++) {
                Fish fish;
                (fish = ((Fish) fishObjects.elementAt(settings.getInt(new StringBuffer("Fish_").append(fishId).append("_index").toString(), 0))).copy())
                    .setPosition(GameUtil.randomInt(0, worldWidth), GameUtil.randomInt(0, worldHeight));
                fishList.addElement(fish);
            }
            int bossEnabled;
            // A boss exists only when Boss equals 1. It is added to the fish list and takes part
            // like any fish.
            if ((bossEnabled = props.getInt("Boss", 0)) == 1) {
                boss = new SlideTransition();
                boss.setFishId(props.getString("Boss_id", ""));
                boss.setBounds(0, worldWidth, 0, worldHeight);
                int bossMinY = props.getInt("Boss_min_y", 0);
                int bossMaxY = props.getInt("Boss_max_y", 0);
                boss.setHeightRange(bossMinY, bossMaxY);
                int bossSiteX = props.getInt("Boss_site_x", 0);
                int bossTargetX = props.getInt("Boss_target_x", 0);
                boss.setBaseX(bossSiteX);
                boss.setEnd(bossTargetX);
                String bossDir;
                // Boss_dir "left" calls slideIn and "right" calls slideOut; any other value calls
                // neither.
                if ((bossDir = props.getString("Boss_dir", "")).equals("left")) {
                    boss.slideIn();
                } else if (bossDir.equals("right")) {
                    boss.slideOut();
                }
                bossWait = props.getInt("Boss_wait_time", 0);
                boss.begin(bossWait);
                boss.setListener(60, this);
                fishList.addElement(boss);
            } else {
                boss = null;
            }
            listener.onResult(sceneId, 90, null);

        } else if (state == 90) {
            listener.onResult(sceneId, 99, null);

        } else if (state == 99) {
            // Each of the three leader fish gets its own energy file and fish-id file. The static
            // loadEnergy call runs just before each instance is set up.
            this.leaderFishA = new LeaderFish();
            LeaderFish.loadEnergy("/leaderFish/leaderFishEnengy111.txt");
            this.leaderFishA.loadFishIds("/fish111/fishId111.txt");
            this.leaderFishA.setBounds(0, worldWidth, 0, worldHeight);
            this.leaderFishA.init();
            this.leaderFishB = new LeaderFish();
            LeaderFish.loadEnergy("/leaderFish/leaderFishEnengy121.txt");
            this.leaderFishB.loadFishIds("/fish121/fishId121.txt");
            this.leaderFishB.setBounds(0, worldWidth, 0, worldHeight);
            this.leaderFishB.init();
            this.leaderFishC = new LeaderFish();
            LeaderFish.loadEnergy("/leaderFish/leaderFishEnengy131.txt");
            this.leaderFishC.loadFishIds("/fish131/fishId131.txt");
            this.leaderFishC.setBounds(0, worldWidth, 0, worldHeight);
            this.leaderFishC.init();
            // The level starts with A as the player, in mode 5, at the horizontal centre and a
            // third of the way down the screen.
            this.player = this.leaderFishA;
            this.player.init();
            this.player.start();
            this.player.resetAnim();
            this.player.setMode(5);
            this.player.setPosition(ScreenConfig.screenWidth / 2, ScreenConfig.screenHeight / 3);
            // The next-stage report is sent before the player is inserted into fishList and the
            // glyphs are loaded.
            listener.onResult(sceneId, 100, null);
            int insertIndex = findInsertIndex(this.player.getDepth());

            fishList.insertElementAt(this.player, insertIndex);
            MenuFont.loadGlyphs();
        }
    }

    /**
     * Returns the index of the first fish deeper than depth, or the list size if there is none, so
     * equal depths go after existing ones. With depths [1, 2, 2, 3] and depth 2 it returns 3.
     */
    private int findInsertIndex(int depth) {
        int size = fishList.size();
        for (int index = 0; index < size; index++) {
            Fish fish;
            if ((fish = (Fish) fishList.elementAt(index)).getDepth() > depth) {
                return index;
            }
        }
        return size;
    }

    /**
     * Hides the player and starts a fresh 3000 ms respawn wait at its current spot. It runs when
     * the player is eaten, torpedoed or caught by a shell.
     */
    private void resetPlayer() {
        savedX = player.getX();
        savedY = player.getY();
        player.hide();
        startPending = true;
        startTimer = 0L;
    }

    public final void render(Graphics graphics, long elapsed) {
		
        // While frozen, elapsed becomes 0 so timers and animations stand still, and the update
        // block is skipped; drawing still happens.
        if (frozen) {
            elapsed = 0;
        }
		
        SpriteHolder.pending = true;
        // Kept for the event 10 callback, which draws shells and fish with it.
        this.graphics = graphics;
        if (!frozen) {
            long updateTime = elapsed;
            GameLevel self = this;
            // Once the level is cleared, fish are neither updated nor checked for eating.
            if (!levelCleared) {
                // Walks the list from the end. Each fish that is active, awake and deeper than 0
                // is tested only against fish earlier in the list, and a hidden type-100 fish is
                // skipped.
                for (int index = self.fishList.size() - 1; index >= 0; index--) {
                    Fish fish;
                    (fish = (Fish) self.fishList.elementAt(index)).update(updateTime);
                    if (fish.isActive() && !fish.isAsleep() && fish.getDepth() > 0) {
                        for (int j = index - 1; j >= 0; j--) {
                            Fish other;
                            if ((other = (Fish) self.fishList.elementAt(j)).getType() == 100) {
                                if (LeaderFish.isHidden()) {
                                    continue;
                                }
                            }
                            // A fish may eat only an active, shallower fish that canEat allows.
                            // The break after a meal limits each fish to one meal per frame.
                            if (other.isActive() && fish.getDepth() > other.getDepth()) {
                                if (fish.canEat(other)) {
                                    fish.eat();
                                    // Eating the type-100 fish triggers a respawn instead of
                                    // absorb. Only meals by a type-100 fish add progress and a
                                    // score popup, placed in screen coordinates.
                                    if (other.getType() == 100) {
                                        self.resetPlayer();
                                    } else {
                                        other.absorb(fish);
                                    }
                                    EffectManager.play(fish, 5);
                                    if (fish.getType() == 100) {
                                        LevelProgress.addProgress(other.getId());
                                        ScorePopups.spawn(other.getId(), other.getX() - self.scrollX, other.getY() - self.scrollY);
                                    }
                                    break;
                                }
                                // When no meal happens, a threatened prey flees unless it is type
                                // 100 or asleep.
                                if (other.isThreatenedBy(fish) && other.getType() != 100 && !other.isAsleep()) {
                                    other.flee();
                                }
                            }
                        }
                    }
                }
            }

            // A torpedo hitting a fish ends the whole torpedo check for this frame
            torpedoLoop:
            for (int torpedoIndex = 0, fishIndex; torpedoIndex < Torpedoes.torpedoes.size(); torpedoIndex++) {
                Torpedo torpedo;
                if ((torpedo = (Torpedo) Torpedoes.torpedoes.elementAt(torpedoIndex)).isMoving()) {
                    for (fishIndex = self.fishList.size() - 1; fishIndex >= 0; fishIndex--) {
                        Fish fish;
                        if ((fish = (Fish) self.fishList.elementAt(fishIndex)).getType() == 100) {
                            if (LeaderFish.isHidden()) {
                                continue;
                            }
                        }
                        // Torpedo hit box is 42 by 41, and the explosion effect is placed 20
                        // pixels in on each axis.
                        if (GameUtil.rectsOverlap(torpedo.getX(), torpedo.getY(), 42, 41, fish.getX(), fish.getY(), fish.getWidth(), fish.getHeight())) {
                            EffectManager.play(torpedo.getX() + 20, torpedo.getY() + 20, 10, 200);
                            torpedo.explode();
                            setShake(0);
                            // A struck fish of another type takes the hit, and the type-100 fish
                            // respawns instead.
                            if (fish.getType() != 100) {
                                fish.hit();
                                break torpedoLoop;
                            }
                            self.resetPlayer();
                            break torpedoLoop;
                        }
                    }
                }
            }

            // Check jellyfish collisions with fish
            for (int jellyfishIndex = 0, fishIndex; jellyfishIndex < JellyfishManager.jellyfish.size(); jellyfishIndex++) {
                Jellyfish jellyfish;
                if ((jellyfish = (Jellyfish) JellyfishManager.jellyfish.elementAt(jellyfishIndex)).isActive()) {
                    for (fishIndex = self.fishList.size() - 1; fishIndex >= 0; fishIndex--) {
                        Fish fish;
                        if ((fish = (Fish) self.fishList.elementAt(fishIndex)).getType() == 100) {
                            if (LeaderFish.isHidden()) {
                                continue;
                            }
                        }
                        // Unlike a torpedo, a jellyfish puts every overlapping active fish to
                        // sleep and keeps checking.
                        if (fish.isActive() && GameUtil.rectsOverlap(jellyfish.getX(), jellyfish.getY(), 28, 50, fish.getX(), fish.getY(), fish.getWidth(), fish.getHeight())) {
                            fish.sleep();
                        }
                    }
                }
            }

            for (int rewardIndex = 0; rewardIndex < RewardManager.rewards.size(); rewardIndex++) {
                RewardBubble reward;
                // Rewards in state 0 are skipped. Once the player is inactive, no later reward is
                // checked this frame.
                if ((reward = (RewardBubble) RewardManager.rewards.elementAt(rewardIndex)).getState() != 0) {
                    if (!self.player.isActive())
                        break;
                    // The reward box is 26 by 27, tested against the player's full box.
                    if (GameUtil.rectsOverlap(reward.getX(), reward.getY(), 26, 27, self.player.getX(), self.player.getY(), self.player.getWidth(), self.player.getHeight())) {
                        EffectManager.play(self.player, 5);
                        // State 1 adds 100 progress. State 4 adds one fish count, with splashes at
                        // the four corners of the box shifted 17 left. State 3 puts every fish
                        // except type 100 to sleep, shakes and flashes white. States 5 and 2
                        // change the player's mode, and 2 also refills energy.
                        if (reward.getState() == 1) {
                            LevelProgress.addProgress(100);
                            ScorePopups.spawn(100, reward.getX() - self.scrollX, reward.getY() - self.scrollY);
                        } else if (reward.getState() == 4) {
                            LevelProgress.increaseFishCount(1);
                            Splash.spawn(reward.getX() - 17, reward.getY(), 0, 0);
                            Splash.spawn(reward.getX() - 17 + 26, reward.getY() + 27, 0, 0);
                            Splash.spawn(reward.getX() - 17 + 26, reward.getY(), 0, 0);
                            Splash.spawn(reward.getX() - 17, reward.getY() + 27, 0, 0);
                        } else if (reward.getState() == 3) {
                            int fishIndex;
                            for (fishIndex = self.fishList.size() - 1; fishIndex >= 0; fishIndex--) {
                                Fish fish;
                                if ((fish = (Fish) self.fishList.elementAt(fishIndex)).getType() != 100) {
                                    fish.sleep();
                                }
                            }
                            setShake(300);
                            self.clearScreen = true;
                        } else if (reward.getState() == 5) {
                            self.player.setMode(5);
                            self.player.resetAnim();
                        } else if (reward.getState() == 2) {
                            self.player.setMode(2);
                            self.player.resetAnim();
                            self.player.resetEnergy();
                        }
                        // Deactivation happens after any state is handled, so a reward is
                        // collected only once.
                        reward.deactivate(0);
                    }
                }
            }

            // The camera follows only an active player, so the view holds still during a respawn
            // wait. Example: player x 40, width 20, screen 176 gives 40 + 10 - 88 = -38, clamped
            // to 0.
            if (self.player.isActive()) {
                self.scrollX = self.player.getX() + self.player.getWidth() / 2 - ScreenConfig.screenWidth / 2;
                if (self.scrollX < 0) {
                    self.scrollX = 0;
                }
                if (self.scrollX > self.maxScrollX) {
                    self.scrollX = self.maxScrollX;
                }
                self.scrollY = self.player.getY() + self.player.getHeight() / 2 - ScreenConfig.screenHeight / 2;
                if (self.scrollY < 0) {
                    self.scrollY = 0;
                }
                if (self.scrollY > self.maxScrollY) {
                    self.scrollY = self.maxScrollY;
                }
            }

            // Key mask 524288 reports event 77 for this scene.
            if (KeyState.isPressed(524288)) {
                self.listener.onResult(self.sceneId, 77, null);
            }
        }

        if (shaking) {
            // Shifts the origin by -2 to 2 pixels per axis. Translating by the negated current
            // offset after the background puts the origin back at 0, so the HUD and effects are
            // not shaken.
            graphics.translate(GameUtil.randomInt(-2, 2), GameUtil.randomInt(-2, 2));
            if ((shakeTimer += (long) elapsed) >= 500L) {
                shakeTimer = 0L;
                shaking = false;
            }
        }

		background.render(graphics, (long) elapsed, scrollX, scrollY);
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

        LevelProgress.render(graphics);
        RewardManager.updateAndDraw(graphics, (long) elapsed, scrollX, scrollY);
        ScorePopups.render(graphics, (long) elapsed);

        // After 3000 ms, one fish count is spent to restore the player at the saved spot, facing
        // left in mode 5. With no count left, result 230 is sent instead.
        if (startPending) {
            if ((startTimer += (long) elapsed) >= 3000L) {
                startPending = false;
                if (LevelProgress.getFishCount() > 0) {
                    LevelProgress.decreaseFishCount(1);
                    this.player.setPosition(savedX, savedY);
                    this.player.setActive(true);
                    this.player.faceLeft();
                    this.player.setMode(5);
                    this.player.resetAnim();
                } else {
                    listener.onResult(230, 0, "开始游戏");
                }
            }
        }

        Splash.render(graphics, (long) elapsed, scrollX, scrollY);
		EffectManager.render(graphics, (long) elapsed, scrollX, scrollY);
        JellyfishManager.updateAndDraw(graphics, (long) elapsed, scrollX, scrollY);
        Torpedoes.drawAll(graphics, (long) elapsed, scrollX, scrollY);

        // The corner image is clipped to 53 by 30 at the bottom right. Anchor 20 is TOP | LEFT.
        graphics.setClip(ScreenConfig.screenWidth - 53, ScreenConfig.screenHeight - 30, 53, 30);
        graphics.drawImage(logoImage, ScreenConfig.screenWidth - 53, ScreenConfig.screenHeight - 30, 20);
        // The message is centred as a 136 by 110 block, with different text when currentStage is
        // 30.
        if (levelCleared) {
            int textX = (ScreenConfig.screenWidth - 136) / 2;
            int textY = (ScreenConfig.screenHeight - 110) / 2;

            if (GameController.currentStage == 30) {
                MenuFont.drawText(graphics, "游戏通关", textX, textY, 30, 0);
            } else {
                MenuFont.drawText(graphics, "游戏过关!", textX, textY, 30, 0);
            }

            clearTimer += (long) elapsed;
            if ((blinkTimer += (long) elapsed) >= 200L) {
                blinkTimer = 0L;
            }
            // After more than 2000 ms, stage 30 reports 305 and other stages report event 88 for
            // this scene. Clearing the flag makes this happen once.
            if (clearTimer > 2000L) {
                clearTimer = 0L;
                if (GameController.currentStage == 30) {
                    listener.onResult(305, 0, null);
                } else {
                    listener.onResult(sceneId, 88, null);
                }
                levelCleared = false;
            }
        }
        // Drawn last with a full clip, so the white fill covers the entire frame once.
        if (clearScreen) {
            graphics.setClip(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            graphics.setColor(255, 255, 255);
            graphics.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            clearScreen = false;
        }
    }

    public final void onResult(int event, int arg, String text) {
        if (event == 20) {
            // Args 2 and 3 swap the player to B or C. The new fish takes the old one's position
            // and facing (direction 1 means left). The old fish is removed from the list, and the
            // new one is inserted by depth.
            if (arg == 2) {
                fishList.removeElement(this.player);
                if (this.player.getDirection() == 1) {
                    leaderFishB.faceLeft();
                } else {
                    leaderFishB.faceRight();
                }
                leaderFishB.setPosition(this.player.getX(), this.player.getY());
                this.player = leaderFishB;

                int insertIndex2 = findInsertIndex(this.player.getDepth());
                fishList.insertElementAt(this.player, insertIndex2);
            } else if (arg == 3) {
                fishList.removeElement(this.player);
                if (this.player.getDirection() == 1) {
                    leaderFishC.faceLeft();
                } else {
                    leaderFishC.faceRight();
                }
                leaderFishC.setPosition(this.player.getX(), this.player.getY());
                this.player = leaderFishC;

                int insertIndex3 = findInsertIndex(this.player.getDepth());
                fishList.insertElementAt(this.player, insertIndex3);
            } else if (arg == 10) {
                this.player.resetAnim();
                levelCleared = true;
                clearTimer = 0L;
            }
        } else if (event == 30) {
            // Each shell is checked against the same arg.
            for (int shellIndex = 0; shellIndex < ShellManager.shells.size(); shellIndex++) {
                Shell shell = (Shell) ShellManager.shells.elementAt(shellIndex);
                if (arg == 3) {
                    if (shell.getState() == 30) {
                        EffectManager.play(shell.getX() + 30, shell.getY() - 30, 7);
                    }
                } else if (arg == 4) {
                    // The pearl box is 22 by 22 at shell x+20, y-35, tested against the player's
                    // hit box. Pearl type 1 gives 50, type 2 gives 100, and other types give
                    // nothing; clearPearl stops a second collection.
                    if (this.player.isActive() && GameUtil.rectsOverlap(shell.getX() + 20, shell.getY() - 35, 22, 22, this.player.getHitX(), this.player.getHitY(), this.player.getHitWidth(), this.player.getHitHeight())) {
                        if (shell.getPearlType() == 1) {
                            LevelProgress.addProgress(50);
                            ScorePopups.spawn(50, shell.getX() + 10 - scrollX, shell.getY() - 30 - scrollY);
                            EffectManager.play(shell.getX() + 30, shell.getY() - 30, 5);
                            this.player.eat();
                            shell.clearPearl();
                        } else if (shell.getPearlType() == 2) {
                            LevelProgress.addProgress(100);
                            ScorePopups.spawn(100, shell.getX() + 10 - scrollX, shell.getY() - 30 - scrollY);
                            EffectManager.play(shell.getX() + 30, shell.getY() - 30, 5);
                            this.player.eat();
                            shell.clearPearl();
                        }
                    }
                } else if (arg == 1 && shell.getState() == 10) { // Check if shell opening collides with player
                    EffectManager.play(shell.getX() + 30, shell.getY() - 30, 7);
                    // A visible, active player overlapping the shell opening is caught
                    if (this.player.isActive() && !LeaderFish.isHidden() && GameUtil.rectsOverlap(shell.getX(), shell.getY() - 32, 63, 32, this.player.getX(), this.player.getY(), this.player.getWidth(), this.player.getHeight()))
                        resetPlayer();
                }
            }
        } else if (event == 10) {
            // Arg carries the elapsed milliseconds. Shells are drawn first, then fish in list
            // order.
            ShellManager.renderAll(this.graphics, arg, scrollX, scrollY);
           Graphics drawGraphics = this.graphics;
		   
            GameLevel self = this;
            long elapsed = arg;
            int size = fishList.size();

            for (int index = 0; index < size; index++) {
                Fish fish = (Fish) self.fishList.elementAt(index);
                Positioned positioned = fish;
                fish.render(drawGraphics, (long) elapsed, positioned.getX() - self.scrollX, positioned.getY() - self.scrollY);
            }
        }
    }
}
