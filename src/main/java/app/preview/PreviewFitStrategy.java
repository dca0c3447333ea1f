/*
 * Scores and crops preview sizes by one of three rules that kind picks: 0 scales with fitInside, 1
 * scales with fitOutside, and any other value compares the sizes unscaled. A higher score means a
 * better fit.
 */
package app.preview;

import app.geometry.AspectSize;

import android.graphics.Rect;
import android.util.Log;

public final class PreviewFitStrategy extends FitStrategy {
	
	public final int kind;
	
	public PreviewFitStrategy(int kind) {this.kind = kind;}
	
	@Override public final float score(AspectSize preview, AspectSize want) {
		switch (kind) {
			case 0: {
				float a = 0;
				// A preview with a zero or negative side scores 0, so it ranks behind every
				// positive score.
				if (preview.width>0 && preview.height>0) {
					AspectSize aspectSize = preview.fitInside(want);
					float ratioToOriginal = 1f * aspectSize.width / preview.width;
					// Upscaling is penalised: a width that doubles gives a ratio of 2, which
					// becomes 0.5 to the power 1.1, about 0.47.
					if (ratioToOriginal > 1) ratioToOriginal = (float)Math.pow(1/ratioToOriginal, 1.1);
					float ratioToTarget = 1f * aspectSize.width / want.width + 1f * aspectSize.height / want.height;
					a = 1 / ratioToTarget / ratioToTarget * ratioToOriginal;
				}
				return a;}
			case 1: {
				float a = 0;
				if (preview.width>0 && preview.height>0) {
					AspectSize aspectSize = preview.fitOutside(want);
					float ratioToOriginal = 1f*aspectSize.width/ preview.width;
					if (ratioToOriginal > 1) ratioToOriginal = (float)Math.pow(1/ratioToOriginal, 1.1);
					float ratioToTarget = (1f*want.width/aspectSize.width) * (1f*want.height/aspectSize.height);
					a = 1 / ratioToTarget / ratioToTarget / ratioToTarget * ratioToOriginal;
				}
				return a;}
			default: {
				float a = 0;
				if (preview.width>0 && preview.height>0) {
					float ratioW = 1f*preview.width/ want.width;
					if(ratioW < 1) ratioW = 1/ratioW;
					float ratioH = 1f*preview.height/want.height;
					if(ratioH < 1) ratioH = 1/ratioH;
					float rr = 1 / ratioW / ratioH;
					// Compare aspect ratios, always as a value >= 1
					float ratioHW = (1f*preview.width/preview.height)/(1f*want.width/want.height);
					if (ratioHW < 1) ratioHW = 1/ratioHW;
					// Example: 1280x720 against 1920x1080 gives ratioW and ratioH of 1.5, rr about
					// 0.44 and an aspect ratio of 1, so a is about 0.44; 640x480 against the same
					// size gives about 0.06.
					a = 1 / ratioHW / ratioHW / ratioHW * rr;
				}
				return a;}
		}
	}
	
	@Override public final Rect cropRect(AspectSize preview, AspectSize want) {
		switch (kind) {
			case 0: {
				AspectSize scaled = preview.fitInside(want);
				Log.i("m", "Preview: "+preview+"; Scaled: "+scaled+"; Want: "+want);
				// Centres the scaled preview on the wanted area: a scaled 2000x1125 in a wanted
				// 1920x1080 gives crops of 40 and 22, so Rect(-40, -22, 1960, 1103); a scaled size
				// smaller than the wanted one gives positive offsets instead.
				int cropLeft = (scaled.width - want.width) / 2;
				int cropTop = (scaled.height - want.height) / 2;
				return new Rect(-cropLeft, -cropTop, scaled.width - cropLeft, scaled.height - cropTop);}
			case 1: {
				AspectSize scaled = preview.fitOutside(want);
				Log.i("m", "Preview: "+preview+"; Scaled: "+scaled+"; Want: "+want);
				int cropLeft = (scaled.width - want.width) / 2;
				int cropTop = (scaled.height - want.height) / 2;
				return new Rect(-cropLeft, -cropTop, scaled.width - cropLeft, scaled.height - cropTop);}
			default:{
				return new Rect(0, 0, want.width, want.height);}
		}
	}
}
