// Stand-in for Minecraft's entity: an id, and whether it was removed from its world.
package net.minecraft;

public class class_1297 {
    private final int id;
    boolean removed;

    public class_1297(int id) {
        this.id = id;
    }

    public int method_5628() {
        return id;
    }

    public boolean method_31481() {
        return removed;
    }
}
