// Stand-in for the game: a 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 subtract(Vec3 other) {
        return new Vec3(x - other.x, y - other.y, z - other.z);
    }

    public Vec3 scale(double factor) {
        return new Vec3(x * factor, y * factor, z * factor);
    }

    public double distanceToSqr(Vec3 other) {
        Vec3 d = subtract(other);
        return d.x * d.x + d.y * d.y + d.z * d.z;
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt(distanceToSqr(other));
    }

    public Vec3 normalize() {
        double length = distanceTo(ZERO);
        return length < 1.0E-4 ? ZERO : scale(1 / length);
    }

    @Override
    public String toString() {
        // Each coordinate prints to two decimals here, while Minecraft's Vec3 prints it at full
        // precision.
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
