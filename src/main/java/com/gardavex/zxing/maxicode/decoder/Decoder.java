/*
 * Turns the bits of a located MaxiCode into its content. BitMatrixParser reads the codewords,
 * correctErrors repairs them in place with a Reed-Solomon decoder over the MaxiCode field, and
 * DecodedBitStreamParser interprets the joined data codewords according to the mode. The primary
 * message is corrected first because its first codeword decides how the rest is corrected. Any
 * ChecksumException or FormatException ends decoding.
 */
package com.gardavex.zxing.maxicode.decoder;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

/**
 * The main class which implements MaxiCode decoding -- as opposed to locating and extracting
 * the MaxiCode from an image.
 */

public final class Decoder {

  /**
   * One decoder over the 64-element field, reused for every block of every decode call.
   */
  private final ReedSolomonDecoder rsDecoder;

  public Decoder() {
    rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Decodes the bits of a MaxiCode.
   *
   * @return the content decoded from the MaxiCode
   * @throws FormatException if the MaxiCode cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  public DecoderResult decode(BitMatrix bits, Map<DecodeHintType,?> hints) throws FormatException, ChecksumException {

    BitMatrixParser parser = new BitMatrixParser(bits);
    byte[] codewords = parser.readCodewords();

    // The primary message is codewords 0-19: 10 data and 10 error correction. It is corrected
    // first because the mode is read from codeword 0.
    correctErrors(codewords, 0, 10, 10, 0);
    // Only modes 2 to 5 are accepted. Any other low-nibble value raises FormatException.
    int mode = codewords[0] & 0x0F;
    byte[] datawords;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // The secondary message starts at 20: 84 + 40 = 124 codewords, corrected as two
        // interleaves of 62 with 20 error correction each. 94 = 10 + 84.
        correctErrors(codewords, 20, 84, 40, 1);
        correctErrors(codewords, 20, 84, 40, 2);
        datawords = new byte[94];
        break;
      case 5:
        // Here 68 + 56 = 124 codewords, so each interleave has 62 with 28 error correction. 78 =
        // 10 + 68.
        correctErrors(codewords, 20, 68, 56, 1);
        correctErrors(codewords, 20, 68, 56, 2);
        datawords = new byte[78];
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    // Primary error correction codewords 10-19 are skipped, so the data stays contiguous.
    System.arraycopy(codewords, 0, datawords, 0, 10);
    // Example for mode 4: data codewords 20-103 land at positions 10-93 of the 94-byte array.
    System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

    return DecodedBitStreamParser.decode(datawords, mode);
  }

  private void correctErrors(byte[] codewordBytes, int start, int dataCodewords,
                             int ecCodewords, int mode) throws ChecksumException {
    // In mode 0, as for the primary message, all 20 codewords form one block with 10 error
    // correction codewords.
    int codewords = dataCodewords + ecCodewords;

    // in EEC mode only alternating codewords are checked
    int divisor = mode == 0 ? 1 : 2;

    // First read into an array of ints
    int[] codewordsInts = new int[codewords / divisor];
    // Mode 1 takes even offsets and mode 2 odd ones. For example, offsets 0, 2, 4 go to slots 0,
    // 1, 2. Counts are assumed even.
    for (int i = 0; i < codewords; i++) {
      // Mode 0 takes every codeword. For interleaves the check matters because an even i and the
      // next odd i give the same i / 2 slot, so without it one interleave would overwrite the
      // other's slots.
      if ((mode == 0) || (i % divisor == mode - 1)) {
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
      // Correction works on the int copy, so a failure leaves codewordBytes untouched for this
      // block.
      rsDecoder.decode(codewordsInts, ecCodewords / divisor);
    } catch (ReedSolomonException ignored) {
      // The Reed-Solomon failure is turned into the checksum exception that decode declares.
      throw ChecksumException.getChecksumInstance();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < dataCodewords; i++) {
      // The data of one interleave sits at even or odd offsets below dataCodewords; with 84 data
      // codewords, mode 2 writes back offsets 1, 3, ..., 83.
      if ((mode == 0) || (i % divisor == mode - 1)) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }

  }

}
