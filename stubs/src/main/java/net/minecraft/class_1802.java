// Stand-in for Minecraft's class_1802, for the stand-in host.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_22019 = null;
    public static final class_1792 field_22022 = null;
    public static final class_1792 field_22025 = null;
    public static final class_1792 field_8102 = null;
    public static final class_1792 field_8137 = null;
    public static final class_1792 field_8162 = null;
    public static final class_1792 field_8255 = null;
    public static final class_1792 field_8288 = null;
    public static final class_1792 field_8371 = null;
    public static final class_1792 field_8399 = null;
    public static final class_1792 field_8475 = null;
    public static final class_1792 field_8477 = null;
    public static final class_1792 field_8523 = null;
    public static final class_1792 field_8547 = null;
    public static final class_1792 field_8613 = null;
    public static final class_1792 field_8687 = null;
    public static final class_1792 field_8743 = null;
    public static final class_1792 field_8894 = null;
}
