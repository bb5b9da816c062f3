/*
 * Turns failed Volley requests into either an unauthorized dialog, for code 401, or a call to
 * onRequestError, which subclasses override and which does nothing here. From onCreate to
 * onDestroy the activity also listens on UserDataBroadcaster and shows an update dialog for one
 * action. That dialog's positive button logs out. Snackbar helpers show long messages over the
 * content view, and the help menu is added only when hasCustomMenu returns true.
 */
package co.ixrinex.android.chanchan.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Menu;

import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.SessionManager;
import co.ixrinex.android.chanchan.helpers.UserDataBroadcaster;
import co.ixrinex.android.libraries.network.request.error.ErrorHandler;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.util.DialogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.varzesh3.chandchand.R;

public abstract class BaseActivity extends co.ixrinex.android.libraries.ui.BaseActivity {
	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// The activity itself is the context for parsing, and the parsed code selects the
			// branch.
			ErrorResponse errorResponse = ErrorHandler.getInstance().parse(error, BaseActivity.this);

			switch (errorResponse.code) {
				case 401:
					// The loading dialog is dismissed first so that it does not stay open behind
					// the unauthorized dialog.
					DialogManager.getInstance().dismissLoadingDialog();
					DialogManager.getInstance().showUnauthorizedDialog(BaseActivity.this,
							logoutListener);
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
			// A positive click in either the unauthorized dialog or the update dialog logs out,
			// using the application context.
			SessionManager.getInstance().logout(getApplicationContext());
		}

		@Override
		public void onNegativeClick(int requestCode) {
			super.onNegativeClick(requestCode);
		}
	};


	protected void showMessage(int messageResource) {
		showSnackbarById(android.R.id.content, messageResource);
	}

	protected void showMessageText(String message) {
		showSnackbar(android.R.id.content, message);
	}

	/**
	 * Resolves the string resource and shows it for Snackbar.LENGTH_LONG on the view with the
	 * given id, which is looked up in this activity.
	 */
	protected void showSnackbarById(int viewId, int messageResource) {
		showSnackbar(viewId, getString(messageResource));
	}

	protected void showSnackbar(int viewId, String message) {
		Snackbar.make(findViewById(viewId), message, Snackbar.LENGTH_LONG).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (hasCustomMenu()) getMenuInflater().inflate(R.menu.menu_help, menu);

		return super.onCreateOptionsMenu(menu);
	}

	protected boolean hasCustomMenu() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserDataBroadcaster.getInstance().registerReceiver(this, sessionReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		UserDataBroadcaster.getInstance().unregisterReceiver(this, sessionReceiver);
	}

	private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() != null) {
				switch (intent.getStringExtra("action")) {
					case "somethingFOUP":
						// Shows the dialog with an empty title, the message SessionManager holds
						// as pending, request code 302, and logoutListener as the callback.
						DialogManager.getInstance().showUpdateDialog(BaseActivity.this, "",
								SessionManager.getInstance().
										getPendingMessage(getApplicationContext()),
								true, 302, logoutListener);
						break;
				}
			}
		}
	};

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
