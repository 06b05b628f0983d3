package q.rorbin.verticaltablayout;

public final class R {
  private R() {}

  public static final class attr {
    public static final int indicator_color = 0x7f03017f;

    public static final int indicator_corners = 0x7f030180;

    public static final int indicator_gravity = 0x7f030181;

    public static final int indicator_width = 0x7f030183;

    public static final int tab_height = 0x7f03034c;

    public static final int tab_margin = 0x7f03034d;

    public static final int tab_mode = 0x7f03034e;

    private attr() {}
  }

  public static final class color {
    public static final int colorAccent = 0x7f05004a;

    public static final int colorPrimary = 0x7f050051;

    public static final int colorPrimaryDark = 0x7f050052;

    private color() {}
  }

  public static final class drawable {
    public static final int man_01_none = 0x7f070111;

    public static final int man_01_pressed = 0x7f070112;

    public static final int man_02_none = 0x7f070113;

    public static final int man_02_pressed = 0x7f070114;

    public static final int man_03_none = 0x7f070115;

    public static final int man_03_pressed = 0x7f070116;

    public static final int man_04_none = 0x7f070117;

    public static final int man_04_pressed = 0x7f070118;

    private drawable() {}
  }

  public static final class id {
    public static final int fill = 0x7f080189;

    public static final int fixed = 0x7f08018d;

    public static final int left = 0x7f0802a5;

    public static final int right = 0x7f0804a8;

    public static final int scrollable = 0x7f0804cd;

    private id() {}
  }

  public static final class layout {
    public static final int item_qtabview = 0x7f0b00d2;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f0f0055;

    private string() {}
  }

  public static final class styleable {
    public static final int[] VerticalTabLayout = {
      0x7f03017f, 0x7f030180, 0x7f030181, 0x7f030183, 0x7f03034c, 0x7f03034d,
      0x7f03034e
    };

    public static final int VerticalTabLayout_indicator_color = 0;

    public static final int VerticalTabLayout_indicator_corners = 1;

    public static final int VerticalTabLayout_indicator_gravity = 2;

    public static final int VerticalTabLayout_indicator_width = 3;

    public static final int VerticalTabLayout_tab_height = 4;

    public static final int VerticalTabLayout_tab_margin = 5;

    public static final int VerticalTabLayout_tab_mode = 6;

    private styleable() {}
  }
}
