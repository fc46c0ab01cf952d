/*
 * Binds the fragment_search_location layout, whose root is a SearchLocationView, and exposes a
 * list, a search field, a toolbar container, a toolbar and a notify button. inflate creates the
 * tree and delegates to bind. bind takes the root itself as searchLocation, then looks up five
 * children in a fixed order and stops at the first absent one, reporting its ID. Only a complete
 * set yields an instance.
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

import com.norneno.presentation.base.view.SearchView;
import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.search.view.SearchLocationView;

import ru.NorneNo.ApatityTrisousa.R;

public final class SearchLocationBinding implements ViewBinding {
  @NonNull private final SearchLocationView rootView;

  /**
   * The same object as rootView and getRoot(); bind assigns it from the root without a lookup.
   */
  @NonNull public final SearchLocationView searchLocation;

  @NonNull public final RecyclerView searchLocationListRecycler;

  @NonNull public final SearchView searchLocationListSearch;

  @NonNull public final FrameLayout searchLocationListToolbarContainer;

  @NonNull public final FSToolbar searchLocationToolbar;

  @NonNull public final ShadowNotifyButton searchNotify;

  private SearchLocationBinding(@NonNull SearchLocationView rootView,
      @NonNull SearchLocationView searchLocation,
      @NonNull RecyclerView searchLocationListRecycler, @NonNull SearchView searchLocationListSearch,
      @NonNull FrameLayout searchLocationListToolbarContainer,
      @NonNull FSToolbar searchLocationToolbar, @NonNull ShadowNotifyButton searchNotify) {
    this.rootView = rootView;
    this.searchLocation = searchLocation;
    this.searchLocationListRecycler = searchLocationListRecycler;
    this.searchLocationListSearch = searchLocationListSearch;
    this.searchLocationListToolbarContainer = searchLocationListToolbarContainer;
    this.searchLocationToolbar = searchLocationToolbar;
    this.searchNotify = searchNotify;
  }

  @Override
  @NonNull
  public SearchLocationView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters, while the addView below
    // attaches only on request. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a SearchLocationView throws
      // ClassCastException rather than the missing-ID exception.
      SearchLocationView searchLocation = (SearchLocationView) rootView;

      // From here each step overwrites id before its check, so the break leaves id at the view
      // that failed. For example, if the recycler and search field are present but the toolbar
      // container is not, the message names searchLocationListToolbarContainer.
      id = R.id.searchLocationListRecycler;
      RecyclerView searchLocationListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationListRecycler == null) {
        break missingId;
      }

      id = R.id.searchLocationListSearch;
      SearchView searchLocationListSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationListSearch == null) {
        break missingId;
      }

      id = R.id.searchLocationListToolbarContainer;
      FrameLayout searchLocationListToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationListToolbarContainer == null) {
        break missingId;
      }

      id = R.id.searchLocationToolbar;
      FSToolbar searchLocationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchLocationToolbar == null) {
        break missingId;
      }

      id = R.id.searchNotify;
      ShadowNotifyButton searchNotify = ViewBindings.findChildViewById(rootView, id);
      if (searchNotify == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as searchLocation, so both fields refer to one
      // view.
      return new SearchLocationBinding((SearchLocationView) rootView, searchLocation,
          searchLocationListRecycler, searchLocationListSearch, searchLocationListToolbarContainer,
          searchLocationToolbar, searchNotify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
