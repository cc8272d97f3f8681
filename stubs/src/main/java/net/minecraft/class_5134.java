// Stand-in for Minecraft's class_5134, for the stand-in host.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = null;
    public static final class_6880<class_1320> field_23718 = null;
    public static final class_6880<class_1320> field_23721 = null;
    public static final class_6880<class_1320> field_23724 = null;
    public static final class_6880<class_1320> field_47760 = null;
}
