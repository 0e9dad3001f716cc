package com.belbebex.mobileconsents.sdk.ui;

public final class R {
  private R() {
  }

  public static final class dimen {
    private dimen() {
    }

    public static final int padding_medium = 2131166194;

    public static final int padding_small = 2131166195;

    public static final int thickness_divider = 2131166336;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int navigate_next = 2131231600;

    public static final int outline_content_copy_24 = 2131231631;
  }

  public static final class id {
    private id() {
    }

    public static final int consent_list = 2131362272;

    public static final int consent_state = 2131362273;

    public static final int consent_title = 2131362274;

    public static final int consents_description = 2131362275;

    public static final int privacy_policy_title = 2131363075;

    public static final int span_clicked_tag = 2131363356;
  }

  public static final class layout {
    private layout() {
    }

    public static final int activity_consents = 2131558432;

    public static final int consents_fragment = 2131558488;

    public static final int single_consent = 2131558912;
  }

  public static final class string {
    private string() {
    }

    public static final int accept_all = 2131952517;

    public static final int accept_selected = 2131952518;

    public static final int cookie_information = 2131952618;

    public static final int device_identifier = 2131952627;

    public static final int identifier_copied = 2131952678;

    public static final int item_accepted = 2131952683;

    public static final int item_rejected = 2131952684;

    public static final int optional_consents_header = 2131952887;

    public static final int powered_by = 2131952893;

    public static final int privacy_policy_header = 2131952896;

    public static final int read_more = 2131952953;

    public static final int required_consents_header = 2131952993;
  }
}
