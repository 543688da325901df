package com.gallevio.miaocloud;

public final class R {
  private R() {}

  public static final class attr {
    public static final int border_color=0x7f040102;
    public static final int border_width=0x7f040106;
    public static final int contentViewId=0x7f040218;
    public static final int corner_bottom_left_radius=0x7f04022b;
    public static final int corner_bottom_right_radius=0x7f04022c;
    public static final int corner_radius=0x7f04022f;
    public static final int corner_top_left_radius=0x7f040232;
    public static final int corner_top_right_radius=0x7f040233;
    public static final int inner_border_color=0x7f0403bd;
    public static final int inner_border_width=0x7f0403be;
    public static final int is_circle=0x7f0403cf;
    public static final int is_cover_src=0x7f0403d0;
    public static final int layoutManager=0x7f04040a;
    public static final int leftViewId=0x7f040477;
    public static final int mask_color=0x7f0404ab;
    public static final int onFail=0x7f040588;
    public static final int onLoading=0x7f040589;
    public static final int reverseLayout=0x7f04060b;
    public static final int rightViewId=0x7f04061a;
    public static final int spanCount=0x7f0407b4;
    public static final int stackFromEnd=0x7f040809;

    private attr() {}
  }
  public static final class color {
    public static final int recycler_swipe_color_loading_color1=0x7f0602a3;
    public static final int recycler_swipe_color_loading_color2=0x7f0602a4;
    public static final int recycler_swipe_color_loading_color3=0x7f0602a5;
    public static final int recycler_swipe_color_text_gray=0x7f0602a6;
    public static final int sdk_333333=0x7f0602b9;
    public static final int sdk_666666=0x7f0602ba;
    public static final int sdk_c9caca=0x7f0602bb;
    public static final int sdk_cc000000=0x7f0602bc;
    public static final int sdk_color_master=0x7f0602bf;
    public static final int sdk_ffffffff=0x7f0602c0;
    public static final int sdk_shade_color=0x7f0602c1;
    public static final int sdk_textcolor_master=0x7f0602c2;

    private color() {}
  }
  public static final class dimen {
    /**
     * 左右滑动每一帧最多移动多少像素
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070256;
    /**
     * 滑动删除时，停止滑动速度设置
     */
    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070257;
    /**
     * 滑动删除时，滚动多少（最小）速度不进行删除操作
     */
    public static final int item_touch_helper_swipe_escape_velocity=0x7f070258;

    private dimen() {}
  }
  public static final class drawable {
    public static final int custom_bg_dashff=0x7f08020e;
    public static final int dialog_loading=0x7f080253;
    public static final int loading_bg=0x7f08048b;

    private drawable() {}
  }
  public static final class id {
    public static final int btn_change=0x7f090175;
    public static final int btn_close=0x7f09017a;
    public static final int btn_custom_camera_cancel=0x7f090181;
    public static final int btn_custom_camera_complete_prep_photo=0x7f090182;
    public static final int btn_custom_camera_gallery=0x7f090183;
    public static final int btn_custom_camera_use_photo=0x7f090184;
    public static final int btn_photo_album=0x7f0901bc;
    /**
     * 拍照
     */
    public static final int btn_take_ai_picture=0x7f0901e0;
    public static final int camera_view=0x7f090205;
    public static final int custom_camera_record_smile=0x7f0902b7;
    public static final int ib_custom_camera_take_a_photo=0x7f09058f;
    public static final int iv_custom_camera_flashlight=0x7f090758;
    public static final int iv_custom_camera_preview=0x7f090759;
    public static final int iv_custom_camera_switch=0x7f09075a;
    public static final int ll_bottom=0x7f0908f4;
    public static final int rl_custom_camera_complete=0x7f090d37;
    public static final int rl_custom_camera_take=0x7f090d38;
    public static final int rl_rect=0x7f090d85;
    /**
     * 空白view
     */
    public static final int sdk_empty=0x7f090e24;
    public static final int sdk_inside_webView=0x7f090e25;
    public static final int sv_custom_camera_preview=0x7f090ed7;
    public static final int tv_change=0x7f09116c;
    public static final int tv_info=0x7f091286;
    public static final int view_bottom=0x7f0914ea;
    public static final int view_left=0x7f0914ed;
    public static final int view_right=0x7f0914f5;
    public static final int view_top=0x7f0914f6;
    public static final int btn_dialog_cancel=0x7f09018d;
    public static final int btn_dialog_delete=0x7f09018e;
    public static final int cale=0x7f0901ff;
    public static final int dialog_btn_camera=0x7f0902fe;
    public static final int dialog_btn_gallery=0x7f090300;
    public static final int iv_back_today=0x7f09073c;
    public static final int iv_finish=0x7f090777;
    public static final int iv_left=0x7f0907a5;
    public static final int iv_right=0x7f0907e4;
    public static final int item_touch_helper_previous_elevation=0x7f09067c;
    public static final int ll_date=0x7f09091d;
    public static final int loading_tv_message=0x7f090a5a;
    public static final int loading_view=0x7f090a5b;
    public static final int swipe_content=0x7f090ede;
    public static final int swipe_left=0x7f090edf;
    public static final int swipe_right=0x7f090ee0;
    public static final int tipTextView=0x7f090f2b;
    public static final int tv_date=0x7f0911b3;
    public static final int tv_dialog_title=0x7f0911dd;
    public static final int tv_load_more_message=0x7f0912b4;
    public static final int tv_title=0x7f091405;

