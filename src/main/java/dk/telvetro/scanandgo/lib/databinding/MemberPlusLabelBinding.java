/*
 * Wraps the member_plus_label layout, whose root is a single text view that is also its only bound
 * child, so getRoot and SidebarMenuMember refer to the same object.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import dk.telvetro.scanandgo.lib.R;

public final class MemberPlusLabelBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView SidebarMenuMember;

  private MemberPlusLabelBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView SidebarMenuMember) {
    this.rootView = rootView;
    this.SidebarMenuMember = SidebarMenuMember;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPlusLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPlusLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_plus_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberPlusLabelBinding bind(@NonNull View rootView) {
    // With no child lookups there is nothing else to fail first, so a null root is reported here
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the label.
    AppCompatTextView SidebarMenuMember = (AppCompatTextView) rootView;

    // Both constructor arguments are the same view; a root that is not an AppCompatTextView throws
    // ClassCastException on the cast.
    return new MemberPlusLabelBinding((AppCompatTextView) rootView, SidebarMenuMember);
  }
}
