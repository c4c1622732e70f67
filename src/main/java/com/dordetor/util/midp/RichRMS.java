/*
 * Keeps string key/value pairs in a Hashtable that mirrors one record of a MIDP record store.
 * openRichRMS opens or creates the store and loads the first record it enumerates, which holds an
 * int count followed by that many UTF key and value strings. get and put touch only the table.
 * save writes the whole table back in the same layout. Errors are printed and swallowed, so a
 * failed open still returns an object, holding whatever pairs were read before the failure.
 */
package com.dordetor.util.midp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key and value texts kept in one record of a MIDP record store. put only changes the texts in
 * memory; save writes them all into the record.
 */
public class RichRMS {
	private RecordStore m_RecordStore;
	/**
	 * 0 means no record yet. MIDP record ids start at 1, so 0 never names a real record.
	 */
	private int m_nRecordId = 0;
	private Hashtable m_hPairs = new Hashtable();

	/**
	 * Opens the record store, creating it when it is new, and reads the pairs saved in it.
	 */
	public static RichRMS openRichRMS(String name) {
		RichRMS richRMS = new RichRMS();
		try {
			richRMS.m_RecordStore = RecordStore.openRecordStore(name, true);
			// Only the first record the enumeration yields is read; any further records in the
			// store are ignored.
			RecordEnumeration records = richRMS.m_RecordStore.enumerateRecords(null, null, false);
			if (records.hasNextElement()) {
				richRMS.m_nRecordId = records.nextRecordId();
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(richRMS.m_RecordStore.getRecord(richRMS.m_nRecordId)));
				// A count of 0 or less reads no pairs.
				for (int i = in.readInt(); i > 0; i--)
					richRMS.m_hPairs.put(in.readUTF(), in.readUTF());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return richRMS;
	}

	/**
	 * Returns null when nothing was put under the key.
	 */
	public String get(String key) {
		return (String) m_hPairs.get(key);
	}

	public void put(String key, String value) {
		// Hashtable rejects a null key or value with NullPointerException.
		m_hPairs.put(key, value);
	}

	public void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// Hashtable key order is not fixed, so pairs may be written in a different order on
			// each save; reading does not depend on the order.
			out.writeInt(m_hPairs.size());
			for (Enumeration keys = m_hPairs.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				out.writeUTF(key);
				out.writeUTF((String) m_hPairs.get(key));
			}
			byte[] data = bytes.toByteArray();
			// The first save adds the record and keeps its id, and later saves overwrite that same
			// record.
			if (m_nRecordId == 0)
				m_nRecordId = m_RecordStore.addRecord(data, 0, data.length);
			else
				m_RecordStore.setRecord(m_nRecordId, data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
