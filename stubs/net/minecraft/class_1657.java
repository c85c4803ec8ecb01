// Stand-in for Minecraft's player: sounds it plays and chat messages it gets are printed.
package net.minecraft;

public class class_1657 extends class_1309 {
    public class_1657(int id) {
        super(id);
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        System.out.println("[sound] " + sound.id + " volume " + volume + " pitch " + pitch);
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[overlay] " : "[chat] ") + message.getString());
    }
}
