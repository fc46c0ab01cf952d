/*
 * Gives typed access to the views of the fragment_developer_settings layout. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind looks up five required
 * descendants by id and stores them, with the RelativeLayout root, in final fields of one
 * instance. The included progress view is kept as a ProgressBarBinding rather than a bare View,
 * and once an instance exists none of its fields is null.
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

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.titlelist.TitleListView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

public final class DeveloperSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to RelativeLayout, so a layout whose top
   * view has another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PrimaryButtonView changeSettingsButton;

  @NonNull
  public final TitleListView container;

  @NonNull
  public final ProgressBarBinding progress;

  @NonNull
  public final PrimaryButtonView resetSettingsButton;

  @NonNull
  public final FSToolbar toolbar;

  private DeveloperSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull PrimaryButtonView changeSettingsButton, @NonNull TitleListView container,
      @NonNull ProgressBarBinding progress, @NonNull PrimaryButtonView resetSettingsButton,
      @NonNull FSToolbar toolbar) {
    this.rootView = rootView;
    this.changeSettingsButton = changeSettingsButton;
    this.container = container;
    this.progress = progress;
    this.resetSettingsButton = resetSettingsButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params; with true, inflate would
    // return the parent instead of the new root, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_developer_settings, parent, false);
    // parent is marked nullable but must be non-null whenever attachToParent is true, because
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSettingsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first view not found
    // and skips the rest. Example: if developerContainer is absent, developerChangeSettings
    // resolves, id becomes R.id.developerContainer, the break fires and the message names that
    // entry.
    missingId: {
      id = R.id.developerChangeSettings;
      PrimaryButtonView changeSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (changeSettingsButton == null) {
        break missingId;
      }

      id = R.id.developerContainer;
      TitleListView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.developerProgress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Wrapped only after the null check, so ProgressBarBinding.bind always receives a view that
      // was found.
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      id = R.id.developerResetSettings;
      PrimaryButtonView resetSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (resetSettingsButton == null) {
        break missingId;
      }

      id = R.id.developerToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DeveloperSettingsBinding((RelativeLayout) rootView, changeSettingsButton,
          container, binding_progress, resetSettingsButton, toolbar);
    }
    // getResourceName maps the numeric id to its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
