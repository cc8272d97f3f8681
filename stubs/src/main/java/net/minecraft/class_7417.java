// Stand-in for Minecraft's TextContent, for the stand-in host.
package net.minecraft;

public interface class_7417 {
    /** The plain string of this content alone, without siblings. */
    String asString();

    /** Literal text content. */
    record Literal(String text) implements class_7417 {
        @Override
        public String asString() {
            return text;
        }
    }
}
