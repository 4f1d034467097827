/*
 * Turns the current local time into four colour swatches, one each for hour, minute, second and
 * day of year. Each swatch is a CIE Lab colour: its hue angle follows the clock hand or the year,
 * its chroma is fixed at 100, and its lightness comes from a step table on that angle. getTimeHex
 * computes the angles, picks lightness through the getL lookups, derives a and b, and converts
 * through ColorTool to sRGB. It then converts the RGB back to Lab through sRGBtoLab, sRGBtoXYZ and
 * XYZtoLab so the text shows the colour actually produced. Every method is static and no state is
 * kept, so each call reads the clock afresh.
 */
package com.example.pbnspectro.service;

import android.graphics.Color;

import com.example.pbnspectro.utls.ColorTool;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;

public class TimesColorService {
    /**
     * Returns 12 strings in fixed slots. Slots 0 to 3 are lowercase #rrggbb for hour, minute,
     * second and day. Slots 4 to 7 are the same colours as packed ARGB ints in decimal. Slots 8 to
     * 11 are RGB/Lab descriptions in the order day, hour, minute, second.
     */
    public static String[] getTimeHex() {
        // 获取当前系统时间
        Calendar calendar = Calendar.getInstance();
        //hour 12小时制
        int cHour = calendar.get(Calendar.HOUR);
        int cMin = calendar.get(Calendar.MINUTE);
        int cSec = calendar.get(Calendar.SECOND);
        // DAY_OF_YEAR runs from 1 to 365 or 366, so cDayi lies a little above 0 and can reach
        // about 361 in a leap year.
        int cDay = calendar.get(Calendar.DAY_OF_YEAR);

        // 根据时间组织数据
        double cDayi = (double) cDay / 365 * 360;
        // Maps the 0 to 11 hour onto a hue angle that runs backwards 30 degrees per hour. Hour 0
        // gives 450, which the loop folds to 90. Hour 3 gives 360, not 0. Hour 11 gives 120.
        double chouri = 360 - (cHour-3) * 30;
        // Only values above 360 are reduced, so every angle ends in (0, 360] and an exact 360 is
        // kept.
        while (chouri > 360) {
            chouri = chouri - 360;
        }

        // Minutes and seconds use the same shape at 6 degrees per step. Minute 0 folds to 90,
        // minute 15 gives 360 and minute 59 gives 96.
        double cmini = 360 - (cMin-15) * 6;
        double cseci = 360 - (cSec-15) * 6;
        // All four colours share this chroma, so they differ only in hue angle and in the
        // lightness picked from it.
        double chroma = 100;
        while (cmini > 360) {
            cmini = cmini - 360;
        }
        while (cseci > 360) {
            cseci = cseci - 360;
        }

        // The four lookups are the same step table applied to different angles, so a change to one
        // table must be copied to the other three to keep them in step.
        int Lh = getLh(chouri);
        int Lm = getLm(cmini);
        int Ls = getLs(cseci);
        int Ld = getLd(cDayi);
        // 由色相角和彩度求 a、b
        double radiansH = Math.toRadians(chouri);
        double radiansM = Math.toRadians(cmini);
        double radiansS = Math.toRadians(cseci);
        double radiansD = Math.toRadians(cDayi);
        // Polar to Cartesian Lab: a = C·cos(h) and b = C·sin(h). For hour 0, h is 90, which gives
        // a ≈ 0 and b = 100.
        double ah = chroma * Math.cos(radiansH);
        double bh = chroma * Math.sin(radiansH);
        double am = chroma * Math.cos(radiansM);
        double bm = chroma * Math.sin(radiansM);
        double as = chroma * Math.cos(radiansS);
        double bs = chroma * Math.sin(radiansS);
        double ad = chroma * Math.cos(radiansD);
        double bd = chroma * Math.sin(radiansD);
        // Writes only the day colour's Lab to standard output, as a log line; nothing reads it
        // back.
        System.out.println("day L,a,b : " + Ld + "," + ad + "," + bd);
        // Each lab2xyz result is multiplied by 0.01 before it reaches cieXYZtoSRGB. Each component
        // takes its own call, selected by the axis letter.
        double xh = ColorTool.lab2xyz("x",Lh,ah,bh)*0.01;
        double yh = ColorTool.lab2xyz("y",Lh,ah,bh)*0.01;
        double zh = ColorTool.lab2xyz("z",Lh,ah,bh)*0.01;

        double xm = ColorTool.lab2xyz("x",Lm,am,bm)*0.01;
        double ym = ColorTool.lab2xyz("y",Lm,am,bm)*0.01;
        double zm = ColorTool.lab2xyz("z",Lm,am,bm)*0.01;

        double xs = ColorTool.lab2xyz("x",Ls,as,bs)*0.01;
        double ys = ColorTool.lab2xyz("y",Ls,as,bs)*0.01;
        double zs = ColorTool.lab2xyz("z",Ls,as,bs)*0.01;

        double xd = ColorTool.lab2xyz("x",Ld,ad,bd)*0.01;
        double yd = ColorTool.lab2xyz("y",Ld,ad,bd)*0.01;
        double zd = ColorTool.lab2xyz("z",Ld,ad,bd)*0.01;

        int[] hRGB = ColorTool.cieXYZtoSRGB(xh,yh,zh);
        int[] mRGB = ColorTool.cieXYZtoSRGB(xm,ym,zm);
        int[] sRGB = ColorTool.cieXYZtoSRGB(xs,ys,zs);
        int[] dRGB = ColorTool.cieXYZtoSRGB(xd,yd,zd);

        // The RGB triple is converted back to Lab here, so the displayed Lab reflects the colour
        // after conversion to RGB rather than the requested L, a and b.
        double[] labH = sRGBtoLab(hRGB[0],hRGB[1],hRGB[2]);
        double[] labM = sRGBtoLab(mRGB[0],mRGB[1],mRGB[2]);
        double[] labS = sRGBtoLab(sRGB[0],sRGB[1],sRGB[2]);
        double[] labd = sRGBtoLab(dRGB[0],dRGB[1],dRGB[2]);
        // Each description is two lines: the integer RGB, then the Lab rounded to two decimals.
        String HRGBstr = "RGB:" +
                hRGB[0] + "," + hRGB[1] + "," + hRGB[2] + "\n" +
                "Lab:" +
                roundToTwoDecimalPlaces(labH[0]) + "," + roundToTwoDecimalPlaces(labH[1]) + ","
                + roundToTwoDecimalPlaces(labH[2]);

        String MRGBstr = "RGB:" +
                mRGB[0] + "," + mRGB[1] + "," + mRGB[2] + "\n"+
                "Lab:" +
                roundToTwoDecimalPlaces(labM[0]) + "," + roundToTwoDecimalPlaces(labM[1]) + ","
                + roundToTwoDecimalPlaces(labM[2]);

        String SRGBstr = "RGB:" +
                sRGB[0] + "," + sRGB[1] + "," + sRGB[2] + "\n"+
                "Lab:" +
                roundToTwoDecimalPlaces(labS[0]) + "," + roundToTwoDecimalPlaces(labS[1]) + ","
                + roundToTwoDecimalPlaces(labS[2]);

        String dRGBstr = "RGB:" +
                dRGB[0] + "," + dRGB[1] + "," + dRGB[2] + "\n"+
                "Lab:" +
                roundToTwoDecimalPlaces(labd[0]) + "," + roundToTwoDecimalPlaces(labd[1]) + ","
                + roundToTwoDecimalPlaces(labd[2]);

        String[] hex = new String[8];
        // %02x pads each channel to two lowercase hex digits, so 10 becomes "0a".
        hex[0] = String.format("#%02x%02x%02x", hRGB[0], hRGB[1], hRGB[2]);
        hex[1] = String.format("#%02x%02x%02x", mRGB[0], mRGB[1], mRGB[2]);
        hex[2] = String.format("#%02x%02x%02x", sRGB[0], sRGB[1], sRGB[2]);
        hex[3] = String.format("#%02x%02x%02x", dRGB[0], dRGB[1], dRGB[2]);
        // Color.rgb sets alpha to 0xFF, so the decimal string is negative; black, for example,
        // becomes -16777216.
        hex[4] = String.valueOf(Color.rgb(hRGB[0], hRGB[1], hRGB[2]));
        hex[5] = String.valueOf(Color.rgb(mRGB[0], mRGB[1], mRGB[2]));
        hex[6] = String.valueOf(Color.rgb(sRGB[0], sRGB[1], sRGB[2]));
        hex[7] = String.valueOf(Color.rgb(dRGB[0], dRGB[1], dRGB[2]));
        // Hex strings and packed colors first, then the RGB/Lab descriptions
        String[] hexStrings = new String[hex.length + 4];
        for (int i = 0; i < hex.length; i++) {
            hexStrings[i] = hex[i];
        }
        // The description slots do not follow the hex slots' hour, minute, second, day order: day
        // comes first here.
        hexStrings[8] = dRGBstr;
        hexStrings[9] = HRGBstr;
        hexStrings[10] = MRGBstr;
        hexStrings[11] = SRGBstr;
        return hexStrings;
    }

