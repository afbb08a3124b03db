package androidx.cardview;

/**
 * 自动生成的资源码。不要修改。
 */
public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor=0x7f030083;
    public static final int cardCornerRadius=0x7f030084;
    public static final int cardElevation=0x7f030085;
    public static final int cardMaxElevation=0x7f030087;
    public static final int cardPreventCornerOverlap=0x7f030088;
    public static final int cardUseCompatPadding=0x7f030089;
    public static final int cardViewStyle=0x7f03008a;
    public static final int contentPadding=0x7f03010f;
    public static final int contentPaddingBottom=0x7f030110;
    public static final int contentPaddingLeft=0x7f030112;
    public static final int contentPaddingRight=0x7f030113;
    public static final int contentPaddingTop=0x7f030115;

    private attr() {}
  }
  public static final class color {
    public static final int cardview_dark_background=0x7f050030;
    public static final int cardview_light_background=0x7f050031;
    public static final int cardview_shadow_end_color=0x7f050032;
    public static final int cardview_shadow_start_color=0x7f050033;

    private color() {}
  }
  public static final class dimen {
    public static final int cardview_compat_inset_shadow=0x7f060076;
    public static final int cardview_default_elevation=0x7f060077;
    public static final int cardview_default_radius=0x7f060078;

    private dimen() {}
  }
  public static final class style {
    public static final int Base_CardView=0x7f110013;
    public static final int CardView=0x7f1100ec;
    public static final int CardView_Dark=0x7f1100ed;
    public static final int CardView_Light=0x7f1100ee;

    private style() {}
  }
  public static final class styleable {
    /**  CardView样式的属性声明。
    <p>包括的属性：</p>
    <ul>
           <li>{@link #CardView_android_minWidth android:minWidth}</li>
           <li>{@link #CardView_android_minHeight android:minHeight}</li>
           <li>{@link #CardView_cardBackgroundColor cardBackgroundColor}</li>
           <li>{@link #CardView_cardCornerRadius cardCornerRadius}</li>
           <li>{@link #CardView_cardElevation cardElevation}</li>
           <li>{@link #CardView_cardMaxElevation cardMaxElevation}</li>
           <li>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</li>
           <li>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</li>
           <li>{@link #CardView_contentPadding contentPadding}</li>
           <li>{@link #CardView_contentPaddingBottom contentPaddingBottom}</li>
           <li>{@link #CardView_contentPaddingLeft contentPaddingLeft}</li>
           <li>{@link #CardView_contentPaddingRight contentPaddingRight}</li>
           <li>{@link #CardView_contentPaddingTop contentPaddingTop}</li>
           </ul>
           @see #CardView_android_minWidth
           @see #CardView_android_minHeight
           @see #CardView_cardBackgroundColor
           @see #CardView_cardCornerRadius
           @see #CardView_cardElevation
           @see #CardView_cardMaxElevation
           @see #CardView_cardPreventCornerOverlap
           @see #CardView_cardUseCompatPadding
           @see #CardView_contentPadding
           @see #CardView_contentPaddingBottom
           @see #CardView_contentPaddingLeft
           @see #CardView_contentPaddingRight
           @see #CardView_contentPaddingTop
     */
    public static final int[] CardView={
            0x0101013f, 0x01010140, 0x7f030083, 0x7f030084,
    0x7f030085, 0x7f030087, 0x7f030088, 0x7f030089,
    0x7f03010f, 0x7f030110, 0x7f030112, 0x7f030113,
    0x7f030115
            };
    public static final int CardView_android_minWidth=0;
    public static final int CardView_android_minHeight=1;
    public static final int CardView_cardBackgroundColor=2;
    public static final int CardView_cardCornerRadius=3;
    public static final int CardView_cardElevation=4;
    public static final int CardView_cardMaxElevation=5;
    public static final int CardView_cardPreventCornerOverlap=6;
    public static final int CardView_cardUseCompatPadding=7;
    public static final int CardView_contentPadding=8;
    public static final int CardView_contentPaddingBottom=9;
    public static final int CardView_contentPaddingLeft=10;
    public static final int CardView_contentPaddingRight=11;
    public static final int CardView_contentPaddingTop=12;

    private styleable() {}
  }
}
