/*
 * Base for match lists: it creates and binds match rows (type 30), turns taps into either a
 * prediction dialog or the match detail screen, and sends predictions to the server. Subclasses
 * map positions to matches with toMatchIndex and may override isMatchClickEnabled,
 * isPredictionClosed and onMatchDetailsRequested. A submitted prediction flows from the dialog
 * through predictionListener into submitPrediction, whose success handler updates the stored match
 * and reloads the list. A 409 reply that carries an existing prediction is resent as an edit.
 * Every divider gets the same size and color.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.adapters.viewHolders.ClickableViewHolder;
import co.ixrinex.android.chanchan.adapters.viewHolders.MatchesListViewHolder;
import co.ixrinex.android.chanchan.models.MatchModel;
import co.ixrinex.android.chanchan.models.PredictionModel;
import co.ixrinex.android.chanchan.request.JsonRequest;
import co.ixrinex.android.chanchan.request.parsing.ResponseParser;
import co.ixrinex.android.chanchan.request.response.PredictionResponse;
import co.ixrinex.android.chanchan.ui.matches.MatchDetailActivity;
import co.ixrinex.android.chanchan.helpers.DialogManager;
import co.ixrinex.android.chanchan.helpers.MatchViewHelper;
import co.ixrinex.android.chanchan.helpers.NoOpListener;
import co.ixrinex.android.chanchan.helpers.Urls;
import co.ixrinex.android.libraries.network.request.error.ErrorHandler;
import co.ixrinex.android.libraries.network.request.error.model.ErrorResponse;
import co.ixrinex.android.libraries.views.LoadMoreView;

import com.android.volley.VolleyError;
import com.varzesh3.chandchand.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class MatchesBaseAdapter extends LoadMoreAdapter implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.ColorProvider, com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.SizeProvider {
    /**
     * Kept as the list passed in and read by subclasses through positions mapped with
     * toMatchIndex.
     */
    protected ArrayList<MatchModel> matches;
    private ClickableViewHolder.ItemClickListener itemClickListener = new ClickableViewHolder.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // isMatchClickEnabled acts as a gate: when it returns false the click is ignored. The base
            // version always returns true.
            if (!isMatchClickEnabled())
                return;
            // The row position is translated to a list index, since subclasses may lay rows out
            // differently from the list.
            MatchModel match = matches.get(toMatchIndex(position));

            // Status 1 starts the prediction flow; every other status opens MatchDetailActivity.
            switch (match.status) {
                case 1:
                    promptPrediction(match);
                    break;
                default:
                    context.startActivity(MatchDetailActivity.createIntent(context, match));
                    break;
            }
        }
    };

    public MatchesBaseAdapter(Context context, ArrayList<MatchModel> matches) {
        // Builds the adapter without a retry handler.
        this(context, matches, null);
    }


    public MatchesBaseAdapter(Context context, ArrayList<MatchModel> matches, LoadMoreView.LoadMoreRetryHandler retryHandler) {
        super(context, retryHandler);
        this.matches = matches;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 30:
                viewHolder = new MatchesListViewHolder(inflater.inflate(R.layout.list_row_matches, parent, false), itemClickListener);
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }

        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 30:
                MatchModel model = matches.get(toMatchIndex(position));
                // A predictionType of 2 changes how all four score views render.
                boolean weekChallenge = model.predictionType == 2;

                MatchesListViewHolder matchesHolder = (MatchesListViewHolder) holder;
                matchesHolder.hostTeamView.setName(model.hostTeam.name);
                matchesHolder.hostTeamView.setLogo(model.hostTeam.logo);

                matchesHolder.guestTeamView.setName(model.guestTeam.name);
                matchesHolder.guestTeamView.setLogo(model.guestTeam.logo);
                matchesHolder.hostPredictionInfo.setRealScore(model.hostScore, model.hostScoreBackground, weekChallenge);
                matchesHolder.hostPredictionInfo.setPredictedScore(model.predictedHostScore, model.hostPredictionBackground, weekChallenge);

                matchesHolder.guestPredictionInfo.setRealScore(model.guestScore, model.guestScoreBackground, weekChallenge);
                matchesHolder.guestPredictionInfo.setPredictedScore(model.predictedGuestScore, model.guestPredictionBackground, weekChallenge);

                matchesHolder.title.setText(model.displayTitle);
                matchesHolder.predictionPoints.setText(model.pointsText);
                matchesHolder.predictionPoints.setTextColor(model.pointsColor);
                // The points icon sits at the right; a resource id of 0 shows none.
                matchesHolder.predictionPoints.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.pointsIcon, 0);
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    public void promptPrediction(MatchModel match) {
        // && binds before ||, so this reads: adapter closed, or the match has a league and that
        // league is locked. A match with no league is only stopped by the adapter check.
        if (isPredictionClosed() || match.league != null && match.league.locked) {
            onMatchDetailsRequested(match);
            return;
        }

        // predictionType 1 asks for a score and any other value for a winner; both dialogs report
        // back to predictionListener.
        if (match.predictionType == 1)
            DialogManager.getInstance().showScorePredictionDialog(context, match, predictionListener);
        else
            DialogManager.getInstance().showWinnerPredictionDialog(context, match, predictionListener);
    }

    /**
     * Must return a valid index into matches for every row of type 30, as click and bind use it
     * unchecked.
     */
    protected abstract int toMatchIndex(int position);

    protected boolean isMatchClickEnabled() {
        return true;
    }

    protected boolean isPredictionClosed() {
        return false;
    }

    protected void onMatchDetailsRequested(MatchModel match) {
    }

    /**
     * Sends the predicted scores as a JSON body with matchId, hostScore and guestScore. A new
     * prediction goes to the collection URL with method code 1; an edit goes to the prediction's
     * own URL with code 2, so editing needs model.prediction set.
     */
    private void submitPrediction(final MatchModel model, final String host, final String guest, boolean editing) {

        HashMap<String, String> params = new HashMap<>();
        params.put("matchId", String.valueOf(model.id));
        params.put("hostScore", host);
        params.put("guestScore", guest);

        JsonRequest<PredictionModel> predictionRequest = new JsonRequest<>(editing ? 2 : 1,
                editing ? Urls.getPredictionUrl(model.prediction.id) : Urls.getPredictionsUrl(), new JSONObject(params),
                PredictionModel.class, new com.android.volley.Response.Listener<PredictionModel>() {
            @Override
            public void onResponse(PredictionModel response) {
                // The match is found again by equality; if it has left the list, only the dialogs
                // are updated.
                int position = matches.indexOf(model);
                if (position >= 0) {
                    MatchModel record = matches.get(position);
                    record.prediction = response;
                    record.predictionStatus = 5;

                    // Styles are recomputed after the response is stored, then reload redraws the
                    // rows.
                    MatchViewHelper.setScoreAndPredictionStyles(context, record);

                    reload();
                }

                DialogManager.getInstance().dismissPredictionDialog();
                DialogManager.getInstance().showPredictionSubmitted(context, model);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorResponse errorResponse = ErrorHandler.getInstance().parse(error, context);
                Log.i("Sam Example", "Error : " + errorResponse.message);

                switch (errorResponse.code) {
                    case 409:
                        // a prediction already exists: update it instead
                        PredictionResponse response = ResponseParser.parsePrediction(error, context);
                        // If this reply carries no prediction, control falls through to the
                        // default branch and the error is shown.
                        if (response != null && response.prediction != null) {
                            model.prediction = response.prediction;
                            // The retry takes the edit path because editing is true and
                            // model.prediction is now set.
                            submitPrediction(model, host, guest, true);
                            break;
                        }
                    default:
                        DialogManager.getInstance().showPredictionError(errorResponse.message);
                        break;
                }
            }
        }, "somethingCR");

        // Queued under the tag given to the request above.
        MyApplication.getInstance().addRequest(predictionRequest, predictionRequest.getTag());
    }


    private NoOpListener predictionListener = new NoOpListener() {
        @Override
        public void onPredictionSubmitted(MatchModel model, String host, String guest) {
            // A match that already holds a prediction is edited; others get a new one.
            submitPrediction(model, host, guest, model.prediction != null);
        }
    };

    @Override
    public int dividerSize(int i, RecyclerView parent) {
        // Same size and color for every position, taken from inherited fields.
        return dividerHeight;
    }

    @Override
    public int dividerColor(int i, RecyclerView parent) {
        return dividerColor;
    }
}
