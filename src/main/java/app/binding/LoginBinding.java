/*
 * Binds the fragment_login layout, whose root is a LoginViewImpl. inflate builds the tree, and
 * bind resolves eight descendants by id, then casts the root. Among them are two LoginButtonView
 * buttons, a privacy UnderlineTextView and an included progress view wrapped in
 * ProgressBarBinding. The root is reachable both through getRoot and through the public loginView
 * field, and they are one object. The first missing id stops bind with a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.LoginButtonView;
import com.norneno.presentation.base.view.UnderlineTextView;
import com.norneno.presentation.base.view.base.BaseTextView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.auth.view.LoginViewImpl;

import ru.NorneNo.ApatityTrisousa.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LoginViewImpl rootView;

  @NonNull
  public final BaseTextView loginBonus;

  @NonNull
  public final LoginButtonView loginButton;

  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final FrameLayout loginFields;

  /**
   * Found under the loginPrivacy id; telegramButton below comes from telegram_button, the one
   * snake_case id in this lookup set.
   */
  @NonNull
  public final UnderlineTextView privacyText;

  @NonNull
  public final ProgressBarBinding progress;

  @NonNull
  public final FSToolbar toolbar;

  /**
   * Not a child lookup: it is the root cast to LoginViewImpl.
   */
  @NonNull
  public final LoginViewImpl loginView;

  @NonNull
  public final LoginButtonView telegramButton;

  private LoginBinding(@NonNull LoginViewImpl rootView, @NonNull BaseTextView loginBonus,
      @NonNull LoginButtonView loginButton, @NonNull LinearLayout loginContainer,
      @NonNull FrameLayout loginFields, @NonNull UnderlineTextView privacyText,
      @NonNull ProgressBarBinding progress, @NonNull FSToolbar toolbar, @NonNull LoginViewImpl loginView,
      @NonNull LoginButtonView telegramButton) {
    this.rootView = rootView;
    this.loginBonus = loginBonus;
    this.loginButton = loginButton;
    this.loginContainer = loginContainer;
    this.loginFields = loginFields;
    this.privacyText = privacyText;
    this.progress = progress;
    this.toolbar = toolbar;
    this.loginView = loginView;
    this.telegramButton = telegramButton;
  }

  @Override
  @NonNull
  public LoginViewImpl getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so the value passed to bind is the LoginViewImpl root, not
    // parent; attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Lookups run loginBonus, loginButton, loginContainer, loginFields, loginPrivacy,
    // loginProgressView, loginToolbar, then telegram_button; id keeps the value of whichever one
    // returned null first.
    missingId: {
      id = R.id.loginBonus;
      BaseTextView loginBonus = ViewBindings.findChildViewById(rootView, id);
      if (loginBonus == null) {
        break missingId;
      }

      id = R.id.loginButton;
      LoginButtonView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.loginFields;
      FrameLayout loginFields = ViewBindings.findChildViewById(rootView, id);
      if (loginFields == null) {
        break missingId;
      }

      id = R.id.loginPrivacy;
      UnderlineTextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.loginProgressView;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested binding always receives a found view.
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      id = R.id.loginToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after seven lookups, so a view missing among them is reported before a
      // wrong root type would be; a root that is not a LoginViewImpl throws ClassCastException
      // here.
      LoginViewImpl loginView = (LoginViewImpl) rootView;

      id = R.id.telegram_button;
      LoginButtonView telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      return new LoginBinding((LoginViewImpl) rootView, loginBonus, loginButton, loginContainer,
          loginFields, privacyText, binding_progress, toolbar, loginView, telegramButton);
    }
    // Example: without loginFields, the first three lookups succeed, id is R.id.loginFields at the
    // break, and the message ends in id/loginFields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
