package unnamed;

/**
 * 单个分数弹窗的状态属性。可复用于弹窗池中的独立生命周期计时。
 *
 * @see ScorePopups
 */
final class Popup {
    /** 该弹窗的动画推进计时器（以毫秒为单位）。 */
    int elapsed;
    /** 弹窗的屏幕水平坐标。 */
    int x;
    /** 弹窗的屏幕垂直坐标。 */
    int y;
    /** 弹窗所代表的分值数字。 */
    int value;
    /** 弹窗状态：0=闲置（不渲染），1=等待显示，2=原地显示，3=飞行中。 */
    int state;
}
