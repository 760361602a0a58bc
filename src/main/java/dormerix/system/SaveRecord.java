package dormerix.system;

import dormerix.core.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One saved record: the first record of a named RecordStore, read or written as a data stream.
 * A record opened for writing is stored when it is closed.
 */
public final class SaveRecord {
  private final RecordStore store;
  private DataInputStream input;
  private ByteArrayOutputStream bytes;
  private DataOutputStream output;

  private SaveRecord(RecordStore store) {
    this.store = store;
  }

  /** The record of the store name, or null when no such store exists. */
  public static SaveRecord openForReading(String name) {
    try {
      SaveRecord record = new SaveRecord(RecordStore.openRecordStore(name, false));
      byte[] data = record.store.getNumRecords() > 0 ? record.store.getRecord(1) : null;
      if (data != null) {
        record.input = new DataInputStream(new ByteArrayInputStream(data));
      }
      return record;
    } catch (RecordStoreException e) {
      return null;
    }
  }

  public static SaveRecord openForWriting(String name) {
    try {
      SaveRecord record = new SaveRecord(RecordStore.openRecordStore(name, true));
      record.bytes = new ByteArrayOutputStream();
      record.output = new DataOutputStream(record.bytes);
      return record;
    } catch (RecordStoreException e) {
      Logger.log(8, "Record " + name + " cannot open: " + e);
      return null;
    }
  }

  /** The record's data, or null when the store holds no record or an empty one. */
  public DataInputStream getInputStream() {
    return input;
  }

  public DataOutputStream getOutputStream() {
    return output;
  }

  public void close() {
    try {
      if (output != null) {
        byte[] data = bytes.toByteArray();
        if (store.getNumRecords() == 0) {
          store.addRecord(data, 0, data.length);
        } else {
          store.setRecord(1, data, 0, data.length);
        }
      }
      store.closeRecordStore();
    } catch (RecordStoreException e) {
      Logger.log(8, "Record cannot be stored: " + e);
    }
  }
}
