// Stand-in for the NativeX SDK's screen metrics: the density and the diagonal in inches.
package com.nativex.monetization.util;

public class ScreenMetrics {
    private final float density;
    private final double diagonalInches;

    public ScreenMetrics(float density, double diagonalInches) {
        this.density = density;
        this.diagonalInches = diagonalInches;
    }

    public float getDensity() {
        return density;
    }

    public double getDiagonalInches() {
        return diagonalInches;
    }
}
