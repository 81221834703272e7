/*
 * Groups fixed int identifiers by kind into nested holder classes: styles, strings, views, colors,
 * layouts, drawables, and a styleable attribute array with its index constants. The scalar fields
 * are static final ints with literal values, so they are compile-time constants that Java inlines
 * into the code that uses them, and changing one means recompiling its users. The int array is not
 * a constant in that sense and is filled once when StyleableIds is initialized.
 */
package unnamed;

public final class ResourceIds {
  /**
   * Style identifiers used for the dialog, the dialog fragment and the progress bar, referenced by
   * name from calling code.
   */
  public static final class StyleIds {
    /**
     * dialog-style
     */
    public static final int XUpdate_Dialog = 2131886637;
    /**
     * DialogFragment
     */
    public static final int XUpdate_Fragment_Dialog = 2131886638;
    /**
     * ProgressBar Red
     */
    public static final int XUpdate_ProgressBar_Red = 2131886639;
  }

  /**
   * String identifiers for the connection, download, install and error texts; each field's comment
   * gives the text it names.
   */
  public static final class StringIds {
    /**
     * 服务连接中
     */
    public static final int xupdate_connecting_service = 2131820813;
    /**
     * 下载完毕
     */
    public static final int xupdate_download_complete = 2131820814;
    /**
     * apk缓存目录为空
     */
    public static final int xupdate_error_check_apk_cache_dir_empty = 2131820815;
    /**
     * 版本已忽略
     */
    public static final int xupdate_error_check_ignored_version = 2131820816;
    /**
     * json为空
     */
    public static final int xupdate_error_check_json_empty = 2131820817;
    /**
     * 网络请求失败
     */
    public static final int xupdate_error_check_net_request = 2131820818;
    /**
     * 无网络
     */
    public static final int xupdate_error_check_no_network = 2131820819;
    /**
     * 已是最新版本
     */
    public static final int xupdate_error_check_no_new_version = 2131820820;
    /**
     * 无WiFi
     */
    public static final int xupdate_error_check_no_wifi = 2131820821;
    /**
     * 新版本信息解析失败
     */
    public static final int xupdate_error_check_parse = 2131820822;
    /**
     * 正在更新中
     */
    public static final int xupdate_error_check_updating = 2131820823;
    /**
     * 下载失败
     */
    public static final int xupdate_error_download_failed = 2131820824;
    /**
     * 下载权限被拒绝
     */
    public static final int xupdate_error_download_permission_denied = 2131820825;
    /**
     * 安装失败
     */
    public static final int xupdate_error_install_failed = 2131820826;
    /**
     * 页面已销毁
     */
    public static final int xupdate_error_prompt_activity_destroy = 2131820827;
    /**
     * 未知错误
     */
    public static final int xupdate_error_prompt_unknown = 2131820828;
    /**
     * 后台更新
     */
    public static final int xupdate_lab_background_update = 2131820829;
    /**
     * 下载中...
     */
    public static final int xupdate_lab_downloading = 2131820830;
    /**
     * 忽略版本
     */
    public static final int xupdate_lab_ignore = 2131820831;
    /**
     * 安装
     */
    public static final int xupdate_lab_install = 2131820832;
    /**
     * 最新版本安装包大小
     */
    public static final int xupdate_lab_new_version_size = 2131820833;
    /**
     * 准备更新
     */
    public static final int xupdate_lab_ready_update = 2131820834;
    /**
     * 立即更新
     */
    public static final int xupdate_lab_update = 2131820835;
    /**
     * 开始下载
     */
    public static final int xupdate_start_download = 2131820836;
    /**
     * 下载地址不正确
     */
    public static final int xupdate_tip_download_url_error = 2131820837;
    /**
     * 你已拒绝权限申请
     */
    public static final int xupdate_tip_permissions_reject = 2131820838;
  }

