/*
 * Runs the player's fish. update reads held keys from KeyState.state and moves the fish within its
 * bounds, turning it to face horizontal input, while modeTime counts down a boost or invincibility
 * set by setMode. All forms share the static hidden flag, so hiding one marks the player gone
 * until setActive(true).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.KeyState;
import basic.Settings;

/**
 * 玩家的鱼，三种形态各为一个实例。按住方向键（及数字键 1、3、7、9 斜向）移动。
 * 能量文件 /leaderFish/leaderFishEnengyNNN.txt：energy 为加速奖励的毫秒数，speed 为加速时每秒像素。
 */
public final class LeaderFish extends Fish {
    /**
     * Each mask ORs several bits of KeyState.state, and any one held counts as that direction.
     */
    private static final int UP = 8200 | 256 | 1024;
    private static final int DOWN = 16896 | 2048 | 4096;
    private static final int LEFT = 32800 | 256 | 2048;
    private static final int RIGHT = 65664 | 1024 | 4096;
    /** 被吃或被击中后离场，直到关卡把它放回。 */
    private static boolean hidden = false;
    /**
     * Staging values for loadEnergy that loadFishIds copies, so loadEnergy must run first.
     */
    private static int loadedEnergy;
    private static int loadedSpeed;
    private int energy;
    private int fastSpeed;
    /** 0=普通，2=加速，5=无敌。 */
    private int mode = 0;
    private long modeTime;

    public static void loadEnergy(String file) {
        Settings settings = Point.readConfig(file);
        loadedEnergy = settings.getInt("energy", 0);
        loadedSpeed = settings.getInt("speed", 0);
    }

    public final void loadFishIds(String file) {
        super.loadFishIds(file);
        energy = loadedEnergy;
        fastSpeed = loadedSpeed;
    }

    public final void init() {
        state = 2;
        faceLeft();
    }

    public final void start() {
        setActive(true);
    }

    public static boolean isHidden() {
        return hidden;
    }

    public final void setActive(boolean active) {
        state = active ? 2 : 0;
        hidden = !active;
    }

    public final void hide() {
        // Unlike Fish.hide there is no return timer, so the fish stays off until setActive(true)
        // or start.
        setActive(false);
    }

    public final int getType() {
        return 100;
    }

    public final int getDirection() {
        return direction;
    }

    public final void faceLeft() {
        direction = 1;
        resetAnim();
    }

    public final void faceRight() {
        direction = 2;
        resetAnim();
    }

    public final void resetAnim() {
        setAction(direction + 1);
    }

    /** 5：无敌一阵；2：加速，直到 resetEnergy 给的能量用完。 */
    public final void setMode(int mode) {
        // Both modes start with 3000 ms, and resetEnergy then replaces that with the energy value.
        this.mode = mode;
        modeTime = 3000;
    }

    public final void resetEnergy() {
        modeTime = energy;
    }

    protected final boolean isEdible() {
        return mode != 5 && isActive();
    }

    /**
     * Does not call Fish.update, so the sleep countdown is handled here and no random turning
     * happens.
     */
    public final void update(long dt) {
        modeTime -= dt;
        if (modeTime <= 0) {
            mode = 0;
        }
        if (state == 6) {
            timer -= dt;
            if (timer <= 0) {
                state = 2;
                resetAnim();
            }
        }
        long keys = KeyState.state;
        // Opposite keys cancel to 0. Diagonals move the same step on both axes, so (300,300) with
        // step 3 right and down goes to (303,303).
        int dx = ((keys & RIGHT) != 0 ? 1 : 0) - ((keys & LEFT) != 0 ? 1 : 0);
        int dy = ((keys & DOWN) != 0 ? 1 : 0) - ((keys & UP) != 0 ? 1 : 0);
        if (state != 2 || dx == 0 && dy == 0) {
            return;
        }
        mover.setScale(mode == 2 ? fastSpeed : speed);
        int step = mover.accumulate(dt);
        // Clamped so that the whole body stays inside the bounds.
        posX = Math.max(minX, Math.min(maxX - getWidth(), posX + dx * step));
        posY = Math.max(minY, Math.min(maxY - getHeight(), posY + dy * step));
        // Input that is only vertical keeps the current facing.
        if (dx < 0 && direction != 1) {
            faceLeft();
        } else if (dx > 0 && direction != 2) {
            faceRight();
        }
    }

    /**
     * Invincibility blinks in 100 ms halves: modeTime 2950 gives 29, which is odd, so the fish is
     * hidden; 2850 gives 28, so it is shown.
     */
    public final void render(Graphics g, long dt, int x, int y) {
        // 无敌时闪烁
        if (mode != 5 || modeTime / 100 % 2 == 0) {
            super.render(g, dt, x, y);
        }
    }
}
