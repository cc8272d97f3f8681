// Stand-in for Minecraft's ChatScreen (client/gui/screen/ChatScreen), for the stand-in host.
package net.minecraft;

public class class_408 extends class_437 {
    private final String originalChatText;

    public class_408(String originalChatText) {
        super(class_2561.method_43473());
        this.originalChatText = originalChatText;
    }
}
