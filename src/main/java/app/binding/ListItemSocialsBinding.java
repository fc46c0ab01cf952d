/*
 * Binds the list_item_socials layout: a FrameLayout root with two LinearLayout rows,
 * firstLineNetworks and secondLineNetworks, which callers fill through the public fields. inflate
 * creates the tree and delegates to bind. bind checks the first row before the second, so when
 * both are absent the error names first_line_networks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.NorneNo.ApatityTrisousa.R;

public final class ListItemSocialsBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final LinearLayout firstLineNetworks;

  @NonNull public final LinearLayout secondLineNetworks;

  private ListItemSocialsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout firstLineNetworks, @NonNull LinearLayout secondLineNetworks) {
    this.rootView = rootView;
    this.firstLineNetworks = firstLineNetworks;
    this.secondLineNetworks = secondLineNetworks;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSocialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens in the addView below when
    // attachToParent is true, and that then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_socials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSocialsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.first_line_networks;
      LinearLayout firstLineNetworks = ViewBindings.findChildViewById(rootView, id);
      if (firstLineNetworks == null) {
        break missingId;
      }

      id = R.id.second_line_networks;
      LinearLayout secondLineNetworks = ViewBindings.findChildViewById(rootView, id);
      if (secondLineNetworks == null) {
        break missingId;
      }

      // Both rows were found. The root cast throws ClassCastException if the layout's root is not
      // a FrameLayout.
      return new ListItemSocialsBinding((FrameLayout) rootView, firstLineNetworks,
          secondLineNetworks);
    }
    // Turns the numeric id into its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
