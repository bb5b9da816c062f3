/*
 * Shows a placeholder for content that is loading, empty or failed, or hides itself. setState
 * switches between these by showing or hiding the message, optional image and retry button and by
 * applying that state's text and colour. Texts, images and colours come from XML attributes when
 * the view is inflated with attributes, or from the setters. The retry button hands control back
 * to the caller through RetryHandler after switching to the loading state.
 */
package co.ixrinex.android.libraries.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.widget.CustomFontButton;
import co.ixrinex.android.libraries.widget.CustomFontTextView;

public class EmptyView extends LinearLayoutCompat {

    /**
     * Marks an image slot as unset, so that state hides the image view instead of loading a
     * resource.
     */
    private final int noValue = -1;
    private CustomFontTextView messageView;
    private CustomFontButton retryButton;
    private ImageView imageView;

    private CharSequence loadingMessage;
    private int loadingMessageResId;
    private CharSequence emptyMessage;
    private int emptyMessageResId;
    private CharSequence failedMessage;
    private int failedMessageResId;

    private int loadingImageResId = noValue;
    private int emptyImageResId = noValue;
    private int failedImageResId = noValue;

    /**
     * Opaque dark grey is the default unless a colour attribute or setter overrides it.
     */
    private int loadingMessageColor = 0xff333333;
    private int failedMessageColor = 0xff333333;
    private int emptyMessageColor = 0xff333333;

    /**
     * The states are 0 loading, 1 hidden, 2 empty and 3 failed. It starts at -1, so the first
     * setState call always applies.
     */
    private int state = -1;
    private Animation textColorAnimation;
    private RetryHandler retryHandler;

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        // Without attributes the three messages stay null until the setters fill them.
        if (attrs != null)
            setAttributes(attrs);
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, true);
        messageView = (CustomFontTextView) view.findViewById(R.id.empty_view_message);
        retryButton = (CustomFontButton) view.findViewById(R.id.empty_view_try_again);
        imageView = (ImageView) view.findViewById(R.id.empty_view_image);
        retryButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no handler the button does nothing. Otherwise the view shows loading first,
                // so the handler starts from state 0 and may move it on to another state.
                if (retryHandler != null) {
                    // switch back to the loading state
                    setState(0);
                    retryHandler.onRetry();
                }
            }
        });
        // Loaded once and reused: animateMessage starts it on the message view for loading and
        // cancels and resets it for every other state.
        textColorAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.text_color_animation);
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
        try {
            loadingMessageResId = typedArray.getResourceId(R.styleable.EmptyView_ev_loading_message,
                    R.string.message_loading);
            // Each message resource is turned into text once here, and later changes go through
            // the setters.
            loadingMessage = getContext().getString(loadingMessageResId);
            emptyMessageResId = typedArray.getResourceId(R.styleable.EmptyView_ev_empty_message,
                    R.string.message_empty);
            emptyMessage = getContext().getString(emptyMessageResId);

            failedMessageResId = typedArray.getResourceId(R.styleable.EmptyView_ev_failed_message,
                    R.string.message_failed);
            failedMessage = getContext().getString(failedMessageResId);

            // Image attributes default to -1, the same as noValue, so a missing attribute means no
            // image.
            loadingImageResId = typedArray.getResourceId(R.styleable.EmptyView_ev_loading_image, -1);
            emptyImageResId = typedArray.getResourceId(R.styleable.EmptyView_ev_empty_image, -1);
            failedImageResId = typedArray.getResourceId(R.styleable.EmptyView_ev_failed_image, -1);

            loadingMessageColor = typedArray.getColor(R.styleable.EmptyView_ev_loading_message_text_color,
                    loadingMessageColor);
            emptyMessageColor = typedArray.getColor(R.styleable.EmptyView_ev_empty_message_text_color,
                    emptyMessageColor);
            failedMessageColor = typedArray.getColor(R.styleable.EmptyView_ev_failed_message_text_color,
                    failedMessageColor);

        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Repeating the current state returns early, so values changed through the setters show only
     * on the next switch to a different state. Values other than 0 to 3 are stored but change
     * nothing on screen.
     */
    public void setState(int state) {
        if (this.state == state)
            return;
        this.state = state;
        switch (state) {
            case 0: // loading
                animateMessage(true);
                setVisibility(VISIBLE);
                messageView.setTextColor(loadingMessageColor);
                messageView.setText(loadingMessage);
                if (loadingImageResId != noValue) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(loadingImageResId);
                } else {
                    imageView.setVisibility(GONE);
                }
                retryButton.setVisibility(GONE);
                break;
            case 1: // hidden
                // Hides the whole view, while the message and image keep their last content until
                // the next visible state sets its own.
                setVisibility(GONE);
                retryButton.setVisibility(GONE);
                animateMessage(false);
                break;
            case 2: // empty
                animateMessage(false);
                setVisibility(VISIBLE);
                messageView.setText(emptyMessage);
                messageView.setTextColor(emptyMessageColor);
                if (emptyImageResId != noValue) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(emptyImageResId);
                } else {
                    imageView.setVisibility(GONE);
                }
                retryButton.setVisibility(GONE);
                break;
            case 3: // failed
                animateMessage(false);
                setVisibility(VISIBLE);
                messageView.setText(failedMessage);
                messageView.setTextColor(failedMessageColor);
                if (failedImageResId != noValue) {
                    imageView.setVisibility(VISIBLE);
                    imageView.setImageResource(failedImageResId);
                } else {
                    imageView.setVisibility(GONE);
                }
                // Only the failed state offers a retry.
                retryButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Passing null disables the retry button's action entirely.
     */
    public void setClickHandles(RetryHandler clicks) {
        this.retryHandler = clicks;
    }

    private void animateMessage(boolean animate) {
        if (animate) {
            messageView.startAnimation(textColorAnimation);
        } else {
            textColorAnimation.cancel();
            textColorAnimation.reset();
        }
    }

    /**
     * The setters only store values, which setState applies on its next change of state.
     */
    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
    }

    public void setEmptyMessage(CharSequence emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public void setFailedMessage(String failedMessage) {
        this.failedMessage = failedMessage;
    }

    public void setLoadingImage(int loadingImageResId) {
        this.loadingImageResId = loadingImageResId;
    }

    public void setEmptyImage(int emptyImageResId) {
        this.emptyImageResId = emptyImageResId;
    }

    public void setFailedImage(int failedImageResId) {
        this.failedImageResId = failedImageResId;
    }

    public void setLoadingMessageColor(int loadingMessageColor) {
        this.loadingMessageColor = loadingMessageColor;
    }

    public void setFailedMessageColor(int failedMessageColor) {
        this.failedMessageColor = failedMessageColor;
    }

    public void setEmptyMessageColor(int emptyMessageColor) {
        this.emptyMessageColor = emptyMessageColor;
    }

    /**
     * Exposes the internal message view for direct styling, but setState still overwrites its text
     * and colour on each state change.
     */
    public CustomFontTextView getEmptyMessageView() {
        return messageView;
    }

    public interface RetryHandler {
        void onRetry();
    }

    /**
     * With this handler a retry tap only switches the view back to loading.
     */
    public static class NoOpRetryHandler implements RetryHandler {
        @Override
        public void onRetry() {
        }
    }
}
