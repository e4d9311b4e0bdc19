package ir.belraria.laugh_iab;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int item_green_1=0x7f060000;
        public static final int item_green_2=0x7f060001;
        public static final int title_green=0x7f060002;
        public static final int violet=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int activity1_bg=0x7f020000;
        public static final int activity2_bg=0x7f020001;
        public static final int ad01=0x7f020002;
        public static final int ad02=0x7f020003;
        public static final int ad03=0x7f020004;
        public static final int ad04=0x7f020005;
        public static final int ad05=0x7f020006;
        public static final int ad06=0x7f020007;
        public static final int ad07=0x7f020008;
        public static final int ad08=0x7f020009;
        public static final int ad09=0x7f02000a;
        public static final int ad11=0x7f02000b;
        public static final int ad12=0x7f02000c;
        public static final int ad13=0x7f02000d;
        public static final int ad14=0x7f02000e;
        public static final int ad15=0x7f02000f;
        public static final int ad16=0x7f020010;
        public static final int ad17=0x7f020011;
        public static final int ad18=0x7f020012;
        public static final int button_big=0x7f020013;
        public static final int button_favorite=0x7f020014;
        public static final int button_favorite_on=0x7f020015;
        public static final int button_help=0x7f020016;
        public static final int button_message=0x7f020017;
        public static final int button_small=0x7f020018;
        public static final int cat0=0x7f020019;
        public static final int cat1=0x7f02001a;
        public static final int cat10=0x7f02001b;
        public static final int cat11=0x7f02001c;
        public static final int cat12=0x7f02001d;
        public static final int cat13=0x7f02001e;
        public static final int cat14=0x7f02001f;
        public static final int cat15=0x7f020020;
        public static final int cat16=0x7f020021;
        public static final int cat17=0x7f020022;
        public static final int cat18=0x7f020023;
        public static final int cat19=0x7f020024;
        public static final int cat2=0x7f020025;
        public static final int cat20=0x7f020026;
        public static final int cat21=0x7f020027;
        public static final int cat22=0x7f020028;
        public static final int cat23=0x7f020029;
        public static final int cat24=0x7f02002a;
        public static final int cat25=0x7f02002b;
        public static final int cat26=0x7f02002c;
        public static final int cat27=0x7f02002d;
        public static final int cat3=0x7f02002e;
        public static final int cat4=0x7f02002f;
        public static final int cat5=0x7f020030;
        public static final int cat6=0x7f020031;
        public static final int cat7=0x7f020032;
        public static final int cat8=0x7f020033;
        public static final int cat9=0x7f020034;
        public static final int cloud=0x7f020035;
        public static final int ic_autoservice_icon=0x7f020036;
        public static final int ic_button_gift=0x7f020037;
        public static final int ic_button_help=0x7f020038;
        public static final int ic_button_message=0x7f020039;
        public static final int ic_launcher=0x7f02003a;
        public static final int ic_leitner_icon=0x7f02003b;
        public static final int ic_logo_nakhshid=0x7f02003c;
        public static final int ic_menu_add=0x7f02003d;
        public static final int ic_menu_backup=0x7f02003e;
        public static final int ic_menu_filter=0x7f02003f;
        public static final int ic_menu_list=0x7f020040;
        public static final int ic_menu_page=0x7f020041;
        public static final int ic_menu_recycle=0x7f020042;
        public static final int ic_menu_setting=0x7f020043;
        public static final int ic_romantic_icon=0x7f020044;
        public static final int ic_smarties_icon=0x7f020045;
        public static final int list_delete=0x7f020046;
        public static final int list_error=0x7f020047;
        public static final int list_maximize=0x7f020048;
        public static final int list_next=0x7f020049;
        public static final int list_read=0x7f02004a;
        public static final int list_selector1=0x7f02004b;
        public static final int list_selector2=0x7f02004c;
        public static final int list_share=0x7f02004d;
        public static final int list_star_off=0x7f02004e;
        public static final int list_star_on=0x7f02004f;
        public static final int list_undelete=0x7f020050;
        public static final int list_unread=0x7f020051;
        public static final int loader=0x7f020052;
        public static final int menu=0x7f020053;
        public static final int menu_button=0x7f020054;
        public static final int new_tag=0x7f020055;
        public static final int riko=0x7f020056;
        public static final int separator=0x7f020057;
        public static final int shadow=0x7f020058;
        public static final int speech=0x7f020059;
        public static final int stars=0x7f02005a;
        public static final int widget_bg=0x7f02005b;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f0b0057;
        public static final int TableRow1=0x7f0b0058;
        public static final int actionComment=0x7f0b0005;
        public static final int actionCount=0x7f0b0004;
        public static final int actionIcon=0x7f0b0001;
        public static final int actionLayout=0x7f0b0000;
        public static final int actionMenu=0x7f0b0003;
        public static final int actionTitle=0x7f0b0002;
        public static final int action_settings=0x7f0b0066;
        public static final int adImage=0x7f0b0056;
        public static final int bgImage1=0x7f0b0007;
        public static final int bgImage2=0x7f0b0012;
        public static final int button1=0x7f0b003c;
        public static final int button2=0x7f0b0043;
        public static final int cancelButton=0x7f0b0041;
        public static final int cloudImage=0x7f0b0010;
        public static final int countText=0x7f0b0019;
        public static final int deleteImage=0x7f0b0053;
        public static final int editText1=0x7f0b0062;
        public static final int emailBox=0x7f0b0044;
        public static final int errorImage=0x7f0b0052;
        public static final int favorite=0x7f0b0017;
        public static final int favoriteImage=0x7f0b0050;
        public static final int favorites=0x7f0b000a;
        public static final int gridView1=0x7f0b0031;
        public static final int grid_item_image=0x7f0b0048;
        public static final int grid_item_text=0x7f0b0047;
        public static final int help=0x7f0b000d;
        public static final int home=0x7f0b0014;
        public static final int imageButton1=0x7f0b002c;
        public static final int imageButton2=0x7f0b002d;
        public static final int imageButton3=0x7f0b002e;
        public static final int imageButton4=0x7f0b002f;
        public static final int imageView1=0x7f0b0011;
        public static final int included_actionbar=0x7f0b000f;
        public static final int label=0x7f0b0049;
        public static final int linearLayout1=0x7f0b001d;
        public static final int list=0x7f0b001c;
        public static final int loader=0x7f0b000e;
        public static final int main=0x7f0b0006;
        public static final int mainText=0x7f0b001b;
        public static final int maximizeImage=0x7f0b0064;
        public static final int menu=0x7f0b0008;
        public static final int message=0x7f0b0018;
        public static final int messageBox=0x7f0b0045;
        public static final int newCount=0x7f0b004b;
        public static final int newTag=0x7f0b004a;
        public static final int next=0x7f0b0015;
        public static final int nextImage=0x7f0b0065;
        public static final int payButton=0x7f0b0042;
        public static final int previous=0x7f0b0016;
        public static final int radio0=0x7f0b005e;
        public static final int radio1=0x7f0b005f;
        public static final int radio2=0x7f0b0060;
        public static final int radio3=0x7f0b0061;
        public static final int radioGroup1=0x7f0b005d;
        public static final int readImage=0x7f0b0054;
        public static final int recordID=0x7f0b004e;
        public static final int recordNumber=0x7f0b004f;
        public static final int recordText=0x7f0b004d;
        public static final int relativeLayout1=0x7f0b004c;
        public static final int saveButton=0x7f0b0040;
        public static final int scrollView1=0x7f0b0032;
        public static final int search=0x7f0b000b;
        public static final int separatorImage=0x7f0b0063;
        public static final int serialBox=0x7f0b0046;
        public static final int shareImage=0x7f0b0051;
        public static final int spacer=0x7f0b0055;
        public static final int speech=0x7f0b0013;
        public static final int spinner1=0x7f0b003f;
        public static final int start=0x7f0b0009;
        public static final int tableRow1=0x7f0b002b;
        public static final int tableRow2=0x7f0b0025;
        public static final int tableRow3=0x7f0b001f;
        public static final int tableRow4=0x7f0b0023;
        public static final int tableRow5=0x7f0b0027;
        public static final int tableRow6=0x7f0b0021;
        public static final int tableRow7=0x7f0b0029;
        public static final int textBox=0x7f0b003e;
        public static final int textColor=0x7f0b005b;
        public static final int textFont=0x7f0b0059;
        public static final int textSample=0x7f0b005c;
        public static final int textScroll=0x7f0b001a;
        public static final int textSize=0x7f0b005a;
        public static final int textView1=0x7f0b001e;
        public static final int textView10=0x7f0b0035;
        public static final int textView11=0x7f0b0036;
        public static final int textView12=0x7f0b0037;
        public static final int textView13=0x7f0b0038;
        public static final int textView14=0x7f0b0039;
        public static final int textView15=0x7f0b003a;
        public static final int textView16=0x7f0b003b;
        public static final int textView17=0x7f0b003d;
        public static final int textView2=0x7f0b0022;
        public static final int textView3=0x7f0b0026;
        public static final int textView4=0x7f0b0020;
        public static final int textView5=0x7f0b0024;
        public static final int textView6=0x7f0b0028;
        public static final int textView7=0x7f0b002a;
        public static final int textView8=0x7f0b0033;
        public static final int textView9=0x7f0b0034;
        public static final int update=0x7f0b000c;
        public static final int webview1=0x7f0b0030;
    }
    public static final class layout {
        public static final int actionbar_layout=0x7f030000;
        public static final int activity1_layout=0x7f030001;
        public static final int activity2_layout=0x7f030002;
        public static final int activity3_layout=0x7f030003;
        public static final int activity5_layout=0x7f030004;
        public static final int activity6_layout=0x7f030005;
        public static final int activity7_layout=0x7f030006;
        public static final int add_dialog=0x7f030007;
        public static final int billing_activity=0x7f030008;
        public static final int buy_layout=0x7f030009;
        public static final int email_layout=0x7f03000a;
        public static final int exit_layout=0x7f03000b;
        public static final int gift_layout=0x7f03000c;
        public static final int grid_cell=0x7f03000d;
        public static final int list_row=0x7f03000e;
        public static final int logo_screen=0x7f03000f;
        public static final int preferences_layout=0x7f030010;
        public static final int report_layout=0x7f030011;
        public static final int widget_layout=0x7f030012;
    }
    public static final class menu {
        public static final int activity1=0x7f0a0000;
    }
    public static final class raw {
        public static final int start=0x7f050000;
    }
    public static final class string {
        public static final int action_settings=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080002;
        public static final int spinner_gift=0x7f080004;
        public static final int spinner_title=0x7f080003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
}
