// Stand-in for the host: a level's random numbers.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random = new Random();

    public int m_188503_(int bound) { return random.nextInt(bound); }

    public float m_188501_() { return random.nextFloat(); }
}
