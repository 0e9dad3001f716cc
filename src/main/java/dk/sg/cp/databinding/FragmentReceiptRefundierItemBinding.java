/*
 * Binds one inflated layout to eighteen required child views, among them an EditText, several
 * LinearLayouts, a ScrollView, a ProgressBar and a BackView. Callers build an instance through
 * inflate or bind; inflate always inflates unattached and then calls bind, and bind checks all
 * eighteen IDs in a fixed order before calling the private constructor. No field is null once an
 * instance exists, because construction only happens after every lookup succeeds.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class FragmentReceiptRefundierItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; its RelativeLayout type comes from the cast in bind, so a root of any
   * other type never reaches the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final TextView captureImageText;

  @NonNull
  public final EditText descContent;

  @NonNull
  public final TextView descError;

  @NonNull
  public final TextView formAction;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imageAction;

  @NonNull
  public final TextView imageError;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout imagePanel;

  @NonNull
  public final LinearLayout imageSmallAction;

  @NonNull
  public final LinearLayout page;

  @NonNull
  public final TextView screenContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ProgressBar sendLoader;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvImagePlaceHolder;

  /**
   * Takes the views in the same order bind finds them; with this many same-typed parameters, a
   * swapped argument would still compile and quietly mix up fields.
   */
  private FragmentReceiptRefundierItemBinding(@NonNull RelativeLayout rootView,
      @NonNull BackView backView, @NonNull TextView captureImageText,
      @NonNull EditText descContent, @NonNull TextView descError, @NonNull TextView formAction,
      @NonNull ImageView image, @NonNull LinearLayout imageAction, @NonNull TextView imageError,
      @NonNull LinearLayout imageLayout, @NonNull LinearLayout imagePanel,
      @NonNull LinearLayout imageSmallAction, @NonNull LinearLayout page,
      @NonNull TextView screenContent, @NonNull ScrollView scrollView,
      @NonNull ProgressBar sendLoader, @NonNull TextView title,
      @NonNull TextView tvDescriptionTitle, @NonNull TextView tvImagePlaceHolder) {
    this.rootView = rootView;
    this.backView = backView;
    this.captureImageText = captureImageText;
    this.descContent = descContent;
    this.descError = descError;
    this.formAction = formAction;
    this.image = image;
    this.imageAction = imageAction;
    this.imageError = imageError;
    this.imageLayout = imageLayout;
    this.imagePanel = imagePanel;
    this.imageSmallAction = imageSmallAction;
    this.page = page;
    this.screenContent = screenContent;
    this.scrollView = scrollView;
    this.sendLoader = sendLoader;
    this.title = title;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvImagePlaceHolder = tvImagePlaceHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptRefundierItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptRefundierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params while keeping the
    // returned view as the layout root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_receipt_refundier_item, parent, false);
    // Requires a non-null parent when true; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptRefundierItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup. Each step writes id before
    // searching, so on break id names the first missing view in the order below; with imageError
    // and title both absent, imageError is reported. Because findChildViewById is generic, a found
    // view of the wrong class fails with ClassCastException at the assignment rather than yielding
    // null.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.captureImageText;
      TextView captureImageText = ViewBindings.findChildViewById(rootView, id);
      if (captureImageText == null) {
        break missingId;
      }

      id = R.id.descContent;
      EditText descContent = ViewBindings.findChildViewById(rootView, id);
      if (descContent == null) {
        break missingId;
      }

      id = R.id.descError;
      TextView descError = ViewBindings.findChildViewById(rootView, id);
      if (descError == null) {
        break missingId;
      }

      id = R.id.formAction;
      TextView formAction = ViewBindings.findChildViewById(rootView, id);
      if (formAction == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageAction;
      LinearLayout imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.imageError;
      TextView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imagePanel;
      LinearLayout imagePanel = ViewBindings.findChildViewById(rootView, id);
      if (imagePanel == null) {
        break missingId;
      }

      id = R.id.imageSmallAction;
      LinearLayout imageSmallAction = ViewBindings.findChildViewById(rootView, id);
      if (imageSmallAction == null) {
        break missingId;
      }

      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.screenContent;
      TextView screenContent = ViewBindings.findChildViewById(rootView, id);
      if (screenContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendLoader;
      ProgressBar sendLoader = ViewBindings.findChildViewById(rootView, id);
      if (sendLoader == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvImagePlaceHolder;
      TextView tvImagePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvImagePlaceHolder == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast needs the bound root to be a
      // RelativeLayout.
      return new FragmentReceiptRefundierItemBinding((RelativeLayout) rootView, backView,
          captureImageText, descContent, descError, formAction, image, imageAction, imageError,
          imageLayout, imagePanel, imageSmallAction, page, screenContent, scrollView, sendLoader,
          title, tvDescriptionTitle, tvImagePlaceHolder);
    }
    // Converts the remembered ID to its resource name so the exception names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
