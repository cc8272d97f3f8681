// Stand-in for Minecraft's class_2784, for the stand-in host.
package net.minecraft;

public class class_2784 {
    public double method_11958() { throw new UnsupportedOperationException("getBoundNorth"); } // getBoundNorth
    public double method_11963() { throw new UnsupportedOperationException("getBoundEast"); } // getBoundEast
    public double method_11976() { throw new UnsupportedOperationException("getBoundWest"); } // getBoundWest
    public double method_11977() { throw new UnsupportedOperationException("getBoundSouth"); } // getBoundSouth
}
