/*
 * Callback a scene uses to report its request code, a result and a message.
 */
package basic;

public interface ResultListener {

	void onResult(int requestCode, int resultCode, String message);
}
