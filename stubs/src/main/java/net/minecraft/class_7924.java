// Stand-in for Minecraft's class_7924, for the stand-in host.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1937>> field_41223 = null;
    public static final class_5321<class_2378<class_1959>> field_41236 = null;
    public static final class_5321<class_2378<class_3195>> field_41246 = null;
    public static final class_5321<class_2378<class_1792>> field_41197 = null;
}
