/*
 * Wraps the view_scan_sidebar layout, whose root is a ScrollView, exposing sixteen views and one
 * nested binding as typed final fields. inflate builds the layout and passes it to bind, and bind
 * can also be called on a view that already exists. bind looks up each child in field order, stops
 * at the first one missing and reports it by name; it builds the object only when all of them are
 * found. The mem child is not kept as a view: bind passes it to MemberPlusLabelBinding.bind and
 * stores the binding that call returns.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewScanSidebarBinding implements ViewBinding {
  /**
   * The view handed to bind, narrowed to ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names drop the underscore that the matching resource IDs carry. For example,
   * SidebarButtonsContainer is looked up as R.id.Sidebar_ButtonsContainer.
   */
  @NonNull
  public final LinearLayout SidebarButtonsContainer;

  @NonNull
  public final AppCompatImageButton SidebarClose;

  @NonNull
  public final AppCompatTextView SidebarMenuLeaflets;

  /**
   * Both SidebarMenuLogin and SidebarMenuLogout must be present in the layout for bind to succeed.
   * The binding holds both and does not choose between them.
   */
  @NonNull
  public final AppCompatTextView SidebarMenuLogin;

  @NonNull
  public final AppCompatTextView SidebarMenuLogout;

  @NonNull
  public final AppCompatTextView SidebarMenuNews;

  @NonNull
  public final AppCompatTextView SidebarMenuNotMember;

  @NonNull
  public final AppCompatTextView SidebarMenuReceipts;

  @NonNull
  public final AppCompatTextView SidebarMenuShoppingList;

  @NonNull
  public final AppCompatTextView SidebarMenuSupportedStores;

  @NonNull
  public final AppCompatTextView SidebarMenuUser;

  @NonNull
  public final AppCompatTextView SidebarSdkVersion;

  @NonNull
  public final AppCompatTextView SidebarSettings;

  @NonNull
  public final AppCompatTextView SidebarShopName;

  @NonNull
  public final AppCompatTextView SidebarTextEmail;

  @NonNull
  public final AppCompatTextView SidebarVersion;

  /**
   * Holds the binding built from the mem child rather than the child view itself, so the views
   * inside it are reached through this field.
   */
  @NonNull
  public final MemberPlusLabelBinding mem;

  /**
   * Private; its eighteen arguments arrive in the order bind looks them up, ending with the nested
   * binding.
   */
  private ViewScanSidebarBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout SidebarButtonsContainer,
      @NonNull AppCompatImageButton SidebarClose,
      @NonNull AppCompatTextView SidebarMenuLeaflets,
      @NonNull AppCompatTextView SidebarMenuLogin,
      @NonNull AppCompatTextView SidebarMenuLogout,
      @NonNull AppCompatTextView SidebarMenuNews,
      @NonNull AppCompatTextView SidebarMenuNotMember,
      @NonNull AppCompatTextView SidebarMenuReceipts,
      @NonNull AppCompatTextView SidebarMenuShoppingList,
      @NonNull AppCompatTextView SidebarMenuSupportedStores,
      @NonNull AppCompatTextView SidebarMenuUser,
      @NonNull AppCompatTextView SidebarSdkVersion,
      @NonNull AppCompatTextView SidebarSettings,
      @NonNull AppCompatTextView SidebarShopName,
      @NonNull AppCompatTextView SidebarTextEmail,
      @NonNull AppCompatTextView SidebarVersion, @NonNull MemberPlusLabelBinding mem) {
    this.rootView = rootView;
    this.SidebarButtonsContainer = SidebarButtonsContainer;
    this.SidebarClose = SidebarClose;
    this.SidebarMenuLeaflets = SidebarMenuLeaflets;
    this.SidebarMenuLogin = SidebarMenuLogin;
    this.SidebarMenuLogout = SidebarMenuLogout;
    this.SidebarMenuNews = SidebarMenuNews;
    this.SidebarMenuNotMember = SidebarMenuNotMember;
    this.SidebarMenuReceipts = SidebarMenuReceipts;
    this.SidebarMenuShoppingList = SidebarMenuShoppingList;
    this.SidebarMenuSupportedStores = SidebarMenuSupportedStores;
    this.SidebarMenuUser = SidebarMenuUser;
    this.SidebarSdkVersion = SidebarSdkVersion;
    this.SidebarSettings = SidebarSettings;
    this.SidebarShopName = SidebarShopName;
    this.SidebarTextEmail = SidebarTextEmail;
    this.SidebarVersion = SidebarVersion;
    this.mem = mem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout parameters; the view is added
    // on the next line only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_scan_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanSidebarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the break taken on the first null leaves it naming the
    // missing view, and the later lookups are skipped. For example, if Sidebar_MenuNews is absent,
    // the five earlier lookups pass, id becomes R.id.Sidebar_MenuNews, and the exception names
    // that ID.
    missingId: {
      id = R.id.Sidebar_ButtonsContainer;
      LinearLayout SidebarButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (SidebarButtonsContainer == null) {
        break missingId;
      }

      id = R.id.Sidebar_Close;
      // SidebarClose is the one image button among text views. If the view with this ID is of
      // another type, the assignment throws ClassCastException instead of reaching the
      // missing-view exit.
      AppCompatImageButton SidebarClose = ViewBindings.findChildViewById(rootView, id);
      if (SidebarClose == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuLeaflets;
      AppCompatTextView SidebarMenuLeaflets = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuLeaflets == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuLogin;
      AppCompatTextView SidebarMenuLogin = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuLogin == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuLogout;
      AppCompatTextView SidebarMenuLogout = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuLogout == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuNews;
      AppCompatTextView SidebarMenuNews = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuNews == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuNotMember;
      AppCompatTextView SidebarMenuNotMember = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuNotMember == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuReceipts;
      AppCompatTextView SidebarMenuReceipts = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuReceipts == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuShoppingList;
      AppCompatTextView SidebarMenuShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuShoppingList == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuSupportedStores;
      AppCompatTextView SidebarMenuSupportedStores = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuSupportedStores == null) {
        break missingId;
      }

      id = R.id.Sidebar_MenuUser;
      AppCompatTextView SidebarMenuUser = ViewBindings.findChildViewById(rootView, id);
      if (SidebarMenuUser == null) {
        break missingId;
      }

      id = R.id.Sidebar_SdkVersion;
      AppCompatTextView SidebarSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (SidebarSdkVersion == null) {
        break missingId;
      }

      id = R.id.Sidebar_Settings;
      AppCompatTextView SidebarSettings = ViewBindings.findChildViewById(rootView, id);
      if (SidebarSettings == null) {
        break missingId;
      }

      id = R.id.Sidebar_ShopName;
      AppCompatTextView SidebarShopName = ViewBindings.findChildViewById(rootView, id);
      if (SidebarShopName == null) {
        break missingId;
      }

      id = R.id.Sidebar_TextEmail;
      AppCompatTextView SidebarTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (SidebarTextEmail == null) {
        break missingId;
      }

      id = R.id.Sidebar_Version;
      AppCompatTextView SidebarVersion = ViewBindings.findChildViewById(rootView, id);
      if (SidebarVersion == null) {
        break missingId;
      }

      // mem is fetched as a plain View because only its nested binding is stored. This null check
      // runs before the nested bind, so an absent mem is reported by this method under R.id.mem.
      id = R.id.mem;
      View mem = ViewBindings.findChildViewById(rootView, id);
      if (mem == null) {
        break missingId;
      }
      // If the nested bind throws, its exception passes straight out of this method and never
      // reaches the missing-view exit below.
      MemberPlusLabelBinding binding_mem = MemberPlusLabelBinding.bind(mem);

      // The cast throws ClassCastException if the root given to bind is not a ScrollView.
      return new ViewScanSidebarBinding((ScrollView) rootView, SidebarButtonsContainer,
          SidebarClose, SidebarMenuLeaflets, SidebarMenuLogin, SidebarMenuLogout, SidebarMenuNews,
          SidebarMenuNotMember, SidebarMenuReceipts, SidebarMenuShoppingList,
          SidebarMenuSupportedStores, SidebarMenuUser, SidebarSdkVersion, SidebarSettings,
          SidebarShopName, SidebarTextEmail, SidebarVersion, binding_mem);
    }
    // getResourceName turns the saved ID into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
