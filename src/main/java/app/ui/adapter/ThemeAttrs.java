package app.ui.adapter;

public abstract class ThemeAttrs {
   public static final int[] themeAttrIds;

   static {
      // Attribute resource ids, kept in this order for indexed lookups by position.
      themeAttrIds = new int[]{2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539};

   }
}
