/*
 * Builds or wraps the address-list view tree and gives direct references to its container,
 * empty-state image and notify button, recycler, toolbar, refresh layout and nested progress
 * binding. inflate builds the tree from R.layout.fragment_address_list and passes the root to
 * bind. bind resolves the seven children in a fixed order and throws on the first one absent. All
 * lookups come before the RelativeLayout cast. So a missing child is reported even when the root
 * type is also wrong.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class AddressListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addressContainer;

  @NonNull
  public final ImageView addressEmptyImage;

  @NonNull
  public final ShadowNotifyButton addressEmptyNotify;

  @NonNull
  public final RecyclerView addressListRecycler;

  @NonNull
  public final FSToolbar addressListToolbar;

  /**
   * Wraps the included view whose id is addressProgressView, not an id matching this field's name.
   */
  @NonNull
  public final ProgressBarBinding addressProgress;

  @NonNull
  public final SwipeRefreshLayout addressRefresh;

  private AddressListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addressContainer, @NonNull ImageView addressEmptyImage,
      @NonNull ShadowNotifyButton addressEmptyNotify,
      @NonNull RecyclerView addressListRecycler, @NonNull FSToolbar addressListToolbar,
      @NonNull ProgressBarBinding addressProgress, @NonNull SwipeRefreshLayout addressRefresh) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressEmptyImage = addressEmptyImage;
    this.addressEmptyNotify = addressEmptyNotify;
    this.addressListRecycler = addressListRecycler;
    this.addressListToolbar = addressListToolbar;
    this.addressProgress = addressProgress;
    this.addressRefresh = addressRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; when attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried; for example, if addressContainer through
    // addressListToolbar all resolve but addressProgressView does not, id is
    // R.id.addressProgressView at the break and addressRefresh is never looked up.
    missingId: {
      id = R.id.addressContainer;
      FrameLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressEmptyImage;
      ImageView addressEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (addressEmptyImage == null) {
        break missingId;
      }

      id = R.id.addressEmptyNotify;
      ShadowNotifyButton addressEmptyNotify = ViewBindings.findChildViewById(rootView, id);
      if (addressEmptyNotify == null) {
        break missingId;
      }

      id = R.id.addressListRecycler;
      RecyclerView addressListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (addressListRecycler == null) {
        break missingId;
      }

      id = R.id.addressListToolbar;
      FSToolbar addressListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (addressListToolbar == null) {
        break missingId;
      }

      id = R.id.addressProgressView;
      View addressProgress = ViewBindings.findChildViewById(rootView, id);
      if (addressProgress == null) {
        break missingId;
      }
      // Built between the progress lookup and the refresh lookup, so any failure in the nested
      // bind comes before a missing addressRefresh would be reported.
      ProgressBarBinding binding_addressProgress = ProgressBarBinding.bind(addressProgress);

      id = R.id.addressRefresh;
      SwipeRefreshLayout addressRefresh = ViewBindings.findChildViewById(rootView, id);
      if (addressRefresh == null) {
        break missingId;
      }

      // The cast runs only after every child resolved; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new AddressListBinding((RelativeLayout) rootView, addressContainer, addressEmptyImage,
          addressEmptyNotify, addressListRecycler, addressListToolbar, binding_addressProgress,
          addressRefresh);
    }
    // Reached only by a break; the resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
