// Stand-in for Minecraft's WorldBorder, for the stand-in host.
package net.minecraft;

public class class_2784 {
    private double size = 59999968.0;

    public double method_11976() { // getBoundWest
        return -size / 2;
    }

    public double method_11963() { // getBoundEast
        return size / 2;
    }

    public double method_11958() { // getBoundNorth
        return -size / 2;
    }

    public double method_11977() { // getBoundSouth
        return size / 2;
    }
}
