package app.login.ui;

public abstract class ToolbarAttrs {
   public static final int[] toolbarAttrIds;

   static {
      // Single attribute resource id read from the toolbar's styled attributes.
      toolbarAttrIds = new int[]{2130969757};
   }
}
