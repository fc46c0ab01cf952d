/*
 * Binds the fragment_vacancies layout: a RelativeLayout root with a RecyclerView, a
 * SwipeRefreshLayout, a toolbar and a progress view that gets its own nested ProgressBarBinding.
 * inflate builds the tree and delegates to bind. bind resolves the children in order and hands the
 * progress view to ProgressBarBinding.bind before going on, so a failure in that nested bind ends
 * the whole bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

public final class VacanciesBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RecyclerView vacanciesList;

  @NonNull public final SwipeRefreshLayout vacanciesListSwipe;

  /**
   * A nested binding rather than a view: reach the progress root with vacanciesProgress.getRoot()
   * and its bar with vacanciesProgress.progressBar.
   */
  @NonNull public final ProgressBarBinding vacanciesProgress;

  @NonNull public final FSToolbar vacanciesToolbar;

  private VacanciesBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView vacanciesList,
      @NonNull SwipeRefreshLayout vacanciesListSwipe,
      @NonNull ProgressBarBinding vacanciesProgress, @NonNull FSToolbar vacanciesToolbar) {
    this.rootView = rootView;
    this.vacanciesList = vacanciesList;
    this.vacanciesListSwipe = vacanciesListSwipe;
    this.vacanciesProgress = vacanciesProgress;
    this.vacanciesToolbar = vacanciesToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VacanciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only contributes layout parameters. addView attaches when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vacancies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VacanciesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.vacanciesList;
      RecyclerView vacanciesList = ViewBindings.findChildViewById(rootView, id);
      if (vacanciesList == null) {
        break missingId;
      }

      id = R.id.vacanciesListSwipe;
      SwipeRefreshLayout vacanciesListSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vacanciesListSwipe == null) {
        break missingId;
      }

      id = R.id.vacanciesProgress;
      // Looked up as a plain View because its concrete type is checked by ProgressBarBinding.bind,
      // which casts it to ProgressView.
      View vacanciesProgress = ViewBindings.findChildViewById(rootView, id);
      if (vacanciesProgress == null) {
        break missingId;
      }
      // Runs before the toolbar lookup. If the progress view lacks progress_view_bar, this throws
      // with that ID and vacanciesToolbar is never checked.
      ProgressBarBinding binding_vacanciesProgress = ProgressBarBinding.bind(vacanciesProgress);

      id = R.id.vacanciesToolbar;
      FSToolbar vacanciesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vacanciesToolbar == null) {
        break missingId;
      }

      return new VacanciesBinding((RelativeLayout) rootView, vacanciesList, vacanciesListSwipe,
          binding_vacanciesProgress, vacanciesToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
