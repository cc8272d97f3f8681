// Stand-in for Minecraft's class_1294, for the stand-in host.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_38092 = null;
    public static final class_6880<class_1291> field_5898 = null;
    public static final class_6880<class_1291> field_5899 = null;
    public static final class_6880<class_1291> field_5901 = null;
    public static final class_6880<class_1291> field_5904 = null;
    public static final class_6880<class_1291> field_5907 = null;
    public static final class_6880<class_1291> field_5909 = null;
    public static final class_6880<class_1291> field_5910 = null;
    public static final class_6880<class_1291> field_5911 = null;
    public static final class_6880<class_1291> field_5916 = null;
    public static final class_6880<class_1291> field_5918 = null;
    public static final class_6880<class_1291> field_5919 = null;
    public static final class_6880<class_1291> field_5920 = null;
    public static final class_6880<class_1291> field_5924 = null;
}
