/*
 * Builds or wraps the bonuses view tree, whose root is a BonusViewImpl. Besides that root, it
 * exposes the empty-state button, nested progress binding, recycler, refresh layout and toolbar.
 * inflate builds the tree from R.layout.fragment_bonuses and finishes in bind. The root cast comes
 * before every lookup. So a root of the wrong type fails with ClassCastException before any child
 * is checked. A missing child throws an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.bonus.view.BonusViewImpl;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class BonusesBinding implements ViewBinding {
  @NonNull
  private final BonusViewImpl rootView;

  /**
   * Same instance as rootView, reachable by name as well as through getRoot.
   */
  @NonNull
  public final BonusViewImpl bonusesView;

  @NonNull
  public final ShadowNotifyButton bonusesEmpty;

  @NonNull
  public final ProgressBarBinding bonusesProgress;

  @NonNull
  public final RecyclerView bonusesRecycler;

  @NonNull
  public final SwipeRefreshLayout bonusesRefresh;

  @NonNull
  public final FSToolbar bonusesToolbar;

  private BonusesBinding(@NonNull BonusViewImpl rootView, @NonNull BonusViewImpl bonusesView,
      @NonNull ShadowNotifyButton bonusesEmpty, @NonNull ProgressBarBinding bonusesProgress,
      @NonNull RecyclerView bonusesRecycler, @NonNull SwipeRefreshLayout bonusesRefresh,
      @NonNull FSToolbar bonusesToolbar) {
    this.rootView = rootView;
    this.bonusesView = bonusesView;
    this.bonusesEmpty = bonusesEmpty;
    this.bonusesProgress = bonusesProgress;
    this.bonusesRecycler = bonusesRecycler;
    this.bonusesRefresh = bonusesRefresh;
    this.bonusesToolbar = bonusesToolbar;
  }

  @Override
  @NonNull
  public BonusViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout root is returned; when attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_bonuses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Placed before id is first assigned; this compiles because no break can be reached until
      // the lookup below has set id.
      BonusViewImpl bonusesView = (BonusViewImpl) rootView;

      id = R.id.bonusesEmpty;
      ShadowNotifyButton bonusesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (bonusesEmpty == null) {
        break missingId;
      }

      id = R.id.bonusesProgressView;
      View bonusesProgress = ViewBindings.findChildViewById(rootView, id);
      if (bonusesProgress == null) {
        break missingId;
      }
      // Wraps the included view with id bonusesProgressView; failures inside the nested bind
      // propagate from there, not through missingId.
      ProgressBarBinding binding_bonusesProgress = ProgressBarBinding.bind(bonusesProgress);

      id = R.id.bonusesRecycler;
      RecyclerView bonusesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bonusesRecycler == null) {
        break missingId;
      }

      // If bonusesEmpty, bonusesProgressView and bonusesRecycler resolve but this lookup fails, id
      // is R.id.bonusesRefresh at the break, the message names it, and bonusesToolbar is never
      // checked.
      id = R.id.bonusesRefresh;
      SwipeRefreshLayout bonusesRefresh = ViewBindings.findChildViewById(rootView, id);
      if (bonusesRefresh == null) {
        break missingId;
      }

      id = R.id.bonusesToolbar;
      FSToolbar bonusesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bonusesToolbar == null) {
        break missingId;
      }

      // rootView is cast again here; it already passed the same cast above, so this cannot fail.
      return new BonusesBinding((BonusViewImpl) rootView, bonusesView, bonusesEmpty,
          binding_bonusesProgress, bonusesRecycler, bonusesRefresh, bonusesToolbar);
    }
    // Reached only through a break; converts the id held at that point into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
