/*
 * Binds the coupon_article_number_item layout, a RelativeLayout root with two text views found by
 * id. inflate builds the views and passes the root to bind. bind resolves couponArticleNumber,
 * then couponArticleNumberTitle, and throws naming the first absent one; otherwise it exposes both
 * text views along with the root under a second name.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class CouponArticleNumberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView couponArticleNumber;

  @NonNull
  public final TextView couponArticleNumberTitle;

  @NonNull
  public final RelativeLayout notificationLayout;

  private CouponArticleNumberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView couponArticleNumber, @NonNull TextView couponArticleNumberTitle,
      @NonNull RelativeLayout notificationLayout) {
    this.rootView = rootView;
    this.couponArticleNumber = couponArticleNumber;
    this.couponArticleNumberTitle = couponArticleNumberTitle;
    this.notificationLayout = notificationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponArticleNumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponArticleNumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return this item's root rather than parent, with parent still
    // giving layout params; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_article_number_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponArticleNumberItemBinding bind(@NonNull View rootView) {
    // Records the id of the first missing view for the error message.
    int id;
    missingId: {
      TextView couponArticleNumber = ViewBindings.findChildViewById(rootView, R.id.couponArticleNumber);
      if (couponArticleNumber == null) {
        id = R.id.couponArticleNumber;
        break missingId;
      }
      TextView couponArticleNumberTitle = ViewBindings.findChildViewById(rootView, R.id.couponArticleNumberTitle);
      if (couponArticleNumberTitle == null) {
        id = R.id.couponArticleNumberTitle;
        break missingId;
      }
      // notificationLayout is the root itself, taken after both lookups, so it is the same view
      // getRoot returns. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout notificationLayout = (RelativeLayout) rootView;

      return new CouponArticleNumberItemBinding((RelativeLayout) rootView, couponArticleNumber,
          couponArticleNumberTitle, notificationLayout);
    }
    // For example, a layout lacking couponArticleNumberTitle passes the first check and breaks at
    // the second. The message then names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
