package co.ixrinex.android.chanchan.adapters;

import android.content.Context;

import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.libraries.views.LoadMoreView;

import java.util.ArrayList;

public class MatchAdapter extends MatchesHeaderAdapter {
	public MatchAdapter(Context context, ArrayList<MatchModel> matchModels, LoadMoreView.LoadMoreRetryHandler loadMoreRetryHandler) {
		super(context, matchModels, loadMoreRetryHandler);
	}

	@Override
	protected int toMatchIndex(int position) {
		// There are no extra rows, so the adapter position is the match index.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 30;
	}

	@Override
	public boolean isHeaderPosition(int position) {
		// A header starts at row 0, or wherever getHeaderId() differs from the previous row. The position 0
		// check keeps getHeaderId(-1) from being called.
		return position == 0 || getHeaderId(position) != getHeaderId(position - 1);
	}

	@Override
	protected void computeItemCount() {
		// A null list yields zero rows.
		itemCount = matches != null?matches.size() : 0;
	}
}
