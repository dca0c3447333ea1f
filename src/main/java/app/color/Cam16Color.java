/*
 * Computes CAM16 color-appearance values from packed sRGB ints and turns them back into ints.
 * fromColor runs the forward model under ViewingConditions.DEFAULT: linearize the channels,
 * convert sRGB to XYZ and then to cone space, adapt, compress, and form opponent signals. fromJch
 * builds the same record from lightness, chroma and hue without any color input. toColor runs the
 * inverse under caller-supplied conditions and passes the resulting XYZ to ColorSpaceConverter.
 * Instances are immutable.
 */
package app.color;

import android.graphics.Color;

import colorspace.ColorSpaceConverter;

public final class Cam16Color {
    /**
     * Both factories store 1.7·J/(1 + 0.007·J) here, so J = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float brightness;
    public final float chroma;
    public final float hue;
    /**
     * Lightness J on a 0–100 scale; toColor reads only this, chroma and hue.
     */
    public final float lightness;
    /**
     * redGreen and yellowBlue hold M*·cos h and M*·sin h, where M* is the log-compressed
     * colorfulness both factories compute.
     */
    public final float redGreen;
    public final float yellowBlue;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float redGreen, float yellowBlue) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.redGreen = redGreen;
        this.yellowBlue = yellowBlue;
    }

    // Appearance of an sRGB color under the default viewing conditions
    public static Cam16Color fromColor(int color) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float red = ColorMatrices.linearized(Color.red(color));
        float green = ColorMatrices.linearized(Color.green(color));
        float blue = ColorMatrices.linearized(Color.blue(color));
        float[][] toXyz = ColorMatrices.SRGB_TO_XYZ;
        float x = toXyz[0][0] * red + toXyz[0][1] * green + toXyz[0][2] * blue;
        float y = toXyz[1][0] * red + toXyz[1][1] * green + toXyz[1][2] * blue;
        float z = red * toXyz[2][0] + green * toXyz[2][1] + blue * toXyz[2][2];
        float[][] toCam = ColorMatrices.XYZ_TO_CAM16RGB;
        float rC = toCam[0][0] * x + toCam[0][1] * y + toCam[0][2] * z;
        float gC = toCam[1][0] * x + toCam[1][1] * y + toCam[1][2] * z;
        float bC = x * toCam[2][0] + y * toCam[2][1] + z * toCam[2][2];
        float[] rgbD = viewingConditions.rgbD;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.fl;
        // Compression takes |channel|·FL/100 to the power 0.42, then maps it through 400x/(x +
        // 27.13) and restores the sign. A channel of 0 stays 0 because signum(0) is 0.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // a and b are the red-green and yellow-blue opponent signals. p2 weights red 40, green 20
        // and blue 1, over 20, as the achromatic response before scaling by nbb.
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 yields degrees in (-180, 180], and negatives wrap upward, e.g. -30 becomes 330.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float ac = p2 * viewingConditions.nbb;
        float aw = viewingConditions.aw;
        float surroundFactor = viewingConditions.surroundFactor;
        // J = 100·(A/Aw)^(c·z). Black input makes every response 0, so A = 0, J = 0, t = 0 and
        // chroma = 0, with hue 0 from atan2(0, 0).
        float j = (float) Math.pow(ac / aw, viewingConditions.z * surroundFactor) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Hues below 20.14 are shifted by 360 before the eccentricity cosine, e.g. 10 is evaluated
        // as 370.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.nc * viewingConditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(alpha * surroundFactor / awPlus4);
        // 43.85965 is 1/0.0228, so M* = ln(1 + 0.0228·M)/0.0228, and M = 0 gives M* = 0.
        float mstar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    /**
     * Builds an instance from J, C and h alone under the default conditions; hue is stored as
     * given, without wrapping into [0, 360).
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surroundFactor = viewingConditions.surroundFactor;
        double jRatio = lightness / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = viewingConditions.aw + 4.0F;
        float m = viewingConditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * viewingConditions.surroundFactor / awPlus4);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Inverts the forward model. Alpha is forced to 0 when chroma or lightness is 0, which avoids
     * dividing by sqrt(0); for example C = 40 and J = 25 give alpha = 40/0.5 = 80.
     */
    public final int toColor(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        // The exponent 1/0.9 undoes the pow(t, 0.9) of the forward path.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J = 100·(A/Aw)^(c·z), so J = 100 gives A = Aw.
        float jRoot = (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.surroundFactor / viewingConditions.z);
        float ac = viewingConditions.aw * jRoot;
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // Recovers the compressed responses from p2, a and b with the fixed matrix over 1403.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Undoes the 400x/(x + 27.13) compression; when |rA| exceeds 400 the ratio turns negative
        // and is clamped to 0, and 2.380952… is 1/0.42.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float flScale = 100.0F / viewingConditions.fl;
        float rC = Math.signum(rA) * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD reverses the per-channel adaptation before converting back to XYZ.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] toXyz = ColorMatrices.CAM16RGB_TO_XYZ;
        return ColorSpaceConverter.xyzToColor(
                toXyz[0][0] * rF + toXyz[0][1] * gF + toXyz[0][2] * bF,
                toXyz[1][0] * rF + toXyz[1][1] * gF + toXyz[1][2] * bF,
                rF * toXyz[2][0] + gF * toXyz[2][1] + bF * toXyz[2][2]);
    }
}
