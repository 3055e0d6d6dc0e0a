/*
 * Binds the layout_web_login layout, a RelativeLayout root with twenty-four named child views: an
 * EditText, several TextViews and ImageViews, two plain Views and nested layouts. inflate produces
 * the tree and passes its root to bind. bind looks up the twenty-four ids one after another and
 * stops at the first that finds nothing, throwing with its resource name. Otherwise it passes
 * every found view plus the root to the constructor. The root is stored twice, as rootView_ for
 * getRoot and as the public rootView field, so both always refer to the same object.
 */
package diyi.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import diyi.book.R;

public final class LayoutWebLoginBinding implements ViewBinding {
  /**
   * The underscore keeps it apart from the public rootView field; bind gives both the same root
   * object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Typed only as View, so any widget under agree_area satisfies the lookup.
   */
  @NonNull
  public final View agreeArea;

  @NonNull
  public final ImageView agreeImg;

  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final ImageView bottomBtnWechatRecommend;

  @NonNull
  public final ImageView bottomClose;

  @NonNull
  public final TextView bottomLoginHw;

  @NonNull
  public final RelativeLayout bottomLoginLayout;

  @NonNull
  public final TextView bottomLoginPwd;

  @NonNull
  public final TextView bottomLoginWx;

  @NonNull
  public final TextView bottomOneKeyLogin;

  @NonNull
  public final RelativeLayout bottomOneKeyLoginLayout;

  @NonNull
  public final TextView bottomOneKeyNotice;

  @NonNull
  public final TextView bottomOneKeyPhone;

  @NonNull
  public final TextView bottomOneKeySwitchAccount;

  @NonNull
  public final RelativeLayout bottomOtherWays;

  @NonNull
  public final RelativeLayout bottomProtocolLayout;

  @NonNull
  public final TextView bottomTextProtocol;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final RelativeLayout bottomVerifyCodeLoginLayout;

  /**
   * Also bound as a plain View; bind only checks that something exists under diliver.
   */
  @NonNull
  public final View diliver;

  @NonNull
  public final TextView getVerifyCode;

  /**
   * The only EditText in the binding; a view of another type under phone_edit throws
   * ClassCastException inside bind.
   */
  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout phoneLayout;

  /**
   * Public alias of the root, equal to what getRoot returns; bind looks up no separate child for
   * it.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Parameter order follows the field order, with the root first and its public alias last. bind
   * must pass arguments in the same order, because many parameters share a type and a swap would
   * still compile.
   */
  private LayoutWebLoginBinding(@NonNull RelativeLayout rootView_, @NonNull View agreeArea,
      @NonNull ImageView agreeImg, @NonNull LinearLayout agreeLayout,
      @NonNull ImageView bottomBtnWechatRecommend, @NonNull ImageView bottomClose,
      @NonNull TextView bottomLoginHw, @NonNull RelativeLayout bottomLoginLayout,
      @NonNull TextView bottomLoginPwd, @NonNull TextView bottomLoginWx,
      @NonNull TextView bottomOneKeyLogin, @NonNull RelativeLayout bottomOneKeyLoginLayout,
      @NonNull TextView bottomOneKeyNotice, @NonNull TextView bottomOneKeyPhone,
      @NonNull TextView bottomOneKeySwitchAccount, @NonNull RelativeLayout bottomOtherWays,
      @NonNull RelativeLayout bottomProtocolLayout, @NonNull TextView bottomTextProtocol,
      @NonNull TextView bottomTitle, @NonNull RelativeLayout bottomVerifyCodeLoginLayout,
      @NonNull View diliver, @NonNull TextView getVerifyCode, @NonNull EditText phoneEdit,
      @NonNull ImageView phoneIcon, @NonNull RelativeLayout phoneLayout,
      @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.agreeArea = agreeArea;
    this.agreeImg = agreeImg;
    this.agreeLayout = agreeLayout;
    this.bottomBtnWechatRecommend = bottomBtnWechatRecommend;
    this.bottomClose = bottomClose;
    this.bottomLoginHw = bottomLoginHw;
    this.bottomLoginLayout = bottomLoginLayout;
    this.bottomLoginPwd = bottomLoginPwd;
    this.bottomLoginWx = bottomLoginWx;
    this.bottomOneKeyLogin = bottomOneKeyLogin;
    this.bottomOneKeyLoginLayout = bottomOneKeyLoginLayout;
    this.bottomOneKeyNotice = bottomOneKeyNotice;
    this.bottomOneKeyPhone = bottomOneKeyPhone;
    this.bottomOneKeySwitchAccount = bottomOneKeySwitchAccount;
    this.bottomOtherWays = bottomOtherWays;
    this.bottomProtocolLayout = bottomProtocolLayout;
    this.bottomTextProtocol = bottomTextProtocol;
    this.bottomTitle = bottomTitle;
    this.bottomVerifyCodeLoginLayout = bottomVerifyCodeLoginLayout;
    this.diliver = diliver;
    this.getVerifyCode = getVerifyCode;
    this.phoneEdit = phoneEdit;
    this.phoneIcon = phoneIcon;
    this.phoneLayout = phoneLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the private field, which holds the same object as the public rootView.
    return rootView_;
  }

