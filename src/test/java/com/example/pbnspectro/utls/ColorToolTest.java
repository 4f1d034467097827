/*
 * Pins ColorTool's conversions: lab2xyz for each component against a D50 white on a 0 to 100 scale
 * through both its cube and linear branches, cieXYZtoSRGB for black, D65 white and out-of-range
 * input, and the hex text form of RGB.
 */
package com.example.pbnspectro.utls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ColorToolTest {

    @Test
    public void lab2xyzFollowsTheCubeAndLinearBranchesAgainstD50() {
        assertEquals(96.422, ColorTool.lab2xyz("x", 100, 0, 0), 1e-9);
        assertEquals(100, ColorTool.lab2xyz("y", 100, 0, 0), 1e-9);
        assertEquals(82.521, ColorTool.lab2xyz("z", 100, 0, 0), 1e-9);
        // Below the cube branch Y is L / (29/3)^3, here on the 0 to 100 scale.
        double dark = 5 * 27.0 / 24389 * 100;
        assertEquals(dark * 0.96422, ColorTool.lab2xyz("x", 5, 0, 0), 1e-9);
        assertEquals(dark, ColorTool.lab2xyz("y", 5, 0, 0), 1e-9);
        assertEquals(dark * 0.82521, ColorTool.lab2xyz("z", 5, 0, 0), 1e-9);
        // a moves only X and b only Z.
        assertEquals(Math.pow(1 + 0.1, 3) * 96.422, ColorTool.lab2xyz("x", 100, 50, 0), 1e-9);
        assertEquals(Math.pow(1 - 0.1, 3) * 82.521, ColorTool.lab2xyz("z", 100, 0, 20), 1e-9);
    }

    @Test
    public void lab2xyzRejectsOtherComponents() {
        // Component names are case-sensitive, so "X" is refused.
        assertThrows(IllegalArgumentException.class, () -> ColorTool.lab2xyz("X", 50, 0, 0));
    }

    @Test
    public void cieXYZtoSRGBMapsBlackAndD65WhiteAndClamps() {
        assertArrayEquals(new int[] {0, 0, 0}, ColorTool.cieXYZtoSRGB(0, 0, 0));
        assertArrayEquals(new int[] {255, 255, 255}, ColorTool.cieXYZtoSRGB(0.95047, 1, 1.08883));
        // Z alone pushes red below 0 and blue above 1, which clamp to 0 and 255.
        int[] clamped = ColorTool.cieXYZtoSRGB(0, 0, 2);
        assertEquals(0, clamped[0]);
        assertEquals(255, clamped[2]);
    }

    @Test
    public void rgbToHexWritesTwoUpperCaseDigitsPerChannel() {
        // Each channel is padded to two digits, so 10 becomes "0A" and 171 becomes "AB".
        assertEquals("#FF0AAB", ColorTool.rgbToHex(255, 10, 171));
    }
}
