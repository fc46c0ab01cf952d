/*
 * Binds the list_item_left_menu layout, a LinearLayout row holding an icon image view and two text
 * views, title and sum. inflate builds the row and passes it to bind. bind resolves the three
 * children in a fixed order and either returns an instance carrying all of them or throws on the
 * first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.base.BaseImageView;
import com.norneno.presentation.base.view.base.BaseTextView;

import ru.NorneNo.ApatityTrisousa.R;

public final class ListItemLeftMenuBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final BaseImageView icon;

  @NonNull public final BaseTextView sum;

  @NonNull public final BaseTextView title;

  private ListItemLeftMenuBinding(@NonNull LinearLayout rootView, @NonNull BaseImageView icon,
      @NonNull BaseTextView sum, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.sum = sum;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLeftMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView takes layout parameters from parent
    // while leaving the attaching to attachToParent. With a null parent, the row cannot be
    // attached.
    View root = inflater.inflate(R.layout.list_item_left_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLeftMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.icon;
      BaseImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The lookups run in order, so the first null among icon, sum and title is the one
      // reported.
      id = R.id.sum;
      BaseTextView sum = ViewBindings.findChildViewById(rootView, id);
      if (sum == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ListItemLeftMenuBinding((LinearLayout) rootView, icon, sum, title);
    }
    // id still holds the last ID assigned before the break, so the message names the missing view.
    // For example, it holds R.id.sum when icon was found but sum was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
