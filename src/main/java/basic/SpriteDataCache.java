/*
 * Caches SpriteData by name in two parallel vectors that share indices; indexOf returns -1 when
 * the name is absent, and add allows duplicates, of which indexOf finds the first.
 */
package basic;

import java.util.Vector;

public final class SpriteDataCache {

	private static Vector names = new Vector();
	private static Vector data = new Vector();

	public static void clear() {
		names.removeAllElements();
		data.removeAllElements();
	}

	public static int indexOf(String name) {
		return names.indexOf(name);
	}

	public static void add(String name, SpriteData spriteData) {
		names.addElement(name);
		data.addElement(spriteData);
	}

	public static SpriteData get(int index) {
		return (SpriteData) data.elementAt(index);
	}
}
