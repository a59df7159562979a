package com.gardavex.zxing.maxicode;

import com.gardavex.zxing.BarcodeFormat;
import com.gardavex.zxing.ChecksumException;
import com.gardavex.zxing.DecodeHintType;
import com.gardavex.zxing.FormatException;
import com.gardavex.zxing.NotFoundException;
import com.gardavex.zxing.ResultMetadataType;
import com.gardavex.zxing.maxicode.decoder.c;
import com.gardavex.zxing.common.b;
import com.gardavex.zxing.common.d;
import com.gardavex.zxing.f;
import com.gardavex.zxing.g;
import com.gardavex.zxing.h;

import java.util.Map;

public final class MaxiCodeReader implements f {

  private static final h[] NO_POINTS = new h[0];

  /**
   * A MaxiCode symbol is a grid of 33 rows of 30 modules.
   */
  private static final int MATRIX_WIDTH = 30;
  private static final int MATRIX_HEIGHT = 33;

  private final c decoder = new c();

  @Override
  public void a() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it.
   */
  private static b extractPureBits(b image) throws NotFoundException {

    // Read as left, top, width and height of the dark area. Null means nothing was found.
    int[] enclosingRectangle = image.a();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    b bits = new b(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Samples each row at its centre. For a height of 330, row 0 reads at top+5 and row 1 at
      // top+15.
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Odd rows are offset by half a module for the hexagonal layout. For a width of 300, row 0
        // column 0 reads at left+5, and row 1 column 0 at left+10.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH;
        if (image.a(ix, iy)) {
          bits.b(x, y);
        }
      }
    }
    return bits;
  }

  @Override
  public g a(com.gardavex.zxing.b image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    // Note that MaxiCode reader effectively always assumes PURE_BARCODE mode
    // and can't detect it in an image
    if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      throw NotFoundException.getNotFoundInstance();
    }
    b bits = extractPureBits(image.c());
    d decoderResult = decoder.decode(bits, hints);
    // Pure mode locates nothing, so a shared empty points array is used.
    g result = new g(decoderResult.b(), decoderResult.a(),
        NO_POINTS, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.d();
    if (ecLevel != null) {
    	result.a(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

}
