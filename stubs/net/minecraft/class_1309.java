// Stand-in for Minecraft's living entity: alive until it dies or is removed.
package net.minecraft;

public class class_1309 extends class_1297 {
    public boolean dead;

    public class_1309(int id) {
        super(id);
    }

    public boolean method_5805() {
        return !dead && !method_31481();
    }
}
