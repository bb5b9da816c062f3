/*
 * Failed Volley requests open the unauthorized dialog on code 401. The no-connection code and any
 * other code first set a matching failed image on the empty view, then call onRequestError, which
 * does nothing here.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.view.Menu;

import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.libraries.network.request.error.ErrorHandler;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.util.DialogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.varzesh3.chandchand.R;

/**
 * App base list activity: shared error handling and the help menu. It passes itself as the
 * context to the error parser and the dialogs.
 */
public abstract class BaseListActivity extends co.ixrinex.android.libraries.ui.BaseListActivity {
	protected int pageIndex;

	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The refresh indicator is stopped before parsing, so it ends on every failure, 401
			// included.
			setRefreshing(false);
			ErrorResponse errorResponse = ErrorHandler.getInstance().parse(error, BaseListActivity.this);

			switch (errorResponse.code) {
				case 401:
					DialogManager.getInstance().showUnauthorizedDialog(BaseListActivity.this, logoutListener);
					break;
				case ErrorHandler.CODE_NO_CONNECTION:
					// emptyView may be null, so the image is set only when the view exists;
					// onRequestError runs in either case.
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

	protected void onRequestError(ErrorResponse errorResponse) {
	}

	private DialogHelper.DialogCallback logoutListener = new DialogHelper.EmptyDialogCallback() {
		@Override
		public void onPositiveClick(int requestCode) {
			// Logout uses the application context; the negative and neutral buttons do nothing.
			SessionManager.getInstance().logout(getApplicationContext());
		}

		@Override
		public void onNegativeClick(int requestCode) {
		}

		@Override
		public void onNeutralClick(int requestCode) {
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (hasCustomMenu()) getMenuInflater().inflate(R.menu.menu_help, menu);

		return super.onCreateOptionsMenu(menu);
	}

	protected boolean hasCustomMenu() {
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
}
