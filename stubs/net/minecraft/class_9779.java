// Stand-in for Minecraft's render tick counter: the share of a tick gone by since the last one.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);
}
