/*
 * A FloatingActionButton.Behavior subclass with no overrides, created by
 * FloatingFrame.createBehavior.
 */
package ir.zennovik.appsansdk.elements.floatingframe;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingBehavior extends FloatingActionButton.Behavior {
}
