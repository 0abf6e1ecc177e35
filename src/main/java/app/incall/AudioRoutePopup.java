/*
 * Popup that lists the audio routes for the current call. Each route button is hidden when the
 * CallAudioState does not support its route, checked when it is the current route, and given an
 * AudioRouteClickListener that carries its route bit.
 */
package app.incall;

import android.telecom.CallAudioState;
import android.view.View;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import jp.com.quavetia.contactsx.R;
import jp.com.quavetia.contactsxpro.ContactsApplication;
import jp.com.quavetia.contactsxpro.incallui.activities.CallActivity;
import jp.com.quavetia.contactsxpro.incallui.view.RttCheckableButton;

public final class AudioRoutePopup extends PopupWindow
{
	public final RttCheckableButton bluetoothButton;

	public AudioRoutePopup(CallActivity ctx)
	{
		super(ctx, null, 0, R.style.ListPopupWindow);

		View cv = View.inflate(ctx, R.layout.audio_route, null);
		((CardView) cv.findViewById(R.id.baseLayout))
			.setCardBackgroundColor(ContactsApplication.getInstance().accentColorValue);
		setContentView(cv);

		setOnDismissListener(this::dismiss);
		setFocusable(true);

		// setWidth takes pixels, so the popup is 500 pixels wide on every screen density.
		int size = 500;
		setWidth(size);

		CallAudioState state = CallManager.getAudioState();

		bluetoothButton = cv.findViewById(R.id.audioroute_bluetooth);
		RttCheckableButton speakerButton = cv.findViewById(R.id.audioroute_speaker);
		RttCheckableButton headsetButton = cv.findViewById(R.id.audioroute_headset);
		RttCheckableButton receiverButton = cv.findViewById(R.id.audioroute_earpiece);

		// With no audio state, the buttons keep their layout defaults and get no click listeners.
		if (state != null){
			// CallAudioState route bits: 2 Bluetooth, 8 speaker, 4 wired headset, 1 earpiece.
			setupRouteButton(bluetoothButton, 2, state);
			setupRouteButton(speakerButton, 8, state);
			setupRouteButton(headsetButton, 4, state);
			setupRouteButton(receiverButton, 1, state);
		}
	}

	public final void setupRouteButton(RttCheckableButton button, int mode, CallAudioState state)
	{

		// Tests one route bit against the supported mask; mask 15 allows all four routes, while
		// mask 9 allows only earpiece and speaker. A hidden button still gets a listener.
		if ((state.getSupportedRouteMask() & mode) == 0)
			button.setVisibility(View.GONE);
		else if (state.getRoute() == mode)
			button.setChecked(true);

		button.setOnClickListener(new AudioRouteClickListener(this, mode));
	}
}
