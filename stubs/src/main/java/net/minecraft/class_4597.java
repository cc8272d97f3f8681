// Stand-in for Minecraft's VertexConsumerProvider (client/render/VertexConsumerProvider), for the stand-in host.
package net.minecraft;

/** Only handed through to TextRenderer.draw: nothing is rasterised. */
public interface class_4597 {
    class_4597 PLAIN = new class_4597() { };
}
