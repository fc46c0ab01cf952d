/*
 * Builds or wraps the bottom-dialog view tree. Its LinearLayout root also serves as the sheet and
 * holds a button container, a content container and a DownArrowView line. inflate builds the tree
 * from R.layout.fragment_bottom_dialog and returns through bind. bind checks the three children in
 * order and throws an exception naming the first one absent.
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

import com.norneno.presentation.base.view.DownArrowView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class BottomDialogBinding implements ViewBinding {
  /**
   * Same object as bottomDialogSheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomDialogButtonContainer;

  /**
   * Not looked up by id; bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout bottomDialogSheet;

  @NonNull
  public final FrameLayout bottomDialogContentContainer;

  @NonNull
  public final DownArrowView bottomDialogLine;

  private BottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomDialogButtonContainer,
      @NonNull LinearLayout bottomDialogSheet,
      @NonNull FrameLayout bottomDialogContentContainer, @NonNull DownArrowView bottomDialogLine) {
    this.rootView = rootView;
    this.bottomDialogButtonContainer = bottomDialogButtonContainer;
    this.bottomDialogSheet = bottomDialogSheet;
    this.bottomDialogContentContainer = bottomDialogContentContainer;
    this.bottomDialogLine = bottomDialogLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomDialogButtonContainer;
      LinearLayout bottomDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogButtonContainer == null) {
        break missingId;
      }

      // The cast comes after the first lookup, so a root of the wrong type throws
      // ClassCastException only if bottomDialogButtonContainer was found; otherwise the
      // missing-view exception comes first.
      LinearLayout bottomDialogSheet = (LinearLayout) rootView;

      id = R.id.bottomDialogContentContainer;
      FrameLayout bottomDialogContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogContentContainer == null) {
        break missingId;
      }

      // If both containers resolve but this lookup fails, id is R.id.bottomDialogLine at the break
      // and the message names it.
      id = R.id.bottomDialogLine;
      DownArrowView bottomDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogLine == null) {
        break missingId;
      }

      return new BottomDialogBinding((LinearLayout) rootView, bottomDialogButtonContainer,
          bottomDialogSheet, bottomDialogContentContainer, bottomDialogLine);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
