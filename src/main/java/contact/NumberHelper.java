package contact;

import android.content.Context;

/**
 * The context and current country of the missed-call lookups (MissedCallRepository formats and
 * matches numbers for this country).
 */
public final class NumberHelper {
    public final Context context;
    public final String countryIso;

    /**
     * Both fields are final, so a change of country needs a new NumberHelper.
     */
    public NumberHelper(Context context, String countryIso) {
        this.context = context;
        this.countryIso = countryIso;
    }
}
