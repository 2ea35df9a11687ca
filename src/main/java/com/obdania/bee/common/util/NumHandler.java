/*
 * Static helpers on byte values. They split a value into hex nibble characters, join two hex
 * characters or two bytes into one number, and compute XOR or table-driven CRC checksums over an
 * inclusive index range. The methods are independent and keep no state.
 */
package com.obdania.bee.common.util;

public class NumHandler {

	public NumHandler() {
	}

	public static void main(String[] args) {
	}
	/**
	 * Expects 0 to 255: 0xAB gives "A" here and "B" from getLow4, while larger values format to
	 * more digits and break that mapping.
	 */
	public static String getHigh4(int num)
	{
		return String.format("%02X", num).substring(0, 1).toUpperCase();
	}
	public static String getLow4(int num)
	{
		return String.format("%02X", num).substring(1, 2).toUpperCase();
	}
	/**
	 * Reads both codes as hex digit characters: ascInt('1', 'F') parses "1F" to 31, and a non-hex
	 * character throws NumberFormatException.
	 */
	public static int ascInt(int asc1,int asc2)
	{
		String hs1=(char)asc1+"";
		String hs2=(char)asc2+"";
		hs1+=hs2;
		return Integer.parseInt(hs1, 16);
	}
	/**
	 * end is inclusive; bytes {0x01, 0x03} over the range 0 to 1 give 0x02.
	 */
	public static int getXOR(byte [] arr,int start,int end)
	{
		int lrc=0;
		for (int i = start; i <= end; i++) {
			lrc^=(arr[i]&0xFF);
		}
		return lrc;
	}
	/**
	 * For inputs from 0 to 255 this equals high * 256 + low, so 0x12 and 0x34 give 0x1234, which
	 * is 4660.
	 */
	public static int multiByte(int high,int low)
	{
		String h8=String.format("%02X", high);
		String l8=String.format("%02X", low);
		String res=h8+l8;
		return Integer.parseInt(res, 16);
	}

	/**
	 * Starts from 0 and applies no final XOR; crc16Table needs 256 entries because the index is
	 * masked to 0 to 255.
	 */
	public static int getCRC(byte[] arr, int start, int end, int[] crc16Table) {
		int crc16 = 0;
		for (int i = start; i <= end; i++) {
			// The index is the low byte of crc16 XOR the byte; end is
			// inclusive.
			crc16 = (crc16 >>> 8) ^ crc16Table[(crc16 ^ arr[i]) & 0x00FF];
		}
		return crc16;
	}
}
