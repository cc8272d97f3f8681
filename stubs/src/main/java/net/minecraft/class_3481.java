// Stand-in for Minecraft's BlockTags (registry/tag/BlockTags), for the stand-in host.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15495 = of("doors"); // DOORS
    public static final class_6862<class_2248> field_15487 = of("trapdoors"); // TRAPDOORS
    public static final class_6862<class_2248> field_15493 = of("buttons"); // BUTTONS
    public static final class_6862<class_2248> field_25147 = of("fence_gates"); // FENCE_GATES

    private static class_6862<class_2248> of(String path) {
        return class_6862.method_40092(class_7924.BLOCK, class_2960.method_60655("minecraft", path));
    }
}
