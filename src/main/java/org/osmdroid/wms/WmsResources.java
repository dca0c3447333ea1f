/*
 * Holds named int identifiers as public static fields in four nested holder classes, id, layout,
 * drawable and string, so callers look a value up by kind and name, as in
 * WmsResources.drawable.zoom_in. Nothing here computes a value. Each nested class and the outer
 * class have a private constructor, so the types serve only as namespaces and no instances are
 * made.
 */
package org.osmdroid.wms;

public final class WmsResources {

	
	/**
	 * The fields are not final, so code can assign new values at runtime. Every read then sees the
	 * current value rather than one inlined at compile time.
	 */
	public final static class id {
		public static int bubble_description=2131361954;
		public static int bubble_image=2131361955;
		public static int bubble_moreinfo=2131361956;
		public static int bubble_subdescription=2131361957;
		public static int bubble_title=2131361958;

		private id() {
        }
	}
	/**
	 * Its single field has the same name as drawable.bonuspack_bubble but holds a different value
	 * (2131558460 against 2131230908), so a reference must always name the enclosing group.
	 */
	public final static class layout {
		public static int bonuspack_bubble=2131558460;

		private layout() {
        }
	}
	/**
	 * Names are in alphabetical order and values rise in the same order, from bonuspack_bubble at
	 * 2131230908 to zoom_out at 2131231353, so an added entry keeps that pattern only if both its
	 * name and its value fit between its neighbours.
	 */
	public final static class drawable {
		public static int bonuspack_bubble=2131230908;
		public static int btn_moreinfo = 2131230913;
		public static int center = 2131230922;
		public static int ic_menu_compass=2131231129;
		public static int ic_menu_mapmode=2131231130;
		public static int ic_menu_mylocation=2131231131;
		public static int ic_menu_offline=2131231132;
		public static int marker_default=2131231205;
		public static int marker_default_focused_base=2131231206;
		public static int moreinfo_arrow=2131231221;
		public static int moreinfo_arrow_pressed=2131231222;
		public static int navto_small=2131231281;
		public static int next=2131231282;
		public static int osm_ic_center_map=2131231299;
		public static int osm_ic_follow_me=2131231300;
		public static int osm_ic_follow_me_on=2131231301;
		public static int osm_ic_ic_map_ortho=2131231302;
		public static int person=2131231304;
		public static int previous=2131231308;
		public static int round_navigation_white_48=2131231312;
		public static int sharp_add_black_36 = 2131231321;
		public static int sharp_remove_black_36 = 2131231322;
		public static int twotone_navigation_black_48 = 2131231331;
		public static int zoom_in=2131231352;
		public static int zoom_out=2131231353;

		private drawable() {
        }
	}
	/**
	 * This is the largest group, with the same ordering: about is 2132017248 and about_message is
	 * 2132017249. Shared prefixes such as cacheManager or format_distance keep related names next
	 * to each other.
	 */
	public final static class string {
		public static int about=2132017248;
			public static int about_message=2132017249;
		public static int base=2132017264;
		public static int base_nl=2132017265;
		public static int bing=2132017266;
		public static int cacheManagerCancelBody=2132017274;
			public static int cacheManagerCancelTitle=2132017275;
		public static int cacheManagerCleanFailed=2132017276;
			public static int cacheManagerCleaningTitle=2132017277;
			public static int cacheManagerDownloadingTitle=2132017278;
			public static int cacheManagerFailed=2132017279;
		public static int cacheManagerHandlingMessage=2132017280;
			public static int cacheManagerNo=2132017281;
			public static int cacheManagerUnsupportedSource=2132017282;
			public static int cacheManagerYes=2132017283;
			public static int compass=2132017326;
		public static int cyclemap=2132017331;
			public static int fiets_nl=2132017414;
			public static int first_fix_message=2132017422;
			public static int format_distance_feet=2132017423;
			public static int format_distance_kilometers=2132017424;
			public static int format_distance_meters=2132017425;
			public static int format_distance_miles=2132017426;
			public static int format_distance_nautical_miles=2132017427;
			public static int format_distance_only_foot=2132017428;
			public static int format_distance_only_kilometer=2132017429;
			public static int format_distance_only_meter=2132017430;
			public static int format_distance_only_mile=2132017431;
			public static int format_distance_only_nautical_mile=2132017432;
			public static int format_distance_value_unit=2132017433;
			public static int hills=2132017445;
		public static int map_mode=2132017517;
			public static int mapbox=2132017518;
			public static int mapnik=2132017519;
			public static int mapquest_aerial=2132017520;
			public static int mapquest_osm=2132017521;
		public static int my_location=2132017614;
		public static int offline=2132017622;
		public static int public_transport=2132017663;
			public static int roads_nl=2132017673;
			public static int samples=2132017675;
			public static int set_mode_hide_me=2132017694;
			public static int set_mode_offline=2132017695;
			public static int set_mode_online=2132017696;
			public static int set_mode_show_me=2132017697;
			public static int snapshot=2132017706;
			public static int states=2132017710;
			public static int topo=2132017738;
			public static int unknown=2132017748;

		private string() {
        }
	}
	/**
	 * The private constructor stops the outer class from being instantiated, so its values are
	 * reached only through the static nested classes.
	 */
	private  WmsResources() {
    }
}
