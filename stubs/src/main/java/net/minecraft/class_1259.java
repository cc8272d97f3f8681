// Stand-in for Minecraft's BossBar, for the stand-in host.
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

    public class_2561 getName() {
        return name;
    }

    public void method_5413(class_2561 name) { // setName
        this.name = name;
    }

    public void method_5408(float percent) { // setPercent
        this.percent = percent;
    }

    public class_1259.class_1260 getColor() {
        return color;
    }

    public class_1259 method_5406(boolean darkenSky) { // setDarkenSky
        this.darkenSky = darkenSky;
        return this;
    }

    public class_1259 method_5411(boolean thickenFog) { // setThickenFog
        this.thickenFog = thickenFog;
        return this;
    }

    /**
     * Only two colors here; Minecraft's boss bars have seven.
     */
    public enum class_1260 { // Color
        field_5782, // YELLOW
        field_5784 // RED
    }

    /**
     * Only the progress style; Minecraft also has notched styles.
     */
    public enum class_1261 { // Style
        field_5795 // PROGRESS
    }
}
