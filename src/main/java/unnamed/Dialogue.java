/*
 * Lays out and draws formatted text inside a clipped box. setText splits the string into narrow
 * glyphs, wide glyphs, color changes and line breaks, and the setters fix the box's origin, width,
 * line height and line limit. While state is 2, render walks every token again on each frame,
 * wraps glyphs by width and stops once the line limit is reached. show must be called first,
 * because the default state draws nothing.
 */
package unnamed;

import basic.DebugLog;
import basic.Scene;
import basic.ScreenConfig;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Dialogue extends Scene {
    /**
     * Indexed by the number inside a color escape; only indexes 0 to 5 exist.
     */
    private static int[] colorTable = {0xffffff, 0xebff29, 0x63e224, 0xff3b1a, 0x21dcff, 0};
    private Vector chars;
    private int charIndex;
    private int originX;
    private int originY;
    private int cursorX;
    private int cursorY;
    private int lineHeight;
    private int maxWidth;
    private int maxLines;
    private int state;
    /**
     * Width used on the current line, counting the glyph being placed.
     */
    private int lineWidth;
    private boolean running;
    private int lineCount;

    public final void show(int param) {
        this.state = 2;
    }

    public final void render(Graphics g, long deltaMs) {
        if (this.state == 1) {
            return;
        }

        if (this.state == 2) {
            if (this.chars == null || this.chars.size() == 0) {
                return;
            }

            // Layout starts again from the first token on each frame, so the color goes back to
            // entry 0 and earlier color escapes are applied again in order.
            g.setColor(colorTable[0]);
            this.charIndex = 0;
            this.cursorX = this.originX;
            this.cursorY = this.originY;
            this.running = true;
            this.lineWidth = 0;
            this.lineCount = 0;
            // Glyphs past the box are clipped; the height fits exactly maxLines lines.
            g.setClip(this.originX, this.originY, this.maxWidth, this.maxLines * this.lineHeight);

            while (this.running && this.charIndex < this.chars.size()) {
                Token token = (Token) this.chars.elementAt(this.charIndex);
                if (token.type == 1) {
                    if (this.advance(ScreenConfig.asciiWidth)) {
                        // The glyph uses RIGHT anchoring because advance leaves cursorX at the
                        // glyph's right edge.
                        g.drawChar((char) token.value, this.cursorX, this.cursorY, Graphics.RIGHT | Graphics.TOP);
                    }
                } else if (token.type == 2) {
                    if (this.advance(ScreenConfig.hanWidth)) {
                        g.drawChar((char) token.value, this.cursorX, this.cursorY, Graphics.RIGHT | Graphics.TOP);
                    }
                } else if (token.type == 3) {
                    g.setColor(colorOf(token.value));
                } else if (token.type == 4) {
                    // A full line makes the next glyph's advance overflow, which forces a wrap.
                    this.lineWidth = this.maxWidth;
                } else {
                    DebugLog.log("Dialogue 类 render方法 出现无法解释的类型");
                }

                this.charIndex++;
            }
        }
    }

    public final void setText(String text) {
        if (this.chars == null) {
            this.chars = new Vector();
        }

        this.chars.removeAllElements();
        // Parsing stops at the first malformed or unknown escape but keeps the tokens added before
        // it.
        this.parseText(text, text.length());
    }

    private void parseText(String text, int length) {
        int i = 0;

        while (i < length) {
            char ch;
            if ((ch = text.charAt(i)) == '\\') {
                i++;
                switch (text.charAt(i)) {
                    case 'C':
                    case 'c':
                        if (text.charAt(++i) != '[') {
                            DebugLog.log("转义字符格式错误:" + text);
                            i = -1;
                            break;
                        }

                        // For example, "\c[2]Hi\n" gives a color token with 2, then 'H' and 'i' as
                        // narrow glyphs, then a line-break token; i jumps past the closing
                        // bracket.
                        int index = text.indexOf(']', i);
                        if (index == -1) {
                            DebugLog.log("转义字符格式错误:" + text);
                            i = -1;
                            break;
                        }

                        int colorIndex = Integer.parseInt(text.substring(i + 1, index));
                        this.chars.addElement(new Token(3, colorIndex));
                        i = index + 1;
                        break;
                    case 'N':
                    case 'n':
                        this.chars.addElement(new Token(4, 0));
                        i++;
                        break;
                    default:
                        DebugLog.log("转义字符没有定义:" + text);
                        i = -1;
                        break;
                }
                // A malformed or unknown escape stops parsing
                if (i == -1) {
                    return;
                }
            } else {
                if (ch <= 255) {
                    // '@' is measured with the wide glyph width even though it is in the
                    // single-byte range.
                    if (ch == '@') {
                        this.chars.addElement(new Token(2, ch));
                    } else {
                        this.chars.addElement(new Token(1, ch));
                    }
                } else {
                    this.chars.addElement(new Token(2, ch));
                }

                i++;
            }
        }

    }

    public final void setOrigin(int x, int y) {
        this.originX = x;
        this.originY = y;
    }

    public final void setLineHeight(int height) {
        this.lineHeight = height;
    }

    public final void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public final void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    private static int colorOf(int index) {
        return colorTable[index];
    }

    /**
     * With maxWidth 10 and width 4, the first line reaches 4 and then 8; the third glyph makes 12,
     * so it starts a new line at 4. Once the number of wraps reaches maxLines, advance returns
     * false and ends render's loop.
     */
    private boolean advance(int width) {
        this.lineWidth += width;
        if (this.lineWidth > this.maxWidth) {
            this.lineWidth = width;
            this.cursorX = this.originX + width;
            this.cursorY += this.lineHeight;
            this.lineCount++;
            if (this.lineCount >= this.maxLines) {
                this.running = false;
                return false;
            }
        } else {
            this.cursorX += width;
        }

        return true;
    }
}
