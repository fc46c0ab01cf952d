/*
 * Builds or wraps a layout from R.layout.custom_dialog_geolocation_huawei_map with a LinearLayout
 * root and one NestedMapView child. bind finds that single child and builds the binding, or throws
 * an exception naming geolocationHuaweiMap when it is absent.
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

import com.norvedex.NestedMapView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class GeolocationHuaweiMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedMapView geolocationHuaweiMap;

  private GeolocationHuaweiMapBinding(@NonNull LinearLayout rootView,
      @NonNull NestedMapView geolocationHuaweiMap) {
    this.rootView = rootView;
    this.geolocationHuaweiMap = geolocationHuaweiMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeolocationHuaweiMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; attachToParent true requires a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.custom_dialog_geolocation_huawei_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeolocationHuaweiMapBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, id can only be R.id.geolocationHuaweiMap whenever this block is left
    // by a break.
    missingId: {
      id = R.id.geolocationHuaweiMap;
      NestedMapView geolocationHuaweiMap = ViewBindings.findChildViewById(rootView, id);
      if (geolocationHuaweiMap == null) {
        break missingId;
      }

      // Reached only when the map child exists; a root that is not a LinearLayout throws
      // ClassCastException.
      return new GeolocationHuaweiMapBinding((LinearLayout) rootView, geolocationHuaweiMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
