/*
 * Binds the fragment_history layout: a RelativeLayout root with an order RecyclerView, a
 * SwipeRefreshLayout, an empty-state FrameLayout, a ShadowNotifyButton, a toolbar and an included
 * progress view. inflate builds the tree, and bind finds the six views by id and wraps the
 * progress one in ProgressBarBinding. The constructor then stores them in final fields. A layout
 * missing any of them makes bind throw, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under emptyImageHistoryContainer, and emptyNotifyButton under historyEmptyNotify;
   * the field names differ from the ids.
   */
  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final ShadowNotifyButton emptyNotifyButton;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FSToolbar toolbar;

  /**
   * Wraps the view found under the progressView id, which lacks the history prefix that the other
   * lookups use.
   */
  @NonNull
  public final ProgressBarBinding progress;

  private HistoryBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout emptyContainer,
      @NonNull ShadowNotifyButton emptyNotifyButton, @NonNull RecyclerView orderList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FSToolbar toolbar,
      @NonNull ProgressBarBinding progress) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyNotifyButton = emptyNotifyButton;
    this.orderList = orderList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // needs. Attaching, if asked for, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Lookups follow field declaration order, so progressView is checked last and is reported
    // missing only when the other five exist; id always names the lookup that broke out.
    missingId: {
      id = R.id.emptyImageHistoryContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.historyEmptyNotify;
      ShadowNotifyButton emptyNotifyButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotifyButton == null) {
        break missingId;
      }

      id = R.id.historyOrderList;
      RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.historySwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.historyToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressView;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // ProgressBarBinding.bind is reached only after the null check, so it is never handed null.
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      return new HistoryBinding((RelativeLayout) rootView, emptyContainer, emptyNotifyButton,
          orderList, swipeRefreshLayout, toolbar, binding_progress);
    }
    // The unchecked exception surfaces a mismatch between layout and binding at bind time, not as
    // a null dereference later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
