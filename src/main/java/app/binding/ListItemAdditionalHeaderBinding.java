/*
 * Binds the list_item_additional_header layout and exposes its root FrameLayout twice, as
 * getRoot() and as container, plus the additionalLogo image view. inflate creates the view tree
 * and hands it to bind. bind makes the only lookup and either returns the instance or throws,
 * naming the missing ID.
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

public final class ListItemAdditionalHeaderBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final WebImageView additionalLogo;

  /**
   * Same object as rootView: bind assigns the root itself, with no lookup, so this field can never
   * be the missing view.
   */
  @NonNull public final FrameLayout container;

  private ListItemAdditionalHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull WebImageView additionalLogo, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.additionalLogo = additionalLogo;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAdditionalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout parameters. The addView below does
    // the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_additional_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAdditionalHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.additionalLogo;
      WebImageView additionalLogo = ViewBindings.findChildViewById(rootView, id);
      if (additionalLogo == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      return new ListItemAdditionalHeaderBinding((FrameLayout) rootView, additionalLogo, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
