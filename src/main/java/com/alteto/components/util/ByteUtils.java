package com.alteto.components.util;

/**
 * utility class for byte to native types conversion.  Generally speaking, this
 * seems to be doable using the utilities of DataInputStream and DataOutputStream
 * provided by the JDK, but when it comes to quickly and concisely dealing with byte
 * arrays, the methods here make life easier.
 * In general the 'toByte' methods are to be used for converting a native type into a
 * byte array; similarly the 'toXXX' (e.g. toInt, toFloat) are the methods to be used
 * for converting a byte array into a native type.  For example, the following code
 * illustrates the basics:<p>
 * <pre>
 *	byte[] aInt = ByteUtils.toByte(12345);
 * 	int theInt = ByteUtils.toInt(aInt);
 * 	//theInt is again 12345
 * </pre>
 * <p> The methods of this class apply the standard java convention of writing byte
 * arrays in big-endian notation - the most significant bits are written on the left.
 * <br>The methods of this class are internal and should not be subject to much modification.
 * <br>This class relies on standard Java byte format, using 2's complement notation.
 */
public abstract class ByteUtils {
	/**if b is unsigned, returns n'th bit of that byte.  
	 * returns true if bit is 1, false if 0*/
	public static boolean isBitOn(byte b, int n){
		// Bit 0 is the least significant, e.g. isBitOn((byte)5, 2) is true and isBitOn((byte)5, 1)
		// is false.
		return ((b>>n) & 1)>0;
	}
	/** Generally used for writing out native typesin a fixed format (like network format),
	 * this is not a method to be used for general purposes. */
	private static final byte[] reverseOrder(byte[] array){
		byte[] ret = new byte[array.length];
		for(byte i=0;i<=array.length-1;i++)ret[i] = array[array.length-1 - i];
		return ret;
	}
	/**convert the short into two bytes*/
	public static byte[] toByte(short s){
		// shifts (>>>) to right
		byte[] ret = new byte[2];
		// Big-endian: the high byte comes first, e.g. 0x1234 becomes {0x12, 0x34}.
		for(byte i = 0; i < 2; i++)ret[i] = (byte)(s>>>(1-i)*8);
		return ret;
	}
	/**convert the integer into four bytes*/
	public static final byte[] toByte(int i){
		// shifts (>>>) to right
		byte[] ret = new byte[4];
		// Example: 12345 is 0x3039, giving {0x00, 0x00, 0x30, 0x39}; >>> keeps negative values
		// from smearing the sign into the shifted bytes.
		for(byte j = 0; j < 4; j++)ret[j] = (byte)(i>>>(3-j)*8);
		return ret;
	}
	/**convert the long into eight bytes*/
	public static final byte[] toByte(long l){
		// shifts (>>>) to right
		byte[] ret = new byte[8];
		for(byte j = 0; j < 8; j++)ret[j] = (byte)(l>>>(7-j)*8);
		return ret;
	}
	/**convert the char into two bytes*/
	public static final byte[] toByte(char c){
		// shifts (>>>) to right
		byte[] ret = new byte[2];
		for(byte i = 0; i < 2; i++)ret[i] = (byte)(c>>>(1-i)*8);
		return ret;
	}
	/**convert the float into four bytes*/
	//converting from a Float or a float to bytes is the same thing. 
	public static final byte[] toByte(float f){
		// A float is stored as its IEEE 754 bit pattern, so toFloat() can restore it exactly,
		// including NaN and negative zero.
		return ByteUtils.toByte(Float.floatToIntBits(f));
	}
	/**convert the double into eight bytes*/
	public static final byte[] toByte(double d){
		return ByteUtils.toByte(Double.doubleToLongBits(d));
	}
	/**convert two bytes into a short*/
	public static final short toShort(byte[] aShort){
		short ret = 0;
		for(int i=0;i<2;i++){
			// The 0xFF mask undoes sign extension; without it byte 0x80 would add 0xFFFFFF80
			// instead of 0x80.
			ret+=((0x000000FF&((int)aShort[i]))<<((1-i)*8));
		}
		return ret;
	}
	/**convert 4 bytes into an integer*/
	public static final int toInt(byte[] anInt){
		int ret = 0;
		for(int i=0;i<4;i++){
			ret+=((0x000000FF&((int)anInt[i]))<<((3-i)*8));
		}
		return ret;
	}
	/**convert eight bytes into a long*/
	public static final long toLong(byte[] aLong){
		long ret = 0;
		for(int i=0;i<8;i++){
			// The value is widened to long before shifting because an int shift distance wraps at
			// 32, which would break bytes 0 to 3.
			ret+=(((long)(0x000000FF&((int)aLong[i])))<<((7-i)*8));
		}
		return ret;
	}
	/**convert two bytes into a char*/
	public static final char toChar(byte[] aChar){
		// Sign bits from a negative first byte are pushed out by the shift and the 16-bit cast,
		// leaving only its 8 bits.
		char ret = (char)(0 | (char)aChar[0]);
		ret = (char)(ret << 8); ret = (char)(ret | (aChar[1] & 0xFF));
		return ret;
	}
	/**convert four bytes into a float*/
	public static final float toFloat(byte[] aFl){
		return Float.intBitsToFloat(ByteUtils.toInt(aFl));
	}
	/**convert eight bytes into a double*/
	public static final double toDouble(byte[] aDbl){
		return Double.longBitsToDouble(ByteUtils.toLong(aDbl));
	}
}
