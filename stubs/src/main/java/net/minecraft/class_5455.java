// Stand-in for Minecraft's class_5455, for the stand-in host.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    public static final class_5455.class_6890 field_40585 = null;
    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) { throw new UnsupportedOperationException(); } // get
    public interface class_6890 extends class_5455 {
    }
}
