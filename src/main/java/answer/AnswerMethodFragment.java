/*
 * Builds a full-screen text view showing the answer and reject hints and turns a vertical swipe on
 * it into onAnswer or onReject on the host activity. The down position is kept in a field, and the
 * distance is measured when the finger lifts.
 */
package answer;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import util.ContactUtils;

/**
 * Swipe answer method of the incoming-call screen: a swipe up answers, a swipe down declines.
 * The host activity must be a CallScreenListener.
 */
public class AnswerMethodFragment extends Fragment implements View.OnTouchListener {

    /**
     * Y of the last ACTION_DOWN in view pixels; the next ACTION_UP measures the swipe against it.
     */
    public float downY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(ContactsApplication.getInstance().fontSize);
        view.setTextColor(ContactsApplication.getInstance().primaryColor);
        // The arrows show the direction: up for answer, down for reject.
        view.setText(getString(R.string.answerText, "\u2191") + "\n\n" + getString(R.string.rejectText, "\u2193"));
        view.setOnTouchListener(this);
        return view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true for the down event keeps the following events of the gesture,
            // including the up, coming to this listener.
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP: {
                // A swipe must travel at least 48 dp; a shorter move does nothing.
                float distance = event.getY() - downY;
                int threshold = ContactUtils.dpToPx(48, view.getContext());
                CallScreenListener host = (CallScreenListener) getActivity();
                // getActivity is null once the fragment is detached, and then the swipe is
                // dropped.
                if (host != null) {
                    if (distance <= -threshold) {
                        host.onAnswer();
                    } else if (distance >= threshold) {
                        host.onReject();
                    }
                }
                return true;
            }
            default:
                // Move and other events are consumed too, so nothing below the view sees the
                // gesture.
                return true;
        }
    }
}
