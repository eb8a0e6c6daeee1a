/*
 * Small stream helpers that return -1 or null instead of throwing. readUnsigned reads size bytes
 * as a little-endian unsigned number, so bytes 0x34 then 0x12 give 0x1234.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public class StreamReader
{    
	public int readUnsigned(InputStream stream, int size) {
		byte[] rawBytes = new byte[size];
		int index = 0;
		int result = -1;
		try {      
			// A short read leaves the remaining bytes at zero, and a size of 0 fails on the first
			// index and returns -1; with four bytes, a top byte of 0x80 or more makes the result
			// negative.
			stream.read(rawBytes, 0, size);      
			result = rawBytes[index] & 0xFF;
			index++;      
			while(index < size) {       
				result += ((rawBytes[index] & 0xFF) << (index * 8));
				index++;      
			} 
		}catch(Exception e) {}
		return result;
	}
	public String readString(InputStream in) {
		DataInputStream dataIn = new DataInputStream(in);
		String text = null;
		try {
			// readUTF expects a two-byte length prefix followed by modified UTF-8 text.
			text = dataIn.readUTF();
		} catch(Exception e) {}
	   return text;
	}
	public InputStream openResource(String path) {
		InputStream inputStream = null;
		try {
			inputStream = getClass().getResourceAsStream(path);
		} catch(Exception e) {
		}
		return inputStream;
	}
}
