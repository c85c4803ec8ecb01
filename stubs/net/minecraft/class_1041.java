// Stand-in for Minecraft's window: a 480x270 GUI at scale 2.
package net.minecraft;

public class class_1041 {
    public final int scaledWidth = 480;
    public final int scaledHeight = 270;

    public double method_4495() {
        return 2;
    }
}
