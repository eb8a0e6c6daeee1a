/*
 * Stores single ints or strings in numbered records of named RecordStores, opening and closing the
 * store around every call and keeping the open handle in the shared store field. Writes first pad
 * the store with one-byte records so the target id exists, then replace that record with the
 * DataOutputStream encoding of the value. Reads decode a record the same way. Failures are
 * swallowed: reads then return 0 or null, and writes may leave the store unchanged or only padded.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class SaveStore
{
  public RecordStore store = null;

  public final boolean isEmpty(String recordName)
  {
    boolean res = false;
    try
    {
      // Opening with create set to true means a missing store is created here and then reported as
      // empty. On an exception the result stays false.
      this.store = RecordStore.openRecordStore(recordName, true);
      if (this.store.getNumRecords() < 1)
        res = true;
      this.store.closeRecordStore();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return res;
  }
  // A failed read or write closes the store it opened, as the path that succeeds does.
  private void closeStore()
  {
    try
    {
      this.store.closeRecordStore();
    }
    catch (Exception e)
    {
    }
  }

  public final void ensureRecords(String recordName, int idx)
  {
    try
    {
      this.store = RecordStore.openRecordStore(recordName, true);
      byte[] arr = { 0 };
      // Record ids start at 1, so padding until the count reaches idx makes record idx exist. For
      // example, idx 3 on an empty store adds records 1, 2 and 3, each holding a single 0 byte.
      while (this.store.getNumRecords() < idx)
        this.store.addRecord(arr, 0, 1);
      this.store.closeRecordStore();
    } catch (Exception localException) {
      closeStore();
    } }

  public final void writeString(String recordName, String data, int idx) {
    try {
      ensureRecords(recordName, idx);
      this.store = RecordStore.openRecordStore(recordName, true);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
      // writeUTF prefixes the text with its 2-byte length, which readUTF in readString relies on.
      dataOutputStream.writeUTF(data);
      byte[] data2 = byteArrayOutputStream.toByteArray();
      this.store.setRecord(idx, data2, 0, data2.length);
      this.store.closeRecordStore();
    } catch (Exception localException) {
      closeStore();
    }
  }

  public final void writeInt(String recordName, int data, int idx) {
    try {
      ensureRecords(recordName, idx);
      this.store = RecordStore.openRecordStore(recordName, true);
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
      dataOutputStream.writeInt(data);
      byte[] data2 = byteArrayOutputStream.toByteArray();
      this.store.setRecord(idx, data2, 0, data2.length);
      this.store.closeRecordStore();
    } catch (Exception localException) {
      closeStore();
    }
  }

  public final int readInt(String recordName, int recordId) {
    int res = 0;
    try
    {
      this.store = RecordStore.openRecordStore(recordName, true);
      byte[] data = this.store.getRecord(recordId);
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
      // A record that holds only the one-byte padding from ensureRecords has too few bytes for
      // readInt, so this throws and the method returns 0.
      res = dataInputStream.readInt();
      this.store.closeRecordStore();
    }
    catch (Exception localException)
    {
      closeStore();
    }

    return res;
  }

  public final String readString(String recordName, int recordId) {
    String res = null;
    try {
      this.store = RecordStore.openRecordStore(recordName, true);
      byte[] data = this.store.getRecord(recordId);
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
      res = dataInputStream.readUTF();
      this.store.closeRecordStore();
    }
    catch (Exception localException)
    {
      closeStore();
    }

    return res;
  }
}
