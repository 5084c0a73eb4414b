/*
 * Keeps one byte record per named MIDP record store and passes the bytes through the streams in
 * StreamHolder. Reading is openRecord, then readInt calls, then closeRecord; writing is
 * createRecord, then writes to StreamHolder.dataOut, then commitRecord. The store handle is a
 * single static field, so only one store can be open at a time.
 */
package basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * 记录存储：一个存储一条记录，经 StreamHolder 的流读写
 */
public final class ImageLoader {

	private static RecordStore store = null;

	public static boolean hasRecord(String name) {
		// listRecordStores returns null when the MIDlet has no stores, hence the null check in the
		// loop.
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static void openRecord(String name) {
		try {
			store = RecordStore.openRecordStore(name, false);
			// Opens without creating, so a missing store lands in the catch and leaves the input
			// streams as they were; record 1 holds the whole payload.
			StreamHolder.byteIn = new ByteArrayInputStream(store.getRecord(1));
			StreamHolder.dataIn = new DataInputStream(StreamHolder.byteIn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int readInt() {
		try {
			// Any failure, such as reading past the end or having no open record, prints the trace
			// and yields 0.
			return StreamHolder.dataIn.readInt();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static void closeRecord() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		store = null;
		StreamHolder.byteIn = null;
		StreamHolder.dataIn = null;
	}

	public static void createRecord(String name) {
		try {
			store = RecordStore.openRecordStore(name, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		StreamHolder.byteOut = new ByteArrayOutputStream();
		StreamHolder.dataOut = new DataOutputStream(StreamHolder.byteOut);
	}

	/**
	 * 以 dataOut 写入的字节替换该存储的记录
	 */
	public static void commitRecord() {
		try {
			byte[] bytes = StreamHolder.byteOut.toByteArray();
			// The first addRecord in a store gets id 1, so every later commit overwrites that same
			// record.
			if (store.getNumRecords() > 0) {
				store.setRecord(1, bytes, 0, bytes.length);
			} else {
				store.addRecord(bytes, 0, bytes.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		store = null;
		StreamHolder.byteOut = null;
		StreamHolder.dataOut = null;
	}
}
