/*
 * Binds the fragment_geosearch layout to typed fields. inflate creates the tree, and bind resolves
 * five required descendants by id in a fixed order, storing them with the LinearLayout root. The
 * first absent view aborts with a NullPointerException naming its resource, so a returned instance
 * never holds a null view.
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

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.base.BaseTextView;
import com.norneno.presentation.base.view.shadowRoundedView.ShadowRoundedView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.maps.GeoLocationView;

import ru.NorneNo.ApatityTrisousa.R;

public final class GeoSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTextView addressTitle;

  @NonNull
  public final ShadowRoundedView addressTitleForm;

  /**
   * Resolved from the geolocationMainView id, and toolbar below from geolocationToolbar, so these
   * two field names do not match their ids.
   */
  @NonNull
  public final GeoLocationView geoLocationView;

  @NonNull
  public final FSToolbar toolbar;

  @NonNull
  public final PrimaryButtonView saveButton;

  private GeoSearchBinding(@NonNull LinearLayout rootView, @NonNull BaseTextView addressTitle,
      @NonNull ShadowRoundedView addressTitleForm, @NonNull GeoLocationView geoLocationView,
      @NonNull FSToolbar toolbar, @NonNull PrimaryButtonView saveButton) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.addressTitleForm = addressTitleForm;
    this.geoLocationView = geoLocationView;
    this.toolbar = toolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the new root rather than parent; parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_geosearch, parent, false);
    // Attaching needs a non-null parent despite the nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoSearchBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // The order is addressTitle, addressTitleForm, geolocationMainView, geolocationToolbar,
    // saveButton. On the first null, id still holds that view's id and the break jumps past the
    // return to the error path.
    missingId: {
      id = R.id.addressTitle;
      BaseTextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.addressTitleForm;
      ShadowRoundedView addressTitleForm = ViewBindings.findChildViewById(rootView, id);
      if (addressTitleForm == null) {
        break missingId;
      }

      id = R.id.geolocationMainView;
      GeoLocationView geoLocationView = ViewBindings.findChildViewById(rootView, id);
      if (geoLocationView == null) {
        break missingId;
      }

      id = R.id.geolocationToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      PrimaryButtonView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new GeoSearchBinding((LinearLayout) rootView, addressTitle, addressTitleForm,
          geoLocationView, toolbar, saveButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing save
    // button gives a message ending in id/saveButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
