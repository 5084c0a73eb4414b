/*
 * Runs one torpedo through idle, armed, moving and exploding states, all driven by draw on each
 * frame. After waiting 3000 ms armed, the torpedo appears at its origin, moves vertically toward a
 * random target row and then bobs in a 5-pixel band. When the explosion animation sends its
 * completion event, onResult returns the torpedo to idle.
 */
package unnamed;

import basic.GameUtil;
import basic.RateCounter;
import basic.ResultListener;
import basic.AnimSprite;

import javax.microedition.lcdui.Graphics;

public final class Torpedo implements ResultListener {
    /**
     * Shared by every torpedo; setRange must be called before any torpedo leaves the armed state.
     */
    private static int rangeMin;
    private static int rangeMax;
    private AnimSprite sprite;
    /**
     * 0 idle, 1 moving, 2 exploding, 3 armed and waiting.
     */
    private int state;
    private int x;
    private int y;
    private int targetY;
    private int startX;
    private int startY;
    private long elapsedMs;
    private RateCounter timer = RateCounter.create(20);

    public static void setRange(int min, int max) {
        rangeMin = min;
        rangeMax = max;
    }

    public final void setOrigin(int x, int y) {
        this.startX = x;
        this.startY = y;
    }

    public final boolean isIdle() {
        return this.state == 0;
    }

    public final boolean isMoving() {
        return this.state == 1;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void arm() {
        this.state = 3;
        this.elapsedMs = 0L;
    }

    public final void reset() {
        this.state = 0;
    }

    public final void explode() {
        this.state = 2;
        this.sprite = Point.loadSprite("/explore.sprite", "/explore.png");
        this.sprite.playAnimation(0, 1, 1);
        this.sprite.setListener(1, this);
    }

    public final void draw(Graphics g, long deltaMs, int scrollX, int scrollY) {
        if (this.state == 0) {
            return;
        }

        if (this.state == 1) {
            this.sprite.draw(g, deltaMs, this.x - scrollX, this.y - scrollY);
            // x stays fixed; only y moves, by the step that timer.accumulate returns.
            if (this.y < this.targetY) {
                this.y += this.timer.accumulate(deltaMs);
                if (this.y >= this.targetY) {
                    // Reaching the target sets a new target 5 pixels back and changes the timer
                    // scale from 20 to 6. For example, reaching 120 sets 115; once y falls to 115
                    // or below, the target becomes that y plus 5.
                    this.targetY = this.y - 5;
                    this.timer.setScale(6);
                }
            } else if (this.y > this.targetY) {
                this.y -= this.timer.accumulate(deltaMs);
                if (this.y <= this.targetY) {
                    this.targetY = this.y + 5;
                    this.timer.setScale(6);
                }
            }
        } else if (this.state == 2) {
            this.sprite.draw(g, deltaMs, this.x - scrollX, this.y - scrollY);
        } else if (this.state == 3) {
            this.elapsedMs += deltaMs;
            if (this.elapsedMs >= 3000L) {
                this.state = 1;
                this.sprite = Point.loadSprite("/torpedo.sprite", "/torpedo.png");
                this.sprite.setAnimation(0);
                this.targetY = GameUtil.randomInt(rangeMin, rangeMax);
                // Reset and rescaled on each launch, because an earlier run left the scale at 6.
                this.timer.reset();
                this.timer.setScale(20);
                this.x = this.startX;
                this.y = this.startY;
            }
        }
    }

    /**
     * Only event 1, the one registered in explode, ends the explosion.
     */
    public final void onResult(int event, int param, String data) {
        if (event == 1) {
            this.state = 0;
        }
    }
}