  /**
   * View identifiers for the dialog's buttons, close and top areas, progress bar and text fields,
   * plus the two visibility values that share this group.
   */
  public static final class ViewIds {
    /**
     * 后台更新
     */
    public static final int btn_background_update = 2131361874;
    /**
     * 立即更新
     */
    public static final int btn_update = 2131361878;
    /**
     * 不显示
     */
    public static final int invisible = 2131362036;
    /**
     * 关闭
     */
    public static final int iv_close = 2131362068;
    /**
     * 顶部图片
     */
    public static final int iv_top = 2131362072;
    /**
     * 横线
     */
    public static final int line = 2131362096;
    /**
     * 关闭父布局
     */
    public static final int ll_close = 2131362102;
    /**
     * 顶部父布局
     */
    public static final int ll_top = 2131362104;
    /**
     * 下载进度条
     */
    public static final int npb_progress = 2131362145;
    /**
     * 忽略
     */
    public static final int tv_ignore = 2131362362;
    /**
     * 更新标题
     */
    public static final int tv_title = 2131362365;
    /**
     * 更新内容
     */
    public static final int tv_update_info = 2131362366;
    /**
     * 显示
     */
    public static final int visible = 2131362392;
  }

  /**
   * Holds the single theme color identifier.
   */
  public static final class ColorIds {
    /**
     * xup模块默认主题颜色
     */
    public static final int xupdate_default_theme_color = 2131099951;
  }
  /**
   * Holds the single dialog layout identifier.
   */
  public static final class LayoutIds {
    /**
     * app_dialog布局
     */
    public static final int xupdate_dialog_app = 2131558604;
  }


  /**
   * Drawable identifiers for the dialog's backgrounds and its close and update icons.
   */
  public static final class DrawableIds {
    /**
     * xup模块app信息背景
     */
    public static final int xupdate_bg_app_info = 2131230932;

    /**
     * xup模块app顶部背景
     */
    public static final int xupdate_bg_app_top = 2131230933;

    /**
     * xup模块关闭图标
     */
    public static final int xupdate_icon_app_close = 2131230934;

    /**
     * xup模块更新图标
     */
    public static final int xupdate_icon_app_update = 2131230935;
  }

  /**
   * The array holds one entry per attribute, and each int constant below is a position in it
   * rather than an identifier. Example: XUpdate_ProgressBar_progress_text_size = 6 selects the
   * seventh entry. The ten indices 0 to 9 must stay in step with the array's order and length.
   */
  public static final class StyleableIds {
    /**
     *  updateProgressBar属性配置
     */
    public static final int[] XUpdate_ProgressBar;

    /**
     *  进度条当前进度值
     */
    public static final int XUpdate_ProgressBar_progress_current = 0;
    /**
     *  进度条最大值
     */
    public static final int XUpdate_ProgressBar_progress_max = 1;
    /**
     *  已完成进度的高度
     */
    public static final int XUpdate_ProgressBar_progress_reached_bar_height = 2;
    /**
     *  已完成的进度的颜色
     */
    public static final int XUpdate_ProgressBar_progress_reached_color = 3;
    /**
     *  进度条字体的颜色
     */
    public static final int XUpdate_ProgressBar_progress_text_color = 4;
    /**
     *  进度条字体与进度条的间距
     */
    public static final int XUpdate_ProgressBar_progress_text_offset = 5;
    /**
     *  进度条字体的大小
     */
    public static final int XUpdate_ProgressBar_progress_text_size = 6;
    /**
     *  是否显示进度值
     */
    public static final int XUpdate_ProgressBar_progress_text_visibility = 7;
    /**
     *  未完成进度的高度
     */
    public static final int XUpdate_ProgressBar_progress_unreached_bar_height = 8;
    /**
     *  未完成的进度条颜色
     */
    public static final int XUpdate_ProgressBar_progress_unreached_color = 9;

    static {
      // Assigned in the static block because the final array field has no initializer, so it must
      // be set exactly once here before any use.
      XUpdate_ProgressBar = new int[] {
        0x7f0401b0, 0x7f0401b1, 0x7f0401b2, 0x7f0401b3, 0x7f0401b4,
        0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8, 0x7f0401b9
      };
    }
  }
}
