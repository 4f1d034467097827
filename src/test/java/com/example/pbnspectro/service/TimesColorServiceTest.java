/*
 * Checks getTimeHex() against itself: each hex colour, its packed int and its RGB/Lab description
 * must agree, with Lab recomputed through sRGBtoLab and roundToTwoDecimalPlaces. It also pins the
 * Lab values of white, black and red and the rounding of a binary-inexact half and of NaN.
 */
package com.example.pbnspectro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimesColorServiceTest {
    /**
     * Groups 1 to 3 hold the RGB values and groups 4 to 6 the Lab values, and Lab values may be
     * negative.
     */
    private static final Pattern DESCRIPTION =
            Pattern.compile("RGB:(\\d+),(\\d+),(\\d+)\nLab:(-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+)");

    @Test
    public void timeHexGivesEachColourAsHexPackedIntAndDescription() {
        String[] hex = TimesColorService.getTimeHex();
        assertEquals(12, hex.length);
        // Descriptions run day, hour, minute, second; the hex entries hour, minute, second, day.
        int[] described = {3, 0, 1, 2};
        for (int i = 0; i < 4; i++) {
            assertTrue(hex[i], hex[i].matches("#[0-9a-f]{6}"));
            int rgb = Integer.parseInt(hex[i].substring(1), 16);
            // For "#00ff80" the int 0x00ff80 ORed with 0xff000000 is expected as the text
            // "-16711808".
            assertEquals(0xff000000 | rgb, Integer.parseInt(hex[4 + i]));

            Matcher m = DESCRIPTION.matcher(hex[8 + i]);
            assertTrue(hex[8 + i], m.matches());
            int r = Integer.parseInt(m.group(1));
            int g = Integer.parseInt(m.group(2));
            int b = Integer.parseInt(m.group(3));
            // The format is lower case to match the "#[0-9a-f]{6}" entries.
            assertEquals(hex[described[i]], String.format("#%02x%02x%02x", r, g, b));
            double[] lab = TimesColorService.sRGBtoLab(r, g, b);
            for (int k = 0; k < 3; k++) {
                // A delta of 0 requires the description to carry exactly the rounded value.
                assertEquals(TimesColorService.roundToTwoDecimalPlaces(lab[k]),
                        Double.parseDouble(m.group(4 + k)), 0);
            }
        }
    }

    @Test
    public void labOfWhiteBlackAndRed() {
        double[] white = TimesColorService.sRGBtoLab(255, 255, 255);
        assertEquals(100, white[0], 0.01);
        assertEquals(0, white[1], 0.05);
        assertEquals(0, white[2], 0.05);
        double[] black = TimesColorService.sRGBtoLab(0, 0, 0);
        assertEquals(0, black[0], 1e-9);
        assertEquals(0, black[1], 1e-9);
        assertEquals(0, black[2], 1e-9);
        double[] red = TimesColorService.sRGBtoLab(255, 0, 0);
        assertEquals(53.24, red[0], 0.01);
        assertEquals(80.09, red[1], 0.01);
        assertEquals(67.20, red[2], 0.01);
    }

    @Test
    public void roundingGoesHalfUpFromTheDecimalTextAndRejectsNaN() {
        // The double nearest 1.005 lies slightly below it, so rounding times 100 as a binary value
        // would give 1.0. Getting 1.01 shows that the rounding works from the decimal text, and
        // parsing "NaN" as a decimal is what throws.
        assertEquals(1.01, TimesColorService.roundToTwoDecimalPlaces(1.005), 0);
        assertThrows(NumberFormatException.class,
                () -> TimesColorService.roundToTwoDecimalPlaces(Double.NaN));
    }
}
