package jp.com.quavetia.contactsxpro;

import app.dialog.PressedListener;

/**
 * Press listener of a digit key of the dial pad: the key's DTMF tone plays while it is held.
 * keyIndex is the key's index into digitKeys (0 is "1", 9 is "0").
 */
public final class DialPadPressedListener implements PressedListener {
    public final DialPadActivity activity;
    public final int keyIndex;

    public DialPadPressedListener(DialPadActivity activity, int keyIndex) {
        this.activity = activity;
        this.keyIndex = keyIndex;
    }

    @Override
    public final void onPressedChanged(boolean pressed) {
        // Every digitKeys entry must be a numeric string, or parseInt throws
        // NumberFormatException. The parsed digit serves as both the tone and the keySet member.
        int tone = Integer.parseInt(activity.digitKeys[keyIndex]);
        if (pressed) {
            DialPadActivity.playDtmfKey(activity, tone);
            DialPadActivity.vibrateKey(activity);
            activity.keySet.add(String.valueOf(tone));
        } else {
            activity.keySet.remove(String.valueOf(tone));
            // The tone stops only once no other key is held.
            if (activity.keySet.isEmpty()) activity.stopTone();
        }
    }
}
