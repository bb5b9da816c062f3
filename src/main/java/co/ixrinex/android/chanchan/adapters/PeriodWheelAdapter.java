/*
 * Supplies period labels to a wheel picker, one item per period, each either the bare title or the
 * title with formatted start and end dates.
 */
package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.helpers.DateFormatter;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

public class PeriodWheelAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter {
    private ArrayList<PeriodModel> periods;
    private boolean plainTitles;

    /**
     * plainTitles chooses bare titles over the period_option string.
     */
    public PeriodWheelAdapter(Context context, ArrayList<PeriodModel> periods, boolean plainTitles) {
        super(context);

        this.periods = periods;
        this.plainTitles = plainTitles;
    }

    @Override
    protected CharSequence getItemText(int index) {
        PeriodModel period = periods.get(index);
        // the formatted title is computed once and kept on the model
        if (TextUtils.isEmpty(period.extraInfo))
            period.extraInfo =  plainTitles ? period.title : context.getString(R.string.period_option, period.title,
                    DateFormatter.getInstance().formatPeriodDate(context, period.startTime),
                    DateFormatter.getInstance().formatPeriodDate(context, period.endTime));

        // Once filled, extraInfo is returned as is, even by an adapter whose plainTitles differs,
        // since it lives on the shared model.
        return period.extraInfo;
    }

    @Override
    public int getItemsCount() {
        return periods.size();
    }
}
