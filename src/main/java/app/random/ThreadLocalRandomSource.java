/*
 * Supplies the Random for AbstractRandomSource from this instance's ThreadLocalRandomStorage on
 * each call. The fetched value goes through a null check before it is cast to Random.
 */
package app.random;

import com.bumptech.glide.NumberUtils;

import java.util.Random;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
    public final ThreadLocalRandomStorage storage = new ThreadLocalRandomStorage();

    @Override
    public Random getRandom() {
        Object value = this.storage.get();
        NumberUtils.checkNotNullWithSuffix(value, "implStorage.get()");
        return (Random) value;
    }
}
