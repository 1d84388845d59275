/*
 * Byte and short versions of bitwise and, or, xor and invert. Each widens its operands to int,
 * applies the Java operator, then casts back, so only the low 8 or 16 bits survive. All the
 * methods are private and static, so only this class can call them.
 */
package app.kotlinx;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitOpsKt {
   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte and(byte value, byte other) {
      return (byte)(value & other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short and(short value, short other) {
      return (short)(value & other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte invert(byte value) {
      // Widening comes first, so for value 0x0F the int result is 0xFFFFFFF0 and the cast keeps
      // 0xF0, which is -16 as a byte.
      return (byte)(~value);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short invert(short value) {
      return (short)(~value);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte or(byte value, byte other) {
      return (byte)(value | other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short or(short value, short other) {
      return (short)(value | other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte xor(byte value, byte other) {
      return (byte)(value ^ other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short xor(short value, short other) {
      return (short)(value ^ other);
   }
}
