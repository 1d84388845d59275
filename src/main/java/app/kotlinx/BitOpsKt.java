package app.kotlinx;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitOpsKt {
   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte and(byte $this$and, byte other) {
      return (byte)($this$and & other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short and(short $this$and, short other) {
      return (short)($this$and & other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte invert(byte $this$inv) {
      return (byte)(~$this$inv);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short invert(short $this$inv) {
      return (short)(~$this$inv);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte or(byte $this$or, byte other) {
      return (byte)($this$or | other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short or(short $this$or, short other) {
      return (short)($this$or | other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final byte xor(byte $this$xor, byte other) {
      return (byte)($this$xor ^ other);
   }

   @InlineOnly
   @SinceKotlin(version = "1.1")
   private static final short xor(short $this$xor, short other) {
      return (short)($this$xor ^ other);
   }
}
