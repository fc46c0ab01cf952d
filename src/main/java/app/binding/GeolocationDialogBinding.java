/*
 * Builds or wraps the geolocation dialog view tree, a LinearLayout root with a center marker
 * image, a FrameLayout map host and a my-location floating button. inflate builds it from
 * R.layout.custom_dialog_geolocation and ends in bind. bind checks the three children in order and
 * throws an exception naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.PrimaryFloatingActionButtonView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class GeolocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView centerMarker;

  /**
   * bind only checks that a FrameLayout with id geolocationMapView exists, not what it contains.
   */
  @NonNull
  public final FrameLayout geolocationMapView;

  @NonNull
  public final PrimaryFloatingActionButtonView geolocationMyLocation;

  private GeolocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView centerMarker, @NonNull FrameLayout geolocationMapView,
      @NonNull PrimaryFloatingActionButtonView geolocationMyLocation) {
    this.rootView = rootView;
    this.centerMarker = centerMarker;
    this.geolocationMapView = geolocationMapView;
    this.geolocationMyLocation = geolocationMyLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeolocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; with attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.custom_dialog_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeolocationDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing one; if center_marker is found
    // but geolocationMapView is not, the message names geolocationMapView and the button is never
    // looked up.
    missingId: {
      id = R.id.center_marker;
      ImageView centerMarker = ViewBindings.findChildViewById(rootView, id);
      if (centerMarker == null) {
        break missingId;
      }

      id = R.id.geolocationMapView;
      FrameLayout geolocationMapView = ViewBindings.findChildViewById(rootView, id);
      if (geolocationMapView == null) {
        break missingId;
      }

      id = R.id.geolocationMyLocation;
      PrimaryFloatingActionButtonView geolocationMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (geolocationMyLocation == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException.
      return new GeolocationDialogBinding((LinearLayout) rootView, centerMarker, geolocationMapView,
          geolocationMyLocation);
    }
    // Reached only through a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
