package contact;

import android.net.Uri;

/**
 * One new missed call from the call log: its row URI, the number with its presentation
 * (CallLog.Calls.PRESENTATION_*), the country it was received in and when.
 */
public final class MissedCall {
    public final Uri uri;
    public final String number;
    public final int presentation;
    public final String countryIso;
    public final long date;

    /**
     * Every field is final and set only here, so a MissedCall can be handed to another thread once
     * built.
     */
    public MissedCall(Uri uri, String number, int presentation, String countryIso, long date) {
        this.uri = uri;
        this.number = number;
        this.presentation = presentation;
        this.countryIso = countryIso;
        this.date = date;
    }
}
