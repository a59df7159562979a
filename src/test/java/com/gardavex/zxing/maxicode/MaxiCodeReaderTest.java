/*
 * Round-trips a MaxiCode symbol. Okapi encodes a text, the test paints its hexagons as square
 * modules on a white image, and the reader decodes it back using the pure-barcode hint. An
 * all-white image must give NotFoundException.
 */
package com.gardavex.zxing.maxicode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Test;
import uk.org.okapibarcode.backend.MaxiCode;
import uk.org.okapibarcode.graphics.Hexagon;

public class MaxiCodeReaderTest {
    private static final Map<DecodeHintType, ?> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
    /**
     * 30 columns and 33 rows of 10 px modules with a 20 px margin, plus one extra module of width
     * for the odd rows' half-module shift: W = 350, H = 370.
     */
    private static final int MODULE = 10, MARGIN = 20, W = 30 * MODULE + 2 * MARGIN + MODULE, H = 33 * MODULE + 2 * MARGIN;

    /** Okapi encodes the symbol; its hexagons (odd rows half a module to the right) go on the grid the reader samples. */
    private static int[] symbolPixels(String text) {
        MaxiCode maxi = new MaxiCode();
        maxi.setMode(4);
        maxi.setContent(text);
        TreeSet<Double> ys = new TreeSet<>();
        // dx becomes the smallest gap between two centres in the same row, which is the module
        // pitch in Okapi's units.
        double minX = Double.MAX_VALUE, dx = Double.MAX_VALUE;
        for (Hexagon h : maxi.getHexagons()) {
            ys.add(h.centreY);
            minX = Math.min(minX, h.centreX);
        }
        for (Hexagon a : maxi.getHexagons()) {
            for (Hexagon b : maxi.getHexagons()) {
                double d = Math.abs(a.centreX - b.centreX);
                if (a.centreY == b.centreY && d > 0.01) dx = Math.min(dx, d);
            }
        }
        Double[] rows = ys.toArray(new Double[0]);
        int[] pixels = new int[W * H];
        java.util.Arrays.fill(pixels, 0xFFFFFFFF);
        for (Hexagon h : maxi.getHexagons()) {
            // The row index is the position of the hexagon's centre y among the sorted distinct
            // row heights.
            int row = java.util.Arrays.asList(rows).indexOf(h.centreY);
            // Odd rows sit half a pitch to the right, so their offset is col + 0.5 pitches; adding
            // 0.25 floors both col + 0.25 and col + 0.75 to col.
            int col = (int) Math.floor((h.centreX - minX) / dx + 0.25);
            // The half-module shift is put back here in pixels: 5 px for odd rows.
            int left = MARGIN + col * MODULE + ((row & 1) == 1 ? MODULE / 2 : 0);
            for (int y = MARGIN + row * MODULE; y < MARGIN + (row + 1) * MODULE; y++) {
                for (int x = left; x < left + MODULE; x++) pixels[y * W + x] = 0xFF000000;
            }
        }
        return pixels;
    }

    private static Result decode(int[] pixels) throws Exception {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(W, H, pixels)));
        return new MaxiCodeReader().decode(bitmap, PURE);
    }

    @Test
    public void decodesPureSymbolToItsText() throws Exception {
        assertEquals("Velravik camera 42", decode(symbolPixels("Velravik camera 42")).getText());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageHasNoSymbol() throws Exception {
        int[] blank = new int[W * H];
        java.util.Arrays.fill(blank, 0xFFFFFFFF);
        decode(blank);
    }
}
