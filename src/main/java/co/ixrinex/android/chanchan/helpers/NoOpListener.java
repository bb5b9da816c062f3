/*
 * Implements the four DialogManager.DialogListener callbacks with empty bodies. Callers can pass
 * it wherever a listener is required but no reaction to filter, period, prediction or invitation
 * choices is wanted.
 */
package co.ixrinex.android.chanchan.helpers;

import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PeriodModel;

public class NoOpListener implements DialogManager.DialogListener {

	@Override
	public void onFilterSelected(int position) {
	}

	@Override
	public void onPeriodSelected(PeriodModel period) {
	}

	@Override
	public void onPredictionSubmitted(MatchModel match, String hostScore, String guestScore) {
	}

	@Override
	public void onInvitationSubmitted(String phone, String name) {
	}

}
