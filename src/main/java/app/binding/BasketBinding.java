/*
 * Builds or wraps the basket view tree. Its RelativeLayout root holds an empty-state notify
 * button, a primary button, a recycler and a toolbar. inflate builds the tree from
 * R.layout.fragment_basket and always returns through bind. bind looks the four children up in the
 * order the fields are declared. It either returns the full binding or throws an exception naming
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

/**
 * ViewBinding — тип-safe доступ к views из XML-лейаута.
 */
public final class BasketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShadowNotifyButton basketEmptyNotify;

  /**
   * Resolved from the id basket_go_to_personal_info.
   */
  @NonNull
  public final PrimaryButtonView basketGoToPersonalInfo;

  @NonNull
  public final RecyclerView basketRecyclerView;

  @NonNull
  public final FSToolbar basketToolbar;

  private BasketBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowNotifyButton basketEmptyNotify,
      @NonNull PrimaryButtonView basketGoToPersonalInfo,
      @NonNull RecyclerView basketRecyclerView,
      @NonNull FSToolbar basketToolbar) {
    this.rootView = rootView;
    this.basketEmptyNotify = basketEmptyNotify;
    this.basketGoToPersonalInfo = basketGoToPersonalInfo;
    this.basketRecyclerView = basketRecyclerView;
    this.basketToolbar = basketToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attachToParent true requires a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves the failing id; if basketEmptyNotify
    // and basket_go_to_personal_info are found but basket_recyclerView is not, the message names
    // basket_recyclerView and the toolbar is never checked.
    missingId: {
      id = R.id.basketEmptyNotify;
      ShadowNotifyButton basketEmptyNotify = ViewBindings.findChildViewById(rootView, id);
      if (basketEmptyNotify == null) {
        break missingId;
      }

      id = R.id.basket_go_to_personal_info;
      PrimaryButtonView basketGoToPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (basketGoToPersonalInfo == null) {
        break missingId;
      }

      id = R.id.basket_recyclerView;
      RecyclerView basketRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (basketRecyclerView == null) {
        break missingId;
      }

      id = R.id.basket_toolbar;
      FSToolbar basketToolbar = ViewBindings.findChildViewById(rootView, id);
      if (basketToolbar == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new BasketBinding((RelativeLayout) rootView, basketEmptyNotify,
          basketGoToPersonalInfo, basketRecyclerView, basketToolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
