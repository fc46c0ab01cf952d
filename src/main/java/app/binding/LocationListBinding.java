/*
 * Binds the fragment_location_list layout, whose root is itself a LocationListView. bind resolves
 * the goToMap button, then casts the root, then resolves five more descendants by id: the included
 * progress view, recycler, search view, toolbar and toolbar container. Everything is stored in
 * final fields. The root appears twice, as the private rootView returned by getRoot and as the
 * public listView field, and both are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.SearchView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.locations.view.LocationListView;

import ru.NorneNo.ApatityTrisousa.R;

public final class LocationListBinding implements ViewBinding {
  @NonNull
  private final LocationListView rootView;

  @NonNull
  public final PrimaryButtonView goToMapButton;

  @NonNull
  public final LocationListView listView;

  @NonNull
  public final ProgressBarBinding progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FSToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  private LocationListBinding(@NonNull LocationListView rootView,
      @NonNull PrimaryButtonView goToMapButton, @NonNull LocationListView listView,
      @NonNull ProgressBarBinding progress, @NonNull RecyclerView recycler,
      @NonNull SearchView searchView, @NonNull FSToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.goToMapButton = goToMapButton;
    this.listView = listView;
    this.progress = progress;
    this.recycler = recycler;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LocationListView getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view the LocationListView root that bind casts;
    // passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_location_list, parent, false);
    // parent must be non-null here even though the signature allows null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // After any break, id holds the id of the first lookup that returned null; everything after it
    // is skipped.
    missingId: {
      id = R.id.goToMap;
      PrimaryButtonView goToMapButton = ViewBindings.findChildViewById(rootView, id);
      if (goToMapButton == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, because findChildViewById searches only the root's
      // descendants. A root of another type throws ClassCastException here, so a missing goToMap
      // view is reported before a wrong root type, but any later missing view is not.
      LocationListView listView = (LocationListView) rootView;

      id = R.id.locationListProgress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      id = R.id.locationListRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.locationListSearch;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.locationListToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.locationListToolbarContainer;
      // Both toolbar and toolbarContainer are searched from the root; bind does not require one to
      // contain the other.
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Repeats the cast above on the same object, so rootView and listView are identical.
      return new LocationListBinding((LocationListView) rootView, goToMapButton, listView,
          binding_progress, recycler, searchView, toolbar, toolbarContainer);
    }
    // Turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
