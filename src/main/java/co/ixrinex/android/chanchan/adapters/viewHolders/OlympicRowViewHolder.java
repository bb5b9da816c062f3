/*
 * A list row offering four entries: news, videos, rankings and schedule. The holder is itself the
 * click listener of the four text views and maps each view id to one OlympicClickListener
 * callback. Any other id goes to ClickableViewHolder's handling.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.Bind;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

public class OlympicRowViewHolder extends ClickableViewHolder {

    /**
     * Set at the end of the constructor; a null value makes the four entry taps do nothing.
     */
    private OlympicClickListener listener;

    @Bind(R.id.root_view)
    public View root;
    @Bind(R.id.olympic_news)
    public CustomFontTextView news;
    @Bind(R.id.olympic_videos)
    public CustomFontTextView videos;
    @Bind(R.id.olympic_ranking)
    public CustomFontTextView rankings;
    @Bind(R.id.olympic_schedule)
    public CustomFontTextView schedule;

    public OlympicRowViewHolder(View itemView, OlympicClickListener _listener) {
        super(itemView, _listener);
        // The four text fields must already be filled when super returns, since they are used here
        // straight away to register this holder for taps.
        this.news.setOnClickListener(this);
        this.videos.setOnClickListener(this);
        this.rankings.setOnClickListener(this);
        this.schedule.setOnClickListener(this);
        this.listener = _listener;
    }

    @Override
    public void onClick(View view) {
        // Each id maps to one callback; for example, a tap on R.id.olympic_ranking calls
        // onRankingClicked. Each case checks the listener for null on its own.
        switch (view.getId()) {
            case R.id.olympic_news:
                if (listener != null) listener.onNewsClicked();
                break;
            case R.id.olympic_ranking:
                if (listener != null) listener.onRankingClicked();
                break;
            case R.id.olympic_schedule:
                if (listener != null) listener.onScheduleClicked();
                break;
            case R.id.olympic_videos:
                if (listener != null) listener.onVideosClicked();
                break;

            default:
                // Ids outside the four entries fall back to the base class's click handling.
                super.onClick(view);
                break;
        }
    }

    /**
     * Adds the four entry callbacks to ItemClickListener, so one object serves both this holder
     * and its base class.
     */
    public interface OlympicClickListener extends ItemClickListener {
        void onNewsClicked();

        void onVideosClicked();

        void onRankingClicked();

        void onScheduleClicked();
    }
}
