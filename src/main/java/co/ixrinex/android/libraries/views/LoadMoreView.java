/*
 * Footer view for loading more items that shows either a spinner with a loading message or a retry
 * button. setState switches between the two. When a handler is set, the retry button returns the
 * view to loading before calling the handler.
 */
package co.ixrinex.android.libraries.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.widget.CustomFontButton;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

public class LoadMoreView extends LinearLayout {

    private ProgressBar progressBar;
    private CustomFontTextView messageView;
    private CustomFontButton retryButton;
    /**
     * The states are 0 loading and 1 failed. It starts at -1, so the first setState applies, and
     * until then the children keep the visibility set in the layout.
     */
    private int state = -1;
    private LoadMoreRetryHandler retryHandler;
    private int messageColor = 0xffa1a1a1;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        if (attrs != null)
            setAttributes(attrs);
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setAttributes(AttributeSet attrs) {
        // Reuses EmptyView's attribute set and reads only the loading message colour, falling back
        // to light grey. Without attributes the layout's own text colour stays.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        try {
            messageView.setTextColor(typedArray.getColor(R.styleable.EmptyView_ev_loading_message_text_color, messageColor));
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.load_more_view, this, true);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_indicator);
        messageView = (CustomFontTextView) view.findViewById(R.id.empty_view_message);
        // The message is fixed to the shared loading string, and no setter changes it.
        messageView.setText(getContext().getString(R.string.message_loading));
        retryButton = (CustomFontButton) view.findViewById(R.id.empty_view_try_again);
        retryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a handler a retry tap does nothing. With one, the spinner and message
                // come back before onRetry runs.
                if (retryHandler != null) {
                    // switch back to the loading state
                    setState(0);
                    retryHandler.onRetry();
                }
            }
        });
    }

    /**
     * Repeating the current state is ignored, and values other than 0 and 1 are stored without
     * changing any visibility.
     */
    public void setState(int state) {
        if (this.state == state)
            return;
        this.state = state;
        switch (state) {
            case 0: // loading
                messageView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                retryButton.setVisibility(GONE);
                break;
            case 1: // failed, offer a retry
                // The failed state hides the message as well as the spinner, leaving only the
                // retry button.
                messageView.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                retryButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setClickHandles(LoadMoreRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    public interface LoadMoreRetryHandler {
        void onRetry();
    }

    /**
     * With this handler a retry tap only switches the view back to the loading look.
     */
    public static class NoOpLoadMoreRetryHandler implements LoadMoreRetryHandler {

        @Override
        public void onRetry() {
        }
    }
}
