/*
 * A timer task that runs on the timer's own thread and passes its work to a handler. Kinds 0 and 1
 * post ContactDbTask jobs 18 and 19 to CallActivity.timerHandler, and any other kind posts job 20
 * to CallManager.mainHandler.
 */
package app.incall.listeners;

import java.util.TimerTask;

import jp.com.quavetia.contactsxpro.ContactDbTask;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;

import app.incall.CallManager;

/*
  ハンドラに処理を投げるタイマータスク
 */
public final class UiTimerTask extends TimerTask {

    /**
     * Picks both the handler and the job number, and each posted ContactDbTask is also given this
     * task.
     */
    public final int kind;

    public UiTimerTask(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0 -> {
                CallActivity.timerHandler.post(new ContactDbTask(this, 18));
            }
            case 1 -> {
                CallActivity.timerHandler.post(new ContactDbTask(this, 19));
            }
            default -> {
                CallManager.mainHandler.post(new ContactDbTask(this, 20));
            }
        }
    }
}
