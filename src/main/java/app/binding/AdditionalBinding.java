/*
 * Builds or wraps the additional-screen view tree, whose root is a RelativeLayout, and keeps
 * references to its drawer list and toolbar. inflate builds the tree from
 * R.layout.fragment_additional and hands it to bind. bind checks the two children in order and
 * throws on the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class AdditionalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NorneNoRecyclerView additionalLeftDrawer;

  @NonNull
  public final FSToolbar additionalToolbar;

  private AdditionalBinding(@NonNull RelativeLayout rootView,
      @NonNull NorneNoRecyclerView additionalLeftDrawer, @NonNull FSToolbar additionalToolbar) {
    this.rootView = rootView;
    this.additionalLeftDrawer = additionalLeftDrawer;
    this.additionalToolbar = additionalToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; if attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_additional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalBinding bind(@NonNull View rootView) {
    int id;
    // The drawer is checked before the toolbar, so when both are absent the message names
    // additionalLeftDrawer and the toolbar is never looked up.
    missingId: {
      id = R.id.additionalLeftDrawer;
      NorneNoRecyclerView additionalLeftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (additionalLeftDrawer == null) {
        break missingId;
      }

      id = R.id.additionalToolbar;
      FSToolbar additionalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (additionalToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException, but only after both children were found.
      return new AdditionalBinding((RelativeLayout) rootView, additionalLeftDrawer,
          additionalToolbar);
    }
    // Reached only by a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
