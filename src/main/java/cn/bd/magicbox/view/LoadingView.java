/*
 * Layout that switches among loading, error and content states inside one inflated view_loading
 * tree. init inflates the tree once, finds the child views, hides all of them and wires the retry,
 * cancel and error clicks. Each show method makes this view visible and exactly one child visible.
 * Views go in through addContent and appear with showContent. Clicks are passed on to the
 * LoadingListener given to setListener.
 */
package cn.bd.magicbox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bd.magicbox.R;

public class LoadingView extends LinearLayout implements View.OnClickListener {
    private LoadingListener listener;

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View retryView;
    private View cancelView;

    private TextView errorText;
    private ViewGroup contentContainer;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // The tree is inflated with a null parent and then added with explicit match-parent
        // params, so the layout params of the XML root are not used.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, null);

        retryView = view.findViewById(R.id.reloading);
        retryView.setOnClickListener(this);
        // Every state view starts hidden; nothing appears until a show method runs.
        retryView.setVisibility(GONE);

        loadingView = view.findViewById(R.id.loading);
        loadingView.setVisibility(GONE);

        cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        cancelView.setVisibility(GONE);

        errorView = view.findViewById(R.id.error);
        errorView.setOnClickListener(this);
        // errorText is looked up inside errorView, so the layout must nest the text id there.
        errorText = errorView.findViewById(R.id.text);
        errorView.setVisibility(GONE);

        emptyView = view.findViewById(R.id.empty);
        emptyView.setVisibility(GONE);

        contentContainer = view.findViewById(R.id.content);
        contentContainer.setVisibility(GONE);

        // Existing children are removed first, so the inflated tree is the only child.
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void showLoading() {
        // Each show method also sets this view visible, so it returns even if something outside
        // hid it.
        setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        cancelView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        contentContainer.setVisibility(GONE);
    }

    public final void addContent(View v) {
        // Views stack in the content container, each one filling it. Nothing is removed, so
        // repeated calls add more views.
        contentContainer.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

	public final void setListener(LoadingListener listener)
	{
		this.listener = listener;
	}

    public final void showError(String error) {
        setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        cancelView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        contentContainer.setVisibility(GONE);

        errorText.setText(error);
    }

    public final void showContent() {
        setVisibility(VISIBLE);
        retryView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        cancelView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id. With no listener set, the click does nothing.
        switch (v.getId())
        {
            case R.id.reloading:
                if (listener != null) listener.onReload();
                break;
            case R.id.cancel:
                if (listener != null) listener.onCancel();
                break;
            case R.id.error:
                if (listener != null) listener.onErrorClick();
                break;
        }
    }
}
