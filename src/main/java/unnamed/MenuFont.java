/*
 * Draws menu text from a table of per-character images instead of a system font. loadGlyphs maps
 * each single-character string to an image under /menu. drawText looks up each character of the
 * text and draws its image in a fixed 30 by 22 cell, left to right. loadGlyphs must run before
 * drawText, since the table stays null until then.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuFont
{
	private static Hashtable glyphs;

	public static void loadGlyphs()
	{
		// Returns at once when the table already exists, so the images are loaded and inserted
		// only on the first call.
		if (glyphs != null)
		{
			return;
		}

		if (glyphs == null)
		{
			glyphs = new Hashtable();
		}
		glyphs.clear();

		// Every key is a one-character string, because drawText looks glyphs up by substring(i, i
		// + 1); a longer key would never be matched. The underscore, question mark and exclamation
		// mark keys let those characters appear as well.
		Image bang = Point.loadImage("/menu/bang.png");
		glyphs.put("\u5E2E", bang);
		Image cai = Point.loadImage("/menu/cai.png");
		glyphs.put("\u83dc", cai);
		Image chu = Point.loadImage("/menu/chu.png");
		glyphs.put("\u51fa", chu);
		Image cun = Point.loadImage("/menu/cun.png");
		glyphs.put("\u5b58", cun);
		Image dan = Point.loadImage("/menu/dan.png");
		glyphs.put("\u5355", dan);
		Image fan = Point.loadImage("/menu/fan.png");
		glyphs.put("\u8fd4", fan);
		Image fen = Point.loadImage("/menu/fen.png");
		glyphs.put("\u5206", fen);
		Image fou = Point.loadImage("/menu/fou.png");
		glyphs.put("\u5426", fou);
		Image gu = Point.loadImage("/menu/gu.png");
		glyphs.put("\u6545", gu);
		Image guan = Point.loadImage("/menu/guan.png");
		glyphs.put("\u5173", guan);
		Image hui = Point.loadImage("/menu/hui.png");
		glyphs.put("\u56de", hui);
		Image ji = Point.loadImage("/menu/ji.png");
		glyphs.put("\u7ee7", ji);
		Image jian = Point.loadImage("/menu/jian.png");
		glyphs.put("\u95f4", jian);
		Image kai = Point.loadImage("/menu/kai.png");
		glyphs.put("\u5f00", kai);
		Image le = Point.loadImage("/menu/le.png");
		glyphs.put("\u4e50", le);
		Image lian = Point.loadImage("/menu/lian.png");
		glyphs.put("\u8054", lian);
		Image liang = Point.loadImage("/menu/liang.png");
		glyphs.put("\u91cf", liang);
		Image men = Point.loadImage("/menu/men.png");
		glyphs.put("\u4eec", men);
		Image mo = Point.loadImage("/menu/mo.png");
		glyphs.put("\u6a21", mo);
		Image sh3 = Point.loadImage("/menu/sh3.png");
		glyphs.put("\u59cb", sh3);
		Image she = Point.loadImage("/menu/she.png");
		glyphs.put("\u8bbe", she);
		Image sheng = Point.loadImage("/menu/sheng.png");
		glyphs.put("\u751f", sheng);
		Image shi2 = Point.loadImage("/menu/shi2.png");
		glyphs.put("\u65f6", shi2);
		Image shi4 = Point.loadImage("/menu/shi4.png");
		glyphs.put("\u5f0f", shi4);
		Image shi5 = Point.loadImage("/menu/shi5.png");
		glyphs.put("\u662f", shi5);
		Image shi = Point.loadImage("/menu/shi.png");
		glyphs.put("\u4e8b", shi);
		Image shu = Point.loadImage("/menu/shu.png");
		glyphs.put("\u6570", shu);
		Image tiao = Point.loadImage("/menu/tiao.png");
		glyphs.put("\u6311", tiao);
		Image tui = Point.loadImage("/menu/tui.png");
		glyphs.put("\u9000", tui);
		Image wo = Point.loadImage("/menu/wo.png");
		glyphs.put("\u6211", wo);
		Image xi2 = Point.loadImage("/menu/xi2.png");
		glyphs.put("\u7cfb", xi2);
		Image xi = Point.loadImage("/menu/xi.png");
		glyphs.put("\u620f", xi);
		Image xu = Point.loadImage("/menu/xu.png");
		glyphs.put("\u7eed", xu);
		Image yin = Point.loadImage("/menu/yin.png");
		glyphs.put("\u97f3", yin);
		Image you = Point.loadImage("/menu/you.png");
		glyphs.put("\u6e38", you);
		Image yu = Point.loadImage("/menu/yu.png");
		glyphs.put("\u4e8e", yu);
		Image zhan = Point.loadImage("/menu/zhan.png");
		glyphs.put("\u6218", zhan);
		Image zhi = Point.loadImage("/menu/zhi.png");
		glyphs.put("\u7f6e", zhi);
		Image zhu4 = Point.loadImage("/menu/zhu4.png");
		glyphs.put("\u52a9", zhu4);
		Image zhu = Point.loadImage("/menu/zhu.png");
		glyphs.put("\u4e3b", zhu);
		Image kongbai = Point.loadImage("/menu/kongbai.png");
		glyphs.put("_", kongbai);
		Image qi = Point.loadImage("/menu/qi.png");
		glyphs.put("\u542f", qi);
		Image wenhao = Point.loadImage("/menu/wenhao.png");
		glyphs.put("?", wenhao);
		Image tong = Point.loadImage("/menu/tong.png");
		glyphs.put("\u901a", tong);
		Image tanhao = Point.loadImage("/menu/tanhao.png");
		glyphs.put("!", tanhao);
		Image guo = Point.loadImage("/menu/guo.png");
		glyphs.put("\u8fc7", guo);
		Image geng = Point.loadImage("/menu/geng.png");
		glyphs.put("\u66f4", geng);
		Image duo = Point.loadImage("/menu/duo.png");
		glyphs.put("\u591a", duo);
		Image youyou = Point.loadImage("/menu/youyou.png");
		glyphs.put("\u76ee", youyou);
		Image xixi = Point.loadImage("/menu/xixi.png");
		glyphs.put("\u5f55", xixi);
	}

	public static void drawText(Graphics g, String text, int textX, int textY,
			int limitWidth, int limitHeight)
	{
		int width = 30;
		int height = 22;

		Image img_font;

		// Each character advances 30 pixels with no kerning; three characters at textX 10 occupy
		// cells starting at x 10, 40 and 70. A character missing from the table yields null, which
		// Graphics.drawImage rejects with NullPointerException. Text must therefore use only
		// mapped characters.
		for (int i = 0; i < text.length(); i++)
		{
			// Clipping to the cell keeps a wider glyph image from spilling into its neighbours.
			// The clip is left on the last cell afterwards.
			g.setClip(textX + i * width, textY + 0, width, height);
			img_font = (Image) glyphs.get(text.substring(i, i + 1));

			// Anchor 20 is Graphics.TOP | Graphics.LEFT.
			g.drawImage(img_font, textX + i * width, textY + 0, 20);
		}
	}
}
