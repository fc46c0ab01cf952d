/*
 * Binds the fragment_new_candidate layout, the largest set here: twelve required descendants of a
 * RelativeLayout root. They are an avatar FrameLayout, an ImageView, an add-image BaseImageView, a
 * submit button, form containers, four more LinearLayout containers, a toolbar and an included
 * progress view. inflate builds the tree, and bind resolves each id in alphabetical order of its
 * entry name. The private constructor copies all thirteen values into final fields. The first
 * missing id ends bind with a NullPointerException, so a built instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.base.BaseImageView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.ApatityTrisousa.R;

public final class NewCandidateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * Found under newCandidateButton; avatarContainer, image and addImageButton likewise come from
   * newCandidateAvatar, newCandidateImage and newCandidateImageAdd.
   */
  @NonNull
  public final PrimaryButtonView submitButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout facebookContainer;

  @NonNull
  public final FrameLayout fieldsContainer;

  /**
   * A plain ImageView, while addImageButton below is the custom BaseImageView. Each type is
   * requested through the generic lookup, so a layout declaring a different view type fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final BaseImageView addImageButton;

  @NonNull
  public final ProgressBarBinding progress;

  @NonNull
  public final LinearLayout telegramContainer;

  @NonNull
  public final FSToolbar toolbar;

  @NonNull
  public final LinearLayout viberContainer;

  @NonNull
  public final LinearLayout whatsappContainer;

  /**
   * Thirteen parameters whose order must match the call at the end of bind; several share the
   * LinearLayout type, so swapped arguments would still compile.
   */
  private NewCandidateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull PrimaryButtonView submitButton,
      @NonNull LinearLayout container, @NonNull LinearLayout facebookContainer,
      @NonNull FrameLayout fieldsContainer, @NonNull ImageView image,
      @NonNull BaseImageView addImageButton, @NonNull ProgressBarBinding progress,
      @NonNull LinearLayout telegramContainer, @NonNull FSToolbar toolbar,
      @NonNull LinearLayout viberContainer, @NonNull LinearLayout whatsappContainer) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.submitButton = submitButton;
    this.container = container;
    this.facebookContainer = facebookContainer;
    this.fieldsContainer = fieldsContainer;
    this.image = image;
    this.addImageButton = addImageButton;
    this.progress = progress;
    this.telegramContainer = telegramContainer;
    this.toolbar = toolbar;
    this.viberContainer = viberContainer;
    this.whatsappContainer = whatsappContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view the RelativeLayout root. parent is needed only
    // for layout params and, when attachToParent is true, for addView, so in that case it must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_new_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCandidateBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Example: if newCandidateViber is absent, the first ten lookups succeed, the eleventh sets id
    // to R.id.newCandidateViber and breaks, and newCandidateWhatsapp is never searched.
    missingId: {
      id = R.id.newCandidateAvatar;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.newCandidateButton;
      PrimaryButtonView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.newCandidateContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.newCandidateFacebook;
      LinearLayout facebookContainer = ViewBindings.findChildViewById(rootView, id);
      if (facebookContainer == null) {
        break missingId;
      }

      id = R.id.newCandidateFields;
      FrameLayout fieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = R.id.newCandidateImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.newCandidateImageAdd;
      BaseImageView addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.newCandidateProgress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // Only reached once the progress view is known to exist, so ProgressBarBinding.bind never
      // gets null.
      ProgressBarBinding binding_progress = ProgressBarBinding.bind(progress);

      id = R.id.newCandidateTelegram;
      LinearLayout telegramContainer = ViewBindings.findChildViewById(rootView, id);
      if (telegramContainer == null) {
        break missingId;
      }

      id = R.id.newCandidateToolbar;
      FSToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.newCandidateViber;
      LinearLayout viberContainer = ViewBindings.findChildViewById(rootView, id);
      if (viberContainer == null) {
        break missingId;
      }

      id = R.id.newCandidateWhatsapp;
      LinearLayout whatsappContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatsappContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; binding_progress goes in the ninth slot, after
      // addImageButton, matching the field order.
      return new NewCandidateBinding((RelativeLayout) rootView, avatarContainer, submitButton,
          container, facebookContainer, fieldsContainer, image, addImageButton, binding_progress,
          telegramContainer, toolbar, viberContainer, whatsappContainer);
    }
    // The resource name makes the failure readable, e.g. a message ending in id/newCandidateViber
    // for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
