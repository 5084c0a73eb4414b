/*
 * Exposes a position in the level as x and y.
 */
package unnamed;

/**
 * 在关卡中有位置的对象。
 */
public interface Positioned {
    int getX();

    int getY();
}
