// Stand-in for Minecraft's Vec3i, for the stand-in host.
package net.minecraft;

public class class_2382 {
    private final int x;
    private final int y;
    private final int z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { // getX
        return x;
    }

    public int method_10264() { // getY
        return y;
    }

    public int method_10260() { // getZ
        return z;
    }

    public double method_10262(class_2382 other) { // getSquaredDistance
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Gives [1, 2, 3], while Minecraft's gives the class name and x=1, y=2, z=3.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
