/*
 * Connects an OlympicRowViewHolder to its layout by filling root and the four text fields news,
 * videos, rankings and schedule from their view ids, and clears all five in unbind. No tap
 * handlers are attached here; the holder's constructor registers its own.
 */
package co.ixrinex.android.chanchan.adapters.viewHolders;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import co.ixrinex.android.libraries.widget.CustomFontTextView;

import com.varzesh3.chandchand.R;

// Generated code from Butter Knife. Do not modify!
public class OlympicRowViewHolder$$ViewBinder<T extends OlympicRowViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(Finder finder, T target, Object source) {
        // root is kept as a plain View, so it needs no cast. The other four are cast to their
        // field type, and a layout whose view has another type fails at bind time.
        target.root = finder.findRequiredView(source, R.id.root_view, "field 'root'");
        target.news = finder.castView((View) finder.findRequiredView(source, R.id.olympic_news, "field 'news'"), R.id.olympic_news, "field 'news'");
        target.videos = finder.castView((View) finder.findRequiredView(source, R.id.olympic_videos, "field 'videos'"), R.id.olympic_videos, "field 'videos'");
        target.rankings = finder.castView((View) finder.findRequiredView(source, R.id.olympic_ranking, "field 'rankings'"), R.id.olympic_ranking, "field 'rankings'");
        target.schedule = finder.castView((View) finder.findRequiredView(source, R.id.olympic_schedule, "field 'schedule'"), R.id.olympic_schedule, "field 'schedule'");
    }

    @Override
    public void unbind(T target) {
        target.root = null;
        target.news = null;
        target.videos = null;
        target.rankings = null;
        target.schedule = null;
    }

}
