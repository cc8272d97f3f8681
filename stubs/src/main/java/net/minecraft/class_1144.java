// Stand-in for Minecraft's class_1144, for the stand-in host.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1113 a0) { throw new UnsupportedOperationException("play"); } // play
}
