package br.com.fenvedor.orgarnizer.activities;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int banner=0x7f020000;
        public static final int cmdrestore_disabled=0x7f020001;
        public static final int cmdrestore_down=0x7f020002;
        public static final int cmdrestore_up=0x7f020003;
        public static final int cmdupdate_disabled=0x7f020004;
        public static final int cmdupdate_down=0x7f020005;
        public static final int cmdupdate_up=0x7f020006;
        public static final int easteregg=0x7f020007;
        public static final int help=0x7f020008;
        public static final int help_button=0x7f020009;
        public static final int help_down=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int interrog=0x7f02000c;
        public static final int restore_button=0x7f02000d;
        public static final int round_rect_shape=0x7f02000e;
        public static final int round_rect_shape_no_padding=0x7f02000f;
        public static final int round_rect_title=0x7f020010;
        public static final int update_button=0x7f020011;
        public static final int vivo9=0x7f020012;
        public static final int vivosplash=0x7f020013;
    }
    public static final class layout {
        public static final int config=0x7f030000;
        public static final int disclaimer=0x7f030001;
        public static final int reference=0x7f030002;
        public static final int splash=0x7f030003;
        public static final int terms=0x7f030004;
    }
    public static final class string {
        public static final int Ok=0x7f050000;
        public static final int addDdd_chk=0x7f050001;
        public static final int app_name=0x7f050002;
        public static final int app_title=0x7f050003;
        public static final int backup_override=0x7f050004;
        public static final int banner_desc=0x7f050005;
        public static final int csp15_chk=0x7f050006;
        public static final int dddValue_hint=0x7f050007;
        public static final int disclaimer=0x7f050008;
        public static final int disclaimer_title=0x7f050009;
        public static final int dontshow=0x7f05000a;
        public static final int general_no=0x7f05000b;
        public static final int general_yes=0x7f05000c;
        public static final int iniciarTutorial=0x7f05000d;
        public static final int reference_title=0x7f05000e;
        public static final int restore_caption=0x7f05000f;
        public static final int restore_complete=0x7f050010;
        public static final int restore_confirm=0x7f050011;
        public static final int restore_error=0x7f050012;
        public static final int restore_message=0x7f050013;
        public static final int splash_desc=0x7f050014;
        public static final int terms=0x7f050015;
        public static final int terms_chk=0x7f050016;
        public static final int terms_link=0x7f050017;
        public static final int update_caption=0x7f050018;
        public static final int update_complete=0x7f050019;
        public static final int update_confirm=0x7f05001a;
        public static final int update_error=0x7f05001b;
        public static final int update_message=0x7f05001c;
        public static final int update_opcao_ddd_checada_sem_ddd_preenchido=0x7f05001d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class id {
        public static final int banner=0x7f070007;
        public static final int checkBoxAddDdd=0x7f070002;
        public static final int checkBoxCSP15=0x7f070004;
        public static final int checkBoxTerm=0x7f070005;
        public static final int configTitleImageView=0x7f070000;
        public static final int dddValue=0x7f070003;
        public static final int disclaimerButton=0x7f070011;
        public static final int disclaimerPagina1Layout=0x7f07000b;
        public static final int disclaimerPagina1ProximaPaginaButton=0x7f07000d;
        public static final int disclaimerPagina1Text=0x7f07000c;
        public static final int disclaimerPagina2Layout=0x7f07000e;
        public static final int disclaimerScrollView=0x7f07000a;
        public static final int disclaimerTitleTextView=0x7f070009;
        public static final int disclaimerWebView=0x7f07000f;
        public static final int dontShowCheckBox=0x7f070010;
        public static final int helpButton=0x7f070001;
        public static final int referenceButton=0x7f070014;
        public static final int referenceTitleTextView=0x7f070012;
        public static final int referenceWebView=0x7f070013;
        public static final int restoreButton=0x7f070008;
        public static final int splashImageView=0x7f070015;
        public static final int termButton=0x7f070019;
        public static final int termsScrollView=0x7f070017;
        public static final int termsTitleTextView=0x7f070016;
        public static final int terms_msg=0x7f070018;
        public static final int updateButton=0x7f070006;
    }
}
