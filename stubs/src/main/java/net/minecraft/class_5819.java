// Stand-in for Minecraft's Random (util/math/random/Random), backed by java.util.Random.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound); // nextInt

    boolean method_43056(); // nextBoolean

    float method_43057(); // nextFloat

    double nextDouble();

    void setSeed(long seed);

    default int method_39332(int min, int max) { // nextBetween
        return method_43048(max - min + 1) + min;
    }

    /**
     * Unlike Minecraft's seeded random, which throws when two threads use it at once, this
     * generator has no such check.
     */
    static class_5819 create(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            public boolean method_43056() {
                return random.nextBoolean();
            }

            public float method_43057() {
                return random.nextFloat();
            }

            public double nextDouble() {
                return random.nextDouble();
            }

            public void setSeed(long seed) {
                random.setSeed(seed);
            }
        };
    }
}