    /**
     * Step lookup for lightness, where each later threshold overrides the earlier ones. Angles up
     * to 53 give 55, and the value rises to a peak of 93 on (89, 101]. It then falls back to 55
     * above 185. For example, 120 passes >119 but not >125, so it returns 85.
     */
    private static int getLd(double cDayi) {
        int Ld = 55;
        if (cDayi > 53) {
            Ld = 60;
        }
        if (cDayi > 59) {
            Ld = 65;
        }
        if (cDayi > 65) {
            Ld = 70;
        }
        if (cDayi > 71) {
            Ld = 75;
        }
        if (cDayi > 77) {
            Ld = 80;
        }
        if (cDayi > 83) {
            Ld = 85;
        }
        if (cDayi > 89) {
            Ld = 93;
        }
        if (cDayi > 101) {
            Ld = 92;
        }
        if (cDayi > 107) {
            Ld = 90;
        }
        if (cDayi > 113) {
            Ld = 88;
        }
        if (cDayi > 119) {
            Ld = 85;
        }
        if (cDayi > 125) {
            Ld = 83;
        }
        if (cDayi > 131) {
            Ld = 80;
        }
        if (cDayi > 137) {
            Ld = 78;
        }
        if (cDayi > 143) {
            Ld = 75;
        }
        if (cDayi > 149) {
            Ld = 70;
        }
        if (cDayi > 155) {
            Ld = 68;
        }
        if (cDayi > 161) {
            Ld = 65;
        }
        if (cDayi > 167) {
            Ld = 63;
        }
        if (cDayi > 173) {
            Ld = 60;
        }
        if (cDayi > 179) {
            Ld = 58;
        }
        if (cDayi > 185) {
            Ld = 55;
        }
        return Ld;
    }

