/*
 * Builds or wraps the address-details view tree and exposes its button, field container, toolbar,
 * nested progress binding and the root AddressDetailsView. inflate builds the tree from
 * R.layout.fragment_address_details and always finishes through bind. bind resolves views in a
 * fixed order: button, fields, progress, toolbar, then the root cast. It throws an exception
 * naming the first id that is missing.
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
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.address.view.AddressDetailsView;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class AddressDetailsBinding implements ViewBinding {
  /**
   * Holds the same instance as addressDetailsView, since both come from the one root.
   */
  @NonNull
  private final AddressDetailsView rootView;

  @NonNull
  public final PrimaryButtonView addressDetailsButton;

  @NonNull
  public final LinearLayout addressDetailsFields;

  /**
   * Bound from the included view whose id is address_details_progress_view, an id that differs
   * from this field's name.
   */
  @NonNull
  public final ProgressBarBinding addressDetailsProgress;

  @NonNull
  public final FSToolbar addressDetailsToolbar;

  @NonNull
  public final AddressDetailsView addressDetailsView;

  private AddressDetailsBinding(@NonNull AddressDetailsView rootView,
      @NonNull PrimaryButtonView addressDetailsButton, @NonNull LinearLayout addressDetailsFields,
      @NonNull ProgressBarBinding addressDetailsProgress,
      @NonNull FSToolbar addressDetailsToolbar, @NonNull AddressDetailsView addressDetailsView) {
    this.rootView = rootView;
    this.addressDetailsButton = addressDetailsButton;
    this.addressDetailsFields = addressDetailsFields;
    this.addressDetailsProgress = addressDetailsProgress;
    this.addressDetailsToolbar = addressDetailsToolbar;
    this.addressDetailsView = addressDetailsView;
  }

  @Override
  @NonNull
  public AddressDetailsView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; with attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first absent view; if the
    // button and fields are found but the progress view is not, the message names
    // address_details_progress_view.
    missingId: {
      id = R.id.address_details_button;
      PrimaryButtonView addressDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsButton == null) {
        break missingId;
      }

      id = R.id.address_details_fields;
      LinearLayout addressDetailsFields = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsFields == null) {
        break missingId;
      }

      id = R.id.address_details_progress_view;
      View addressDetailsProgress = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsProgress == null) {
        break missingId;
      }
      // The nested binding is built before the toolbar lookup, so a failure inside
      // ProgressBarBinding.bind surfaces before a missing toolbar could be reported.
      ProgressBarBinding binding_addressDetailsProgress = ProgressBarBinding.bind(addressDetailsProgress);

      id = R.id.addressDetailsToolbar;
      FSToolbar addressDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailsToolbar == null) {
        break missingId;
      }

      // The root is not among the views findChildViewById searches, so it is cast; a root that is
      // not an AddressDetailsView throws ClassCastException after all four lookups succeed.
      AddressDetailsView addressDetailsView = (AddressDetailsView) rootView;

      return new AddressDetailsBinding((AddressDetailsView) rootView, addressDetailsButton,
          addressDetailsFields, binding_addressDetailsProgress, addressDetailsToolbar,
          addressDetailsView);
    }
    // Reached only through a break; converts the numeric id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
