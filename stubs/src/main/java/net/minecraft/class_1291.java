// Stand-in for Minecraft's class_1291, for the stand-in host.
package net.minecraft;

public class class_1291 {
    public String getTranslationKey() { throw new UnsupportedOperationException(); }
    public class_2561 method_5560() { throw new UnsupportedOperationException("getName"); } // getName
    public boolean method_5561() { throw new UnsupportedOperationException("isInstant"); } // isInstant
    public class_4081 method_18792() { throw new UnsupportedOperationException("getCategory"); } // getCategory
    public void method_55650(int amplifier, java.util.function.BiConsumer<class_6880<class_1320>, class_1322> consumer) { throw new UnsupportedOperationException(); } // forEachAttributeModifier
}
