// Stand-in for Minecraft's class_2246, for the stand-in host.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10027 = null;
    public static final class_2248 field_10083 = null;
    public static final class_2248 field_10099 = null;
    public static final class_2248 field_10316 = null;
    public static final class_2248 field_10333 = null;
    public static final class_2248 field_10336 = null;
    public static final class_2248 field_10443 = null;
    public static final class_2248 field_16331 = null;
    public static final class_2248 field_16336 = null;
    public static final class_2248 field_22092 = null;
    public static final class_2248 field_22093 = null;
}
