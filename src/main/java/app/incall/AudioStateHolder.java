/*
 * Process-wide singleton that holds audio state listeners and the last CallAudioState, which
 * starts unmuted on the earpiece route (1) with all four routes supported (mask 15).
 */
package app.incall;

import android.telecom.CallAudioState;

import java.util.ArrayList;

public final class AudioStateHolder
{
	public final ArrayList<AudioStateListener> listeners = new ArrayList<>();

	public CallAudioState audioState = new CallAudioState(false, 1, 15);

	public static final AudioStateHolder instance = new AudioStateHolder();
}
