/*
 * Binds an existing ProgressView root and the PrimaryProgressBarView inside it. Unlike the other
 * bindings it has no inflate method, so it is used by calling bind on an already inflated view, as
 * VacanciesBinding and VacancyDetailsBinding do for their progress views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.PrimaryProgressBarView;
import com.norneno.presentation.base.view.ProgressView;

import ru.NorneNo.ApatityTrisousa.R;

public final class ProgressBarBinding implements ViewBinding {
  @NonNull private final ProgressView rootView;

  @NonNull public final PrimaryProgressBarView progressBar;

  private ProgressBarBinding(@NonNull ProgressView rootView,
      @NonNull PrimaryProgressBarView progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.progress_view_bar;
      PrimaryProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must itself be a ProgressView; otherwise this cast throws ClassCastException,
      // even though the child lookup succeeded.
      return new ProgressBarBinding((ProgressView) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
