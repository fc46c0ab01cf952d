/*
 * Builds or wraps the about-screen view tree and keeps direct references to its group, map,
 * toolbar, scroll container, refresh layout and nested progress-bar binding. Callers use inflate
 * to create the tree from R.layout.fragment_about, or bind when the tree already exists, and
 * inflate always ends by calling bind. bind resolves each required child in a fixed order. It then
 * either builds the binding from all of them or throws an exception naming the first id it did not
 * find. The root is itself an AboutViewImpl, so it is reachable both through getRoot and through
 * aboutViewImpl.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.about.view.AboutViewImpl;
import com.norneno.presentation.feature.maps.GeoLocationView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class AboutBinding implements ViewBinding {
  /**
   * Same instance as aboutViewImpl, because bind fills both by casting the one root view.
   */
  @NonNull
  private final AboutViewImpl rootView;

  @NonNull
  public final LinearLayout aboutGroup;

  @NonNull
  public final GeoLocationView aboutMap;

  @NonNull
  public final FSToolbar aboutToolbar;

  @NonNull
  public final NestedScrollView aboutView;

  @NonNull
  public final AboutViewImpl aboutViewImpl;

  @NonNull
  public final SwipeRefreshLayout aboutViewRefresh;

  /**
   * Nested binding over the included progress layout, built by ProgressBarBinding.bind from the
   * child whose id is progress_view.
   */
  @NonNull
  public final ProgressBarBinding progressView;

  private AboutBinding(@NonNull AboutViewImpl rootView, @NonNull LinearLayout aboutGroup,
      @NonNull GeoLocationView aboutMap, @NonNull FSToolbar aboutToolbar,
      @NonNull NestedScrollView aboutView, @NonNull AboutViewImpl aboutViewImpl,
      @NonNull SwipeRefreshLayout aboutViewRefresh, @NonNull ProgressBarBinding progressView) {
    this.rootView = rootView;
    this.aboutGroup = aboutGroup;
    this.aboutMap = aboutMap;
    this.aboutToolbar = aboutToolbar;
    this.aboutView = aboutView;
    this.aboutViewImpl = aboutViewImpl;
    this.aboutViewRefresh = aboutViewRefresh;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public AboutViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent, while parent still supplies layout params; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this labeled block leaves it pointing
    // at the missing view; for example, if about_group is found but aboutMap is not, id is
    // R.id.aboutMap and the message names that resource.
    missingId: {
      id = R.id.about_group;
      LinearLayout aboutGroup = ViewBindings.findChildViewById(rootView, id);
      if (aboutGroup == null) {
        break missingId;
      }

      id = R.id.aboutMap;
      GeoLocationView aboutMap = ViewBindings.findChildViewById(rootView, id);
      if (aboutMap == null) {
        break missingId;
      }

      id = R.id.about_toolbar;
      FSToolbar aboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolbar == null) {
        break missingId;
      }

      id = R.id.about_view;
      NestedScrollView aboutView = ViewBindings.findChildViewById(rootView, id);
      if (aboutView == null) {
        break missingId;
      }

      // findChildViewById searches under rootView, not rootView itself, so the root's view is
      // taken by casting; a root of another type throws ClassCastException here, after the first
      // four lookups and before about_view_refresh is checked.
      AboutViewImpl aboutViewImpl = (AboutViewImpl) rootView;

      id = R.id.about_view_refresh;
      SwipeRefreshLayout aboutViewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (aboutViewRefresh == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate from there, not through the missingId path
      // below.
      ProgressBarBinding binding_progressView = ProgressBarBinding.bind(progressView);

      return new AboutBinding((AboutViewImpl) rootView, aboutGroup, aboutMap, aboutToolbar,
          aboutView, aboutViewImpl, aboutViewRefresh, binding_progressView);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
