// Stand-in for Minecraft's class_408, for the stand-in host.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(class_2561.method_43473());
    }
}
