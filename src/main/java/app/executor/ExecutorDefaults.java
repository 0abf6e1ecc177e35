/*
 * Exposes one shared BaseFragment, built with 9, that NamedThreadFactory reads as defaultExecutor.
 */
package app.executor;

import common.BaseFragment;

public interface ExecutorDefaults {
    public static final BaseFragment defaultExecutor = new BaseFragment(9);
}
