/*
 * Adapts a java.util.Random, which subclasses supply through getRandom, to RandomSource. Both
 * final methods fetch that Random again on each call.
 */
package app.random;

import java.util.Random;

public abstract class AbstractRandomSource extends RandomSource {
    abstract public Random getRandom();

    @Override
    public final int nextInt2() {
        return this.getRandom().nextInt();
    }

    @Override
    public final int nextBoundedInt() {
        return this.getRandom().nextInt(2147418112);
    }
}
