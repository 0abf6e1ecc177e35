/*
 * Supplies the calling thread's ThreadLocalRandom as the random source, so each thread gets its
 * own generator; the value is passed to AdsEnabledChecker.checkExpressionValueIsNotNull with the
 * label current() before it is returned.
 */
package app.random2;

import app.random.AbstractRandomSource;

import com.bumptech.glide.AdsEnabledChecker;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadRandomProvider extends AbstractRandomSource
{
	@Override public final Random getRandom()
	{
		ThreadLocalRandom r = ThreadLocalRandom.current();
		AdsEnabledChecker.checkExpressionValueIsNotNull(r, "current()");
		return r;
	}
}
