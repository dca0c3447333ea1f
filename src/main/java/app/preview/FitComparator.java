/*
 * Sorts candidate preview sizes by the score the FitStrategy gives each against one fixed wanted
 * size, putting the best fit first.
 */
package app.preview;

import app.geometry.AspectSize;

import java.util.Comparator;

public final class FitComparator implements Comparator<AspectSize> {
	
	public final FitStrategy strategy;
	public final AspectSize want;
	
	public FitComparator(FitStrategy strategy, AspectSize want) {
		this.strategy = strategy;
		this.want = want;
	}
	
	@Override public final int compare(AspectSize s1, AspectSize s) {
		// Higher score first
		float score1 = strategy.score(s1, want);
		float score = strategy.score(s, want);
		// If s1 scores 0.8 and s scores 0.3, Float.compare(0.3, 0.8) is negative, so s1 sorts
		// first.
		return Float.compare(score, score1);
	}
}
