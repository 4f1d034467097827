package com.example.pbnspectro.utls;

/**
 * Static colour conversions: CIELAB component to XYZ, XYZ to 8-bit sRGB, and RGB to hex text.
 */
public class ColorTool {

    /**
     * v picks the component and must be "x", "y" or "z". Any other string throws, and null throws
     * NullPointerException in the switch. The reference white is D50 on a 0 to 100 scale.
     */
    public static double lab2xyz(String v,double L, double A,double B) {
        double ref_x = 96.422;
        double ref_y = 100.000;
        double ref_z = 82.521;
        double x, y, z;

        // For L=50, var_i is 66/116, about 0.569.
        double var_i = (L + 16.0) / 116.0;

        switch (v) {
            case "x":
                x = A / 500.0 + var_i;
                // 0.206893 is about 6/29, the point where the cube branch meets the linear branch.
                if (x > 0.206893) {
                    x = Math.pow(x, 3) * ref_x;
                } else {
                    x = (x - 16.0 / 116.0) * 3.0 * Math.pow(6.0 / 29.0, 2) * ref_x;
                }
                return x;
            case "y":
                y = var_i;
                if (y > 0.206893) {
                    // For L=50, y is 0.569 cubed times 100, about 18.4.
                    y = Math.pow(y, 3) * ref_y;
                } else {
                    y = (y - 16.0 / 116.0) * 3.0 * Math.pow(6.0 / 29.0, 2) * ref_y;
                }
                return y;
            case "z":
                z = var_i - B / 200.0;
                if (z > 0.206893) {
                    z = Math.pow(z, 3) * ref_z;
                } else {
                    z = (z - 16.0 / 116.0) * 3.0 * Math.pow(6.0 / 29.0, 2) * ref_z;
                }
                return z;
            default:
                throw new IllegalArgumentException("Invalid value for v: " + v);
        }
    }

    /**
     * Takes XYZ on a 0 to 1 scale, since the white is 1 and the results are clamped to 1. Values
     * on a 0 to 100 scale saturate.
     */
    public static int[] cieXYZtoSRGB(double X, double Y, double Z) {
        // Values for the reference white
        double Xn = 1.0;
        double Yn = 1.0;
        double Zn = 1.0;

        // Normalize the XYZ values
        double Xf = X / Xn;
        double Yf = Y / Yn;
        double Zf = Z / Zn;

        // Convert to linear RGB values
        double R = 3.2406 * Xf - 1.5372 * Yf - 0.4986 * Zf;
        double G = -0.9689 * Xf + 1.8758 * Yf + 0.0415 * Zf;
        double B = 0.0557 * Xf - 0.2040 * Yf + 1.0570 * Zf;

        // Apply gamma correction to make the RGB values suitable for the sRGB color space
        R = R > 0.0031308 ? 1.055 * Math.pow(R, 1.0 / 2.4) - 0.055 : 12.92 * R;
        G = G > 0.0031308 ? 1.055 * Math.pow(G, 1.0 / 2.4) - 0.055 : 12.92 * G;
        B = B > 0.0031308 ? 1.055 * Math.pow(B, 1.0 / 2.4) - 0.055 : 12.92 * B;

        // Ensure the RGB values are within the valid range (0.0 to 1.0)
        R = Math.max(0.0, Math.min(1.0, R));
        G = Math.max(0.0, Math.min(1.0, G));
        B = Math.max(0.0, Math.min(1.0, B));

        // Convert the floating-point values to 8-bit integers (0 to 255)
        int sR = (int) Math.round(R * 255);
        int sG = (int) Math.round(G * 255);
        int sB = (int) Math.round(B * 255);

        // Return the converted sRGB values as an array
        return new int[]{sR, sG, sB};
    }



    // Function to convert RGB to hexadecimal color code
    public static String rgbToHex(int R, int G, int B) {
        // Convert RGB components to hexadecimal format
        return String.format("#%02X%02X%02X", R, G, B);
    }
}
