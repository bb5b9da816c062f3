/*
 * Base for the app's list fragments. It routes errors the same way as BaseListActivity but uses
 * the host baseActivity as context. Main tabs attached to MainActivity post their title on attach
 * and turn off its loading indicator once the view exists; an instanceof check skips other hosts.
 * It also provides snackbar helpers, the optional help menu and the refresh colors.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

public abstract class BaseListFragment extends co.ixrinex.android.libraries.ui.BaseListFragment {
	protected int pageIndex;

	private MainActivity mainActivity;

	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The refresh indicator is stopped first, so it ends on every failure, 401 included.
			// Subclasses see only non-401 errors, through onRequestError.
			setRefreshing(false);
			ErrorResponse errorResponse = ErrorHandler.getInstance().parse(error, baseActivity);

			switch (errorResponse.code) {
				case 401:
					// For 401 only the dialog opens. onRequestError is not called, so the
					// subclass's empty state stays as it was.
					DialogManager.getInstance().showUnauthorizedDialog(baseActivity, logoutListener);
					break;
				// Same mapping as BaseListActivity: 600 shows the no-connection image, other
				// non-401 codes show the no-item image, then onRequestError runs.
				case ErrorHandler.CODE_NO_CONNECTION:
					if (emptyView != null)
						emptyView.setFailedImage(R.drawable.ic_no_connection);
					onRequestError(errorResponse);
					break;
				default:
					if (emptyView != null)
						emptyView.setFailedImage(R.drawable.ic_no_item);
					onRequestError(errorResponse);
					break;
			}
		}
	};

	/**
	 * Called for every non-401 failure after the empty-view image has been set; the default does
	 * nothing.
	 */
	protected void onRequestError(ErrorResponse errorResponse) {
	}

	private DialogHelper.DialogCallback logoutListener = new DialogHelper.EmptyDialogCallback() {
		@Override
		public void onPositiveClick(int requestCode) {
			// Unlike the activity bases, logout receives the host activity as context rather than
			// the application context.
			SessionManager.getInstance().logout(baseActivity);
		}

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

		// Only main tabs attached to MainActivity post their title from getTitle.
		if (isMainTab() && context instanceof MainActivity) {
			mainActivity = (MainActivity) context;
			mainActivity.showTitle(getTitle());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// mainActivity stays null for tabs that are not main tabs and for hosts that are not
		// MainActivity, so both checks are needed.
		if (isMainTab() && mainActivity != null) {
			mainActivity.setLoading(false);
		}
	}

	protected void showMessage(String message) {
		showSnackbar(android.R.id.content, message);
	}

	protected void showSnackbar(int viewId, String message) {
		// The view is looked up in the host activity rather than in this fragment's view. In
		// showMessage, android.R.id.content is the activity's content root.
		Snackbar.make(baseActivity.findViewById(viewId), message, Snackbar.LENGTH_LONG).show();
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

	/**
	 * Returns the screen title. Subclasses whose isMainTab returns true must override it,
	 * since onAttach calls it.
	 */
	protected String getTitle() {
		throw new IllegalStateException("You need to override this function.");
	}
}
