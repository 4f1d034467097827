package com.example.pbnspectro;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f05005f;

    public static final int purple_200 = 0x7f050243;

    public static final int purple_500 = 0x7f050244;

    public static final int purple_700 = 0x7f050245;

    public static final int teal_200 = 0x7f050253;

    public static final int teal_700 = 0x7f050254;

    public static final int white = 0x7f05025a;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f060052;

    public static final int activity_vertical_margin = 0x7f060053;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_dashboard_black_24dp = 0x7f070066;

    public static final int ic_home_black_24dp = 0x7f070067;

    public static final int ic_launcher_background = 0x7f070069;

    public static final int ic_launcher_foreground = 0x7f07006a;

    public static final int ic_notifications_black_24dp = 0x7f070072;
  }

  public static final class id {
    private id() {}

    public static final int container = 0x7f080082;

    public static final int mobile_navigation = 0x7f080111;

    public static final int nav_host_fragment_activity_main = 0x7f080132;

    public static final int nav_view = 0x7f080134;

    public static final int navigation_dashboard = 0x7f08013b;

    public static final int navigation_home = 0x7f08013d;

    public static final int navigation_notifications = 0x7f08013e;

    public static final int text_dashboard = 0x7f0801c3;

    public static final int text_dashboard2 = 0x7f0801c4;

    public static final int text_dashboard3 = 0x7f0801c5;

    public static final int text_notifications = 0x7f0801c9;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int fragment_dashboard = 0x7f0b002d;

    public static final int fragment_home = 0x7f0b002e;

    public static final int fragment_notifications = 0x7f0b002f;
  }

  public static final class menu {
    private menu() {}

    public static final int bottom_nav_menu = 0x7f0c0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;
  }

  public static final class navigation {
    private navigation() {}

    public static final int mobile_navigation = 0x7f0e0000;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f10001c;

    public static final int title_dashboard = 0x7f10007d;

    public static final int title_home = 0x7f10007e;

    public static final int title_notifications = 0x7f10007f;
  }

  public static final class style {
    private style() {}

    public static final int Theme_PbnSpectro = 0x7f11025d;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;
  }
}
