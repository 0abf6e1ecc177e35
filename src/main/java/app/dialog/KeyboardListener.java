package app.dialog;

/**
 * Single-method callback that receives one on/off flag.
 */
public interface KeyboardListener {

    void onToggled(boolean z) ;
}
