/*
 * Runs one non-player fish as a timer-driven state machine. loadFishIds reads its type and sprite,
 * setBounds fixes its area and init starts it swimming. Each update then turns a swimming fish at
 * random times or at an edge, returns fleeing and sleeping fish to swimming, and brings hidden
 * fish back from a side. The level changes state through flee, sleep, absorb and hit, and the
 * sprite calls onResult when a one-shot animation ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import basic.AnimSprite;
import basic.GameUtil;
import basic.RateCounter;
import basic.ResultListener;
import basic.Settings;

/**
 * 关卡中的鱼。种类由 /fishNNN/fishIdNNN.txt 定义：sprite、png 为精灵与图片，
 * depth 为体型等级（只有更大的鱼能吃掉较小的，0 级不吃鱼），speed 为每秒像素，
 * width、height 为身体大小。种类编号即吃掉它所得的分值。
 * 精灵动画：0/1 静止，2/3 游动，4/5 吃，6/7 受伤，偶数朝左、奇数朝右。
 */
public class Fish implements ResultListener, Positioned {
    /** 状态：0=离场，2=游动，3=逃跑，6=昏睡。 */
    protected int state;
    /** 1=朝左，2=朝右。 */
    protected int direction = 1;
    protected int posX;
    protected int posY;
    protected int baseX;
    protected int targetX;
    /** 每秒像素。 */
    protected int speed;
    protected long moveTime;
    protected AnimSprite sprite;
    /** 移动的像素累计。 */
    protected RateCounter mover = RateCounter.create(0);
    /** 当前状态剩余的时间：离场到回来、逃跑、昏睡，游动时为到下一次掉头。 */
    protected long timer;
    private int id;
    private int depth;
    private int width;
    private int height;
    private String spriteFile;
    private String imageFile;
    /**
     * Area the fish stays within; set it before update brings a hidden fish back in.
     */
    protected int minX;
    protected int maxX;
    protected int minY;
    protected int maxY;
    /** 威胁者的中心 X。 */
    private int threatX;

    public final void setFishId(String fishId) {
        // E.g. "007" gives id 7 and reads /fish007/fishId007.txt; a non-numeric string throws
        // NumberFormatException.
        id = Integer.parseInt(fishId);
        loadFishIds(new StringBuffer("/fish").append(fishId).append("/fishId").append(fishId).append(".txt").toString());
    }

    public void loadFishIds(String file) {
        // Missing keys default to 0 or an empty string.
        Settings type = Point.readConfig(file);
        spriteFile = type.getString("sprite", "");
        imageFile = type.getString("png", "");
        depth = type.getInt("depth", 0);
        speed = type.getInt("speed", 0);
        width = type.getInt("width", 0);
        height = type.getInt("height", 0);
        sprite = Point.loadSprite(spriteFile, imageFile);
    }

    public final void setBounds(int minX, int maxX, int minY, int maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }

    public void init() {
        swim(GameUtil.randomInt(1, 2));
    }

    /**
     * 同种类的另一条鱼，有自己的精灵。
     */
    public final Fish copy() {
        // Copies only type data and bounds, not position or state; init then sets it swimming in a
        // freshly drawn direction.
        Fish fish = new Fish();
        fish.id = id;
        fish.depth = depth;
        fish.speed = speed;
        fish.width = width;
        fish.height = height;
        fish.spriteFile = spriteFile;
        fish.imageFile = imageFile;
        fish.sprite = Point.loadSprite(spriteFile, imageFile);
        fish.setBounds(minX, maxX, minY, maxY);
        fish.init();
        return fish;
    }

    private void swim(int newDirection) {
        // Direction 1 picks swim animation 2 and direction 2 picks 3. Resetting the speed scale
        // also ends a flee's triple speed.
        state = 2;
        direction = newDirection;
        mover.setScale(speed);
        timer = GameUtil.randomInt(3000, 8000);
        setAction(direction + 1);
    }

    public void update(long dt) {
        timer -= dt;
        // When the timer runs out, a hidden fish returns, a swimming one turns (3 - direction
        // swaps 1 and 2), and a fleeing or sleeping one swims on the way it faces.
        if (timer <= 0) {
            if (state == 0) {
                // 从一侧边上回来
                swim(GameUtil.randomInt(1, 2));
                posX = direction == 2 ? minX : maxX - width;
                posY = GameUtil.randomInt(minY, maxY - height);
            } else if (state == 2) {
                swim(3 - direction);
            } else {
                swim(direction);
            }
        }
        // Only swimming and fleeing fish move, and crossing an edge flips direction without
        // clamping. E.g. facing left at posX 3 with step 5 and minX 0, posX becomes -2 and the
        // fish turns right.
        if (state == 2 || state == 3) {
            int step = mover.accumulate(dt);
            posX += direction == 1 ? -step : step;
            if (direction == 1 && posX < minX || direction == 2 && posX + width > maxX) {
                direction = 3 - direction;
                setAction(direction + 1);
            }
        }
    }

