// Stand-in for Minecraft's scoreboard entry: owner, score, display text and number format (both may be null).
package net.minecraft;

public record class_9011(String comp_2127, int comp_2128, class_2561 comp_2129, class_9022 comp_2130) {
}
