// Stand-in for Minecraft's class_3481, for the stand-in host.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15487 = null;
    public static final class_6862<class_2248> field_15493 = null;
    public static final class_6862<class_2248> field_15495 = null;
    public static final class_6862<class_2248> field_25147 = null;
}
