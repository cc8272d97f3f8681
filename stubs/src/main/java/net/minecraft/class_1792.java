// Stand-in for Minecraft's Item (item/Item), for the stand-in host.
package net.minecraft;

public class class_1792 {
    private final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    public class_1792() {
        this(64);
    }

    public int method_7882() { // getMaxCount
        return maxCount;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { // getName
        return class_2561.method_43471(getTranslationKey());
    }

    public class_6880<class_1792> getRegistryEntry() {
        return class_7923.field_41178.getEntry(this);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