    private id() {}
  }
  public static final class layout {
    public static final int activity_ai_camera=0x7f0c0033;
    public static final int activity_detal=0x7f0c0057;
    public static final int task_activity_custom_camera=0x7f0c0561;
    public static final int custom_photo_dialog=0x7f0c012f;
    public static final int dialog_loading=0x7f0c016b;
    public static final int loading_wait_dialog=0x7f0c037d;
    public static final int recycler_swipe_view_item=0x7f0c0504;
    public static final int recycler_swipe_view_load_more=0x7f0c0505;
    public static final int sdk_dialog_calendar=0x7f0c050d;
    public static final int sdk_dialog_layout=0x7f0c050e;

    private layout() {}
  }
  public static final class mipmap {
    public static final int dialog_loading_img=0x7f0e00dc;
    public static final int diet_bt_search_clear=0x7f0e00e6;
    public static final int sdk_calendar_back=0x7f0e0466;
    public static final int sdk_calendar_backtoday=0x7f0e0467;
    public static final int sdk_calendar_backtoday_dark=0x7f0e0468;
    public static final int sdk_calender_go=0x7f0e0469;
    public static final int sdk_camera_photo=0x7f0e046a;
    public static final int sdk_camera_take=0x7f0e046b;
    public static final int sdk_discern=0x7f0e046c;
    public static final int sdk_exit=0x7f0e046d;
    public static final int sdk_ic_back=0x7f0e046e;
    public static final int sdk_recording=0x7f0e046f;
    public static final int task_camera_flashlight=0x7f0e0521;
    public static final int task_camera_no_flashlight=0x7f0e0522;
    public static final int task_camera_switch=0x7f0e0523;
    public static final int task_camera_take=0x7f0e0524;
    public static final int task_error=0x7f0e052a;
    public static final int task_refresh=0x7f0e054a;

    private mipmap() {}
  }
  public static final class string {
    public static final int app_name=0x7f120092;
    public static final int cancel=0x7f12010f;
    public static final int confirm=0x7f12013e;
    public static final int loading_default_messsage=0x7f1202a0;
    public static final int recycler_swipe_click_load_more=0x7f1203c1;
    public static final int recycler_swipe_data_empty=0x7f1203c2;
    public static final int recycler_swipe_load_error=0x7f1203c3;
    public static final int recycler_swipe_load_more_message=0x7f1203c4;
    public static final int recycler_swipe_more_not=0x7f1203c5;

    private string() {}
  }
  public static final class style {
    public static final int CustomMyDialogStyle=0x7f130116;
    public static final int DietDialogStyle=0x7f13011d;
    public static final int MyDialogStyle=0x7f13015d;
    public static final int loadingDialog_Loading=0x7f1303b8;
    public static final int ms_dialog=0x7f1303c5;
    public static final int loadingDialog=0x7f1303b7;

    private style() {}
  }
  public static final class styleable {
    public static final int[] NiceImageView={
      0x7f040102, 0x7f040106, 0x7f04022b, 0x7f04022c,
      0x7f04022f, 0x7f040232, 0x7f040233, 0x7f0403bd,
      0x7f0403be, 0x7f0403cf, 0x7f0403d0, 0x7f0404ab
    };
    public static final int NiceImageView_border_color=0;
    public static final int NiceImageView_border_width=1;
    public static final int NiceImageView_corner_bottom_left_radius=2;
    public static final int NiceImageView_corner_bottom_right_radius=3;
    public static final int NiceImageView_corner_radius=4;
    public static final int NiceImageView_corner_top_left_radius=5;
    public static final int NiceImageView_corner_top_right_radius=6;
    public static final int NiceImageView_inner_border_color=7;
    public static final int NiceImageView_inner_border_width=8;
    public static final int NiceImageView_is_circle=9;
    public static final int NiceImageView_is_cover_src=10;
    public static final int NiceImageView_mask_color=11;
    public static final int[] RecyclerView={
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0402df,
      0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3,
      0x7f04040a, 0x7f04060b, 0x7f0407b4, 0x7f040809
    };
    public static final int RecyclerView_android_clipToPadding=1;
    public static final int RecyclerView_android_descendantFocusability=2;
    public static final int RecyclerView_android_orientation=0;
    public static final int RecyclerView_fastScrollEnabled=3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable=4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable=5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable=6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable=7;
    public static final int RecyclerView_layoutManager=8;
    public static final int RecyclerView_reverseLayout=9;
    public static final int RecyclerView_spanCount=10;
    public static final int RecyclerView_stackFromEnd=11;
    public static final int[] SmartImageView={
      0x7f040588, 0x7f040589
    };
    public static final int SmartImageView_onFail=0;
    public static final int SmartImageView_onLoading=1;
    public static final int[] recycler_swipe_SwipeMenuLayout={
      0x7f040218, 0x7f040477, 0x7f04061a
    };
    public static final int recycler_swipe_SwipeMenuLayout_contentViewId=0;
    public static final int recycler_swipe_SwipeMenuLayout_leftViewId=1;
    public static final int recycler_swipe_SwipeMenuLayout_rightViewId=2;

    private styleable() {}
  }
}
