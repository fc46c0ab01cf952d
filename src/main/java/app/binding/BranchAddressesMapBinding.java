/*
 * Wraps a layout whose only bound view is its root, a BranchAddressMapView, exposed both through
 * getRoot and as branchAddressMap. inflate builds it from R.layout.fragment_branch_addresses_map
 * and passes the result to bind, which does no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.feature.pickup.view.BranchAddressMapView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class BranchAddressesMapBinding implements ViewBinding {
  @NonNull
  private final BranchAddressMapView rootView;

  @NonNull
  public final BranchAddressMapView branchAddressMap;

  private BranchAddressesMapBinding(@NonNull BranchAddressMapView rootView,
      @NonNull BranchAddressMapView branchAddressMap) {
    this.rootView = rootView;
    this.branchAddressMap = branchAddressMap;
  }

  @Override
  @NonNull
  public BranchAddressMapView getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchAddressesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_branch_addresses_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BranchAddressesMapBinding bind(@NonNull View rootView) {
    // No lookup dereferences rootView here, and casting null succeeds in Java, so without this
    // check a null root would yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BranchAddressMapView throws ClassCastException; both fields then refer
    // to this one view.
    BranchAddressMapView branchAddressMap = (BranchAddressMapView) rootView;

    return new BranchAddressesMapBinding((BranchAddressMapView) rootView, branchAddressMap);
  }
}
