// Stand-in for Minecraft's class_1299, for the stand-in host.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> ITEM = null;
    public static final class_1299<class_1657> PLAYER = null;
    public java.lang.String method_5882() { throw new UnsupportedOperationException("getTranslationKey"); } // getTranslationKey
    public class_2561 method_5897() { throw new UnsupportedOperationException("getName"); } // getName
    public static final class_1299<class_1588> field_6076 = null;
    public static final class_1299<class_1588> field_6090 = null;
    public static final class_1299<class_1588> field_6091 = null;
    public static final class_1299<class_1588> field_6099 = null;
    public static final class_1299<class_1588> field_6134 = null;
    public static final class_1299<class_1550> field_6086 = null;
    public static final class_1299<class_1510> field_6116 = null;
    public static final class_1299<class_1528> field_6119 = null;
    public static final class_1299<class_7260> field_38095 = null;
    public T method_5883(class_1937 world) { throw new UnsupportedOperationException(); } // create
}
