/*
 * Switches one content view among four states by visibility: content, loading, empty and error.
 * Each show call first runs addViews, which builds any missing built-in state view and inserts the
 * state views into the content's parent right after the content. It then makes only the chosen
 * view visible and sets the others to gone. The viewsAdded flag records that insertion, and
 * setContentView or replacing an attached state view clears it so the next show inserts again.
 */
package com.dev.app.view.empty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.app.R;
import com.dev.app.view.UILoadingBar;

/**
 * Loading, empty and error views for one content view. On the first show they are added to the
 * content's parent next to it, with its layout params, and then only one of the four is visible.
 */
public class UIEmptyLayoutView {
    private final Context context;
    private View contentView;
    /**
     * Built lazily by the private getters of the same names, or set from outside through
     * setLoadingView, setEmptyView and setErrorView.
     */
    private View loadingView, emptyView, errorView;
    /**
     * Point into the built-in views. Each is null once a custom view replaces its view, and then
     * no message is written.
     */
    private TextView loadingText, emptyText, errorText;
    private ImageView emptyImage, errorImage;
    private UILoadingBar loadingBar;
    private String emptyMessage = "暂无数据";
    private String errorMessage = "加载失败，点击重试";
    private String loadingMessage = "加载中，请稍后...";
    private int emptyDrawableId = R.mipmap.ic_empty;
    private int errorDrawableId = R.mipmap.ic_error;
    private View.OnClickListener emptyClickListener, errorClickListener;
    /**
     * True after the state views went into the content's parent; while it is true, show only
     * changes visibility.
     */
    private boolean viewsAdded;

    public UIEmptyLayoutView(Context context) {
        this.context = context;
    }

    public void setContentView(View contentView) {
        // Takes the old content's state views out of their parent. They are kept and go next to
        // the new content on the next show.
        removeChildeView();
        this.contentView = contentView;
        viewsAdded = false;
    }

    public void showLoading() {
        show(loadingView());
    }

    public void showEmpty() {
        View view = emptyView();
        // Only the built-in view has text and an image to fill, and emptyImage is set together
        // with emptyText.
        if (emptyText != null) {
            emptyText.setText(emptyMessage);
            emptyImage.setImageResource(emptyDrawableId);
        }
        show(view);
    }

    /** Without network the error view says so and shows the network icon. */
    public void showError(boolean hasNetwork) {
        View view = errorView();
        if (errorText != null) {
            errorText.setText(hasNetwork ? errorMessage : context.getString(R.string.simple_network_error));
            errorImage.setImageResource(hasNetwork ? errorDrawableId : R.mipmap.ic_network_error);
        }
        show(view);
    }

    public void showContent() {
        // With no content view, this hides every state view and shows nothing.
        show(contentView);
    }

    public void setEmptyButtonClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        errorClickListener = listener;
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        this.emptyDrawableId = emptyDrawableId;
    }

    public void setErrorDrawableId(int errorDrawableId) {
        this.errorDrawableId = errorDrawableId;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        if (loadingText != null) {
            loadingText.setText(loadingMessage);
        }
    }

    public void setLoadingColor(int[] colors) {
        // Builds the built-in loading view if needed, so colours can be set before the first show.
        // A custom loading view has no bar, so it ignores them.
        loadingView();
        if (loadingBar != null) {
            loadingBar.setColors(colors);
        }
    }

    /** The given views replace the built-in ones; they take the click listeners as they are. */
    public void setEmptyView(View view) {
        replace(emptyView);
        emptyView = view;
        // Clearing emptyText keeps showEmpty from writing the message and image into a view it did
        // not build.
        emptyText = null;
        if (emptyClickListener != null) {
            view.setOnClickListener(emptyClickListener);
        }
    }

    public void setErrorView(View view) {
        replace(errorView);
        errorView = view;
        errorText = null;
        if (errorClickListener != null) {
            view.setOnClickListener(errorClickListener);
        }
    }

    public void setLoadingView(View view) {
        replace(loadingView);
        loadingView = view;
        loadingText = null;
        // A custom loading view gets no bar, so setLoadingColor has no effect on it.
        loadingBar = null;
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(inflate(layoutId));
    }

    public void setErrorView(int layoutId) {
        setErrorView(inflate(layoutId));
    }

    public void setLoadingView(int layoutId) {
        setLoadingView(inflate(layoutId));
    }

    /** Takes the loading, empty and error views out of the content's parent. */
    public void removeChildeView() {
        // viewsAdded is left as it is, so setContentView or setViewsAdded(false) is needed before
        // the views are inserted again.
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** false makes the next show add the state views to the content's parent again. */
    public void setViewsAdded(boolean viewsAdded) {
        this.viewsAdded = viewsAdded;
    }

    private void show(View shown) {
        addViews();
        // The content view takes part too, so showing a state hides the content and showContent
        // hides every state.
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void addViews() {
        // Without a ViewGroup parent nothing is inserted and the flag stays false, so a later show
        // tries again.
        if (viewsAdded || contentView == null || !(contentView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // The getters build any missing built-in view here, so all three are in the layout after
        // the first show.
        for (View view : new View[]{loadingView(), emptyView(), errorView()}) {
            // A view already in this parent stays where it is, and one in another parent is moved.
            if (view.getParent() != parent) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Each view goes right after the content and pushes the earlier ones down: with
                // the content at 2, the result is content 2, error 3, empty 4, loading 5. All four
                // views share the content's LayoutParams object.
                parent.addView(view, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
            }
        }
        viewsAdded = true;
    }

    /** An old state view still in the layout is swapped for the new one on the next show. */
    private void replace(View old) {
        if (old != null && old.getParent() != null) {
            ((ViewGroup) old.getParent()).removeView(old);
            viewsAdded = false;
        }
    }

    private View inflate(int layoutId) {
        // With no root, the layout's own layout_ attributes are not applied, and addViews gives
        // the view the content's params in their place.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    private View loadingView() {
        if (loadingView == null) {
            LinearLayout layout = stateLayout();
            loadingBar = new UILoadingBar(context);
            layout.addView(loadingBar);
            loadingText = stateText(layout);
            loadingText.setText(loadingMessage);
            loadingView = layout;
        }
        return loadingView;
    }

    private View emptyView() {
        if (emptyView == null) {
            LinearLayout layout = stateLayout();
            emptyImage = new ImageView(context);
            layout.addView(emptyImage);
            emptyText = stateText(layout);
            emptyView = layout;
            // A listener set before the view existed is attached now.
            if (emptyClickListener != null) {
                emptyView.setOnClickListener(emptyClickListener);
            }
        }
        return emptyView;
    }

    private View errorView() {
        if (errorView == null) {
            LinearLayout layout = stateLayout();
            errorImage = new ImageView(context);
            layout.addView(errorImage);
            errorText = stateText(layout);
            errorView = layout;
            if (errorClickListener != null) {
                errorView.setOnClickListener(errorClickListener);
            }
        }
        return errorView;
    }

    private LinearLayout stateLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView stateText(LinearLayout layout) {
        TextView text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        return text;
    }
}
