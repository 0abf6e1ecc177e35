package app.incall;

/**
 * Listens to the audio route of the calls: AudioStateHolder.listeners are told when
 * CallActivity.updateAudioRoute sees a new CallAudioState.
 */
public interface AudioStateListener {

    /**
     * Carries no state, so a listener reads the current route itself when called.
     */
    void onChanged();
}
