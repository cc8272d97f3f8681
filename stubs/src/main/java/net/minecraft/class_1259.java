// Stand-in for Minecraft's class_1259, for the stand-in host.
package net.minecraft;

public abstract class class_1259 {
    protected class_2561 name;
    protected float percent = 1.0F;
    protected class_1259.class_1260 color;
    protected class_1259.class_1261 style;
    protected boolean darkenSky;
    protected boolean thickenFog;

    protected class_1259(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public class_1259 method_5406(boolean a0) { throw new UnsupportedOperationException("setDarkenSky"); } // setDarkenSky
    public void method_5408(float a0) { throw new UnsupportedOperationException("setPercent"); } // setPercent
    public class_1259 method_5411(boolean a0) { throw new UnsupportedOperationException("setThickenFog"); } // setThickenFog
    public void method_5413(class_2561 a0) { throw new UnsupportedOperationException("setName"); } // setName
    public enum class_1260 {
        field_5782, field_5784;
    }
    public enum class_1261 {
        field_5795;
    }
}
