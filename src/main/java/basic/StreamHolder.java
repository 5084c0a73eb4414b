/*
 * Static byte-array and data streams shared across classes; exitApp writes the saved level through
 * dataOut between ImageLoader.createRecord and commitRecord.
 */
package basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StreamHolder {

	public static ByteArrayOutputStream byteOut = null;
	public static DataOutputStream dataOut = null;
	public static ByteArrayInputStream byteIn = null;
	public static DataInputStream dataIn = null;
}
