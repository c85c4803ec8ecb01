// Stand-in for Minecraft's mouse: the cursor in window pixels, set by the stand-in game.
package net.minecraft;

public class class_312 {
    public double x;
    public double y;

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }
}
