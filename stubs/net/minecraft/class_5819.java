// Stand-in for Minecraft's Random (class_5819): a random source handed to block ticks.
package net.minecraft;

public interface class_5819 {
    int nextInt(int bound);

    static class_5819 create() {
        java.util.Random random = new java.util.Random();
        return random::nextInt;
    }
}
