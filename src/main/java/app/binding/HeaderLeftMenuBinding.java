/*
 * Wraps the header_left_menu layout so callers reach its logotype image view through a field
 * instead of a lookup. inflate always delegates to bind, and bind either returns a fully populated
 * instance or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.WebImageView;

import ru.NorneNo.ApatityTrisousa.R;

public final class HeaderLeftMenuBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  /**
   * Found beneath the root by R.id.logotype; bind never builds an instance in which this is null.
   */
  @NonNull public final WebImageView logotype;

  private HeaderLeftMenuBinding(@NonNull FrameLayout rootView, @NonNull WebImageView logotype) {
    this.rootView = rootView;
    this.logotype = logotype;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // parameters. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.header_left_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLeftMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.logotype;
      WebImageView logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new HeaderLeftMenuBinding((FrameLayout) rootView, logotype);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
