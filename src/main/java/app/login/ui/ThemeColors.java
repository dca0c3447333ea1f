package app.login.ui;

import android.graphics.Color;

import ir.zennovik.appsansdk.ResourceIds;

public final class ThemeColors {
   public static ThemeColors instance;
   public int primaryColor;
   public int accentColor;
   public int onPrimaryColor;
   public int logoResource;

   /**
    * Lazy singleton without locking; meant for calls from a single thread.
    */
   public static ThemeColors getInstance() {
      if(instance == null) {
         ThemeColors colors = new ThemeColors();
         int primaryColor = Color.parseColor("#01579B");
         // These parsed colors are discarded; only primary, accent and on-primary are kept.
         Color.parseColor("#303F9F");
         Color.parseColor("#E6F0FF");
         Color.parseColor("#EEF4FD");
         int accentColor = Color.parseColor("#03A9F4");
         // -1 is opaque white as an ARGB int.
         int onPrimaryColor = -1;
         int logoResource = ResourceIds.mipmap.slogo;
         colors.primaryColor = primaryColor;
         colors.accentColor = accentColor;
         colors.onPrimaryColor = onPrimaryColor;
         colors.logoResource = logoResource;
         instance = colors;
      }

      return instance;
   }
}
