/*
 * A serializable RandomSource that holds no state of its own and forwards both methods to
 * RandomSource.DEFAULT.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomSource extends RandomSource implements Serializable {

    public SerializableRandomSource(int i) {
    }

    @Override
    public int nextInt2() {
        return DEFAULT.nextInt2();
    }

    @Override
    public int nextBoundedInt() {
        return DEFAULT.nextBoundedInt();
    }
}
