/*
 * Parses UTF-8 key=value text into a table of strings, with lookups that fall back to a default
 * the caller supplies.
 */
package basic;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import unnamed.Point;

/**
 * 文本配置，UTF-8，每行一项 key=value，# 开头为注释
 */
public final class Settings {

	private Hashtable values = new Hashtable();

	public final void load(String file) {
		read(Point.openResource(file));
	}

	public final void read(InputStream in) {
		if (in == null) {
			return;
		}
		try {
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer line = new StringBuffer();
			int c = 0;
			// Reads one character at a time and handles a line at each '\n' and once more at end
			// of input, so a last line with no newline still counts; trim also drops a trailing
			// '\r'.
			while (c != -1) {
				c = reader.read();
				if (c == '\n' || c == -1) {
					String text = line.toString().trim();
					int eq = text.indexOf('=');
					// A line needs a non-empty key before '=', and a repeated key keeps its last
					// value. E.g. " speed = 40 " stores "speed" with "40".
					if (eq > 0 && !text.startsWith("#")) {
						values.put(text.substring(0, eq).trim(), text.substring(eq + 1).trim());
					}
					line.setLength(0);
				} else {
					line.append((char) c);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getString(String key, String defaultValue) {
		String value = (String) values.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Missing and non-numeric values both give defaultValue.
	 */
	public final int getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(getString(key, String.valueOf(defaultValue)));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
