// Stand-in for Minecraft's scoreboard display slots; only the sidebar is used.
package net.minecraft;

public enum class_8646 {
    field_45157
}