    /**
     * Same thresholds and values as getLd. The second angle folds into (0, 360], so all steps can
     * occur.
     */
    private static int getLs(double cseci) {
        int Ls = 55;
        if (cseci > 53) {
            Ls = 60;
        }
        if (cseci > 59) {
            Ls = 65;
        }
        if (cseci > 65) {
            Ls = 70;
        }
        if (cseci > 71) {
            Ls = 75;
        }
        if (cseci > 77) {
            Ls = 80;
        }
        if (cseci > 83) {
            Ls = 85;
        }
        if (cseci > 89) {
            Ls = 93;
        }
        if (cseci > 101) {
            Ls = 92;
        }
        if (cseci > 107) {
            Ls = 90;
        }
        if (cseci > 113) {
            Ls = 88;
        }
        if (cseci > 119) {
            Ls = 85;
        }
        if (cseci > 125) {
            Ls = 83;
        }
        if (cseci > 131) {
            Ls = 80;
        }
        if (cseci > 137) {
            Ls = 78;
        }
        if (cseci > 143) {
            Ls = 75;
        }
        if (cseci > 149) {
            Ls = 70;
        }
        if (cseci > 155) {
            Ls = 68;
        }
        if (cseci > 161) {
            Ls = 65;
        }
        if (cseci > 167) {
            Ls = 63;
        }
        if (cseci > 173) {
            Ls = 60;
        }
        if (cseci > 179) {
            Ls = 58;
        }
        if (cseci > 185) {
            Ls = 55;
        }
        return Ls;
    }

    /**
     * Same table again, used for the minute angle.
     */
    private static int getLm(double cmini) {
        int Lm = 55;
        if (cmini > 53) {
            Lm = 60;
        }
        if (cmini > 59) {
            Lm = 65;
        }
        if (cmini > 65) {
            Lm = 70;
        }
        if (cmini > 71) {
            Lm = 75;
        }
        if (cmini > 77) {
            Lm = 80;
        }
        if (cmini > 83) {
            Lm = 85;
        }
        if (cmini > 89) {
            Lm = 93;
        }
        if (cmini > 101) {
            Lm = 92;
        }
        if (cmini > 107) {
            Lm = 90;
        }
        if (cmini > 113) {
            Lm = 88;
        }
        if (cmini > 119) {
            Lm = 85;
        }
        if (cmini > 125) {
            Lm = 83;
        }
        if (cmini > 131) {
            Lm = 80;
        }
        if (cmini > 137) {
            Lm = 78;
        }
        if (cmini > 143) {
            Lm = 75;
        }
        if (cmini > 149) {
            Lm = 70;
        }
        if (cmini > 155) {
            Lm = 68;
        }
        if (cmini > 161) {
            Lm = 65;
        }
        if (cmini > 167) {
            Lm = 63;
        }
        if (cmini > 173) {
            Lm = 60;
        }
        if (cmini > 179) {
            Lm = 58;
        }
        if (cmini > 185) {
            Lm = 55;
        }
        return Lm;
    }

