package co.ixrinex.android.chanchan.adapters;

import android.content.Context;
import android.text.TextUtils;

import co.ixrinex.android.chanchan.models.PeriodModel;
import co.ixrinex.android.chanchan.utils.DateFormatter;

import com.varzesh3.chandchand.R;

import java.util.ArrayList;

/**
 * Wheel items for periods, one per entry in periods.
 */
public class PeriodWheelAdapter extends kankan.wheel.widget.a.b_2 {
    private ArrayList<PeriodModel> periods;
    private boolean plainTitles;

    public PeriodWheelAdapter(Context context, ArrayList<PeriodModel> periods, boolean plainTitles) {
        super(context);

        this.periods = periods;
        this.plainTitles = plainTitles;
    }

    @Override
    protected CharSequence a(int index) {
        PeriodModel period = periods.get(index);
        // the formatted title is computed once and kept on the model
        if (TextUtils.isEmpty(period.extraInfo))
            period.extraInfo =  plainTitles ? period.title : a.getString(R.string.period_option, period.title,
                    DateFormatter.getInstance().formatPeriodDate(a, period.startTime),
                    DateFormatter.getInstance().formatPeriodDate(a, period.endTime));

        return period.extraInfo;
    }

    @Override
    public int a() {
        return periods.size();
    }
}
