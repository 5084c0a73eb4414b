/*
 * Prints a message with a "Debug:" prefix to standard output and keeps it as the last message.
 */
package basic;

public final class DebugLog {

	private static String lastMessage = "";

	private DebugLog() {
		
	}

	public static final void log(String text) {
		lastMessage = "Debug:" + text;
		System.out.println(lastMessage);
	}
}
