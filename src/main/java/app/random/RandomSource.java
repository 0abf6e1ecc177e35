/*
 * Declares two int-producing methods and exposes two shared instances: SERIALIZABLE, and DEFAULT,
 * which is taken from the platform support object.
 */
package app.random;

public abstract class RandomSource {
    public static final SerializableRandomSource SERIALIZABLE = new SerializableRandomSource(0);
    public static final RandomSource DEFAULT = app.platform.PlatformSupport.INSTANCE.defaultRandom();


    abstract public int nextInt2();
    abstract public int nextBoundedInt();
}
