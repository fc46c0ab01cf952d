/*
 * Binds the fragment_modifiers layout: a RelativeLayout root with two BasketButtonView buttons, a
 * RecyclerView and a toolbar. inflate creates the tree, bind resolves the four children by id, and
 * the constructor keeps them in final fields. If any is absent, bind throws a NullPointerException
 * naming it instead of returning.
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

import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.menu.view.BasketButtonView;

import ru.NorneNo.ApatityTrisousa.R;

public final class ModifiersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * modifierButton and modifierButtonForBasket share a type but have separate ids, and bind
   * requires both to exist in the layout; nothing here chooses between them.
   */
  @NonNull
  public final BasketButtonView modifierButton;

  @NonNull
  public final BasketButtonView modifierButtonForBasket;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final FSToolbar toolbar;

  private ModifiersBinding(@NonNull RelativeLayout rootView,
      @NonNull BasketButtonView modifierButton,
      @NonNull BasketButtonView modifierButtonForBasket, @NonNull RecyclerView recycler,
      @NonNull FSToolbar toolbar) {
    this.rootView = rootView;
    this.modifierButton = modifierButton;
    this.modifierButtonForBasket = modifierButtonForBasket;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_modifiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifiersBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Order is modifierButton, modifierButtonForBasket, modifierRecycler, modifiersToolbar; the
    // first null leaves its id in id and skips the rest.
    missingId: {
      id = R.id.modifierButton;
      BasketButtonView modifierButton = ViewBindings.findChildViewById(rootView, id);
      if (modifierButton == null) {
        break missingId;
      }

      id = R.id.modifierButtonForBasket;
      BasketButtonView modifierButtonForBasket = ViewBindings.findChildViewById(rootView, id);
      if (modifierButtonForBasket == null) {
        break missingId;
      }

      id = R.id.modifierRecycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.modifiersToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ModifiersBinding((RelativeLayout) rootView, modifierButton, modifierButtonForBasket,
          recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