    /**
     * Same table, used for the hour angle. Hour angles are always multiples of 30, so only a few
     * steps can occur: 90 gives 93, 120 gives 85 and 180 gives 58.
     */
    private static int getLh(double chouri) {
        int Lh = 55;
        if (chouri > 53) {
            Lh = 60;
        }
        if (chouri > 59) {
            Lh = 65;
        }
        if (chouri > 65) {
            Lh = 70;
        }
        if (chouri > 71) {
            Lh = 75;
        }
        if (chouri > 77) {
            Lh = 80;
        }
        if (chouri > 83) {
            Lh = 85;
        }
        if (chouri > 89) {
            Lh = 93;
        }
        if (chouri > 101) {
            Lh = 92;
        }
        if (chouri > 107) {
            Lh = 90;
        }
        if (chouri > 113) {
            Lh = 88;
        }
        if (chouri > 119) {
            Lh = 85;
        }
        if (chouri > 125) {
            Lh = 83;
        }
        if (chouri > 131) {
            Lh = 80;
        }
        if (chouri > 137) {
            Lh = 78;
        }
        if (chouri > 143) {
            Lh = 75;
        }
        if (chouri > 149) {
            Lh = 70;
        }
        if (chouri > 155) {
            Lh = 68;
        }
        if (chouri > 161) {
            Lh = 65;
        }
        if (chouri > 167) {
            Lh = 63;
        }
        if (chouri > 173) {
            Lh = 60;
        }
        if (chouri > 179) {
            Lh = 58;
        }
        if (chouri > 185) {
            Lh = 55;
        }
        return Lh;
    }

    /**
     * Builds the BigDecimal from Double.toString rather than from the raw double. As a result,
     * 1.005 is read as "1.005" and rounds HALF_UP to 1.01, instead of carrying its binary
     * expansion 1.00499… and rounding down.
     */
    public static double roundToTwoDecimalPlaces(double value) {
        BigDecimal bd = new BigDecimal(Double.toString(value));
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Expects channels from 0 to 255. White (255, 255, 255) returns about L = 100, a = 0, b = 0
     * because the XYZ produced matches the reference white in XYZtoLab.
     */
    public static double[] sRGBtoLab(int r, int g, int b) {
        // Convert sRGB to XYZ
        double[] xyz = sRGBtoXYZ(r, g, b);

        // Convert XYZ to Lab
        return XYZtoLab(xyz[0], xyz[1], xyz[2]);
    }

    /**
     * Normalises each channel to the range 0 to 1, linearises it, then applies the sRGB D65
     * matrix. The Y row sums to 1, so white gives Y = 1.
     */
    private static double[] sRGBtoXYZ(int r, int g, int b) {
        double R = r / 255.0;
        double G = g / 255.0;
        double B = b / 255.0;

        // Apply gamma correction
        R = gammaCorrection(R);
        G = gammaCorrection(G);
        B = gammaCorrection(B);

        // Linear RGB to XYZ
        double X = R * 0.4124564 + G * 0.3575761 + B * 0.1804375;
        double Y = R * 0.2126729 + G * 0.7151522 + B * 0.0721750;
        double Z = R * 0.0193339 + G * 0.1191920 + B * 0.9503041;
        return new double[]{X, Y, Z};
    }

    /**
     * Inverts the sRGB transfer curve. For 128/255 ≈ 0.502, ((0.502 + 0.055)/1.055)^2.4 ≈ 0.216.
     */
    private static double gammaCorrection(double channel) {
        double a = 0.055;
        double gamma = 2.4;

        // At or below 0.04045 the curve is linear: dividing by 12.92 avoids the power law near
        // zero, and both branches meet at the threshold.
        if (channel > 0.04045) {
            channel = Math.pow((channel + a) / (1 + a), gamma);
        } else {
            channel = channel / 12.92;
        }

        return channel;
    }

    /**
     * The white point must match the matrix in sRGBtoXYZ; otherwise white would come out with a
     * nonzero a and b.
     */
    private static double[] XYZtoLab(double X, double Y, double Z) {
        // Define the reference white point (D65 illuminant, 2 degree observer)
        double Xn = 0.95047;
        double Yn = 1.00000;
        double Zn = 1.08883;

        // Calculate L*, a*, and b*
        double L = 116 * labF(Y / Yn) - 16;
        // a compares the X and Y responses and b compares Y and Z, so a neutral grey with X/Xn =
        // Y/Yn = Z/Zn gives 0 for both.
        double a = 500 * (labF(X / Xn) - labF(Y / Yn));
        double b = 200 * (labF(Y / Yn) - labF(Z / Zn));

        // Return the calculated Lab values
        return new double[]{L, a, b};
    }

    /**
     * delta is 6/29, so delta cubed ≈ 0.008856 is where the cube root gives way to a straight
     * line. Both pieces meet at that point, which keeps Lab continuous for very dark colours.
     */
    private static double labF(double t) {
        double delta = 24.0 / 116.0;
        double delta3 = Math.pow(delta, 3);
        if (t > delta3) {
            return Math.cbrt(t);
        } else {
            // At t = 0 this gives 4/29, so L = 116·4/29 − 16 = 0 for black.
            return (t / (3 * Math.pow(delta, 2))) + (4.0 / 29.0);
        }
    }

}
