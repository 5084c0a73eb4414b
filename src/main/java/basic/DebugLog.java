package basic;

public final class DebugLog {

	private static String lastMessage = "";

	private DebugLog() {
		
	}

	public static final void log(String text) {
		StringBuffer debugText = new StringBuffer("Debug:")
				.append(text);
		lastMessage = debugText.toString();
		System.out.println(lastMessage);
	}
}