    public void render(Graphics g, long dt, int x, int y) {
        if (state == 0) {
            return;
        }
        sprite.draw(g, dt, x, y);
        if (state == 6) {
            SpriteHolder.draw(g, dt, x + width / 2, y);
        }
    }

    public void onResult(int anim, int value, String text) {
        if (state == 2 || state == 3) {
            setAction(direction + 1);
        }
    }

    protected final void setAction(int anim) {
        sprite.setAnimation(anim);
    }

    protected final void startAnimation(int anim, int count, int mode) {
        sprite.playAnimation(anim, count, mode);
        // The animation number doubles as the listener id, so onResult receives it as its first
        // argument.
        sprite.setListener(anim, this);
    }

    public final void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    public final int getX() {
        return posX;
    }

    public final int getY() {
        return posY;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getDepth() {
        return depth;
    }

    public int getType() {
        return 0;
    }

    public final int getId() {
        return id;
    }

    public final boolean isActive() {
        return state != 0;
    }

    public final boolean isAsleep() {
        return state == 6;
    }

    /** 嘴的范围。 */
    public final int getHitX() {
        // Front quarter of the body, middle half of its height. E.g. width 40 and height 20,
        // facing right at (100,50), gives a 10x10 box at (130,55).
        return direction == 1 ? posX : posX + width * 3 / 4;
    }

    public final int getHitY() {
        return posY + height / 4;
    }

    public final int getHitWidth() {
        return width / 4;
    }

    public final int getHitHeight() {
        return height / 2;
    }

    /** 此刻能否被吃掉。 */
    protected boolean isEdible() {
        return isActive();
    }

    public final boolean canEat(Fish other) {
        // Only edibility and the overlap of this mouth box with the other's body box decide.
        return other.isEdible() && GameUtil.rectsOverlap(getHitX(), getHitY(), getHitWidth(), getHitHeight(),
                other.posX, other.posY, other.width, other.height);
    }

    public final void eat() {
        // Plays the eat animation once (4 facing left, 5 facing right) and holds its first frame;
        // onResult then restores the swim animation.
        startAnimation(direction + 3, 1, 2);
    }

    /** 被吃掉：离场，稍后回来。 */
    public final void absorb(Fish eater) {
        hide();
    }

    /** 被鱼雷击中。 */
    public final void hit() {
        hide();
    }

    public void hide() {
        // Parked 1000 px left of minX; update brings it back after 3000 ms.
        state = 0;
        timer = 3000;
        posX = minX - 1000;
    }

    /** 昏睡一阵：不动不吃，但能被吃掉。 */
    public final void sleep() {
        // Hidden fish are left alone, and sleeping again restarts the 5 s. Animation direction - 1
        // is the still pose for the side the fish faces.
        if (state == 2 || state == 3 || state == 6) {
            state = 6;
            timer = 5000;
            setAction(direction - 1);
        }
    }

    /** 更大的鱼在附近时为真，并记下它的位置。 */
    public final boolean isThreatenedBy(Fish fish) {
        // Decided by centre distance alone, compared squared against 80 px. E.g. dx 60 and dy 50
        // give 6100, which is within 6400, so it counts.
        int dx = fish.posX + fish.width / 2 - posX - width / 2;
        int dy = fish.posY + fish.height / 2 - posY - height / 2;
        if (dx * dx + dy * dy > 80 * 80) {
            return false;
        }
        threatX = fish.posX + fish.width / 2;
        return true;
    }

    /** 朝远离威胁者的方向快速逃开。 */
    public final void flee() {
        // Flees from the recorded threat centre. swim is skipped when the fish already flees that
        // way so the animation isn't restarted. Every call sets a 1000 ms timer and triple speed,
        // replacing what swim set.
        int away = threatX > posX + width / 2 ? 1 : 2;
        if (state != 3 || direction != away) {
            swim(away);
        }
        state = 3;
        timer = 1000;
        mover.setScale(speed * 3);
    }
}
