/*
 * Click handler for one audio route button: it closes the popup, then asks CallManager.callService
 * to switch to its route, and does nothing more when that service is null.
 */
package app.incall;

import android.telecom.InCallService;
import android.view.View;

public final class AudioRouteClickListener implements View.OnClickListener
{
	public final AudioRoutePopup popup;
	public final int route;

	public AudioRouteClickListener(AudioRoutePopup popup, int route)
	{
		this.popup = popup;
		this.route = route;
	}

	@Override public final void onClick(View view)
	{
		popup.dismiss();
		InCallService service = CallManager.callService;
		if (service != null)
			service.setAudioRoute(route);
	}
}
