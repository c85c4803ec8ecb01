// Stand-in for Minecraft's command registry access, handed to command registration and not used by the mod.
package net.minecraft;

public interface class_7157 {
}