  @NonNull
  public static LayoutWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind later casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.layout_web_login, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // id is declared outside the block so its last value survives the break and names the failing
    // view below.
    missingId: {
      id = R.id.agree_area;
      // findViewById also checks the root itself, so a root carrying agree_area would satisfy this
      // lookup.
      View agreeArea = rootView.findViewById(id);
      if (agreeArea == null) {
        break missingId;
      }

      // This resource id is written agreeImg, unlike the snake_case ids around it, and the field
      // takes the same name.
      id = R.id.agreeImg;
      ImageView agreeImg = rootView.findViewById(id);
      if (agreeImg == null) {
        break missingId;
      }

      id = R.id.agree_layout;
      LinearLayout agreeLayout = rootView.findViewById(id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_btn_wechat_recommend;
      ImageView bottomBtnWechatRecommend = rootView.findViewById(id);
      if (bottomBtnWechatRecommend == null) {
        break missingId;
      }

      id = R.id.bottom_close;
      ImageView bottomClose = rootView.findViewById(id);
      if (bottomClose == null) {
        break missingId;
      }

      id = R.id.bottom_login_hw;
      TextView bottomLoginHw = rootView.findViewById(id);
      if (bottomLoginHw == null) {
        break missingId;
      }

      id = R.id.bottom_login_layout;
      // Nested layouts like this one are found anywhere below the root, not only among its direct
      // children.
      RelativeLayout bottomLoginLayout = rootView.findViewById(id);
      if (bottomLoginLayout == null) {
        break missingId;
      }

      id = R.id.bottom_login_pwd;
      TextView bottomLoginPwd = rootView.findViewById(id);
      if (bottomLoginPwd == null) {
        break missingId;
      }

      id = R.id.bottom_login_wx;
      TextView bottomLoginWx = rootView.findViewById(id);
      if (bottomLoginWx == null) {
        break missingId;
      }

      id = R.id.bottom_one_key_login;
      TextView bottomOneKeyLogin = rootView.findViewById(id);
      if (bottomOneKeyLogin == null) {
        break missingId;
      }

      id = R.id.bottom_one_key_login_layout;
      RelativeLayout bottomOneKeyLoginLayout = rootView.findViewById(id);
      if (bottomOneKeyLoginLayout == null) {
        break missingId;
      }

      id = R.id.bottom_one_key_notice;
      TextView bottomOneKeyNotice = rootView.findViewById(id);
      if (bottomOneKeyNotice == null) {
        break missingId;
      }

      id = R.id.bottom_one_key_phone;
      TextView bottomOneKeyPhone = rootView.findViewById(id);
      if (bottomOneKeyPhone == null) {
        break missingId;
      }

      id = R.id.bottom_one_key_switch_account;
      TextView bottomOneKeySwitchAccount = rootView.findViewById(id);
      if (bottomOneKeySwitchAccount == null) {
        break missingId;
      }

      id = R.id.bottom_other_ways;
      RelativeLayout bottomOtherWays = rootView.findViewById(id);
      if (bottomOtherWays == null) {
        break missingId;
      }

      id = R.id.bottom_protocol_layout;
      RelativeLayout bottomProtocolLayout = rootView.findViewById(id);
      if (bottomProtocolLayout == null) {
        break missingId;
      }

      id = R.id.bottom_text_protocol;
      TextView bottomTextProtocol = rootView.findViewById(id);
      if (bottomTextProtocol == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.bottom_verify_code_login_layout;
      RelativeLayout bottomVerifyCodeLoginLayout = rootView.findViewById(id);
      if (bottomVerifyCodeLoginLayout == null) {
        break missingId;
      }

      id = R.id.diliver;
      View diliver = rootView.findViewById(id);
      if (diliver == null) {
        break missingId;
      }

      id = R.id.get_verify_code;
      TextView getVerifyCode = rootView.findViewById(id);
      if (getVerifyCode == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      // If an id appears more than once under the root, the view the traversal reaches first is
      // the one bound.
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      // The root is taken as is, with no lookup; this cast and the one for the first constructor
      // argument act on the same object, so both root fields end up identical.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      return new LayoutWebLoginBinding((RelativeLayout) rootView, agreeArea, agreeImg, agreeLayout,
          bottomBtnWechatRecommend, bottomClose, bottomLoginHw, bottomLoginLayout, bottomLoginPwd,
          bottomLoginWx, bottomOneKeyLogin, bottomOneKeyLoginLayout, bottomOneKeyNotice,
          bottomOneKeyPhone, bottomOneKeySwitchAccount, bottomOtherWays, bottomProtocolLayout,
          bottomTextProtocol, bottomTitle, bottomVerifyCodeLoginLayout, diliver, getVerifyCode,
          phoneEdit, phoneIcon, phoneLayout, rootView1);
    }
    // Lookups run in the order above, so if phone_layout is the only absent child, all
    // twenty-three earlier views are found and discarded and the message names phone_layout; no
    // partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
