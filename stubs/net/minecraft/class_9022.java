// Stand-in for Minecraft's number format: the text a score is shown as.
package net.minecraft;

public interface class_9022 {
    class_2561 method_55457(int number);
}
