// Stand-in for Minecraft's ParentElement (client/gui/ParentElement), for the stand-in host.
package net.minecraft;

public interface class_4069 extends class_364 {
    java.util.List<? extends class_364> method_25396(); // children
}
