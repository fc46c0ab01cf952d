/*
 * Binds the fragment_vacancy_details layout: a RelativeLayout root with a primary button, a
 * FrameLayout container, a web image, a toolbar and a progress view wrapped in its own
 * ProgressBarBinding. inflate creates the tree and passes it to bind. bind looks up the five
 * children in a fixed order and delegates the progress view to ProgressBarBinding.bind. It returns
 * an instance only when every view, including the nested bar, was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.WebImageView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

public final class VacancyDetailsBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final PrimaryButtonView vacancyDetailsButton;

  @NonNull public final FrameLayout vacancyDetailsContainer;

  @NonNull public final WebImageView vacancyDetailsImage;

  /**
   * A nested binding: its getRoot() is the ProgressView, and its progressBar field is the bar
   * inside it.
   */
  @NonNull public final ProgressBarBinding vacancyDetailsProgress;

  @NonNull public final FSToolbar vacancyDetailsToolbar;

  private VacancyDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull PrimaryButtonView vacancyDetailsButton,
      @NonNull FrameLayout vacancyDetailsContainer, @NonNull WebImageView vacancyDetailsImage,
      @NonNull ProgressBarBinding vacancyDetailsProgress,
      @NonNull FSToolbar vacancyDetailsToolbar) {
    this.rootView = rootView;
    this.vacancyDetailsButton = vacancyDetailsButton;
    this.vacancyDetailsContainer = vacancyDetailsContainer;
    this.vacancyDetailsImage = vacancyDetailsImage;
    this.vacancyDetailsProgress = vacancyDetailsProgress;
    this.vacancyDetailsToolbar = vacancyDetailsToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VacancyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vacancy_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VacancyDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.vacancyDetailsButton;
      PrimaryButtonView vacancyDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (vacancyDetailsButton == null) {
        break missingId;
      }

      // Each step sets id before its lookup, and on the first null the break skips to the throw
      // with id naming that view. For example, it names vacancyDetailsContainer when only the
      // button was found.
      id = R.id.vacancyDetailsContainer;
      FrameLayout vacancyDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (vacancyDetailsContainer == null) {
        break missingId;
      }

      id = R.id.vacancyDetailsImage;
      WebImageView vacancyDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (vacancyDetailsImage == null) {
        break missingId;
      }

      id = R.id.vacancyDetailsProgress;
      View vacancyDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (vacancyDetailsProgress == null) {
        break missingId;
      }
      // ProgressBarBinding.bind throws, naming progress_view_bar, if the included view lacks that
      // child. It throws ClassCastException if the view is not a ProgressView. Either way,
      // vacancyDetailsToolbar is not looked up.
      ProgressBarBinding binding_vacancyDetailsProgress = ProgressBarBinding.bind(vacancyDetailsProgress);

      id = R.id.vacancyDetailsToolbar;
      FSToolbar vacancyDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vacancyDetailsToolbar == null) {
        break missingId;
      }

      return new VacancyDetailsBinding((RelativeLayout) rootView, vacancyDetailsButton,
          vacancyDetailsContainer, vacancyDetailsImage, binding_vacancyDetailsProgress,
          vacancyDetailsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
