/*
 * Base for the app's plain fragments. Failed Volley requests become an unauthorized dialog on code
 * 401 or a call to onRequestError, which does nothing here. Main tabs, selected by isMainTab, post
 * getTitle to MainActivity on attach and turn off its loading indicator once their view exists.
 * The help menu is added only when hasCustomMenu returns true.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.ui.MainActivity;
import co.ixrinex.android.libraries.network.request.error.ErrorHandler;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.util.DialogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.varzesh3.chandchand.R;

public abstract class BaseFragment extends co.ixrinex.android.libraries.ui.BaseFragment {
	private MainActivity mainActivity;

	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorResponse errorResponse = ErrorHandler.getInstance().parse(error, baseActivity);

			switch (errorResponse.code) {
				case 401:
					// Unlike BaseActivity, this does not dismiss a loading dialog before showing
					// the unauthorized dialog.
					DialogManager.getInstance().showUnauthorizedDialog(baseActivity, logoutListener);
					break;
				default:
					onRequestError(errorResponse);
					break;
			}
		}
	};

	protected void onRequestError(ErrorResponse errorResponse) {
	}

	private DialogHelper.DialogCallback logoutListener = new DialogHelper.EmptyDialogCallback() {
		@Override
		public void onPositiveClick(int requestCode) {
			SessionManager.getInstance().logout(baseActivity.getApplicationContext());
		}

		// Negative and neutral clicks are overridden with empty bodies, so only the positive
		// button does anything.
		@Override
		public void onNegativeClick(int requestCode) {
		}

		@Override
		public void onNeutralClick(int requestCode) {
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (isMainTab()) {
			// The cast is unchecked, so a main tab attached to any other activity throws
			// ClassCastException here. getTitle is also called here and must be overridden.
			mainActivity = (MainActivity) context;
			mainActivity.showTitle(getTitle());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// mainActivity is set only in onAttach for main tabs, so the same check keeps it from
		// being null here.
		if (isMainTab()) {
			mainActivity.setLoading(false);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (hasCustomMenu()) inflater.inflate(R.menu.menu_help, menu);
	}

	protected boolean hasCustomMenu() {
		return false;
	}

	protected boolean isMainTab() {
		return false;
	}

	@Override
	protected int[] getRefreshColors() {
		return new int[]{
				R.color.appRefreshProgress1,
				R.color.appRefreshProgress2,
				R.color.appRefreshProgress3,
				R.color.appRefreshProgress4
		};
	}

	protected String getTitle() {
		throw new IllegalStateException("You need to override this function.");
	}
}
