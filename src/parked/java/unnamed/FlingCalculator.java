/*
 * Computes a fling's distance and duration from its start velocity with an exponential-decay
 * model. The coefficient is fixed at construction as density × 386.0878 × 160 × 0.84.
 * computeLogDecay takes ln(|v| × 0.35 / (friction × coefficient)), dropping the sign of the
 * velocity.
 */
package unnamed;

public final class FlingCalculator {
    public final float flingFriction;
    public final float mPhysicalCoeff;

    public FlingCalculator(float friction, Density density) {
        this.flingFriction = friction;
        float densityValue = density.a();
        float decelerationRate = xl0.a;
        this.mPhysicalCoeff = densityValue * 386.0878f * 160.0f * 0.84f;
    }

    public final double computeLogDecay(float velocity) {
        float[] table = g9.a;
        float frictionCoeff = this.flingFriction * this.mPhysicalCoeff;
        return Math.log((double) (Math.abs(velocity) * 0.35f) / frictionCoeff);
    }

    public final vl0 computeFling(float velocity) {
        double slideDistance;
        double headDistance;
        double logDecay = computeLogDecay(velocity);
        // Distance is friction × coefficient × e^(a/(a-1) × L) and duration in ms is 1000 ×
        // e^(L/(a-1)), with a = xl0.a.
        slideDistance = this.flingFriction * this.mPhysicalCoeff * Math.exp((xl0.a / (xl0.a - 1.0d)) * logDecay);
        headDistance = Math.exp(logDecay / (xl0.a - 1.0d));
        return new vl0(velocity, (float) slideDistance, (long) (1000.0d * headDistance));
    }

}
