// Stand-in for Minecraft's sound event: a name to print when it plays.
package net.minecraft;

public class class_3414 {
    public final String id;

    public class_3414(String id) {
        this.id = id;
    }
}
