/*
 * Binds fragment_pickup_address, whose whole layout is a single PickupAddressPersonalView. bind
 * performs no child lookups: it only casts the root and stores that one object as both the private
 * root and the public view field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.feature.pickup.view.PickupAddressPersonalView;

import ru.NorneNo.ApatityTrisousa.R;

public final class PickupAddressBinding implements ViewBinding {
  @NonNull
  private final PickupAddressPersonalView rootView;

  @NonNull
  public final PickupAddressPersonalView view;

  private PickupAddressBinding(@NonNull PickupAddressPersonalView rootView,
      @NonNull PickupAddressPersonalView view) {
    this.rootView = rootView;
    this.view = view;
  }

  @Override
  @NonNull
  public PickupAddressPersonalView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached so bind receives the PickupAddressPersonalView itself; attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_pickup_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupAddressBinding bind(@NonNull View rootView) {
    // A Java cast of null succeeds, so without this check a null argument would produce a binding
    // with null fields; instead it fails at once, naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PickupAddressPersonalView view = (PickupAddressPersonalView) rootView;

    return new PickupAddressBinding((PickupAddressPersonalView) rootView, view);
  }
}
