package jp.calbemex.im.androidapp.TimerMaker;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class drawable {
        /**  Buttons 
         */
        public static final int button01=0x7f020000;
        public static final int button01_enabled=0x7f020001;
        public static final int button01_tap=0x7f020002;
        public static final int color_stateful=0x7f020003;
        public static final int color_stateful2=0x7f020004;
        public static final int cupmen=0x7f020005;
        public static final int cupmen3=0x7f020006;
        public static final int cupmen4=0x7f020007;
        public static final int cupmen5=0x7f020008;
        public static final int dialog_icon=0x7f020009;
        public static final int documents=0x7f02000a;
        public static final int hourgrass=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int m_sound_off=0x7f02000d;
        public static final int m_sound_on=0x7f02000e;
        public static final int menusound=0x7f02000f;
        public static final int repeart=0x7f020010;
        public static final int repeart_off=0x7f020011;
        public static final int repeart_off_enabled=0x7f020012;
        public static final int repeart_off_touch=0x7f020013;
        public static final int repeart_on=0x7f020014;
        public static final int repeart_on_enabled=0x7f020015;
        public static final int repeart_on_touch=0x7f020016;
        public static final int sound=0x7f020017;
        public static final int sound_off=0x7f020018;
        public static final int sound_off_enabled=0x7f020019;
        public static final int sound_off_touch=0x7f02001a;
        public static final int sound_on=0x7f02001b;
        public static final int sound_on_enabled=0x7f02001c;
        public static final int sound_on_touch=0x7f02001d;
        public static final int timermaker_wallpaper=0x7f02001e;
        public static final int vibe=0x7f02001f;
        public static final int vibe_off=0x7f020020;
        public static final int vibe_off_enabled=0x7f020021;
        public static final int vibe_off_touch=0x7f020022;
        public static final int vibe_on=0x7f020023;
        public static final int vibe_on_enabled=0x7f020024;
        public static final int vibe_on_touch=0x7f020025;
        public static final int wallpapaer=0x7f020026;
        public static final int yakan=0x7f020027;
    }
    public static final class id {
        public static final int B_clear=0x7f080004;
        public static final int B_min1=0x7f08000c;
        public static final int B_min10=0x7f08000b;
        public static final int B_sec=0x7f08000d;
        public static final int B_start=0x7f080005;
        public static final int CB_alarm=0x7f080008;
        public static final int CB_repeat=0x7f080009;
        public static final int CB_vib=0x7f080007;
        public static final int ET_monitor=0x7f080002;
        public static final int LL_checks=0x7f080006;
        public static final int LL_mains=0x7f080003;
        public static final int LL_time=0x7f08000a;
        public static final int LinearLayout01=0x7f08001c;
        public static final int ScrollView01=0x7f08000e;
        public static final int TV_duration=0x7f08001e;
        public static final int TV_entry=0x7f080020;
        public static final int TV_icon01=0x7f080011;
        public static final int TV_icon02=0x7f080014;
        public static final int TV_icon03=0x7f080017;
        public static final int TV_icon04=0x7f08001a;
        public static final int TableLayout01=0x7f080024;
        public static final int TextView01=0x7f08001f;
        public static final int TextView02=0x7f08001d;
        public static final int ad=0x7f080000;
        public static final int i01=0x7f080010;
        public static final int i02=0x7f080013;
        public static final int i03=0x7f080016;
        public static final int i04=0x7f080019;
        public static final int icon01=0x7f08000f;
        public static final int icon02=0x7f080012;
        public static final int icon03=0x7f080015;
        public static final int icon04=0x7f080018;
        public static final int icon05=0x7f08001b;
        public static final int image_view=0x7f080022;
        public static final int linearlayout=0x7f080021;
        public static final int mainlayout=0x7f080001;
        public static final int repeart=0x7f080029;
        public static final int sound=0x7f080026;
        public static final int sound_on=0x7f080028;
        public static final int text_view=0x7f080023;
        public static final int time=0x7f080025;
        public static final int vibe=0x7f080027;
    }
    public static final class layout {
        public static final int adtest=0x7f030000;
        public static final int main=0x7f030001;
        public static final int selecticon=0x7f030002;
        public static final int soundlistview=0x7f030003;
        public static final int widget_layout=0x7f030004;
        public static final int widgetalert=0x7f030005;
    }
    public static final class raw {
        public static final int func=0x7f050000;
    }
    public static final class string {
        public static final int B_clear=0x7f06000a;
        public static final int B_make_shortcut=0x7f06000c;
        public static final int B_min1=0x7f060008;
        public static final int B_min10=0x7f060007;
        public static final int B_sec=0x7f060009;
        public static final int B_start=0x7f06000b;
        public static final int alarm=0x7f060011;
        public static final int app_name=0x7f060001;
        public static final int climax=0x7f06001a;
        public static final int end_timer=0x7f06001f;
        public static final int extra=0x7f060017;
        public static final int hello=0x7f060002;
        public static final int icon01=0x7f060020;
        public static final int icon02=0x7f060021;
        public static final int icon03=0x7f060022;
        public static final int icon04=0x7f060023;
        public static final int icon05=0x7f060024;
        public static final int info=0x7f060015;
        public static final int info_content=0x7f060025;
        public static final int inner=0x7f060016;
        public static final int m=0x7f06000d;
        public static final int make=0x7f060005;
        public static final int make_widget=0x7f060014;
        public static final int make_widget_before_message=0x7f06001c;
        public static final int make_widget_message=0x7f06001b;
        public static final int quit=0x7f060013;
        public static final int repeat=0x7f06000f;
        public static final int s=0x7f06000e;
        public static final int select_alarm=0x7f060012;
        public static final int select_icon=0x7f060003;
        public static final int select_music=0x7f060006;
        public static final int selected=0x7f060018;
        public static final int selecticon=0x7f060019;
        public static final int set_time=0x7f060000;
        public static final int set_timer=0x7f06001e;
        public static final int start_timer=0x7f06001d;
        public static final int vibration=0x7f060010;
        public static final int widget_name=0x7f060004;
    }
    public static final class style {
        public static final int CB_bive_style=0x7f070000;
        public static final int CB_repeart_style=0x7f070002;
        public static final int CB_sound_style=0x7f070001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor jp.calbemex.im.androidapp.TimerMaker:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords jp.calbemex.im.androidapp.TimerMaker:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor jp.calbemex.im.androidapp.TimerMaker:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval jp.calbemex.im.androidapp.TimerMaker:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor jp.calbemex.im.androidapp.TimerMaker:secondaryTextColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
    }
}
